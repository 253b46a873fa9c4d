/*
 * Carries one enterprise profile as a mutable bean of dozens of private fields, with underscores
 * kept in names such as trade_cn and setmeal_id, each with a plain getter and setter. Two more
 * fields, sList and check, hold state beyond the profile values. It extends BaseCustomViewModel
 * and implements Serializable, so an instance can pass through Java serialization as a whole.
 * Unlike the annotated classes beside it, no @JSONField names are given, so any name-based mapper
 * sees these field and accessor names exactly as spelled.
 */
package com.rennonix.yepin.domain;

import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every non-transient field declared here. Each runtime value, including
 * the elements held in sList, must therefore itself be serializable, or writeObject throws
 * NotSerializableException.
 */
public class EnterpriseDomain extends BaseCustomViewModel implements Serializable {

    /**
     * uid and id are both Strings here, unlike the Integer ids in the answer classes, so lookups
     * that mix them need explicit conversion.
     */
    private String uid;
    private String companyname;
    private String certificate_img;
    /**
     * Codes and their display text sit side by side: trade/trade_cn, scale/scale_cn,
     * nature/nature_cn, district/district_cn and street/street_cn. The class never maps a code to
     * its text, so setting one leaves the other unchanged unless both are set.
     */
    private int trade;
    private String trade_cn;
    private int scale;
    private String scale_cn;
    private int nature;
    private String nature_cn;
    private String registered;
    private String website;
    private String logo;
    private String contents;
    private String street_cn;
    private String digg;
    /**
     * Counters such as replys, comment, jobs, click and drop_num are primitive int. An unset value
     * reads as 0 and cannot be told apart from a real zero.
     */
    private int replys;
    private String chunfeng;
    private String imnum;
    private int comment;
    private String id;
    private String district;
    private String district_cn;
    private String qq;
    private String telephone;
    /**
     * Each contact value has an int companion flag: telephone_show, contact_show,
     * landline_tel_show and email_show. The getters return the raw contact value whatever that
     * flag holds, so any hiding has to read the flag separately.
     */
    private int telephone_show;
    private String contact;
    private int contact_show;
    private String landline_tel;
    private int landline_tel_show;
    private String email;
    private int email_show;
    /**
     * map_x and map_y are Strings, not numbers, so a caller that needs coordinates must parse them
     * and handle an empty or malformed value. map_open and map_zoom are plain ints that default to
     * 0.
     */
    private String map_x;
    private String map_y;
    private int map_open;
    private int map_zoom;
    private String tag;
    private int user_status;
    /**
     * balance and total_cz are Strings, so any arithmetic on them needs parsing first; the class
     * performs none.
     */
    private String balance;
    /**
     * setmeal_id is an int, while setmeal_startime and setmeal_endtime are Strings. Nothing here
     * parses or compares those two times, so any check of whether the period is current is left to
     * callers.
     */
    private int setmeal_id;
    private String remindtime;
    private String com_report;
    private int wzp_tpl;
    private int vlog_audit;
    private int vlog_display;
    private String consultantime;
    private int consultantid;
    private String tpl;
    private String license;
    private String representative;
    private String special;
    private int jobs;
    private String total_cz;
    private int is_top;
    private int resume_processing;
    private int order_paid;
    private String setmeal_name;
    private String setmeal_startime;
    private String setmeal_endtime;
    /**
     * addtime and begindate are long but refreshtime is int, so a value above 2147483647 fits the
     * first two but not refreshtime.
     */
    private long addtime;
    private int refreshtime;
    private int audit;
    private int robot;
    private int famous;
    private String short_name;
    private int drop_num;
    private long begindate;
    private String currency;
    private String customerremarks;
    private String short_desc;
    private String stars;
    private String address;
    private int click;
    private String topics_ids;
    private int street;
    private String companytag;
    private String vlog;

    /**
     * The accessors below follow alphabetical order rather than field order. Each is a bare read
     * or write with no copying, null handling or validation.
     */
    public String getAddress() {
        return address;
    }

    public long getAddtime() {
        return addtime;
    }

    public int getAudit() {
        return audit;
    }

    public String getBalance() {
        return balance;
    }

    public long getBegindate() {
        return begindate;
    }

    public String getCertificate_img() {
        return certificate_img;
    }

    public String getChunfeng() {
        return chunfeng;
    }

    public int getClick() {
        return click;
    }

    public String getCom_report() {
        return com_report;
    }

