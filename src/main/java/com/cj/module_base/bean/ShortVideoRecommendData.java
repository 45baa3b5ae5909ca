/*
 * Data bean for one recommended short video, holding its cover, type, creator, counts, flags,
 * duration and name behind plain getters and setters with no checks. Unlike most beans in this
 * package, it does not implement Serializable. Counts are ints, and the two has- fields are int
 * flags rather than booleans, so every numeric field reads as 0 until set.
 */
package com.cj.module_base.bean;

public class ShortVideoRecommendData {

    /**封面**/
    private String coverImgUrl;
    /**
     * 视频的类型
     */
    private int videoType;
    /**
     * 创建人ID
     * */
    private int creatorId;
    /**
     * 收藏数
     * */
    private int collectCount;
    /**
     * 短视频id
     */
    private String videoId;
    /**
     * 播放标签
     */
    private String classifyKey;
    /**
     * 是否收藏
     */
    private int hasCollect;
    /**
     * 创建者昵称
     */
    private String creatorNickName;

    /**
     * 短视频评论数
     */
    private int commentCount;

    /**
     * 短视频时长
     */
    private long duration;

    /**
     * 来源类型
     */
    private int originType;

    /**
     * 短视频播放数
     */
    private int playCount;

    /**
     * 短视频分享数
     */
    private int shareCount;

    /**
     * 点赞数量
     */
    private int likesCount;

    /**
     * 名称
     */
    private String videoName;

    /**
     * 是否有点赞
     */
    private int hasLikes;

    /**
     * Accessor names getCoverImg and setCoverImg differ from the field name coverImgUrl; callers
     * reach the cover only through these names.
     */
    public String getCoverImg() {
        return coverImgUrl;
    }

    /**
     * Stores the argument as is, with no null or empty check.
     */
    public void setCoverImg(String coverImgUrlTimerTask) {
        this.coverImgUrl = coverImgUrlTimerTask;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public String getVideoId() {
        return videoId;
    }

    /**
     * videoId is a String, unlike the int creatorId.
     */
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getClassifyKey() {
        return classifyKey;
    }

    public void setClassifyKey(String classifyKey) {
        this.classifyKey = classifyKey;
    }

    /**
     * hasCollect and hasLikes are kept as ints; the shown code does not fix which values mean yes
     * or no.
     */
    public int getHasCollect() {
        return hasCollect;
    }

    public void setHasCollect(int hasCollect) {
        this.hasCollect = hasCollect;
    }

    public String getCreatorNickName() {
        return creatorNickName;
    }

    public void setCreatorNickName(String creatorNickName) {
        this.creatorNickName = creatorNickName;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * duration is a long and the only 64-bit field; the code records no unit for it.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getOriginType() {
        return originType;
    }

    public void setOriginType(int originType) {
        this.originType = originType;
    }

    /**
     * Counts are 32-bit ints stored with no lower-bound check, so a negative value passes through
     * unchanged.
     */
    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public int getHasLikes() {
        return hasLikes;
    }

    public void setHasLikes(int hasLikes) {
        this.hasLikes = hasLikes;
    }

    /**
     * Labels the cover field coverImgUrlTimerTask in the output even though the field is
     * coverImgUrl; every field is printed.
     */
    @Override
    public String toString() {
        return "ShortVideoRecommendData{" +
                "coverImgUrlTimerTask='" + coverImgUrl + '\'' +
                ", videoType=" + videoType +
                ", creatorId=" + creatorId +
                ", collectCount=" + collectCount +
                ", videoId='" + videoId + '\'' +
                ", classifyKey='" + classifyKey + '\'' +
                ", hasCollect=" + hasCollect +
                ", creatorNickName='" + creatorNickName + '\'' +
                ", commentCount=" + commentCount +
                ", duration=" + duration +
                ", originType=" + originType +
                ", playCount=" + playCount +
                ", shareCount=" + shareCount +
                ", likesCount=" + likesCount +
                ", videoName='" + videoName + '\'' +
                ", hasLikes=" + hasLikes +
                '}';
    }
}
