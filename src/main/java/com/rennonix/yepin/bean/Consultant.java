/*
 * A fastjson bean for the consultant reply. Each @JSONField pins a JSON key onto the private field
 * of the same name, and fastjson fills the fields through the setters. A key missing from the JSON
 * leaves its field null.
 */
package com.rennonix.yepin.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The company's customer-service consultant (api/company/getConsultant): name, mobile and the path
 * of the WeChat QR image.
 */
public class Consultant {
    @JSONField(name = "nickname")
    private String nickname;

    @JSONField(name = "mobile")
    private String mobile;

    @JSONField(name = "weixinimage")
    private String weixinimage;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWeixinimage() {
        return weixinimage;
    }

    public void setWeixinimage(String weixinimage) {
        this.weixinimage = weixinimage;
    }
}
