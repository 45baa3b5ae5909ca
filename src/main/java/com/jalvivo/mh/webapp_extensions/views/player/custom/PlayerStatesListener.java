package com.jalvivo.mh.webapp_extensions.views.player.custom;

/** Hears a player's state changes. */
public interface PlayerStatesListener {
}
