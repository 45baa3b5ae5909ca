/*
 * A plain serializable holder with public fields and no logic.
 */
package com.cj.mudule_file_download.db.jianpian;

import java.io.Serializable;

/** The state of a jianpian video download: its url, state and progress (0-100). */
public class JianPianInfo implements Serializable {
    public String url;
    public int states;
    public int progress;
}
