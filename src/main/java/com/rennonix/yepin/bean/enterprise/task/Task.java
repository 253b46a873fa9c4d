/*
 * Models a task record as sent in JSON, with its money values, time window, place, company and
 * participants, mapped field by field through fastjson @JSONField keys. Most values are kept raw,
 * with status and type codes as ints and times as an int beside a ready-made text form. The
 * participant list holds ResumeBean entries, and isSignUp is a boolean with no annotation. The
 * accessors only read and write fields, so no value is checked or derived here.
 */
package com.rennonix.yepin.bean.enterprise.task;

import com.alibaba.fastjson.annotation.JSONField;
import com.rennonix.yepin.bean.ResumeBean;

import java.util.List;

/**
 * 赏金任务实体
 */
public class Task {

    private String address;
    /**
     * amount is a float while balance is a String, so the two cannot be compared or summed without
     * parsing balance first.
     */
    private float amount;
    private String balance;
    /**
     * checkStatus, isRecommend, isMakeStatus and the type fields are int codes. The class does not
     * list their allowed values, and each defaults to 0 when the key is missing.
     */
    @JSONField(name = "check_status")
    private int checkStatus;
    private String description;
    private String district;
    @JSONField(name = "district_cn")
    private String districtCn;
    /**
     * endTime and startTime are ints with separate _text forms, and setting one number does not
     * update its text.
     */
    @JSONField(name = "end_time")
    private int endTime;
    @JSONField(name = "end_time_text")
    private String endTimeText;
    private int id;
    private String industry;
    @JSONField(name = "is_recommend")
    private int isRecommend;
    @JSONField(name = "is_make_status")
    private int isMakeStatus;
    private String name;
    @JSONField(name = "start_time")
    private int startTime;
    @JSONField(name = "start_time_text")
    private String startTimeText;
    /**
     * taskClaim and taskCondition are free text held as Strings.
     */
    @JSONField(name = "task_claim")
    private String taskClaim;
    @JSONField(name = "task_complete_type")
    private int taskCompleteType;
    @JSONField(name = "task_condition")
    private String taskCondition;
    @JSONField(name = "task_release_type")
    private int taskReleaseType;
    @JSONField(name = "task_type")
    private int taskType;
    @JSONField(name = "trade_cn")
    private String tradeCn;
    /**
     * companyId and companyName bind to company_id and companyname. userId is a separate id bound
     * to user_id.
     */
    @JSONField(name = "company_id")
    private int companyId;
    @JSONField(name = "companyname")
    private String companyName;
    /**
     * headimg is stored as the String given, with no check of its form.
     */
    private String headimg;
    @JSONField(name = "user_id")
    private int userId;
    /**
     * imei has no annotation and binds under its own name as an int.
     */
    private int imei;
    /** 删除状态 */
    @JSONField(name = "del_status")
    private int delStatus;
    /** 已报名的人数 */
    @JSONField(name = "participation_num")
    private int participationNum;
    /** 已报名和已成交的人	一共 */
    @JSONField(name = "participation_all_num")
    private int participationAllNum;
    /** 坐标得x */
    @JSONField(name = "companyname_map_x")
    private double companyMapX;
    /** 坐标得y */
    @JSONField(name = "companyname_map_y")
    private double companyMapY;
    /** 完成按钮是否可点击 */
    @JSONField(name = "finish_btn")
    private int finishBtn;
    /**
     * createTime pairs with createTimeText in the same raw-plus-text way as the start and end
     * times.
     */
    @JSONField(name = "create_time")
    private int createTime;
    @JSONField(name = "create_time_text")
    private String createTimeText;
    /** 参与赏金任务的人员列表 */
    @JSONField(name = "participationlist")
    private List<ResumeBean> participationList;
    /** 是否报名 */
    private boolean isSignUp;

    public String getAddress() {
        return address;
    }

    public float getAmount() {
        return amount;
    }

