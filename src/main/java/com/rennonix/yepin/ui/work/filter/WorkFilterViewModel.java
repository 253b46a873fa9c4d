/*
 * Holds the three channel lists and the select-all flag for the channel filter screen. It drives
 * WorkFilterEditPresenter, which receives this object as its callback and reports back through
 * onResult. A list result fills myChannels from every child of the user's groups and splits the
 * other groups into suggested and wanted lists. An update result posts a WorkFilterEvent.
 * submitChannelIds turns the current myChannels into one comma-separated string and hands it to
 * the presenter.
 */
package com.rennonix.yepin.ui.work.filter;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.rennonix.yepin.base.mvvm.BaseViewModel;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import com.rennonix.yepin.bean.WorkFilterEvent;
import com.rennonix.yepin.domain.workfilter.WorkChannelChildDomain;
import com.rennonix.yepin.domain.workfilter.WorkChannelDomain;
import com.rennonix.yepin.domain.workfilter.WorkFilterDomain;

import app.base.callback.Callback2;
import app.filter.workfilter.WorkFilterEditPresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WorkFilterViewModel extends BaseViewModel<WorkFilterEditPresenter> implements Callback2<BaseCustomViewModel> {

    public MutableLiveData<List<BaseCustomViewModel>> myChannels = new MutableLiveData<>();
    public MutableLiveData<List<BaseCustomViewModel>> choiceChannels = new MutableLiveData<>();
    public MutableLiveData<List<BaseCustomViewModel>> wantChannels = new MutableLiveData<>();
    public MutableLiveData<Boolean> allSelected = new MutableLiveData<>();

    /**
     * Rebuilt by each submitChannelIds call as the distinct pids of myChannels, each followed by a
     * comma.
     */
    public String selectedPids = "";

    public WorkFilterEditPresenter presenter;

    public WorkFilterViewModel(@NonNull Application application) {
        super(application);

        // Every list starts empty and the flag false before refresh is called, so the activity's
        // getValue calls and the unboxing in toggleSelectAll do not get null.
        myChannels.setValue(new ArrayList<>());
        choiceChannels.setValue(new ArrayList<>());
        wantChannels.setValue(new ArrayList<>());
        allSelected.setValue(false);

        presenter = new WorkFilterEditPresenter(this);
        presenter.refresh();
    }

    public void toggleSelectAll(View v){
        // Setting allSelected first lets the activity's observer rebuild myChannels; the loop then
        // sets the same operator value on each model.
        boolean allSelect = allSelected.getValue();
        allSelected.setValue(!allSelect);
        for (BaseCustomViewModel model : myChannels.getValue()){
            model.setOperator(!allSelect);
        }
    }

    @Override
    public void onResult(BaseCustomViewModel baseCustomViewModel, String info) {
        if (info == "list" ){
            WorkFilterDomain workFilterDomain = (WorkFilterDomain) baseCustomViewModel;
            List<BaseCustomViewModel> myChannels = new ArrayList<>();
            for (WorkChannelDomain myChannelDomain : workFilterDomain.getMyWorkChannel()){
                for (WorkChannelChildDomain child : myChannelDomain.getChild()){
                    myChannels.add(child);
                }
            }
            this.myChannels.setValue(myChannels);

            List<BaseCustomViewModel> choiceChannels = new ArrayList<>();
            List<BaseCustomViewModel> wantChannels = new ArrayList<>();
            for (WorkChannelDomain myChannelDomain : workFilterDomain.getMyWorkChannelOther()){
                // Groups are told apart only by name. The group named 精选频道 feeds choiceChannels,
                // and the children of every other group go to wantChannels.
                if (myChannelDomain.getName().equals("精选频道")){
                    choiceChannels.addAll(myChannelDomain.getChild());
                }else {
                    wantChannels.addAll(myChannelDomain.getChild());
                }
            }
            this.choiceChannels.setValue(choiceChannels);
            this.wantChannels.setValue(wantChannels);
        }else if (info == "update"){
            // Posts an event named 全部 with index -1 on the default EventBus.
            EventBus.getDefault().post(new WorkFilterEvent("全部", -1));
        }
    }

    public void submitChannelIds(){
        String iidStr = "";
        selectedPids = "";
        // Builds all channel ids, then all distinct pids, in list order. For example, children (id
        // 5, pid 102), (id 7, pid 102) and (id 9, pid 103) give ids 5,7,9, and pids 102,103, which
        // are joined and trimmed to 5,7,9,102,103. An empty myChannels sends an empty string.
        for (BaseCustomViewModel model : myChannels.getValue()){
            WorkChannelChildDomain domain = (WorkChannelChildDomain) model;
            iidStr += domain.getId() + ",";
            // A pid is appended only if it is not already in the list.
            if (!("," + selectedPids).contains("," + domain.getPid() + ",")){
                // The comma put in front of selectedPids in the test lets the first pid match too,
                // and stops pid 2 from matching inside 12.
                selectedPids += domain.getPid() + ",";
            }
        }
        iidStr += selectedPids;
        if (iidStr.endsWith(",")){
            iidStr = iidStr.substring(0, iidStr.length() - 1);
        }
        presenter.update(iidStr);
    }
}
