/*
 * Shows the user's own channels as grid cells from the item_my_channel layout, binding each
 * WorkChannelChildDomain into the layout's channel variable. Each view holder wraps a new
 * MyChennelView. Because it is an inner class, its clicks reach the adapter's current
 * MyChannelListener. WorkFilterActivity puts this adapter in its second grid. There a tap either
 * opens the channel or moves it back out of the list, depending on the item's operator flag.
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
import com.rennonix.yepin.databinding.ItemMyChannelBinding;
import com.rennonix.yepin.domain.workfilter.WorkChannelChildDomain;

public class MyChannelAdapter extends CommomAdapter {

    /**
     * Set through setClickListener and read on every tap; null means taps are ignored.
     */
    public MyChannelListener clickListener;

    public static interface MyChannelListener{
        void onChannelClick(BaseCustomViewModel model);
    }

    public void setClickListener(MyChannelListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        MyChennelView myChennelView = new MyChennelView(viewGroup.getContext());
        return new BaseViewHolder(myChennelView);
    }

    public class MyChennelView extends BaseCustomView<ItemMyChannelBinding, WorkChannelChildDomain> {


        public MyChennelView(@NonNull Context context) {
            super(context);
        }

        @Override
        public void onItemClick(View view) {
            // The model is passed on as the base type, and the activity casts it back to
            // WorkChannelChildDomain.
            if (clickListener != null){
                clickListener.onChannelClick(getViewModel());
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
