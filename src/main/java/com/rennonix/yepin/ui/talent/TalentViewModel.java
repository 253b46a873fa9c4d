/*
 * Backs a talent-list filter bar: it builds dropdown popups for sort order, degree, industry,
 * experience and area, plus a "more" menu of navigation shortcuts. Each filter popup reports its
 * open state through a Boolean LiveData and its chosen value through a String LiveData, both
 * seeded in the constructor. Option lists come in through onResult, since the OptionsPresenter
 * started in the constructor is handed this view model as its Callback2; the type key picks which
 * shared adapter gets the list. Each popup is built on its first show and reused afterwards, so
 * listeners are wired once. Reset buttons clear the adapter selection, blank the value and post a
 * SearchEvent on the default EventBus.
 */
package com.rennonix.yepin.ui.talent;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.demo.R;
import com.rennonix.yepin.base.mvvm.BaseViewModel;
import com.rennonix.yepin.base.mvvm.comm.BaseCustomViewModel;
import com.rennonix.yepin.bean.DataInfoKt;
import com.rennonix.yepin.bean.SearchEvent;
import com.rennonix.yepin.domain.JobTypeDomain;
import com.rennonix.yepin.ui.activity.FragmentGroupActivity;
import com.rennonix.yepin.ui.activity.enterprise.train.TrainListFragment;
import com.rennonix.yepin.ui.activity.user.recruitment.RecruitmentListFragment;
import com.rennonix.yepin.ui.anwser.AnserActivity;
import com.rennonix.yepin.ui.login.LoginActivity;
import com.rennonix.yepin.ui.search.talent.TalentSearchActivity;

import app.base.callback.Callback2;
import app.options.OptionsPresenter;
import app.common.ToastUtils;
import app.common.ScreenUtils;
import app.common.core.widget.popup.PopupDialog;

import java.util.ArrayList;
import java.util.List;

public class TalentViewModel extends BaseViewModel<OptionsPresenter> implements Callback2<List<BaseCustomViewModel>> {


    /**
     * Open-state flags for the filter bar. Each goes true when its show method runs and false from
     * the popup's dismiss listener. Both writes use postValue, so observers see the change on a
     * later main-thread pass, not immediately.
     */
    public MutableLiveData<Boolean> newestPopupShown = new MutableLiveData<>();
    public MutableLiveData<Boolean> degreePopupShown = new MutableLiveData<>();
    public MutableLiveData<Boolean> industryPopupShown = new MutableLiveData<>();
    public MutableLiveData<Boolean> experiencePopupShown = new MutableLiveData<>();
    public MutableLiveData<Boolean> areaPopupShown = new MutableLiveData<>();
    public MutableLiveData<Boolean> morePopupShown = new MutableLiveData<>();

    /**
     * Chosen filter values. An empty string is the unset state, restored by each reset handler.
     * Selection handlers write these with setValue, which is synchronous and needs the main
     * thread.
     */
    public MutableLiveData<String> newestValue = new MutableLiveData<>();
    public MutableLiveData<String> degreeValue = new MutableLiveData<>();
    public MutableLiveData<String> industryValue = new MutableLiveData<>();
    public MutableLiveData<String> experienceValue = new MutableLiveData<>();
    public MutableLiveData<String> areaValue = new MutableLiveData<>();

    /**
     * Null until the matching show method first runs. After that, each field holds the single
     * instance that every later show reuses and that the selection and reset handlers dismiss.
     */
    public PopupDialog newestPopup, degreePopup, industryPopup, experiencePopup, areaPopup, morePopup;
    public OptionsPresenter presenter;
    public AreaAdapter areaAdapter;
    public AddressAdapter addressAdapter;
    public DegreeAdapter degreeAdapter;
    public IndustryAdapter industryAdapter;
    /**
     * Created once in the constructor and shared with the popups. A list that reaches onResult
     * before its popup exists is therefore already in place when the popup first opens.
     */
    public ExperenceAdapter experienceAdapter;

