/*
 * Single-choice list of GenreBean degree options. A tap unchecks every row, checks the tapped one,
 * and redraws the list. It then gives the option's name to a listener and posts it as a "degree"
 * SearchEvent on the default EventBus. setListener supplies the listener after construction.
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
import com.rennonix.yepin.bean.GenreBean;
import com.rennonix.yepin.bean.SearchEvent;
import com.rennonix.yepin.databinding.ItemDegreeBinding;

import org.greenrobot.eventbus.EventBus;

public class DegreeAdapter extends CommomAdapter {
    public OnDegreeSelectedListener listener;

    public class DegreeItemView extends BaseCustomView<ItemDegreeBinding, GenreBean> {
        public DegreeItemView(Context context) {
            super(context);
        }

        @Override
        public int getViewLayoutId() {
            return R.layout.item_degree;
        }

        @Override
        public void onItemClick(View view) {
            // getData() is the enclosing adapter's list; unchecking all rows first leaves just the
            // tapped row checked.
            for (BaseCustomViewModel viewModel : getData()) {
                viewModel.setCheck(false);
            }
            getViewModel().setCheck(true);
            // Redraws every row, because the previously checked row may be anywhere in the list.
            notifyDataSetChanged();
            // If no listener is set, the SearchEvent is not posted either, although the new check
            // still shows.
            if (listener != null) {
                listener.onSelected(getViewModel().getName());
                // Posts the key "degree" with the option's display name, not an id.
                EventBus.getDefault().post(new SearchEvent("degree", getViewModel().getName()));
            }
        }

        @Override
        public void setDataToView(GenreBean genreBean) {
            // Hands the GenreBean to the binding; the item_degree layout decides what is shown.
            getDataDinDing().setGenre(genreBean);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(new DegreeItemView(parent.getContext()));
    }

    public void setListener(OnDegreeSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnDegreeSelectedListener {
        void onSelected(String degree);
    }
}
