/*
 * Models one job entry parsed from JSON, with @JSONField names mapping server keys onto fields,
 * and also serves as a row for a BaseRecyclerViewAdapterHelper multi-type list through
 * MultiItemEntity. The adapter calls getItemType to pick a layout; itemType carries no @JSONField,
 * starts at 0 and is changed by setItemType. Two more parts sit outside the plain key mapping: the
 * in-memory isItemSelect flag and the nested jobData entries under "jobdata". Implementing
 * Serializable lets the object, including its jobdata list, be written by Java serialization.
 */
package com.rennonix.yepin.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class JobBean implements Serializable , MultiItemEntity {

    /**
     * Layout type handed to the multi-item adapter; it stays 0 until setItemType runs.
     */
    private int itemType;

    @JSONField(name = "id")
    private Integer id;
    @JSONField(name = "contents")
    private String contents;
    @JSONField(name = "uid")
    private Integer uid;
    @JSONField(name = "education")
    private int education;
    @JSONField(name = "experience")
    private int experience;
    @JSONField(name = "nature")
    private int nature;
    @JSONField(name = "category")
    private int category;
    /**
     * Wage bounds are boxed Integer, so either can be null when its key is absent, and unboxing
     * them for arithmetic, such as building a range text, would throw NullPointerException.
     */
    @JSONField(name = "minwage")
    private Integer minwage;
    @JSONField(name = "maxwage")
    private Integer maxwage;
    @JSONField(name = "age")
    private String age;
    /**
     * refreshtime and endtime are primitive long and read as 0 when their keys are missing.
     */
    @JSONField(name = "refreshtime")
    private long refreshtime;
    @JSONField(name = "endtime")
    private long endtime;
    @JSONField(name = "amount")
    private String amount;
    @JSONField(name = "imei")
    private int imei;
    @JSONField(name = "jobnums")
    private int jobNums;
    @JSONField(name = "category_cn")
    private String categoryCn;
    @JSONField(name = "tag_cn")
    private String tagCn;
    @JSONField(name = "nature_cn")
    private String natureCn;
    @JSONField(name = "experience_cn")
    private String experienceCn;
    @JSONField(name = "education_cn")
    private String educationCn;
    /**
     * The JSON key "logo" fills the field img, so getImg and setImg carry the logo value; renaming
     * the field keeps the binding, but removing the annotation would leave img unmatched by
     * "logo".
     */
    @JSONField(name = "logo")
    private String img;
    @JSONField(name = "telephone")
    private String telephone;
    @JSONField(name = "address")
    private String address;
    @JSONField(name = "display")
    private int display;
    @JSONField(name = "audit")
    private int audit;
    /**
     * Coordinates are double here and default to 0.0 when absent, which is itself a valid
     * coordinate and cannot be told apart from a missing value.
     */
    @JSONField(name = "map_x")
    private double mapX;
    @JSONField(name = "map_y")
    private double mapY;
    @JSONField(name = "setmeal_id")
    private int setMealId;
    @JSONField(name = "welfare")
    private String welfare;
    /**
     * jobid is filled from its own "jobid" key, separate from "id"; neither is derived from the
     * other.
     */
    @JSONField(name = "jobid")
    private int jobid;
    @JSONField(name = "jobs_name")
    private String jobsName;
    @JSONField(name = "company_id")
    private int companyId;
    @JSONField(name = "com_nature_cn")
    private String comNatureCn;
    @JSONField(name = "companyname")
    private String companyname;
    /**
     * is_collect and is_apply are bound by annotation to isCollect and isApply, whose accessors
     * are isCollect/setCollect and isApply/setApply, so the annotation keeps the key names fixed
     * whatever those accessors are called.
     */
    @JSONField(name = "is_collect")
    private boolean isCollect;
    @JSONField(name = "district_cn")
    private String districtCn;
    @JSONField(name = "is_apply")
    private boolean isApply;
    @JSONField(name = "userposition")
    private String userposition;
    @JSONField(name = "hr_avatar")
    private String hrAvatar;
    @JSONField(name = "like_num")
    private Integer likeNum;
    @JSONField(name = "wage")
    private String wage;
    /**
     * Field keeps the underscore name contact_show, so its accessors are getContact_show and
     * setContact_show.
     */
    @JSONField(name = "contact_show")
    private int contact_show;
    /**
     * Nested jobData entries under "jobdata"; the list is null when the key is absent, so code
     * iterating it has to check for null first.
     */
    @JSONField(name = "jobdata")
    private List<jobData> jobdata;

    private boolean isItemSelect = false;

    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    public String getAmount() {
        return amount;
    }

    public int getAudit() {
        return audit;
    }

    public int getCategory() {
        return category;
    }

    public String getCategoryCn() {
        return categoryCn;
    }

    public String getComNatureCn() {
        return comNatureCn;
    }

    public int getCompanyId() {
        return companyId;
    }

    public String getCompanyname() {
        return companyname;
    }

    public int getContact_show() {
        return contact_show;
    }

    public String getContents() {
        return contents;
    }

    public int getDisplay() {
        return display;
    }

    public String getDistrictCn() {
        return districtCn;
    }

    public int getEducation() {
        return education;
    }

    public String getEducationCn() {
        return educationCn;
    }

    public long getEndtime() {
        return endtime;
    }

    public int getExperience() {
        return experience;
    }

    public String getExperienceCn() {
        return experienceCn;
    }

    public String getHrAvatar() {
        return hrAvatar;
    }

    public Integer getId() {
        return id;
    }

    public int getImei() {
        return imei;
    }

    public String getImg() {
        return img;
    }

    /**
     * MultiItemEntity hook; the multi-item adapter calls this for each row to choose its view
     * type.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public int getJobNums() {
        return jobNums;
    }

    public List<jobData> getJobdata() {
        return jobdata;
    }

    public int getJobid() {
        return jobid;
    }

    public String getJobsName() {
        return jobsName;
    }

    public Integer getLikeNum() {
        return likeNum;
    }

    public double getMapX() {
        return mapX;
    }

    public double getMapY() {
        return mapY;
    }

    public Integer getMaxwage() {
        return maxwage;
    }

    public Integer getMinwage() {
        return minwage;
    }

    public int getNature() {
        return nature;
    }

    public String getNatureCn() {
        return natureCn;
    }

    public long getRefreshtime() {
        return refreshtime;
    }

    public int getSetMealId() {
        return setMealId;
    }

    public String getTagCn() {
        return tagCn;
    }

    public String getTelephone() {
        return telephone;
    }

    public Integer getUid() {
        return uid;
    }

    public String getUserposition() {
        return userposition;
    }

    public String getWage() {
        return wage;
    }

    public String getWelfare() {
        return welfare;
    }

    public boolean isApply() {
        return isApply;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public boolean isItemSelect() {
        return isItemSelect;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Setter name drops the is prefix: setApply writes isApply.
     */
    public void setApply(boolean apply) {
        isApply = apply;
    }

    public void setAudit(int audit) {
        this.audit = audit;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCategoryCn(String categoryCn) {
        this.categoryCn = categoryCn;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public void setComNatureCn(String comNatureCn) {
        this.comNatureCn = comNatureCn;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public void setContact_show(int contact_show) {
        this.contact_show = contact_show;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public void setDisplay(int display) {
        this.display = display;
    }

    public void setDistrictCn(String districtCn) {
        this.districtCn = districtCn;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public void setEducationCn(String educationCn) {
        this.educationCn = educationCn;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public void setExperience(int experience) {
        this.experience = experience;
    }

    public void setExperienceCn(String experienceCn) {
        this.experienceCn = experienceCn;
    }

    public void setHrAvatar(String hrAvatar) {
        this.hrAvatar = hrAvatar;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setImei(int imei) {
        this.imei = imei;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setItemSelect(boolean itemSelect) {
        isItemSelect = itemSelect;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setJobNums(int jobNums) {
        this.jobNums = jobNums;
    }

    public void setJobdata(List<jobData> jobdata) {
        this.jobdata = jobdata;
    }

    public void setJobid(int jobid) {
        this.jobid = jobid;
    }

    public void setJobsName(String jobsName) {
        this.jobsName = jobsName;
    }

    public void setLikeNum(Integer likeNum) {
        this.likeNum = likeNum;
    }

    public void setMapX(double mapX) {
        this.mapX = mapX;
    }

    public void setMapY(double mapY) {
        this.mapY = mapY;
    }

    public void setMaxwage(Integer maxwage) {
        this.maxwage = maxwage;
    }

    public void setMinwage(Integer minwage) {
        this.minwage = minwage;
    }

    public void setNature(int nature) {
        this.nature = nature;
    }

    public void setNatureCn(String natureCn) {
        this.natureCn = natureCn;
    }

    public void setRefreshtime(long refreshtime) {
        this.refreshtime = refreshtime;
    }

    public void setSetMealId(int setMealId) {
        this.setMealId = setMealId;
    }

    public void setTagCn(String tagCn) {
        this.tagCn = tagCn;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public void setUserposition(String userposition) {
        this.userposition = userposition;
    }

    public void setWage(String wage) {
        this.wage = wage;
    }

    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    /**
     * Nested job summary of an id and a jobs_name, as stored in jobdata. Being a non-static inner
     * class, each instance holds a reference to an enclosing JobBean, so creating one needs that
     * instance, as in bean.new jobData(), and Java serialization writes the enclosing bean along
     * with it.
     */
    public class jobData implements Serializable {
        /**
         * Fields are public as well as having accessors, so direct access and the getters and
         * setters touch the same values.
         */
        public int id;
        public String jobs_name;

        public int getId() {
            return id;
        }

        public String getJobs_name() {
            return jobs_name;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setJobs_name(String jobs_name) {
            this.jobs_name = jobs_name;
        }
    }
}
