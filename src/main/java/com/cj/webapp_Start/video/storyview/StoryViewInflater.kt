/*
 * Inflates a new view_story_view layout from the given context on each call, with no parent
 * attached.
 */
package com.cj.webapp_Start.video.storyview

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import io.saas.usyk7v.R

class StoryViewInflater(private val context: Context) : () -> View {
    override fun invoke(): View = LayoutInflater.from(context).inflate(R.layout.view_story_view, null)
}
