/*
 * Grid adapter for ServiceChild entries. Every view holder wraps a new ServiceItemView, which
 * binds its ServiceChild into the item_my_grid layout and reports clicks to the one listener set
 * on the adapter.
 */
package app.presenter.account;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.yepin.R;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomView;
import com.rennonix.yepin.base.mvvm.comm.BaseViewHolder;
import com.rennonix.yepin.base.mvvm.comm.CommomAdapter;
import com.rennonix.yepin.databinding.ItemMyGridBinding;
import com.rennonix.yepin.domain.ServiceChild;

public class ServiceAdapter extends CommomAdapter {

    public OnServiceClickListener listener;


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(new ServiceItemView(parent.getContext()));
    }

    public void setOnServiceClickListener(OnServiceClickListener listener) {
        this.listener = listener;
    }

    public  interface OnServiceClickListener {
          void onServiceClick(ServiceChild child);
    }


    /**
     * Inner rather than static, so each click reads the adapter's listener as it is at that
     * moment.
     */
    public class ServiceItemView extends BaseCustomView<ItemMyGridBinding, ServiceChild> {

        public ServiceItemView(Context context) {
            super(context);
        }

        @Override
        public int getViewLayoutId() {
            return R.layout.item_my_grid;
        }

        @Override
        public void setDataToView(ServiceChild child) {
            getDataDinDing().setService(child);
        }

        @Override
        public void onItemClick(View v) {
            // Clicks before a listener is set are dropped; the listener receives the view's
            // current ServiceChild from getViewModel.
            if (listener!=null){
                listener.onServiceClick(getViewModel());
            }
        }
    }






}
