/*
 * Pushes one EnterpriseDomain into the company item views. setEnterprise stores the object, marks
 * a dirty bit and requests a rebind. executeBindings later takes and clears the dirty bits under
 * the object's lock, derives display values from the object and writes them into the views.
 * mDirtyFlags is shared by the setter, invalidateAll and executeBindings, so each access to it
 * after construction is synchronized.
 */
package com.rennonix.yepin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.rennonix.yepin.domain.EnterpriseDomain;

import app.base.common.ui.binding.adapter.ImageBindingAdapter;
import app.base.common.ui.binding.adapter.ViewBindingAdapter;

public class ItemMineConayBindingImpl extends ItemMineConayBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @NonNull
    public final ConstraintLayout mboundView0;
    /**
     * Bit 0x1 means the enterprise changed and 0x2 means a full refresh; starting at -1 sets every
     * bit until the constructor's invalidateAll narrows it to 0x2.
     */
    public long mDirtyFlags = -1;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Two views that carry ids but no bindings go into array slots 9 and 10, which supply the
        // RelativeLayout and LinearLayout constructor arguments.
        sViewsWithIds.put(2131297078, 9);
        sViewsWithIds.put(2131297028, 10);
    }

    public ItemMineConayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the size of the array mapBindings fills: slot 0 holds the outer ConstraintLayout
        // and slots 1 to 10 the child views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    public ItemMineConayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.imageview.ShapeableImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.CheckedTextView) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // mapBindings finds bound views through their tags, so each tag is cleared once the view
        // is held in a field.
        this.logoImage.setTag(null);
        this.companyName.setTag(null);
        this.checkToggle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.serviceList.setTag(null);
        this.cardContainer.setTag(null);
        this.setmealIdText.setTag(null);
        this.contactText.setTag(null);
        this.setmealEndText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills the views even before any enterprise is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the bits: 0x2 alone still passes the 0x3 test in
                // executeBindings and also runs the block that only a full refresh reaches.
                mDirtyFlags = 2L;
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
        // 1 is the enterprise variable id; any other id is reported as not handled.
        if (1 == variableId) {
            setEnterprise((EnterpriseDomain) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnterprise(@Nullable EnterpriseDomain Enterprise) {
        this.mEnterprise = Enterprise;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // binding id of the enterprise variable
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setter call during the pass sets a
            // fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String enterpriseSetmeal_endtime = null;
        int androidxDatabindingViewDataBindingSafeUnboxEnterpriseCheck = 0;
        EnterpriseDomain Enterprise = mEnterprise;
        java.lang.String enterpriseLogo = null;
        java.lang.String enterpriseCompanyname = null;
        java.lang.Boolean enterpriseCheck = null;
        int enterpriseSetmeal_id = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxEnterpriseCheck1 = false;
        int valueOfEnterprise = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxEnterpriseCheck2 = false;

        // Runs for either an enterprise change or a full refresh. With a null enterprise the
        // strings stay null, the plan id stays 0, the check stays false and the card becomes GONE.
        if ((dirtyFlags & 0x3L) != 0) {
                if (Enterprise != null) {
                    enterpriseLogo = Enterprise.getLogo();
                    enterpriseCheck = Enterprise.getCheck();
                    enterpriseCompanyname = Enterprise.getCompanyname();
                    enterpriseSetmeal_endtime = Enterprise.getSetmeal_endtime();
                    enterpriseSetmeal_id = Enterprise.getSetmeal_id();
                }
                androidxDatabindingViewDataBindingSafeUnboxEnterpriseCheck1 = (Enterprise) != (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxEnterpriseCheck1) {
                        // Bits 0x4 to 0x20 only record which branch was taken in this local copy;
                        // nothing later in this method reads them.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // safeUnbox turns a null Boolean into false, so a null check is treated like
                // false: service list GONE and toggle unchecked.
                androidxDatabindingViewDataBindingSafeUnboxEnterpriseCheck2 = androidx.databinding.ViewDataBinding.safeUnbox(enterpriseCheck);
                valueOfEnterprise = ((Enterprise) != (null) ? android.view.View.VISIBLE : android.view.View.GONE);
            if((dirtyFlags & 0x3L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxEnterpriseCheck2) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // Example: check true gives VISIBLE for the service list; false or null gives
                // GONE.
                androidxDatabindingViewDataBindingSafeUnboxEnterpriseCheck = (androidxDatabindingViewDataBindingSafeUnboxEnterpriseCheck2) ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindingAdapter.loadImage(this.logoImage, enterpriseLogo);
            TextViewBindingAdapter.setText(this.companyName, enterpriseCompanyname);
            this.checkToggle.setChecked(androidxDatabindingViewDataBindingSafeUnboxEnterpriseCheck2);
            ViewBindingAdapter.setCheckedDrawableBottom(this.checkToggle, androidxDatabindingViewDataBindingSafeUnboxEnterpriseCheck2);
            this.serviceList.setVisibility(androidxDatabindingViewDataBindingSafeUnboxEnterpriseCheck);
            this.cardContainer.setVisibility(valueOfEnterprise);
            // Both plan views take the plan id; the end-time view also takes the end time.
            ViewBindingAdapter.setSetMealName(this.setmealIdText, enterpriseSetmeal_id);
            ViewBindingAdapter.setSetMealValidTime(this.setmealEndText, enterpriseSetmeal_id, enterpriseSetmeal_endtime);
        }
        // Only a full refresh reaches this block, so these two views are forced visible once per
        // invalidateAll, not on each setEnterprise.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapter.setViewVisible(this.contactText, true);
            ViewBindingAdapter.setViewVisible(this.setmealEndText, true);
        }
    }
}
