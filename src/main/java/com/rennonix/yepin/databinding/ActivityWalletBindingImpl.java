/*
 * Binds a wallet screen to a single WalletViewModel and observes nothing inside it, so only
 * setViewModel and invalidateAll trigger work. On either, executeBindings creates each of its five
 * listener adapters once, points them at the current view model and attaches them to five views.
 * Each adapter forwards a click to one view model method. A null view model makes every adapter's
 * bind return null, which removes all five listeners.
 */
package com.rennonix.yepin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tencent.qcloud.tim.demo.R;
import com.rennonix.yepin.ui.activity.wallet.WalletViewModel;

public class ActivityWalletBindingImpl extends ActivityWalletBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 0x1 view model set, 0x2 full refresh. The initial -1 is replaced by 0x2 when the
     * constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * These five fields start null and are filled lazily by executeBindings; they are then reused
     * across rebinds.
     */
    public WalletUserTaskClickListener userTaskClickListener;
    public WalletReferenceInfoClickListener referenceInfoClickListener;
    public WalletReferenceInfoTwoClickListener referenceInfoTwoClickListener;
    public WalletBackClickListener backClickListener;
    public WalletWithdrawalClickListener withdrawalClickListener;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps ids of views without binding expressions to slots 6 to 12 of the bindings array;
        // together with slots 0 to 5 this gives the 13 slots requested from mapBindings.
        sViewsWithIds.put(2131296374, 6);
        sViewsWithIds.put(R.id.tv_bar_title, 7);
        sViewsWithIds.put(2131296612, 8);
        sViewsWithIds.put(2131297735, 9);
        sViewsWithIds.put(R.id.line1, 10);
        sViewsWithIds.put(2131297736, 11);
        sViewsWithIds.put(2131297025, 12);
    }

    public ActivityWalletBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    public ActivityWalletBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because the layout registers no observable.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[6]
                , (CardView) bindings[8]
                , (TextView) bindings[5]
                , (ImageView) bindings[1]
                , (View) bindings[10]
                , (View) bindings[12]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[9]
                , (TextView) bindings[11]
                , (TextView) bindings[7]
        );
        // Clears the mapping tags on the five views that get listeners, and later on the root
        // layout.
        this.iActionLayout.setTag(null);
        this.backImageView.setTag(null);
        this.referenceInfoTwoTextView.setTag(null);
        this.referenceInfoTextView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.userTaskTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll(){
        synchronized (this) {
            // 0x2 alone falls inside the 0x3 mask used by executeBindings, so plain assignment
            // drops nothing needed.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings(){
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 3, the view model, belongs to this layout; any other id returns false.
        if (3 == variableId) {
            setViewModel((WalletViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable WalletViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since nothing was registered as an observable field; no field change can
        // schedule a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the bits under the lock so that changes made during the bind mark
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        WalletViewModel currentViewModel = this.viewModel;
        WalletUserTaskClickListener userTaskClickListenerValue = null;
        WalletReferenceInfoClickListener referenceInfoClickListenerValue = null;
        WalletReferenceInfoTwoClickListener referenceInfoTwoClickListenerValue = null;
        WalletBackClickListener backClickListenerValue = null;
        WalletWithdrawalClickListener withdrawalClickListenerValue = null;
        // 0x3 is a new view model (0x1) or a full refresh (0x2); both lead to the same rebinding.
        // With a null view model every value below stays null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (currentViewModel != null) {
                // Each adapter is made on first need and reused; bind only swaps the view model it
                // targets.
                if (userTaskClickListener == null) {
                    userTaskClickListener = new WalletUserTaskClickListener();
                }
                userTaskClickListenerValue = userTaskClickListener.bind(currentViewModel);
                if (referenceInfoClickListener == null) {
                    referenceInfoClickListener = new WalletReferenceInfoClickListener();
                }
                referenceInfoClickListenerValue = referenceInfoClickListener.bind(currentViewModel);
                if (referenceInfoTwoClickListener == null) {
                    referenceInfoTwoClickListener = new WalletReferenceInfoTwoClickListener();
                }
                referenceInfoTwoClickListenerValue = referenceInfoTwoClickListener.bind(currentViewModel);
                if (backClickListener == null) {
                    backClickListener = new WalletBackClickListener();
                }
                backClickListenerValue = backClickListener.bind(currentViewModel);
                if (withdrawalClickListener == null) {
                    withdrawalClickListener = new WalletWithdrawalClickListener();
                }
                withdrawalClickListenerValue = withdrawalClickListener.bind(currentViewModel);
            }
        }
        // Passing the null values detaches the listeners when there is no view model. The action
        // layout opens withdrawal, the back image calls back, the two reference-info text views
        // open reference info two and one, and the user task text view opens the user task.
        if ((dirtyFlags & 0x3L) != 0) {
            this.iActionLayout.setOnClickListener(withdrawalClickListenerValue);
            this.backImageView.setOnClickListener(backClickListenerValue);
            this.referenceInfoTwoTextView.setOnClickListener(referenceInfoTwoClickListenerValue);
            this.referenceInfoTextView.setOnClickListener(referenceInfoClickListenerValue);
            this.userTaskTextView.setOnClickListener(userTaskClickListenerValue);
        }
    }

    /**
     * Forwards a click on the action layout to openWithdrawal. onClick assumes bind got a non-null
     * model, which holds because bind otherwise returns null and executeBindings then installs
     * null.
     */
    public static class WalletWithdrawalClickListener implements View.OnClickListener{
        public WalletViewModel value;

        public WalletWithdrawalClickListener bind(WalletViewModel viewModel) {
            this.value = viewModel;
            return  viewModel==null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.openWithdrawal(arg0);
        }
    }

    /**
     * Forwards a back-image click to the view model's back method, with the same null rule in
     * bind.
     */
    public static class WalletBackClickListener implements View.OnClickListener{
        public WalletViewModel value;

        public WalletBackClickListener bind(WalletViewModel viewModel) {
            this.value = viewModel;
            return  viewModel==null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.back(arg0);
        }
    }

    /**
     * Forwards clicks on referenceInfoTwoTextView to openReferenceInfoTwo.
     */
    public static class WalletReferenceInfoTwoClickListener implements View.OnClickListener{
        public WalletViewModel value;

        public WalletReferenceInfoTwoClickListener bind(WalletViewModel viewModel) {
            this.value = viewModel;
            return  viewModel==null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.openReferenceInfoTwo(arg0);
        }
    }

    /**
     * Forwards clicks on referenceInfoTextView to openReferenceInfo.
     */
    public static class WalletReferenceInfoClickListener implements View.OnClickListener{
        public WalletViewModel value;

        public WalletReferenceInfoClickListener bind(WalletViewModel viewModel) {
            this.value = viewModel;
            return  viewModel==null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.openReferenceInfo(arg0);
        }
    }

    /**
     * Forwards clicks on userTaskTextView to openUserTask.
     */
    public static class WalletUserTaskClickListener implements View.OnClickListener{
        public WalletViewModel value;

        public WalletUserTaskClickListener bind(WalletViewModel viewModel) {
            this.value = viewModel;
            return  viewModel==null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.openUserTask(arg0);
        }
    }
}
