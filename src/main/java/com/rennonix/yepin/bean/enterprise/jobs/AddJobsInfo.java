/*
 * Holds the id, name, requirement text and duty text of a job posting. The three text fields are
 * bound to job_name, job_ask and job_duty through @JSONField, while id binds under its own name.
 */
package com.rennonix.yepin.bean.enterprise.jobs;

import com.alibaba.fastjson.annotation.JSONField;

public class AddJobsInfo {

    /**
     * Stays 0 when no id is supplied.
     */
    private int id;
    @JSONField(name = "job_name")
    private String jobName;
    @JSONField(name = "job_ask")
    private String jobAsk;
    @JSONField(name = "job_duty")
    private String jobDuty;

    public int getId() {
        return id;
    }

    public String getJobAsk() {
        return jobAsk;
    }

    public String getJobDuty() {
        return jobDuty;
    }

    public String getJobName() {
        return jobName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJobAsk(String jobAsk) {
        this.jobAsk = jobAsk;
    }

    public void setJobDuty(String jobDuty) {
        this.jobDuty = jobDuty;
    }

    public void setJobName(String jobName) {
        this.jobName = jobName;
    }
}
