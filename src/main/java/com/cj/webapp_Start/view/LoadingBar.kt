package com.cj.webapp_Start.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/** The short-video player's loading spinner. */
class LoadingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ProgressBar(context, attrs)
