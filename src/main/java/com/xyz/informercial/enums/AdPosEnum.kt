/*
 * Groups two enums of screen corners for placing non-banner ads: one with two right-hand corners,
 * one with all four.
 */
package com.xyz.informercial.enums

/**
 * 非banner广告展示的位置
 */
object AdPosEnum {

    enum class JumpEnum{
        RIGHT_TOP,
        RIGHT_BOTTOM,
    }

    enum class VertEnum{
        LEFT_TOP,
        LEFT_BOTTOM,
        RIGHT_TOP,
        RIGHT_BOTTOM,
    }
}
