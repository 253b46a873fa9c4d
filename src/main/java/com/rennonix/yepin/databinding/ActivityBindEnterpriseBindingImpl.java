/*
 * Connects an enterprise record and a bind-enterprise view model to this screen's views, batching
 * updates through bits in mDirtyFlags. The setters and the observed credit-code field set bits and
 * request a rebind. executeBindings later takes and clears those bits under the lock, then updates
 * only the views whose inputs changed. Text typed into inputEdit or nameText2 is written back into
 * the view model's credit-code field by the inverse listeners, which marks that field dirty again.
 * Button clicks go through numbered callbacks to _internalCallbackOnClick, while the two image
 * clicks go to small listener objects that hold the current view model.
 */
package com.rennonix.yepin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.tim.demo.R;
import com.rennonix.yepin.domain.EnterpriseDomain;
import com.rennonix.yepin.ui.enterprise.bind.BindEnterpriseViewModel;

import app.base.common.ui.binding.adapter.ImageBindingAdapter;
import com.rennonix.yepin.generated.callback.OnClickListener;

/**
 * Binds the enterprise and viewModel variables to this screen. Confirm and cancel clicks are
 * routed back through _internalCallbackOnClick.
 */
public class ActivityBindEnterpriseBindingImpl extends ActivityBindEnterpriseBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the layout ids of views that have an id but no binding expression to slots 10 to 16 of
     * the bindings array; slots 0 to 9 are filled from tagged views, giving the 17 slots passed to
     * mapBindings.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131297768, 10);
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.textView, 12);
        sViewsWithIds.put(2131297549, 13);
        sViewsWithIds.put(2131297558, 14);
        sViewsWithIds.put(2131296809, 15);
        sViewsWithIds.put(2131296808, 16);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageView companyImage;
    @NonNull
    public final android.widget.ImageView licenseImage;
    @NonNull
    public final android.widget.TextView licenseText;
    @NonNull
    public final android.widget.TextView nameText2;
    // variables
    public CloseClickListener closeClickListener;
    public BindEnterpriseClickListener bindEnterpriseClickListener;
    // Inverse Binding Event Handlers
    public InverseBindingListener firstTextWatcher = new InverseBindingListener() {
        // Runs when inputEdit's text changes and copies that text into viewModel.creditCode; if
        // the view model or its credit-code field is null, the typed text is dropped. Once the
        // field is registered, the set() call comes back through onFieldChange as flag 0x1. The
        // rebind that follows writes the same text to the view, and TextViewBindingAdapter.setText
        // skips unchanged text, so the round trip does not loop.
        @Override
        public void onChange() {
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.rennonix.yepin.ui.enterprise.bind.BindEnterpriseViewModel viewModel = mViewModel;
            // viewModel.creditCode
            androidx.databinding.ObservableField<java.lang.String> viewModelCreditCode = null;
            // viewModel.creditCode != null
            boolean viewModelCreditCodeJavaLangObjectNull = false;
            // (java.lang.String) androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputEdit)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(inputEdit);

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCreditCode = viewModel.getCreditCode();

                viewModelCreditCodeJavaLangObjectNull = (viewModelCreditCode) != (null);
                if (viewModelCreditCodeJavaLangObjectNull) {

                    viewModelCreditCode.set(callbackArg0);
                }
            }
        }
    };
    public InverseBindingListener secondTextWatcher = new InverseBindingListener() {
        // Does the same as firstTextWatcher but reads nameText2, so both views feed the one
        // credit-code field, and each rebind of that field rewrites both views.
        @Override
        public void onChange() {
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.rennonix.yepin.ui.enterprise.bind.BindEnterpriseViewModel viewModel = mViewModel;
            // viewModel.creditCode
            androidx.databinding.ObservableField<java.lang.String> viewModelCreditCode = null;
            // viewModel.creditCode != null
            boolean viewModelCreditCodeJavaLangObjectNull = false;
            // (java.lang.String) androidx.databinding.adapters.TextViewBindingAdapter.getTextString(nameText2)
            java.lang.String callbackArg0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(getNameText2(ActivityBindEnterpriseBindingImpl.this));

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCreditCode = viewModel.getCreditCode();

                viewModelCreditCodeJavaLangObjectNull = (viewModelCreditCode) != (null);
                if (viewModelCreditCodeJavaLangObjectNull) {

                    viewModelCreditCode.set(callbackArg0);
                }
            }
        }
    };
    // OnClickListener for views
    @Nullable
    public final android.view.View.OnClickListener mCallback4;
    @Nullable
    public final android.view.View.OnClickListener mCallback3;

    /**
     * mapBindings walks the root view and fills a 17-element array from the binding tags and
     * sViewsWithIds; the positional constructor below then casts each slot.
     */
    public ActivityBindEnterpriseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    /**
     * secondTextWatcher reads nameText2 through this accessor.
     */
    public static android.widget.TextView getNameText2(ActivityBindEnterpriseBindingImpl binding) {
        return binding.nameText2;
    }

    public ActivityBindEnterpriseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the single observable slot, which executeBindings uses
        // for viewModel.creditCode through updateRegistration(0, ...).
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[8]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.EditText) bindings[2]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (com.google.android.material.appbar.AppBarLayout) bindings[10]
            , (androidx.appcompat.widget.Toolbar) bindings[11]
            );
        // Clears the marker tags that mapBindings used to locate these views.
        this.confirmButton.setTag(null);
        this.cancelButton.setTag(null);
        this.avatarImage.setTag(null);
        this.nameText.setTag(null);
        this.inputEdit.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.companyImage = (android.widget.ImageView) bindings[1];
        this.companyImage.setTag(null);
        this.licenseImage = (android.widget.ImageView) bindings[3];
        this.licenseImage.setTag(null);
        this.licenseText = (android.widget.TextView) bindings[6];
        this.licenseText.setTag(null);
        this.nameText2 = (android.widget.TextView) bindings[7];
        this.nameText2.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        mCallback4 = new OnClickListener(this, 2);
        // Ids 1 and 2 are the sourceId values seen in _internalCallbackOnClick: 1 is cancel, 2 is confirm.
        mCallback3 = new OnClickListener(this, 1);
        // Replaces the all-ones starting value with the full-rebind bit and schedules the first
        // executeBindings, which attaches the callbacks created just above.
        invalidateAll();
    }

    // 1: cancelButton, 2: confirmButton
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        // Cancel (id 1) needs both the view model and the enterprise; if either is null the click
        // does nothing, otherwise the enterprise id is passed to selectEnterprise.
        if (sourceId == 1) {
            EnterpriseDomain enterprise = mEnterprise;
            BindEnterpriseViewModel viewModel = mViewModel;
            if (viewModel != null && enterprise != null) {
                viewModel.selectEnterprise(enterprise.getId());
            }
        } else if (sourceId == 2) {
            // Confirm (id 2) needs only the view model; any other source id is ignored.
            BindEnterpriseViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.confirm();
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, because 0x8 alone passes every mask in
                // executeBindings (0xa, 0xd, 0xc and 0x8), so every view is refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 2 and 3 are the same ids the two setters pass to notifyPropertyChanged; any other id
        // returns false, telling the caller this layout has no such variable.
        if (2 == variableId) {
            setEnterprise((com.rennonix.yepin.domain.EnterpriseDomain) variable);
        }
        else if (3 == variableId) {
            setViewModel((com.rennonix.yepin.ui.enterprise.bind.BindEnterpriseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnterprise(@Nullable com.rennonix.yepin.domain.EnterpriseDomain Enterprise) {
        // The field is assigned before the flag is raised, so the executeBindings pass that reads
        // mEnterprise sees the new value. Example: setEnterprise sets 0x2, which passes only the
        // 0xa mask, so only the logo, company name and license views are rebound.
        this.mEnterprise = Enterprise;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.rennonix.yepin.ui.enterprise.bind.BindEnterpriseViewModel ViewModel) {
        // Flag 0x4 refreshes the image click listeners (mask 0xc) and re-registers the credit-code
        // observable on the new view model (mask 0xd).
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the credit-code field, is ever registered; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCreditCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelCreditCode(androidx.databinding.ObservableField<java.lang.String> ViewModelCreditCode, int fieldId) {
        // Only fieldId 0 raises flag 0x1. Returning true makes the base class schedule a rebind,
        // while false ignores the notification.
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
        // Copies and clears the flags in one locked step, so a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rennonix.yepin.domain.EnterpriseDomain enterprise = mEnterprise;
        java.lang.String companyLogoUrl = null;
        com.rennonix.yepin.ui.enterprise.bind.BindEnterpriseViewModel viewModel = mViewModel;
        java.lang.String enterpriseLicense = null;
        java.lang.String viewModelCreditCodeGet = null;
        java.lang.String enterpriseCompanyname = null;
        BindEnterpriseClickListener viewModelLicenseClickListenerAndViewModel = null;
        CloseClickListener viewModelCompanyClickListenerAndViewModel = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCreditCode = null;

        // Mask 0xa is the enterprise bit (0x2) or the full rebind (0x8). A null enterprise leaves
        // all three strings null, and those nulls are handed to the views below.
        if ((dirtyFlags & 0xaL) != 0) {

                if (enterprise != null) {
                    // read enterprise.logo
                    companyLogoUrl = enterprise.getLogo();
                    // read enterprise.license
                    enterpriseLicense = enterprise.getLicense();
                    // read enterprise.companyname
                    enterpriseCompanyname = enterprise.getCompanyname();
                }
        }
        // Mask 0xd covers the credit code (0x1), the view model (0x4) or the full rebind. Example:
        // typing sets only 0x1, so the listeners are left alone (0x1 & 0xc is 0) but the credit
        // code is re-read.
        if ((dirtyFlags & 0xdL) != 0) {

                if ((dirtyFlags & 0xcL) != 0) {

                        // With a null view model both listener variables stay null, so the image
                        // clicks are detached further down. The listener objects are created once
                        // and then only re-pointed at the current view model.
                        if (viewModel != null) {
                            viewModelCompanyClickListenerAndViewModel = (((closeClickListener == null) ? (closeClickListener = new CloseClickListener()) : closeClickListener).setValue(viewModel));
                            viewModelLicenseClickListenerAndViewModel = (((bindEnterpriseClickListener == null) ? (bindEnterpriseClickListener = new BindEnterpriseClickListener()) : bindEnterpriseClickListener).setValue(viewModel));
                        }
                }

                // read viewModel.creditCode
                viewModelCreditCode = (viewModel != null) ? viewModel.getCreditCode() : null;
                // Observes the credit-code field as local field 0, dropping the registration of
                // any previous field; passing null stops observing.
                updateRegistration(0, viewModelCreditCode);

                // read viewModel.creditCode.get()
                viewModelCreditCodeGet = (viewModelCreditCode != null) ? viewModelCreditCode.get() : null;
        }
        // Only a full rebind, which means the first pass or invalidateAll, attaches the button
        // callbacks and the two inverse text watchers; later passes leave them in place.
        if ((dirtyFlags & 0x8L) != 0) {

            this.confirmButton.setOnClickListener(mCallback4);
            this.cancelButton.setOnClickListener(mCallback3);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputEdit, null, null, null, firstTextWatcher);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameText2, null, null, null, secondTextWatcher);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            ImageBindingAdapter.loadImage(this.avatarImage, companyLogoUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, enterpriseCompanyname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.licenseText, enterpriseLicense);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The editable inputEdit and nameText2 both show the same credit-code string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.inputEdit, viewModelCreditCodeGet);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText2, viewModelCreditCodeGet);
        }
        // Mask 0xc is the view model bit or a full rebind; null listeners here remove any earlier
        // click handling.
        if ((dirtyFlags & 0xcL) != 0) {

            this.companyImage.setOnClickListener(viewModelCompanyClickListenerAndViewModel);
            this.licenseImage.setOnClickListener(viewModelLicenseClickListenerAndViewModel);
        }
    }
    // Listener Stub Implementations
    public static class CloseClickListener implements android.view.View.OnClickListener{
        /**
         * The view model that onClick forwards to; it is replaced through setValue on each rebind
         * that has a view model.
         */
        public com.rennonix.yepin.ui.enterprise.bind.BindEnterpriseViewModel value;
        /**
         * Returns null for a null view model, so the caller clears the view's listener instead of
         * installing one that would call through null.
         */
        public CloseClickListener setValue(com.rennonix.yepin.ui.enterprise.bind.BindEnterpriseViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // A companyImage click is forwarded to closeView along with the clicked view.
            this.value.closeView(arg0);
        }
    }
    public static class BindEnterpriseClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.enterprise.bind.BindEnterpriseViewModel value;
        public BindEnterpriseClickListener setValue(com.rennonix.yepin.ui.enterprise.bind.BindEnterpriseViewModel value) {
            this.value = value;
            // Uses the same null rule as CloseClickListener.setValue.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // A licenseImage click is forwarded to bindEnterprise along with the clicked view.
            this.value.bindEnterprise(arg0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.creditCode
        flag 1 (0x2L): enterprise
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
