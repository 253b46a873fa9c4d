/*
 * Binds one GenreBean to a three-view row. setGenre stores the bean and sets dirty bit 0x1, while
 * invalidateAll sets bit 0x2, and both ask for a rebind. executeBindings later takes the flags and
 * clears them, then writes the name into the text view and sets the check image's visibility. The
 * view fields are filled once in the constructor from the mapped bindings array, in slot order 0
 * root, 1 text, 2 image.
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

import com.rennonix.yepin.bean.GenreBean;
import com.rennonix.yepin.widget.dropmemu.DropMenuTextView;

/**
 * A degree row of the talent filter: the degree's name, and the check image only while it is checked.
 */
public class ItemDegreeBindingImpl extends ItemDegreeBinding {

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
    /**
     * Pending-change bits, touched only while holding the lock on this. The value -1 marks
     * everything dirty until the constructor's invalidateAll replaces it with 0x2.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemDegreeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root layout, the name text and the check image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ItemDegreeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (DropMenuTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Forces a first full bind, so the row gets its text and visibility set even before any
        // genre arrives. With a null genre the name is empty and the check is hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is dropped. That is harmless because
            // 0x2 alone passes the 0x3 mask in executeBindings.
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
        // Only variable id 3 is taken; any other id leaves the binding untouched and returns
        // false.
        if (3 == variableId) {
            setGenre((GenreBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setGenre(@Nullable GenreBean genre) {
        this.genre = genre;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setGenre that lands after this
            // point sets a fresh bit and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        GenreBean value = this.genre;
        java.lang.Boolean check = null;
        java.lang.String name = null;
        int checkVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null genre, check stays null and safeUnbox turns it into false, so the image
            // is GONE and the text is set to null.
            if (value != null) {
                check = value.getCheck();
                name = value.getName();
            }
            // the check mark is shown only while the item is checked
            checkVisibility = androidx.databinding.ViewDataBinding.safeUnbox(check) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, name);
            this.mboundView2.setVisibility(checkVisibility);
        }
    }
}
