/*
 * Holds typed references to a filter screen's views: three RecyclerViews, reset and submit texts,
 * a toolbar and two further texts. It also holds the TalentFilterViewModel bound to it. A concrete
 * subclass passes the views in through the constructor, and ViewDataBinding receives the
 * component, root and observed-field count.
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
import com.rennonix.yepin.ui.talent.filter.TalentFilterViewModel;

public abstract class ActivityTalentFilterBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView filterRecycler;

    @NonNull
    public final TextView resetView;

    @NonNull
    public final RecyclerView sortRecycler;

    @NonNull
    public final TextView submitView;

    @NonNull
    public final RecyclerView categoryRecycler;

    @NonNull
    public final TextView textView21;

    /**
     * This is the platform android.widget.Toolbar type, so the view passed in must be of that
     * class.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView tvBarTitle;

    @Bindable
    public TalentFilterViewModel mViewModel;

    /**
     * Some parameter names differ from the fields they fill: talentRecyclerView is stored as
     * categoryRecycler and tvSave as tvBarTitle. A subclass must supply views in this parameter
     * order, not by field name. appBar is accepted but not stored.
     */
    public ActivityTalentFilterBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppBarLayout appBar, RecyclerView filterRecycler, TextView resetView,
        RecyclerView sortRecycler, TextView submitView, RecyclerView talentRecyclerView,
        TextView textView21, Toolbar toolbar, TextView tvSave) {
        super(_bindingComponent, _root, _localFieldCount);
        this.filterRecycler = filterRecycler;
        this.resetView = resetView;
        this.sortRecycler = sortRecycler;
        this.submitView = submitView;
        this.categoryRecycler = talentRecyclerView;
        this.textView21 = textView21;
        this.toolbar = toolbar;
        this.tvBarTitle = tvSave;
    }
}
