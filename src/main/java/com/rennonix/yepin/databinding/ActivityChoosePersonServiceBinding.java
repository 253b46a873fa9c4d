/*
 * Holds the view references and the bindable view-model slot for the person service chooser
 * screen. The generated Impl subclass finds the views in the inflated layout and passes them to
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
import com.rennonix.yepin.ui.service.person.model.ChoosePersonServiceViewModel;

public abstract class ActivityChoosePersonServiceBinding extends ViewDataBinding {

    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;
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
     * to attach the firstText and secondText click listeners.
     */
    @Bindable
    public ChoosePersonServiceViewModel mViewModel;

    public ActivityChoosePersonServiceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView firstText, TextView secondText, RecyclerView firstList, RecyclerView secondList
        , SmartRefreshLayout refreshLayout, LinearLayout listLayout, Toolbar toolbar
        ) {
        // _localFieldCount sets how many observable slots the base class allocates; the Impl
        // passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstList = firstList;
        this.secondList = secondList;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }
}
