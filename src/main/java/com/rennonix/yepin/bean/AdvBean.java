package com.rennonix.yepin.bean;

/**
 * One advert: its picture and the page it opens. select marks the poster template picked in the
 * template list; it is not sent by the server.
 */
public class AdvBean {
    private String adimage;
    private String url;
    private boolean select;

    public String getAdimage() {
        return adimage;
    }

    public void setAdimage(String adimage) {
        this.adimage = adimage;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
