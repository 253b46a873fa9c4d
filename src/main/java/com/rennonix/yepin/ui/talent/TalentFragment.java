/*
 * Hosts a two-page ViewPager (resume list at position 0, FreedomFragment at 1) and keeps it in
 * step with a two-button radio group, so a swipe checks the matching button and a tapped button
 * moves the pager. It also observes TalentViewModel LiveData. Each popup-shown flag sets its
 * filter check box and fades the shared divider in or out. Each chosen value rewrites its filter
 * label, using a highlight colour for a value or the default word for an empty string. initView
 * must run before any listener or observer fires, because it assigns viewBinding.
 */
package com.rennonix.yepin.ui.talent;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.tencent.qcloud.tim.demo.R;
import com.rennonix.yepin.App;
import com.rennonix.yepin.base.mvvm.BaseFragment;
import com.rennonix.yepin.databinding.FragmentTalentBinding;
import com.rennonix.yepin.ui.fragment.ResumeListFragment;
import com.rennonix.yepin.ui.talent.freedom.FreedomFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 人才界面
 */
public class TalentFragment
        extends BaseFragment<FragmentTalentBinding, TalentViewModel>
        implements ViewPager.OnPageChangeListener {


    /**
     * Position in this list is the pager page index; the adapter reads it on every call, so the
     * page count always equals its size.
     */
    public List<Fragment> fragments;
    /**
     * Same object as the base class binding, assigned in initView; it is null until then.
     */
    public FragmentTalentBinding viewBinding;

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * Runs when the pager settles on a page, whether by swipe or by onTabChecked; radioGroup.check
     * then fires onTabChecked, which requests the page already shown.
     */
    @Override
    public void onPageSelected(int i) {
        // Built fresh on each call; layoutParams1 is applied to radioSecond and layoutParams2 to
        // radioFirst. An index other than 0 or 1 leaves both WRAP_CONTENT with zero margins.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        switch (i) {
            // Page 0: radioSecond becomes bold at 17sp with a 0px top margin, and radioFirst
            // becomes normal at 15sp with a 2px top margin. setMargins takes pixels and
            // setTextSize takes sp.
            case 0:
                viewBinding.radioGroup.check(R.id.radio_first);
                viewBinding.radioSecond.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                viewBinding.radioFirst.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                layoutParams1.setMargins(48, 0, 0, 0);
                layoutParams2.setMargins(48, 2, 0, 0);
                viewBinding.radioSecond.setTextSize(17);
                viewBinding.radioFirst.setTextSize(15);
                // The filter tab row is shown only on page 0; GONE on page 1 also removes its
                // space from the layout.
                viewBinding.filterTabs.setVisibility(View.VISIBLE);

                break;
            // Page 1 mirrors page 0: radioFirst gets bold 17sp with a 0px top margin, and
            // radioSecond gets normal 15sp with a 2px top margin.
            case 1:
                viewBinding.radioGroup.check(R.id.radio_second);
                viewBinding.radioFirst.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                viewBinding.radioSecond.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                layoutParams1.setMargins(48, 2, 0, 0);
                layoutParams2.setMargins(48, 0, 0, 0);
                viewBinding.radioSecond.setTextSize(15);
                viewBinding.radioFirst.setTextSize(17);
                viewBinding.filterTabs.setVisibility(View.GONE);

                break;
        }
        // Applied after the switch, so every call replaces both buttons' params, including the
        // zero-margin default case.
        viewBinding.radioSecond.setLayoutParams(layoutParams1);
        viewBinding.radioFirst.setLayoutParams(layoutParams2);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }


    @Override
    public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstance) {
        return R.layout.fragment_talent;
    }

    @Override
    public int getVariableId() {
        return 3;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public TalentViewModel createViewModel() {
        // Builds the view model on the application instance from App.Companion rather than on this
        // fragment's context.
        return new TalentViewModel(App.Companion.getInstance());
    }

    @Override
    public void initView() {
        viewBinding = binding;
        // Both pages are created before the adapter is set, because the adapter's getCount and
        // getItem read this list.
        fragments = new ArrayList<Fragment>();
        fragments.add(new ResumeListFragment());
        fragments.add(new FreedomFragment());
        // The child fragment manager nests the pages inside this fragment, so they are attached
        // and detached with it.
        viewBinding.pager.setAdapter(new FragmentPagerAdapter(
                getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return (Fragment) fragments.get(position);
            }
        });
        // setOnPageChangeListener keeps a single listener, replacing any set earlier.
        viewBinding.pager.setOnPageChangeListener(this);
        // The first button is checked before the change listener is attached, so this initial
        // check does not call onTabChecked.
        viewBinding.radioGroup.check(R.id.radio_first);
        viewBinding.radioGroup.setOnCheckedChangeListener((radioGroup, i) -> onTabChecked(radioGroup, i));


        //观测liveData
        viewModel.newestPopupShown.observe(this, (visible) -> setSortChecked(visible));
        // The fragment itself is the lifecycle owner, so these callbacks run only while it is at
        // least started. Each flag observer updates one check box plus the divider, and each value
        // observer updates one label.
        viewModel.degreePopupShown.observe(this, (visible) -> setEducationChecked(visible));
        viewModel.industryPopupShown.observe(this, (visible) -> setIndustryChecked(visible));
        viewModel.experiencePopupShown.observe(this, (visible) -> setExperienceChecked(visible));
        viewModel.areaPopupShown.observe(this, (visible) -> setHometownChecked(visible));
        viewModel.morePopupShown.observe(this, (visible) -> onOptionToggled(visible));
        viewModel.newestValue.observe(this, (value) -> updateSortLabel(value));
        viewModel.degreeValue.observe(this, (value) -> updateEducationLabel(value));
        viewModel.industryValue.observe(this, (value) -> updateIndustryLabel(value));
        viewModel.experienceValue.observe(this, (value) ->  updateExperienceLabel(value));
        viewModel.areaValue.observe(this, (value) ->  updateHometownLabel(value));

    }

    /**
     * The "more" flag drives only the divider; there is no check box for it.
     */
    private void onOptionToggled(Boolean visible) {
        setFilterPanelVisible(visible);

    }

    /**
     * Maps a radio id to a page index; any other id is ignored.
     */
    private void onTabChecked(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.radio_second:
                viewBinding.pager.setCurrentItem(1);
                break;
            case R.id.radio_first:
                viewBinding.pager.setCurrentItem(0);
                break;
        }
    }

    ///region 筛选条件点击关闭以及打开操作
    ///选经验时
    private void setExperienceChecked(Boolean b) {
        // setChecked unboxes the Boolean, so a null flag would throw here and in the other
        // set…Checked methods.
        viewBinding.tabOneCheck.setChecked(b);
        setFilterPanelVisible(b);

    }

    ///选中籍贯时
    private void setHometownChecked(Boolean b) {
        viewBinding.tabTwoCheck.setChecked(b);
        setFilterPanelVisible(b);

    }

    //选择排序时
    private void setSortChecked(Boolean b) {
        viewBinding.sortCheck.setChecked(b);
        setFilterPanelVisible(b);

    }

    //选择行业时
    private void setIndustryChecked(Boolean b) {
        viewBinding.tabThreeCheck.setChecked(b);
        setFilterPanelVisible(b);

    }

    //选择学历时
    private void setEducationChecked(Boolean b) {
        viewBinding.tabAllCheck.setChecked(b);
        setFilterPanelVisible(b);

    }

    /**
     * All five filter flags and the more flag share this one divider. The last call wins, so a
     * false from one popup hides it even if another popup reported true earlier.
     */
    public final void setFilterPanelVisible(Boolean visible) {
        if (visible) {
            // Made VISIBLE before the fade so the 300 ms alpha rise is seen. Clearing the listener
            // stops an earlier fade-out's GONE callback from running at the end of this fade-in,
            // because animate() returns the view's shared animator.
            viewBinding.divider.setVisibility(View.VISIBLE);
            viewBinding.divider.animate().alpha(1f).setDuration(300).setListener(null);
        } else {
            // GONE is set only when the fade to 0 ends, so the divider fades out before it stops
            // taking space.
            viewBinding.divider.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    viewBinding.divider.setVisibility(View.GONE);
                }

            });
        }

    }
    ///endregion

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment is unregistered from the default EventBus after super.onDestroyView().
        EventBus.getDefault().unregister(this);

    }

    ///region 更新文字

    //更新排序文字
    private void updateSortLabel(String label) {
        //更新选中后的文字
        if (!label.isEmpty()) {
            viewBinding.sortText.setText(label);
            viewBinding.sortText.setTextColor(getResources().getColor(R.color.colorBlackBlue));
            // setCompoundDrawableTintList exists only from API 23, so older devices change the
            // text colour but keep the arrow's own colour.
            if (Build.VERSION.SDK_INT >= 23) {
                viewBinding.sortCheck.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlackBlue)));
            }
        } else {
            viewBinding.sortText.setText("最新");
            viewBinding.sortText.setTextColor(getResources().getColor(R.color.colorBlackLight));
            if (Build.VERSION.SDK_INT >= 23) {
                viewBinding.sortCheck.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlackLight)));
            }
        }
    }

    //更新学历筛选文字
    private void updateEducationLabel(String label) {
        //更新选中后的文字
        if (!label.isEmpty()) {
            viewBinding.tabAllText.setText(label);
            viewBinding.tabAllText.setTextColor(getResources().getColor(R.color.colorBlackBlue));
            if (Build.VERSION.SDK_INT >= 23) {
                viewBinding.tabAllCheck.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlackBlue)));
            }

        } else {
            viewBinding.tabAllText.setText("学历");
            viewBinding.tabAllText.setTextColor(getResources().getColor(R.color.colorBlackLight));
            if (Build.VERSION.SDK_INT >= 23) {
                viewBinding.tabAllCheck.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlackLight)));
            }

        }

    }

    //行业更新文字
    private void updateIndustryLabel(String label) {
        // Same pattern; an empty value restores "行业" and the light tint on the third tab's check
        // box.
        if (!label.isEmpty()) {
            viewBinding.tabThreeText.setText(label);
            viewBinding.tabThreeText.setTextColor(getResources().getColor(R.color.colorBlackBlue));
            if (Build.VERSION.SDK_INT >= 23) {
                viewBinding.tabThreeCheck.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlackBlue)));
            }

        } else {
            viewBinding.tabThreeText.setText("行业");
            viewBinding.tabThreeText.setTextColor(getResources().getColor(R.color.colorBlackLight));
            if (Build.VERSION.SDK_INT >= 23) {
                viewBinding.tabThreeCheck.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlackLight)));
            }

        }
    }

    //经验更新文字
    private void updateExperienceLabel(String label) {
        // Same pattern; an empty value restores "经验" on the tab whose check box
        // setExperienceChecked toggles.
        if (!label.isEmpty()) {
            viewBinding.tabOneText.setText(label);
            viewBinding.tabOneText.setTextColor(getResources().getColor(R.color.colorBlackBlue));
            if (Build.VERSION.SDK_INT >= 23) {
                viewBinding.tabOneCheck.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlackBlue)));
            }

        } else {
            viewBinding.tabOneText.setText("经验");
            viewBinding.tabOneText.setTextColor(getResources().getColor(R.color.colorBlackLight));
            if (Build.VERSION.SDK_INT >= 23) {
                viewBinding.tabOneCheck.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlackLight)));
            }
        }
    }

    //籍贯更新文字
    private void updateHometownLabel(String label) {
        // Same pattern; an empty value restores "籍贯" on the tab whose check box setHometownChecked
        // toggles.
        if (!label.isEmpty()) {
            viewBinding.tabTwoText.setText(label);
            viewBinding.tabTwoText.setTextColor(getResources().getColor(R.color.colorBlackBlue));
            if (Build.VERSION.SDK_INT >= 23) {
                viewBinding.tabTwoCheck.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlackBlue)));
            }
        } else {
            viewBinding.tabTwoText.setText("籍贯");
            viewBinding.tabTwoText.setTextColor(getResources().getColor(R.color.colorBlackLight));
            if (Build.VERSION.SDK_INT >= 23) {
                viewBinding.tabTwoCheck.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlackLight)));
            }
        }
    }

    ///endregion

}
