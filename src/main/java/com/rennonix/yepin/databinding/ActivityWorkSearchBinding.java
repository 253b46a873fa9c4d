/*
 * Abstract base for the work search screen's binding. It holds direct references to the search
 * field, the result list, and the empty and action text views, plus the bindable
 * WorkSearchViewModel; a subclass supplies the views from the mapped layout.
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

import com.rennonix.yepin.ui.search.work.WorkSearchViewModel;

public abstract class ActivityWorkSearchBinding extends ViewDataBinding {

    /**
     * Marked bindable so a subclass setter can notify observers when the view model changes.
     */
    @Bindable
    public WorkSearchViewModel viewModel;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final EditText searchEditText;
    @NonNull
    public final ImageView clearImageView;
    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView resultRecyclerView;
    @NonNull
    public final TextView emptyTextView;
    @NonNull
    public final TextView searchTextView;
    @NonNull
    public final TextView cancelTextView;


    /**
     * Takes eleven views but keeps eight: layoutHot, contentLayout and layoutCenter are accepted
     * and stored in no field, so they are not reachable through this binding.
     */
    public ActivityWorkSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
                , TextView titleView
                , EditText searchEditText
                , ImageView clearImageView
                , View divider
                , RecyclerView resultRecyclerView
                , LinearLayout layoutHot
                , LinearLayoutCompat contentLayout
                , RelativeLayout layoutCenter
                , TextView emptyTextView
                , TextView searchTextView
                , TextView cancelTextView
    ) {
        // Forwards the observable slot count to ViewDataBinding before any view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.searchEditText = searchEditText;
        this.clearImageView = clearImageView;
        this.divider = divider;
        this.resultRecyclerView = resultRecyclerView;
        this.emptyTextView = emptyTextView;
        this.searchTextView = searchTextView;
        this.cancelTextView = cancelTextView;
    }


}
