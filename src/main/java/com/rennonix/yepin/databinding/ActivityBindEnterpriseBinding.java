/*
 * Declares the views of the enterprise-binding screen and two bindable variables, an
 * EnterpriseDomain and a BindEnterpriseViewModel, for a subclass to fill and bind. The subclass
 * passes its looked-up views to the constructor, which stores them in fields by position, and it
 * must implement setEnterprise.
 */
package com.rennonix.yepin.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.rennonix.yepin.domain.EnterpriseDomain;
import com.rennonix.yepin.ui.enterprise.bind.BindEnterpriseViewModel;

public abstract class ActivityBindEnterpriseBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView statusText;

  @Bindable
  public EnterpriseDomain mEnterprise;

  @Bindable
  public BindEnterpriseViewModel mViewModel;

  /**
   * Fields take renamed arguments: confirmButton from btnConfirm, cancelButton from btnNext,
   * avatarImage from image, nameText from nicknameText, inputEdit from postEdit, bottomLayout from
   * understandLayout and titleLayout from companyLayout.
   */
  public ActivityBindEnterpriseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnConfirm, Button btnNext, ShapeableImageView image,
      TextView nicknameText, EditText postEdit, LinearLayout understandLayout,
      RelativeLayout companyLayout, FrameLayout imageLayout, LinearLayoutCompat nicknameLayout,
      TextView statusText, AppBarLayout bar, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = btnConfirm;
    this.cancelButton = btnNext;
    this.avatarImage = image;
    this.nameText = nicknameText;
    this.inputEdit = postEdit;
    this.bottomLayout = understandLayout;
    this.titleLayout = companyLayout;
    this.statusText = statusText;
  }

  /**
   * Left abstract so that each subclass decides how an enterprise, which may be null, is stored
   * and rebound.
   */
  public abstract void setEnterprise(@Nullable EnterpriseDomain enterprise);
}
