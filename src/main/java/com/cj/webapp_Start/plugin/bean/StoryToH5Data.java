/*
 * Serializable holder of a story's display data (title, author, infoId, maxClsName, image address,
 * a numeric fullFlag and a horizontal string) with a plain getter and setter for each field.
 * Nothing is validated, so each field keeps its Java default (0, 0.0 or null) until its setter
 * runs.
 */
package com.cj.webapp_Start.plugin.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it and stops older serialized instances from being read back.
 */
public class StoryToH5Data implements Serializable
{
    private int cornId;
    private String title;
    private String author;
    private String infoId;
    private String maxClsName;
    private String imgADdr;
    private double fullFlag;
    private String horizontal;

    public void setCornId(int cornId)
    {
        this.cornId = cornId;
    }

    public int getCornId()
    {
        return cornId;
    }

    public String getInfoId()
    {
        return infoId;
    }

    public void setInfoId(String infoId)
    {
        this.infoId = infoId;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getAuthor()
    {
        return author;
    }

    public void setAuthor(String author)
    {
        this.author = author;
    }

    public String getMaxClsName()
    {
        return maxClsName;
    }

    public void setMaxClsName(String maxClsName)
    {
        this.maxClsName = maxClsName;
    }

    public String getImgADdr()
    {
        return imgADdr;
    }

    public void setImgADdr(String imgADdr)
    {
        this.imgADdr = imgADdr;
    }

    public double getFullFlag()
    {
        return fullFlag;
    }

    public void setFullFlag(double fullFlag)
    {
        this.fullFlag = fullFlag;
    }

    public String getHorizontal()
    {
        return horizontal;
    }

    public void setHorizontal(String horizontal)
    {
        this.horizontal = horizontal;
    }
}
