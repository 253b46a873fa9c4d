/*
 * Holds the three channel lists and the select-all flag shown by the filter screen. The
 * constructor seeds each LiveData with an empty list or false, then has the WorkFilterPresenter
 * load data. That presenter reports back through onResult: a "list" result fills the lists, and an
 * "update" result posts a TalentFilterEvent. submitFilter sends the current selection through the
 * same presenter as a single comma-separated string.
 */
package com.rennonix.yepin.ui.talent.filter;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.rennonix.yepin.base.mvvm.BaseViewModel;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import com.rennonix.yepin.bean.TalentFilterEvent;
import com.rennonix.yepin.domain.workfilter.WorkChannelChildDomain;
import com.rennonix.yepin.domain.workfilter.WorkChannelDomain;
import com.rennonix.yepin.domain.workfilter.WorkFilterDomain;

import app.base.callback.Callback2;
import app.filter.workfilter.WorkFilterEditPresenter;
import app.options.workfilter.WorkFilterPresenter;

import java.util.ArrayList;
import java.util.List;

public class TalentFilterViewModel extends BaseViewModel<WorkFilterEditPresenter> implements Callback2<BaseCustomViewModel> {
    public MutableLiveData<List<BaseCustomViewModel>> selectedChannels = new MutableLiveData<>();
    public MutableLiveData<List<BaseCustomViewModel>> featuredChannels = new MutableLiveData<>();
    public MutableLiveData<List<BaseCustomViewModel>> otherChannels = new MutableLiveData<>();
    public MutableLiveData<Boolean> selectAllFlag = new MutableLiveData<>();
    /**
     * Holds the pids collected by the latest submitFilter call. It is reset at the start of each
     * call.
     */
    public String selectedParentIds = "";

    public WorkFilterPresenter presenter;

    public TalentFilterViewModel(@NonNull Application application) {
        super(application);
        selectedChannels.setValue(new ArrayList<>());
        featuredChannels.setValue(new ArrayList<>());
        otherChannels.setValue(new ArrayList<>());
        selectAllFlag.setValue(false);
        presenter = new WorkFilterPresenter(this);
        // Loading starts at construction; the seeded values above mean observers and
        // toggleSelectAll never read null before results arrive.
        presenter.refresh();
    }

    public void toggleSelectAll(View view) {
        boolean currentChannel = selectAllFlag.getValue();
        // Flips the flag and each selected item's operator in place. The activity observes the
        // flag and then reassigns the list.
        selectAllFlag.setValue(!currentChannel);
        for (BaseCustomViewModel item : selectedChannels.getValue()) {
            item.setOperator(!currentChannel);
        }
    }

    @Override
    public void onResult(BaseCustomViewModel result, String key) {
        if (key == "list") {
            WorkFilterDomain domain = (WorkFilterDomain) result;
            List<BaseCustomViewModel> list = new ArrayList<>();
            // Flattens every child of every group into one selected list, in group order.
            for (WorkChannelDomain wc : domain.getMyWorkChannel()) {
                for (WorkChannelChildDomain item : wc.getChild()) {
                    list.add(item);
                }
            }
            selectedChannels.setValue(list);

            for (WorkChannelDomain domain2 : domain.getMyWorkChannelOther()) {
                List<BaseCustomViewModel> childList = new ArrayList<>();
                childList.addAll(domain2.getChild());
                // A group with the featured name fills featuredChannels. Any other group replaces
                // otherChannels, so only the last such group stays.
                if (domain2.getName().equals("精选频道")) {
                    featuredChannels.setValue(childList);
                } else {
                    otherChannels.setValue(childList);
                }
            }
        } else if (key == "update") {
            org.greenrobot.eventbus.EventBus.getDefault().post(new TalentFilterEvent("全部", -1));
        }
    }

    public void submitFilter() {
        // Example: ids 5 and 9 with pid 102 and id 12 with pid 103 build "5,9,12," plus
        // "102,103,", which is sent as "5,9,12,102,103". An empty selection sends "".
        String str = "";
        selectedParentIds = "";

        // 收集所选频道的ID及其父频道ID
        for (BaseCustomViewModel item : selectedChannels.getValue()) {
            WorkChannelChildDomain workChannelItem = (WorkChannelChildDomain)item;
            str += workChannelItem.getId() + ",";
            // Each pid is added once, followed by a comma.
            if (!("," + selectedParentIds).contains("," + workChannelItem.getPid() + ",")) {
                // The comma prefixed to the collected string makes the check match whole values,
                // so pid 2 is not taken for the tail of "102,".
                selectedParentIds += workChannelItem.getPid() + ",";
            }
        }
        // 频道ID后接父频道ID，去掉末尾的逗号
        str += selectedParentIds;
        presenter.update(str.isEmpty() ? str : str.substring(0, str.length() - 1));
    }
}
