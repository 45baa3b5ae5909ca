/*
 * Holds two comparable bounds, set once at construction and never changed.
 */
package com.cj.module_video_cache.cache.file.strategy;

/** A closed interval [min, max]. */
public class Range<T extends Comparable<T>> {
    private final T min;
    private final T max;

    public Range(T min, T max) {
        this.min = min;
        this.max = max;
    }

}
