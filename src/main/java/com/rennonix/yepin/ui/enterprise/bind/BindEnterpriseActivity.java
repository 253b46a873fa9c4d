/*
 * Looks up an enterprise by credit code and lets the user bind to it. The screen observes two
 * LiveData fields of its view model: enterpriseLiveData decides which layouts are visible, and
 * bindResultLiveData closes the screen once a bind succeeds. The view model is built here with
 * this Activity as its context, which its confirm step casts back to an Activity. Clearing the
 * input field hides the bind controls again.
 */
package com.rennonix.yepin.ui.enterprise.bind;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.rennonix.yepin.App;
import com.rennonix.yepin.R;
import com.rennonix.yepin.base.mvvm.BaseActivity;
import com.rennonix.yepin.databinding.ActivityBindEnterpriseBinding;
import com.rennonix.yepin.domain.EnterpriseDomain;

@RequiresApi(api = Build.VERSION_CODES.N)
public class BindEnterpriseActivity extends BaseActivity<ActivityBindEnterpriseBinding, BindEnterpriseViewModel> {

    /**
     * Stays true until the first null enterprise arrives. That first null is the value the view
     * model seeds in its constructor, delivered when observation starts, and it must not reveal
     * the bind controls.
     */
    public boolean firstLoad = true;

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_bind_enterprise;
    }

    @Override
    public int getVariableId() {
        return 3;
    }

    @Override
    public BindEnterpriseViewModel createViewModel() {
        // Passes this Activity as the context so the view model can start the edit screen from
        // confirm.
        return new BindEnterpriseViewModel(App.Companion.getInstance(), this);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit holds the background and slides this screen out to
        // the right.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }

    private void showEnterpriseInfo(EnterpriseDomain enterprise) {
        binding.cancelButton.setVisibility(View.VISIBLE);
        // A found enterprise shows its details and the cancel button and hides the bind controls.
        // A null result hides the details and the cancel button. It shows the bind layout and
        // confirm button except on the very first null.
        if (enterprise != null) {
            binding.setEnterprise(enterprise);
            binding.titleLayout.setVisibility(View.VISIBLE);
            binding.bottomLayout.setVisibility(View.GONE);
            binding.cancelButton.setVisibility(View.VISIBLE);
            binding.confirmButton.setVisibility(View.GONE);
        } else {
            // The initial empty result keeps the bottom views hidden
            binding.titleLayout.setVisibility(View.GONE);
            binding.bottomLayout.setVisibility(firstLoad ? View.GONE : View.VISIBLE);
            binding.cancelButton.setVisibility(View.GONE);
            binding.confirmButton.setVisibility(firstLoad ? View.GONE : View.VISIBLE);
            firstLoad = false;
        }
    }

    private void onBindResult(Boolean done) {
        // Only true closes the screen; false leaves it open.
        if (done) {
            finish();
        }
    }


    @Override
    public void onInitialized() {
        viewModel.enterpriseLiveData.observe(this, enterprise -> showEnterpriseInfo(enterprise));
        viewModel.bindResultLiveData.observe(this, done -> onBindResult(done));
        binding.inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an emptied field hides the controls. Typing again does not bring them back;
                // a new search result does.
                if (s.length() == 0) {
                    binding.bottomLayout.setVisibility(View.GONE);
                    binding.confirmButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
