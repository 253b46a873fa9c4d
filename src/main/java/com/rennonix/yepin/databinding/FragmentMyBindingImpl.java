/*
 * Connects the fragment layout to an EnterpriseDomain and a MyViewModel. The constructor captures
 * the views, each setter records which input changed as a bit in dirtyFlags and requests a rebind,
 * and executeBindings later applies only the parts those bits select. Bit 1 marks the domain, bit
 * 2 the view model and bit 4 everything; invalidateAll sets bit 4, so the first pass wires all
 * views. Domain data drives the logo, the company name and one view's visibility. The view model
 * is reached through twelve reusable listener objects and through three numbered callbacks that
 * arrive in _internalCallbackOnClick.
 */
package com.rennonix.yepin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.rennonix.yepin.domain.EnterpriseDomain;
import com.rennonix.yepin.ui.fragment.my.MyViewModel;

import app.base.common.ui.binding.adapter.ImageBindingAdapter;
import com.rennonix.yepin.generated.callback.OnClickListener;

public class FragmentMyBindingImpl extends FragmentMyBinding implements OnClickListener.Listener {

    /**
     * Set to null in the static block, so mapBindings handles no included layouts for this
     * binding.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * Maps the ids of views captured by id to their slots 19 through 41 in the bindings array;
     * slots below 19 are not listed here.
     */
    @Nullable
    public static final SparseIntArray viewIdIndexes;
    /**
     * Pending-change bits, read and cleared by executeBindings: 1 is the domain, 2 the view model
     * and 4 a full rebind. The field starts at -1 (all bits) until the constructor's invalidateAll
     * sets it to 4.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final LinearLayoutCompat headerLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RelativeLayout leftLayout;
    @NonNull
    public final RelativeLayout rightLayout;
    /**
     * Created once in the constructor with callback id 3 and attached to thirdView only on a full
     * rebind; case 3 needs only the view model.
     */
    @Nullable
    public final View.OnClickListener thirdClickListener;
    /**
     * Callback id 2, attached to secondView; case 2 needs both the domain and the view model.
     */
    @Nullable
    public final View.OnClickListener secondClickListener;
    /**
     * Callback id 1, attached to firstView; case 1 checks only the view model.
     */
    @Nullable
    public final View.OnClickListener firstClickListener;
    /**
     * Listener objects are created lazily and kept across rebinds, so each pass only swaps the
     * view model they hold through bind instead of allocating new ones. They stay null until a
     * pass sees a non-null view model.
     */
    public BindEnterpriseClickListener bindEnterpriseListener;
    public WalletFullClickListener walletFullListener;
    public WalletClickListener walletListener;
    public VipClickListener vipListener;
    public CallClickListener callListener;
    public UserInfoClickListener userInfoListener;
    public RecordClickListener recordListener;
    public KefuClickListener kefuListener;
    public ServiceLicenceClickListener serviceLicenceListener;
    public BusinessLicenceClickListener businessLicenceListener;
    public SettingClickListener settingListener;
    public PublishClickListener publishListener;

    static {
        includedLayouts = null;
        viewIdIndexes = new SparseIntArray();
        viewIdIndexes.put(com.tencent.qcloud.tim.demo.R.id.refreshLayout, 19);
        viewIdIndexes.put(androidx.transition.R.id.scrollView, 20);
        viewIdIndexes.put(2131296889, 21);
        viewIdIndexes.put(2131296971, 22);
        viewIdIndexes.put(2131297916, 23);
        viewIdIndexes.put(2131297953, 24);
        viewIdIndexes.put(2131297088, 25);
        viewIdIndexes.put(2131297090, 26);
        viewIdIndexes.put(2131296975, 27);
        viewIdIndexes.put(2131297829, 28);
        viewIdIndexes.put(2131297828, 29);
        viewIdIndexes.put(2131297086, 30);
        viewIdIndexes.put(2131296994, 31);
        viewIdIndexes.put(2131297989, 32);
        viewIdIndexes.put(2131297988, 33);
        viewIdIndexes.put(2131297079, 34);
        viewIdIndexes.put(2131297917, 35);
        viewIdIndexes.put(2131297447, 36);
        viewIdIndexes.put(2131297495, 37);
        viewIdIndexes.put(2131297030, 38);
        viewIdIndexes.put(2131297258, 39);
        viewIdIndexes.put(2131297601, 40);
        viewIdIndexes.put(2131297028, 41);
    }

