/*
 * Plain serializable holder for four string fields, set and read directly as public fields;
 * toString prints each of them quoted, for logging.
 */
package com.cj.module_base.bean;

import java.io.Serializable;

public class AppletHostInfo implements Serializable {
    public String api_url;
    public String blog_url;
    public String domain_url;
    public String blog_sign;

    @Override
    public String toString() {
        return "AppletHostInfo{" +
                "api_url='" + api_url + '\'' +
                ", blog_url='" + blog_url + '\'' +
                ", domain_url='" + domain_url + '\'' +
                ", blog_sign='" + blog_sign + '\'' +
                '}';
    }
}
