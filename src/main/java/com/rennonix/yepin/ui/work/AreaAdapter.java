/*
 * Lists city areas as single-choice items, each row binding one area to item_area. A tap marks
 * that row as the only checked entry and redraws the list. When a listener has been set, the area
 * name is reported both to that listener and as an "area" AreaChangeEvent on the default EventBus.
 * The listener is set after construction through setListener.
 */
package com.rennonix.yepin.ui.work;

import com.rennonix.yepin.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.rennonix.yepin.base.mvvm.comm.BaseCustomView;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import com.rennonix.yepin.base.mvvm.comm.BaseViewHolder;
import com.rennonix.yepin.base.mvvm.comm.CommomAdapter;
import com.rennonix.yepin.databinding.ItemAreaBinding;
import com.rennonix.yepin.domain.AreaCityDoamin;

import org.jetbrains.annotations.NotNull;

import app.common.core.event.AreaChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class AreaAdapter extends CommomAdapter {
    public OnAreaSelectedListener listener;

    @NotNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(new AreaItemView(parent.getContext()));
    }

    public class AreaItemView extends BaseCustomView<ItemAreaBinding, AreaCityDoamin> {
        public AreaItemView(Context context) {
            super(context);
        }

        @Override
        public void onItemClick(@NotNull View v) {
            // Clearing every item before checking the tapped one keeps at most one item checked.
            // notifyDataSetChanged then rebinds all rows, so the previous choice loses its mark.
            for (BaseCustomViewModel old : getData()) {
                old.setCheck(false);
            }

            getViewModel().setCheck(true);
            notifyDataSetChanged();
            // Without a listener the selection still changes visually, but no event is posted
            // either.
            if (listener != null) {
                listener.onSelected(getViewModel().getName());
                EventBus.getDefault().post(new AreaChangeEvent("area", getViewModel().getName()));
            }
        }

        @Override
        public void setDataToView(@NonNull AreaCityDoamin areaCityDoamin) {

            getDataDinDing().setArea(areaCityDoamin);
        }

        @Override
        public int getViewLayoutId() {
            return R.layout.item_area;
        }
    }

    public void setListener(OnAreaSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnAreaSelectedListener {
        void onSelected(String name);
    }
}
