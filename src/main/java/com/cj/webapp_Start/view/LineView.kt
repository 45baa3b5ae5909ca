/*
 * setProgress clamps the value and redraws. onDraw paints the full grey track first, then the done
 * part over it from the left edge.
 */
package com.cj.webapp_Start.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** A horizontal progress line: the track in grey, the done part (0..1 of the width) in green. */
class LineView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    var progress = 0f
        private set

    fun setProgress(progress: Float) {
        // Clamped so the done part never draws past either end. For example, 1.4f is kept as 1f
        // and -0.2f as 0f.
        this.progress = progress.coerceIn(0f, 1f)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        paint.color = Color.LTGRAY
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        paint.color = Color.rgb(0x2E, 0x9E, 0x4F)
        canvas.drawRect(0f, 0f, width * progress, height.toFloat(), paint)
    }
}
