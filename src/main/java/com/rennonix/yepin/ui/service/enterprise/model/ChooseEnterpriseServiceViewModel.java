/*
 * Keeps the two service lists and the bind flag that the activity observes. The constructor starts
 * a load through EnterpriseServerPresenter, which reports back through onResult with a tag.
 * "server" fills both lists and collects group ids, and "bind" confirms a save. submit joins the
 * selected children's ids and the collected group ids into one comma-separated string for the
 * presenter's bind call.
 */
package com.rennonix.yepin.ui.service.enterprise.model;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.MutableLiveData;

import com.rennonix.yepin.base.mvvm.BaseViewModel;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import com.rennonix.yepin.domain.EnterpriseServerDomain;
import com.rennonix.yepin.domain.ServiceChild;
import com.rennonix.yepin.domain.ServiceDomain;

import app.base.callback.Callback2;
import app.enterprise.EnterpriseServerPresenter;
import app.common.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing Callback2 lets the presenter deliver both load and bind results to onResult.
 */
public class ChooseEnterpriseServiceViewModel extends BaseViewModel<EnterpriseServerPresenter> implements Callback2<BaseCustomViewModel> {
    public MutableLiveData<List<BaseCustomViewModel>> selectedList = new MutableLiveData<>();
    public MutableLiveData<List<BaseCustomViewModel>> candidateList = new MutableLiveData<>();
    public MutableLiveData<Boolean> bindSuccess = new MutableLiveData<>();
    public EnterpriseServerPresenter repository;
    /**
     * Holds group ids, each followed by a comma, e.g. "2,3,". Each "server" result appends to it
     * without clearing it first.
     */
    public String serviceIds = "";

    @RequiresApi(api = Build.VERSION_CODES.N)
    public ChooseEnterpriseServiceViewModel(@NonNull Application application, String mCompanyId) {
        super(application);
        // The lists start empty rather than null, because the activity's tap handlers call
        // getValue() and mutate the result.
        bindSuccess.setValue(false);
        selectedList.setValue(new ArrayList<>());
        candidateList.setValue(new ArrayList<>());
        // Loading starts as soon as the view model exists; results arrive later in onResult.
        repository = new EnterpriseServerPresenter(mCompanyId, this);
        repository.load();
    }

    /**
     * Assumes the view's context is an Activity; the cast fails for any other context.
     */
    public void back(View v) {
        ((Activity)v.getContext()).finish();
    }

    /**
     * Example: selected children with ids 5 and 7 and serviceIds "2,3," build "5,7,2,3,", which is
     * sent as "5,7,2,3".
     */
    public void submit(View v) {
        List<BaseCustomViewModel> ids = selectedList.getValue();
        String key = "";
        for (BaseCustomViewModel key2 : ids) {
            key += ((ServiceChild)key2).getId() + ",";
        }
        key += serviceIds;
        // Nothing loaded yet: an empty list would clear the company's saved services.
        if (key.isEmpty()) return;
        // drop the trailing comma
        key = key.substring(0, key.length() - 1);
        repository.bind(key);
    }

    @Override
    public void onResult(BaseCustomViewModel data, String from) {
        // The tag picks the branch: "server" carries the loaded services, and "bind" confirms that
        // submit was saved.
        if ("server" == from) {
            EnterpriseServerDomain server = (EnterpriseServerDomain)data;
            List<BaseCustomViewModel> selectedList2 = new ArrayList<>();
            List<BaseCustomViewModel> candidateList2 = new ArrayList<>();
            // Every child of the company's own groups goes into the selected list, flagged as
            // added. It is draggable only when del is 0, and the adapter refuses moves for drag
            // false.
            for (ServiceDomain mine: server.getMyCompanyServer()) {
                serviceIds += mine.getId() + ",";
                List<ServiceChild> mineServer = mine.getChild();
                for (ServiceChild child : mineServer) {
                    if(child.getDel() == 0) {
                        child.drag = true;
                    } else {
                        child.drag = false;
                    }
                    child.setHasAdd(true);
                    selectedList2.add(child);
                }
            }
            selectedList.setValue(selectedList2);

            // Children of candidate groups keep their hasAdd flag and follow the same del-to-drag
            // rule.
            for (ServiceDomain other: server.getMyCompanyServerOther()) {
                // A candidate group's id is appended only when it is not already one of the ids in
                // serviceIds.
                if (!("," + serviceIds).contains("," + other.getId() + ",")) {
                    // The leading comma lets the first id match too, and the delimiters stop
                    // partial matches. With serviceIds "13,", id 3 tests ",13," for ",3,", finds
                    // no match and is appended.
                    serviceIds += other.getId() + ",";
                }
                List<ServiceChild> myServer = other.getChild();
                for (ServiceChild child : myServer) {
                    if(child.getDel() == 0) {
                        child.drag = true;//可拖动
                    } else {
                        child.drag = false;
                    }
                    candidateList2.add(child);
                }
            }
            candidateList.setValue(candidateList2);
        } else if ("bind" == from) {
            // bindSuccess true is what the activity's observer waits for before closing.
            ToastUtils.show(getApplication().getBaseContext(), "更新成功");
            bindSuccess.setValue(true);
        }
    }
}
