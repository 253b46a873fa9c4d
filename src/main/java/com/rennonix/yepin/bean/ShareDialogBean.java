package com.rennonix.yepin.bean;

/**
 * One cell of the share dialog: an icon resource and the name shown under it.
 */
public class ShareDialogBean {
    private int img;
    private String name;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
