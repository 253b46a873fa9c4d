/*
 * Binds a ChoosePersonServiceViewModel to the person service chooser screen, where the only bound
 * behaviour is two click handlers: firstText calls the view model's back and secondText calls its
 * submit. setViewModel raises a dirty bit and requests a rebind. executeBindings takes the bits
 * and, when a view model change or a full rebind is pending, re-points cached listener objects at
 * the current view model and attaches them. No observable fields are registered, so onFieldChange
 * returns false for every change.
 */
package com.rennonix.yepin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ActivityChoosePersonServiceBindingImpl extends ActivityChoosePersonServiceBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have an id but no binding expression to slots 4 to 8 of the
     * 9-slot bindings array; slots 0 to 3 come from tagged views.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131297749, 4);
        sViewsWithIds.put(2131297769, 5);
        sViewsWithIds.put(2131297623, 6);
        sViewsWithIds.put(2131297366, 7);
        sViewsWithIds.put(2131297334, 8);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat listLayout;
    // variables
    public PersonNextClickListener nextClickListener;
    public PersonBackClickListener backClickListener;

    public ActivityChoosePersonServiceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 9 slots from tags and sViewsWithIds before the positional
        // constructor casts them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityChoosePersonServiceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable is watched by this binding.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[5]
            );
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.listLayout = (androidx.appcompat.widget.LinearLayoutCompat) bindings[3];
        this.listLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value with 0x2. That value passes the 0x3 mask, so the
        // first executeBindings sets both click listeners, which are null if no view model has
        // been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, leaving only the full-rebind bit.
                mDirtyFlags = 0x2L;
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
        // Only id 3, the id setViewModel passes to notifyPropertyChanged, is accepted; any other
        // id returns false.
        if (3 == variableId) {
            setViewModel((com.rennonix.yepin.ui.service.person.model.ChoosePersonServiceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.rennonix.yepin.ui.service.person.model.ChoosePersonServiceViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Example: setViewModel(vm) sets 0x1, and the next executeBindings finds 0x1 & 0x3
            // non-zero, so both clicks are rebound to vm.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change ever schedules a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so a setViewModel that runs during this
            // pass schedules a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rennonix.yepin.ui.service.person.model.ChoosePersonServiceViewModel viewModel = mViewModel;
        PersonNextClickListener viewModelGoNextClassAndViewModel = null;
        PersonBackClickListener viewModelGoBackHallAndViewModel = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null view model leaves both listener variables null, which removes click
                // handling from both text views below. The listener objects are created once and
                // only re-pointed afterwards.
                if (viewModel != null) {
                    viewModelGoNextClassAndViewModel = (((nextClickListener == null) ? (nextClickListener = new PersonNextClickListener()) : nextClickListener).setValue(viewModel));
                    viewModelGoBackHallAndViewModel = (((backClickListener == null) ? (backClickListener = new PersonBackClickListener()) : backClickListener).setValue(viewModel));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.firstText.setOnClickListener(viewModelGoBackHallAndViewModel);
            this.secondText.setOnClickListener(viewModelGoNextClassAndViewModel);
        }
    }
    // Listener Stub Implementations
    public static class PersonBackClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.service.person.model.ChoosePersonServiceViewModel value;
        public PersonBackClickListener setValue(com.rennonix.yepin.ui.service.person.model.ChoosePersonServiceViewModel value) {
            this.value = value;
            // Returns null for a null view model, so the caller clears the listener instead of
            // installing one that would call through null.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // A firstText click is forwarded to back along with the clicked view.
            this.value.back(arg0);
        }
    }
    public static class PersonNextClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.service.person.model.ChoosePersonServiceViewModel value;
        public PersonNextClickListener setValue(com.rennonix.yepin.ui.service.person.model.ChoosePersonServiceViewModel value) {
            this.value = value;
            // Uses the same null rule as PersonBackClickListener.setValue.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // A secondText click is forwarded to submit along with the clicked view.
            this.value.submit(arg0);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
