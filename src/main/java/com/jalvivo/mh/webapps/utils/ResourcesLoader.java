package com.jalvivo.mh.webapps.utils;

/** Where web pages outside the bundled app are served from. */
public class ResourcesLoader {
    /** host[:port] of the web-app server; set with the system property webapps.work_host. */
    public static String WORK_HOST = System.getProperty("webapps.work_host", "localhost");
}
