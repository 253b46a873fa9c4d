/*
 * Supplies the featured-channel grid. Each row is a ChoiceChennelView that binds one
 * WorkChannelChildDomain through the item_channel_choice layout. A tap passes the row's view model
 * to the ChoiceChannelItemListener; TalentFilterActivity uses that to move the item into the
 * selected list.
 */
package com.rennonix.yepin.ui.talent.filter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;

import com.rennonix.yepin.R;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomView;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import com.rennonix.yepin.base.mvvm.comm.BaseViewHolder;
import com.rennonix.yepin.base.mvvm.comm.CommomAdapter;
import com.rennonix.yepin.databinding.ItemChannelChoiceBinding;
import com.rennonix.yepin.domain.workfilter.WorkChannelChildDomain;

public class ChoiceChannelAdapter extends CommomAdapter {
    /**
     * Null until setListener is called; until then the check in onItemClick drops taps.
     */
    public ChoiceChannelItemListener listener;

    public interface ChoiceChannelItemListener {
        /**
         * @param model Typicall Item ViewData Model Type
         */
        void onItemClick(BaseCustomViewModel model);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row is the same view type, built from the parent's
        // context.
        return new BaseViewHolder(new ChoiceChennelView(parent.getContext()));
    }

    public void setListener(ChoiceChannelItemListener listener) {
        this.listener = listener;
    }

    public class ChoiceChennelView extends BaseCustomView<ItemChannelChoiceBinding, WorkChannelChildDomain> {

        public ChoiceChennelView(Context context) {
            super(context);
        }

        @Override
        public void onItemClick(View view) {
            if (listener != null) {
                // The bound model is passed instead of the View, so the listener can remove that
                // exact instance from its list.
                listener.onItemClick(getViewModel());
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void setDataToView(WorkChannelChildDomain data) {
            // The whole domain object goes to the binding's channel variable, and the layout reads
            // its fields from there.
            getDataDinDing().setChannel(data);
        }

        @Override
        public int getViewLayoutId() {
            return R.layout.item_channel_choice;
        }
    }
}
