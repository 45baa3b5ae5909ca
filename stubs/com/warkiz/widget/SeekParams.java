/* Stand-in for IndicatorSeekBar (not served): one move of the bar. */
package com.warkiz.widget;

public class SeekParams {
    public int progress;
}
