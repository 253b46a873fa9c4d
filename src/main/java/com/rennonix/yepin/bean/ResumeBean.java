/*
 * Holds one resume as received in JSON and shown in lists: fastjson maps each annotated field from
 * the key named in its @JSONField, and the getters and setters pass values through without checks
 * or conversion. Primitive fields read 0 or false when their key is absent, while the boxed ids
 * (id, uid, current, sex) stay null. The class is Serializable for Java serialization, and as a
 * MultiItemEntity it reports itemType so a BaseRecyclerViewAdapterHelper multi-type adapter can
 * choose a row layout for it.
 */
package com.rennonix.yepin.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * Field names and JSON keys differ in spelling and case in many places, e.g. birthdateDay reads
 * "birthdateday" and videoAddTime reads "videoAddtime"; renaming a Java field does not change the
 * key it binds to, but editing the annotation does.
 */
public class ResumeBean implements Serializable, MultiItemEntity {
    @JSONField(name = "addtime")
    private long addtime;//添加时间
    @JSONField(name = "age")
    private String age;//年龄
    @JSONField(name = "amateur")
    private String amateur;//爱好
    @JSONField(name = "birthdate")
    private int birthdate;//出生年
    @JSONField(name = "birthdateday")
    private int birthdateDay;//出生日
    @JSONField(name = "birthdatemonth")
    private int birthdateMonth;//出生月
    @JSONField(name = "bodyconditions")
    private int bodyconditions;
    @JSONField(name = "character")
    private String character;//性格
    @JSONField(name = "complete_percent")
    private int completePercent;//完成度
    @JSONField(name = "computer")
    private int computer;//计算机水平
    @JSONField(name = "current")
    private Integer current;//当前状态id
    @JSONField(name = "current_cn")
    private String currentCn;//当前状态
    @JSONField(name = "display")
    private int display;
    @JSONField(name = "district")
    private String district;//地区
    @JSONField(name = "district_cn")
    private String district_cn;//地区名称
    @JSONField(name = "douyin")
    private String douyin;//抖音
    @JSONField(name = "down_addtime")
    private long downAddtime;
    @JSONField(name = "education_cn")
    private String education_cn;//学历
    @JSONField(name = "email")
    private String email;//邮箱
    @JSONField(name = "experience_cn")
    private String experience_cn;//经验
    @JSONField(name = "foreignlanguage")
    private String foreignlanguage;//外语
    @JSONField(name = "foreignlanguagelevel")
    private String foreignlanguagelevel;//外语等级
    @JSONField(name = "fullname")
    private String fullname;//姓名
    @JSONField(name = "height")
    private String height;//身高
    @JSONField(name = "hotday")
    private String hotday;
    @JSONField(name = "householdaddress")
    private String householdaddress;//户口
    @JSONField(name = "householdaddress2")//户口名称
    private String householdaddress2;
    @JSONField(name = "id")
    private Integer id;//id
    @JSONField(name = "idcard")
    private String idcard;//身份证
    @JSONField(name = "imei")
    private int imei;
    @JSONField(name = "intention_jobs")
    private String intention_jobs;//意向岗位
    @JSONField(name = "intention_jobs_id")
    private String intention_jobs_id;//意向岗位id
    @JSONField(name = "intention_welfare")
    private String intention_welfare;
    private int itemType;//列表项类型
    @JSONField(name = "marriage_cn")
    private String marriageCn;//婚姻状况
    @JSONField(name = "oneresume")
    private String oneresume;//一句话描述
    @JSONField(name = "photo_img")
    private String photo_img;//头像URL
    private int price;
    @JSONField(name = "qq")
    private String qq;//QQ
    @JSONField(name = "refreshtime")
    private long refreshtime;
    @JSONField(name = "residence")
    private String residence;//居住地
    @JSONField(name = "resumeid")
    private int resumeid;//id
    @JSONField(name = "resumeprice")
    private int resumeprice;
    @JSONField(name = "sex")
    private Integer sex;//性别id
    @JSONField(name = "sex_cn")
    private String sexCn;
    @JSONField(name = "show_contact")
    private boolean showContact;//是否显示联系方式
    @JSONField(name = "speciality")
    private String speciality;//特长
    @JSONField(name = "specialty")
    private String specialty;//特长
    @JSONField(name = "technicaltitles")
    private String technicaltitles;//职称
    @JSONField(name = "technique")
    private String technique;
    @JSONField(name = "telephone")
    private String telephone;//电话
    @JSONField(name = "type")
    private int type;
    @JSONField(name = "uid")
    private Integer uid;//uid
    @JSONField(name = "videoAddtime")
    private long videoAddTime;
    @JSONField(name = "videoresume")
    private String videoResume;
    @JSONField(name = "videotitle")
    private String videoTitle;
    @JSONField(name = "videodisplay")
    private int videodisplay;//视频简历允许
    @JSONField(name = "vision")
    private int vision;
    @JSONField(name = "wage")
    private int wage;
    @JSONField(name = "wage_cn")
    private String wage_cn;
    @JSONField(name = "weight")
    private String weight;
    @JSONField(name = "weixin")
    private String weixin;//微信
    @JSONField(name = "word_resume")
    private String wordResume;//文档简历
    @JSONField(name = "word_resume_addtime")
    private long wordResumeAddtime;
    @JSONField(name = "word_resume_title")
    private String wordResumeTitle;
    @JSONField(name = "wordresumedisplay")
    private int wordresumedisplay;//文档简历允许

