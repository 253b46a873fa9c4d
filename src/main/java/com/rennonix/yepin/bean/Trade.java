/*
 * Holds one named list entry with a selection flag: name and categoryCn carry @JSONField keys,
 * while isSelect, itemType, type and articleCategoryId have none and are set in code through
 * setters or the constructors. The two three-argument constructors fill name and itemType plus
 * either type or articleCategoryId.
 */
package com.rennonix.yepin.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Trade implements Serializable {
    @JSONField(name = "category_cn")
    private String categoryCn;
    @JSONField(name = "name")
    private String name;
    /**
     * False by default; the accessors are isSelect and setSelect, so the bean property name is
     * "select".
     */
    private boolean isSelect;
    private int itemType;
    private String type;
    private int articleCategoryId;

    /**
     * Leaves every field at its default: strings null, ints 0, isSelect false.
     */
    public Trade() {
    }

    public int getArticleCategoryId() {
        return articleCategoryId;
    }

    public String getCategoryCn() {
        return categoryCn;
    }

    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setArticleCategoryId(int articleCategoryId) {
        this.articleCategoryId = articleCategoryId;
    }

    public void setCategoryCn(String categoryCn) {
        this.categoryCn = categoryCn;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Leaves articleCategoryId at 0 and categoryCn null.
     */
    public Trade(String name, String type, int itemType) {
        this.type = type;
        this.name = name;
        this.itemType = itemType;
    }

    /**
     * Leaves type and categoryCn null.
     */
    public Trade(String name, int articleCategoryId, int itemType) {
        this.name = name;
        this.articleCategoryId = articleCategoryId;
        this.itemType = itemType;
    }
}
