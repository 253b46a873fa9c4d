/*
 * Holds one record decoded by fastjson, mapping each snake_case JSON key in its @JSONField
 * annotation onto a private field with a plain getter and setter. Nothing runs beyond storing and
 * returning values, so absent keys stay null. Its fields overlap AnswerChildDomain but some types
 * differ: click and sid are Strings here, while id and tid are Integer.
 */
package com.rennonix.yepin.domain;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class AnswerQuestionDomain {

    /**
     * addtime and addtime_text are bound from separate keys and are never derived from each other
     * here.
     */
    @JSONField(name = "addtime")
    private String addtime;
    @JSONField(name = "addtime_text")
    private String addtimeText;
    /**
     * click is declared String here, whereas AnswerChildDomain binds the same key to Integer.
     * Moving a value between the two classes needs a conversion, and Integer.parseInt throws on a
     * non-numeric string.
     */
    @JSONField(name = "click")
    private String click;
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "id")
    private Integer id;
    @JSONField(name = "rtopic")
    private String rtopic;
    @JSONField(name = "sid")
    private String sid;
    @JSONField(name = "smallimages")
    private String smallimages;
    @JSONField(name = "status")
    private String status;
    @JSONField(name = "status_text")
    private String statusText;
    /**
     * tid and id are boxed Integer, so they read as null, not 0, when their keys are missing;
     * unboxing them needs a null check first.
     */
    @JSONField(name = "tid")
    private Integer tid;
    @JSONField(name = "uid")
    private String uid;
    @JSONField(name = "user_avatar")
    private String userAvatar;
    @JSONField(name = "user_hr")
    private String userHr;
    @JSONField(name = "user_nickname")
    private String userNickname;
    @JSONField(name = "username")
    private String username;

    /**
     * Accessors are plain reads and writes with no validation. The setters are also the path
     * fastjson uses while decoding.
     */
    public String getAddtime() {
        return addtime;
    }

    public String getAddtimeText() {
        return addtimeText;
    }

    public String getClick() {
        return click;
    }

    public String getContent() {
        return content;
    }

    public Integer getId() {
        return id;
    }

    public String getRtopic() {
        return rtopic;
    }

    public String getSid() {
        return sid;
    }

    public String getSmallimages() {
        return smallimages;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public Integer getTid() {
        return tid;
    }

    public String getUid() {
        return uid;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserHr() {
        return userHr;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUsername() {
        return username;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setAddtimeText(String addtimeText) {
        this.addtimeText = addtimeText;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setRtopic(String rtopic) {
        this.rtopic = rtopic;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSmallimages(String smallimages) {
        this.smallimages = smallimages;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setTid(Integer tid) {
        this.tid = tid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserHr(String userHr) {
        this.userHr = userHr;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
