/*
 * Shows a task screen with a right-side drawer of task categories and four type tabs, and reports
 * each choice as a SelectableOption event on the default EventBus. TaskViewModel supplies the
 * category list and the tapped tab's type through LiveData. showCategories fills the drawer menu
 * and puts a UserMainTaskListFragment into the content area. A tab or category choice posts a
 * status or a category id, closes the drawer and, for categories, updates the title. initView
 * reads both binding and viewModel, so both must exist before it runs.
 */
package com.rennonix.yepin.ui.work.task;

import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.rennonix.yepin.App;
import com.rennonix.yepin.R;
import com.rennonix.yepin.base.mvvm.BaseFragment;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import com.rennonix.yepin.databinding.FragmentTaskBinding;
import com.rennonix.yepin.domain.TaskCategoryDomain;
import com.rennonix.yepin.ui.activity.user.task.UserMainTaskListFragment;

import app.model.option.SelectableOption;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaskFragment extends BaseFragment<FragmentTaskBinding, TaskViewModel> {

    /**
     * Status derived from the last tab handled by onTypeChanged; it starts at 0, goes out in
     * events and is passed to the list fragment as "type".
     */
    public Integer categoryType = 0;
    /**
     * Created in initRecyclerView and filled by showCategories.
     */
    public TaskMenuAdapter taskMenuAdapter;

    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_task;
    }

    @Override
    public int getVariableId() {
        return 3;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public TaskViewModel createViewModel() {
        return new TaskViewModel(App.Companion.getInstance());
    }

    @Override
    public void initView() {
        // Runs before the observers are attached, because showCategories writes to taskMenuAdapter
        // and would fail if it were still null.
        initRecyclerView();

        // The view model starts this list empty, so the first delivery does nothing until the
        // presenter's result is posted.
        viewModel.categoriesLiveData.observe(this, this::showCategories);
        viewModel.typeLiveData.observe(this, this::onTypeChanged);

        binding.titleText.setOnClickListener(this::toggleDrawer);
    }

    /**
     * Maps the tab type to a status (0→0, 1→0, 2→1, 3→2) and marks only the matching fillText view
     * as selected. Any other value leaves categoryType and the selection unchanged, but the event
     * is still posted and the drawer still closes.
     */
    private void onTypeChanged(Integer type) {
        switch (type) {
            case 1:
                categoryType = 0;
                binding.fillText0.setSelected(false);
                binding.fillText1.setSelected(true);
                binding.fillText2.setSelected(false);
                binding.fillText3.setSelected(false);
                break;
            case 2:
                categoryType = 1;
                binding.fillText0.setSelected(false);
                binding.fillText1.setSelected(false);
                binding.fillText2.setSelected(true);
                binding.fillText3.setSelected(false);
                break;
            case 3:
                categoryType = 2;
                binding.fillText0.setSelected(false);
                binding.fillText1.setSelected(false);
                binding.fillText2.setSelected(false);
                binding.fillText3.setSelected(true);
                break;
            case 0:
                categoryType = 0;
                binding.fillText0.setSelected(true);
                binding.fillText1.setSelected(false);
                binding.fillText2.setSelected(false);
                binding.fillText3.setSelected(false);
                break;
        }
        // Only the status is set on this event.
        SelectableOption selectableOption = new SelectableOption();
        selectableOption.setStatus(categoryType);
        EventBus.getDefault().post(selectableOption);
        binding.drawerLayout.closeDrawer(Gravity.RIGHT);
    }

    /**
     * Vertical list with a divider between rows; a row tap calls onCategorySelected.
     */
    public final void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        taskMenuAdapter = new TaskMenuAdapter(this::onCategorySelected);
        binding.recyclerView.setAdapter(taskMenuAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Sends the category id in the count field. Picking the prepended entry sends 0.
     */
    private void onCategorySelected(TaskCategoryDomain item) {
        SelectableOption selectableOption = new SelectableOption();
        selectableOption.setCount(item.getId());
        EventBus.getDefault().post(selectableOption);
        binding.drawerLayout.closeDrawer(Gravity.RIGHT);
        binding.titleText.setText(item.getName());
    }

    /**
     * Iterable.forEach needs API level N, matching this annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public final void showCategories(List<BaseCustomViewModel> items) {
        // An empty list changes nothing: the drawer keeps its old entries and the child fragment
        // is not replaced.
        if (items.size() > 0) {
            List<TaskCategoryDomain> list = new ArrayList<>();
            TaskCategoryDomain domain = (TaskCategoryDomain) items.get(0);
            binding.titleText.setText(domain.getName());
            // Every item must be a TaskCategoryDomain; any other type throws ClassCastException
            // here.
            items.forEach(item -> list.add((TaskCategoryDomain) item));
            TaskCategoryDomain domain2 = new TaskCategoryDomain();
            domain2.setId(0);
            domain2.setName("全部任务");
            // The id-0 entry goes first, so categories [A, B] show as [all, A, B], while the title
            // shows A's name.
            list.add(0, domain2);
            // Each non-empty delivery replaces the fragment in R.id.content with a new one, given
            // the current categoryType and the id-0 entry.
            Fragment fragment = new UserMainTaskListFragment();
            Bundle args = new Bundle();
            args.putInt("type", categoryType);
            args.putSerializable("category", domain2);
            fragment.setArguments(args);
            getChildFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
            taskMenuAdapter.setDataList(list);
        }
    }

    /**
     * Opens the right drawer when it is closed and closes it otherwise.
     */
    private void toggleDrawer(View view) {
        if (!binding.drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            binding.drawerLayout.openDrawer(Gravity.RIGHT);
        } else {
            binding.drawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }
}
