package com.xyz.informercial.enums

/**
 * 电子屏 屏幕方向类型
 * @param LandscapeScreen   横屏
 * @param PortraitScreen    竖屏
 * @param FullScreen        全屏
 * @param HalfScreen        半屏
 */
enum class ScreenTypeEnum(val value: String) {
    LandscapeScreen("横屏"),
    PortraitScreen("竖屏"),
    FullScreen("全屏"),
    HalfScreen("半屏"),
    /**
     * Only SelfScreen is missing from the parameter list above.
     */
    SelfScreen("自适应");
}
