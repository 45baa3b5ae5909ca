/*
 * Preference key names, such as light_or_black, which DirectorySoundDialog reads to set its
 * adapter theme.
 */
package com.cj.webapp_Start.video.util

object Config {
    const val light_app = "light_app"
    const val font_size = "font_size"
    const val light_or_black = "light_or_black"
}
