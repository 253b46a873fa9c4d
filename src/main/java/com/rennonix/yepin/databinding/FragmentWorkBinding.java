/*
 * Holds typed references to the work screen's views plus the bindable workModel variable. The
 * constructor receives every view already resolved and stores it in a final field, so those
 * references stay fixed for the binding's lifetime. Only workModel can change afterwards, and the
 * subclass turns it into click handlers.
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

import com.rennonix.yepin.ui.work.WorkModelView;

/**
 * Abstract: the subclass below supplies setWorkModel, the dirty flags and executeBindings that act
 * on these fields.
 */
public abstract class FragmentWorkBinding extends ViewDataBinding {
    @NonNull
    public final View divider;
    @NonNull
    public final TextView footerTextLeft;
    @NonNull
    public final TextView footerTextRight;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final FrameLayout layoutOne;
    @NonNull
    public final FrameLayout layoutTwo;
    @NonNull
    public final LinearLayout layoutThree;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final CheckedTextView tabOne;
    @NonNull
    public final CheckedTextView tabTwo;
    @NonNull
    public final LinearLayoutCompat toolbarContainer;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RadioButton radioFirst;
    @NonNull
    public final RadioButton radioSecond;
    @NonNull
    public final RadioGroup radioGroup;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final CheckedTextView tabThree;
    @NonNull
    public final CheckedTextView tabFour;
    @NonNull
    public final ViewPager viewPager;
    /**
     * Assign it through the subclass's setWorkModel, which also marks it dirty and schedules a
     * rebind; writing the field directly skips both, so the views would not update.
     */
    @Bindable
    public WorkModelView workModel;

    /**
     * Arguments are taken by position, and their names don't all match the fields they fill:
     * layoutTwo takes filterBarThree, layoutThree takes filterBarTwo and toolbarContainer takes
     * filterBarOne. A caller must follow the parameter order, not the names.
     */
    public FragmentWorkBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText, CheckedTextView tabOne, FrameLayout layoutOne,
            FrameLayout filterBarFour, CheckedTextView tabTwo,
            FrameLayout filterBarThree, LinearLayout filterBarTwo,
            LinearLayoutCompat filterBarOne, View divider, TextView hintText,
            RadioButton radioFirst, RadioButton radioSecond, RadioGroup radioGroup,
            TextView labelText, CheckedTextView tabThree, TextView summaryText,
            CheckedTextView tabFour, ViewPager viewPager, TextView footerTextLeft,
            TextView footerTextRight) {
        // _localFieldCount sizes the base class's table of observed fields; the subclass passes 0,
        // so nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.tabOne = tabOne;
        this.layoutOne = layoutOne;
        this.tabTwo = tabTwo;
        this.layoutTwo = filterBarThree;
        this.layoutThree = filterBarTwo;
        this.toolbarContainer = filterBarOne;
        this.divider = divider;
        this.hintText = hintText;
        this.radioFirst = radioFirst;
        this.radioSecond = radioSecond;
        this.radioGroup = radioGroup;
        this.labelText = labelText;
        this.tabThree = tabThree;
        this.summaryText = summaryText;
        this.tabFour = tabFour;
        this.viewPager = viewPager;
        this.footerTextLeft = footerTextLeft;
        this.footerTextRight = footerTextRight;
    }
}
