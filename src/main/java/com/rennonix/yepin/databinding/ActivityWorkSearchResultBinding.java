/*
 * Declares the view references and the bindable WorkSearchResultViewModel for the work search
 * result layout. ActivityWorkSearchResultBindingImpl builds it from a mapBindings array, passes
 * the views in through this constructor, and sets mViewModel through its setViewModel.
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
import com.rennonix.yepin.ui.search.work.child.WorkSearchResultViewModel;

public abstract class ActivityWorkSearchResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView searchIv;

  /**
   * Written by the Impl's setViewModel, which also marks dirty flag 0x2, notifies property 3 and
   * schedules a rebind. Each executeBindings pass and the inverse text listener read it once per
   * run.
   */
  @Bindable
  public WorkSearchResultViewModel mViewModel;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView emptyTips;

  @NonNull
  public final TextView searchTvCancel;

  public ActivityWorkSearchResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView searchIv, RecyclerView resultList, EditText searchEditText,
      LinearLayoutCompat mSearchLl, SmartRefreshLayout refreshLayout, RelativeLayout titleRl,
      TextView emptyTips, TextView searchTvCancel) {
    // The Impl passes 1 for _localFieldCount, which gives room to observe the single keyword
    // field.
    super(_bindingComponent, _root, _localFieldCount);
    this.searchIv = searchIv;
    this.resultList = resultList;
    this.searchEditText = searchEditText;
    this.refreshLayout = refreshLayout;
    this.emptyTips = emptyTips;
    this.searchTvCancel = searchTvCancel;
  }
}
