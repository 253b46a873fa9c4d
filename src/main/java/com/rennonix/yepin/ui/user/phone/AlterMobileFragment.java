/*
 * Shows the change-mobile layout with an otherwise empty view model. onInitialized registers
 * nothing, so the screen has no behavior beyond what the layout binds. It returns the same
 * variable id, 3, as the password fragment.
 */
package com.rennonix.yepin.ui.user.phone;

import com.rennonix.yepin.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.rennonix.yepin.App;
import com.rennonix.yepin.base.mvvm.BaseFragment;
import com.rennonix.yepin.databinding.FragmentAlterMobileBinding;

public class AlterMobileFragment extends BaseFragment<FragmentAlterMobileBinding, AlterMobilViewModel> {
    @Override
    public AlterMobilViewModel createViewModel() {
        return new AlterMobilViewModel(App.Companion.getInstance());
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_alter_mobile;
    }

    @Override
    public int getVariableId() {
        return 3;
    }
}
