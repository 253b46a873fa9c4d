/*
 * Single-choice list of GenreJob industries. A tap unchecks every row, checks the tapped one, and
 * redraws the list. It then passes the industry name to a listener and posts an "industry"
 * SearchEvent on the default EventBus. Unlike the name-based adapters, the event carries the
 * industry id. setListener supplies the listener after construction.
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
import com.rennonix.yepin.bean.GenreJob;
import com.rennonix.yepin.bean.SearchEvent;
import com.rennonix.yepin.databinding.ItemIndustryBinding;

import org.greenrobot.eventbus.EventBus;

public class IndustryAdapter extends CommomAdapter {
    public OnIndustrySelectedListener listener;

    public class IndustryItemView extends BaseCustomView<ItemIndustryBinding, GenreJob> {
        public IndustryItemView(Context context) {
            super(context);
        }

        @Override
        public int getViewLayoutId() {
            return R.layout.item_industry;
        }

        @Override
        public void onItemClick(View view) {
            // getData() is the enclosing adapter's list; unchecking every row first leaves only
            // the tapped one checked.
            for (BaseCustomViewModel viewModel : getData()) {
                viewModel.setCheck(false);
            }
            getViewModel().setCheck(true);
            // Redraws every row, since the earlier choice may sit anywhere in the list.
            notifyDataSetChanged();
            // Without a listener the event is not posted, while the check state has still changed.
            if (listener != null) {
                listener.onSelected(getViewModel().getName());
                // The listener gets the name, but the event gets the id as a string, e.g. an id of
                // 7 is posted as "7".
                EventBus.getDefault().post(new SearchEvent("industry",String.valueOf(getViewModel().getId())));
            }
        }

        @Override
        public void setDataToView(GenreJob genreJob) {
            // Hands the GenreJob to the binding; the item_industry layout decides what is shown.
            getDataDinDing().setJob(genreJob);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(new IndustryItemView(parent.getContext()));
    }

    public void setListener(OnIndustrySelectedListener listener) {
        this.listener = listener;
    }

    public interface OnIndustrySelectedListener {
        void onSelected(String industry);
    }
}
