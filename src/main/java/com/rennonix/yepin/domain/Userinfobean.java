/*
 * Carries one user's account data as parsed by fastjson. Each @JSONField pins a field to a JSON
 * key, so snake_case keys such as user_id and expires_in land in camelCase fields. Numbers use
 * boxed types, so a key missing from the JSON leaves the field null rather than 0, and callers
 * must null-check before unboxing. The class implements Serializable, so a whole instance can
 * travel through Java serialization, for example as an Intent extra.
 */
package com.rennonix.yepin.domain;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Userinfobean implements Serializable {

    /**
     * Every key is pinned explicitly, so renaming a Java field or its accessor does not change the
     * JSON key it reads or writes.
     */
    @JSONField(name = "token")
    private String token;
    @JSONField(name = "user_id")
    private Integer userId;
    @JSONField(name = "nickname")
    private String nickname;
    @JSONField(name = "group_id")
    private Integer groupId;
    @JSONField(name = "createtime")
    private Integer createtime;
    @JSONField(name = "mobile")
    private String mobile;
    @JSONField(name = "avatar")
    private String avatar;
    /**
     * Unlike the other fields, this one keeps the key's underscore spelling in its own name and
     * accessors. The annotation, not the name, decides the key.
     */
    @JSONField(name = "app_avatar")
    private String app_avatar;
    /**
     * Kept as a String, so the value is stored exactly as the received text, with no numeric
     * conversion or rounding here.
     */
    @JSONField(name = "money")
    private String money;
    @JSONField(name = "score")
    private Integer score;
    @JSONField(name = "expires_in")
    private Integer expiresIn;
    /**
     * expiretime is a Long while createtime and expiresIn are Integer. An Integer holds at most
     * 2147483647, so a larger number only fits this field.
     */
    @JSONField(name = "expiretime")
    private Long expiretime;
    @JSONField(name = "username")
    private String username;
    @JSONField(name = "id")
    private Integer id;
    @JSONField(name = "usersign")
    private String userSign;
    @JSONField(name = "current_cn")
    private String currentCn;


    public String getApp_avatar() {
        return app_avatar;
    }

    public String getAvatar() {
        return avatar;
    }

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
