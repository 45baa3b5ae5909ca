/*
 * Selects how upload events are reported: per file or per batch.
 */
package com.cj.webapp_Start.plugin

enum class ChooseType{
    CHOSEVIDE,CHOOSEMEDIA
}
