/*
 * Keeps final references to ten of the wallet layout's twelve views, plus the bindable
 * WalletViewModel in the field viewModel. The constructor passes the component, root and local
 * field count up to ViewDataBinding before storing the views. The abstract setViewModel is left
 * for the subclass to implement.
 */
package com.rennonix.yepin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.ui.activity.wallet.WalletViewModel;

/**
 * Base binding for the personal wallet layout: the bound views and the bindable WalletViewModel,
 * which ActivityWalletBindingImpl fills in.
 */
public abstract class ActivityWalletBinding extends ViewDataBinding {



    @NonNull
    public final TextView iActionLayout;

    @NonNull
    public final ImageView backImageView;

    /**
     * line1 and line2 are typed as plain View, so only View methods apply to them without a cast.
     */
    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final TextView referenceInfoTextView;

    @NonNull
    public final TextView referenceInfoTwoTextView;

    @NonNull
    public final TextView userTaskTextView;

    @NonNull
    public final TextView tvTaskMoney;

    @NonNull
    public final TextView tvBalance;

    @NonNull
    public final TextView tvBarTitle;

    @Bindable
    public WalletViewModel viewModel;

    /**
     * The parameter order is fixed; ActivityWalletBindingImpl passes its casts in exactly this
     * order.
     */
    public ActivityWalletBinding(Object _bindingComponent, View _root, int _localFieldCount,
        RelativeLayout appBar, CardView cv1, TextView iActionLayout, ImageView backImageView,
        View line1, View line2, TextView referenceInfoTextView, TextView referenceInfoTwoTextView,
        TextView userTaskTextView, TextView tvTaskMoney, TextView tvBalance, TextView tvBarTitle) {
        // appBar and cv1 are accepted but dropped. The six TextViews from referenceInfoTextView to
        // tvBarTitle arrive in a row, so only their order keeps each on its own field.
        super(_bindingComponent, _root, _localFieldCount);
        this.iActionLayout = iActionLayout;
        this.backImageView = backImageView;
        this.line1 = line1;
        this.line2 = line2;
        this.referenceInfoTextView = referenceInfoTextView;
        this.referenceInfoTwoTextView = referenceInfoTwoTextView;
        this.userTaskTextView = userTaskTextView;
        this.tvTaskMoney = tvTaskMoney;
        this.tvBalance = tvBalance;
        this.tvBarTitle = tvBarTitle;
    }

    /**
     * The bindable field this backs is named viewModel, without the m prefix the other bindings
     * use.
     */
    public abstract void setViewModel(WalletViewModel viewModel);
}
