/*
 * Shows answer categories as swipeable tabs, each backed by an AnswerListFragment for one category
 * id. onInitialized subscribes to the view model's answers LiveData, and each emitted list goes to
 * setupTabs. setupTabs prepends an all-category entry with id -1, builds one TabItem per entry,
 * binds the adapter to the ViewPager and links it to the TabLayout. A page listener enlarges and
 * bolds the selected tab's text and resets the others. Tab 0 gets the same style directly, because
 * it is selected before that listener is attached.
 */
package com.rennonix.yepin.ui.anwser;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tencent.qcloud.tim.demo.R;
import com.rennonix.yepin.App;
import com.rennonix.yepin.base.mvvm.BaseActivity;
import com.rennonix.yepin.base.mvvm.comm.BaseTabFragmentAdapter;
import com.rennonix.yepin.databinding.ActivityAnserBinding;
import com.rennonix.yepin.domain.AnswerDomain;
import com.rennonix.yepin.ui.anwser.child.AnswerListFragment;

import app.main.core.base.presenter.model.TabItem;
import app.main.core.base.presenter.view.TabViewHelper;
import app.common.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class AnserActivity extends BaseActivity<ActivityAnserBinding, AnserViewModel> {

    /**
     * Both fields stay null until the first non-empty category list arrives.
     */
    private BaseTabFragmentAdapter<TabItem> tabAdapter;
    private List<TabItem> tabs;

    private void setupTabs(List<AnswerDomain> items) {
        // An empty list builds no tabs at all and leaves the pager without an adapter.
        if (items.size() > 0) {
            tabs = new ArrayList<>();
            // Prepend an "all" category tab
            AnswerDomain allTab = new AnswerDomain();
            // Id -1 marks the all-categories tab and is passed to AnswerListFragment.newInstance
            // like a real id; categories with ids 4 and 7 yield tabs for -1, 4 and 7 in that
            // order.
            allTab.setId(-1);
            allTab.setName("全部");
            // Inserts into the very list delivered by LiveData, so index 0 of that list becomes
            // the all-category entry.
            items.add(0, allTab);
            tabAdapter = new BaseTabFragmentAdapter<>(getSupportFragmentManager());
            for (AnswerDomain item : items) {
                // Tab order follows list order, and the third TabItem argument is left null.
                tabs.add(new TabItem(item.getName(), AnswerListFragment.newInstance(item.getId()), null));
            }
            tabAdapter.setFragmentList(tabs);
            binding.viewPager.setAdapter(tabAdapter);
            binding.tabLayout.setSelectedTabIndicator(0);
            // setupWithViewPager rebuilds the tabs from the adapter, so custom views must be
            // attached after this call.
            binding.tabLayout.setupWithViewPager(binding.viewPager);
            for (int i = 0; i < tabs.size(); i++) {
                TabLayout.Tab tab = binding.tabLayout.getTabAt(i);
                if (tab != null) {
                    // The view built by TabViewHelper must contain R.id.textView, which
                    // onPageSelected and the lines after this listener look up.
                    tab.setCustomView(TabViewHelper.createTabView(AnserActivity.this, tabs.get(i)));
                }
            }
            // A tab at index 0 always exists here, since the list holds at least the all-category
            // entry.
            binding.tabLayout.getTabAt(0).select();
            binding.viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }

                @RequiresApi(api = Build.VERSION_CODES.N)
                @Override
                public void onPageSelected(int i) {
                    // Restyles every tab on each selection: the selected position gets 17dip bold
                    // text and all others get 15dip normal text. For example, selecting page 2 of
                    // 4 bolds tab 2 and resets tabs 0, 1 and 3.
                    for (int position = 0; position < tabs.size(); position++) {
                        TextView textView = binding.tabLayout.getTabAt(position).view.findViewById(R.id.textView);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, position == i ? 17 : 15);
                        textView.setTypeface(position == i ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            });
            // Tab 0 is styled by hand because it was selected before the page listener existed.
            TextView textView = binding.tabLayout.getTabAt(0).view.findViewById(R.id.textView);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    @Override
    public int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_anser;
    }

    @Override
    public int getVariableId() {
        // data-binding variable id
        return 3;
    }

    @Override
    public AnserViewModel createViewModel() {
        // Constructing the view model runs its constructor, which starts the category load.
        return new AnserViewModel(App.Companion.getInstance());
    }

    @Override
    public void initParams() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setColor(this, Color.WHITE);
    }

    @Override
    public void onInitialized() {
        // Each new category list rebuilds the adapter and all tabs from scratch.
        viewModel.answers.observe(this, this::setupTabs);
    }
}