    public int getComment() {
        return comment;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getCompanytag() {
        return companytag;
    }

    public int getConsultantid() {
        return consultantid;
    }

    public String getConsultantime() {
        return consultantime;
    }

    public String getContact() {
        return contact;
    }

    public int getContact_show() {
        return contact_show;
    }

    public String getContents() {
        return contents;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCustomerremarks() {
        return customerremarks;
    }

    public String getDigg() {
        return digg;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrict_cn() {
        return district_cn;
    }

    public int getDrop_num() {
        return drop_num;
    }

    public String getEmail() {
        return email;
    }

    public int getEmail_show() {
        return email_show;
    }

    public int getFamous() {
        return famous;
    }

    /**
     * getId returns the String id, which starts null. A caller expecting a number must parse it
     * and handle null.
     */
    public String getId() {
        return id;
    }

    public String getImnum() {
        return imnum;
    }

    public int getIs_top() {
        return is_top;
    }

    public int getJobs() {
        return jobs;
    }

    public String getLandline_tel() {
        return landline_tel;
    }

    public int getLandline_tel_show() {
        return landline_tel_show;
    }

    public String getLicense() {
        return license;
    }

    public String getLogo() {
        return logo;
    }

    public int getMap_open() {
        return map_open;
    }

    public String getMap_x() {
        return map_x;
    }

    public String getMap_y() {
        return map_y;
    }

    public int getMap_zoom() {
        return map_zoom;
    }

    public int getNature() {
        return nature;
    }

    public String getNature_cn() {
        return nature_cn;
    }

    public int getOrder_paid() {
        return order_paid;
    }

    public String getQq() {
        return qq;
    }

    public int getRefreshtime() {
        return refreshtime;
    }

    public String getRegistered() {
        return registered;
    }

    public String getRemindtime() {
        return remindtime;
    }

    public int getReplys() {
        return replys;
    }

    public String getRepresentative() {
        return representative;
    }

    public int getResume_processing() {
        return resume_processing;
    }

    public int getRobot() {
        return robot;
    }

    public int getScale() {
        return scale;
    }

    public String getScale_cn() {
        return scale_cn;
    }

    public String getSetmeal_endtime() {
        return setmeal_endtime;
    }

    public int getSetmeal_id() {
        return setmeal_id;
    }

    public String getSetmeal_name() {
        return setmeal_name;
    }

    public String getSetmeal_startime() {
        return setmeal_startime;
    }

    public String getShort_desc() {
        return short_desc;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getSpecial() {
        return special;
    }

    public String getStars() {
        return stars;
    }

    public int getStreet() {
        return street;
    }

    public String getStreet_cn() {
        return street_cn;
    }

    public String getTag() {
        return tag;
    }

    public String getTelephone() {
        return telephone;
    }

    public int getTelephone_show() {
        return telephone_show;
    }

    public String getTopics_ids() {
        return topics_ids;
    }

    public String getTotal_cz() {
        return total_cz;
    }

    public String getTpl() {
        return tpl;
    }

    public int getTrade() {
        return trade;
    }

    public String getTrade_cn() {
        return trade_cn;
    }

    public String getUid() {
        return uid;
    }

    public int getUser_status() {
        return user_status;
    }

    public String getVlog() {
        return vlog;
    }

    public int getVlog_audit() {
        return vlog_audit;
    }

    public int getVlog_display() {
        return vlog_display;
    }

    public String getWebsite() {
        return website;
    }

    /**
     * getWeigh reads weigh, which is declared after the setters near the end of the class. Java
     * allows that order, and as an int it starts at 0.
     */
    public int getWeigh() {
        return weigh;
    }

    public int getWzp_tpl() {
        return wzp_tpl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * setAddtime takes a long, so passing an int widens it with no loss.
     */
    public void setAddtime(long addtime) {
        this.addtime = addtime;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBegindate(long begindate) {
        this.begindate = begindate;
    }

    public void setCertificate_img(String certificate_img) {
        this.certificate_img = certificate_img;
    }

    public void setChunfeng(String chunfeng) {
        this.chunfeng = chunfeng;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public void setCom_report(String com_report) {
        this.com_report = com_report;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setCompanytag(String companytag) {
        this.companytag = companytag;
    }

    public void setConsultantid(int consultantid) {
        this.consultantid = consultantid;
    }

    public void setConsultantime(String consultantime) {
        this.consultantime = consultantime;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContact_show(int contact_show) {
        this.contact_show = contact_show;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCustomerremarks(String customerremarks) {
        this.customerremarks = customerremarks;
    }

    public void setDigg(String digg) {
        this.digg = digg;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrict_cn(String district_cn) {
        this.district_cn = district_cn;
    }

    public void setDrop_num(int drop_num) {
        this.drop_num = drop_num;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEmail_show(int email_show) {
        this.email_show = email_show;
    }

    public void setFamous(int famous) {
        this.famous = famous;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImnum(String imnum) {
        this.imnum = imnum;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public void setJobs(int jobs) {
        this.jobs = jobs;
    }

    public void setLandline_tel(String landline_tel) {
        this.landline_tel = landline_tel;
    }

    public void setLandline_tel_show(int landline_tel_show) {
        this.landline_tel_show = landline_tel_show;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMap_open(int map_open) {
        this.map_open = map_open;
    }

    public void setMap_x(String map_x) {
        this.map_x = map_x;
    }

    public void setMap_y(String map_y) {
        this.map_y = map_y;
    }

    public void setMap_zoom(int map_zoom) {
        this.map_zoom = map_zoom;
    }

    public void setNature(int nature) {
        this.nature = nature;
    }

    public void setNature_cn(String nature_cn) {
        this.nature_cn = nature_cn;
    }

    public void setOrder_paid(int order_paid) {
        this.order_paid = order_paid;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public void setRefreshtime(int refreshtime) {
        this.refreshtime = refreshtime;
    }

    public void setRegistered(String registered) {
        this.registered = registered;
    }

    public void setRemindtime(String remindtime) {
        this.remindtime = remindtime;
    }

    public void setReplys(int replys) {
        this.replys = replys;
    }

    public void setRepresentative(String representative) {
        this.representative = representative;
    }

    public void setResume_processing(int resume_processing) {
        this.resume_processing = resume_processing;
    }

    public void setRobot(int robot) {
        this.robot = robot;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

    public void setScale_cn(String scale_cn) {
        this.scale_cn = scale_cn;
    }

    public void setSetmeal_endtime(String setmeal_endtime) {
        this.setmeal_endtime = setmeal_endtime;
    }

    public void setSetmeal_id(int setmeal_id) {
        this.setmeal_id = setmeal_id;
    }

    public void setSetmeal_name(String setmeal_name) {
        this.setmeal_name = setmeal_name;
    }

    public void setSetmeal_startime(String setmeal_startime) {
        this.setmeal_startime = setmeal_startime;
    }

    public void setShort_desc(String short_desc) {
        this.short_desc = short_desc;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public void setStars(String stars) {
        this.stars = stars;
    }

    public void setStreet(int street) {
        this.street = street;
    }

    public void setStreet_cn(String street_cn) {
        this.street_cn = street_cn;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTelephone_show(int telephone_show) {
        this.telephone_show = telephone_show;
    }

    public void setTopics_ids(String topics_ids) {
        this.topics_ids = topics_ids;
    }

    public void setTotal_cz(String total_cz) {
        this.total_cz = total_cz;
    }

    public void setTpl(String tpl) {
        this.tpl = tpl;
    }

    public void setTrade(int trade) {
        this.trade = trade;
    }

    public void setTrade_cn(String trade_cn) {
        this.trade_cn = trade_cn;
    }

    /**
     * uid and id are set independently; nothing in the class keeps them related.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_status(int user_status) {
        this.user_status = user_status;
    }

    public void setVlog(String vlog) {
        this.vlog = vlog;
    }

    public void setVlog_audit(int vlog_audit) {
        this.vlog_audit = vlog_audit;
    }

    public void setVlog_display(int vlog_display) {
        this.vlog_display = vlog_display;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setWeigh(int weigh) {
        this.weigh = weigh;
    }

    public void setWzp_tpl(int wzp_tpl) {
        this.wzp_tpl = wzp_tpl;
    }

    /**
     * weigh is declared here, after the accessors, yet it is an ordinary field like the rest. As a
     * primitive int it reads 0 until set.
     */
    private int weigh;


    /**
     * The services shown on the enterprise's card, and whether that list is open.
     */
    private List<ServiceChild> sList;
    /**
     * check is a boxed Boolean, so it starts null rather than false. An if on getCheck() unboxes
     * it and throws NullPointerException while it is unset; Boolean.TRUE.equals(getCheck()) avoids
     * that.
     */
    private Boolean check;

    /**
     * The list is handed out and stored by reference with no copy, so edits through the returned
     * list change this object directly. A null passed to setsList comes back as null.
     */
    public List<ServiceChild> getsList() {
        return sList;
    }

    public void setsList(List<ServiceChild> sList) {
        this.sList = sList;
    }

    /**
     * getCheck returns null until setCheck has been called with a value.
     */
    public Boolean getCheck() {
        return check;
    }

    /**
     * setCheck accepts null, which puts check back in its unset state rather than false.
     */
    public void setCheck(Boolean check) {
        this.check = check;
    }
}
