package com.cj.webapp_Start.video_ftp;

/** Constants of the xg:// (P2P ftp) video module. */
public class XGConstant {
    /** Domain of an xg:// link that names none ("address|domain|next" names its own). */
    public static String AdUrl = "";
    /** Bundle key of the VlcVideoBean handed to the player. */
    public static final String KEY_DATA = "vlc_video_bean";
}
