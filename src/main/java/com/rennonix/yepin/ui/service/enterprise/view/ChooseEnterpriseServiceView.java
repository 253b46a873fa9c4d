/*
 * One grid cell for a ServiceChild: it binds the item into the item layout and reports taps to the
 * listener given by its adapter.
 */
package com.rennonix.yepin.ui.service.enterprise.view;

import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.annotation.RequiresApi;

import com.rennonix.yepin.R;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomView;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import com.rennonix.yepin.databinding.ItemEnterpriseServiceBinding;
import com.rennonix.yepin.domain.ServiceChild;

public class ChooseEnterpriseServiceView extends BaseCustomView<ItemEnterpriseServiceBinding, ServiceChild> {

    /**
     * One call per tapped cell, carrying that cell's model; the activities cast it to
     * ServiceChild.
     */
    public interface ItemListener {
        void onSelected(BaseCustomViewModel model);
    }

    public ItemListener listener;
    public ChooseEnterpriseServiceView(Context ctx, ItemListener listener) {
        super(ctx);
        this.listener = listener;
    }

    @Override
    public int getViewLayoutId() {
        return R.layout.item_enterprise_service;
    }

    @Override
    public void onItemClick(View v) {
        // Passes the model currently held by the cell, so a recycled cell reports its current
        // item.
        listener.onSelected(getViewModel());
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void setDataToView(ServiceChild data) {
        // The item layout gets the whole ServiceChild through the binding returned by
        // getDataDinDing.
        getDataDinDing().setService(data);
    }
}
