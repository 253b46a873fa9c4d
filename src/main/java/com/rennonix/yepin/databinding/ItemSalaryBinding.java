/*
 * Declares the binding for a salary item, which holds one bindable SalaryDomain in mSalary and no
 * views beyond the root. A subclass implements setSalary to store the object and refresh the
 * views.
 */
package com.rennonix.yepin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.domain.SalaryDomain;

public abstract class ItemSalaryBinding extends ViewDataBinding {

    @Bindable
    public SalaryDomain mSalary;

    public ItemSalaryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);

    }

    public abstract void setSalary(@Nullable SalaryDomain salary);
}
