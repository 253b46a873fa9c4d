/*
 * Lists job types as single-choice items bound to item_job_type. A tap clears the check on every
 * item, checks the tapped one and redraws the list. If a listener is set, it receives the type's
 * name, while the EventBus AreaChangeEvent tagged "work" carries the type value instead of the
 * name. setListener may be called at any time; until then, taps only change the selection.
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
import com.rennonix.yepin.databinding.ItemJobTypeBinding;
import com.rennonix.yepin.domain.JobTypeDomain;

import org.jetbrains.annotations.NotNull;

import app.common.core.event.AreaChangeEvent;

import org.greenrobot.eventbus.EventBus;

public class JobTypeAdapter extends CommomAdapter {
    public OnJobTypeSelectedListener listener;

    @NotNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(new JobTypeItemView(parent.getContext()));
    }

    public void setListener(JobTypeAdapter.OnJobTypeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnJobTypeSelectedListener {
        void onSelected(String name);
    }

    public class JobTypeItemView extends BaseCustomView<ItemJobTypeBinding, JobTypeDomain> {
        public JobTypeItemView(Context context) {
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
                listener.onSelected(getViewModel().getName());
                // Subscribers get getType() under the "work" key rather than the name given to the
                // listener, so the two receivers see different values for the same tap.
                EventBus.getDefault().post(new AreaChangeEvent("work", getViewModel().getType()));
            }
        }

        @Override
        public void setDataToView(@NonNull JobTypeDomain jobTypeDomain) {

            getDataDinDing().setJobType(jobTypeDomain);
        }

        @Override
        public int getViewLayoutId() {
            return R.layout.item_job_type;
        }
    }
}
