/*
 * Adapter for both service grids: each holder wraps a new ChooseEnterpriseServiceView that shares
 * the adapter's tap listener, and onItemMove reorders the backing list during a drag.
 */
package com.rennonix.yepin.ui.service.enterprise.view;

import android.view.ViewGroup;

import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import com.rennonix.yepin.base.mvvm.comm.BaseViewHolder;
import com.rennonix.yepin.base.mvvm.comm.CommomAdapter;

import java.util.Collections;
import java.util.List;

public class ServiceEnterpriseAdapter extends CommomAdapter {
    public ChooseEnterpriseServiceView.ItemListener listener;
    public ServiceEnterpriseAdapter(ChooseEnterpriseServiceView.ItemListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(new ChooseEnterpriseServiceView(parent.getContext(), listener));
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        List<BaseCustomViewModel> data = getData();

        if (data.get(fromPosition).drag != null && !data.get(fromPosition).drag) {//不可拖动
            return;
        }

        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        // Reports a single move so the grid animates it instead of rebinding everything.
        notifyItemMoved(fromPosition, toPosition);
    }
}
