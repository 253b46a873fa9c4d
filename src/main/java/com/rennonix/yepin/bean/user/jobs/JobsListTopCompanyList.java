/*
 * Wraps a list of JobsListTopCompany with a fixed item type for multi-type adapter lists.
 */
package com.rennonix.yepin.bean.user.jobs;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class JobsListTopCompanyList implements MultiItemEntity {
    private final List<JobsListTopCompany> dataList;
    private final int itemType;

    /**
     * Both values are final and the list is kept by reference, so later changes to the caller's
     * list show through here.
     */
    public JobsListTopCompanyList(List<JobsListTopCompany> dataList, int itemType) {
        this.dataList = dataList;
        this.itemType = itemType;
    }

    public List<JobsListTopCompany> getDataList() {
        return dataList;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
