/*
 * Supplies the grid of the user's selected channels. Each row is a MyChennelView that binds one
 * WorkChannelChildDomain through the item_my_channel layout. A tap passes the row's view model to
 * the MyChannelItemListener; in TalentFilterActivity that either opens the channel or takes it out
 * of the selection, depending on the item's operator and del values.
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
import com.rennonix.yepin.databinding.ItemMyChannelBinding;
import com.rennonix.yepin.domain.workfilter.WorkChannelChildDomain;

public class MyChannelAdapter extends CommomAdapter {
    /**
     * Null until setListener is called; until then the check in onItemClick drops taps.
     */
    public MyChannelItemListener listener;

    public interface MyChannelItemListener {
        /**
         * @param model Typicall Item ViewData Model Type
         *
         */
        void onItemClick(BaseCustomViewModel model);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row is a MyChennelView.
        return new BaseViewHolder(new MyChennelView(parent.getContext()));
    }

    public void setListener(MyChannelItemListener listener) {
        this.listener = listener;
    }

    public class MyChennelView extends BaseCustomView<ItemMyChannelBinding, WorkChannelChildDomain> {

        public MyChennelView(Context context) {
            super(context);
        }

        @Override
        public void onItemClick(View view) {
            if (listener != null) {
                // The bound model is passed, not the View, so the handler can read its fields and
                // remove that instance.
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
            return R.layout.item_my_channel;
        }
    }
}
