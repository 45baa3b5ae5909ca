/*
 * Serializable, so any fields that subclasses add must also be serializable for the object to
 * serialize.
 */
package com.cj.module_video_download.download.data;

import java.io.Serializable;

/**
 * The caller's own data about a movie being downloaded; subclasses add theirs.
 */
public class MovieInfo implements Serializable {
    private String movieName;

    public String getMovieName() {
        return movieName;
    }

    public void setMovieName(String movieName) {
        this.movieName = movieName;
    }
}
