/*
 * Drives the change-password page from an AlterPasswordViewModel. setViewModel and field
 * notifications set dirty bits and request a rebind; executeBindings then reads the two observable
 * strings, pushes them into the edit fields and repoints the click listeners. Text typed into a
 * field flows back through an InverseBindingListener into its ObservableField, and that field's
 * change notification returns through onFieldChange as a dirty bit. The three listener objects are
 * reused between rebinds; only their value changes.
 */
package com.rennonix.yepin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.rennonix.yepin.BR;
import com.rennonix.yepin.ui.user.password.AlterPasswordViewModel;

/**
 * Binds AlterPasswordViewModel to the change-password layout: the first field two-way with
 * viewModel.newPassword, the second with viewModel.confirmPassword, each toggle to its
 * visibility flip and the button to submit. Dirty bits: 1 newPassword, 2 confirmPassword,
 * 4 viewModel, 8 a full rebind.
 */
public class FragmentAlterPasswordBindingImpl extends FragmentAlterPasswordBinding {

    /**
     * Both are null because there are no included layouts and no views bound by id alone, so
     * mapBindings finds the six views only through their binding tags.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * The root LinearLayout is bindings[0]; it is kept here because the base class has no field
     * for it.
     */
    @NonNull
    public final android.widget.LinearLayout rootLayout;

    public OldToggleListener oldToggleListener;
    public NewToggleListener newToggleListener;
    public SubmitListener submitListener;

    /**
     * Copies oldPasswordEdit's text into viewModel.newPassword. With no view model or a null
     * field, the typed text is not stored anywhere.
     */
    public InverseBindingListener oldPasswordTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(oldPasswordEdit);
            AlterPasswordViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getNewPassword() != null) {
                viewModel.getNewPassword().set(text);
            }
        }
    };

    /**
     * Does the same for newPasswordEdit into confirmPassword. The set notifies the registered
     * field, onFieldChange raises bit 2, and the rebind writes the same text back into
     * newPasswordEdit.
     */
    public InverseBindingListener newPasswordTextWatcher = new InverseBindingListener() {
        @Override
        public void onChange() {
            String text = TextViewBindingAdapter.getTextString(newPasswordEdit);
            AlterPasswordViewModel viewModel = mViewModel;
            if (viewModel != null && viewModel.getConfirmPassword() != null) {
                viewModel.getConfirmPassword().set(text);
            }
        }
    };

    public long mDirtyFlags = 0xffffffffffffffffL;

    public FragmentAlterPasswordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public FragmentAlterPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 gives slot 0 to the newPassword field and slot 1 to
        // confirmPassword, matching updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.EditText) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.Button) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Once mapBindings has found each view, its binding tag is cleared; setRootTag then ties
        // the root to this binding.
        this.rootLayout.setTag(null);
        this.oldPasswordEdit.setTag(null);
        this.oldPasswordToggle.setTag(null);
        this.newPasswordEdit.setTag(null);
        this.newPasswordToggle.setTag(null);
        this.submitButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because bit 8 alone enables every block of
            // executeBindings, so no other pending bit is needed.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.viewModel is accepted; returning false for any other id tells the caller the
        // variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((AlterPasswordViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable AlterPasswordViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // mViewModel is assigned before the bit is raised, so the pass that follows reads the
            // new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // ObservableField.set notifies with BR._all, so any other field id is ignored;
        // localFieldId says which registered field changed.
        if (fieldId != BR._all) {
            return false;
        }
        switch (localFieldId) {
            case 0:
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            case 1:
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock lets a change that arrives during
            // binding set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AlterPasswordViewModel viewModel = mViewModel;
        String newPassword = null;
        String confirmPassword = null;
        OldToggleListener oldToggle = null;
        NewToggleListener newToggle = null;
        SubmitListener submit = null;
        // Mask 0xd is bits 1, 4 and 8. For example, typing into oldPasswordEdit leaves dirtyFlags
        // at 0x1, so only this block and the setText under the later 0xd check run. A new view
        // model (0x4) runs every block except the watcher one.
        if ((dirtyFlags & 0xdL) != 0) {
            ObservableField<String> field = viewModel != null ? viewModel.getNewPassword() : null;
            // Registers this binding on the current field as slot 0, replacing any earlier field;
            // passing null unregisters it.
            updateRegistration(0, field);
            if (field != null) {
                newPassword = field.get();
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ObservableField<String> field = viewModel != null ? viewModel.getConfirmPassword() : null;
            updateRegistration(1, field);
            if (field != null) {
                confirmPassword = field.get();
            }
        }
        // With no view model the three locals stay null, and the setOnClickListener calls below
        // remove the click handlers.
        if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
            oldToggle = (oldToggleListener == null ? (oldToggleListener = new OldToggleListener()) : oldToggleListener).setValue(viewModel);
            newToggle = (newToggleListener == null ? (newToggleListener = new NewToggleListener()) : newToggleListener).setValue(viewModel);
            submit = (submitListener == null ? (submitListener = new SubmitListener()) : submitListener).setValue(viewModel);
        }
        // The watchers are installed only on a full rebind, and the shown code sets bit 8 only in
        // invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.oldPasswordEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, oldPasswordTextWatcher);
            TextViewBindingAdapter.setTextWatcher(this.newPasswordEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, newPasswordTextWatcher);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.oldPasswordEdit, newPassword);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.newPasswordEdit, confirmPassword);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.oldPasswordToggle.setOnClickListener(oldToggle);
            this.newPasswordToggle.setOnClickListener(newToggle);
            this.submitButton.setOnClickListener(submit);
        }
    }

    public static class OldToggleListener implements View.OnClickListener {
        public AlterPasswordViewModel value;

        public OldToggleListener setValue(AlterPasswordViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller hand the result straight to
            // setOnClickListener and clear the handler.
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // value is non-null while this listener is attached, because executeBindings calls
            // setValue only with a non-null view model.
            this.value.toggleOldPasswordVisibility(view);
        }
    }

    public static class NewToggleListener implements View.OnClickListener {
        public AlterPasswordViewModel value;

        public NewToggleListener setValue(AlterPasswordViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.toggleNewPasswordVisibility(view);
        }
    }

    public static class SubmitListener implements View.OnClickListener {
        public AlterPasswordViewModel value;

        public SubmitListener setValue(AlterPasswordViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            this.value.submit(view);
        }
    }
}
