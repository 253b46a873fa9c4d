/*
 * Holds typed references to the views of a layout with an edit field, an image view, two plain
 * views and title, subtitle and submit texts, together with the MyAViewModel bound to it. A
 * concrete subclass supplies the views, already cast, through the constructor. The subclass then
 * drives updates through the mViewModel field.
 */
package com.rennonix.yepin.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.ui.anwser.my.MyAViewModel;

public abstract class ActivityMyAnserBinding extends ViewDataBinding {

    @NonNull
    public final EditText editText;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView submitView;

    @NonNull
    public final TextView titleView;

    /**
     * Written by the subclass's setViewModel, which then raises variable id 3.
     */
    @Bindable
    public MyAViewModel mViewModel;

    /**
     * Parameters arrive in the order the subclass pulls them from its bindings array. The count of
     * observed fields passes straight to ViewDataBinding.
     */
    public ActivityMyAnserBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText editText, ImageView imageView, View line1, View line2, LinearLayout resultView,
        TextView subtitleView, TextView submitView, RelativeLayout titleLayout,
        TextView titleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.imageView = imageView;
        this.line1 = line1;
        this.line2 = line2;
        this.subtitleView = subtitleView;
        this.submitView = submitView;
        this.titleView = titleView;
    }
}
