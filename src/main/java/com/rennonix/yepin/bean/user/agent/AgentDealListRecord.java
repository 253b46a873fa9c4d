/*
 * Record of a company with contact details and a nested customer list, bound by fastjson.
 * companyName and customerList come from the keys companyname and customerlist, while contact and
 * telephone come from keys spelled like the fields.
 */
package com.rennonix.yepin.bean.user.agent;

import com.alibaba.fastjson.annotation.JSONField;

import app.model.expand.ExpandNodeItem;

import java.util.List;

public class AgentDealListRecord {
    @JSONField(name = "companyname")
    private String companyName;
    private String contact;
    private String telephone;
    /**
     * customerList stays null when the customerlist key is absent, and each entry is deserialized
     * as an ExpandNodeItem.
     */
    @JSONField(name = "customerlist")
    private List<ExpandNodeItem> customerList;

    public AgentDealListRecord() {
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getContact() {
        return contact;
    }

    public List<ExpandNodeItem> getCustomerList() {
        return customerList;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setCustomerList(List<ExpandNodeItem> customerList) {
        this.customerList = customerList;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
