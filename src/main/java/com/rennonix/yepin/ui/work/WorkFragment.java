/*
 * Hosts the work screen: a two-page pager (a job list and a task list) under a two-button radio
 * tab bar, plus a row of filter tabs whose state comes from WorkModelView. initView wires the
 * pager, the tabs and the LiveData observers. A tab tap moves the pager, and onPageSelected moves
 * the tab back, so a tap and a swipe end in the same state. The view model's open flags check a
 * filter tab and fade a dimming overlay, and its text values relabel and recolor the tabs. It
 * registers with the default EventBus in initView, unregisters in onDestroyView, and relays area
 * choices from the main screen into the area filter.
 */
package com.rennonix.yepin.ui.work;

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
import com.rennonix.yepin.bean.MainSelectAreaEvent;
import com.rennonix.yepin.base.mvvm.BaseFragment;
import com.rennonix.yepin.databinding.FragmentWorkBinding;
import com.rennonix.yepin.ui.work.job.NewJobFragment;
import com.rennonix.yepin.ui.work.task.TaskFragment;

import java.util.ArrayList;
import java.util.List;

import app.common.core.event.AreaChangeEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkFragment extends BaseFragment<FragmentWorkBinding, WorkModelView> implements ViewPager.OnPageChangeListener {

    /**
     * Page list that backs the pager adapter. Index 0 is the job list and index 1 the task list,
     * matching the radio ids in onTabChecked and the cases in onPageSelected. It is built in
     * initView and is null before that.
     */
    public List<Fragment> fragments;

  @Override
  public int getLayoutId(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    return R.layout.fragment_work;
  }

    @Override
    public int getVariableId() {
        return 3;
    }

  /**
   * The view model's constructor carries the same API-level annotation, so this factory declares
   * it too.
   */
  @RequiresApi(api = Build.VERSION_CODES.N)
  @Override
  public WorkModelView createViewModel() {
    return new WorkModelView(App.Companion.getInstance());
  }

    @Override
    public void initView() {
        // FragmentPagerAdapter asks getItem only for pages its child manager does not already
        // hold, so these instances can go unused when pages are restored.
        fragments = new ArrayList<>();
        fragments.add(NewJobFragment.Companion.newInstance(null, "最新职位", 1));
        fragments.add(new TaskFragment());

        // Pages are added through this fragment's child fragment manager, so they are tracked
        // under this fragment.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(final int position) {
                return fragments.get(position);
            }
        });
        binding.viewPager.setOnPageChangeListener(this);

        // Checking the first tab before the change listener is attached sets the initial state
        // without running onTabChecked, so the pager stays on its default page 0.
        binding.radioGroup.check(R.id.radio_first);
        binding.radioGroup.setOnCheckedChangeListener(this::onTabChecked);

        // 打开职位类型弹窗
        viewModel.jobTypeOpen.observe(this, this::setJobTypeChecked);
        // 打开地区弹窗
        viewModel.areaOpen.observe(this, this::setAreaChecked);
        // 打开薪资弹窗
        viewModel.salaryOpen.observe(this, this::setSalaryChecked);
        // 打开单位性质弹窗
        viewModel.unitNatureOpen.observe(this, this::setUnitNatureChecked);
        // 打开更多弹窗
        viewModel.filterOpen.observe(this, this::setFilterChecked);

        // Label observers. The view model seeds these with empty strings, so the first delivery
        // shows the default captions.
        viewModel.jobTypeText.observe(this, this::setJobTypeLabel);
        viewModel.areaText.observe(this, this::setAreaLabel);
        viewModel.salaryText.observe(this, this::setSalaryLabel);
        viewModel.unitNatureText.observe(this, this::setUnitNatureLabel);
        // Registration is paired with the unregister in onDestroyView. EventBus throws if the same
        // subscriber registers twice, so a recreated view depends on that pairing.
        EventBus.getDefault().register(this);



    }

    /**
     * Maps the checked radio id to a page index. When onPageSelected calls check, this runs again
     * for the page already shown, which closes the round trip.
     */
    private void onTabChecked(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.radio_first:
                binding.viewPager.setCurrentItem(0);
                break;
            case R.id.radio_second:
                binding.viewPager.setCurrentItem(1);

                break;
            default:
                break;
        }
    }

    /**
     * Each open-flag handler checks its filter tab while the matching popup is showing and fades
     * the overlay with it; the job-type flag drives tabTwo and the area flag drives tabOne.
     * Unboxing needs a non-null value, which holds because the view model seeds every flag with
     * false.
     */
    private void setJobTypeChecked(Boolean isOpen) {
        binding.tabTwo.setChecked(isOpen);
        setOverlayVisible(isOpen);
    }
    private void setAreaChecked(Boolean isSelected) {
        binding.tabOne.setChecked(isSelected);
        setOverlayVisible(isSelected);
    }

    private void setSalaryChecked(Boolean isSelected) {
        binding.tabThree.setChecked(isSelected);
        setOverlayVisible(isSelected);
    }

    private void setUnitNatureChecked(Boolean isSelected) {
        binding.tabFour.setChecked(isSelected);
        setOverlayVisible(isSelected);
    }

    /**
     * The more-filters popup has no tab here, so only the overlay follows it.
     */
    private void setFilterChecked(Boolean isSelected) {  // 过滤弹窗
        setOverlayVisible(isSelected);
    }

    /**
     * 弹窗切换时，遮罩显示&消失 动画
     */
    public final void setOverlayVisible(Boolean isSelected) {
        if (isSelected) {
            // The view is made visible first, and the fade-in starts from the current alpha, so a
            // show during a fade-out reverses from wherever the fade had reached.
            binding.divider.setVisibility(View.VISIBLE);
            // Clearing the listener matters. animate() returns the same animator each time, so a
            // hide listener left from an earlier fade-out would otherwise fire at the end of this
            // fade-in and set the overlay GONE.
            binding.divider.animate().alpha(1f).setDuration(300).setListener(null);
        } else {
            // Hiding only in onAnimationEnd keeps the 300 ms fade visible; once GONE, the overlay
            // takes no layout space or touches.
            binding.divider.animate().alpha(0f).setDuration(300).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    binding.divider.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Every label setter follows one pattern. Non-empty text becomes the caption in
     * colorBlackBlue, and the tab's compound drawable is tinted to match. Empty text restores a
     * fixed caption in colorBlackLight. The tint call needs API 23, so older devices change only
     * the text color.
     */
    private void setJobTypeLabel(String string) {
        if (!string.isEmpty()) {
            binding.hintText.setText(string);
            binding.hintText.setTextColor(getResources().getColor(R.color.colorBlackBlue));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                binding.tabTwo.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlackBlue)));
            }
        } else {
            // This caption equals the title of the first job-type option. Choosing that option
            // shows the same words, only in the selected color.
            binding.hintText.setText("最新职位");
            binding.hintText.setTextColor(getResources().getColor(R.color.colorBlackLight));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                binding.tabTwo.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlackLight)));
            }
        }

    }

    private void setAreaLabel(String string) {
        if (!string.isEmpty()) {
            binding.titleText.setText(string);
            binding.titleText.setTextColor(getResources().getColor(R.color.colorBlackBlue));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                binding.tabOne.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlackBlue)));
            }
        } else {
            binding.titleText.setText("地区选择");
            binding.titleText.setTextColor(getResources().getColor(R.color.colorBlackLight));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                binding.tabOne.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlackLight)));
            }
        }
    }

    private void setSalaryLabel(String string) {
        if (!string.isEmpty()) {
            binding.labelText.setText(string);
            binding.labelText.setTextColor(getResources().getColor(R.color.colorBlackBlue));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                binding.tabThree.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlackBlue)));
            }
        } else {
            binding.labelText.setText("薪资范围");
            binding.labelText.setTextColor(getResources().getColor(R.color.colorBlackLight));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                binding.tabThree.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlackLight)));
            }
        }
    }

    private void setUnitNatureLabel(String string) {
        if (!string.isEmpty()) {
            binding.summaryText.setText(string);
            binding.summaryText.setTextColor(getResources().getColor(R.color.colorBlackBlue));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                binding.tabFour.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlackBlue)));
            }
        } else {
            binding.summaryText.setText("单位性质");
            binding.summaryText.setTextColor(getResources().getColor(R.color.colorBlackLight));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                binding.tabFour.setCompoundDrawableTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorBlackLight)));
            }
        }
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in initView, so events posted after the view is gone are
        // not delivered here.
        EventBus.getDefault().unregister(this);

    }

    // The main screen's area drawer sets the area filter as the area popup does; "全省" clears it.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainSelectAreaEvent(MainSelectAreaEvent event) {
        // ThreadMode.MAIN is needed because setValue must run on the main thread. The new text
        // relabels the area tab through setAreaLabel. The event reuses the "area" key that the
        // area popup's reset posts, so listeners treat both the same way.
        viewModel.areaText.setValue(event.getValue());
        EventBus.getDefault().post(new AreaChangeEvent("area", event.getValue()));
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Fresh params on each call start both buttons from zero margins. The selected tab sits at
        // top margin 0 and the other 2 px lower, with text at 17 sp against 15 sp. setMargins
        // takes pixels, so the 48 and 2 offsets change in visual size with screen density.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        switch (i) {
            case 0:
                binding.radioGroup.check(R.id.radio_first);
                binding.radioFirst.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                binding.radioSecond.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                lp1.setMargins(48, 0, 0, 0);
                lp2.setMargins(48, 2, 0, 0);
                binding.radioFirst.setTextSize(17);
                binding.radioSecond.setTextSize(15);
                // The filter toolbar shows only on the job page; page 1 hides it.
                binding.toolbarContainer.setVisibility(View.VISIBLE);
                break;
            case 1:
                binding.radioSecond.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                binding.radioFirst.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                lp1.setMargins(48, 2, 0, 0);
                lp2.setMargins(48, 0, 0, 0);
                binding.radioFirst.setTextSize(15);
                binding.radioSecond.setTextSize(17);

                binding.radioGroup.check(R.id.radio_second);
                binding.toolbarContainer.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        binding.radioFirst.setLayoutParams(lp1);
        binding.radioSecond.setLayoutParams(lp2);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