    /**
     * Callers must be on API level 24 or higher to build this view model.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public TalentViewModel(@NonNull Application application) {
        super(application);
        // Seeding every flag and value gives observers a non-null starting state before any popup
        // is shown.
        newestPopupShown.setValue(false);
        degreePopupShown.setValue(false);
        industryPopupShown.setValue(false);
        experiencePopupShown.setValue(false);
        areaPopupShown.setValue(false);
        morePopupShown.setValue(false);

        newestValue.setValue("");
        degreeValue.setValue("");
        industryValue.setValue("");
        experienceValue.setValue("");
        areaValue.setValue("");

        areaAdapter = new AreaAdapter();
        addressAdapter = new AddressAdapter();
        degreeAdapter = new DegreeAdapter();
        industryAdapter = new IndustryAdapter();
        experienceAdapter = new ExperenceAdapter();

        // Adapters are created above this line, so an onResult callback arriving during loadAll
        // always finds them non-null.
        presenter = new OptionsPresenter(this);
        // Loading starts here. Results reach onResult, which fills whichever adapter its type key
        // names.
        presenter.load();

    }


    //最新简历
    public final List<BaseCustomViewModel> getSortTypeList() {
        // Builds a new list of four label/key pairs on every call. The single caller,
        // showNewestPopup, calls it only when it creates the popup.
        List<BaseCustomViewModel> sortTypeList = new ArrayList<>();
        sortTypeList.add(new JobTypeDomain("最新简历", ""));
        sortTypeList.add(new JobTypeDomain("推荐简历", "rec"));
        sortTypeList.add(new JobTypeDomain("智能匹配", "matching"));
        sortTypeList.add(new JobTypeDomain("精英人才", "headhunter"));
        return sortTypeList;
    }


    /**
     * Raises the flag first, then creates the popup on first use or reshows the cached one.
     */
    public void showDegreePopup(View view) {
        degreePopupShown.postValue(true);

        if (degreePopup == null) {

            PopupDialog.Builder builder = new PopupDialog.Builder(view.getContext());
            // Height is half the screen, multiplied before dividing so integer maths keeps
            // precision; for example, a 2000 px screen gives 2000*50/100 = 1000 px. The cast means
            // the view's context must be an Activity, or this throws ClassCastException.
            builder.setView(R.layout.popup_filter).setFocusable(true).setOutsideTouchable(true)
                    .size(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight((Activity) view.getContext()) * 50 / 100)
                    .setAnimationStyle(R.style.PopupWindowAnimation);

            degreePopup = builder.create();
            // Shown 1 px below the anchor before its content views are looked up. Those views are
            // then found through getContentView.
            degreePopup.showAsDropDown(view, 0, 1);

            FrameLayout frmlayResetFilter = (FrameLayout) degreePopup.getContentView().findViewById(R.id.frmlay_reset_filter);

            RecyclerView recyclerView = (RecyclerView) degreePopup.getContentView().findViewById(R.id.rcv);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            recyclerView.setAdapter(degreeAdapter);


            // Picking a row stores the value and closes the popup. It does not post a SearchEvent,
            // so only LiveData observers learn of the choice.
            degreeAdapter.setListener(this::onDegreeSelected);

            frmlayResetFilter.setOnClickListener((v) -> onDegreeReset(v));

            // Fires on every kind of dismiss (selection, reset, or a touch outside), so the flag
            // goes back to false each time.
            degreePopup.setOnDismissListener(this::resetDegreePopupShown);

        } else {

            // The adapter and listeners were wired on the first show, so showing again is enough.
            degreePopup.showAsDropDown(view, 0, 1);
        }

    }

    private void onDegreeSelected(String value) {
        degreeValue.setValue(value);
        degreePopup.dismiss();
    }

    private void onDegreeReset(View view) {
        // Clears the highlighted row, blanks the value, and tells EventBus subscribers that the
        // degree filter is now empty before closing.
        degreeAdapter.clearSelection();
        degreeValue.setValue("");

        org.greenrobot.eventbus.EventBus.getDefault().post(new SearchEvent("degree", ""));
        degreePopup.dismiss();
    }

    private void resetDegreePopupShown() {
        // Runs as the dismiss listener, so it follows every close of the degree popup.
        degreePopupShown.postValue(false);
    }


    /**
     * Same build-once pattern as the degree popup, backed by experienceAdapter and
     * experienceValue.
     */
    public void showExperiencePopup(View view) {
        experiencePopupShown.postValue(true);

        if (experiencePopup == null) {

            PopupDialog.Builder builder = new PopupDialog.Builder(view.getContext());
            builder.setView(R.layout.popup_filter).setFocusable(true).setOutsideTouchable(true)
                    .size(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight((Activity) view.getContext()) * 50 / 100)
                    .setAnimationStyle(R.style.PopupWindowAnimation);

            experiencePopup = builder.create();
            experiencePopup.showAsDropDown(view, 0, 1);

            FrameLayout frmlayResetFilter = (FrameLayout) experiencePopup.getContentView().findViewById(R.id.frmlay_reset_filter);

            RecyclerView recyclerView = (RecyclerView) experiencePopup.getContentView().findViewById(R.id.rcv);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            recyclerView.setAdapter(experienceAdapter);


            // Wired once, on first creation, because later shows go through the else branch.
            experienceAdapter.setListener(this::onExperienceSelected);

            frmlayResetFilter.setOnClickListener((v) -> onExperienceReset(v));

            experiencePopup.setOnDismissListener(this::resetExperiencePopupShown);

        } else {

            experiencePopup.showAsDropDown(view, 0, 1);
        }

    }


