/*
 * Holds the view references and the bindable view-model slot for the enterprise service chooser
 * screen. The generated Impl subclass finds the views in the inflated layout and hands them to
 * this constructor, and its setViewModel writes mViewModel.
 */
package com.rennonix.yepin.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.rennonix.yepin.ui.service.enterprise.model.ChooseEnterpriseServiceViewModel;

public abstract class ActivityChooseEnterpriseServiceBinding extends ViewDataBinding {

    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final RecyclerView firstList;
    @NonNull
    public final RecyclerView secondList;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final Toolbar toolbar;

    /**
     * The Impl's setViewModel writes this field and raises a dirty bit; executeBindings reads it
     * to attach the two text-view click listeners.
     */
    @Bindable
    public ChooseEnterpriseServiceViewModel mViewModel;

    public ActivityChooseEnterpriseServiceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView firstText, TextView secondText, TextView thirdText, RecyclerView firstList
        , RecyclerView secondList, SmartRefreshLayout refreshLayout, LinearLayout listLayout
        , Toolbar toolbar) {
        // _localFieldCount sets how many observable slots the base class allocates; the Impl
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.firstList = firstList;
        this.secondList = secondList;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }
}
