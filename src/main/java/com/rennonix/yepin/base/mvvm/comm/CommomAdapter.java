/*
 * RecyclerView adapter over a list of item models: setDataList stores the list and refreshes,
 * onBindViewHolder hands each model to the holder's view, and clearSelection unchecks every item.
 * onItemMove is the hook that IHCallBack calls while dragging.
 */
package com.rennonix.yepin.base.mvvm.comm;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * <p>描述：</p>
 * 通用rv的适配器
 */
public class CommomAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public List<BaseCustomViewModel> dataList;

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.bindData(dataList.get(position));
    }

    @Override
    public int getItemCount() {
        // Returns 0 both for a null list and an empty one.
        return dataList != null && dataList.size() > 0 ? dataList.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @SuppressWarnings("unchecked")
    public void setDataList(List<? extends BaseCustomViewModel> data) {
        // The caller's list object itself is kept, since the cast makes no copy, so later changes
        // to it show up here.
        this.dataList = (List<BaseCustomViewModel>) data;
        notifyDataSetChanged();
    }

    public void clearSelection(){
        List<BaseCustomViewModel> datum = getData();
        // Requires setDataList to have been called; with a null list this loop throws.
        for (BaseCustomViewModel datum2 : datum) {
            datum2.setCheck(false);
        }
        notifyDataSetChanged();
    }

   /**
    * IHCallBack.onMove passes adapter positions here; as written it does nothing, so dataList
    * keeps its order unless a subclass overrides it.
    */
   public void onItemMove(int fromPosition, int toPosition) {

    }

    public List<BaseCustomViewModel> getData() {
        return dataList;
    }

    public BaseCustomViewModel getItem(int position) {
        return dataList.get(position);
    }
}
