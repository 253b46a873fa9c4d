/*
 * Wires the talent screen's layout to a TalentViewModel by turning ten clickable views into calls
 * on that view model. The constructor pulls the inflated views out of a slot array, clears their
 * tags and calls invalidateAll, which marks a full rebind. setViewModel marks a view-model change
 * in the same shared dirty-flag word. executeBindings then takes and clears those flags under the
 * object lock. It reuses or lazily creates one listener stub per view, points each stub at the
 * current view model and installs it. With a null view model, every one of the ten click listeners
 * is set to null.
 */
package com.rennonix.yepin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rennonix.yepin.R;

public class FragmentTalentBindingImpl extends FragmentTalentBinding  {

    /**
     * There are no included layouts, so mapBindings has no nested binding to build inside this
     * layout.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of layout views that carry no binding expression to fixed slots 12 to 28 of the
     * bindings array; the constructor reads these slots together with the lower ones.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.line_two, 12);
        sViewsWithIds.put(R.id.loc_tv, 13);
        sViewsWithIds.put(R.id.radio_second, 14);
        sViewsWithIds.put(R.id.radio_first, 15);
        sViewsWithIds.put(R.id.rg, 16);
        sViewsWithIds.put(R.id.ly_3, 17);
        sViewsWithIds.put(R.id.ctt3, 18);
        sViewsWithIds.put(R.id.filter_layout, 19);
        sViewsWithIds.put(R.id.filter_linear, 20);
        sViewsWithIds.put(R.id.complete_degree, 21);
        sViewsWithIds.put(R.id.complete_degree_cb, 22);
        sViewsWithIds.put(R.id.sort, 23);
        sViewsWithIds.put(R.id.sort_cb, 24);
        sViewsWithIds.put(R.id.frame_container, 25);
        sViewsWithIds.put(R.id.search_text_view, 26);
        sViewsWithIds.put(R.id.radio, 27);
        sViewsWithIds.put(R.id.split_line, 28);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Each click target is taken from a fixed slot in the constructor: nameText is slot 1,
     * layoutOne to layoutFour are slots 6 to 9, and frameContainer is slot 10.
     */
    @NonNull
    public final android.widget.TextView nameText;
    @NonNull
    public final android.widget.FrameLayout frameContainer;
    @NonNull
    public final android.widget.LinearLayout layoutOne;
    @NonNull
    public final android.widget.LinearLayout layoutTwo;
    @NonNull
    public final android.widget.LinearLayout layoutThree;
    @NonNull
    public final android.widget.LinearLayout layoutFour;
    /**
     * These are aliases of base-class fields. Field initializers run right after the super(...)
     * call returns, so each alias holds whatever the base constructor stored in that field, and
     * executeBindings installs listeners through the alias.
     */
    public final android.widget.FrameLayout constraintLayout = tabOneContainer;
    public final android.widget.FrameLayout constraintLayout3 = tabThreeContainer;
    public final android.widget.TextView title1 = footerTextOne;
    public final android.widget.TextView title3 = footerTextTwo;
    // listeners
    public TalentLayoutThreeClickListener layoutThreeClickListener;
    /**
     * The listener stubs are null until the first executeBindings that has a non-null view model.
     * After that they are kept and re-pointed on every later rebind rather than recreated.
     */
    public TalentNameTextClickListener nameTextClickListener;
    public TalentLayoutFourClickListener layoutFourClickListener;
    public TalentTitle1ClickListener title1ClickListener;
    public TalentConstraintLayoutClickListener constraintLayoutClickListener;
    public TalentConstraintLayout3ClickListener constraintLayout3ClickListener;
    public TalentFrameContainerClickListener frameContainerClickListener;
    public TalentLayoutTwoClickListener layoutTwoClickListener;
    public TalentLayoutOneClickListener layoutOneClickListener;
    public TalentTitle3ClickListener title3ClickListener;

