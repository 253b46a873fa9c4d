/*
 * Holder whose item view is the ICustomView itself (the constructor casts it to View) and which
 * forwards each item model to its setData.
 */
package com.rennonix.yepin.base.mvvm.comm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import lib.mvvm.app.base.ui.custom.ICustomView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public ICustomView customView;

    public BaseViewHolder(ICustomView customView) {
        super((View) customView);
        this.customView = customView;
    }

    public void bindData(BaseCustomViewModel viewModel) {
        customView.setData(viewModel);
    }
}
