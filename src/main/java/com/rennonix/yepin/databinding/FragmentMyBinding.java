/*
 * Holds final references to the My tab's views and two bindable variables, domain and viewModel,
 * which the subclass receives through the abstract setDomain and setViewModel. The constructor
 * forwards the component, root and local field count to ViewDataBinding and stores twenty-seven of
 * the thirty-seven views it is handed. It then looks up four more by id under the root, so those
 * four are found by search rather than passed in.
 */
package com.rennonix.yepin.databinding;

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
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.rennonix.yepin.R;
import com.rennonix.yepin.domain.EnterpriseDomain;
import com.rennonix.yepin.ui.fragment.my.MyViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Base binding for the My tab layout: the bound views, the bindable EnterpriseDomain and
 * MyViewModel, which FragmentMyBindingImpl fills in.
 */
public abstract class FragmentMyBinding extends ViewDataBinding {

    @NonNull
    public final CardView bindEnterpriseView;

    @NonNull
    public final TextView businessLicenceView;

    /**
     * logoImage and ivAvatar are both ShapeableImageView and sit third and seventh in the
     * constructor; a swapped argument there compiles and puts each image in the other's field.
     */
    @NonNull
    public final ShapeableImageView logoImage;

    @NonNull
    public final TextView companyNameText;

    @NonNull
    public final FrameLayout firstView;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final ShapeableImageView ivAvatar;




    @NonNull
    public final LinearLayout kefuView;

    /**
     * shortcutLayout is typed as a plain View, so anything beyond View methods needs a cast.
     */
    @NonNull
    public final View shortcutLayout;

    @NonNull
    public final LinearLayoutCompat publishView;

    @NonNull
    public final RelativeLayout menuLayout;

    @NonNull
    public final LinearLayoutCompat recordView;




    /**
     * rvMenu and rvShortcut are separate RecyclerViews; the constructor takes rvMenu, then
     * secondView, then rvShortcut.
     */
    @NonNull
    public final RecyclerView rvMenu;

    @NonNull
    public final TextView secondView;

    @NonNull
    public final RecyclerView rvShortcut;

    /**
     * A SmartRefreshLayout imported from com.scwang.smart.refresh.layout, not a platform view.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final CardView serviceLicenceView;


    @NonNull
    public final TextView thirdView;

    @NonNull
    public final NestedScrollView scrollView;


    @NonNull
    public final TextView tvRmbValue;


    /**
     * tvName through vipView are five TextViews in a row, 30th to 34th in the constructor; as with
     * the other runs of one type, only their order keeps each on its field.
     */
    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvMemberExpiry;

    @NonNull
    public final TextView tvStatus;

    @NonNull
    public final TextView userInfoView;

    @NonNull
    public final TextView vipView;

    @NonNull
    public final TextView tvBalanceValue;


    @NonNull
    public final TextView visibilityView;

    /** Not one of the bound views: found by its id. */
    @NonNull
    public final TextView tvEditProfile;

    /** Not one of the bound views: found by its id. */
    @NonNull
    public final TextView tvRemm;

    /** Not one of the bound views: found by its id. */
    @NonNull
    public final TextView tvMenu;

    /** Not one of the bound views: found by its id. */
    @NonNull
    public final TextView tvAccountNumber;

    /**
     * The fields are public, but assigning them directly skips whatever the subclass's setDomain
     * and setViewModel overrides do.
     */
    @Bindable
    public EnterpriseDomain domain;

    @Bindable
    public MyViewModel viewModel;

    /**
     * The parameter order is fixed; FragmentMyBindingImpl passes its casts in exactly this order.
     */
    public FragmentMyBinding(Object _bindingComponent, View _root, int _localFieldCount, CardView bindEnterpriseView, TextView businessLicenceView, ShapeableImageView logoImage, TextView companyNameText, FrameLayout firstView, RelativeLayout header, ShapeableImageView ivAvatar, AppCompatImageView ivCokernut, AppCompatImageView ivWallet, View lineCustomer, LinearLayout kefuView, View shortcutLayout, LinearLayoutCompat publishView, RelativeLayout menuLayout, LinearLayoutCompat recordView, LinearLayout lyQb, LinearLayout lyWalletView, LinearLayout lyYd, RecyclerView rvMenu, TextView secondView, RecyclerView rvShortcut, SmartRefreshLayout refreshLayout, CardView serviceLicenceView, CardView rlPerson, TextView thirdView, NestedScrollView scrollView, CardView settingView, TextView tvRmbValue, TextView tvCokernutDes, TextView tvName, TextView tvMemberExpiry, TextView tvStatus, TextView userInfoView, TextView vipView, TextView tvBalanceValue, TextView tvWalletDes, TextView visibilityView) {
        // ivCokernut, ivWallet, lineCustomer, lyQb, lyWalletView, lyYd, rlPerson, settingView,
        // tvCokernutDes and tvWalletDes are received but not kept; removing one still changes the
        // argument list the subclass passes.
        super(_bindingComponent, _root, _localFieldCount);
        this.bindEnterpriseView = bindEnterpriseView;
        this.businessLicenceView = businessLicenceView;
        this.logoImage = logoImage;
        this.companyNameText = companyNameText;
        this.firstView = firstView;
        this.header = header;
        this.ivAvatar = ivAvatar;
        this.kefuView = kefuView;
        this.shortcutLayout = shortcutLayout;
        this.publishView = publishView;
        this.menuLayout = menuLayout;
        this.recordView = recordView;
        this.rvMenu = rvMenu;
        this.secondView = secondView;
        this.rvShortcut = rvShortcut;
        this.refreshLayout = refreshLayout;
        this.serviceLicenceView = serviceLicenceView;
        this.thirdView = thirdView;
        this.scrollView = scrollView;
        this.tvRmbValue = tvRmbValue;
        this.tvName = tvName;
        this.tvMemberExpiry = tvMemberExpiry;
        this.tvStatus = tvStatus;
        this.userInfoView = userInfoView;
        this.vipView = vipView;
        this.tvBalanceValue = tvBalanceValue;
        this.visibilityView = visibilityView;
        // findViewById searches _root's whole subtree and returns the first view with the id, so
        // each id must be present in the inflated layout for its field to be set.
        this.tvEditProfile = _root.findViewById(R.id.tv_edit_profile);
        this.tvRemm = _root.findViewById(R.id.tv_remm);
        this.tvMenu = _root.findViewById(R.id.tv_menu);
        this.tvAccountNumber = _root.findViewById(R.id.tv_account_number);
    }

    public abstract void setDomain(@Nullable EnterpriseDomain domain);

    public abstract void setViewModel(@Nullable MyViewModel viewModel);
}
