/*
 * As a page leaves, position runs from 0 to -1; at -0.25 it is shifted a quarter width right,
 * cancelling the scroll, and drawn at 75% alpha. Every other page is reset.
 */
package com.xyz.informercial.view.banner.transformer

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/** Pages slide like a scroll painting: the leaving page stays put and fades while the next one covers it. */
class ScrollPaintingPageTransformer : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        if (position <= 0f && position > -1f) {
            page.translationX = -position * page.width
            page.alpha = 1f - abs(position)
        } else {
            page.translationX = 0f
            page.alpha = 1f
        }
    }
}
