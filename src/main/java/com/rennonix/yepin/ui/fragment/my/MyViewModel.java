/*
 * Holds the account screen's state and its click handlers. When TOKEN is non-empty, the
 * constructor and refreshData ask AccountPresenter for profile information, person services,
 * companies and the agent. Each answer comes back through onResult with a type tag, and that tag
 * picks which LiveData or field is updated. A "companies" result also stores the company id in
 * COMPANY_ID and starts loadEnterpriseServer, so the enterprise service list only fills after a
 * company has arrived. Many handlers cast the stored context to Activity, so that context must be
 * an Activity.
 */
package com.rennonix.yepin.ui.fragment.my;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.rennonix.yepin.R;
import com.rennonix.yepin.base.mvvm.BaseViewModel;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import com.rennonix.yepin.bean.DataInfoKt;
import com.rennonix.yepin.bean.user.agent.Agent;
import com.rennonix.yepin.domain.EnterpriseDomain;
import com.rennonix.yepin.domain.ServiceChild;
import com.rennonix.yepin.domain.ServiceDomain;
import com.rennonix.yepin.ui.activity.KefuActivity;
import com.rennonix.yepin.ui.activity.LicenceActivity;
import com.rennonix.yepin.ui.activity.SettingActivity;
import com.rennonix.yepin.ui.activity.WebViewActivity;
import com.rennonix.yepin.ui.activity.enterprise.vip.EnterpriseUpgradeVipActivity;
import com.rennonix.yepin.ui.activity.wallet.WalletActivity;
import com.rennonix.yepin.ui.enterprise.bind.BindEnterpriseActivity;
import com.rennonix.yepin.ui.enterprise.unbind.UnbindEnterpriseActivity;
import com.rennonix.yepin.ui.fragment.my.info.NewUserInformationActivity;
import com.rennonix.yepin.ui.login.LoginActivity;
import com.rennonix.yepin.ui.publish.PulishActivity;
import com.rennonix.yepin.ui.service.enterprise.ChooseEnterpriseServiceActivity;
import com.rennonix.yepin.ui.service.person.ChoosePersonServiceActivity;

import app.base.callback.Callback2;
import app.presenter.account.AccountPresenter;
import app.common.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen state for AccountPresenter results. Each result arrives through onResult tagged with a
 * type string, and each type feeds one LiveData or field.
 */
public class MyViewModel extends BaseViewModel<AccountPresenter> implements Callback2<Object> {

    /**
     * Used to start other screens; several handlers cast it to Activity for startActivity and
     * overridePendingTransition.
     */
    public Context context;
    /**
     * Built with this view model as its callback, so every presenter result lands in onResult.
     */
    public AccountPresenter repository;
    public MutableLiveData<Object> informationLiveData = new MutableLiveData<>();
    public MutableLiveData<EnterpriseDomain> enterpriseLiveData = new MutableLiveData<>();
    /**
     * Holds the children of every ServiceDomain in the "personServer" result as one flat list.
     */
    public MutableLiveData<List<BaseCustomViewModel>> personServiceList = new MutableLiveData<List<BaseCustomViewModel>>();
    public MutableLiveData<List<BaseCustomViewModel>> enterpriseServiceList = new MutableLiveData<List<BaseCustomViewModel>>();
    public MutableLiveData<Agent> agentLiveData = new MutableLiveData<>();
    /**
     * Holds the string form of whatever a "file" result carries.
     */
    public ObservableField<String> fileField = new ObservableField<>();
    /**
     * Only ever set to true, when an "agentAdd" result arrives; nothing here resets it.
     */
    public MutableLiveData<Boolean> agentAddLiveData = new MutableLiveData<>();

    public MyViewModel(@NonNull Application application, Context mContext) {
        super(application);
        context = mContext;
        repository = new AccountPresenter(this);
        // An empty token skips all four loads, so a logged-out user gets no callbacks and every
        // LiveData keeps no value.
        if (!DataInfoKt.getTOKEN().isEmpty()) {
            repository.loadInformation();
            repository.loadPersonServer();
            repository.loadCompanies();
            repository.loadAgent();
        }
    }

    @Override
    public void onResult(Object result, String type) {
        // A type that matches no branch is ignored.
        if (type.equals("information")) {
            // Only this branch uses postValue, which may be called off the main thread; the
            // setValue branches below must run on the main thread.
            informationLiveData.postValue(result);
        } else if (type.equals("companies")) {
            if (result != null) {
                EnterpriseDomain domain = (EnterpriseDomain) result;
                // COMPANY_ID is later read by onPublishClick, where -1 blocks publishing; an id
                // that is not an integer makes parseInt throw NumberFormatException.
                DataInfoKt.setCOMPANY_ID(Integer.parseInt(domain.getId()));
                enterpriseLiveData.setValue((EnterpriseDomain) result);
                // Chains the enterprise service load, whose result comes back later as
                // "enterpriseServer".
                repository.loadEnterpriseServer(domain.getId());
            } else {
                // A null result clears the enterprise for observers but leaves COMPANY_ID at its
                // previous value.
                enterpriseLiveData.setValue(null);
            }

        } else if (type.equals("personServer")) {
            List<ServiceDomain> resultList = (List<ServiceDomain>) result;
            // An empty list leaves personServiceList untouched, so any earlier list stays shown.
            // For example, two domains with 2 and 3 children give a list of 5.
            if (resultList.size() > 0) {
                List<BaseCustomViewModel> list = new ArrayList<BaseCustomViewModel>();
                for (ServiceDomain serviceDomain : resultList) {
                    for (ServiceChild serviceChild : serviceDomain.getChild()) {
                        list.add(serviceChild);
                    }
                }
                personServiceList.setValue(list);
            }

        } else if (type.equals("enterpriseServer")) {
            List<ServiceDomain> enterpriseResultList = (List<ServiceDomain>) result;
            // Unlike "personServer", this branch checks only for null, so an empty result does
            // publish an empty list.
            if (result != null) {
                List<BaseCustomViewModel> list = new ArrayList<BaseCustomViewModel>();
                for (ServiceDomain serviceDomain : enterpriseResultList) {
                    for (ServiceChild serviceChild : serviceDomain.getChild()) {
                        list.add(serviceChild);
                    }
                }
                enterpriseServiceList.setValue(list);
            }

        } else if (type.equals("file")) {
            fileField.set(result.toString());
        } else if (type.equals("agent")) {
            // 经纪人详情
            Agent agent = (Agent) result;
            // Passes the cast agent through as-is, including null.
            agentLiveData.setValue(agent);
        } else if(type.equals("agentAdd")) {
            agentAddLiveData.setValue(true);
        }
    }

