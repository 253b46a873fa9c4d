/*
 * Holds the work screen's filter state and builds its four filter popups and the "more" popup.
 * Each show method posts true to an open flag and builds its PopupDialog on the first call, then
 * reuses it; the popup's dismiss listener posts false. WorkFragment turns those flags into checked
 * tabs and an overlay. Choosing an item writes the tab's text LiveData. Reset clears the adapter,
 * empties the text and posts an AreaChangeEvent with an empty value. Area and unit-nature options
 * come from an AreaUnitPresenter that reports back through onResult, while job types and salary
 * ranges are built locally.
 */
package com.rennonix.yepin.ui.work;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.demo.R;
import com.rennonix.yepin.base.mvvm.BaseViewModel;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import com.rennonix.yepin.bean.DataInfoKt;
import com.rennonix.yepin.domain.JobTypeDomain;
import com.rennonix.yepin.domain.SalaryDomain;
import com.rennonix.yepin.ui.activity.FragmentGroupActivity;
import com.rennonix.yepin.ui.activity.enterprise.train.TrainListFragment;
import com.rennonix.yepin.ui.activity.user.recruitment.RecruitmentListFragment;
import com.rennonix.yepin.ui.anwser.AnserActivity;
import com.rennonix.yepin.ui.login.LoginActivity;
import com.rennonix.yepin.ui.search.work.WorkSearchActivity;

import app.base.callback.Callback2;
import app.filter.AreaUnitPresenter;
import app.common.ToastUtils;
import app.common.ScreenUtils;
import app.common.core.event.AreaChangeEvent;
import app.common.core.widget.popup.PopupDialog;

import java.util.ArrayList;
import java.util.List;

public class WorkModelView extends BaseViewModel<AreaUnitPresenter> implements Callback2<List<BaseCustomViewModel>> {

  // 弹窗状态
  public MutableLiveData<Boolean> jobTypeOpen = new MutableLiveData<>();
  /**
   * Open flags are written with postValue, which hands the value to the main thread later. If true
   * and then false are both posted before it runs, observers see only the last one.
   */
  public MutableLiveData<Boolean> areaOpen = new MutableLiveData<>();
  public MutableLiveData<Boolean> salaryOpen = new MutableLiveData<>();
  public MutableLiveData<Boolean> unitNatureOpen = new MutableLiveData<>();
  public MutableLiveData<Boolean> filterOpen = new MutableLiveData<>();

  // Tab文本
  public MutableLiveData<String> jobTypeText = new MutableLiveData<>();
  /**
   * Text values use setValue, so they must be written on the main thread. An empty string means no
   * filter is chosen, and WorkFragment maps it back to the default caption.
   */
  public MutableLiveData<String> areaText = new MutableLiveData<>();
  public MutableLiveData<String> salaryText = new MutableLiveData<>();
  public MutableLiveData<String> unitNatureText = new MutableLiveData<>();

    /**
     * Each popup stays null until its show method first runs and is then reused, so an adapter's
     * selection survives between openings.
     */
    public PopupDialog jobTypePopup;
  /**
   * Area and unit-nature adapters are kept in fields so that onResult can fill them whether or not
   * their popups exist yet.
   */
  public AreaAdapter areaAdapter;
  public PopupDialog areaPopup;
  public PopupDialog salaryPopup;
    public PopupDialog unitNaturePopup;
    public UnitNatureAdapter unitNatureAdapter;
    public PopupDialog filterPopup;

    @RequiresApi(api = Build.VERSION_CODES.N)
    public WorkModelView(@NonNull Application application) {
    super(application);

        // Every flag starts false and every text starts empty, so the fragment's first observer
        // delivery unboxes a real value and shows the default captions.
        jobTypeOpen.setValue(false);
        areaOpen.setValue(false);
        salaryOpen.setValue(false);
        unitNatureOpen.setValue(false);
        filterOpen.setValue(false);
    jobTypeText.setValue("");
    areaText.setValue("");
    salaryText.setValue("");
    unitNatureText.setValue("");

    // The field named binding holds the presenter. Passing this makes onResult the callback for
    // its load.
    binding = new AreaUnitPresenter(this);
    binding.load();


    areaAdapter = new AreaAdapter();
        unitNatureAdapter = new UnitNatureAdapter();


    }

    private void onFilterDismiss() {
        filterOpen.postValue(false);
    }

    /**
     * The close icon only dismisses; the dismiss listener then clears filterOpen.
     */
    private void onFilterFirstClick(View v) {
        filterPopup.dismiss();
    }

