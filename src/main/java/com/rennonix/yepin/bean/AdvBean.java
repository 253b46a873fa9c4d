package com.rennonix.yepin.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One advert: its picture and the page it opens. select marks the poster template picked in the
 * template list; it is not sent by the server. itemType places it in the mixed lists (1 = advert).
 */
public class AdvBean implements MultiItemEntity {
    private String adimage;
    private String url;
    /** The advert's name, shown in the partner lists (adverts of category 6). */
    private String title;
    private boolean select;
    private int itemType;
    /** Which poster template layout an advert of category 8 (poster templates) is drawn with. */
    private int typeId;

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

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