    public String getBalance() {
        return balance;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public int getCompanyId() {
        return companyId;
    }

    /**
     * companyMapX and companyMapY come from companyname_map_x and companyname_map_y, and they
     * default to 0.0.
     */
    public double getCompanyMapX() {
        return companyMapX;
    }

    public double getCompanyMapY() {
        return companyMapY;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getCreateTime() {
        return createTime;
    }

    public String getCreateTimeText() {
        return createTimeText;
    }

    /**
     * delStatus is an int read from del_status. A task object still carries all its data whatever
     * this value is, so any filtering on it is left to callers.
     */
    public int getDelStatus() {
        return delStatus;
    }

    public String getDescription() {
        return description;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictCn() {
        return districtCn;
    }

    public int getEndTime() {
        return endTime;
    }

    public String getEndTimeText() {
        return endTimeText;
    }

    /**
     * finishBtn is an int flag, 0 when the finish_btn key is absent.
     */
    public int getFinishBtn() {
        return finishBtn;
    }

    public String getHeadimg() {
        return headimg;
    }

    public int getId() {
        return id;
    }

    public int getImei() {
        return imei;
    }

    public String getIndustry() {
        return industry;
    }

    public int getIsMakeStatus() {
        return isMakeStatus;
    }

    public int getIsRecommend() {
        return isRecommend;
    }

    public String getName() {
        return name;
    }

    public int getParticipationAllNum() {
        return participationAllNum;
    }

    /**
     * Returns the stored list itself, which is null when participationlist was absent from the
     * JSON, so callers should check before iterating.
     */
    public List<ResumeBean> getParticipationList() {
        return participationList;
    }

    public int getParticipationNum() {
        return participationNum;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getStartTimeText() {
        return startTimeText;
    }

    public String getTaskClaim() {
        return taskClaim;
    }

    public int getTaskCompleteType() {
        return taskCompleteType;
    }

    public String getTaskCondition() {
        return taskCondition;
    }

    public int getTaskReleaseType() {
        return taskReleaseType;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getTradeCn() {
        return tradeCn;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Together with setSignUp this follows the boolean bean pattern, so the property is named
     * signUp, not isSignUp. JSON binding and bean tools see it under that name.
     */
    public boolean isSignUp() {
        return isSignUp;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCompanyMapX(double companyMapX) {
        this.companyMapX = companyMapX;
    }

    public void setCompanyMapY(double companyMapY) {
        this.companyMapY = companyMapY;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeText(String createTimeText) {
        this.createTimeText = createTimeText;
    }

    public void setDelStatus(int delStatus) {
        this.delStatus = delStatus;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictCn(String districtCn) {
        this.districtCn = districtCn;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    /**
     * Updates only the text; endTime keeps its old value.
     */
    public void setEndTimeText(String endTimeText) {
        this.endTimeText = endTimeText;
    }

    public void setFinishBtn(int finishBtn) {
        this.finishBtn = finishBtn;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImei(int imei) {
        this.imei = imei;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setIsMakeStatus(int isMakeStatus) {
        this.isMakeStatus = isMakeStatus;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParticipationAllNum(int participationAllNum) {
        this.participationAllNum = participationAllNum;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getParticipationList.
     */
    public void setParticipationList(List<ResumeBean> participationList) {
        this.participationList = participationList;
    }

    /**
     * participationNum and participationAllNum are set independently. Nothing here keeps the
     * all-count at least as large as the signed-up count.
     */
    public void setParticipationNum(int participationNum) {
        this.participationNum = participationNum;
    }

    /**
     * Sets the sign-up flag only; it does not change participationNum or participationAllNum.
     */
    public void setSignUp(boolean signUp) {
        isSignUp = signUp;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeText(String startTimeText) {
        this.startTimeText = startTimeText;
    }

    public void setTaskClaim(String taskClaim) {
        this.taskClaim = taskClaim;
    }

    public void setTaskCompleteType(int taskCompleteType) {
        this.taskCompleteType = taskCompleteType;
    }

    public void setTaskCondition(String taskCondition) {
        this.taskCondition = taskCondition;
    }

    public void setTaskReleaseType(int taskReleaseType) {
        this.taskReleaseType = taskReleaseType;
    }

    /**
     * The type, release-type and complete-type setters each store one int, and no setter checks
     * the others for consistency.
     */
    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setTradeCn(String tradeCn) {
        this.tradeCn = tradeCn;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
