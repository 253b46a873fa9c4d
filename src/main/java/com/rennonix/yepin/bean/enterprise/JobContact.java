package com.rennonix.yepin.bean.enterprise;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * The contact details of a job (api/company/getJobContact): where the interview takes place, who
 * holds it and the telephone.
 */
public class JobContact {
    @JSONField(name = "address")
    private String address;

    @JSONField(name = "contact")
    private String contact;

    @JSONField(name = "telephone")
    private String telephone;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
