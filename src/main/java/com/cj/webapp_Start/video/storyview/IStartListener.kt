/*
 * A contract for providing the StartLiveView that the caller shows.
 */
package com.cj.webapp_Start.video.storyview

import com.cj.webapp_Start.video.playerview.StartLiveView

interface IStartListener {
    fun provideView():StartLiveView
}
