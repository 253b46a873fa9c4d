/*
 * Adapter for person-service rows that creates a ChoosePersonServiceView for each holder, all
 * sharing one click listener, and reorders its data list in place when a row is dragged.
 */
package com.rennonix.yepin.ui.service.person.view;

import android.view.ViewGroup;

import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import com.rennonix.yepin.base.mvvm.comm.BaseViewHolder;
import com.rennonix.yepin.base.mvvm.comm.CommomAdapter;

import java.util.Collections;
import java.util.List;

public class ServicePersonAdapter extends CommomAdapter {
    public ChoosePersonServiceView.OnPersonServiceClickListener listener;

    public ServicePersonAdapter(ChoosePersonServiceView.OnPersonServiceClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(new ChoosePersonServiceView(parent.getContext(), listener));
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        List<BaseCustomViewModel> data = getData();
        // Only an explicit false blocks the move; a null drag flag allows it, and the target row's
        // flag is not checked.
        if (data.get(fromPosition).drag != null && !data.get(fromPosition).drag) {
            return;
        }
        // Adjacent swaps shift the rows in between by one place: moving 1 to 3 swaps (1,2) and
        // then (2,3), so the rows from 2 and 3 end at 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(data, i, i + 1);
            }
        } else {

            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(data, i, i - 1);
            }
        }
        // One move notification matches the single item moved, as the rows between shift by one.
        notifyItemMoved(fromPosition, toPosition);
    }
}
