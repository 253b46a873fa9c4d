/*
 * Declares the base binding for the talent search screen. It holds the views that screen code and
 * the binding reach by name, plus the TalentSearchViewModel that ActivityTalentSearchBindingImpl
 * binds to them. The constructor passes the observable field count to ViewDataBinding and stores
 * the views it is given; the implementation supplies them from its mapped bindings array.
 */
package com.rennonix.yepin.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.yepin.ui.search.talent.TalentSearchViewModel;

public abstract class ActivityTalentSearchBinding extends ViewDataBinding {

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final ImageView backView;

    @NonNull
    public final View dividerView;

    @NonNull
    public final RecyclerView rvHistory;

    @NonNull
    public final LinearLayout historyHeader;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView clearHistoryView;

    @NonNull
    public final TextView searchView;

    /**
     * Written by setViewModel in the implementation and read by executeBindings and by the inverse
     * text listener at the moment each runs.
     */
    @Bindable
    public TalentSearchViewModel mViewModel;

    public ActivityTalentSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView cancelView
        , EditText searchInput
        , ImageView backView
        , View dividerView
        , RecyclerView historyRecycler
        , LinearLayout historyLayout
        , LinearLayoutCompat searchBarLayout
        , RelativeLayout containerLayout
        , TextView titleView
            , TextView clearHistoryView, TextView searchView) {
        // The superclass is built first with the local observable field count (1 in the
        // implementation, for the keyword field) before any view field is stored.
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = cancelView;
        this.searchInput = searchInput;
        this.backView = backView;
        this.dividerView = dividerView;
        this.rvHistory = historyRecycler;
        this.historyHeader = historyLayout;
        this.titleView = titleView;
        this.clearHistoryView = clearHistoryView;
        this.searchView = searchView;
    }
}
