/*
 * One static, process-wide int, 0 by default, shared by every player.
 */
package com.jalvivo.mh.webapp_extensions.views.player;

/** How the picture is fitted in the player, as the players set it before they play. */
public class VideoScaleView {
    public static int videoPlaySaleType = 0;
}
