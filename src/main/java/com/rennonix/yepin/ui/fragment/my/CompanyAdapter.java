/*
 * Shows EnterpriseDomain rows, each built as a CompanyView over the company item binding. When a
 * row's data is bound, onDataBound wires the row's buttons and fills a four-column grid of
 * services. A service click opens either a web page or a screen chosen by the service keyword, and
 * most of those screens receive the company id. The expand toggle flips the item's check flag and
 * asks the adapter to rebind. The navigation handlers cast the view's context to Activity, so rows
 * must be created inside an Activity.
 */
package com.rennonix.yepin.ui.fragment.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.yepin.R;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomView;
import com.rennonix.yepin.base.mvvm.comm.BaseViewHolder;
import com.rennonix.yepin.base.mvvm.comm.CommomAdapter;
import com.rennonix.yepin.databinding.ItemMineConayBinding;
import com.rennonix.yepin.domain.EnterpriseDomain;
import com.rennonix.yepin.ui.activity.ConversationListActivity;
import com.rennonix.yepin.ui.activity.FragmentGroupActivity;
import com.rennonix.yepin.ui.activity.HomeSecondActivity;
import com.rennonix.yepin.ui.activity.WebViewActivity;
import com.rennonix.yepin.ui.activity.enterprise.info.edit.EnterpriseInfoEditActivity;
import com.rennonix.yepin.ui.activity.enterprise.jobtie.MyJobTieListFragment;
import com.rennonix.yepin.ui.activity.enterprise.poster.CreateActivity;
import com.rennonix.yepin.ui.activity.enterprise.task.EnterpriseTaskActivity;
import com.rennonix.yepin.ui.activity.enterprise.vip.EnterpriseUpgradeVipActivity;
import com.rennonix.yepin.ui.enterprise.unbind.UnbindEnterpriseActivity;
import com.rennonix.yepin.ui.service.enterprise.ChooseEnterpriseServiceActivity;

import app.presenter.account.ServiceAdapter;