    /**
     * The more-popup handlers take the anchor view first and use its context, which the open
     * methods cast to Activity. Each handler dismisses the popup afterwards.
     */
    private void onRecruitmentClick(View view, View v) {
        openRecruitmentList(view);
        filterPopup.dismiss();
    }

    private void onTrainClick(View view, View v) {
        openTrainList(view);
        filterPopup.dismiss();
    }

    private void onAnswerClick(View view, View v) {
        openAnswerActivity(view);
        filterPopup.dismiss();
    }

    private void onResumeHelpClick(View view, View v) {
        ToastUtils.show(view.getContext(), "功能完善中，敬请期待！");
        filterPopup.dismiss();
    }

    private void onComingSoonClick(View view, View v) {
        ToastUtils.show(view.getContext(), "功能完善中，敬请期待！");
        filterPopup.dismiss();
    }

    private void onJobTypeDismiss() {
        jobTypeOpen.postValue(false);
    }

  /**
   * Selection writes only the title. The tab relabels through the text observer, and the dismiss
   * fires onJobTypeDismiss to clear the open flag.
   */
  private void onJobTypeSelected(String title) {
    jobTypeText.setValue(title);
    jobTypePopup.dismiss();

  }

  /**
   * Reset receives the popup's own adapter because job-type adapters are made per popup, not kept
   * in a field. Event keys differ per filter: "work" here, and "salary", "unit" and "area" in the
   * other resets, each with an empty value.
   */
  private void onJobTypeReset(JobTypeAdapter jobTypeAdapter, View v) {
        jobTypeAdapter.clearSelection();

        jobTypeText.setValue("");
        org.greenrobot.eventbus.EventBus.getDefault().post(new AreaChangeEvent("work", ""));
        jobTypePopup.dismiss();
    }

    private void onSalaryDismiss() {
        salaryOpen.postValue(false);
    }

  private void onSalarySelected(String title) {
    salaryText.setValue(title);
    salaryPopup.dismiss();

  }

    private void onSalaryReset(SalaryAdapter salaryAdapter, View v) {
        salaryAdapter.clearSelection();
        salaryText.setValue("");
        org.greenrobot.eventbus.EventBus.getDefault().post(new AreaChangeEvent("salary", ""));
        salaryPopup.dismiss();
    }

    private void onUnitNatureDismiss() {
        unitNatureOpen.postValue(false);
    }

    private void onUnitNatureReset(View v) {
        unitNatureAdapter.clearSelection();
        unitNatureText.setValue("");
        org.greenrobot.eventbus.EventBus.getDefault().post(new AreaChangeEvent("unit", ""));
        unitNaturePopup.dismiss();
    }


  private void onAreaDismiss() {
    areaOpen.postValue(false);
  }

  private void onAreaReset(View v) {
    areaAdapter.clearSelection();

    areaText.setValue("");
    org.greenrobot.eventbus.EventBus.getDefault().post(new AreaChangeEvent("area", ""));
    areaPopup.dismiss();
  }
  private void onAreaSelected(String title) {
      areaText.setValue(title);
      areaPopup.dismiss();

  }

    private void onUnitNatureSelected(String title) {
        unitNatureText.setValue(title);
        unitNaturePopup.dismiss();
    }

  /**
   * Routes presenter results by type: "area" fills the area list and "unit" the unit-nature list.
   * Any other type is ignored.
   */
  @Override
  public void onResult(List<BaseCustomViewModel> result, String type) {
    if (type.equals("area")) {
      areaAdapter.setDataList(result);

    }else if (type.equals("unit")) {
        unitNatureAdapter.setDataList(result);
    }
  }

    public AreaUnitPresenter binding;

