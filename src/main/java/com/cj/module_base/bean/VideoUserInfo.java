/*
 * Carries the current user's account state and per-feature switches (resolution tiers, the
 * dmSwitch and barrage flags, ad skipping, ban status, ticket purchase) as one serializable object
 * read through plain getters and setters. The constructor sets the id to an empty string, the
 * expiry to 0L, the 720P level to -1 and every flag to false, so a fresh object starts with all
 * features off. Setters store values as given without checks, and no method here combines switches
 * into a decision; callers do that.
 */
package com.cj.module_base.bean;

import java.io.Serializable;

/**
 * Serializable without further types: apart from the String id and the boxed Long expiry, every
 * field is a primitive.
 */
public class VideoUserInfo implements Serializable {

    private String currentUserId;

    private int currentUserType; //当前账户类型

    private boolean currentUserRightsRateSwitch;//当前账户权益开关

    private boolean currentUserVipVideoSwitch; //是否会员可以免费观看

    /**
     * The 1080P switch, the 720P switch and the 720P level are separate values; nothing here
     * derives one from another.
     */
    private boolean currentUserVip1080Switch; //当前账户的1080P清晰度是否可以播放
    private boolean currentUser720PSwitch; //当前账户的720P清晰度开关
    /**
     * Starts at -1 from both this initializer and the constructor, so a fresh object reports -1
     * rather than 0 from getCurrentUserGradle720.
     */
    private int currentUserGradle720 = -1; // 720P清晰度的用户等级 默认：-1
    /**
     * The five dmSwitch flags, the two memberDmSwitch flags and barrage are independent; no method
     * here ties one to another.
     */
    private boolean dmSwitch1; // 弹幕开关

    private boolean dmSwitch2; // 弹幕开关

    private boolean dmSwitch3; // 弹幕开关

    private boolean dmSwitch4; // 弹幕开关

    private boolean dmSwitch5; // 弹幕开关

    private boolean memberDmSwitch1; // 会员弹幕开关

    private boolean memberDmSwitch2;//会员弹幕开关

    private boolean memberJumpAdSwitch;//会员跳过广告开关

    private boolean userIsForBidden;//用户被封禁的状态 true被封禁，false是正常

    private boolean barrage;//视频播放弹幕开关

    private boolean rightsTypeSwitch1; // 权益类型开关

    public boolean isUserIsForBidden() {
        return userIsForBidden;
    }

    public void setUserIsForBidden(boolean userIsForBidden) {
        this.userIsForBidden = userIsForBidden;
    }

    /**
     * isVisitor is declared below these accessors, which Java allows; toString does not print it.
     */
    public void setVisitor(boolean visitor) {
        isVisitor = visitor;
    }

    public boolean isVisitor() {
        return isVisitor;
    }

    private boolean isVisitor;

    private Long currentVipExpireTime;//当前过期时间

    private boolean currentUserVipStatus;//当前用户会员状态

    /**
     * Separate from currentUserVipStatus: isIsvip and setIsvip touch only this field, and the
     * constructor does not assign it, so it starts at Java's default false.
     */
    private boolean isvip;

    private boolean canUseTicketBuy; //是否可以使用点卷购买

    /**
     * The constructor sets this to 0. Like isVisitor, it is left out of toString.
     */
    private int playTipType; // 播放提示类型

    public boolean isRightsTypeSwitch1() {
        return rightsTypeSwitch1;
    }

    public void setRightsTypeSwitch1(boolean rightsTypeSwitch1) {
        this.rightsTypeSwitch1 = rightsTypeSwitch1;
    }

    public boolean isMemberJumpAdSwitch() {
        return memberJumpAdSwitch;
    }

    public void setMemberJumpAdSwitch(boolean memberJumpAdSwitch) {
        this.memberJumpAdSwitch = memberJumpAdSwitch;
    }

    /**
     * Stored as given with no range check, so any int passes through.
     */
    public void setPlayTipType(int playTipType) {
        this.playTipType = playTipType;
    }

