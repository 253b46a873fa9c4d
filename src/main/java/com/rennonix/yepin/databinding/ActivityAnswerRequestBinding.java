package com.rennonix.yepin.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.rennonix.yepin.ui.anwser.anser.AViewModel;

/**
 * Holds the question screen's views: the question (title, category, asker, text) and its replies.
 */
public abstract class ActivityAnswerRequestBinding extends ViewDataBinding {
  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView topicText;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView nicknameText;

  @Bindable
  public AViewModel mViewModel;

  /**
   * Views are matched by position, as ActivityAnswerRequestBindingImpl passes them: title is stored
   * as topicText, topicName as categoryText, ivThumb as avatarImage, userName as nicknameText.
   */
  public ActivityAnswerRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView content, TextView empty, ImageView imageView, ShapeableImageView ivThumb, View line,
      RecyclerView recyclerView, TextView title, TextView top, RelativeLayout topBar,
      TextView topicName, TextView tvBarTitle, TextView userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentText = content;
    this.emptyView = empty;
    this.imageView = imageView;
    this.avatarImage = ivThumb;
    this.recyclerView = recyclerView;
    this.topicText = title;
    this.categoryText = topicName;
    this.nicknameText = userName;
  }
}
