/*
 * Holds four integer counters read from a JSON payload. Fastjson binds the snake_case keys named
 * in each @JSONField annotation to these camelCase fields, and the getters and setters give access
 * to them.
 */
package com.rennonix.yepin.bean.enterprise;

import com.alibaba.fastjson.annotation.JSONField;

public class Statistics {

    /**
     * Each annotation name must match its JSON key exactly, or the field is not filled. If a key
     * is absent, its int stays at the default of 0.
     */
    @JSONField(name = "company_down_resume_count")
    private int companyDownResumeCount;

    @JSONField(name = "company_interview_count")
    private int companyInterviewCount;

    @JSONField(name = "im_count")
    private int imCount;
    @JSONField(name = "personal_jobs_apply_count")
    private int personalJobsApplyCount;


    public int getCompanyDownResumeCount() {
        return companyDownResumeCount;
    }

    public int getCompanyInterviewCount() {
        return companyInterviewCount;
    }

    public int getImCount() {
        return imCount;
    }

    public int getPersonalJobsApplyCount() {
        return personalJobsApplyCount;
    }

    public void setCompanyDownResumeCount(int companyDownResumeCount) {
        this.companyDownResumeCount = companyDownResumeCount;
    }

    public void setCompanyInterviewCount(int companyInterviewCount) {
        this.companyInterviewCount = companyInterviewCount;
    }

    public void setImCount(int imCount) {
        this.imCount = imCount;
    }

    public void setPersonalJobsApplyCount(int personalJobsApplyCount) {
        this.personalJobsApplyCount = personalJobsApplyCount;
    }

}
