/*
 * Adds click, mute, close, timeout and reward callbacks to the ad-load ones, all no-ops by
 * default.
 */
package com.xyz.informercial.listener

interface OnBackListener : LoadAdListener {

    fun onClickContent(url: String?) {}

    fun onVoiceMuteClick(isMute: Boolean) {}

    fun onClickClose() {}

    fun onTimeOver() {}

    fun onClaimRewards() {}
}
