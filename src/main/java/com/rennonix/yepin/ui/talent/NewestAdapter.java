/*
 * Single-choice list of JobTypeDomain entries. A tap unchecks every row, checks the tapped one,
 * and redraws the list. It then gives the entry's name to a listener and posts a "newest"
 * SearchEvent on the default EventBus. The event carries the entry's type value rather than its
 * name. setListener supplies the listener after construction.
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
import com.rennonix.yepin.databinding.ItemJobTypeBinding;
import com.rennonix.yepin.domain.JobTypeDomain;

import org.greenrobot.eventbus.EventBus;

public class NewestAdapter extends CommomAdapter {
    public OnNewestSelectedListener listener;

    public class NewestItemView extends BaseCustomView<ItemJobTypeBinding, JobTypeDomain> {
        public NewestItemView(Context context) {
            super(context);
        }

        @Override
        public int getViewLayoutId() {
            return R.layout.item_job_type;
        }

        @Override
        public void onItemClick(View view) {
            // getData() is the enclosing adapter's data; clearing every row first keeps just the
            // tapped row checked.
            for (BaseCustomViewModel viewModel : getData()) {
                viewModel.setCheck(false);
            }
            getViewModel().setCheck(true);
            // Redraws every row, because the row that lost its check may be anywhere in the list.
            notifyDataSetChanged();
            // No listener means no SearchEvent either, though the check state has already changed.
            if (listener != null) {
                listener.onSelected(getViewModel().getName());
                // The listener receives getName() while the event carries getType(), so the shown
                // label and the search key can differ.
                EventBus.getDefault().post(new SearchEvent("newest", getViewModel().getType()));
            }
        }

        @Override
        public void setDataToView(JobTypeDomain jobTypeDomain) {
            // Hands the JobTypeDomain to the binding; the item_job_type layout decides what is
            // shown.
            getDataDinDing().setJobType(jobTypeDomain);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(new NewestItemView(parent.getContext()));
    }

    public void setListener(OnNewestSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnNewestSelectedListener {
        void onSelected(String newest);
    }
}
