/*
 * Serializable data holder for one article entry. Only addTimeText and smallImg carry @JSONField
 * names; the other six fields bind to JSON keys equal to their property names, such as addTime and
 * title.
 */
package com.rennonix.yepin.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * None of the fields is transient, so Java serialization writes all eight, and any field added
 * later must itself be serializable.
 */
public class Article implements Serializable {

    /**
     * Held as an int, so the largest value it can take is 2147483647, and a missing key reads as
     * 0.
     */
    private int addTime;
    @JSONField(name = "addtime_text")
    private String addTimeText;
    private String author;
    private int id;
    private String origin;
    @JSONField(name = "small_img")
    private String smallImg;
    private String source;
    private String title;

    public int getAddTime() {
        return addTime;
    }

    public String getAddTimeText() {
        return addTimeText;
    }

    public String getAuthor() {
        return author;
    }

    public int getId() {
        return id;
    }

    public String getOrigin() {
        return origin;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public String getSource() {
        return source;
    }

    public String getTitle() {
        return title;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    public void setAddTimeText(String addTimeText) {
        this.addTimeText = addTimeText;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }


}
