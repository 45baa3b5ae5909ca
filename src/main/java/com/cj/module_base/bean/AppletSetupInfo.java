/*
 * Serializable holder of an applet's setup values, all public fields with no logic, written and
 * read directly. toString prints most fields but leaves out clientCode, adCode, secretKey,
 * grantCode and adStatus.
 */
package com.cj.module_base.bean;

import java.io.Serializable;

public class AppletSetupInfo implements Serializable {
    public String appName;
    public String appletAppKey;
    public String startPageUrl;
    public String landPageUrl;
    public String webSharePageUrl;
    public String sharePageUrl;
    public String h5PageUrl;
    public String appletName;
    /**
     * recordId and appletId are primitive ints, so an unset value reads as 0 rather than null.
     */
    public int recordId;
    public String apiDomainJson;
    public String appIcon;
    public String appletAppToken;
    public int appletId;
    public String hostUrl;
    public String firebaseConfig;

    public String clientCode;
    public String adCode;
    public String secretKey;
    public String grantCode;
    /**
     * Boxed Boolean, so it is null when never set; unboxing it to boolean in that state throws
     * NullPointerException.
     */
    public Boolean adStatus;
    public String defaultLanguage;

    /**
     * Fields missing from this string also stay out of any log line built from it.
     */
    @Override
    public String toString() {
        return "AppletSetupInfo{" +
                "appName='" + appName + '\'' +
                ", appletAppKey='" + appletAppKey + '\'' +
                ", startPageUrl='" + startPageUrl + '\'' +
                ", landPageUrl='" + landPageUrl + '\'' +
                ", webSharePageUrl='" + webSharePageUrl + '\'' +
                ", sharePageUrl='" + sharePageUrl + '\'' +
                ", h5PageUrl='" + h5PageUrl + '\'' +
                ", appletName='" + appletName + '\'' +
                ", recordId=" + recordId +
                ", apiDomainJson='" + apiDomainJson + '\'' +
                ", appIcon='" + appIcon + '\'' +
                ", appletAppToken='" + appletAppToken + '\'' +
                ", appletId=" + appletId +
                ", hostUrl='" + hostUrl + '\'' +
                ", firebaseConfig='" + firebaseConfig + '\'' +
                ", defaultLanguage='" + defaultLanguage + '\'' +
                '}';
    }
}
