/*
 * Binds the JSON key "usersign" to one string field, read and written through a plain getter and
 * setter.
 */
package com.rennonix.yepin.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ImUserSign {

    @JSONField(name = "usersign")
    private String userSign;

    public String getUserSign() {
        return userSign;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }
}