public class CompanyAdapter extends CommomAdapter {
    /**
     * Shared by all rows and replaced on each onDataBound, so it points at the service adapter of
     * the row bound most recently.
     */
    public ServiceAdapter serviceAdapter;

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every row uses the same CompanyView.
        return new BaseViewHolder(new CompanyView(parent.getContext()));
    }

    public class CompanyView extends BaseCustomView<ItemMineConayBinding,EnterpriseDomain>{

        public CompanyView(Context context) {
            super(context);
        }

        @Override
        public void onDataBound() {
            // Listeners are set again on every bind; setOnClickListener replaces the previous one,
            // so they do not pile up.
            setChildClickListener(binding.getRoot());

            RecyclerView recyclerView=binding.getRoot().findViewById(R.id.serviceList);
            // Four columns, so eight services fill two rows.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(),4));
            // A new adapter per bind, filled with the services list of this row's company.
            serviceAdapter=new ServiceAdapter();
            serviceAdapter.setDataList(getViewModel().getsList());
            recyclerView.setAdapter(serviceAdapter);
            serviceAdapter.setOnServiceClickListener(s -> {
                Activity activity= (Activity) getContext();
                // A non-empty URL wins over the keyword; a null or empty URL falls through to the
                // keyword switch, where an unmatched keyword does nothing.
                if(s.getUrl()!=null && !s.getUrl().isEmpty()){
                    activity.startActivity(
                            new Intent(getContext(), WebViewActivity.class)
                                    .putExtra(WebViewActivity.Companion.getUrlKey(),s.getUrl()));

                }else{
                    switch (s.getKeywords()){
                        case "com_info":
                            // The three company-info keywords open the same edit screen and differ
                            // only in index: 0 for com_info, 1 for com_license, 2 for com_contact.
                            activity.startActivity(new Intent(activity, EnterpriseInfoEditActivity.class)
                                    .putExtra("index",0)
                                    .putExtra("company_id",getViewModel().getId()));
                            break;
                        case "com_license":
                            activity.startActivity(new Intent(activity, EnterpriseInfoEditActivity.class)
                                    .putExtra("index",1)
                                    .putExtra("company_id",getViewModel().getId()));
                            break;
                        case "com_contact":
                            activity.startActivity(new Intent(activity, EnterpriseInfoEditActivity.class)
                                    .putExtra("index",2)
                                    .putExtra("company_id",getViewModel().getId()));
                            break;
                        case "com_task":
                            activity.startActivity(new Intent(activity, EnterpriseTaskActivity.class)
                                    .putExtra("company_id",getViewModel().getId()));
                            break;
                        case "com_posters":
                            // The poster screen gets no extras, unlike the company-scoped screens.
                            activity.startActivity(new Intent(activity, CreateActivity.class));
                            break;
                        case "com_online":
                            activity.startActivity(new Intent(activity, ConversationListActivity.class)
                                    .putExtra("company_id",getViewModel().getId()
                                        ));
                            break;
                        // Each HomeSecondActivity case passes a display title and a type code (110
                        // here, then 54, 111, 112, 57, 58, 59); all but hunter also pass
                        // company_id.
                        case"com_rpo":
                            activity.startActivity(new Intent(activity,HomeSecondActivity.class).putExtra("title","RPO猎头").putExtra("type",110)
                                    .putExtra("company_id",getViewModel().getId()));
                            break;
                        case"com_jobmanage":
                            activity.startActivity(new Intent(activity,HomeSecondActivity.class).putExtra("title","职位管理").putExtra("type",54)
                                    .putExtra("company_id",getViewModel().getId()));
                            break;
                        // Opens a fragment host showing MyJobTieListFragment, with no company id.
                        case"com_dz":
                            FragmentGroupActivity.Companion.start(activity, MyJobTieListFragment.class);
                            break;
                        case"com_reset":
                            activity.startActivity(new Intent(activity,HomeSecondActivity.class).putExtra("title", "员工安置").putExtra("type",111)
                                    .putExtra("company_id",getViewModel().getId()));
                            break;
                        case"hunter":
                            activity.startActivity(new Intent(activity,HomeSecondActivity.class).putExtra("title","精英猎头").putExtra("type",112));
                            break;
                        case"com_downresume":
                            activity.startActivity(new Intent(activity,HomeSecondActivity.class).putExtra("title","下载简历").putExtra("type",57)
                                    .putExtra("company_id",getViewModel().getId()));
                            break;
                        case"com_applyresume":
                            activity.startActivity(new Intent(activity,HomeSecondActivity.class).putExtra("title","应聘简历").putExtra("type",58)
                                    .putExtra("company_id",getViewModel().getId()));
                            break;
                        case"com_invite":
                            activity.startActivity(new Intent(activity,HomeSecondActivity.class).putExtra("title","邀请面试").putExtra("type",59)
                                    .putExtra("company_id",getViewModel().getId()));
                            break;
                    }
                }
            });
        }

        @Override
        public void setDataToView(EnterpriseDomain data) {
            // Hands the row data to the binding's setEnterprise, which marks it dirty and requests
            // a rebind.
            getDataDinDing().setEnterprise(data);
        }

        public void setChildClickListener(View rootView) {
            rootView.findViewById(R.id.checkToggle).setOnClickListener(v -> {
                // The flag is read before it is flipped. Example: with check true the list is
                // hidden, the toggle is set checked with text 关闭, and false is stored.
                boolean isExpand=getViewModel().getCheck();
                rootView.findViewById(R.id.serviceList).setVisibility(isExpand?View.GONE:View.VISIBLE);
                ((CheckedTextView)v).setChecked(isExpand);
                ((CheckedTextView)v).setText(isExpand?"关闭":"展开");
                getViewModel().setCheck(!isExpand);
                // Asks the RecyclerView adapter to rebind every row after the flag change.
                notifyDataSetChanged();
            });

            rootView.findViewById(R.id.vipUpgrade).setOnClickListener(v -> {
                // Plan id 2 makes the upgrade button do nothing; any other id opens the upgrade
                // screen.
                if(getViewModel().getSetmeal_id()==2){
                    return;
                }else{
                    Activity activity= (Activity) getContext();
                    activity.startActivity(new Intent(activity, EnterpriseUpgradeVipActivity.class));
                }

            });

            rootView.findViewById(R.id.unbindEnterprise).setOnClickListener(v -> {
                Activity activity= (Activity) getContext();
                Intent it = new Intent();
                Bundle bn = new Bundle();
                // The whole EnterpriseDomain goes across as a Serializable extra under data.
                bn.putSerializable("data",getViewModel());
                it.putExtras(bn);
                it.setClass(activity, UnbindEnterpriseActivity.class);
                activity.startActivity(it);
                // overridePendingTransition must follow startActivity to apply the bottom slide to
                // this transition.
                activity.overridePendingTransition(R.anim.slic_bottom_out,R.anim.slide_bottom_in);

            });
            rootView.findViewById(R.id.chooseService).setOnClickListener(v -> {
                Activity activity= (Activity) getContext();
                Intent it = new Intent();
                // This screen reads companyName and companyId, not the company_id key used by the
                // service switch.
                it.putExtra("companyName",getViewModel().getCompanyname());
                it.putExtra("companyId",getViewModel().getId());
                it.setClass(activity, ChooseEnterpriseServiceActivity.class);
                activity.startActivity(it);
            });
        }

        /**
         * Left empty: a row responds only through its child views.
         */
        @Override
        public void onItemClick(View rootView) {

        }

        @Override
        public int getViewLayoutId() {
            // Row layout whose views the listeners above look up by id.
            return R.layout.item_mine_conay;
        }
    }
}