    /**
     * Completion comes back through onResult as "agentAdd".
     */
    public void submitAgent(int agentId, String con, String type, String name, String id, String industry) {
        // Forwards all arguments unchanged to the presenter.
        this.repository.addAgent(agentId, con, type, name, id, industry);
    }

    public void onBindEnterpriseClick(View view) {
        Intent intent = new Intent();
        intent.setClass(context, BindEnterpriseActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.at_from_right, R.anim.at_to_left);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call.
     */
    public void onCallClick(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        // NEW_TASK allows startActivity here because context is not cast to Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse("tel:" + "01012345678"));
        context.startActivity(intent);
    }

    /**
     * WebViewActivity receives the page address under the "web_url" extra.
     */
    public void onRecordClick(View view) {
        ((Activity) context).startActivity(new Intent(((Activity) context), WebViewActivity.class).putExtra("web_url", "http://www.beian.gov.cn/portal/index.do"));
    }

    public void openPersonService() {
        Intent intent = new Intent();
        // The receiving screen gets a fixed title under "userName".
        intent.putExtra("userName", "个人服务模块");
        intent.setClass(context, ChoosePersonServiceActivity.class);
        context.startActivity(intent);
    }


    public void openEnterpriseService(String title, String companyId) {
        Intent intent = new Intent();
        // Passes the company's title and id as string extras.
        intent.putExtra("companyName", title);
        intent.putExtra("companyId", companyId);
        intent.setClass(context, ChooseEnterpriseServiceActivity.class);
        context.startActivity(intent);
    }

    public void onKefuClick(View view) {
        ((Activity) context).startActivity(new Intent(((Activity) context), KefuActivity.class));
    }


    public void onPublishClick(View view) {
        // Uses the clicked view's context rather than the stored one.
        Activity activity = (Activity) view.getContext();
        // The checks run in order: no token sends the user to login first, and only a logged-in
        // user is checked for COMPANY_ID == -1.
        if (DataInfoKt.getTOKEN().isEmpty()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else if (DataInfoKt.getCOMPANY_ID() == -1) {
            // The toast uses the application's base context, not the Activity.
            ToastUtils.show(getApplication().getBaseContext(), "您还没有企业，请先创建企业");
        } else {
            activity.startActivity(new Intent(activity, PulishActivity.class));
        }
    }

    public void openUnbindEnterprise(EnterpriseDomain domain) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The whole EnterpriseDomain is sent as a Serializable under the key "data".
        bundle.putSerializable("data", domain);
        intent.putExtras(bundle);
        intent.setClass(context, UnbindEnterpriseActivity.class);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.at_from_right, R.anim.at_to_left);
    }

    public void onWalletClick(View view) {
        ((Activity) context).startActivity(new Intent(((Activity) context), WalletActivity.class));
    }

    public void onWalletFullClick(View view) {
        ((Activity) context).startActivity(new Intent(((Activity) context), com.rennonix.yepin.ui.activity.WalletActivity.class));
    }

    /**
     * Repeats the constructor's four loads. Enterprise services refresh indirectly, through the
     * "companies" result.
     */
    public void refreshData() {
        if (!DataInfoKt.getTOKEN().isEmpty()) {
            repository.loadInformation();
            repository.loadPersonServer();
            repository.loadCompanies();
            repository.loadAgent();
        }
    }


    public void onSettingClick(View view) {
        Activity activity = (Activity) context;
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }


    public void onServiceLicenceClick(View view) {
        Activity activity = (Activity) context;
        // Shares LicenceActivity with onBusinessLicenceClick; only the drawable id and the title
        // extra differ.
        activity.startActivity(new Intent(activity, LicenceActivity.class).putExtra("data", R.drawable.ic_service_license).putExtra("title", "服务许可"));
    }

    public void onUserInfoClick(View view) {
        ((Activity) context).startActivity(new Intent(((Activity) context), NewUserInformationActivity.class));
    }


    public void onBusinessLicenceClick(View view) {
        Activity activity = (Activity) context;
        activity.startActivity(new Intent(activity, LicenceActivity.class).putExtra("data", R.drawable.ic_business_license).putExtra("title", "营业执照"));
    }

    public void onVipClick(View view){
        Activity activity = (Activity) context;
        activity.startActivity(new Intent(activity, EnterpriseUpgradeVipActivity.class));
    }

    public void search(String readPath) {
        // Passes readPath to uploadAvatar; nothing else happens here.
        repository.uploadAvatar(readPath);
    }

}
