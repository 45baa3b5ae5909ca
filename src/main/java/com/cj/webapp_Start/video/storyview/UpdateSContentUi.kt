/*
 * Shows the text in both text views.
 */
package com.cj.webapp_Start.video.storyview

fun updateSContentUi(customView: CustomStoryReadView, text:String) {
    customView.contentTv.text = text
    customView.tvSaveText.text = text
    // Pages are built from the text only when the adapter has none yet.
    if (customView.storyAdapter.pages.isEmpty())
        customView.getCurrentList(text)
}