  public void showAreaPopup(View view) {

    areaOpen.postValue(true);
    // On the first call, this builds and shows the popup and wires its list, reset and dismiss
    // handlers. Later calls only show it again at the given anchor.
    if (areaPopup == null) {
      PopupDialog.Builder b = new PopupDialog.Builder(view.getContext());
      b.setView(R.layout.popup_filter);
        b.setFocusable(true);
        b.setOutsideTouchable(true);
      // The height is half the screen: for a 1920 px screen, 1920 * 50 / 100 = 960. The width of
      // -1 is the value of LayoutParams.MATCH_PARENT. The cast requires the anchor's context to be
      // an Activity.
      b.size(-1, ScreenUtils.getScreenHeight((Activity) view.getContext()) * 50 / 100);
      b.setAnimationStyle(R.style.PopupWindowAnimation);
      PopupDialog p = b.create();
      // The popup drops below the anchor with a 1 px vertical offset.
      p.showAsDropDown(view, 0, 1);

      areaPopup = p;
      FrameLayout resetContainer = p.getContentView().findViewById(R.id.clear_view);
      RecyclerView areaRecycler = p.getContentView().findViewById(R.id.recycler);
      areaRecycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
      areaRecycler.setAdapter(areaAdapter);
        areaAdapter.setListener(this::onAreaSelected);
      resetContainer.setOnClickListener(this::onAreaReset);
      areaPopup.setOnDismissListener(this::onAreaDismiss);
    } else {
        areaPopup.showAsDropDown(view, 0, 1);
    }
  }

  public void showFilterPopup(View v) {

    filterOpen.postValue(true);
    if (filterPopup == null) {
      PopupDialog.Builder b = new PopupDialog.Builder(v.getContext());
      b.setView(R.layout.popup_more);
        b.setFocusable(true);
        b.setOutsideTouchable(true);

      // -1 and -2 are the values of LayoutParams.MATCH_PARENT and WRAP_CONTENT. This popup
      // therefore fits its content, unlike the half-screen area and unit-nature popups.
      b.size(-1, -2);
      b.setAnimationStyle(R.style.PopupWindowAnimation);

      filterPopup = b.create();
        filterPopup.showAsDropDown(v, 0, 1);

      filterPopup.getContentView().findViewById(R.id.closeImage).setOnClickListener(view -> this.onFilterFirstClick(view));
      // Each lambda passes the anchor v and the clicked view. The listeners are set only on the
      // first build, so later shows keep using the first anchor's context.
      filterPopup.getContentView().findViewById(R.id.tv_recruit).setOnClickListener(view -> this.onRecruitmentClick(v, view));

        filterPopup.getContentView().findViewById(R.id.tv_train).setOnClickListener(view -> this.onTrainClick(v, view));
      filterPopup.getContentView().findViewById(R.id.tv_answer).setOnClickListener(view -> this.onAnswerClick(v, view));
        filterPopup.getContentView().findViewById(R.id.tv_bind_date).setOnClickListener(view -> this.onResumeHelpClick(v, view));
        filterPopup.getContentView().findViewById(R.id.tv_happy).setOnClickListener(view -> this.onComingSoonClick(v, view));

        filterPopup.setOnDismissListener(this::onFilterDismiss);
    } else {
        filterPopup.showAsDropDown(v, 0, 1);
    }
  }

  public void showJobTypePopup(View view) {
    jobTypeOpen.postValue(true);
    if (jobTypePopup == null) {
        PopupDialog.Builder b = new PopupDialog.Builder(view.getContext());
      b.setView(R.layout.popup_filter);
        b.setFocusable(true);
        b.setOutsideTouchable(true);
      b.size(-1, -2);
      b.setAnimationStyle(R.style.PopupWindowAnimation);
        PopupDialog p = b.create();
      p.showAsDropDown(view, 0, 1);

      jobTypePopup = p;
      FrameLayout resetContainer = p.getContentView().findViewById(R.id.clear_view);
      RecyclerView jobTypeRecycler = p.getContentView().findViewById(R.id.recycler);

      jobTypeRecycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
      // A new adapter holding the four fixed job types is made here, and only the reset lambda
      // keeps a reference to it.
      JobTypeAdapter jobTypeAdapter = new JobTypeAdapter();
      jobTypeAdapter.setDataList(createJobTypes());

      jobTypeRecycler.setAdapter(jobTypeAdapter);
      jobTypeAdapter.setListener(this::onJobTypeSelected);

      resetContainer.setOnClickListener(v -> this.onJobTypeReset(jobTypeAdapter, v));
      jobTypePopup.setOnDismissListener(this::onJobTypeDismiss);
    } else {
        jobTypePopup.showAsDropDown(view, 0, 1);
    }
  }

