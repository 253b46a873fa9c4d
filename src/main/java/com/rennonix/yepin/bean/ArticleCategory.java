package com.rennonix.yepin.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Category entry whose name comes from the categoryname key, plus an isSelect flag that defaults
 * to false.
 */
public class ArticleCategory {

    @JSONField(name = "categoryname")
    private String name;

    private String tid;

    /**
     * Its accessors are isSelect and setSelect, so the bean property name is select.
     */
    private boolean isSelect;

    public String getName() {
        return name;
    }

    public String getTid() {
        return tid;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
