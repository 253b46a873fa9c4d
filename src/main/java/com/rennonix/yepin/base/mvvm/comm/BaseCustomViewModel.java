/*
 * Serializable base model for list items, holding selection, drag, display type, operator and path
 * values with plain getters and setters.
 */
package com.rennonix.yepin.base.mvvm.comm;

import java.io.Serializable;

/**
 * <p>描述：公用</p>
 */
public class BaseCustomViewModel implements Serializable {

    /**
     * CommomAdapter.clearSelection sets this back to false on every item.
     */
    public Boolean check = false;
    /**
     * Null by default; IHCallBack treats null like false, so an item is draggable only when this
     * is set to true.
     */
    public Boolean drag;
    // 多种显示类型
    public int multyType;
    public Boolean operator = false;
    public String path;


    public Boolean getCheck() {
        return check;
    }

    public Boolean getDrag() {
        return drag;
    }

    public int getMultyType() {
        return multyType;
    }

    public Boolean getOperator() {
        return operator;
    }

    public String getPath() {
        return path;
    }

    public void setCheck(Boolean check) {
        this.check = check;
    }

    public void setDrag(Boolean drag) {
        this.drag = drag;
    }

    public void setMultyType(int multyType) {
        this.multyType = multyType;
    }

    public void setOperator(Boolean operator) {
        this.operator = operator;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
