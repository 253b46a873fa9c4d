/*
 * Shows channels the user may still add, using the item_want_channel layout with each
 * WorkChannelChildDomain bound into its channel variable. onCreateViewHolder wraps a new
 * WantChennelView per holder. That view, being an inner class, checks the adapter's
 * WantChannelListener on every tap and passes its model on. WorkFilterActivity places the adapter
 * in its third grid, where a tap moves the channel into the user's own list and resubmits the
 * selection.
 */
package com.rennonix.yepin.ui.work.filter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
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
     * Looked up when a tap happens, not when the cell is made; a null value makes the tap a no-op.
     */
    public WantChannelListener clickListener;

    public static interface WantChannelListener{
        void onChannelClick(BaseCustomViewModel model);
    }

    public void setClickListener(WantChannelListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        WantChennelView wantChennelView = new WantChennelView(viewGroup.getContext());
        return new BaseViewHolder(wantChennelView);
    }

    public class WantChennelView extends BaseCustomView<ItemWantChannelBinding, WorkChannelChildDomain> {


        public WantChennelView(@NonNull Context context) {
            super(context);
        }

        @Override
        public void onItemClick(View view) {
            if (clickListener != null){
                clickListener.onChannelClick(getViewModel());
            }
        }

        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void setDataToView(WorkChannelChildDomain data) {
            // Binding the domain object into the layout's channel variable is all a cell needs to
            // redraw.
            getDataDinDing().setChannel(data);
        }

        @Override
        public int getViewLayoutId() {
            return R.layout.item_want_channel;
        }
    }
}
