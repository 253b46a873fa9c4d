/*
 * Binds the work screen's WorkModelView to its views by turning model methods into click handlers,
 * one per view. Construction resolves views from a 26-slot array filled by mapBindings, clears
 * their lookup tags, tags the root with this binding and marks everything dirty. setWorkModel and
 * invalidateAll set bits in mDirtyFlags under a lock and request a rebind. executeBindings later
 * takes and clears those bits and attaches the nine cached listener objects, or nulls, to their
 * views. Each listener class holds the model and forwards onClick with the clicked view.
 */
package com.rennonix.yepin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rennonix.yepin.R;
import com.rennonix.yepin.ui.work.WorkModelView;

public class FragmentWorkBindingImpl extends FragmentWorkBinding {

    /**
     * No included layouts, so mapBindings has no nested bindings to resolve.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 11–25 of the bindings array for views found by id alone. Slots 0–10
     * are the views found by their binding tags, and those are exactly the ones whose tags the
     * constructor clears.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * The mboundView fields keep bound views that have no field in the base class; each number is
     * the view's slot in the bindings array.
     */
    @NonNull
    public final ConstraintLayout mboundView0;
    @NonNull
    public final TextView mboundView1;
    @NonNull
    public final LinearLayout mboundView6;
    @NonNull
    public final LinearLayout mboundView7;
    @NonNull
    public final LinearLayout mboundView8;
    @NonNull
    public final FrameLayout mboundView9;
    /**
     * These listener objects are created on the first bind with a non-null model and then reused;
     * later passes only swap the model they point at.
     */
    public ClickListenerA mWorkModelOpenTrainListAndroidViewViewOnClickListener;
    public ClickListenerB mWorkModelOpenAnswerActivityAndroidViewViewOnClickListener;
    public ClickListenerC mWorkModelShowFilterPopupAndroidViewViewOnClickListener;
    public ClickListenerD mWorkModelOpenSearchActivityAndroidViewViewOnClickListener;
    public ClickListenerE mWorkModelShowSalaryPopupAndroidViewViewOnClickListener;
    public ClickListenerF mWorkModelShowAreaPopupAndroidViewViewOnClickListener;
    public ClickListenerG mWorkModelShowJobTypePopupAndroidViewViewOnClickListener;
    public ClickListenerH mWorkModelOpenRecruitmentListAndroidViewViewOnClickListener;
    public ClickListenerI mWorkModelShowUnitNaturePopupAndroidViewViewOnClickListener;
    /**
     * Dirty bits: 0x1 means workModel was replaced and 0x2 means everything must be rebound;
     * executeBindings acts when either is set (mask 0x3). The initial -1 is replaced by 0x2 when
     * the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_one, 11);
        sViewsWithIds.put(R.id.tv_hint_text, 12);
        sViewsWithIds.put(R.id.radio_first, 13);
        sViewsWithIds.put(R.id.radio_second, 14);
        sViewsWithIds.put(R.id.rtg_title, 15);
        sViewsWithIds.put(R.id.tv_summery, 16);
        sViewsWithIds.put(R.id.tab_4, 17);
        sViewsWithIds.put(R.id.layout_two, 18);
        sViewsWithIds.put(R.id.layout_three, 19);
        sViewsWithIds.put(R.id.iv_vip_icon, 20);
        sViewsWithIds.put(R.id.tv_vip_text, 21);
        sViewsWithIds.put(R.id.tv_label_text, 22);
        sViewsWithIds.put(R.id.vp_content, 23);
        sViewsWithIds.put(R.id.tv_footer_text_left, 24);
        sViewsWithIds.put(R.id.view_divider, 25);
    }

    /**
     * Inflation entry point: mapBindings walks root and collects 26 views into an array, placed by
     * binding tags and by sViewsWithIds, then hands it to the main constructor.
     */
    public FragmentWorkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes,
                sViewsWithIds));
    }

    public FragmentWorkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Array slots are cast to the types the base constructor expects, in its parameter order:
        // slot 18 becomes titleText, slot 4 layoutOne and slot 3 footerTextLeft. A wrong slot here
        // either throws ClassCastException or wires the wrong view.
        super(bindingComponent, root, 0, (TextView) bindings[18], (CheckedTextView) bindings[19],
                (FrameLayout) bindings[4], (FrameLayout) bindings[11], (CheckedTextView) bindings[17],
                (FrameLayout) bindings[10],
                (LinearLayout) bindings[5], (LinearLayoutCompat) bindings[15], (View) bindings[25],
                (TextView) bindings[16], (RadioButton) bindings[13],
                (RadioButton) bindings[14], (RadioGroup) bindings[12],
                (TextView) bindings[20],
                (CheckedTextView) bindings[21],
                (TextView) bindings[22],
                (CheckedTextView) bindings[23],
                (ViewPager) bindings[24], (TextView) bindings[3], (TextView) bindings[2]);
        // Each tagged view's binding tag is cleared once the view has been resolved.
        this.layoutOne.setTag(null);
        this.layoutTwo.setTag(null);
        this.layoutThree.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (LinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (FrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.footerTextLeft.setTag(null);
        this.footerTextRight.setTag(null);
        // Stores this binding as the root's tag so it can be found again from the view.
        setRootTag(root);
        // Starts fully dirty, so the first pass sets every click handler even before a model is
        // set; with a null model those handlers are null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of ORing, because a full rebind already covers a pending 0x1.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // requestRebind schedules a later executeBindings, so several changes made before it runs
        // are handled in one pass that reads the accumulated bits.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any set or invalidate until executeBindings zeroes the flags.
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
        // 3 is the only variable id this layout accepts; any other id returns false so the caller
        // knows the variable was ignored.
        if (3 == variableId) {
            // A non-null value that is not a WorkModelView makes this cast throw
            // ClassCastException.
            setWorkModel((WorkModelView) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setWorkModel(@Nullable WorkModelView WorkModel) {
        this.workModel = WorkModel;
        synchronized (this) {
            // ORing keeps a pending 0x2 from invalidateAll intact.
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property-change callbacks that the variable changed; the views
        // themselves change only in the scheduled executeBindings.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind; only
        // setWorkModel and invalidateAll do.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock. A setWorkModel racing with this pass
        // therefore sets fresh bits and gets its own rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local, so the whole pass uses one model even if the field is replaced
        // meanwhile.
        com.rennonix.yepin.ui.work.WorkModelView workModel = this.workModel;
        // Listener locals start null and stay null when workModel is null, which makes the calls
        // below remove every click handler.
        ClickListenerC workModelShowFilterPopupAndroidViewViewOnClickListener = null;
        ClickListenerB workModelOpenAnswerActivityAndroidViewViewOnClickListener = null;
        ClickListenerA workModelOpenTrainListAndroidViewViewOnClickListener = null;
        ClickListenerI workModelShowUnitNaturePopupAndroidViewViewOnClickListener = null;
        ClickListenerD workModelOpenSearchActivityAndroidViewViewOnClickListener = null;
        ClickListenerH workModelOpenRecruitmentListAndroidViewViewOnClickListener = null;
        ClickListenerG workModelShowJobTypePopupAndroidViewViewOnClickListener = null;
        ClickListenerF workModelShowAreaPopupAndroidViewViewOnClickListener = null;
        ClickListenerE workModelShowSalaryPopupAndroidViewViewOnClickListener = null;

        // With neither bit set nothing is recomputed and no view is touched.
        if ((dirtyFlags & 0x3L) != 0) {


            if (workModel != null) {
                // read workModel::openTrainList
                if (mWorkModelOpenTrainListAndroidViewViewOnClickListener == null) {
                    mWorkModelOpenTrainListAndroidViewViewOnClickListener = new ClickListenerA();
                }
                // Inside this non-null branch setValue always returns the cached listener itself,
                // now pointing at the current model.
                workModelOpenTrainListAndroidViewViewOnClickListener = mWorkModelOpenTrainListAndroidViewViewOnClickListener.setValue(workModel);
                // read workModel::openAnswerActivity
                if (mWorkModelOpenAnswerActivityAndroidViewViewOnClickListener == null) {
                    mWorkModelOpenAnswerActivityAndroidViewViewOnClickListener = new ClickListenerB();
                }
                workModelOpenAnswerActivityAndroidViewViewOnClickListener = mWorkModelOpenAnswerActivityAndroidViewViewOnClickListener.setValue(workModel);
                // read workModel::showFilterPopup
                if (mWorkModelShowFilterPopupAndroidViewViewOnClickListener == null) {
                    mWorkModelShowFilterPopupAndroidViewViewOnClickListener = new ClickListenerC();
                }
                workModelShowFilterPopupAndroidViewViewOnClickListener = mWorkModelShowFilterPopupAndroidViewViewOnClickListener.setValue(workModel);
                // read workModel::openSearchActivity
                if (mWorkModelOpenSearchActivityAndroidViewViewOnClickListener == null) {
                    mWorkModelOpenSearchActivityAndroidViewViewOnClickListener = new ClickListenerD();
                }
                workModelOpenSearchActivityAndroidViewViewOnClickListener = mWorkModelOpenSearchActivityAndroidViewViewOnClickListener.setValue(workModel);
                // read workModel::showSalaryPopup
                if (mWorkModelShowSalaryPopupAndroidViewViewOnClickListener == null) {
                    mWorkModelShowSalaryPopupAndroidViewViewOnClickListener = new ClickListenerE();
                }
                workModelShowSalaryPopupAndroidViewViewOnClickListener = mWorkModelShowSalaryPopupAndroidViewViewOnClickListener.setValue(workModel);
                // read workModel::showAreaPopup
                if (mWorkModelShowAreaPopupAndroidViewViewOnClickListener == null) {
                    mWorkModelShowAreaPopupAndroidViewViewOnClickListener = new ClickListenerF();
                }
                workModelShowAreaPopupAndroidViewViewOnClickListener = mWorkModelShowAreaPopupAndroidViewViewOnClickListener.setValue(workModel);
                // read workModel::showJobTypePopup
                if (mWorkModelShowJobTypePopupAndroidViewViewOnClickListener == null) {
                    mWorkModelShowJobTypePopupAndroidViewViewOnClickListener = new ClickListenerG();
                }
                workModelShowJobTypePopupAndroidViewViewOnClickListener = mWorkModelShowJobTypePopupAndroidViewViewOnClickListener.setValue(workModel);
                // read workModel::openRecruitmentList
                if (mWorkModelOpenRecruitmentListAndroidViewViewOnClickListener == null) {
                    mWorkModelOpenRecruitmentListAndroidViewViewOnClickListener = new ClickListenerH();
                }
                workModelOpenRecruitmentListAndroidViewViewOnClickListener = mWorkModelOpenRecruitmentListAndroidViewViewOnClickListener.setValue(workModel);
                // read workModel::showUnitNaturePopup
                if (mWorkModelShowUnitNaturePopupAndroidViewViewOnClickListener == null) {
                    mWorkModelShowUnitNaturePopupAndroidViewViewOnClickListener = new ClickListenerI();
                }
                workModelShowUnitNaturePopupAndroidViewViewOnClickListener = mWorkModelShowUnitNaturePopupAndroidViewViewOnClickListener.setValue(workModel);
            }
        }
        // Same mask as above, so handlers are attached in exactly the passes that computed them.
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: after setWorkModel(m), a tap on layoutOne calls m.showFilterPopup(view).
            // After setWorkModel(null) and the next pass, layoutOne has no click listener.
            this.layoutOne.setOnClickListener(workModelShowFilterPopupAndroidViewViewOnClickListener);
            this.layoutThree.setOnClickListener(workModelShowUnitNaturePopupAndroidViewViewOnClickListener);
            this.mboundView1.setOnClickListener(workModelOpenSearchActivityAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(workModelShowSalaryPopupAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(workModelShowAreaPopupAndroidViewViewOnClickListener);
            this.mboundView8.setOnClickListener(workModelShowJobTypePopupAndroidViewViewOnClickListener);
            this.mboundView9.setOnClickListener(workModelOpenRecruitmentListAndroidViewViewOnClickListener);
            this.footerTextLeft.setOnClickListener(workModelOpenTrainListAndroidViewViewOnClickListener);
            this.footerTextRight.setOnClickListener(workModelOpenAnswerActivityAndroidViewViewOnClickListener);
        }
    }

    // Listener Stub Implementations
    public static class ClickListenerA implements android.view.View.OnClickListener {
        /**
         * The model this listener forwards to; executeBindings attaches it to footerTextLeft.
         */
        public WorkModelView value;

        /**
         * Stores the model either way, but returns null for a null model so the view ends up with
         * no listener; otherwise it returns this.
         */
        public ClickListenerA setValue(WorkModelView value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Relies on value being non-null; executeBindings attaches this listener only after
            // setValue with a non-null model.
            this.value.openTrainList(arg0);
        }
    }

    /**
     * Same pattern as ClickListenerA; attached to footerTextRight.
     */
    public static class ClickListenerB implements android.view.View.OnClickListener {
        public WorkModelView value;

        public ClickListenerB setValue(WorkModelView value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.openAnswerActivity(arg0);
        }
    }

    /**
     * Same pattern; attached to layoutOne.
     */
    public static class ClickListenerC implements android.view.View.OnClickListener {
        public WorkModelView value;

        public ClickListenerC setValue(WorkModelView value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.showFilterPopup(arg0);
        }
    }

    /**
     * Same pattern; attached to mboundView1.
     */
    public static class ClickListenerD implements android.view.View.OnClickListener {
        public WorkModelView value;

        public ClickListenerD setValue(WorkModelView value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.openSearchActivity(arg0);
        }
    }

    /**
     * Same pattern; attached to mboundView6.
     */
    public static class ClickListenerE implements android.view.View.OnClickListener {
        public WorkModelView value;

        public ClickListenerE setValue(WorkModelView value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.showSalaryPopup(arg0);
        }
    }

    /**
     * Same pattern; attached to mboundView7.
     */
    public static class ClickListenerF implements android.view.View.OnClickListener {
        public WorkModelView value;

        public ClickListenerF setValue(WorkModelView value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.showAreaPopup(arg0);
        }
    }

    /**
     * Same pattern; attached to mboundView8.
     */
    public static class ClickListenerG implements android.view.View.OnClickListener {
        public WorkModelView value;

        public ClickListenerG setValue(WorkModelView value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.showJobTypePopup(arg0);
        }
    }

    /**
     * Same pattern; attached to mboundView9.
     */
    public static class ClickListenerH implements android.view.View.OnClickListener {
        public WorkModelView value;

        public ClickListenerH setValue(WorkModelView value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.openRecruitmentList(arg0);
        }
    }

    /**
     * Same pattern; attached to layoutThree.
     */
    public static class ClickListenerI implements android.view.View.OnClickListener {
        public WorkModelView value;

        public ClickListenerI setValue(WorkModelView value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.showUnitNaturePopup(arg0);
        }
    }

}
