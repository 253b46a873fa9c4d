/*
 * Supplies the grid of other, non-featured channels. Each row is a WantChennelView that binds one
 * WorkChannelChildDomain through the item_want_channel layout. A tap passes the row's view model
 * to the WantChannelItemListener; TalentFilterActivity uses that to move the item into the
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
import com.rennonix.yepin.databinding.ItemWantChannelBinding;
import com.rennonix.yepin.domain.workfilter.WorkChannelChildDomain;

public class WantChannelAdapter extends CommomAdapter {
    /**
     * Null until setListener is called; until then the check in onItemClick drops taps.
     */
    public WantChannelItemListener listener;

    public interface WantChannelItemListener {
        /**
         * @param model Typicall Item ViewData Model Type
         */
        void onItemClick(BaseCustomViewModel model);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row is a WantChennelView built from the parent's context.
        return new BaseViewHolder(new WantChennelView(parent.getContext()));
    }

    public void setListener(WantChannelItemListener listener) {
        this.listener = listener;
    }

    public class WantChennelView extends BaseCustomView<ItemWantChannelBinding, WorkChannelChildDomain> {

        public WantChennelView(Context context) {
            super(context);
        }

        @Override
        public void onItemClick(View view) {
            if (listener != null) {
                // The bound model is passed instead of the View, so the listener can remove that
                // exact instance from the others list.
                listener.onItemClick(getViewModel());
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void setDataToView(WorkChannelChildDomain data) {
            getDataDinDing().setChannel(data);
        }

        @Override
        public int getViewLayoutId() {
            return R.layout.item_want_channel;
        }
    }
}
