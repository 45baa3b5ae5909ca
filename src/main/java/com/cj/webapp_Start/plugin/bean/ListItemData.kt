package com.cj.webapp_Start.plugin.bean

/** A downloaded title's summary for the page: its title and how many chapters are stored. */
class ListItemData {
    var title: String = ""
    var size: Int = 0
}
