/*
 * Company record with contact details, notes and a customer list that also serves as a node in the
 * adapter library's expandable tree lists. fastjson fills the data fields from JSON, and the
 * library reads childNode and itemType through getChildNode and getItemType to find children and
 * choose a row layout. childNode is a separate list from customerList, and nothing here copies one
 * into the other, so children appear only after setChildNode is called.
 */
package com.rennonix.yepin.bean.user.agent;

import com.alibaba.fastjson.annotation.JSONField;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import app.model.expand.ExpandNodeItem;

import java.util.List;

public class AgentPrivateDomainRecord extends BaseExpandNode implements MultiItemEntity {
    private int itemType;
    /**
     * Returned by getChildNode and stays null until setChildNode runs.
     */
    private List<BaseNode> childNode;

    private int id;
    @JSONField(name = "companyname")
    private String companyName;
    private String contact;
    private String telephone;
    /**
     * editingNotes has no annotation, so it binds to the JSON key editingNotes.
     */
    private String editingNotes;
    @JSONField(name = "setmeal_id")
    private int setMealId;
    @JSONField(name = "customerlist")
    private List<ExpandNodeItem> customerList;

    /**
     * Holds one ExpandNodeItem apart from customerList, filled only by its setter or by a JSON key
     * spelled like the field.
     */
    private ExpandNodeItem baseAgentPrivateDomainRecordCustomer;

    public AgentPrivateDomainRecord() {
    }

    public ExpandNodeItem getBaseAgentPrivateDomainRecordCustomer() {
        return baseAgentPrivateDomainRecordCustomer;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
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

    public String getEditingNotes() {
        return editingNotes;
    }

    public int getId() {
        return id;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public int getSetMealId() {
        return setMealId;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setBaseAgentPrivateDomainRecordCustomer(ExpandNodeItem baseAgentPrivateDomainRecordCustomer) {
        this.baseAgentPrivateDomainRecordCustomer = baseAgentPrivateDomainRecordCustomer;
    }

    public void setChildNode(List<BaseNode> childNode) {
        this.childNode = childNode;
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

    public void setEditingNotes(String editingNotes) {
        this.editingNotes = editingNotes;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSetMealId(int setMealId) {
        this.setMealId = setMealId;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}
