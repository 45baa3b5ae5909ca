/*
 * Singleton function object returning a new StoryPageAdapter on every call.
 */
package com.cj.webapp_Start.video.storyview

import com.cj.webapp_Start.video.adapter.StoryPageAdapter

object StoryAdapterFactory : () -> StoryPageAdapter {
    override fun invoke(): StoryPageAdapter = StoryPageAdapter()
}
