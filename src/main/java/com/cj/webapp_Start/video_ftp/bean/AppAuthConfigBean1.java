/*
 * Holds a Data whose er and ut start as empty strings, so a freshly built bean answers "" from
 * both getters rather than null.
 */
package com.cj.webapp_Start.video_ftp.bean;

/** Stored auth config of the xg:// source: the Referer and User-Agent prefix its requests carry. */
public class AppAuthConfigBean1 {
    private Data data = new Data();

    public Data getData() { return data; }

    public static class Data {
        private String er = "";
        private String ut = "";

        public String getEr() { return er; }
        public String getUt() { return ut; }
    }
}