    public int getPlayTipType() {
        return playTipType;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public boolean isDmSwitch1() {
        return dmSwitch1;
    }

    public void setDmSwitch1(boolean dmSwitch1) {
        this.dmSwitch1 = dmSwitch1;
    }

    public boolean isDmSwitch2() {
        return dmSwitch2;
    }

    public void setDmSwitch2(boolean dmSwitch2) {
        this.dmSwitch2 = dmSwitch2;
    }

    public boolean isDmSwitch3() {
        return dmSwitch3;
    }

    public void setDmSwitch3(boolean dmSwitch3) {
        this.dmSwitch3 = dmSwitch3;
    }

    public boolean isDmSwitch4() {
        return dmSwitch4;
    }

    public void setDmSwitch4(boolean dmSwitch4) {
        this.dmSwitch4 = dmSwitch4;
    }

    public boolean isDmSwitch5() {
        return dmSwitch5;
    }

    public void setDmSwitch5(boolean dmSwitch5) {
        this.dmSwitch5 = dmSwitch5;
    }

    public boolean isMemberDmSwitch1() {
        return memberDmSwitch1;
    }

    public void setMemberDmSwitch1(boolean memberDmSwitch1) {
        this.memberDmSwitch1 = memberDmSwitch1;
    }

    public boolean isMemberDmSwitch2() {
        return memberDmSwitch2;
    }

    public void setMemberDmSwitch2(boolean memberDmSwitch2) {
        this.memberDmSwitch2 = memberDmSwitch2;
    }

    public boolean isIsvip() {
        return isvip;
    }

    public void setIsvip(boolean isvip) {
        this.isvip = isvip;
    }

    public boolean isCurrentUserRightsRateSwitch() {
        return currentUserRightsRateSwitch;
    }

    public void setCurrentUserRightsRateSwitch(boolean currentUserRightsRateSwitch) {
        this.currentUserRightsRateSwitch = currentUserRightsRateSwitch;
    }

    public boolean isCurrentUserVip1080Switch() {
        return currentUserVip1080Switch;
    }

    public void setCurrentUserVip1080Switch(boolean currentUserVip1080Switch) {
        this.currentUserVip1080Switch = currentUserVip1080Switch;
    }

    public boolean isCurrentUser720PSwitch() {
        return currentUser720PSwitch;
    }

    public void setCurrentUser720PSwitch(boolean currentUser720PSwitch) {
        this.currentUser720PSwitch = currentUser720PSwitch;
    }

    /**
     * Returns -1 until setCurrentUserGradle720 is called, so callers comparing levels need to
     * allow for that value.
     */
    public int getCurrentUserGradle720() {
        return currentUserGradle720;
    }

    public void setCurrentUserGradle720(int currentUserGradle720) {
        this.currentUserGradle720 = currentUserGradle720;
    }

    public boolean isBarrage() {
        return barrage;
    }

    public void setBarrage(boolean barrage) {
        this.barrage = barrage;
    }

    public boolean isCanUseTicketBuy() {
        return canUseTicketBuy;
    }

    public void setCanUseTicketBuy(boolean canUseTicketBuy) {
        this.canUseTicketBuy = canUseTicketBuy;
    }

    /**
     * Field initializers run first, then this body, so currentUserGradle720 gets -1 twice; isvip
     * is the one field the body does not touch. Example: new VideoUserInfo() gives
     * getCurrentUserId() = "", isBarrage() = false and getCurrentUserGradle720() = -1.
     */
    public VideoUserInfo() {
        this.currentUserId = "";
        this.isVisitor = false;
        this.playTipType = 0;
        this.canUseTicketBuy = false;
        this.currentUserType = 0;
        this.currentVipExpireTime = 0L;
        this.currentUserRightsRateSwitch = false;
        this.currentUserVipStatus = false;
        this.currentUserVipVideoSwitch = false;
        this.currentUserVip1080Switch = false;
        this.currentUser720PSwitch = false;
        this.currentUserGradle720 = -1;
        this.dmSwitch1 = false;
        this.dmSwitch2 = false;
        this.dmSwitch3 = false;
        this.dmSwitch4 = false;
        this.dmSwitch5 = false;
        this.memberDmSwitch1 = false;
        this.memberDmSwitch2 = false;
        this.memberJumpAdSwitch = false;
        this.userIsForBidden = false;
        this.barrage = false;
        this.rightsTypeSwitch1 = false;
    }

    @Override
    public String toString() {
        // Concatenates fields into one line for logging. The expiry prints as a number (0 on a
        // fresh object), and isVisitor and playTipType are not included.
        return "VideoUserInfo{" +
                "currentUserId='" + currentUserId + '\'' +
                ", currentUserType=" + currentUserType +
                ", currentVipExpireTime=" + currentVipExpireTime +
                ", currentUserRightsRateSwitch=" + currentUserRightsRateSwitch +
                ", currentUserVipStatus=" + currentUserVipStatus +
                ", currentUserVipVideoSwitch=" + currentUserVipVideoSwitch +
                ", currentUserVip1080Switch=" + currentUserVip1080Switch +
                ", currentUser720PSwitch=" + currentUser720PSwitch +
                ", currentUserGradle720=" + currentUserGradle720 +
                ", dmSwitch1=" + dmSwitch1 +
                ", dmSwitch2=" + dmSwitch2 +
                ", dmSwitch3=" + dmSwitch3 +
                ", dmSwitch4=" + dmSwitch4 +
                ", dmSwitch5=" + dmSwitch5 +
                ", memberDmSwitch1=" + memberDmSwitch1 +
                ", memberDmSwitch2=" + memberDmSwitch2 +
                ", memberJumpAdSwitch=" + memberJumpAdSwitch +
                ", userIsForBidden=" + userIsForBidden +
                ", barrage=" + barrage +
                ", rightsTypeSwitch1=" + rightsTypeSwitch1 +
                ", isvip=" + isvip +
                ", canUseTicketBuy=" + canUseTicketBuy +
                '}';
    }
}
