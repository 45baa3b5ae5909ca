/*
 * Draws a loading indicator: two right-pointing gradient triangles, a text title from
 * SharedPreferencesUtil over them, and three small tilted pills below that pulse in size one after
 * another. All shape sizes derive from sideLength, a fifth of the shorter view side, so the figure
 * scales with the view. onDraw reads three scale fields, which three lazily built ValueAnimators
 * update, invalidating the view on each frame. When an animator starts, it posts the next one two
 * thirds of its duration later, in the order left, middle, right, then left again, so the pulse
 * runs as a loop. onVisibilityChanged starts this loop, and stops it by clearing isRunningAnim and
 * cancelling all three animators.
 */
package com.cj.module_base.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import com.blankj.utilcode.util.SizeUtils
import com.cj.module_base.util.SharedPreferencesUtil

/**
 * 加载视图：两个渐变三角形、APP名称和三个依次缩放的圆角矩形
 */
class ENLoadingView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * 加载标题
     */
    private val appName: String by lazy { SharedPreferencesUtil.getAppName(context) }


    // One Paint is shared by every drawing step, so each step must set the color or shader it
    // needs; the text size only matters for the title.
    private val paint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL_AND_STROKE
            textSize = SizeUtils.dp2px(22F).toFloat()
            textAlign = Paint.Align.CENTER
        }
    }

    /**
     * 颜色定义
     */
    private val triangleColor = Color.parseColor("#6EDF9952")

    private val textColor = Color.parseColor("#ffe284")

    private val bounds: Rect by lazy { Rect() }

    // Pill size and spacing in pixels; tranX is the horizontal offset of the left and right pills
    // from the middle one.
    private val rectWidth = SizeUtils.dp2px(5F).toFloat()
    private val rectHeight = SizeUtils.dp2px(12F).toFloat()
    private val tranX = SizeUtils.dp2px(20F)

    // Current scale of the middle, left and right pills, written by the animators and read in
    // drawableLoading; 1F is resting size.
    private var oneScale = 1F
    private var twoScale = 1F
    private var threeScale = 1F

    // These are read only when an animator is first built, so later changes do not reach animators
    // that already exist.
    private var durationTime = 500L
    private var toScale = 1.3F


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = width / 2F
        val centerY = height / 2F

        //边长
        val sideLength = Math.min(width, height) * 0.2f
        // Example: a 500x1000 view gives centerX 250, centerY 500 and sideLength 100, used in the
        // traces below.
        drawableTriangle1(canvas, centerX, centerY, sideLength)

        drawableTriangle2(canvas, centerX, centerY, sideLength)

        drawableAppName(canvas, centerX, centerY, sideLength)

        // Call order matters: drawableAppName clears the shader left by the triangles, so the
        // title and the pills are drawn with plain colors.
        drawableLoading(canvas, centerX, centerY, sideLength)
    }

    /**
     * 1. 较大的渐变色三角形
     * @param centerX 形状中心点X
     * @param centerY 形状中心点Y
     * @param sideLength 边长
     */

    private fun drawableTriangle1(canvas: Canvas, centerX: Float, centerY: Float, sideLength: Float) {
        //保存画布状态
        val top = centerY - sideLength / 4
        canvas.save()
        // 路径
        val path = Path()
        // The apex sits at right, and the vertical base at left spans 2*sideLength; with the
        // example numbers the vertices are (350,475), (200,375) and (200,575).
        val right =  centerX + sideLength
        val left = centerX - sideLength / 2
        // 三角形的顶点
        path.moveTo(right, top)
        // 绘制底边上的左顶点
        path.lineTo(left, top - sideLength)
        // 绘制底边上的右顶点
        path.lineTo(left, sideLength + top)
        // 当前三个点，封闭成一个图像
        path.close()
        // The gradient runs horizontally from transparent at the base to triangleColor at the
        // apex, clamped outside that span.
        paint.shader = LinearGradient(left, centerY, right, centerY, Color.TRANSPARENT, triangleColor, Shader.TileMode.CLAMP)
        // 画三角形
        canvas.drawPath(path, paint)
        // 恢复画布状态
        canvas.restore()
    }

    /**
     * 2. 较小的渐变色三角形
     * @param centerX 形状中心点X
     * @param centerY 形状中心点Y
     * @param sideLength 边长
     */
    private fun drawableTriangle2(canvas: Canvas, centerX: Float, centerY: Float, sideLength: Float) {
        //保存画布状态
        val top = centerY - sideLength / 4
        val right = centerX + sideLength
        val left = centerX - sideLength / 2
        canvas.save()
        // 路径
        val path = Path()
        // The smaller triangle is shifted left by sideLength and its base is shortened by
        // sideLength/2.5 at each end; in the example its vertices are (250,475), (150,415) and
        // (150,535).
        val widthRight = right - sideLength
        val widthLeft = left - sideLength / 2

        // 三角形的顶点
        path.moveTo(widthRight, top)
        // 绘制底边上的左顶点
        path.lineTo(widthLeft, top - sideLength + sideLength / 2.5F)
        // 绘制底边上的右顶点
        path.lineTo(widthLeft, sideLength + top - sideLength / 2.5F)
        // 当前三个点，封闭成一个图像
        path.close()
        paint.shader = LinearGradient(widthLeft, centerY, widthRight, centerY, Color.TRANSPARENT, triangleColor, Shader.TileMode.CLAMP)
        // 画三角形
        canvas.drawPath(path, paint)
        // 恢复画布状态
        canvas.restore()
    }

    /**
     * 3.APP的名称，显示在图形内部
     * @param centerX 形状中心点X
     * @param centerY 形状中心点Y
     * @param sideLength 边长
     */
    private fun drawableAppName(canvas: Canvas, centerX: Float, centerY: Float, sideLength: Float) {
        //保存画布状态
        val top = centerY - sideLength / 4
        // Despite its name, bottom lies sideLength above top, at the upper end of the triangles'
        // bases.
        val bottom = top - sideLength

        canvas.save()

        paint.getTextBounds(appName, 0, appName.length, bounds)
        // abc is the full line height from the font metrics, since top is negative above the
        // baseline.
        val abc = paint.fontMetrics.run {
            -this.top + this.bottom
        }
        paint.color = textColor
        paint.shader = null
        // The y works out to top + abc/4: in the example 375 + (575-375)/2 = 475, the triangles'
        // shared middle line, lowered by a quarter of the line height.
        canvas.drawText(appName, centerX, bottom + (top + sideLength - bottom) / 2 + abc / 4, paint)
        // 恢复画布状态
        canvas.restore()
    }

    /**
     * 4.绘制加载动画的三个圆角矩形
     */
    private fun drawableLoading(canvas: Canvas, centerX: Float, centerY: Float, sideLength: Float) {
        //保存画布状态
        canvas.save()
        // The pills sit 1.5*sideLength below center (650 in the example), lifted by rectHeight;
        // each is drawn around the translated origin so scaling grows it about its center.
        val top = centerY + sideLength * 1.5F
        canvas.translate(centerX, top - rectHeight)
        // Each pill is tilted 15 degrees about its own center: the origin for the middle pill, and
        // -tranX or +tranX for the side pills.
        canvas.rotate(15F, 0F, 0F)
        // 画中间的圆角矩形
        paint.color = Color.parseColor("#009ee7")
        // Corner radii use the unscaled rectHeight, so only the rectangle size follows oneScale;
        // at toScale 1.3 a 5x12 dp pill grows to 6.5x15.6 dp.
        canvas.drawRoundRect( -(rectWidth / 2) * oneScale, -(rectHeight / 2) * oneScale, (rectWidth / 2) * oneScale, (rectHeight / 2) * oneScale,rectHeight,rectHeight, paint)
        // 恢复画布状态
        canvas.restore()

        canvas.save()
        canvas.translate(centerX, top - rectHeight)
        canvas.rotate(15F, -tranX.toFloat(), 0F)
        // 画左边的圆角矩形
        paint.color = Color.parseColor("#008a00")
        canvas.drawRoundRect( -(rectWidth / 2) * twoScale - tranX, -(rectHeight / 2) * twoScale, (rectWidth / 2) * twoScale - tranX, (rectHeight / 2) * twoScale,rectHeight,rectHeight, paint)
        // 恢复画布状态
        canvas.restore()

        canvas.save()
        canvas.translate(centerX, top - rectHeight)
        canvas.rotate(15F, tranX.toFloat(), 0F)
        // 画右边的圆角矩形
        paint.color = Color.parseColor("#8a3b00")
        canvas.drawRoundRect( -(rectWidth / 2) * threeScale + tranX, -(rectHeight / 2) * threeScale, (rectWidth / 2) * threeScale + tranX, (rectHeight / 2) * threeScale,rectHeight,rectHeight, paint)
        // 恢复画布状态
        canvas.restore()
    }


    // Built once on first use and then reused; it drives oneScale, the middle pill.
    private var oneAnimator : ValueAnimator? = null
    private fun anim1() {

        if (oneAnimator == null) {
            ObjectAnimator.ofFloat(1F, toScale).apply {
                duration = durationTime
                // One repeat in REVERSE mode makes a single run go from 1F to toScale and back,
                // 2*durationTime in total.
                repeatCount = 1
                repeatMode = ValueAnimator.REVERSE

                // Each frame stores the value and invalidates, so the next onDraw uses the new
                // scale.
                addUpdateListener {
                    if (it.animatedValue is Float) {
                        oneScale = it.animatedValue as Float
                        invalidate()
                    }
                }

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        // Chains to the right pill after durationTime*2/3, which is 333 ms in Long
                        // arithmetic, so neighbouring pulses overlap; the isRunningAnim check
                        // stops the chain after the view is hidden, because posted callbacks are
                        // not removed.
                        postDelayed({
                            if (!isRunningAnim) {
                                return@postDelayed
                            }
                            anim3()
                        },durationTime * 2 / 3)
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }

                    override fun onAnimationCancel(animator: Animator) {

                    }

                    override fun onAnimationEnd(animator: Animator) {

                    }
                })

                oneAnimator = this
            }
        }

        if (oneAnimator?.isRunning == true) {
            oneAnimator?.cancel()
        }

        oneAnimator?.start()
    }

    // Drives twoScale, the left pill, and is the entry point of the loop; its start schedules
    // anim1 for the middle pill.
    private var twoAnimator : ValueAnimator? = null
    private fun anim2() {

        if (twoAnimator == null) {
            ObjectAnimator.ofFloat(1F, toScale).apply {
                duration = durationTime
                repeatCount = 1
                repeatMode = ValueAnimator.REVERSE

                addUpdateListener {
                    if (it.animatedValue is Float) {
                        twoScale = it.animatedValue as Float
                        invalidate()
                    }
                }

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        postDelayed({
                            if (!isRunningAnim) {
                                return@postDelayed
                            }
                            anim1()
                        },durationTime * 2 / 3)
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }

                    override fun onAnimationCancel(animator: Animator) {

                    }

                    override fun onAnimationEnd(animator: Animator) {

                    }
                })

                twoAnimator = this
            }
        }

        // A restart can arrive while the previous run is still going: the left pill is restarted
        // every 999 ms while a run lasts 1000 ms, so the running animator is cancelled before
        // start.
        if (twoAnimator?.isRunning == true) {
            twoAnimator?.cancel()
        }

        twoAnimator?.start()
    }

    // Drives threeScale, the right pill; its start schedules anim2, which closes the
    // left-middle-right loop.
    private var threeAnimator : ValueAnimator? = null
    private fun anim3() {
        if (threeAnimator == null) {
            ObjectAnimator.ofFloat(1F, toScale).apply {
                duration = durationTime
                repeatCount = 1
                repeatMode = ValueAnimator.REVERSE

                addUpdateListener {
                    if (it.animatedValue is Float) {
                        threeScale = it.animatedValue as Float
                        invalidate()
                    }
                }

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animator: Animator) {
                        postDelayed({
                            if (!isRunningAnim) {
                                return@postDelayed
                            }
                            anim2()
                        },durationTime * 2 / 3)
                    }

                    override fun onAnimationRepeat(animator: Animator) {
                    }

                    override fun onAnimationCancel(animator: Animator) {

                    }

                    override fun onAnimationEnd(animator: Animator) {
                    }
                })

                threeAnimator = this
            }
        }

        if (threeAnimator?.isRunning == true) {
            threeAnimator?.cancel()
        }

        threeAnimator?.start()
    }

    // Gate read by the posted chain callbacks; true only between a VISIBLE change and the next
    // change to any other visibility.
    private var isRunningAnim = false
    // visibility belongs to changedView, which may be this view or one of its ancestors.
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Becoming visible restarts the loop from the left pill; any other visibility cancels all
        // three animators.
        if (visibility == View.VISIBLE) {
            isRunningAnim = true
            anim2()
        } else {
            isRunningAnim = false
            oneAnimator?.cancel()
            twoAnimator?.cancel()
            threeAnimator?.cancel()
        }
    }

    // The animation is started and stopped only from onVisibilityChanged, not on window attach or
    // detach.
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    fun start() {
    }

    fun reset() {
    }
    fun release() {
    }
}
