/*
 * Holds one image string mapped by fastjson from the JSON key "adimage", null when absent.
 */
package com.rennonix.yepin.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class SplashBean {
    @JSONField(name = "adimage")
    private String adimage;

    public String getAdimage() {
        return adimage;
    }

    public void setAdimage(String adimage) {
        this.adimage = adimage;
    }
}
