package com.xyz.informercial.view.banner.entry

import com.xyz.informercial.entity.MediaResourceListVO

/** One page of a banner: an image, or a video played muted when isMute. */
class ImageVideBannerEntry(val entry: MediaResourceListVO, val isMute: Boolean)
