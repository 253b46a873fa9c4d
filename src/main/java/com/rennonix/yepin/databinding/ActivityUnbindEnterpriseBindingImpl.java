/*
 * Binds an enterprise unbind screen to an EnterpriseDomain and an UnbindEnterpriseViewModel. Each
 * setter or observed change ORs a bit into mDirtyFlags and asks for a rebind. executeBindings then
 * takes those bits, clears them and updates only the views whose inputs changed. The phone
 * EditText is two-way: typed text goes back into the view model's phone ObservableField through
 * phoneTextAttrChanged, and a change to that field marks the phone text for rebinding. The confirm
 * and cancel buttons both end in _internalCallbackOnClick, which calls unbindOrTransfer with the
 * enterprise id and true or false.
 */
package com.rennonix.yepin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.qcloud.tim.demo.R;
import com.rennonix.yepin.domain.EnterpriseDomain;
import com.rennonix.yepin.ui.enterprise.unbind.UnbindEnterpriseViewModel;

import com.rennonix.yepin.generated.callback.OnClickListener;

public class ActivityUnbindEnterpriseBindingImpl extends ActivityUnbindEnterpriseBinding implements OnClickListener.Listener {

    /**
     * Always null, because the layout includes no other binding layouts.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids of views that carry no binding expression to their slots in the bindings
     * array; slots 8 to 11 become the app bar, toolbar and two text views handed to the
     * superclass.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Created once in the constructor with source id 1 and installed on the confirm button on the
     * first full rebind; cancelCallback works the same way with id 2.
     */
    @Nullable
    public final View.OnClickListener confirmCallback;
    @Nullable
    public final View.OnClickListener cancelCallback;
    // Writes the edited phone text back into viewModel.getPhone()
    public InverseBindingListener phoneTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the current text, then drops it silently if either the view model or its phone
            // field is null.
            String phoneText = TextViewBindingAdapter.getTextString(etPhone);
            UnbindEnterpriseViewModel viewModel = mViewModel;
            if (viewModel != null) {
                ObservableField<String> phone = viewModel.getPhone();
                if (phone != null) {
                    // Setting the field fires onChangeViewModelPhone, so the next rebind writes
                    // the same text back; TextViewBindingAdapter.setText skips text that already
                    // matches, which keeps this round trip from looping.
                    phone.set(phoneText);
                }
            }
        }
    };
    /**
     * Bits: 0x1 phone field changed, 0x2 enterprise set, 0x4 view model set, 0x8 full refresh. The
     * initial -1 is replaced by 0x8 as soon as the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297768, 8);
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.textView, 10);
        sViewsWithIds.put(2131297791, 11);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView actionImageView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final Button cancelButton;
    /**
     * Created lazily by executeBindings and reused; each rebind only points it at the current view
     * model.
     */
    public UnbindEnterpriseClickListener clickListener;

    public ActivityUnbindEnterpriseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 12 slots, one more than the highest slot index, 11, used
        // by the bindings.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    public ActivityUnbindEnterpriseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields: only the phone ObservableField, at local
        // id 0.
        super(bindingComponent, root, 1
                , (EditText) bindings[5]
                , (TextView) bindings[10]
                , (AppBarLayout) bindings[8]
                , (Toolbar) bindings[9]
                , (TextView) bindings[11]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        this.etPhone.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionImageView = (ImageView) bindings[1];
        this.actionImageView.setTag(null);
        this.contentLayout = (ConstraintLayout) bindings[2];
        this.contentLayout.setTag(null);
        this.confirmButton = (Button) bindings[6];
        this.confirmButton.setTag(null);
        this.cancelButton = (Button) bindings[7];
        this.cancelButton.setTag(null);
        this.licenseTextView.setTag(null);
        this.companyNameTextView.setTag(null);
        setRootTag(root);
        // These ids are the sourceId values that _internalCallbackOnClick switches on.
        confirmCallback = new OnClickListener(this, 1);
        cancelCallback = new OnClickListener(this, 2);
        // Sets the full-refresh bit so the first executeBindings runs every branch, including the
        // one-time listener setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x8 alone falls inside every mask that
            // executeBindings checks (0xa, 0xd, 0xc, 0x8).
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable ids 1 and 3 are the enterprise and the view model; any other id returns false
        // so the caller knows this layout lacks it. A value of the wrong type makes the cast throw
        // ClassCastException.
        if (1 == variableId) {
            setEnterprise((EnterpriseDomain) variable);
        }
        else if (3 == variableId) {
            setViewModel((UnbindEnterpriseViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setEnterprise(@Nullable EnterpriseDomain Enterprise) {
        // Stores the value before flagging it so the pending rebind sees it;
        // notifyPropertyChanged(1) informs observers of this binding's own enterprise property.
        this.mEnterprise = Enterprise;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setViewModel(@Nullable UnbindEnterpriseViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the slot that executeBindings fills with the phone field through
                // updateRegistration.
                return onChangeViewModelPhone((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelPhone(ObservableField<String> ViewModelPhone, int fieldId) {
        // ObservableField.set reports field id 0 for a whole-value change; other ids are ignored
        // and return false, so no rebind is scheduled.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the bits under the lock means a change arriving mid-bind sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String enterpriseCompanyname = null;
        ObservableField<String> viewModelPhone = null;
        UnbindEnterpriseClickListener viewModelClickListener = null;
        EnterpriseDomain enterprise = mEnterprise;
        UnbindEnterpriseViewModel viewModel = mViewModel;
        String enterpriseLicense = null;
        String viewModelPhoneGet = null;

        // 0xa is the enterprise bit 0x2 or the full refresh 0x8. With a null enterprise both
        // strings stay null and the two text views are cleared.
        if ((dirtyFlags & 0xaL) != 0) {
                if (enterprise != null) {
                    enterpriseCompanyname = enterprise.getCompanyname();
                    enterpriseLicense = enterprise.getLicense();
                }
        }
        // 0xd covers the phone field (0x1), the view model (0x4) and a full refresh (0x8). For
        // example, a typed change alone gives 0x1 & 0xd = 0x1, so the phone text is re-read.
        if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    viewModelPhone = viewModel.getPhone();
                }
                // Re-points local field 0 at the current phone field and removes the listener from
                // any previous field; a null view model leaves nothing observed.
                updateRegistration(0, viewModelPhone);

                if (viewModelPhone != null) {
                    viewModelPhoneGet = viewModelPhone.get();
                }
            // 0xc leaves out 0x1, so a phone-only change keeps the image's existing listener
            // instead of rebuilding it.
            if ((dirtyFlags & 0xcL) != 0) {
                    if (viewModel != null) {
                        // bind returns null for a null view model, so the image loses its listener
                        // rather than keeping one that would call into null.
                        viewModelClickListener = ((clickListener == null) ? (clickListener = new UnbindEnterpriseClickListener()) : clickListener).bind(viewModel);
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.etPhone, viewModelPhoneGet);
        }
        // Only a full refresh installs the text watcher and the button callbacks; they never
        // change afterwards, so later partial rebinds skip them.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.etPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, phoneTextAttrChanged);
            this.confirmButton.setOnClickListener(confirmCallback);
            this.cancelButton.setOnClickListener(cancelCallback);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.actionImageView.setOnClickListener(viewModelClickListener);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.licenseTextView, enterpriseLicense);
            TextViewBindingAdapter.setText(this.companyNameTextView, enterpriseCompanyname);
        }
    }

    // sourceId 1 is the confirm button, 2 the cancel button
    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // Both cases need a view model and an enterprise, and a click does nothing if either is
        // null. Source 1 passes true to unbindOrTransfer and source 2 passes false.
        switch(sourceId) {
            case 1:
                EnterpriseDomain enterprise = mEnterprise;
                UnbindEnterpriseViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    if (enterprise != null) {
                        viewModel.unbindOrTransfer(enterprise.getId(),true);
                    }
                }
                break;
            case 2:
                EnterpriseDomain enterprise1 = mEnterprise;
                UnbindEnterpriseViewModel viewModel1 = mViewModel;
                if (viewModel1 != null) {
                    if (enterprise1 != null) {
                        viewModel1.unbindOrTransfer(enterprise1.getId(),false);
                    }
                }
                break;
        }
    }

    /**
     * Adapts the view model's closeView to View.OnClickListener. onClick relies on bind having
     * received a non-null view model, which holds because bind otherwise returns null and
     * executeBindings then installs null.
     */
    public static class UnbindEnterpriseClickListener implements View.OnClickListener{
        public UnbindEnterpriseViewModel value;

        @Override
        public void onClick(View arg0) {
            this.value.closeView(arg0);
        }

        public UnbindEnterpriseClickListener bind(UnbindEnterpriseViewModel viewModel) {
            this.value = viewModel;
            return  viewModel==null ? null : this;
        }
    }
}
