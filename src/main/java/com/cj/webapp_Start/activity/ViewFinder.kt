package com.cj.webapp_Start.activity

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import com.shouzhong.scanner.IViewFinder

/** The bank-card scan frame: a card-shaped outline centred over the camera picture. */
class ViewFinder(context: Context) : View(context), IViewFinder {
    private val paint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 4f
    }

    override fun getFramingRect(): Rect {
        val width = (this.width * 0.85f).toInt()
        val height = (width / 1.586f).toInt()
        val left = (this.width - width) / 2
        val top = (this.height - height) / 2
        return Rect(left, top, left + width, top + height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRect(getFramingRect(), paint)
    }
}
