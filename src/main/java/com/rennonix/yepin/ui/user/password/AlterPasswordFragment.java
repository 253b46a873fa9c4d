/*
 * Screen for setting a new password. It binds the layout to its view model, mirrors the two
 * visibility flags onto the password fields and their eye icons, and reacts to a successful
 * update. Observers are registered in onInitialized. LiveData hands a new observer its current
 * value, so the constructor's initial flags are applied at once, while the initial false success
 * value does nothing. On success it clears the session and returns to the main screen.
 */
package com.rennonix.yepin.ui.user.password;

import com.rennonix.yepin.R;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.rennonix.yepin.App;
import com.rennonix.yepin.base.mvvm.BaseFragment;
import com.rennonix.yepin.bean.DataInfoKt;
import com.rennonix.yepin.bean.IdentityChangeEvent;
import com.rennonix.yepin.databinding.FragmentAlterPasswordBinding;
import com.rennonix.yepin.ui.activity.MainActivity;

import app.common.LogoutHelper;
import app.common.RxBus;
import app.common.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class AlterPasswordFragment extends BaseFragment<FragmentAlterPasswordBinding, AlterPasswordViewModel> {

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_alter_password;
    }

    @Override
    public int getVariableId() {
        return 3;
    }

    @Override
    public void onInitialized() {
        viewModel.oldPasswordVisible.observe(this, aBoolean -> updateOldPasswordVisibility(aBoolean));
        viewModel.newPasswordVisible.observe(this, aBoolean -> updateNewPasswordVisibility(aBoolean));
        viewModel.updateSuccess.observe(this, aBoolean -> handleUpdateResult(aBoolean));
    }

    private void updateOldPasswordVisibility(Boolean isVisible) {
        // A true flag selects the masked password input type and a false one the visible-password
        // type. For example, after one toggle from the initial true, the text becomes readable.
        binding.oldPasswordEdit.setInputType(isVisible ?
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        // The icon is picked with the flag inverted: masked fields show ic_eye_close and visible
        // ones show ic_eye_open.
        Drawable drawable = getContext().getResources().getDrawable(!isVisible ?
                R.mipmap.ic_eye_open : R.mipmap.ic_eye_close);

        // setCompoundDrawables draws nothing for a drawable without bounds, so the intrinsic size
        // is set first.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        binding.oldPasswordToggle.setCompoundDrawables(null, null, drawable, null);
    }

    private void updateNewPasswordVisibility(Boolean isVisible) {
        // Same mapping as for the old-password field, driven by the separate new-password flag.
        binding.newPasswordEdit.setInputType(isVisible ?
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

        Drawable drawable = getContext().getResources().getDrawable(!isVisible ?
                R.mipmap.ic_eye_open : R.mipmap.ic_eye_close);

        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        binding.newPasswordToggle.setCompoundDrawables(null, null, drawable, null);
    }

    private void handleUpdateResult(Boolean isSuccess) {
        if (isSuccess) {
            ToastUtils.show(getContext(), "更新密码成功");
            // Resets the stored company id to -1 and logs out. It then announces the logout on
            // both RxBus and EventBus before leaving, so listeners elsewhere see the change.
            DataInfoKt.setCOMPANY_ID(-1);
            LogoutHelper.logout(App.Companion.getAppContext());
            RxBus.Companion.getInstance().post("logout_ed", "");
            IdentityChangeEvent identityChangeEvent = new IdentityChangeEvent();
            EventBus.getDefault().post(identityChangeEvent);


            // Starts MainActivity with extra "index" set to 0, then finishes the host activity so
            // back does not return to this form.
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.putExtra("index", 0);
            startActivity(intent);
            getActivity().finish();
        }
    }

    @Override
    public AlterPasswordViewModel createViewModel() {
        return new AlterPasswordViewModel(App.Companion.getInstance());
    }
}
