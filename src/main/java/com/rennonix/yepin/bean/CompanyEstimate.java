/*
 * Holds a two-key reply: an int is_add value that reads 0 when absent, and a msg string that stays
 * null.
 */
package com.rennonix.yepin.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class CompanyEstimate {
    @JSONField(name = "is_add")
    private int isAdd;

    @JSONField(name = "msg")
    private String msg;

    public int getIsAdd() {
        return isAdd;
    }

    public String getMsg() {
        return msg;
    }

    public void setIsAdd(int isAdd) {
        this.isAdd = isAdd;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
