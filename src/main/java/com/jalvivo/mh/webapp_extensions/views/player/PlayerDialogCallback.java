package com.jalvivo.mh.webapp_extensions.views.player;

/** What a player panel reports; each panel's callback extends it with its own events. */
public interface PlayerDialogCallback {
}
