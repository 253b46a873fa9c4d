/*
 * Backs the category drawer. Each row is a TaskMenu view bound to one TaskCategoryDomain, and a
 * tap on a row hands that category to the CategoryClickListener given at construction.
 */
package com.rennonix.yepin.ui.work.task;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.rennonix.yepin.R;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomView;
import com.rennonix.yepin.base.mvvm.comm.BaseViewHolder;
import com.rennonix.yepin.base.mvvm.comm.CommomAdapter;
import com.rennonix.yepin.databinding.ItemTaskMenuBinding;
import com.rennonix.yepin.domain.TaskCategoryDomain;

public class TaskMenuAdapter extends CommomAdapter {

    public CategoryClickListener listener;

    public TaskMenuAdapter(CategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row view, built with the parent's context.
        return new BaseViewHolder(new TaskMenu(parent.getContext()));
    }

    /**
     * Inner, not static, so each row can reach the adapter's listener field.
     */
    public class TaskMenu extends BaseCustomView<ItemTaskMenuBinding, TaskCategoryDomain> {
        public TaskMenu(Context context) {
            super(context);
        }

        @Override
        public int getViewLayoutId() {
            return R.layout.item_task_menu;
        }

        @Override
        public void onItemClick(View v) {
            // getViewModel() is cast back to TaskCategoryDomain, so a row's bound data must be of
            // that type.
            listener.onCategoryClick((TaskCategoryDomain) getViewModel());
        }

        /**
         * Passes the item to the row binding's taskCategory variable.
         */
        @Override
        public void setDataToView(TaskCategoryDomain viewModel) {
            ((ItemTaskMenuBinding) getDataDinDing()).setTaskCategory(viewModel);
        }
    }

    public interface CategoryClickListener {
        void onCategoryClick(TaskCategoryDomain category);
    }
}
