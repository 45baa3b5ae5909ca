/*
 * Draws a filled rounded rectangle inset half a dp from every edge, in a colour and corner radius
 * read from the rv_color and rv_round XML attributes. Both values can be changed later through the
 * setters, which store the new value and request a redraw. Until an attribute or setter supplies
 * them, the colour is 0 (fully transparent) and the corners are square.
 */
package com.xyz.informercial.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.xyz.informercial.R
import com.xyz.informercial.ktx.dp2px

class RoundedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val paint: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    private val rectF: RectF by lazy {
        RectF()
    }

    private var color: Int = 0

    /**
     * Corner radius in pixels, used for both the x and y radii.
     */
    private var round: Float = 0f

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.RoundedView, defStyleAttr, 0)
        if (array.hasValue(R.styleable.RoundedView_rv_color)) {
            color = array.getColor(R.styleable.RoundedView_rv_color, color)
        }
        if (array.hasValue(R.styleable.RoundedView_rv_round)) {
            round = array.getDimension(R.styleable.RoundedView_rv_round, round)
        }
        // The typed array must be recycled once read and not touched afterwards.
        array.recycle()
        paint.style = Paint.Style.FILL
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(measuredWidth, measuredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = color
        // Each side is pulled in by the dp2px value of 0.5; if that comes to 1px on a 100px-wide
        // view, the rect spans 1 to 99.
        rectF.left = 0f + 0.5.dp2px
        rectF.top = 0f + 0.5.dp2px
        rectF.right = width.toFloat() - 0.5.dp2px
        rectF.bottom = height.toFloat() - 0.5.dp2px
        canvas.drawRoundRect(rectF, round, round, paint)
    }

    /**
     * If invalidate throws, postInvalidate queues the redraw through the view's message queue
     * instead.
     */
    fun setRound(round: Float) {
        this.round = round
        try {
            invalidate()
        } catch (e: Throwable) {
            e.printStackTrace()
            postInvalidate()
        }
    }

    fun setColor(color: Int) {
        this.color = color
        try {
            invalidate()
        } catch (e: Throwable) {
            e.printStackTrace()
            postInvalidate()
        }
    }
}