  public void showSalaryPopup(View view) {

    salaryOpen.postValue(true);

    if (salaryPopup == null) {
        PopupDialog.Builder b = new PopupDialog.Builder(view.getContext());
      b.setView(R.layout.popup_filter);
      b.setFocusable(true);
        b.setOutsideTouchable(true);
      b.size(-1, -2);
      b.setAnimationStyle(R.style.PopupWindowAnimation);
      PopupDialog p = b.create();
      p.showAsDropDown(view, 0, 1);

      salaryPopup = p;
      FrameLayout resetContainer = p.getContentView().findViewById(R.id.clear_view);
      RecyclerView salaryRecycler = p.getContentView().findViewById(R.id.recycler);

      salaryRecycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
      // As with job types, this adapter exists only inside the popup and its reset lambda.
      SalaryAdapter adapter = new SalaryAdapter();
      adapter.setDataList(createSalaryRanges());
      salaryRecycler.setAdapter(adapter);
      adapter.setListener(this::onSalarySelected);

      resetContainer.setOnClickListener(v -> this.onSalaryReset(adapter, v));
      salaryPopup.setOnDismissListener(this::onSalaryDismiss);
    } else {
        salaryPopup.showAsDropDown(view, 0, 1);
    }
  }

    public void showUnitNaturePopup(View view) {

        unitNatureOpen.postValue(true);
        if (unitNaturePopup == null) {
            PopupDialog.Builder b = new PopupDialog.Builder(view.getContext());
            b.setView(R.layout.popup_filter);
            b.setFocusable(true);
            b.setOutsideTouchable(true);
            // The same half-screen height as the area popup.
            b.size(-1, ScreenUtils.getScreenHeight((Activity) view.getContext()) * 50 / 100);
            b.setAnimationStyle(R.style.PopupWindowAnimation);
            PopupDialog p = b.create();
            p.showAsDropDown(view, 0, 1);

            unitNaturePopup = p;
            FrameLayout resetContainer = p.getContentView().findViewById(R.id.clear_view);
            RecyclerView natureRecycler = p.getContentView().findViewById(R.id.recycler);
            natureRecycler.setLayoutManager(new LinearLayoutManager(view.getContext()));
            natureRecycler.setAdapter(unitNatureAdapter);
            unitNatureAdapter.setListener(this::onUnitNatureSelected);
            resetContainer.setOnClickListener(this::onUnitNatureReset);
            unitNaturePopup.setOnDismissListener(this::onUnitNatureDismiss);
        } else {
          unitNaturePopup.showAsDropDown(view, 0, 1);
        }
    }

  public void openAnswerActivity(View v) {
    Activity activity = (Activity) v.getContext();
    Intent intent = new Intent(activity, AnserActivity.class);
    activity.startActivity(intent);
  }

  public void openSearchActivity(View v) {
    Activity activity = (Activity) v.getContext();
    Intent intent = new Intent(activity, WorkSearchActivity.class);
    activity.startActivity(intent);
  }

  public void openTrainList(View v) {
    Activity activity = (Activity) v.getContext();
    // An empty token sends the user to login instead of the list. Otherwise, the fragment class is
    // handed to FragmentGroupActivity to host.
    if (DataInfoKt.getTOKEN().isEmpty()) {
      activity.startActivity(new Intent(activity, LoginActivity.class));
    } else {
      FragmentGroupActivity.Companion.start(activity, TrainListFragment.class);
    }
  }

    public void openRecruitmentList(View v) {
        Activity activity = (Activity) v.getContext();
        // The same login gate as openTrainList, for the recruitment list.
        if (DataInfoKt.getTOKEN().isEmpty()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        } else {
            FragmentGroupActivity.Companion.start(activity, RecruitmentListFragment.class);
        }

    }


  /**
   * Options in display order, each with a title and a code. The first has an empty code, and its
   * title matches the caption WorkFragment shows when no job type is set.
   */
  public final List<BaseCustomViewModel> createJobTypes() {
    List<BaseCustomViewModel> types = new ArrayList<>();
    types.add(new JobTypeDomain("最新职位", ""));
    types.add(new JobTypeDomain("推荐岗位", "rec"));
    types.add(new JobTypeDomain("智能匹配", "matching"));
    types.add(new JobTypeDomain("猎头职位", "headhunter"));
    return types;
  }

  /**
   * Six salary buckets from highest to lowest. onSalarySelected writes these titles unchanged to
   * salaryText.
   */
  public final List<BaseCustomViewModel> createSalaryRanges() {
    List<BaseCustomViewModel> ranges = new ArrayList<>();
    ranges.add(new SalaryDomain("15000以上"));
    ranges.add(new SalaryDomain("10001~15000"));
    ranges.add(new SalaryDomain("8001~10000"));
    ranges.add(new SalaryDomain("5001~8000"));
    ranges.add(new SalaryDomain("3001~5000"));
    ranges.add(new SalaryDomain("3000以下"));
    return ranges;
  }



}
