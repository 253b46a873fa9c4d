/*
 * Company with its id, name and a list of JobBean entries. fastjson fills companyName from
 * companyname and jobList from joblist.
 */
package com.rennonix.yepin.bean.user.jobs;

import com.alibaba.fastjson.annotation.JSONField;
import com.rennonix.yepin.bean.JobBean;

import java.util.List;

public class JobsListTopCompany {
    private int id;
    @JSONField(name = "companyname")
    private String companyName;
    /**
     * jobList stays null when joblist is absent, so callers need a null check before iterating.
     */
    @JSONField(name = "joblist")
    private List<JobBean> jobList;

    public JobsListTopCompany() {
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getId() {
        return id;
    }

    public List<JobBean> getJobList() {
        return jobList;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJobList(List<JobBean> jobList) {
        this.jobList = jobList;
    }
}
