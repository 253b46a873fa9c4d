/*
 * Data holder for one company record that fastjson fills from JSON, each field bound to the key
 * named in its @JSONField annotation except balance, which binds by its property name. The type of
 * each field decides what an absent key leaves behind: Integer, String and Object fields stay
 * null, while the int, long and float fields read zero. Three fields are typed Object and keep
 * whatever structure the parser builds for them. Every getter returns the stored value and every
 * setter stores its argument with no check or conversion, so the bean holds exactly what the JSON
 * held.
 */
package com.rennonix.yepin.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class CompanyBean {

    @JSONField(name = "address")
    private String address;

    /**
     * addtime is an Integer, while begindate and setmealEndtime are long, so only those two can
     * hold values above 2147483647.
     */
    @JSONField(name = "addtime")
    private Integer addtime;

    /**
     * audit keeps the raw number from the JSON; nothing in this class maps it to a label.
     */
    @JSONField(name = "audit")
    private Integer audit;

    private float balance;

    /**
     * A primitive long, so a missing key reads as 0 rather than null.
     */
    @JSONField(name = "begindate")
    private long begindate;

    @JSONField(name = "certificate_img")
    private String certificateImg;

    /**
     * click is an Integer and stays null when absent, so any arithmetic on it must handle null
     * first.
     */
    @JSONField(name = "click")
    private Integer click;

    /**
     * Typed Object, so it holds whatever the parser produced for this key, such as a nested
     * object, an array, a string, a number or null; callers must check the runtime type before
     * casting.
     */
    @JSONField(name = "com_report")
    private Object comReport;

    @JSONField(name = "comment")
    private Integer comment;

    @JSONField(name = "companyname")
    private String companyname;

    /**
     * consultantid is a primitive int, unlike most numeric fields here, so its value when absent
     * is 0.
     */
    @JSONField(name = "consultantid")
    private int consultantid;

    @JSONField(name = "contact")
    private String contact;

    /**
     * contactShow sits beside contact by name only; it is stored as a raw Integer and nothing in
     * this class ties the two together.
     */
    @JSONField(name = "contact_show")
    private Integer contactShow;

    @JSONField(name = "contents")
    private String contents;

    @JSONField(name = "currency")
    private String currency;

    /**
     * Also typed Object; the same runtime type checks as for comReport apply.
     */
    @JSONField(name = "digg")
    private Object digg;

    @JSONField(name = "district")
    private String district;

    /**
     * district is a String while street below is an Integer, so code comparing the two must
     * convert one side first.
     */
    @JSONField(name = "district_cn")
    private String districtCn;

    @JSONField(name = "email")
    private String email;

    @JSONField(name = "email_show")
    private Integer emailShow;

    /**
     * famous is stored as an Integer rather than a boolean, so callers compare its number
     * themselves.
     */
    @JSONField(name = "famous")
    private Integer famous;

    /**
     * id and uid are separate Integer keys; either stays null if the JSON lacks it, and unboxing
     * it into an int without a check throws NullPointerException.
     */
    @JSONField(name = "id")
    private Integer id;

    @JSONField(name = "jobs")
    private Integer jobs;

    @JSONField(name = "landline_tel")
    private String landlineTel;

    @JSONField(name = "landline_tel_show")
    private Integer landlineTelShow;

    @JSONField(name = "license")
    private String license;

    @JSONField(name = "logo")
    private String logo;

    @JSONField(name = "map_open")
    private Integer mapOpen;

    /**
     * mapX and mapY are Strings and mapZoom an Integer; a caller needing numeric coordinates must
     * parse the strings, which throws NumberFormatException on non-numeric text.
     */
    @JSONField(name = "map_x")
    private String mapX;

    @JSONField(name = "map_y")
    private String mapY;

    @JSONField(name = "map_zoom")
    private Integer mapZoom;

    /**
     * nature holds the numeric key and natureCn the text key beside it; they are filled
     * independently, so nothing keeps them consistent.
     */
    @JSONField(name = "nature")
    private Integer nature;

    @JSONField(name = "nature_cn")
    private String natureCn;

    /**
     * orderPaid is an Integer and may be null, so null has to be handled apart from 0.
     */
    @JSONField(name = "order_paid")
    private Integer orderPaid;

    @JSONField(name = "qq")
    private String qq;

    /**
     * refreshtime is an Integer, unlike the long begindate, so it shares the int range limit of
     * addtime.
     */
    @JSONField(name = "refreshtime")
    private Integer refreshtime;

    @JSONField(name = "registered")
    private String registered;

    @JSONField(name = "replys")
    private Integer replys;

    @JSONField(name = "representative")
    private String representative;

    @JSONField(name = "resume_processing")
    private Integer resumeProcessing;

    @JSONField(name = "robot")
    private Integer robot;

    /**
     * scale and scaleCn, like trade and tradeCn, are filled independently from their own keys.
     */
    @JSONField(name = "scale")
    private Integer scale;

    @JSONField(name = "scale_cn")
    private String scaleCn;

    /**
     * setmealEndtime and setmealId are primitives, so a record without them reads 0 for both,
     * while setmealName stays null.
     */
    @JSONField(name = "setmeal_endtime")
    private long setmealEndtime;

    @JSONField(name = "setmeal_id")
    private int setmealId;

    @JSONField(name = "setmeal_name")
    private String setmealName;

    @JSONField(name = "short_desc")
    private String shortDesc;

    @JSONField(name = "short_name")
    private String shortName;

    /**
     * A third Object field; like comReport and digg, its runtime type depends on the JSON.
     */
    @JSONField(name = "special")
    private Object special;

    @JSONField(name = "street")
    private Integer street;

    @JSONField(name = "street_cn")
    private String streetCn;

    @JSONField(name = "tag")
    private String tag;

    @JSONField(name = "telephone")
    private String telephone;

    @JSONField(name = "telephone_show")
    private Integer telephoneShow;

    /**
     * tpl is a String but wzpTpl further down is an Integer, so the two are read differently and
     * are not interchangeable.
     */
    @JSONField(name = "tpl")
    private String tpl;

    @JSONField(name = "trade")
    private Integer trade;

    @JSONField(name = "trade_cn")
    private String tradeCn;

    @JSONField(name = "uid")
    private Integer uid;

    /**
     * userStatus is kept as the raw Integer; any meaning of its values is decided outside this
     * class.
     */
    @JSONField(name = "user_status")
    private Integer userStatus;

    @JSONField(name = "userposition")
    private String userposition;

    /**
     * vlog, website and logo are plain Strings; nothing here checks that they are well formed.
     */
    @JSONField(name = "vlog")
    private String vlog;

    @JSONField(name = "website")
    private String website;

    /**
     * wzpTpl is the last Integer field; like the others it can be null.
     */
    @JSONField(name = "wzp_tpl")
    private Integer wzpTpl;

    public String getAddress() {
        return address;
    }

    public Integer getAddtime() {
        return addtime;
    }

    public Integer getAudit() {
        return audit;
    }

    public float getBalance() {
        return balance;
    }

    public long getBegindate() {
        return begindate;
    }

    public String getCertificateImg() {
        return certificateImg;
    }

    public Integer getClick() {
        return click;
    }

    public Object getComReport() {
        return comReport;
    }

    public Integer getComment() {
        return comment;
    }

    /**
     * Returns companyname as parsed, or null when the key was absent.
     */
    public String getCompanyname() {
        return companyname;
    }

    public int getConsultantid() {
        return consultantid;
    }

    public String getContact() {
        return contact;
    }

    public Integer getContactShow() {
        return contactShow;
    }

    public String getContents() {
        return contents;
    }

    public String getCurrency() {
        return currency;
    }

    public Object getDigg() {
        return digg;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictCn() {
        return districtCn;
    }

    public String getEmail() {
        return email;
    }

    public Integer getEmailShow() {
        return emailShow;
    }

    public Integer getFamous() {
        return famous;
    }

    public Integer getId() {
        return id;
    }

    public Integer getJobs() {
        return jobs;
    }

    public String getLandlineTel() {
        return landlineTel;
    }

    public Integer getLandlineTelShow() {
        return landlineTelShow;
    }

    public String getLicense() {
        return license;
    }

    public String getLogo() {
        return logo;
    }

    public Integer getMapOpen() {
        return mapOpen;
    }

    public String getMapX() {
        return mapX;
    }

    public String getMapY() {
        return mapY;
    }

    public Integer getMapZoom() {
        return mapZoom;
    }

    public Integer getNature() {
        return nature;
    }

    public String getNatureCn() {
        return natureCn;
    }

    public Integer getOrderPaid() {
        return orderPaid;
    }

    public String getQq() {
        return qq;
    }

    public Integer getRefreshtime() {
        return refreshtime;
    }

    public String getRegistered() {
        return registered;
    }

    public Integer getReplys() {
        return replys;
    }

    public String getRepresentative() {
        return representative;
    }

    public Integer getResumeProcessing() {
        return resumeProcessing;
    }

    public Integer getRobot() {
        return robot;
    }

    public Integer getScale() {
        return scale;
    }

    public String getScaleCn() {
        return scaleCn;
    }

    /**
     * Returns 0, not null, for a record without setmeal_endtime.
     */
    public long getSetmealEndtime() {
        return setmealEndtime;
    }

    public int getSetmealId() {
        return setmealId;
    }

    public String getSetmealName() {
        return setmealName;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getShortName() {
        return shortName;
    }

    public Object getSpecial() {
        return special;
    }

    public Integer getStreet() {
        return street;
    }

    public String getStreetCn() {
        return streetCn;
    }

    public String getTag() {
        return tag;
    }

    public String getTelephone() {
        return telephone;
    }

    public Integer getTelephoneShow() {
        return telephoneShow;
    }

    public String getTpl() {
        return tpl;
    }

    public Integer getTrade() {
        return trade;
    }

    public String getTradeCn() {
        return tradeCn;
    }

    public Integer getUid() {
        return uid;
    }

    public Integer getUserStatus() {
        return userStatus;
    }

    public String getUserposition() {
        return userposition;
    }

    public String getVlog() {
        return vlog;
    }

    public String getWebsite() {
        return website;
    }

    public Integer getWzpTpl() {
        return wzpTpl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddtime(Integer addtime) {
        this.addtime = addtime;
    }

    public void setAudit(Integer audit) {
        this.audit = audit;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }

    public void setBegindate(long begindate) {
        this.begindate = begindate;
    }

    public void setCertificateImg(String certificateImg) {
        this.certificateImg = certificateImg;
    }

    public void setClick(Integer click) {
        this.click = click;
    }

    /**
     * Accepts any object; nothing checks that it matches what the JSON would have produced.
     */
    public void setComReport(Object comReport) {
        this.comReport = comReport;
    }

    public void setComment(Integer comment) {
        this.comment = comment;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    /**
     * Takes a primitive int, so a null cannot be stored here and the unset value is 0.
     */
    public void setConsultantid(int consultantid) {
        this.consultantid = consultantid;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContactShow(Integer contactShow) {
        this.contactShow = contactShow;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDigg(Object digg) {
        this.digg = digg;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictCn(String districtCn) {
        this.districtCn = districtCn;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmailShow(Integer emailShow) {
        this.emailShow = emailShow;
    }

    public void setFamous(Integer famous) {
        this.famous = famous;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setJobs(Integer jobs) {
        this.jobs = jobs;
    }

    public void setLandlineTel(String landlineTel) {
        this.landlineTel = landlineTel;
    }

    public void setLandlineTelShow(Integer landlineTelShow) {
        this.landlineTelShow = landlineTelShow;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMapOpen(Integer mapOpen) {
        this.mapOpen = mapOpen;
    }

    public void setMapX(String mapX) {
        this.mapX = mapX;
    }

    public void setMapY(String mapY) {
        this.mapY = mapY;
    }

    public void setMapZoom(Integer mapZoom) {
        this.mapZoom = mapZoom;
    }

    public void setNature(Integer nature) {
        this.nature = nature;
    }

    public void setNatureCn(String natureCn) {
        this.natureCn = natureCn;
    }

    public void setOrderPaid(Integer orderPaid) {
        this.orderPaid = orderPaid;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRefreshtime(Integer refreshtime) {
        this.refreshtime = refreshtime;
    }

    public void setRegistered(String registered) {
        this.registered = registered;
    }

    public void setReplys(Integer replys) {
        this.replys = replys;
    }

    public void setRepresentative(String representative) {
        this.representative = representative;
    }

    public void setResumeProcessing(Integer resumeProcessing) {
        this.resumeProcessing = resumeProcessing;
    }

    public void setRobot(Integer robot) {
        this.robot = robot;
    }

    public void setScale(Integer scale) {
        this.scale = scale;
    }

    public void setScaleCn(String scaleCn) {
        this.scaleCn = scaleCn;
    }

    public void setSetmealEndtime(long setmealEndtime) {
        this.setmealEndtime = setmealEndtime;
    }

    public void setSetmealId(int setmealId) {
        this.setmealId = setmealId;
    }

    public void setSetmealName(String setmealName) {
        this.setmealName = setmealName;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * Stores the reference it is given, so later changes to a mutable argument show through this
     * bean.
     */
    public void setSpecial(Object special) {
        this.special = special;
    }

    public void setStreet(Integer street) {
        this.street = street;
    }

    public void setStreetCn(String streetCn) {
        this.streetCn = streetCn;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTelephoneShow(Integer telephoneShow) {
        this.telephoneShow = telephoneShow;
    }

    public void setTpl(String tpl) {
        this.tpl = tpl;
    }

    public void setTrade(Integer trade) {
        this.trade = trade;
    }

    public void setTradeCn(String tradeCn) {
        this.tradeCn = tradeCn;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public void setUserStatus(Integer userStatus) {
        this.userStatus = userStatus;
    }

    public void setUserposition(String userposition) {
        this.userposition = userposition;
    }

    public void setVlog(String vlog) {
        this.vlog = vlog;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setWzpTpl(Integer wzpTpl) {
        this.wzpTpl = wzpTpl;
    }
}
