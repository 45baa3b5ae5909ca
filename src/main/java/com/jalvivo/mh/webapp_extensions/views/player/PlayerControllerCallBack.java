package com.jalvivo.mh.webapp_extensions.views.player;

/** The owner of a player's controls; the app's callbacks extend it with their events. */
public interface PlayerControllerCallBack {
}
