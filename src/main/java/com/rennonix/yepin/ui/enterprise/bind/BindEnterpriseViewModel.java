/*
 * Holds the credit-code input and works through an EnterpriseBinder presenter, which reports back
 * through onResult with an action tag. A "search" result is published on enterpriseLiveData. A
 * "bind" result shows a toast and sets bindResultLiveData to true, and the Activity then closes
 * itself. bindEnterprise starts the search from the typed code, selectEnterprise binds by numeric
 * id, and confirm opens the enterprise edit screen at index 0.
 */
package com.rennonix.yepin.ui.enterprise.bind;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.rennonix.yepin.base.mvvm.BaseViewModel;
import com.rennonix.yepin.domain.EnterpriseDomain;
import com.rennonix.yepin.ui.activity.enterprise.info.edit.EnterpriseInfoEditActivity;

import app.base.callback.Callback2;
import app.common.ToastUtils;
import app.presenter.enterprise.EnterpriseBinder;

@RequiresApi(api =  Build.VERSION_CODES.N)
public class BindEnterpriseViewModel extends BaseViewModel<EnterpriseBinder> implements Callback2<Object> {

    public EnterpriseBinder presenter;
    /**
     * Starts as an empty string rather than null, which bindEnterprise relies on when it calls
     * isEmpty on the value.
     */
    public ObservableField<String> creditCode = new ObservableField<>("");

    public MutableLiveData<EnterpriseDomain> enterpriseLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> bindResultLiveData = new MutableLiveData<>();

    /**
     * Must be an Activity, because confirm casts it to start the edit screen.
     */
    public Context context;

    public BindEnterpriseViewModel(@NonNull Application application, Context context) {
        super(application);
        // Seeded with null so an observer receives an initial value; the Activity treats this
        // first null as the initial load.
        enterpriseLiveData.setValue(null);
        presenter = new EnterpriseBinder(this);
        this.context = context;
    }

    @Override
    public void onResult(Object data, String action) {
        // Action tags other than "search" and "bind" are ignored.
        if (action.equals("search")) {
            if (data != null) {
                // Search data is cast to EnterpriseDomain; null means no match and clears the
                // enterprise shown on screen.
                enterpriseLiveData.setValue((EnterpriseDomain) data);
            } else {
                enterpriseLiveData.setValue(null);
            }
        } else if (action.equals("bind")) {
            ToastUtils.show(getApplication().getBaseContext(), "綁定成功！");
            bindResultLiveData.setValue(true);
        }
    }

    public void closeView(View view) {
        Activity activity = (Activity) view.getContext();
        activity.finish();
    }

    public ObservableField<String> getCreditCode() {
        return creditCode;
    }

    public void confirm(){
        Activity activity = (Activity) this.context;
        activity.startActivity(new Intent(activity, EnterpriseInfoEditActivity.class).putExtra("index",0));
    }
    public void bindEnterprise(View view) {
        // An empty code returns silently, with no message and no search.
        if (creditCode.get().isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(getCreditCode().get())) {
            ToastUtils.show(view.getContext(), "信用代码错误！");
        } else {
            presenter.searchEnterprise(getCreditCode().get());
        }
    }

    public void selectEnterprise(String text) {
        // text must be a decimal integer such as "42"; something like "12a" makes parseInt throw
        // NumberFormatException.
        presenter.bindEnterprise(Integer.parseInt(text));
    }
}
