/*
 * Extends ResumeBean with a numeric status and its text form from status_cn. One participant
 * object thus carries both the inherited fields and this task-specific state.
 */
package com.rennonix.yepin.bean.enterprise.task;

import com.alibaba.fastjson.annotation.JSONField;
import com.rennonix.yepin.bean.ResumeBean;

public class TaskParticipationUser extends ResumeBean {

    private int status;
    @JSONField(name = "status_cn")
    private String statusCn;

    public int getStatus() {
        return status;
    }

    public String getStatusCn() {
        return statusCn;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatusCn(String statusCn) {
        this.statusCn = statusCn;
    }
}
