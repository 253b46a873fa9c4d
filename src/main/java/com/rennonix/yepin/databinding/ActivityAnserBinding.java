/*
 * Holds the views of a screen with a back image, a divider, a tab strip, a title and a view pager,
 * plus the AnserViewModel they bind to. A subclass supplies the looked-up views and handles
 * rebinding.
 */
package com.rennonix.yepin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.rennonix.yepin.ui.anwser.AnserViewModel;

public abstract class ActivityAnserBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final View divider;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  public AnserViewModel mViewModel;

  /**
   * Fields are filled by position from renamed arguments: divider takes splitLine and titleText
   * takes tvBarTitle.
   */
  public ActivityAnserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView, View splitLine, TabLayout tabLayout, RelativeLayout bar,
      TextView tvBarTitle, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.divider = splitLine;
    this.tabLayout = tabLayout;
    this.titleText = tvBarTitle;
    this.viewPager = viewPager;
  }
}
