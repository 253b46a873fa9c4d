/*
 * Single-choice list of AreaCityDoamin.Child entries. A tap clears every row's check, checks the
 * tapped row, and redraws the list. It then gives the row's name to a listener and posts it as an
 * "area" SearchEvent on the default EventBus. The listener is set after construction through
 * setListener.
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
import com.rennonix.yepin.databinding.ItemAddressBinding;
import com.rennonix.yepin.domain.AreaCityDoamin;

import org.greenrobot.eventbus.EventBus;

public class AddressAdapter extends CommomAdapter {
    public OnAddressSelectedListener listener;

    public class AddressItemView extends BaseCustomView<ItemAddressBinding, AreaCityDoamin.Child> {
        public AddressItemView(Context context) {
            super(context);
        }

        @Override
        public void onItemClick(View view) {
            // getData() is the enclosing adapter's list, reached from this inner view class;
            // clearing every row first leaves only the tapped one checked.
            for (BaseCustomViewModel viewModel : getData()) {
                viewModel.setCheck(false);
            }
            getViewModel().setCheck(true);
            // Redraws every row, since any of them may have lost its check.
            notifyDataSetChanged();
            // Without a listener neither the callback nor the event fires, though the check state
            // has already changed.
            if (listener != null) {
                listener.onSelected(getViewModel().getName());
                // Posts under the key "area", the same key AreaAdapter uses, with the row's name
                // as value.
                EventBus.getDefault().post(new SearchEvent("area", getViewModel().getName()));
            }
        }

        @Override
        public void setDataToView(AreaCityDoamin.Child child) {
            // Only sets the binding variable; the item_address layout decides what is shown.
            getDataDinDing().setChild(child);
        }

        @Override
        public int getViewLayoutId() {
            return R.layout.item_address;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(new AddressItemView(parent.getContext()));
    }

    public void setListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnAddressSelectedListener {
        void onSelected(String address);
    }
}
