/*
 * Lists channel entries as grid cells, each built from the item_channel_choice layout with a
 * WorkChannelChildDomain bound into the layout's channel variable. The adapter makes one
 * ChoiceChennelView per view holder, and that view reports taps to whichever ChoiceChannelListener
 * the adapter holds at the moment of the tap. WorkFilterActivity puts this adapter in its first
 * grid, where a tap moves the channel into the user's own list.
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
import com.rennonix.yepin.databinding.ItemChannelChoiceBinding;
import com.rennonix.yepin.domain.workfilter.WorkChannelChildDomain;

public class ChoiceChannelAdapter extends CommomAdapter {

    /**
     * Read at each tap rather than captured when a cell is built, so setting it later still
     * reaches existing cells; while it is null, taps do nothing.
     */
    public ChoiceChannelListener clickListener;

    public static interface ChoiceChannelListener{
        void onChannelClick(BaseCustomViewModel model);
    }

    public void setClickListener(ChoiceChannelListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type i is not used, so every row gets the same kind of cell.
        ChoiceChennelView choiceChennelView = new ChoiceChennelView(viewGroup.getContext());
        return new BaseViewHolder(choiceChennelView);
    }

    public class ChoiceChennelView extends BaseCustomView<ItemChannelChoiceBinding, WorkChannelChildDomain> {


        public ChoiceChennelView(@NonNull Context context) {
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
            // The layout draws from this binding variable, so a recycled cell is refreshed by this
            // one call.
            getDataDinDing().setChannel(data);
        }

        @Override
        public int getViewLayoutId() {
            return R.layout.item_channel_choice;
        }
    }
}
