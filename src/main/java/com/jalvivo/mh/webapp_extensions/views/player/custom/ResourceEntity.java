package com.jalvivo.mh.webapp_extensions.views.player.custom;

/** One source of a video, as the players' setResolutions lists them. */
public class ResourceEntity {
}
