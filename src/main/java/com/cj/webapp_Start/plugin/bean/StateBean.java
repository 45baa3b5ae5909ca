/*
 * Plain holder that pairs an integer state with two string ids, all public and mutable, filled by
 * the constructor.
 */
package com.cj.webapp_Start.plugin.bean;

public class StateBean
{
    public int state;
    public String infoId;
    public String id;

    public StateBean(int state, String infoId, String id)
    {
        this.state = state;
        this.infoId = infoId;
        this.id = id;
    }
}
