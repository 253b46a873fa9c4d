/*
 * Holds a user account record, including a token and expiry values, as parsed from JSON: fastjson
 * maps each field from the key in its @JSONField, and the getters and setters pass values through
 * unchanged. Every field is an object type, so any key missing from the JSON leaves its field
 * null, and Serializable lets the record be written with Java serialization.
 */
package com.rennonix.yepin.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class User implements Serializable {
    /**
     * Filled from its own key, separate from avatar; the two are not merged here.
     */
    @JSONField(name = "app_avatar")
    private String app_avatar;
    @JSONField(name = "avatar")//用户头像
    private String avatar;
    /**
     * An Integer, while expiretime below is a Long; a value beyond the int range would not fit
     * this field.
     */
    @JSONField(name = "createtime")
    private Integer createtime; //创建时间戳
    @JSONField(name = "current_cn")
    private String currentCn;//当前状态
    /**
     * expiresIn and expiretime come from two keys and are stored independently; nothing here
     * derives one from the other or checks expiry.
     */
    @JSONField(name = "expires_in")
    private Integer expiresIn;//有效期
    @JSONField(name = "expiretime")//有效期
    private Long expiretime;
    @JSONField(name = "group_id")//用户组
    private Integer groupId;
    /**
     * id and userId are separate keys and may differ; each getter returns only its own.
     */
    @JSONField(name = "id")
    private Integer id; //id
    @JSONField(name = "mobile")
    private String mobile;//电话号码
    /**
     * Kept as a String exactly as sent, so no rounding or number parsing happens here.
     */
    @JSONField(name = "money")
    private String money;//余额
    @JSONField(name = "nickname")
    private String nickname; //昵称
    @JSONField(name = "score")//积分
    private Integer score;
    @JSONField(name = "token")
    private String token; //token
    @JSONField(name = "user_id")//用户ID
    private Integer userId;
    @JSONField(name = "usersign")//用户标识
    private String userSign;
    @JSONField(name = "username")//用户名
    private String username;

    public String getApp_avatar() {
        return app_avatar;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * May return null; unboxing the result into an int then throws NullPointerException.
     */
    public Integer getCreatetime() {
        return createtime;
    }

    public String getCurrentCn() {
        return currentCn;
    }

    public Integer getExpiresIn() {
        return expiresIn;
    }

    public Long getExpiretime() {
        return expiretime;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public Integer getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMoney() {
        return money;
    }

    public String getNickname() {
        return nickname;
    }

    public Integer getScore() {
        return score;
    }

    public String getToken() {
        return token;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getUserSign() {
        return userSign;
    }

    public String getUsername() {
        return username;
    }

    public void setApp_avatar(String app_avatar) {
        this.app_avatar = app_avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCreatetime(Integer createtime) {
        this.createtime = createtime;
    }

    public void setCurrentCn(String currentCn) {
        this.currentCn = currentCn;
    }

    public void setExpiresIn(Integer expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setExpiretime(Long expiretime) {
        this.expiretime = expiretime;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    /**
     * Replaces the token only; expiresIn and expiretime are left as they were.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public void setUserSign(String userSign) {
        this.userSign = userSign;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
