/*
 * Events that a short-video player reports to its host: start, completion, back navigation and
 * progress.
 */
package com.cj.webapp_Start.video.listener

interface CustomSortPlayerCallBack {
    fun onStartPlay()

    fun onCompletePlay()

    fun onBackPage()

    fun onProgressBack(progress : Int, currentTime : Int, totalTime : Int)
}
