/*
 * Loads a person's own services and the remaining ones through a PersonServicePresenter, turns
 * them into two LiveData lists of ServiceChild rows, and sends the chosen ids back on submit. The
 * presenter reports to onResult with result code "server" after a load and "bind" after a submit.
 * The "server" branch rebuilds both lists and the group-id string selectedIds. The "bind" branch
 * shows a toast and raises bindSuccess. submit reads selectedIds as the latest load left it.
 */
package com.rennonix.yepin.ui.service.person.model;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.MutableLiveData;

import com.rennonix.yepin.base.mvvm.BaseViewModel;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import com.rennonix.yepin.domain.PersonServiceDomain;
import com.rennonix.yepin.domain.ServiceChild;
import com.rennonix.yepin.domain.ServiceDomain;

import app.base.callback.Callback2;
import app.enterprise.EnterpriseServerPresenter;
import app.person.PersonServicePresenter;
import app.common.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 个人服务维护
 */
public class ChoosePersonServiceViewModel extends BaseViewModel<EnterpriseServerPresenter> implements Callback2<BaseCustomViewModel> {
    /**
     * Child services of the user's own groups; submit sends their ids in the order of this list.
     */
    public MutableLiveData<List<BaseCustomViewModel>> selectedServices = new MutableLiveData<>();
    public MutableLiveData<List<BaseCustomViewModel>> otherServices = new MutableLiveData<>();
    /**
     * Comma-terminated group ids such as "3,12,", rebuilt on each "server" result; every id
     * carries its own trailing comma, which submit relies on when it cuts the last character.
     */
    public String selectedIds = "";
    /**
     * Starts false and turns true after a "bind" result; nothing here sets it back, so it stays
     * true after later submits.
     */
    public MutableLiveData<Boolean> bindSuccess=new MutableLiveData<>();
    public PersonServicePresenter personServiceRepository;

    @RequiresApi(api = Build.VERSION_CODES.N)
    public ChoosePersonServiceViewModel(@NonNull Application application) {
        super(application);
        // The lists start empty rather than null, so submit can iterate selectedServices before
        // the first load returns.
        bindSuccess.setValue(false);
        this.selectedServices.setValue(new ArrayList<>());
        this.otherServices.setValue(new ArrayList<>());
        // This view model is the presenter's callback, so the results of load and bind arrive in
        // onResult.
        personServiceRepository = new PersonServicePresenter(this);
        // The first load starts during construction; loadData repeats the same request.
        personServiceRepository.load();

    }

    /**
     * The view's context must be an Activity, or the cast throws.
     */
    public void back(View view) {
        ((Activity) view.getContext()).finish();
    }

    /**
     * Joins child ids and then group ids into one comma-separated string for the presenter's bind
     * call.
     */
    public void submit(View view) {
        String serviceIds = "";
        for (BaseCustomViewModel baseCustomViewModel : selectedServices.getValue()) {
            ServiceChild serviceChild = (ServiceChild) baseCustomViewModel;
            serviceIds += serviceChild.getId() + ",";
        }
        serviceIds += selectedIds;
        // Nothing loaded yet: an empty list would clear the user's saved services.
        if (serviceIds.isEmpty()) return;
        // Drops the trailing comma: children 5 and 7 with selectedIds "1,2," give "5,7,1,2," and
        // then "5,7,1,2".
        serviceIds = serviceIds.substring(0, serviceIds.length() - 1);
        personServiceRepository.bind(serviceIds);
    }

    @Override
    public void onResult(BaseCustomViewModel target, String resultCode) {
        if (resultCode == "server") {
            PersonServiceDomain personServiceDomain = (PersonServiceDomain) target;
            List<BaseCustomViewModel> selectServices = new ArrayList<>();
            List<BaseCustomViewModel> otherServices = new ArrayList<>();
            // Cleared first so ids from an earlier load don't pile up.
            selectedIds = "";
            for (ServiceDomain serviceDomain : personServiceDomain.getMyPersonalServer()) {
                selectedIds += serviceDomain.getId() + ",";

                for (ServiceChild serviceChild : serviceDomain.getChild()) {
                    // A del of 0 makes the child draggable; any other value sets drag to false,
                    // which ServicePersonAdapter.onItemMove treats as locked.
                    if (serviceChild.getDel() == 0) {
                        //del为0时可拖动
                        serviceChild.drag = true;
                    } else {
                        serviceChild.drag = false;
                    }
                    // Only children of the user's own groups are flagged as added; children in
                    // otherServices keep whatever flag they had.
                    serviceChild.setHasAdd(true);
                    selectServices.add(serviceChild);
                }
            }
            this.selectedServices.setValue(selectServices);
            for (ServiceDomain serviceDomain : personServiceDomain.getMyPersonalServerOther()) {
                // A group id is appended only when it is not already listed in selectedIds.
                if (!("," + selectedIds).contains("," + serviceDomain.getId() + ",")){
                    selectedIds += serviceDomain.getId() + ",";
                }
                for (ServiceChild serviceChild : serviceDomain.getChild()) {
                    if (serviceChild.getDel() == 0) {
                        //del为0时可拖动
                        serviceChild.drag = true;
                    } else {
                        serviceChild.drag = false;
                    }
                    // These children go only to otherServices, but their group ids joined
                    // selectedIds above, so submit sends those group ids as well.
                    otherServices.add(serviceChild);
                }
            }
            this.otherServices.setValue(otherServices);
        } else if (resultCode == "bind") {
            //更新成功
            ToastUtils.show(getApplication().getBaseContext(),"更新成功");
            // Set after the toast; observers react to the change to true.
            bindSuccess.setValue(true);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void loadData() {
        // The reply arrives in onResult and replaces both lists.
        personServiceRepository.load();
    }
}