    private void onExperienceSelected(String value) {
        experienceValue.setValue(value);
        experiencePopup.dismiss();
    }


    private void onExperienceReset(View view) {
        experienceAdapter.clearSelection();
        experienceValue.setValue("");

        // The event key is spelled "experence" as written here; subscribers that match on the key
        // must use this exact string.
        org.greenrobot.eventbus.EventBus.getDefault().post(new SearchEvent("experence", ""));

        experiencePopup.dismiss();
    }

    private void resetExperiencePopupShown() {
        experiencePopupShown.postValue(false);
    }


    /**
     * Unlike the filter popups, this one wraps its content height and has no list. It holds a
     * cancel button and five shortcuts.
     */
    public void showMorePopup(View view) {
        morePopupShown.postValue(true);


        if (morePopup == null) {
            PopupDialog.Builder builder = new PopupDialog.Builder(view.getContext());
            builder.setView(R.layout.popup_more).setFocusable(true).setOutsideTouchable(true)
                    .size(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .setAnimationStyle(R.style.PopupWindowAnimation);

            morePopup = builder.create();
            morePopup.showAsDropDown(view, 0, 1);

            View btnCancel = morePopup.getContentView().findViewById(R.id.btn_cancel);
            View sltRecruitment = morePopup.getContentView().findViewById(R.id.slt_recruitment);
            View sltTrain = morePopup.getContentView().findViewById(R.id.slt_train);
            View sltAnswer = morePopup.getContentView().findViewById(R.id.slt_answer);
            View sltVideo = morePopup.getContentView().findViewById(R.id.slt_video);
            View sltNews = morePopup.getContentView().findViewById(R.id.slt_news);

            btnCancel.setOnClickListener(this::dismissMorePopup);

            // These lambdas capture the anchor passed to this first call, not the clicked view v.
            // Because later shows reuse the listeners, navigation and toasts always use the first
            // anchor's context.
            sltRecruitment.setOnClickListener((v) -> onRecruitmentClick(view, v));

            sltTrain.setOnClickListener((v) -> onTrainClick(view, v));

            sltAnswer.setOnClickListener((v) -> onAnswerClick(view, v));

            // Video and news both only show the same toast and close the menu.
            sltVideo.setOnClickListener((v) -> showComingSoonToast(view, v));

            sltNews.setOnClickListener((v) -> showComingSoonToastAlt(view, v));

            morePopup.setOnDismissListener(this::resetMorePopupShown);
        }else{
            morePopup.showAsDropDown(view, 0, 1);
        }

    }

    /**
     * Same body as showComingSoonToast; the parameter v is not used.
     */
    private void showComingSoonToastAlt(View view, View v) {
        ToastUtils.show(view.getContext(), "功能完善中，敬请期待！");
        morePopup.dismiss();
    }

    private void showComingSoonToast(View view, View v) {
        ToastUtils.show(view.getContext(), "功能完善中，敬请期待！");
        morePopup.dismiss();
    }

    private void resetMorePopupShown() {
        morePopupShown.postValue(false);
    }

    /**
     * Opens the target screen first, then closes the menu.
     */
    private void onAnswerClick(View view, View v) {
        this.openAnswer(view);
        morePopup.dismiss();
    }

    /**
     * openTrainList may send the user to login instead, but the menu closes either way.
     */
    private void onTrainClick(View view, View v) {
        openTrainList(view);
        morePopup.dismiss();
    }

    private void onRecruitmentClick(View view, View v) {
        openRecruitmentList(view);
        morePopup.dismiss();
    }

    private void dismissMorePopup(View view) {
        morePopup.dismiss();
    }


    /**
     * The area popup has two tabs that share one RecyclerView by swapping its adapter. The
     * location tab starts active with areaAdapter.
     */
    public void showAreaPopup(View view) {
        areaPopupShown.postValue(true);

        if (areaPopup == null) {

            PopupDialog.Builder builder = new PopupDialog.Builder(view.getContext());
            builder.setView(R.layout.popup_filter_area).setFocusable(true).setOutsideTouchable(true)
                    .size(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight((Activity) view.getContext()) * 50 / 100)
                    .setAnimationStyle(R.style.PopupWindowAnimation);

            areaPopup = builder.create();
            areaPopup.showAsDropDown(view, 0, 1);

            FrameLayout frmlayResetFilter = (FrameLayout) areaPopup.getContentView().findViewById(R.id.frmlay_reset_filter);

            RecyclerView recyclerView = (RecyclerView) areaPopup.getContentView().findViewById(R.id.rcv);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            recyclerView.setAdapter(areaAdapter);

            // Tab headers; their background colours mark which adapter is showing.
            View txtLocation = areaPopup.getContentView().findViewById(R.id.txt_location_tab);
            View txtAddress = areaPopup.getContentView().findViewById(R.id.txt_address_tab);


            // Each tab puts its adapter on the shared list and swaps the colours: white for the
            // active tab, the page default for the other.
            txtLocation.setOnClickListener(v -> onAreaTabSelected(recyclerView, txtLocation, txtAddress, v));

            txtAddress.setOnClickListener(v -> onAddressTabSelected(recyclerView, txtLocation, txtAddress, v));

            // Both adapters write areaValue, so the last pick from either tab replaces the earlier
            // one.
            areaAdapter.setListener(this::onAreaSelected);

            addressAdapter.setListener(this::onAddressSelected);

            frmlayResetFilter.setOnClickListener((v) -> onAreaReset(v));

            areaPopup.setOnDismissListener(this::resetAreaPopupShown);

        } else {

            areaPopup.showAsDropDown(view, 0, 1);

        }
    }

    /**
     * Re-setting the adapter redraws the list from areaAdapter's current data.
     */
    private void onAreaTabSelected(RecyclerView recyclerView, View txtLocation, View txtAddress, View v) {
        recyclerView.setAdapter(areaAdapter);
        txtLocation.setBackgroundColor(v.getContext().getResources().getColor(R.color.white));
        txtAddress.setBackgroundColor(v.getContext().getResources().getColor(R.color.colorPageDefault));
    }


    private void onAddressTabSelected(RecyclerView recyclerView, View txtLocation, View txtAddress, View v) {
        recyclerView.setAdapter(addressAdapter);
        txtLocation.setBackgroundColor(v.getContext().getResources().getColor(R.color.colorPageDefault));
        txtAddress.setBackgroundColor(v.getContext().getResources().getColor(R.color.white));
    }


    private void onAreaSelected(String value) {
        areaValue.setValue(value);
        areaPopup.dismiss();
    }

    private void onAddressSelected(String value) {
        areaValue.setValue(value);
        areaPopup.dismiss();
    }

    /**
     * Clears both adapters because either tab may hold the current pick, then blanks areaValue and
     * posts an "area" reset event.
     */
    private void onAreaReset(View view) {
        areaAdapter.clearSelection();
        addressAdapter.clearSelection();
        areaValue.setValue("");

        org.greenrobot.eventbus.EventBus.getDefault().post(new SearchEvent("area", ""));

        areaPopup.dismiss();
    }

    private void resetAreaPopupShown() {
        areaPopupShown.postValue(false);
    }


    /**
     * Same build-once pattern as the degree popup, backed by industryAdapter and industryValue.
     */
    public void showIndustryPopup(View view) {
        industryPopupShown.postValue(true);

        if (industryPopup == null) {

            PopupDialog.Builder builder = new PopupDialog.Builder(view.getContext());
            builder.setView(R.layout.popup_filter).setFocusable(true).setOutsideTouchable(true)
                    .size(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight((Activity) view.getContext()) * 50 / 100)
                    .setAnimationStyle(R.style.PopupWindowAnimation);

            industryPopup = builder.create();
            industryPopup.showAsDropDown(view, 0, 1);

            FrameLayout frmlayResetFilter = (FrameLayout) industryPopup.getContentView().findViewById(R.id.frmlay_reset_filter);

            RecyclerView recyclerView = (RecyclerView) industryPopup.getContentView().findViewById(R.id.rcv);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            recyclerView.setAdapter(industryAdapter);

            // Selection goes through onIndustrySelected, which stores the value and closes this
            // popup.
            industryAdapter.setListener(this::onIndustrySelected);

            frmlayResetFilter.setOnClickListener((v) -> onIndustryReset(v));

            industryPopup.setOnDismissListener(this::resetIndustryPopupShown);


        } else {

            industryPopup.showAsDropDown(view, 0, 1);
        }

    }

    private void onIndustrySelected(String value) {
        industryValue.setValue(value);
        industryPopup.dismiss();
    }

    /**
     * Posts an "industry" reset with an empty value after clearing the selection.
     */
    private void onIndustryReset(View view) {
        industryAdapter.clearSelection();
        industryValue.setValue("");

        org.greenrobot.eventbus.EventBus.getDefault().post(new SearchEvent("industry", ""));

        industryPopup.dismiss();
    }

    private void resetIndustryPopupShown() {
        industryPopupShown.postValue(false);
    }


    /**
     * Unlike the other filters, this popup wraps its height. Its options come from
     * getSortTypeList, not from the presenter.
     */
    public void showNewestPopup(View view) {
        newestPopupShown.postValue(true);

        if (newestPopup == null) {

            PopupDialog.Builder builder = new PopupDialog.Builder(view.getContext());
            builder.setView(R.layout.popup_filter).setFocusable(true).setOutsideTouchable(true)
                    .size(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    .setAnimationStyle(R.style.PopupWindowAnimation);

            newestPopup = builder.create();
            newestPopup.showAsDropDown(view, 0, 1);

            FrameLayout frmlayResetFilter = (FrameLayout) newestPopup.getContentView().findViewById(R.id.frmlay_reset_filter);

            RecyclerView recyclerView = (RecyclerView) newestPopup.getContentView().findViewById(R.id.rcv);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));

            // This adapter is local rather than a field. The reset lambda below captures it, so it
            // is the only path back to this adapter.
            NewestAdapter newestAdapter = new NewestAdapter();
            newestAdapter.setDataList(this.getSortTypeList());
            recyclerView.setAdapter(newestAdapter);

            newestAdapter.setListener(this::onNewestSelected);

            // Passes the captured adapter along, since no field refers to it.
            frmlayResetFilter.setOnClickListener((v) -> onNewestReset(newestAdapter, v));

            newestPopup.setOnDismissListener(this::resetNewestPopupShown);

        } else {

            newestPopup.showAsDropDown(view, 0, 1);

        }
    }

