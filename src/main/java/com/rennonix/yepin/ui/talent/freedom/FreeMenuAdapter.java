/*
 * Shows task categories in a list, each row an inner view that binds one category to the
 * item_task_menu layout and reports taps to the listener passed in at construction. The adapter
 * builds one such view per view holder, and the base custom view supplies the bound item and calls
 * back on click.
 */
package com.rennonix.yepin.ui.talent.freedom;

import com.rennonix.yepin.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.rennonix.yepin.base.mvvm.comm.BaseCustomView;
import com.rennonix.yepin.base.mvvm.comm.BaseViewHolder;
import com.rennonix.yepin.base.mvvm.comm.CommomAdapter;
import com.rennonix.yepin.databinding.ItemTaskMenuBinding;
import com.rennonix.yepin.domain.TaskCategoryDomain;

import org.jetbrains.annotations.NotNull;

public class FreeMenuAdapter extends CommomAdapter {

    public FreeMenuAdapter(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public OnMenuClickListener listener;

    public interface OnMenuClickListener {
        void onMenuClick(TaskCategoryDomain taskCategoryDomain);
    }

    @NotNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(new TaskMenu(parent.getContext()));
    }

    public class TaskMenu extends BaseCustomView<ItemTaskMenuBinding, TaskCategoryDomain> {

        public TaskMenu(Context context) {
            super(context);
        }

        @Override
        public void onItemClick(@NotNull View view) {
            // Forwards the category bound to this row. The listener is taken as given from the
            // constructor and is not null-checked here.
            listener.onMenuClick(getViewModel());
        }

        @Override
        public void setDataToView(@NonNull TaskCategoryDomain taskCategoryDomain) {
            getDataDinDing().setTaskCategory(taskCategoryDomain);
        }

        @Override
        public int getViewLayoutId() {
            return R.layout.item_task_menu;
        }
    }
}
