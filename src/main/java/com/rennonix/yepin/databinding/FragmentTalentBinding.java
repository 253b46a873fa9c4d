/*
 * Holds references to the talent layout's views and a bindable TalentViewModel. The views are four
 * tabs, each a TextView with a CheckedTextView (tabOne and tabThree also have a FrameLayout
 * field), a filter area, a sort control, a RadioGroup with two RadioButtons, a ViewPager and two
 * footer texts. The class is abstract and defines no binding logic, so any wiring of these views
 * to the view model must come from a subclass.
 */
package com.rennonix.yepin.databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.rennonix.yepin.ui.talent.TalentViewModel;

/**
 * 人才Binding
 */
public abstract class FragmentTalentBinding extends ViewDataBinding {

    /**
     * Every view field is final and assigned only in the constructor, so a subclass must pass each
     * view in at construction.
     */
    @NonNull
    public final TextView tabAllText;
    @NonNull
    public final CheckedTextView tabAllCheck;
    @NonNull
    public final TextView tabOneText;
    @NonNull
    public final CheckedTextView tabOneCheck;
    @NonNull
    public final FrameLayout tabOneContainer;
    @NonNull
    public final TextView tabTwoText;
    @NonNull
    public final CheckedTextView tabTwoCheck;
    @NonNull
    public final TextView tabThreeText;
    @NonNull
    public final CheckedTextView tabThreeCheck;
    @NonNull
    public final FrameLayout tabThreeContainer;
    @NonNull
    public final LinearLayout filterLayout;
    @NonNull
    public final LinearLayoutCompat filterTabs;
    @NonNull
    public final View divider;
    @NonNull
    public final CheckedTextView sortCheck;
    @NonNull
    public final TextView sortText;
    @NonNull
    public final RadioButton radioFirst;
    @NonNull
    public final RadioButton radioSecond;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final TextView footerTextOne;
    @NonNull
    public final TextView footerTextTwo;
    @Bindable
    public TalentViewModel mViewModel;

    /**
     * localFieldCount is forwarded to ViewDataBinding, which uses it to size its table of
     * observable registrations; the view arguments are then stored in the fields of the same
     * names.
     */
    public FragmentTalentBinding(Object bindingComponent, View root, int localFieldCount, TextView tabAllText, CheckedTextView tabAllCheck, TextView tabOneText, CheckedTextView tabOneCheck, FrameLayout tabOneContainer, FrameLayout tabTwoContainer, TextView tabTwoText, CheckedTextView tabTwoCheck, TextView tabThreeText, CheckedTextView tabThreeCheck, FrameLayout tabThreeContainer, LinearLayout filterLayout, LinearLayoutCompat filterTabs, View divider, CheckedTextView sortCheck, TextView sortText, RadioButton radioFirst, RadioButton radioSecond, RadioGroup radioGroup, ViewPager pager, TextView footerTextOne, TextView footerTextTwo) {
        super(bindingComponent, root, localFieldCount);
        this.tabAllText = tabAllText;
        this.tabAllCheck = tabAllCheck;
        this.tabOneText = tabOneText;
        this.tabOneCheck = tabOneCheck;
        this.tabOneContainer = tabOneContainer;
        this.tabTwoText = tabTwoText;
        this.tabTwoCheck = tabTwoCheck;
        this.tabThreeText = tabThreeText;
        this.tabThreeCheck = tabThreeCheck;
        this.tabThreeContainer = tabThreeContainer;
        this.filterLayout = filterLayout;
        this.filterTabs = filterTabs;
        this.divider = divider;
        this.sortCheck = sortCheck;
        this.sortText = sortText;
        this.radioFirst = radioFirst;
        this.radioSecond = radioSecond;
        this.radioGroup = radioGroup;
        this.pager = pager;
        this.footerTextOne = footerTextOne;
        this.footerTextTwo = footerTextTwo;
    }
}
