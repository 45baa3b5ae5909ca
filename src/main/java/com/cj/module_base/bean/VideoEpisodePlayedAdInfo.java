/*
 * Public-field holder of an episode id, user id, played-ad flag and dates string; not
 * Serializable.
 */
package com.cj.module_base.bean;

public class VideoEpisodePlayedAdInfo {
    public String episodeId;
    public String userId;
    public boolean isPlayedAd;
    public String playDates;
}
