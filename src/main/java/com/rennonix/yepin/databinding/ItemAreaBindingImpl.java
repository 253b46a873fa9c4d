/*
 * Shows one AreaCityDoamin in a row by writing its name to the DropMenuTextView and showing the
 * ImageView only while its check flag is true. setArea and invalidateAll set dirty bits under a
 * lock and request a rebind. executeBindings consumes those bits and copies both values to the
 * views. The views sit in tagged slots 0–2, so no id table is needed.
 */
package com.rennonix.yepin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.domain.AreaCityDoamin;
import com.rennonix.yepin.widget.dropmemu.DropMenuTextView;

public class ItemAreaBindingImpl extends ItemAreaBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RelativeLayout mboundView0;
    @NonNull
    public final DropMenuTextView mboundView1;
    @NonNull
    public final ImageView mboundView2;
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemAreaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes,
                sViewsWithIds));
    }

    /**
     * Slot 0 is the root layout, slot 1 the name text and slot 2 the check icon; each binding tag
     * is cleared once the view is held.
     */
    public ItemAreaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (DropMenuTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only id 3 is accepted; other ids return false.
        if (3 == variableId) {
            setArea((com.rennonix.yepin.domain.AreaCityDoamin) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setArea(@Nullable AreaCityDoamin Area) {
        this.area = Area;
        synchronized (this) {
            // ORing keeps a pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields: flipping check on the same area object does not update the row until
        // setArea or invalidateAll runs again.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and reset atomically, so bits set during this pass lead to
        // another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rennonix.yepin.domain.AreaCityDoamin area = this.area;
        int ifJavaLangStringAreaCheckVideoGoneVideoVisible = 0;
        java.lang.Boolean areaCheck = null;
        java.lang.String areaName = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // With a null area both values stay null; the null check then unboxes to false.
            if (area != null) {
                // read area.check
                areaCheck = area.getCheck();
                // read area.name
                areaName = area.getName();
            }


            // read safeUnbox(area.check)
            boolean areaCheckBoolean = androidx.databinding.ViewDataBinding.safeUnbox(areaCheck);
            if ((dirtyFlags & 0x3L) != 0) {
                if (areaCheckBoolean) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // the check mark is shown only while the area is checked
            ifJavaLangStringAreaCheckVideoGoneVideoVisible = areaCheckBoolean ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: an area whose check is Boolean.FALSE or null hides the icon with GONE, and
            // one whose check is TRUE shows it. The name is written on every pass with a dirty bit
            // set, even when it is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, areaName);
            this.mboundView2.setVisibility(ifJavaLangStringAreaCheckVideoGoneVideoVisible);
        }
    }

}
