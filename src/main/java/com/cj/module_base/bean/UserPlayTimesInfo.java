/*
 * Serializable public-field record of a user id, play count and dates string.
 */
package com.cj.module_base.bean;

import java.io.Serializable;

public class UserPlayTimesInfo implements Serializable {
    public String userId;
    public int playTimes;
    public String playDates;
}
