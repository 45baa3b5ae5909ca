/*
 * Holds an invitation code, channel code, app id and a string a behind getters and setters; unlike
 * most beans here it does not implement Serializable.
 */
package com.cj.module_base.bean;

public class InvitationCodeData {
    /**
     * 邀请码
     */
    private String invitationCode;
    private String channelCode;/**渠道号**/
    /**
     * Boxed Integer, so getAppId returns null until setappIde is called.
     */
    private Integer appId;/**appId**/
    private String a;

    public String getA() {
        return a;
    }

    public void setA(String a) {
        this.a = a;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public Integer getAppId() {
        return appId;
    }


    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setchannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setappIde(Integer appId) {
        this.appId = appId;
    }



    /**
     * Prints only invitationCode and a; channelCode and appId are left out.
     */
    @Override
    public String toString() {
        return "InvitationCodeData{" +
                "invitationCode='" + invitationCode + '\'' +
                ", a='" + a + '\'' +
                '}';
    }
}
