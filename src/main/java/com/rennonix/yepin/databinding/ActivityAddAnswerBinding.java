/*
 * Holds the views of the add-answer screen and the view model variable they bind to. A subclass
 * looks the views up and passes them into the constructor, and ViewDataBinding drives the
 * rebinding.
 */
package com.rennonix.yepin.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.ui.anwser.add.AddAnswerViewModel;

public abstract class ActivityAddAnswerBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView countText;

  @NonNull
  public final EditText titleEdit;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final TextView hintText;

  /**
   * Stays null until the subclass's setViewModel stores a model, which the next binding pass then
   * reads.
   */
  @Bindable
  public AddAnswerViewModel mViewModel;

  /**
   * Each view goes into the field at the matching position, so hintText receives the view passed
   * in as tvBarTitle. In the subclass, that view is array slot 3.
   */
  public ActivityAddAnswerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, EditText contentEdit, ImageView imageView, LinearLayout linearLayout,
      TextView countText, EditText titleEdit, RelativeLayout hintLayout, TextView submitText,
      TextView tvBarTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.contentEdit = contentEdit;
    this.imageView = imageView;
    this.countText = countText;
    this.titleEdit = titleEdit;
    this.submitText = submitText;
    this.hintText = tvBarTitle;
  }
}
