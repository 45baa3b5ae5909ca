/*
 * Serializable holder of one invitation record, with public fields and no logic.
 */
package com.cj.module_base.bean;

import java.io.Serializable;

public class FindInviteRelationInfo implements Serializable {
    public int appId;
    public String beInvitedUuid;
    public String channelCode;
    /**
     * createTime and updateTime are kept as plain strings; no date format is parsed here.
     */
    public String createTime;
    public int id;
    public String invitationCode;
    public String updateTime;

    /**
     * Wraps the int fields in quotes like strings, so appId 7 prints as appId='7'.
     */
    @Override
    public String toString() {
        return "FindInviteRelationInfo{" +
                "appId='" + appId + '\'' +
                ", beInvitedUuid='" + beInvitedUuid + '\'' +
                ", channelCode='" + channelCode + '\'' +
                ", createTime='" + createTime + '\'' +
                ", id='" + id + '\'' +
                ", invitationCode='" + invitationCode + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
