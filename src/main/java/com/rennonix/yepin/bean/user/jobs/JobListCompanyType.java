/*
 * A company-type entry with an id, a note and a list item type. fastjson binds id and note from
 * c_id and c_note, and the class is Serializable.
 */
package com.rennonix.yepin.bean.user.jobs;

import com.alibaba.fastjson.annotation.JSONField;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;

import java.io.Serializable;

public class JobListCompanyType extends BaseCustomViewModel implements Serializable {
    @JSONField(name = "c_id")
    private String id;
    @JSONField(name = "c_note")
    private String note;
    private int itemType;

    public JobListCompanyType() {
    }

    /**
     * Parameters come in the order note, id, itemType, which reverses the field order of the first
     * two. Both are Strings, so the compiler will not catch a swapped call.
     */
    public JobListCompanyType(String note, String id, int itemType) {
        this.note = note;
        this.id = id;
        this.itemType = itemType;
    }

    public String getId() {
        return id;
    }

    public int getItemType() {
        return itemType;
    }

    public String getNote() {
        return note;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
