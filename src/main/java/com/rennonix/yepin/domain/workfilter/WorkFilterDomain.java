/*
 * Holds two lists of WorkChannelDomain read from the JSON keys my_work_channel and
 * my_work_channel_other through fastjson's @JSONField mapping. A list stays null when its key is
 * absent, so callers should check before iterating.
 */
package com.rennonix.yepin.domain.workfilter;

import com.alibaba.fastjson.annotation.JSONField;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;

import java.util.List;

public class WorkFilterDomain extends BaseCustomViewModel {

    @JSONField(name = "my_work_channel")
    private List<WorkChannelDomain> myWorkChannel;
    @JSONField(name = "my_work_channel_other")
    private List<WorkChannelDomain> myWorkChannelOther;

    public List<WorkChannelDomain> getMyWorkChannel() {
        return myWorkChannel;
    }

    public List<WorkChannelDomain> getMyWorkChannelOther() {
        return myWorkChannelOther;
    }

    public void setMyWorkChannel(List<WorkChannelDomain> myWorkChannel) {
        this.myWorkChannel = myWorkChannel;
    }

    public void setMyWorkChannelOther(List<WorkChannelDomain> myWorkChannelOther) {
        this.myWorkChannelOther = myWorkChannelOther;
    }

}
