/*
 * Callbacks for an ad load's outcome, both defaulting to no-ops.
 */
package com.xyz.informercial.listener

import com.xyz.informercial.entity.PullAdBean

interface LoadAdListener {

    fun onLoadSuccess(pullAdBean: PullAdBean?) {}

    fun onLoadError() {}
}
