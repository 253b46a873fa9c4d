/*
 * Profile of an agent user that fastjson binds from JSON: names, contact handles, image strings,
 * counters and timestamps. Three company counts come from snake_case keys, and every other field
 * uses a key spelled like the field itself. The class only stores values and no member checks or
 * relates them. An absent key leaves an int at 0 and a String at null.
 */
package com.rennonix.yepin.bean.user.agent;

import com.alibaba.fastjson.annotation.JSONField;

public class AgentUserInfo {
    /**
     * id and uid are separate integers, and nothing here links them, so neither can stand in for
     * the other.
     */
    private int id;
    private String name;
    private String nickname;
    /**
     * sex is a String rather than a number, so whatever text the JSON holds is kept as is.
     */
    private String sex;
    /**
     * mobile and tel are two distinct string fields bound from keys of the same names.
     */
    private String mobile;
    private String tel;
    private int uid;
    /**
     * Only these three counts are renamed. Renaming any unannotated field below changes the JSON
     * key it binds to, and its data would stop arriving.
     */
    @JSONField(name = "public_company_num")
    private int publicCompanyNum;
    @JSONField(name = "pick_company_num")
    private int pickCompanyNum;
    @JSONField(name = "vip_company_num")
    private int vipCompanyNum;
    /**
     * The image fields and avatars are plain strings, and no format is checked here.
     */
    private String agentimage;
    /**
     * birthday is kept as a String, so no date parsing happens in this class.
     */
    private String birthday;
    private String weixin;
    private String qq;
    private String weixinimage;
    private String inviteimage;
    private int group;
    /**
     * vipcount is a separate counter from vipCompanyNum, which comes from vip_company_num, and the
     * class keeps the two independent.
     */
    private int vipcount;
    private String experience;
    private String avatars;
    private int audit;
    /**
     * createtime is a 32-bit int, so it can hold values only up to 2147483647.
     */
    private int createtime;
    /**
     * orderint binds to a key of the same name, and no ordering is applied by this class.
     */
    private int orderint;

    public AgentUserInfo() {
    }

    public String getAgentimage() {
        return agentimage;
    }

    public int getAudit() {
        return audit;
    }

    public String getAvatars() {
        return avatars;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getCreatetime() {
        return createtime;
    }

    public String getExperience() {
        return experience;
    }

    public int getGroup() {
        return group;
    }

    public int getId() {
        return id;
    }

    public String getInviteimage() {
        return inviteimage;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOrderint() {
        return orderint;
    }

    public int getPickCompanyNum() {
        return pickCompanyNum;
    }

    public int getPublicCompanyNum() {
        return publicCompanyNum;
    }

    public String getQq() {
        return qq;
    }

    public String getSex() {
        return sex;
    }

    public String getTel() {
        return tel;
    }

    public int getUid() {
        return uid;
    }

    public int getVipCompanyNum() {
        return vipCompanyNum;
    }

    public int getVipcount() {
        return vipcount;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getWeixinimage() {
        return weixinimage;
    }

    public void setAgentimage(String agentimage) {
        this.agentimage = agentimage;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public void setAvatars(String avatars) {
        this.avatars = avatars;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCreatetime(int createtime) {
        this.createtime = createtime;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInviteimage(String inviteimage) {
        this.inviteimage = inviteimage;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrderint(int orderint) {
        this.orderint = orderint;
    }

    public void setPickCompanyNum(int pickCompanyNum) {
        this.pickCompanyNum = pickCompanyNum;
    }

    public void setPublicCompanyNum(int publicCompanyNum) {
        this.publicCompanyNum = publicCompanyNum;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setVipCompanyNum(int vipCompanyNum) {
        this.vipCompanyNum = vipCompanyNum;
    }

    public void setVipcount(int vipcount) {
        this.vipcount = vipcount;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public void setWeixinimage(String weixinimage) {
        this.weixinimage = weixinimage;
    }
}
