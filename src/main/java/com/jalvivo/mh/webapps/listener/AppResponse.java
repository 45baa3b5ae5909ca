/*
 * Holds web-app data sent by the server; the nested bean gives the cover's loading image and the
 * time one turn takes.
 */
package com.jalvivo.mh.webapps.listener;

/**
 * What the server says of a web app.
 */
public class AppResponse {
    /** The loading animation of the cover: its image and how long one turn takes. */
    public static class LoadingImgBean {
        public String url;
        public long duration;
    }
}