    /**
     * Inflation-time entry point: mapBindings walks the root view and fills a 29-entry array,
     * enough for the highest slot, 28.
     */
    public FragmentTalentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    /**
     * Passes the slot views to the base constructor in its parameter order, with a local field
     * count of 0. No observable fields are ever registered, which is why onFieldChange always
     * returns false.
     */
    public FragmentTalentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[19]
            , (android.widget.CheckedTextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.CheckedTextView) bindings[24]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.TextView) bindings[25]
            , (android.widget.CheckedTextView) bindings[26]
            , (android.widget.TextView) bindings[21]
            , (android.widget.CheckedTextView) bindings[22]
            , (android.widget.FrameLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[16]
            , (android.view.View) bindings[28]
            , (android.widget.CheckedTextView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.RadioGroup) bindings[13]
            , (androidx.viewpager.widget.ViewPager) bindings[27]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that marked these views for mapBindings, once each view has been
        // captured in a field.
        this.constraintLayout.setTag(null);
        this.constraintLayout3.setTag(null);
        this.filterLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (android.widget.TextView) bindings[1];
        this.nameText.setTag(null);
        this.frameContainer = (android.widget.FrameLayout) bindings[10];
        this.frameContainer.setTag(null);
        this.layoutOne = (android.widget.LinearLayout) bindings[6];
        this.layoutOne.setTag(null);
        this.layoutTwo = (android.widget.LinearLayout) bindings[7];
        this.layoutTwo.setTag(null);
        this.layoutThree = (android.widget.LinearLayout) bindings[8];
        this.layoutThree.setTag(null);
        this.layoutFour = (android.widget.LinearLayout) bindings[9];
        this.layoutFour.setTag(null);
        this.title1.setTag(null);
        this.title3.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // Must run last, after every view field is assigned, because the rebind it schedules
        // touches all of those fields.
        invalidateAll();
    }

    /**
     * Assigns 0x2 instead of OR-ing it in, which drops a pending 0x1. Nothing is lost, because
     * executeBindings tests the mask 0x3, and either bit alone rebinds every listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set: just after construction (0x2), or after
     * setViewModel (0x1), until executeBindings clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 3 is accepted, and its value is cast to TalentViewModel, so a value of
     * another type throws ClassCastException. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setViewModel((com.rennonix.yepin.ui.talent.TalentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the model before raising flag 0x1, so the scheduled rebind reads the new value.
     * notifyPropertyChanged uses the same id 3 that setVariable accepts. A null model is accepted
     * and removes every click handler on the next rebind.
     */
    public void setViewModel(@Nullable com.rennonix.yepin.ui.talent.TalentViewModel ViewModel) {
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

    /**
     * Works in two passes over the same 0x3 mask: first compute a listener for each view, then
     * install them all. Example: setViewModel(vm) leaves flags at 0x1, and 0x1 & 0x3 is nonzero,
     * so all ten stubs are pointed at vm and attached.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing inside the lock means a change that arrives during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TalentNameTextClickListener viewModelNameTextOnClickListener = null;
        TalentLayoutFourClickListener viewModelLayoutFourOnClickListener = null;
        TalentTitle1ClickListener viewModelTitle1OnClickListener = null;
        TalentTitle3ClickListener viewModelTitle3OnClickListener = null;
        TalentConstraintLayoutClickListener viewModelConstraintLayoutOnClickListener = null;
        TalentConstraintLayout3ClickListener viewModelConstraintLayout3OnClickListener = null;

        TalentFrameContainerClickListener viewModelFrameContainerOnClickListener = null;
        TalentLayoutTwoClickListener viewModelLayoutTwoOnClickListener = null;
        TalentLayoutOneClickListener viewModelLayoutOneOnClickListener = null;
        TalentLayoutThreeClickListener viewModelLayoutThreeOnClickListener = null;
        // Reads the field once into a local, so the null check and every setValue call below see
        // the same view model.
        com.rennonix.yepin.ui.talent.TalentViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null view model all ten locals stay null and the install block detaches every
            // handler. The cached stubs keep their old model but are no longer attached to any
            // view.
            if (viewModel != null) {
                // read (viewModel::onLayoutThreeClick)
                if (layoutThreeClickListener == null) {
                    layoutThreeClickListener = new TalentLayoutThreeClickListener();
                }
                // setValue returns the stub itself for a non-null model, so one instance serves
                // every rebind and is only re-pointed.
                viewModelLayoutThreeOnClickListener = layoutThreeClickListener.setValue(viewModel);
                // read (viewModel::onNameTextClick)
                if (nameTextClickListener == null) {
                    nameTextClickListener = new TalentNameTextClickListener();
                }
                viewModelNameTextOnClickListener = nameTextClickListener.setValue(viewModel);
                // read (viewModel::onLayoutFourClick)
                if (layoutFourClickListener == null) {
                    layoutFourClickListener = new TalentLayoutFourClickListener();
                }
                viewModelLayoutFourOnClickListener = layoutFourClickListener.setValue(viewModel);
                // read (viewModel::onTitle1Click)
                if (title1ClickListener == null) {
                    title1ClickListener = new TalentTitle1ClickListener();
                }
                viewModelTitle1OnClickListener = title1ClickListener.setValue(viewModel);
                // read (viewModel::onConstraintLayoutClick)
                if (constraintLayoutClickListener == null) {
                    constraintLayoutClickListener = new TalentConstraintLayoutClickListener();
                }
                viewModelConstraintLayoutOnClickListener = constraintLayoutClickListener.setValue(viewModel);
                // read (viewModel::onConstraintLayout3Click)
                if (constraintLayout3ClickListener == null) {
                    constraintLayout3ClickListener = new TalentConstraintLayout3ClickListener();
                }
                viewModelConstraintLayout3OnClickListener = constraintLayout3ClickListener.setValue(viewModel);
                // read (viewModel::onFrameContainerClick)
                if (frameContainerClickListener == null) {
                    frameContainerClickListener = new TalentFrameContainerClickListener();
                }
                viewModelFrameContainerOnClickListener = frameContainerClickListener.setValue(viewModel);
                // read (viewModel::onLayoutTwoClick)
                if (layoutTwoClickListener == null) {
                    layoutTwoClickListener = new TalentLayoutTwoClickListener();
                }
                viewModelLayoutTwoOnClickListener = layoutTwoClickListener.setValue(viewModel);
                // read (viewModel::onLayoutOneClick)
                if (layoutOneClickListener == null) {
                    layoutOneClickListener = new TalentLayoutOneClickListener();
                }
                viewModelLayoutOneOnClickListener = layoutOneClickListener.setValue(viewModel);
                // read (viewModel::onTitle3Click)
                if (title3ClickListener == null) {
                    title3ClickListener = new TalentTitle3ClickListener();
                }
                viewModelTitle3OnClickListener = title3ClickListener.setValue(viewModel);
            }
        }
        // Uses the same mask as the block above, so listeners are installed exactly when they were
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {

            // The two alias containers get handlers too: constraintLayout leads to
            // showExperiencePopup and constraintLayout3 to showIndustryPopup.
            this.constraintLayout.setOnClickListener(viewModelConstraintLayoutOnClickListener);
            this.constraintLayout3.setOnClickListener(viewModelConstraintLayout3OnClickListener);
            this.nameText.setOnClickListener(viewModelNameTextOnClickListener);
            this.frameContainer.setOnClickListener(viewModelFrameContainerOnClickListener);
            this.layoutOne.setOnClickListener(viewModelLayoutOneOnClickListener);
            this.layoutTwo.setOnClickListener(viewModelLayoutTwoOnClickListener);
            this.layoutThree.setOnClickListener(viewModelLayoutThreeOnClickListener);
            this.layoutFour.setOnClickListener(viewModelLayoutFourOnClickListener);
            this.title1.setOnClickListener(viewModelTitle1OnClickListener);
            this.title3.setOnClickListener(viewModelTitle3OnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class TalentLayoutThreeClickListener implements android.view.View.OnClickListener{
        /**
         * Every stub below has this shape: a public model field plus an onClick that forwards the
         * clicked view to one view-model method. This one maps layoutThree to showDegreePopup.
         */
        public com.rennonix.yepin.ui.talent.TalentViewModel value;
        /**
         * Returns null for a null model, so the caller installs no listener rather than one whose
         * value is null.
         */
        public TalentLayoutThreeClickListener setValue(com.rennonix.yepin.ui.talent.TalentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Dereferences value without a check; a stub reaches a view only after setValue was
            // given a non-null model.
            this.value.showDegreePopup(view); 
        }
    }
    public static class TalentNameTextClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.talent.TalentViewModel value;
        public TalentNameTextClickListener setValue(com.rennonix.yepin.ui.talent.TalentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // nameText clicks open the talent search, receiving the tapped view.
            this.value.openTalentSearch(view); 
        }
    }
    public static class TalentLayoutFourClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.talent.TalentViewModel value;
        public TalentLayoutFourClickListener setValue(com.rennonix.yepin.ui.talent.TalentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // layoutFour clicks lead to showAreaPopup.
            this.value.showAreaPopup(view); 
        }
    }
    public static class TalentTitle1ClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.talent.TalentViewModel value;
        public TalentTitle1ClickListener setValue(com.rennonix.yepin.ui.talent.TalentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // title1, the first footer text, leads to openTrainList.
            this.value.openTrainList(view); 
        }
    }
    public static class TalentConstraintLayoutClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.talent.TalentViewModel value;
        public TalentConstraintLayoutClickListener setValue(com.rennonix.yepin.ui.talent.TalentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.showExperiencePopup(view); 
        }
    }
    public static class TalentConstraintLayout3ClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.talent.TalentViewModel value;
        public TalentConstraintLayout3ClickListener setValue(com.rennonix.yepin.ui.talent.TalentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.showIndustryPopup(view); 
        }
    }
    public static class TalentFrameContainerClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.talent.TalentViewModel value;
        public TalentFrameContainerClickListener setValue(com.rennonix.yepin.ui.talent.TalentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // frameContainer clicks lead to openRecruitmentList.
            this.value.openRecruitmentList(view); 
        }
    }
    public static class TalentLayoutTwoClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.talent.TalentViewModel value;
        public TalentLayoutTwoClickListener setValue(com.rennonix.yepin.ui.talent.TalentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // layoutTwo clicks lead to showNewestPopup.
            this.value.showNewestPopup(view); 
        }
    }
    public static class TalentLayoutOneClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.talent.TalentViewModel value;
        public TalentLayoutOneClickListener setValue(com.rennonix.yepin.ui.talent.TalentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // layoutOne clicks lead to showMorePopup.
            this.value.showMorePopup(view); 
        }
    }
    public static class TalentTitle3ClickListener implements android.view.View.OnClickListener{
        public com.rennonix.yepin.ui.talent.TalentViewModel value;
        public TalentTitle3ClickListener setValue(com.rennonix.yepin.ui.talent.TalentViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // title3, the second footer text, leads to openAnswer.
            this.value.openAnswer(view); 
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
