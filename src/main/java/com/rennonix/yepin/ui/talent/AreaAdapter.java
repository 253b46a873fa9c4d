/*
 * Single-choice list of AreaCityDoamin entries. A tap unchecks every row, checks the tapped one,
 * and redraws the list. It then reports the area name to a listener and posts it as an "area"
 * SearchEvent on the default EventBus. setListener supplies the listener after construction.
 */
package com.rennonix.yepin.ui.talent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.yepin.R;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomView;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import com.rennonix.yepin.base.mvvm.comm.BaseViewHolder;
import com.rennonix.yepin.base.mvvm.comm.CommomAdapter;
import com.rennonix.yepin.bean.SearchEvent;
import com.rennonix.yepin.databinding.ItemAreaBinding;
import com.rennonix.yepin.domain.AreaCityDoamin;

import org.greenrobot.eventbus.EventBus;

public class AreaAdapter extends CommomAdapter {
    public OnAreaSelectedListener listener;

    public class AreaItemView extends BaseCustomView<ItemAreaBinding, AreaCityDoamin> {
        public AreaItemView(Context context) {
            super(context);
        }

        @Override
        public int getViewLayoutId() {
            return R.layout.item_area;
        }

        @Override
        public void onItemClick(View view) {
            // Clears the check on every row in the enclosing adapter's data, so only the tapped
            // row stays checked.
            for (BaseCustomViewModel viewModel : getData()) {
                viewModel.setCheck(false);
            }
            getViewModel().setCheck(true);
            // Redraws every row, since the previous choice could be anywhere in the list.
            notifyDataSetChanged();
            // With no listener set, the SearchEvent is skipped too, while the check state has
            // still changed.
            if (listener != null) {
                listener.onSelected(getViewModel().getName());
                // The event carries the key "area" and the area's name.
                EventBus.getDefault().post(new SearchEvent("area", getViewModel().getName()));
            }
        }

        @Override
        public void setDataToView(AreaCityDoamin area) {
            // Hands the whole AreaCityDoamin to the binding; the item_area layout picks the fields
            // shown.
            getDataDinDing().setArea(area);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(new AreaItemView(parent.getContext()));
    }

    public void setListener(OnAreaSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnAreaSelectedListener {
        void onSelected(String area);
    }
}
