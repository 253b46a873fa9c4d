/*
 * Plain record that fastjson fills from JSON: id keeps its own key, while companyName, setMealId
 * and consultantId map to the lowercase keys companyname, setmeal_id and consultantid.
 */
package com.rennonix.yepin.bean.user.agent;

import com.alibaba.fastjson.annotation.JSONField;

public class AgentCommonDomainRecord {
    /**
     * Absent keys leave the int fields at 0 and companyName null, so a 0 here cannot be told apart
     * from a missing value.
     */
    private int id;
    @JSONField(name = "companyname")
    private String companyName;
    @JSONField(name = "setmeal_id")
    private int setMealId;
    @JSONField(name = "consultantid")
    private int consultantId;

    public AgentCommonDomainRecord() {
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getConsultantId() {
        return consultantId;
    }

    public int getId() {
        return id;
    }

    public int getSetMealId() {
        return setMealId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setConsultantId(int consultantId) {
        this.consultantId = consultantId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSetMealId(int setMealId) {
        this.setMealId = setMealId;
    }
}
