/*
 * Draws a horizontal slider with eleven stops (0 to 10) and a ring-shaped thumb, and stores the
 * chosen stop as a tenth under "light_app". onMeasure works out the stop width and the hit
 * thresholds. Touch events move the thumb and pick a stop from those thresholds. doDownAnim slides
 * the thumb, and when it finishes getProgress saves the value and fires lightAppChange.
 * setProgress reads the saved value back and places the thumb using spaceWidth, so the position is
 * only useful after onMeasure has run.
 */
package com.cj.webapp_Start.video.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.cj.module_base.util.ZSpUtils
import com.cj.webapp_Start.video.util.AnimatorListenerImpl
import com.cj.webapp_Start.video.util.MathDataUtil
import io.saas.usyk7v.R

class LightChangeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Index of the selected stop, 0 to 10; 4 matches the 0.4 default read in setProgress.
     */
    private var progress = 4
    private val lineHeight = SizeUtils.dp2px(2.0f).toFloat()
    /**
     * Thumb radius in px; it is also the inset startX, so the circle stays inside the view at
     * either end.
     */
    private val radius = SizeUtils.dp2px(8.0f).toFloat()

    //每一档的宽度
    private var spaceWidth = 0f

    /**
     * Baseline color, set only by setLightBlack; until then it is 0, which is fully transparent,
     * so no line shows.
     */
    private var lineColor = 0

    /**
     * Thumb center x, written by setProgress, ACTION_MOVE and the animator.
     */
    private var currentX = 0f

    //触摸中的 X
    private var dx = 0f

    private val paint: Paint  by lazy {
        Paint().apply {
            isAntiAlias = true // 抗锯齿
            style = Paint.Style.FILL_AND_STROKE
        }
    }

    /**
     * Right-hand hit thresholds for stops 0 to 10: the first entry that is at least the touch x
     * gives the stop index.
     */
    private val list = arrayListOf<Float>()

    /**
     * Called after each thumb animation ends or is cancelled, once the new value has been saved.
     */
    var lightAppChange: (() -> Unit)? = null

    private var startX = radius

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: measuredWidth 1000 px and radius 24 px give (1000 + 12) / 11 = 92 per stop.
        spaceWidth = (measuredWidth.toFloat() + radius / 2) / 11
        // Cleared first because onMeasure can run several times; without it the list would grow
        // and stale thresholds would be matched first.
        list.clear()
        (0 until 10).forEach { i ->
            list.add(spaceWidth * i + spaceWidth / 2)
        }
        // The last threshold is the full width, so any x up to the right edge maps to stop 10;
        // with the example the list is 46, 138, ..., 874, then 1000.
        list.add(measuredWidth.toFloat())

    }

    /**
     * Paints the baseline across the inset range, then a colored circle and a smaller white circle
     * at currentX, which reads as a ring 4 dp thick.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        canvas.save()
        paint.strokeWidth = lineHeight
        paint.color = lineColor
        //一条底线
        canvas.drawLine(startX, height / 2f, width - startX, height / 2f, paint)
        canvas.restore()
        // Stroke reset so the circles are not widened by the baseline's stroke width.
        paint.strokeWidth = 0f
        paint.color = ContextCompat.getColor(context, R.color.sc_eabd09_color)
        //移动线 圆点
        canvas.drawCircle(currentX, height / 2f, radius, paint)
        paint.color = ContextCompat.getColor(context, R.color.white)
        canvas.drawCircle(currentX, height / 2f, radius - SizeUtils.dp2px(4.0f), paint)
    }

    /**
     * Converts the saved fraction to a stop, e.g. 0.4 gives 4 and x = startX + 4 * spaceWidth,
     * then clamps to the right inset; toInt drops any fraction.
     */
    fun setProgress() {
        postDelayed({
            progress = (ZSpUtils.getFloat("light_app", 0.4f) * 10).toInt()
            currentX = startX + progress * spaceWidth
            if (currentX > width - startX) {
                currentX = width - startX
            }
            postInvalidate()
        }, 1)
    }

    /**
     * Picks the baseline color for light or dark mode and redraws.
     */
    fun setLightBlack(isLight: Boolean) {
        lineColor = ContextCompat.getColor(
            context,
            if (isLight) R.color.sc_text_botton_color else R.color.sc_text_content_color
        )
        postInvalidate()
    }

    /**
     * Saves progress / 10 rounded to one decimal, e.g. stop 2 saves 0.2, then notifies the
     * listener; it writes the value and returns nothing.
     */
    fun getProgress() {
        postDelayed({
            val floatX = MathDataUtil.round(progress.toDouble() / 10, 1)
            ZSpUtils.put("light_app", floatX.toFloat())
            lightAppChange?.invoke()
        }, 1)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            // The stop is chosen from the down position at once, but the thumb animates to the raw
            // touch x, not the snapped spot; the save at the end of that animation stores this
            // stop.
            MotionEvent.ACTION_DOWN -> {
                dx = event.x
                run breaking@{
                    list.forEachIndexed { index, fl ->
                        if (dx <= fl) {
                            progress = index
                            return@breaking
                        }
                    }
                }
                doDownAnim(dx)
                return true
            }
            // The thumb follows the finger within the inset range; dx keeps the clamped x for the
            // lookup on ACTION_UP.
            MotionEvent.ACTION_MOVE -> {
                var x = event.x
                x = when {
                    x < startX -> startX
                    x > width - startX -> width - startX
                    else -> x
                }
                currentX = x
                postInvalidate()
                dx = currentX
                return true
            }
            // With the numbers above, a finger ending at x = 150 first meets threshold 230, so
            // stop 2, and the thumb snaps to 24 + 2 * 92 = 208.
            MotionEvent.ACTION_UP -> {
                run breaking@{
                    list.forEachIndexed { index, fl ->
                        if (dx <= fl) {
                            progress = index
                            return@breaking
                        }
                    }
                }
                dx = startX + progress * spaceWidth
                if (dx > width - startX) {
                    dx = width - startX
                }
                doDownAnim(dx)
                return true
            }
        }
        // Other actions such as ACTION_CANCEL get default handling, so the thumb stays where the
        // last move left it and nothing is saved.
        return super.onTouchEvent(event)
    }

    /**
     * Animates from the current thumb x to the target over 300 ms, redrawing each frame; both end
     * and cancel trigger the save.
     */
    private fun doDownAnim(dx: Float) {
        val animator = ObjectAnimator.ofFloat(currentX, dx).apply {
            duration = 300
        }
        animator.addListener(object : AnimatorListenerImpl {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                getProgress()
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                getProgress()
            }
        })
        animator.addUpdateListener {
            currentX = it.animatedValue as Float
            postInvalidate()
        }
        animator.start()
    }
}
