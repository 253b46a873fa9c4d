/*
 * Lists salary options as single-choice items bound to item_salary. A tap unchecks every item,
 * checks the tapped one and calls notifyDataSetChanged, so only that item shows as selected. When
 * a listener is set, the salary name goes to it and to the default EventBus as an AreaChangeEvent
 * tagged "salary". Without a listener nothing is posted.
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
import com.rennonix.yepin.databinding.ItemSalaryBinding;
import com.rennonix.yepin.domain.SalaryDomain;

import org.jetbrains.annotations.NotNull;

import app.common.core.event.AreaChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class SalaryAdapter extends CommomAdapter {
    public OnSalarySelectedListener listener;
    @NotNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(new SalaryItemView(parent.getContext()));
    }

    public class SalaryItemView extends BaseCustomView<ItemSalaryBinding, SalaryDomain> {
        public SalaryItemView(Context context) {
            super(context);
        }

        @Override
        public void onItemClick(@NotNull View v) {
            // The full reset before checking keeps the one-selection rule even if several items
            // arrived already checked in the data.
            for (BaseCustomViewModel old : getData()) {
                old.setCheck(false);
            }

            getViewModel().setCheck(true);
            notifyDataSetChanged();
            // The listener check also guards the EventBus post, so the event depends on
            // setListener having been called.
            if (listener != null) {
                listener.onSelected(getViewModel().getName());
                EventBus.getDefault().post(new AreaChangeEvent("salary", getViewModel().getName()));
            }
        }

        @Override
        public void setDataToView(@NonNull SalaryDomain salaryDomain) {

            getDataDinDing().setSalary(salaryDomain);
        }

        @Override
        public int getViewLayoutId() {
            return R.layout.item_salary;
        }
    }

    public void setListener(SalaryAdapter.OnSalarySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSalarySelectedListener {
        void onSelected(String name);
    }
}
