/*
 * Headhunter record that fastjson binds from JSON. It holds an id, a uid, free-text fields for
 * intention and info, a telephone and two timestamps.
 */
package com.rennonix.yepin.bean.user.headhunter;

import com.alibaba.fastjson.annotation.JSONField;

public class HeadHunter {
    private int id;
    private int uid;
    /**
     * intention and info are unparsed strings, and any structure inside them is left to callers.
     */
    private String intention;
    private String telephone;
    private String info;
    /**
     * createTime and updateTime are bound from the lowercase keys createtime and updatetime. As
     * ints they hold values only up to 2147483647, and they stay 0 when the key is missing.
     */
    @JSONField(name = "createtime")
    private int createTime;
    @JSONField(name = "updatetime")
    private int updateTime;

    public HeadHunter() {
    }

    public int getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    public String getInfo() {
        return info;
    }

    public String getIntention() {
        return intention;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getUid() {
        return uid;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIntention(String intention) {
        this.intention = intention;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }
}