    private void onNewestSelected(String value) {
        newestValue.setValue(value);
        newestPopup.dismiss();
    }

    /**
     * Receives the adapter created for the cached popup. Clearing it removes the highlighted sort
     * entry before the "newest" reset event is posted.
     */
    private void onNewestReset(NewestAdapter newestAdapter, View view) {
        newestAdapter.clearSelection();
        newestValue.setValue("");

        org.greenrobot.eventbus.EventBus.getDefault().post(new SearchEvent("newest", ""));

        newestPopup.dismiss();
    }

    private void resetNewestPopupShown() {
        newestPopupShown.postValue(false);
    }

    /**
     * The view's context must be an Activity to start the screen, as in the other open methods.
     */
    public void openAnswer(View view) {
        Activity a = (Activity) view.getContext();
        a.startActivity(new Intent(a, AnserActivity.class));
    }

    /**
     * Opens the talent search screen from the view's Activity with no extras.
     */
    public void openTalentSearch(View view) {
        Activity a = (Activity) view.getContext();
        a.startActivity(new Intent(a, TalentSearchActivity.class));
    }


    public void openTrainList(View view) {

        Activity a = (Activity) view.getContext();

        // An empty token sends the user to LoginActivity instead of the list, so these screens
        // open only with a token set.
        if (DataInfoKt.getTOKEN().isEmpty()) {
            a.startActivity(new Intent(a, LoginActivity.class));

        } else {
            // FragmentGroupActivity's launcher opens a host screen given the fragment class to
            // show.
            FragmentGroupActivity.launcher.start(a, TrainListFragment.class);
        }

    }

