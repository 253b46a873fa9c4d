/*
 * Holds one record decoded by fastjson from a JSON object. Each private field is bound to the
 * snake_case key named in its @JSONField annotation and is reached through a plain getter and
 * setter. There is no logic or validation here: values are stored exactly as given. A key missing
 * from the input leaves its field null, including the numeric ones.
 */
package com.rennonix.yepin.domain;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class AnswerChildDomain {

    /**
     * Each time arrives twice: addtime and replytime as raw strings, and addtime_text and
     * replytime_text as separate keys. Nothing here derives or parses one from the other, so a
     * pair stays consistent only if both keys or both setters are used.
     */
    @JSONField(name = "addtime")
    private String addtime;
    @JSONField(name = "addtime_text")
    private String addtimeText;
    @JSONField(name = "category_name")
    private String categoryName;
    /**
     * click, id, is_anonymous, is_top, replynum, sid and weigh bind to boxed Integer, so a missing
     * or null key leaves null rather than 0. A caller that unboxes one of these getters into an
     * int throws NullPointerException in that case.
     */
    @JSONField(name = "click")
    private Integer click;
    @JSONField(name = "flag")
    private String flag;
    @JSONField(name = "id")
    private Integer id;
    /**
     * is_anonymous and is_top are kept as Integer, not boolean, so whatever number the input holds
     * is stored unchanged; any test on them has to compare the number itself.
     */
    @JSONField(name = "is_anonymous")
    private Integer isAnonymous;
    @JSONField(name = "is_top")
    private Integer isTop;
    @JSONField(name = "replynum")
    private Integer replynum;
    @JSONField(name = "replytime")
    private String replytime;
    @JSONField(name = "replytime_text")
    private String replytimeText;
    @JSONField(name = "replyusername")
    private String replyusername;
    @JSONField(name = "sid")
    private Integer sid;
    @JSONField(name = "smallimages")
    private String smallimages;
    @JSONField(name = "status")
    private String status;
    @JSONField(name = "status_text")
    private String statusText;
    @JSONField(name = "tcontent")
    private String tcontent;
    @JSONField(name = "topic")
    private String topic;
    /**
     * uid is a String here although id and sid are Integer, so comparing it with a numeric id
     * needs an explicit conversion.
     */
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
    @JSONField(name = "weigh")
    private Integer weigh;

    /**
     * Getters and setters are bare field reads and writes with no copying, defaulting or
     * validation. fastjson calls the setters while decoding, so any logic added to one also runs
     * on every parse.
     */
    public String getAddtime() {
        return addtime;
    }

    public String getAddtimeText() {
        return addtimeText;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Integer getClick() {
        return click;
    }

    public String getFlag() {
        return flag;
    }

    public Integer getId() {
        return id;
    }

    public Integer getIsAnonymous() {
        return isAnonymous;
    }

    public Integer getIsTop() {
        return isTop;
    }

    public Integer getReplynum() {
        return replynum;
    }

    public String getReplytime() {
        return replytime;
    }

    public String getReplytimeText() {
        return replytimeText;
    }

    public String getReplyusername() {
        return replyusername;
    }

    public Integer getSid() {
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

    public String getTcontent() {
        return tcontent;
    }

    public String getTopic() {
        return topic;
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

    public Integer getWeigh() {
        return weigh;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setAddtimeText(String addtimeText) {
        this.addtimeText = addtimeText;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setClick(Integer click) {
        this.click = click;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setIsAnonymous(Integer isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public void setIsTop(Integer isTop) {
        this.isTop = isTop;
    }

    public void setReplynum(Integer replynum) {
        this.replynum = replynum;
    }

    public void setReplytime(String replytime) {
        this.replytime = replytime;
    }

    public void setReplytimeText(String replytimeText) {
        this.replytimeText = replytimeText;
    }

    public void setReplyusername(String replyusername) {
        this.replyusername = replyusername;
    }

    public void setSid(Integer sid) {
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

    public void setTcontent(String tcontent) {
        this.tcontent = tcontent;
    }

    public void setTopic(String topic) {
        this.topic = topic;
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

    /**
     * Any setter here accepts null, which simply clears the field; the matching getter then
     * returns null.
     */
    public void setWeigh(Integer weigh) {
        this.weigh = weigh;
    }
}