    /**
     * Returns the raw long, with no date formatting applied.
     */
    public long getAddtime() {
        return addtime;
    }

    public String getAge() {
        return age;
    }

    public String getAmateur() {
        return amateur;
    }

    public int getBirthdate() {
        return birthdate;
    }

    public int getBirthdateDay() {
        return birthdateDay;
    }

    public int getBirthdateMonth() {
        return birthdateMonth;
    }

    public int getBodyconditions() {
        return bodyconditions;
    }

    public String getCharacter() {
        return character;
    }

    public int getCompletePercent() {
        return completePercent;
    }

    public int getComputer() {
        return computer;
    }

    /**
     * May return null; assigning the result to an int unboxes it and throws NullPointerException
     * in that case.
     */
    public Integer getCurrent() {
        return current;
    }

    public String getCurrentCn() {
        return currentCn;
    }

    public int getDisplay() {
        return display;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrict_cn() {
        return district_cn;
    }

    public String getDouyin() {
        return douyin;
    }

    public long getDownAddtime() {
        return downAddtime;
    }

    public String getEducation_cn() {
        return education_cn;
    }

    public String getEmail() {
        return email;
    }

    public String getExperience_cn() {
        return experience_cn;
    }

    public String getForeignlanguage() {
        return foreignlanguage;
    }

    public String getForeignlanguagelevel() {
        return foreignlanguagelevel;
    }

    public String getFullname() {
        return fullname;
    }

    public String getHeight() {
        return height;
    }

    public String getHotday() {
        return hotday;
    }

    public String getHouseholdaddress() {
        return householdaddress;
    }

    public String getHouseholdaddress2() {
        return householdaddress2;
    }

    /**
     * Nullable like getUid; compare with equals, since == on two Integer objects compares
     * references outside the small cached range.
     */
    public Integer getId() {
        return id;
    }

    public String getIdcard() {
        return idcard;
    }

    public int getImei() {
        return imei;
    }

    public String getIntention_jobs() {
        return intention_jobs;
    }

    public String getIntention_jobs_id() {
        return intention_jobs_id;
    }

    public String getIntention_welfare() {
        return intention_welfare;
    }

    /**
     * Required by MultiItemEntity; returns the value given to setItemType, or 0 if it was never
     * set.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getMarriageCn() {
        return marriageCn;
    }

    public String getOneresume() {
        return oneresume;
    }

    public String getPhoto_img() {
        return photo_img;
    }

    public int getPrice() {
        return price;
    }

    public String getQq() {
        return qq;
    }

    public long getRefreshtime() {
        return refreshtime;
    }

    public String getResidence() {
        return residence;
    }

    /**
     * Returns 0, not null, when the key was absent, since the field is a primitive int.
     */
    public int getResumeid() {
        return resumeid;
    }

    public int getResumeprice() {
        return resumeprice;
    }

    /**
     * Returns the boxed id, possibly null; read getSexCn for the text.
     */
    public Integer getSex() {
        return sex;
    }

    public String getSexCn() {
        return sexCn;
    }

    public String getSpeciality() {
        return speciality;
    }

    public String getSpecialty() {
        return specialty;
    }

    public String getTechnicaltitles() {
        return technicaltitles;
    }

    public String getTechnique() {
        return technique;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getType() {
        return type;
    }

    /**
     * Null when "uid" was absent from the JSON.
     */
    public Integer getUid() {
        return uid;
    }

    public long getVideoAddTime() {
        return videoAddTime;
    }

    public String getVideoResume() {
        return videoResume;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public int getVideodisplay() {
        return videodisplay;
    }

    public int getVision() {
        return vision;
    }

    public int getWage() {
        return wage;
    }

    public String getWage_cn() {
        return wage_cn;
    }

    public String getWeight() {
        return weight;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getWordResume() {
        return wordResume;
    }

    public long getWordResumeAddtime() {
        return wordResumeAddtime;
    }

    public String getWordResumeTitle() {
        return wordResumeTitle;
    }

    public int getWordresumedisplay() {
        return wordresumedisplay;
    }

    /**
     * Returns false both when the server sent false and when the key was missing; the two cases
     * cannot be told apart here.
     */
    public boolean isShowContact() {
        return showContact;
    }

    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAmateur(String amateur) {
        this.amateur = amateur;
    }

    public void setBirthdate(int birthdate) {
        this.birthdate = birthdate;
    }

    public void setBirthdateDay(int birthdateDay) {
        this.birthdateDay = birthdateDay;
    }

    /**
     * Stores the month as given; no range check against 1–12 happens.
     */
    public void setBirthdateMonth(int birthdateMonth) {
        this.birthdateMonth = birthdateMonth;
    }

    public void setBodyconditions(int bodyconditions) {
        this.bodyconditions = bodyconditions;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public void setCompletePercent(int completePercent) {
        this.completePercent = completePercent;
    }

    public void setComputer(int computer) {
        this.computer = computer;
    }

    /**
     * Changes only the id; currentCn keeps its old text until it is set separately.
     */
    public void setCurrent(Integer current) {
        this.current = current;
    }

    public void setCurrentCn(String currentCn) {
        this.currentCn = currentCn;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrict_cn(String district_cn) {
        this.district_cn = district_cn;
    }

    public void setDouyin(String douyin) {
        this.douyin = douyin;
    }

    public void setDownAddtime(long downAddtime) {
        this.downAddtime = downAddtime;
    }

    public void setEducation_cn(String education_cn) {
        this.education_cn = education_cn;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExperience_cn(String experience_cn) {
        this.experience_cn = experience_cn;
    }

    public void setForeignlanguage(String foreignlanguage) {
        this.foreignlanguage = foreignlanguage;
    }

    public void setForeignlanguagelevel(String foreignlanguagelevel) {
        this.foreignlanguagelevel = foreignlanguagelevel;
    }

    public void setFullname(String fullname) {
        this.fullname = fullname;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setHotday(String hotday) {
        this.hotday = hotday;
    }

    public void setHouseholdaddress(String householdaddress) {
        this.householdaddress = householdaddress;
    }

    public void setHouseholdaddress2(String householdaddress2) {
        this.householdaddress2 = householdaddress2;
    }

    /**
     * Leaves resumeid untouched; the two ids are set separately.
     */
    public void setId(Integer id) {
        this.id = id;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setImei(int imei) {
        this.imei = imei;
    }

    public void setIntention_jobs(String intention_jobs) {
        this.intention_jobs = intention_jobs;
    }

    public void setIntention_jobs_id(String intention_jobs_id) {
        this.intention_jobs_id = intention_jobs_id;
    }

    public void setIntention_welfare(String intention_welfare) {
        this.intention_welfare = intention_welfare;
    }

    /**
     * Set this before the bean reaches the multi-type adapter, which reads the value through
     * getItemType to choose a layout.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMarriageCn(String marriageCn) {
        this.marriageCn = marriageCn;
    }

    public void setOneresume(String oneresume) {
        this.oneresume = oneresume;
    }

    public void setPhoto_img(String photo_img) {
        this.photo_img = photo_img;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRefreshtime(long refreshtime) {
        this.refreshtime = refreshtime;
    }

    public void setResidence(String residence) {
        this.residence = residence;
    }

    public void setResumeid(int resumeid) {
        this.resumeid = resumeid;
    }

    public void setResumeprice(int resumeprice) {
        this.resumeprice = resumeprice;
    }

    /**
     * Changes only the id; sexCn keeps its text.
     */
    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public void setSexCn(String sexCn) {
        this.sexCn = sexCn;
    }

    public void setShowContact(boolean showContact) {
        this.showContact = showContact;
    }

    public void setSpeciality(String speciality) {
        this.speciality = speciality;
    }

    /**
     * Writes only specialty; speciality keeps its own value.
     */
    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public void setTechnicaltitles(String technicaltitles) {
        this.technicaltitles = technicaltitles;
    }

    public void setTechnique(String technique) {
        this.technique = technique;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public void setVideoAddTime(long videoAddTime) {
        this.videoAddTime = videoAddTime;
    }

    public void setVideoResume(String videoResume) {
        this.videoResume = videoResume;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public void setVideodisplay(int videodisplay) {
        this.videodisplay = videodisplay;
    }

    public void setVision(int vision) {
        this.vision = vision;
    }

    public void setWage(int wage) {
        this.wage = wage;
    }

    public void setWage_cn(String wage_cn) {
        this.wage_cn = wage_cn;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public void setWordResume(String wordResume) {
        this.wordResume = wordResume;
    }

    public void setWordResumeAddtime(long wordResumeAddtime) {
        this.wordResumeAddtime = wordResumeAddtime;
    }

    public void setWordResumeTitle(String wordResumeTitle) {
        this.wordResumeTitle = wordResumeTitle;
    }

    /**
     * Stores the flag as given; nothing ties it to wordResume being non-null.
     */
    public void setWordresumedisplay(int wordresumedisplay) {
        this.wordresumedisplay = wordresumedisplay;
    }
}