    public void openRecruitmentList(View view) {

        Activity a = (Activity) view.getContext();

        // Same token check as openTrainList, guarding the recruitment list.
        if (DataInfoKt.getTOKEN().isEmpty()) {
            a.startActivity(new Intent(a, LoginActivity.class));

        } else {
            FragmentGroupActivity.launcher.start(a, RecruitmentListFragment.class);
        }
    }

    /**
     * Routes each loaded list by its type key: "QS_education" to degrees, "topClass" to
     * industries, "QS_experience" to experience, "address1" to the area tab and "address2" to the
     * address tab. Any other key is ignored. A null type throws NullPointerException at the first
     * equals.
     */
    @Override
    public void onResult(List<BaseCustomViewModel> list, String type) {

        if (type.equals("QS_education")) {
            degreeAdapter.setDataList(list);
        } else if (type.equals("topClass")) {
            industryAdapter.setDataList(list);
        } else if (type.equals("QS_experience")) {
            experienceAdapter.setDataList(list);
        }

        // This second chain is checked separately from the first, but no key matches both, so each
        // list still lands in at most one adapter.
        if (type.equals("address1")) {
            areaAdapter.setDataList(list);
        }

        else if (type.equals("address2")) {
            addressAdapter.setDataList(list);
        }
    }
}