    public FragmentMyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 42 is the size of the bindings array: slots 0 to 41, where 41 is the highest slot in
        // viewIdIndexes. Capturing another view by id means raising this count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 42, includedLayouts, viewIdIndexes));
    }

    public FragmentMyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observable slots to the base class, which is why onFieldChange has nothing to
        // handle. Each cast must match the view type at its slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0, (CardView) bindings[11], (TextView) bindings[16], (ShapeableImageView) bindings[6], (TextView) bindings[7], (FrameLayout) bindings[2], (RelativeLayout) bindings[21], (ShapeableImageView) bindings[22], (AppCompatImageView) bindings[27], (AppCompatImageView) bindings[31], (View) bindings[41], (LinearLayout) bindings[10], (View) bindings[38], (LinearLayoutCompat) bindings[13], (RelativeLayout) bindings[34], (LinearLayoutCompat) bindings[12], (LinearLayout) bindings[30], (LinearLayout) bindings[25], (LinearLayout) bindings[26], (RecyclerView) bindings[39], (TextView) bindings[17], (RecyclerView) bindings[36], (SmartRefreshLayout) bindings[19], (CardView) bindings[5], (CardView) bindings[37], (TextView) bindings[15], (NestedScrollView) bindings[20], (CardView) bindings[40], (TextView) bindings[29], (TextView) bindings[28], (TextView) bindings[23], (TextView) bindings[35], (TextView) bindings[24], (TextView) bindings[9], (TextView) bindings[8], (TextView) bindings[33], (TextView) bindings[32], (TextView) bindings[1]);
        // Clears the tag on each bound view now that the view has been captured.
        this.bindEnterpriseView.setTag(null);
        this.businessLicenceView.setTag(null);
        this.logoImage.setTag(null);
        this.companyNameText.setTag(null);
        this.publishView.setTag(null);
        this.secondView.setTag(null);
        this.kefuView.setTag(null);
        this.thirdView.setTag(null);
        // The root and the four header views are kept only in this class; executeBindings attaches
        // click listeners to headerLayout, titleText, leftLayout and rightLayout.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.headerLayout = (LinearLayoutCompat) bindings[14];
        this.headerLayout.setTag(null);
        this.titleText = (TextView) bindings[18];
        this.titleText.setTag(null);
        this.leftLayout = (RelativeLayout) bindings[3];
        this.leftLayout.setTag(null);
        this.rightLayout = (RelativeLayout) bindings[4];
        this.rightLayout.setTag(null);
        this.recordView.setTag(null);
        this.visibilityView.setTag(null);
        this.serviceLicenceView.setTag(null);
        this.firstView.setTag(null);
        this.vipView.setTag(null);
        this.userInfoView.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // The second argument is the id that _internalCallbackOnClick switches on, so 1, 2 and 3 must match
        // its cases. These three listeners are attached only on a full rebind (bit 4).
        this.thirdClickListener = new OnClickListener(this, 3);
        this.secondClickListener = new OnClickListener(this, 2);
        this.firstClickListener = new OnClickListener(this, 1);
        // Marks everything dirty and schedules the first executeBindings, which attaches the three
        // constant listeners and the view-model listeners.
        invalidateAll();
    }

    @Override
    public final void _internalCallbackOnClick(int viewId, View view) {
        EnterpriseDomain domain;
        MyViewModel viewModel;
        switch (viewId) {
            case 3:
                // Does nothing when no view model has been set yet.
                viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openPersonService();
                }
                break;
            case 2:
                // Both must be set, because the company name and the id are read from the domain.
                domain = this.domain;
                viewModel = this.viewModel;
                // 回调方法之前首先判空
                boolean domainJavaLangObjectNull = (domain != null);
                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull && domainJavaLangObjectNull) {
                    viewModel.openEnterpriseService(domain.getCompanyname(), domain.getId());
                }
                break;
            case 1:
                // Only the view model is checked here; the domain is passed on as read, so
                // openUnbindEnterprise receives null when no domain is set.
                domain = this.domain;
                viewModel = this.viewModel;
                viewModelJavaLangObjectNull = (viewModel != null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.openUnbindEnterprise(domain);
                }
                break;
        }
    }

    @Override
    public void setDomain(@Nullable EnterpriseDomain domain) {
        this.domain = domain;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean valueSet = true;
        if (1 == variableId) {
            setDomain((EnterpriseDomain) variable);
        } else if (3 == variableId) {
            setViewModel((MyViewModel) variable);
        } else {
            valueSet = false;
        }
        return valueSet;
    }

    /**
     * Works like setDomain but uses bit 2 and property id 3. The next pass rebinds the twelve
     * click listeners to the new model, or removes them all if the model is null.
     */
    public void setViewModel(@Nullable MyViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        String stringCompanyname;
        String stringLogo;
        EnterpriseDomain domain = this.domain;
        MyViewModel viewModel = this.viewModel;
        int ivDomain = 0;
        BindEnterpriseClickListener bindEnterpriseClickListener = null;
        WalletFullClickListener walletFullClickListener = null;
        WalletClickListener walletClickListener = null;
        VipClickListener vipClickListener = null;
        CallClickListener callClickListener = null;
        UserInfoClickListener userInfoClickListener = null;
        RecordClickListener recordClickListener = null;
        KefuClickListener kefuClickListener = null;
        ServiceLicenceClickListener serviceLicenceClickListener = null;
        BusinessLicenceClickListener businessLicenceClickListener = null;
        SettingClickListener settingClickListener = null;
        PublishClickListener publishClickListener = null;
        // Example: after setDomain(null) the bits are 1. Then 1 & 5 is non-zero, so the logo and
        // name become null and ivDomain becomes 8. Meanwhile 1 & 6 is 0, so the click listeners
        // are left as they are.
        long mode1 = dirtyFlags & 5L;
        if (mode1 != 0L) {
            if (domain != null) {
                stringLogo = domain.getLogo();
                stringCompanyname = domain.getCompanyname();
            } else {
                stringLogo = null;
                stringCompanyname = null;
            }
            boolean mode1JavaLangObjectNull = domain != null;
            if (mode1 != 0L) {
                if (mode1JavaLangObjectNull) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE, so visibilityView shows only while a domain is
            // set.
            ivDomain = mode1JavaLangObjectNull ? 0 : 8;
        } else {
            stringLogo = null;
            stringCompanyname = null;
        }
        long modelFlags = dirtyFlags & 6L;
        // When the view model is null, every listener local stays null, so the block below clears
        // the click listeners on all twelve views instead of leaving old ones bound.
        if (modelFlags != 0L && viewModel != null) {
            if (this.bindEnterpriseListener == null) {
                this.bindEnterpriseListener = new BindEnterpriseClickListener();
            }
            // bind returns the same object for a non-null model, so the view keeps one listener
            // instance across rebinds.
            bindEnterpriseClickListener = this.bindEnterpriseListener.bind(viewModel);
            if (this.walletFullListener == null) {
                this.walletFullListener = new WalletFullClickListener();
            }
            walletFullClickListener = this.walletFullListener.bind(viewModel);
            if (this.walletListener == null) {
                this.walletListener = new WalletClickListener();
            }
            walletClickListener = this.walletListener.bind(viewModel);
            if (this.vipListener == null) {
                this.vipListener = new VipClickListener();
            }
            vipClickListener = this.vipListener.bind(viewModel);
            if (this.callListener == null) {
                this.callListener = new CallClickListener();
            }
            callClickListener = this.callListener.bind(viewModel);
            if (this.userInfoListener == null) {
                this.userInfoListener = new UserInfoClickListener();
            }
            userInfoClickListener = this.userInfoListener.bind(viewModel);
            if (this.recordListener == null) {
                this.recordListener = new RecordClickListener();
            }
            recordClickListener = this.recordListener.bind(viewModel);
            if (this.kefuListener == null) {
                this.kefuListener = new KefuClickListener();
            }
            kefuClickListener = this.kefuListener.bind(viewModel);
            if (this.serviceLicenceListener == null) {
                this.serviceLicenceListener = new ServiceLicenceClickListener();
            }
            serviceLicenceClickListener = this.serviceLicenceListener.bind(viewModel);
            if (this.businessLicenceListener == null) {
                this.businessLicenceListener = new BusinessLicenceClickListener();
            }
            businessLicenceClickListener = this.businessLicenceListener.bind(viewModel);
            if (this.settingListener == null) {
                this.settingListener = new SettingClickListener();
            }
            settingClickListener = this.settingListener.bind(viewModel);
            if (this.publishListener == null) {
                this.publishListener = new PublishClickListener();
            }
            publishClickListener = this.publishListener.bind(viewModel);
        }
        if (modelFlags != 0L) {
            this.bindEnterpriseView.setOnClickListener(bindEnterpriseClickListener);
            // Each view gets the listener with the matching name, except headerLayout (settings),
            // titleText (call), leftLayout (wallet full) and rightLayout (wallet).
            this.businessLicenceView.setOnClickListener(businessLicenceClickListener);
            this.publishView.setOnClickListener(publishClickListener);
            this.kefuView.setOnClickListener(kefuClickListener);
            this.headerLayout.setOnClickListener(settingClickListener);
            this.titleText.setOnClickListener(callClickListener);
            this.leftLayout.setOnClickListener(walletFullClickListener);
            this.rightLayout.setOnClickListener(walletClickListener);
            this.recordView.setOnClickListener(recordClickListener);
            this.serviceLicenceView.setOnClickListener(serviceLicenceClickListener);
            this.vipView.setOnClickListener(vipClickListener);
            this.userInfoView.setOnClickListener(userInfoClickListener);
        }
        // Uses the same mask as mode1, so the values computed above are the ones applied; with a
        // null domain, the image and text are set from null.
        if ((dirtyFlags & 5L) != 0L) {
            ImageBindingAdapter.loadImage(this.logoImage, stringLogo);
            TextViewBindingAdapter.setText(this.companyNameText, stringCompanyname);
            this.visibilityView.setVisibility(ivDomain);
        }
        // Only a full rebind attaches these. They never need rebinding, because
        // _internalCallbackOnClick reads the fields when a click happens.
        if ((dirtyFlags & 4L) != 0L) {
            this.secondView.setOnClickListener(this.secondClickListener);
            this.thirdView.setOnClickListener(this.thirdClickListener);
            this.firstView.setOnClickListener(this.firstClickListener);
        }
    }

    /**
     * Attached to headerLayout. It forwards a click to the model held in value; the other listener
     * classes below follow the same pattern with a different view-model method.
     */
    public static class SettingClickListener implements View.OnClickListener {
        public MyViewModel value;

        @Override
        public void onClick(View arg0) {
            this.value.onSettingClick(arg0);
        }

        /**
         * Stores the model even when it is null but returns null in that case, so executeBindings
         * gives a view either a listener with a model or no listener.
         */
        public SettingClickListener bind(MyViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Attached to publishView; forwards to onPublishClick.
     */
    public static class PublishClickListener implements View.OnClickListener {
        public MyViewModel value;

        @Override
        public void onClick(View arg0) {
            this.value.onPublishClick(arg0);
        }

        public PublishClickListener bind(MyViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Attached to leftLayout; forwards to onWalletFullClick.
     */
    public static class WalletFullClickListener implements View.OnClickListener {
        public MyViewModel value;

        @Override
        public void onClick(View arg0) {
            this.value.onWalletFullClick(arg0);
        }

        public WalletFullClickListener bind(MyViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Attached to rightLayout; forwards to onWalletClick.
     */
    public static class WalletClickListener implements View.OnClickListener {
        public MyViewModel value;

        @Override
        public void onClick(View arg0) {
            this.value.onWalletClick(arg0);
        }

        public WalletClickListener bind(MyViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Attached to vipView; forwards to onVipClick.
     */
    public static class VipClickListener implements View.OnClickListener {
        public MyViewModel value;

        @Override
        public void onClick(View arg0) {
            this.value.onVipClick(arg0);
        }

        public VipClickListener bind(MyViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Attached to titleText; forwards to onCallClick.
     */
    public static class CallClickListener implements View.OnClickListener {
        public MyViewModel value;

        @Override
        public void onClick(View arg0) {
            this.value.onCallClick(arg0);
        }

        public CallClickListener bind(MyViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Attached to userInfoView; forwards to onUserInfoClick.
     */
    public static class UserInfoClickListener implements View.OnClickListener {
        public MyViewModel value;

        @Override
        public void onClick(View arg0) {
            this.value.onUserInfoClick(arg0);
        }

        public UserInfoClickListener bind(MyViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Attached to recordView; forwards to onRecordClick.
     */
    public static class RecordClickListener implements View.OnClickListener {
        public MyViewModel value;

        @Override
        public void onClick(View arg0) {
            this.value.onRecordClick(arg0);
        }

        public RecordClickListener bind(MyViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Attached to kefuView; forwards to onKefuClick.
     */
    public static class KefuClickListener implements View.OnClickListener {
        public MyViewModel value;

        @Override
        public void onClick(View arg0) {
            this.value.onKefuClick(arg0);
        }

        public KefuClickListener bind(MyViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Attached to serviceLicenceView; forwards to onServiceLicenceClick.
     */
    public static class ServiceLicenceClickListener implements View.OnClickListener {
        public MyViewModel value;

        @Override
        public void onClick(View arg0) {
            this.value.onServiceLicenceClick(arg0);
        }

        public ServiceLicenceClickListener bind(MyViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Attached to businessLicenceView; forwards to onBusinessLicenceClick.
     */
    public static class BusinessLicenceClickListener implements View.OnClickListener {
        public MyViewModel value;

        @Override
        public void onClick(View arg0) {
            this.value.onBusinessLicenceClick(arg0);
        }

        public BusinessLicenceClickListener bind(MyViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }

    /**
     * Attached to bindEnterpriseView; its bind follows the same null rule as
     * SettingClickListener.bind.
     */
    public static class BindEnterpriseClickListener implements View.OnClickListener {
        public MyViewModel value;

        @Override
        public void onClick(View arg0) {
            this.value.onBindEnterpriseClick(arg0);
        }

        public BindEnterpriseClickListener bind(MyViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
    }
}
