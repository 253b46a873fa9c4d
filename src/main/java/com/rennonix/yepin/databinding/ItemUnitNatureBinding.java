/*
 * Declares the binding for a unit nature item, which holds one bindable JobListCompanyType in
 * mCompanyType and no views beyond the root. A subclass implements setCompanyType to store the
 * object and refresh the views.
 */
package com.rennonix.yepin.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.rennonix.yepin.bean.user.jobs.JobListCompanyType;

public abstract class ItemUnitNatureBinding extends ViewDataBinding {

    @Bindable
    public JobListCompanyType mCompanyType;

    public ItemUnitNatureBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);

    }

    public abstract void setCompanyType(@Nullable JobListCompanyType companyType);
}
