/*
 * Runs unbind or transfer requests through a PersonBindingHandler presenter, which calls onResult
 * when one completes. Any result clears the stored company id to -1 and sets actionDoneLiveData to
 * true, which the Activity uses to close. The type tag only picks the toast text. The phone field
 * holds the transfer target typed in the layout.
 */
package com.rennonix.yepin.ui.enterprise.unbind;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.rennonix.yepin.base.mvvm.BaseViewModel;
import com.rennonix.yepin.bean.DataInfoKt;

import app.base.callback.Callback2;
import app.common.CommonUtils;
import app.common.ToastUtils;
import app.presenter.binding.PersonBindingHandler;

@RequiresApi(api = Build.VERSION_CODES.N)
public class UnbindEnterpriseViewModel extends BaseViewModel<PersonBindingHandler> implements Callback2<Object> {

    public PersonBindingHandler presenter;

    public UnbindEnterpriseViewModel(@NonNull Application application) {
        super(application);
        presenter = new PersonBindingHandler(this);
    }

    public MutableLiveData<Boolean> actionDoneLiveData = new MutableLiveData<>();
    public ObservableField<String> phone = new ObservableField<>();


    @Override
    public void onResult(Object object, String type) {
        actionDoneLiveData.setValue(true);
        // -1 is written for every result type, since both unbind and transfer leave this user
        // without the company.
        DataInfoKt.setCOMPANY_ID(-1);
        if (type.equals("unbind")) {
            ToastUtils.show(getApplication().getBaseContext(), "解绑成功！");
        } else if (type.equals("transfer")) {
            ToastUtils.show(getApplication().getBaseContext(), "转移成功！");
        }
    }

    public void closeView(View view) {
        Activity activity = (Activity) view.getContext();
        activity.finish();
    }

    public ObservableField<String> getPhone() {
        return phone;
    }

    /**
     * userId must parse as an int, for example "42". Unbind needs nothing more. Transfer also
     * needs phone to pass isPhoneNumber; otherwise only a toast is shown and no request is sent.
     */
    public void unbindOrTransfer(String userId, boolean unbind) {
        if (unbind) {
            presenter.unbind(Integer.parseInt(userId));
        } else {
            if (CommonUtils.Companion.isPhoneNumber(phone.get())) {
                presenter.transferBinding(Integer.parseInt(userId), phone.get());
            } else {
                ToastUtils.show(getApplication().getBaseContext(), "请输入正确手机号");
            }

        }
    }
}
