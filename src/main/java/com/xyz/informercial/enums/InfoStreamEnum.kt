/*
 * Lists six info-stream layouts, each pairing a numeric string code with a Chinese label.
 */
package com.xyz.informercial.enums

enum class InfoStreamEnum(val index: String, val value: String) {
    UpTextDownPic("1", "上文下图"),
    UpPicDownText("2", "上图下文"),
    TextFloating("3", "文字浮层"),
    VerticalPic("4", "竖版纯图片"),
    LeftPicRightText("5", "左图右文"),
    LeftTextRightPic("6", "左文右图");
}
