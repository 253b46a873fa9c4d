/*
 * Describes one posted job with its company, contact, map position, timing and status values, read
 * from and written to JSON by fastjson. Multi-word keys are bound through @JSONField, and the rest
 * bind under their own lowercase names. Several values come in pairs, a raw number beside a
 * display string such as addtime with addtime_text, and the class keeps both as given without
 * deriving one from the other. It implements Serializable, and every field is a primitive or
 * String.
 */
package com.rennonix.yepin.bean.enterprise.jobtie;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class JobTie implements Serializable {

    /**
     * Raw add time as an int. addtimeText beside it is filled separately and is not computed from
     * it, so the two can disagree if only one is set.
     */
    private int addtime;
    @JSONField(name = "addtime_text")
    private String addtimeText;
    private String address;
    private String companyname;
    private String contact;
    private int display;
    private int id;
    @JSONField(name = "jobs_name")
    private String jobsName;
    /**
     * The position is split into two doubles, with the zoom level kept as a String. Absent keys
     * leave both coordinates at 0.0.
     */
    @JSONField(name = "map_x")
    private double mapX;
    @JSONField(name = "map_y")
    private double mapY;
    private String mobile;
    private int refreshtime;
    @JSONField(name = "refreshtime_text")
    private String refreshtimeText;

    private String sex;

    /**
     * uid and companyId are separate ints, each bound to its own key.
     */
    private int uid;
    @JSONField(name = "company_id")
    private int companyId;
    /**
     * audit, click, display, stick and isPaid are plain ints. The class attaches no meaning or
     * range to them, and each is 0 when unset.
     */
    private int audit;
    private int click;
    @JSONField(name = "map_zoom")
    private String mapZoom;
    private String logo;
    private int stick;
    /**
     * endtime is a long, wider than the int used for addtime and refreshtime, so it can hold
     * values past the int range.
     */
    private long endtime;
    @JSONField(name = "is_paid")
    private int isPaid;
    private String contents;
    /**
     * certificate_img and logo are kept as Strings exactly as received.
     */
    @JSONField(name = "certificate_img")
    private String certificateImg;

    public String getAddress() {
        return address;
    }

    public int getAddtime() {
        return addtime;
    }

    public String getAddtimeText() {
        return addtimeText;
    }

    public int getAudit() {
        return audit;
    }

    public String getCertificateImg() {
        return certificateImg;
    }

    public int getClick() {
        return click;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyname() {
        return companyname;
    }

    public String getContact() {
        return contact;
    }

    public String getContents() {
        return contents;
    }

    public int getDisplay() {
        return display;
    }

    public long getEndtime() {
        return endtime;
    }

    public int getId() {
        return id;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public String getJobsName() {
        return jobsName;
    }

    public String getLogo() {
        return logo;
    }

    public double getMapX() {
        return mapX;
    }

    public double getMapY() {
        return mapY;
    }

    public String getMapZoom() {
        return mapZoom;
    }

    public String getMobile() {
        return mobile;
    }

    public int getRefreshtime() {
        return refreshtime;
    }

    public String getRefreshtimeText() {
        return refreshtimeText;
    }

    public String getSex() {
        return sex;
    }

    public int getStick() {
        return stick;
    }

    public int getUid() {
        return uid;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddtime(int addtime) {
        this.addtime = addtime;
    }

    public void setAddtimeText(String addtimeText) {
        this.addtimeText = addtimeText;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public void setCertificateImg(String certificateImg) {
        this.certificateImg = certificateImg;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    /**
     * Takes a long to match the field; passing an int widens without loss.
     */
    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }

    public void setJobsName(String jobsName) {
        this.jobsName = jobsName;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    /**
     * Each coordinate has its own setter, so a caller moving the point must set both mapX and
     * mapY.
     */
    public void setMapX(double mapX) {
        this.mapX = mapX;
    }

    public void setMapY(double mapY) {
        this.mapY = mapY;
    }

    public void setMapZoom(String mapZoom) {
        this.mapZoom = mapZoom;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Sets only the raw value. Call setRefreshtimeText as well if the displayed text must follow.
     */
    public void setRefreshtime(int refreshtime) {
        this.refreshtime = refreshtime;
    }

    public void setRefreshtimeText(String refreshtimeText) {
        this.refreshtimeText = refreshtimeText;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStick(int stick) {
        this.stick = stick;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
