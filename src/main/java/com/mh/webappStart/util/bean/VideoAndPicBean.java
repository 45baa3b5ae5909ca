/*
 * Shapes one picked item for Gson. Only setters exist because Gson reads the fields directly. By
 * default Gson leaves null fields out, so the JSON holds only the nested bean that resourceType
 * points to.
 */
package com.mh.webappStart.util.bean;

/** One picked media item as the page gets it: resourceType 1 with picBean, or 2 with videoBean. */
public class VideoAndPicBean {
    private int resourceType;
    private PicBean picBean;
    private VideoBean videoBean;

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setPicBean(PicBean picBean) {
        this.picBean = picBean;
    }

    public void setVideoBean(VideoBean videoBean) {
        this.videoBean = videoBean;
    }

    public static class PicBean {
        private String tempFilePath;
        /**
         * Pixel sizes and the file size in bytes, as PicInfo gives them.
         */
        private int width;
        private int height;
        private long size;

        public void setTempFilePath(String tempFilePath) {
            this.tempFilePath = tempFilePath;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setSize(long size) {
            this.size = size;
        }
    }

    public static class VideoBean {
        private String tempFilePath;
        /**
         * Duration in ms, 0 when the metadata lacks it.
         */
        private long duration;
        /**
         * File size in bytes.
         */
        private long size;
        private int width;
        private int height;

        public void setTempFilePath(String tempFilePath) {
            this.tempFilePath = tempFilePath;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setSize(long size) {
            this.size = size;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }
}
