/*
 * Declares the bound views and the single data variable of a company list item, so callers reach
 * child views through typed final fields instead of lookups. The constructor hands the root view
 * and the count of observed fields to ViewDataBinding and stores the child views it is given.
 * setEnterprise is left to a subclass, which records the EnterpriseDomain and schedules a rebind
 * that pushes its values into these views.
 */
package com.rennonix.yepin.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.rennonix.yepin.domain.EnterpriseDomain;

public abstract class ItemMineConayBinding extends ViewDataBinding {
    /**
     * Current item data; null is allowed and makes the implementation hide the card.
     */
    @Bindable
    public EnterpriseDomain mEnterprise;
    @NonNull
    public final CheckedTextView checkToggle;
    @NonNull
    public final TextView companyName;
    @NonNull
    public final CardView cardContainer;
    @NonNull
    public final TextView contactText;
    @NonNull
    public final ShapeableImageView logoImage;
    @NonNull
    public final RecyclerView serviceList;
    @NonNull
    public final TextView setmealEndText;
    @NonNull
    public final TextView setmealIdText;

    /**
     * The int is the number of observed local fields; the implementation passes 0.
     */
    public ItemMineConayBinding(Object obj, View view, int i, ShapeableImageView view2, TextView textView, CheckedTextView checkedTextView, LinearLayout linearLayout, RelativeLayout relativeLayout, RecyclerView recyclerView, CardView cardView, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, i);
        this.logoImage = view2;
        this.companyName = textView;
        this.checkToggle = checkedTextView;
        this.serviceList = recyclerView;
        this.cardContainer = cardView;
        this.setmealIdText = textView2;
        this.contactText = textView3;
        this.setmealEndText = textView4;
    }

    public abstract void setEnterprise(@Nullable EnterpriseDomain enterpriseDomain);
}
