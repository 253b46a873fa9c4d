/*
 * Declares the base binding for the talent search result screen. It holds the back, keyword,
 * search and title views, the result RecyclerView and the refresh layout, plus the
 * TalentSearchResultViewModel that ActivityTalentSearchResultBindingImpl binds. The constructor
 * passes the observable field count to ViewDataBinding and stores the views it gets from the
 * implementation's bindings array.
 */
package com.rennonix.yepin.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.rennonix.yepin.ui.search.talent.child.TalentSearchResultViewModel;

public abstract class ActivityTalentSearchResultBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backView;

    /**
     * Receives the view passed as resultRecycler, which the implementation takes from bindings
     * slot 9.
     */
    @NonNull
    public final RecyclerView rvResult;

    @NonNull
    public final EditText keywordInput;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView searchView;

    /**
     * Written by setViewModel in the implementation and read by executeBindings and the inverse
     * text listener at the moment each runs.
     */
    @Bindable
    public TalentSearchResultViewModel mViewModel;

    public ActivityTalentSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView backView
        , RecyclerView resultRecycler
        , EditText keywordInput
        , LinearLayoutCompat searchBarLayout
        , SmartRefreshLayout refreshLayout
        , RelativeLayout containerLayout
        , TextView titleView
            , TextView searchView) {
        // The superclass is built first with the local observable field count (1 in the
        // implementation, for the keyword field).
        super(_bindingComponent, _root, _localFieldCount);
        this.backView = backView;
        this.rvResult = resultRecycler;
        this.keywordInput = keywordInput;
        this.refreshLayout = refreshLayout;
        this.titleView = titleView;
        this.searchView = searchView;
    }
}
