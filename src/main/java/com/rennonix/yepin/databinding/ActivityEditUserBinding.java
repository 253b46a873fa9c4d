/*
 * Holds final references to the profile form's views and the bindable UserInfoEditViewModel. The
 * constructor forwards the component, root and local field count to ViewDataBinding, then keeps
 * sixteen of the twenty views it receives. The view model reaches mViewModel only through the
 * abstract setViewModel, which accepts null.
 */
package com.rennonix.yepin.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.rennonix.yepin.ui.login.userInfo.UserInfoEditViewModel;

/**
 * Base binding for the profile form shown after the first login: avatar, name, gender and
 * birthday, with the submit button. The constructor takes the views in the order the Impl
 * passes them.
 */
public abstract class ActivityEditUserBinding extends ViewDataBinding {
    @NonNull
    public final Button submitButton;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView avatarPlaceholder;
    @NonNull
    public final TextView genderText;
    @NonNull
    public final EditText nameEditText;
    @NonNull
    public final TextView birthdayText;
    @NonNull
    public final FrameLayout maleView;
    @NonNull
    public final FrameLayout femaleView;
    @NonNull
    public final ShapeableImageView avatarView;
    /**
     * maleCheck is typed as a plain View while femaleCheck is a RelativeLayout, so code that
     * treats the two alike can use only View methods.
     */
    @NonNull
    public final View maleCheck;
    @NonNull
    public final RelativeLayout femaleCheck;
    @NonNull
    public final TextView avatarHint;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvShowSexIcon;
    @NonNull
    public final TextView tvName;
    /**
     * name is a TextView separate from nameEditText and tvName; the constructor also receives
     * nameLabel but does not keep it.
     */
    @NonNull
    public final TextView name;

    @Bindable
    public UserInfoEditViewModel mViewModel;

    public ActivityEditUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button submitButton, ImageView avatarImage, ImageView avatarPlaceholder,
            TextView genderText, EditText nameEditText, TextView birthdayText,
            FrameLayout maleView, FrameLayout femaleView, ShapeableImageView avatarView,
            ShapeableImageView avatarFrame, View maleCheck, RelativeLayout femaleCheck,
            TextView avatarHint, AppBarLayout frontView, Toolbar toolbar, TextView tvShowSexIcon,
            TextView tvName, TextView nameLabel, TextView tvSex, TextView name) {
        // Several neighbouring parameters share a type (TextView, FrameLayout,
        // ShapeableImageView), so the compiler cannot catch an argument passed in the wrong slot.
        // avatarFrame, frontView, nameLabel and tvSex are accepted but not stored, so removing one
        // also changes the argument list the caller passes.
        super(_bindingComponent, _root, _localFieldCount);
        this.submitButton = submitButton;
        this.avatarImage = avatarImage;
        this.avatarPlaceholder = avatarPlaceholder;
        this.genderText = genderText;
        this.nameEditText = nameEditText;
        this.birthdayText = birthdayText;
        this.maleView = maleView;
        this.femaleView = femaleView;
        this.avatarView = avatarView;
        this.maleCheck = maleCheck;
        this.femaleCheck = femaleCheck;
        this.avatarHint = avatarHint;
        this.toolbar = toolbar;
        this.tvShowSexIcon = tvShowSexIcon;
        this.tvName = tvName;
        this.name = name;
    }

    public abstract void setViewModel(@Nullable UserInfoEditViewModel viewModel);
}
