/*
 * Binds the task screen's four type tabs to a single TaskViewModel click handler. The constructor
 * resolves views from an 11-slot array, tags each tab and requests a full rebind. setViewModel
 * requests another rebind. executeBindings takes and clears the dirty flags under the lock. When
 * either flag is set, it points one shared TaskClickListener at the current model and attaches it
 * to all four tabs. Every tab therefore calls onTypeTabClick with the clicked view.
 */
package com.rennonix.yepin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennonix.yepin.R;

public class FragmentTaskBindingImpl extends FragmentTaskBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Places the unbound views in slots 5 to 10. Slot 0 is the root and slots 1 to 4 hold the four
     * tabs.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.typeLayout, 5);
        sViewsWithIds.put(R.id.titleText, 6);
        sViewsWithIds.put(R.id.separatorView, 7);
        sViewsWithIds.put(R.id.drawerLayout, 8);
        sViewsWithIds.put(R.id.frameContainer, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    public TaskClickListener clickListener;

    /**
     * mapBindings fills an 11-entry array, covering slots 0 to 10.
     */
    public FragmentTaskBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Slots 3, 4, 1 and 2 go to the base parameters fillText2, fillText3, fillText0 and fillText1,
     * so fillText0 through fillText3 come from slots 1 through 4.
     */
    public FragmentTaskBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[8]
            , (android.widget.FrameLayout) bindings[9]
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.rennonix.yepin.widget.text.SelectEnableFillText) bindings[3]
            , (com.rennonix.yepin.widget.text.SelectEnableFillText) bindings[4]
            , (com.rennonix.yepin.widget.text.SelectEnableFillText) bindings[1]
            , (com.rennonix.yepin.widget.text.SelectEnableFillText) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        // each tab carries its type index as tag
        this.fillText0.setTag("0");
        this.fillText1.setTag("1");
        this.fillText2.setTag("2");
        this.fillText3.setTag("3");
        // Unlike the tabs, the root's tag is cleared, because nothing reads it later.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after all fields and tags are set, because the rebind it schedules attaches
        // listeners to the tabs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit. It replaces any pending 0x1, which is harmless
                // because both bits fall within the 0x3 mask.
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
        // Only id 3 is handled, and the value is cast to TaskViewModel. Other ids return false.
        if (3 == variableId) {
            setViewModel((com.rennonix.yepin.ui.work.task.TaskViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Raises 0x1 after storing the model, so the scheduled rebind attaches a listener for the new
     * model. A null model detaches all four.
     */
    public void setViewModel(@Nullable com.rennonix.yepin.ui.work.task.TaskViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.rennonix.yepin.ui.work.task.TaskViewModel viewModel = mViewModel;
        TaskClickListener viewModelOnTypeTabClickComRennonixYepinUiWorkTaskTaskViewModelOnClickListener = null;

        // Example: after setViewModel(vm), flags are 0x1, so the shared stub is pointed at vm.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read (viewModel)::onTypeTabClick
                if (clickListener == null) {
                    clickListener = new TaskClickListener();
                }
                // One stub serves all four tabs. It is created on first use and re-pointed on
                // later rebinds.
                viewModelOnTypeTabClickComRennonixYepinUiWorkTaskTaskViewModelOnClickListener = clickListener.setValue(viewModel);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null local, which happens when the model is null, removes the tabs' click
            // handlers.
            this.fillText0.setOnClickListener(viewModelOnTypeTabClickComRennonixYepinUiWorkTaskTaskViewModelOnClickListener);
            this.fillText1.setOnClickListener(viewModelOnTypeTabClickComRennonixYepinUiWorkTaskTaskViewModelOnClickListener);
            this.fillText2.setOnClickListener(viewModelOnTypeTabClickComRennonixYepinUiWorkTaskTaskViewModelOnClickListener);
            this.fillText3.setOnClickListener(viewModelOnTypeTabClickComRennonixYepinUiWorkTaskTaskViewModelOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class TaskClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.work.task.TaskViewModel value;
        public TaskClickListener setValue(com.rennonix.yepin.ui.work.task.TaskViewModel value) {
            this.value = value;
            // A null model yields a null listener rather than a stub that would fail on click.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // The tapped tab is passed through, so the model sees which tab, and its tag, was
            // clicked.
            this.value.onTypeTabClick(view);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
