/*
 * Binds each ShareDialogBean to a list cell that shows its name and icon, sizing the cells so four
 * fit across the screen.
 */
package com.rennonix.yepin.ui.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rennonix.yepin.R;
import com.rennonix.yepin.bean.ShareDialogBean;

import app.common.CommonUtils;

import java.util.List;

public class ShareDialogAdapter extends BaseQuickAdapter<ShareDialogBean, BaseViewHolder> {
    public ShareDialogAdapter(int layoutResId, @Nullable List<ShareDialogBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ShareDialogBean item) {
        // Width is the screen width minus 22dp, divided by 4 with integer division. On a 1080px
        // screen where dpToPx(22.0F) gives 66px, (1080 - 66) / 4 = 253px.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams((getContext().getResources().getDisplayMetrics().widthPixels - CommonUtils.Companion.dpToPx(22.0F)) / 4, RecyclerView.LayoutParams.WRAP_CONTENT);
        params.topMargin = CommonUtils.Companion.dpToPx(15.0F);
        params.bottomMargin = CommonUtils.Companion.dpToPx(15.0F);
        helper.getView(R.id.txt_status).setLayoutParams(params);

        // getImg is passed to setImageResource, so it must hold a drawable resource id.
        helper.setText(R.id.share_title, item.getName()).setImageResource(R.id.share_icon, item.getImg());

    }
}
