/*
 * Row view for one ServiceChild: it uses the item_person_service layout, hands the item to its
 * data binding, and forwards a tap to the listener given at construction.
 */
package com.rennonix.yepin.ui.service.person.view;

import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.rennonix.yepin.R;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomView;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import com.rennonix.yepin.databinding.ItemPersonServiceBinding;
import com.rennonix.yepin.domain.ServiceChild;

public class ChoosePersonServiceView extends BaseCustomView<ItemPersonServiceBinding, ServiceChild> {
    public OnPersonServiceClickListener listener;

    public ChoosePersonServiceView(Context context, OnPersonServiceClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.item_person_service;
    }

    @Override
    public void onItemClick(View view) {
        // No null check here, so whoever builds the view must pass a listener; it receives this
        // row's bound model.
        listener.onPersonServiceClick(getViewModel());
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void setDataToView(ServiceChild serviceChild) {
        // Only sets the binding variable; the layout decides what is shown.
        getDataDinDing().setServiceChild(serviceChild);
    }

    /**
     * 服务点击事件
     */
    public interface OnPersonServiceClickListener {
        /**
         * Receives the tapped row's model, typed as BaseCustomViewModel.
         */
        void onPersonServiceClick(BaseCustomViewModel viewModel);
    }
}
