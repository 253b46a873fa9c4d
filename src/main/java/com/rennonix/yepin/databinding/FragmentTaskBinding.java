/*
 * Declares the task screen's binding surface: the views a task fragment uses directly, plus a
 * bindable TaskViewModel slot. The constructor forwards the binding component, root and local
 * field count to ViewDataBinding, then stores eight of the views it receives, which a subclass
 * supplies from its slot array.
 */
package com.rennonix.yepin.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.yepin.ui.work.task.TaskViewModel;
import com.rennonix.yepin.widget.text.SelectEnableFillText;

public abstract class FragmentTaskBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final SelectEnableFillText fillText0;

  @NonNull
  public final SelectEnableFillText fillText1;

  @NonNull
  public final SelectEnableFillText fillText2;

  @NonNull
  public final SelectEnableFillText fillText3;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView titleText;

  /**
   * Assigned by the subclass's setViewModel; it is the model that executeBindings reads.
   */
  @Bindable
  public TaskViewModel mViewModel;

  /**
   * The four tab parameters arrive in the order 2, 3, 0, 1, so a caller must follow this parameter
   * order, not the field order.
   */
  public FragmentTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawerLayout drawerLayout, FrameLayout frameContainer, View separatorView,
      LinearLayout typeLayout, RecyclerView recyclerView, SelectEnableFillText fillText2,
      SelectEnableFillText fillText3, SelectEnableFillText fillText0,
      SelectEnableFillText fillText1, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.fillText0 = fillText0;
    this.fillText1 = fillText1;
    this.fillText2 = fillText2;
    this.fillText3 = fillText3;
    this.recyclerView = recyclerView;
    this.separatorView = separatorView;
    this.titleText = titleText;
  }
}
