/*
 * Abstract base for the work filter screen's binding, holding direct references to its views and
 * the bindable view model; a subclass reads the views from the mapped layout and passes them to
 * the constructor.
 */
package com.rennonix.yepin.databinding;

import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.rennonix.yepin.ui.work.filter.WorkFilterViewModel;

public abstract class ActivityWorkFilterBinding extends ViewDataBinding {

    /**
     * Set through the subclass's setViewModel, which also flags a rebind and notifies property
     * observers.
     */
    @Bindable
    public WorkFilterViewModel viewModel;
    @NonNull
    public final RecyclerView firstRecyclerView;
    @NonNull
    public final TextView firstTitle;
    @NonNull
    public final RecyclerView secondRecyclerView;
    @NonNull
    public final TextView secondTitle;
    @NonNull
    public final RecyclerView thirdRecyclerView;
    @NonNull
    public final TextView thirdTitle;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView confirmTextView;


    /**
     * The appbarLayout argument is accepted but kept in no field, so callers cannot reach the app
     * bar through this binding.
     */
    public ActivityWorkFilterBinding(Object _bindingComponent, View _root, int _localFieldCount
                , AppBarLayout appbarLayout
                , RecyclerView firstRecyclerView
                , TextView firstTitle
                , RecyclerView secondRecyclerView
                , TextView secondTitle
                , RecyclerView thirdRecyclerView
                , TextView thirdTitle
                , Toolbar toolbar
                , TextView confirmTextView
    ) {
        // _localFieldCount tells the base class how many observable slots to allocate.
        super(_bindingComponent, _root, _localFieldCount);
        this.firstRecyclerView = firstRecyclerView;
        this.firstTitle = firstTitle;
        this.secondRecyclerView = secondRecyclerView;
        this.secondTitle = secondTitle;
        this.thirdRecyclerView = thirdRecyclerView;
        this.thirdTitle = thirdTitle;
        this.toolbar = toolbar;
        this.confirmTextView = confirmTextView;
    }


}
