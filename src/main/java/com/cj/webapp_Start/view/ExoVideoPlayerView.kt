/*
 * Declares an empty class with no constructor parameters, members or behavior.
 */
package com.cj.webapp_Start.view

class ExoVideoPlayerView
