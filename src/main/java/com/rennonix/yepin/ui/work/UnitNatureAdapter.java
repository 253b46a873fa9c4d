/*
 * Lists company types as single-choice items bound to item_unit_nature, each a JobListCompanyType.
 * A tap unchecks all items, checks the tapped one and redraws the list. With a listener set, the
 * listener gets the item's note, while the default EventBus receives an AreaChangeEvent tagged
 * "unit" carrying the item's id. Without a listener the tap only moves the check mark.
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
import com.rennonix.yepin.bean.user.jobs.JobListCompanyType;
import com.rennonix.yepin.databinding.ItemUnitNatureBinding;

import org.jetbrains.annotations.NotNull;

import app.common.core.event.AreaChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class UnitNatureAdapter extends CommomAdapter {
    public OnUnitNatureSelectedListener listener;

    @NotNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(new UnitNatureItemView(parent.getContext()));
    }

    public class UnitNatureItemView extends BaseCustomView<ItemUnitNatureBinding, JobListCompanyType> {

        public UnitNatureItemView(Context context) {
            super(context);
        }

        @Override
        public void onItemClick(@NotNull View v) {
            for (BaseCustomViewModel old : getData()) {
                old.setCheck(false);
            }

            getViewModel().setCheck(true);
            notifyDataSetChanged();
            if (listener != null) {
                // The listener receives getNote() while subscribers to the "unit" event receive
                // getId(), so code on each side reads a different field of the same item.
                listener.onSelected(getViewModel().getNote());
                EventBus.getDefault().post(new AreaChangeEvent("unit", getViewModel().getId()));
            }
        }

        @Override
        public void setDataToView(@NonNull JobListCompanyType jobTypeDomain) {

            // The parameter named jobTypeDomain holds a company type; it is bound to the layout
            // through setCompanyType.
            getDataDinDing().setCompanyType(jobTypeDomain);
        }

        @Override
        public int getViewLayoutId() {
            return R.layout.item_unit_nature;
        }
    }

    public interface OnUnitNatureSelectedListener {
        void onSelected(String note);
    }

    public void setListener(OnUnitNatureSelectedListener listener) {
        this.listener = listener;
    }
}
