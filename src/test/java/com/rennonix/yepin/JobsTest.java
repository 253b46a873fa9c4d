/*
 * Drives the job seeker's screens under Robolectric against one StubServer, shared by the whole
 * class. Each test seeds the server, through API calls or by writing to the server's collections,
 * then builds an activity, works its views and checks both the screen and what the server
 * recorded. postJob signs in a fresh type-1 account to publish each job, and Backend.newUser(2) or
 * seekerWithResume then signs in the seeker, so every test posts its jobs first and creates its
 * seeker after. Helpers like jobList, feed, pick and row dig rows out of fragments and popups, and
 * Backend.await polls them until the asynchronous loads catch up.
 */
package com.rennonix.yepin;

import static com.rennonix.yepin.Backend.api;
import static com.rennonix.yepin.Backend.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.rennonix.yepin.bean.GenreBean;
import com.rennonix.yepin.bean.GenreJob;
import com.rennonix.yepin.bean.JobBean;
import com.rennonix.yepin.databinding.FragmentWorkBindingImpl;
import com.rennonix.yepin.ui.activity.FragmentGroupActivity;
import com.rennonix.yepin.ui.activity.HomeSecondActivity;
import com.rennonix.yepin.ui.activity.MainActivity;
import com.rennonix.yepin.ui.fragment.ApplyJobsFragment;
import com.rennonix.yepin.ui.fragment.RecomendFragment;
import com.rennonix.yepin.ui.work.WorkFragment;
import com.rennonix.yepin.ui.work.job.NewJobFragment;
import com.rennonix.yepin.ui.activity.JobsDetailActivity;
import com.rennonix.yepin.ui.activity.SelectJobActivity;
import com.rennonix.yepin.ui.activity.WebViewActivity;
import com.rennonix.yepin.ui.activity.user.company.CompanyDetailActivity;
import com.rennonix.yepin.ui.activity.user.company.JobsDialogFragment;
import com.rennonix.yepin.ui.work.filter.WorkFilterActivity;
import com.tencent.qcloud.tim.demo.chat.ChatActivity;
import com.rennonix.yepin.ui.search.work.WorkSearchActivity;
import com.rennonix.yepin.ui.search.work.child.WorkSearchResultActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubs.server.Account;
import stubs.server.CompanyApi;
import stubs.server.StubServer;

/** The job seeker's jobs, each through its own screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Set once before any test and read by all of them; tests write company info and check
     * applies, collects, avoids, channels and interviews directly in its collections.
     */
    private static StubServer server;

    /**
     * Static and run once, so every test shares the same server and its data piles up across
     * tests; assertions therefore filter by the current seeker's id or by names unique to the
     * test.
     */
    @BeforeClass
    public static void startServer() {
        server = Backend.server();
    }

    /**
     * JUnit runs this after every test, including a failed one, so Backend.settle always runs
     * before the next test starts.
     */
    @After
    public void settle() {
        Backend.settle();
    }

    /** A new enterprise account publishes a job through api/company/add_job; returns the job. */
    private static Map<String, Object> postJob(String company, String name, Object... fields) {
        // Account type 1 is used for publishers and type 2 for seekers throughout this class; the
        // new account becomes the one the following API calls use.
        Account boss = Backend.newUser(1);
        // The company is created directly on the server and tied to the new account by uid before
        // add_job is called as that account.
        CompanyApi.Company c = server.companies.addCompany(company, "L" + boss.id);
        c.uid = boss.id;
        Map<String, Object> f = new HashMap<>();
        f.put("jobs_name", name);
        f.put("contents", name + "的工作内容");
        // The varargs are alternating key and value pairs, e.g. ("minwage", 4000, "maxwage", 5000)
        // adds two entries; an odd count throws on the last key, and a repeated jobs_name or
        // contents overrides the defaults above.
        for (int i = 0; i < fields.length; i += 2) f.put((String) fields[i], fields[i + 1]);
        assertTrue(Backend.call(api().addJob(f)).isSuccess());
        // The job is taken as the last entry of the server's job list, so it is the one just
        // posted as long as nothing else posts in between.
        return server.companies.jobs.get(server.companies.jobs.size() - 1);
    }

    /** A new job seeker, logged in, whose resume has a name. */
    private static Account seekerWithResume() {
        Account a = Backend.newUser(2);
        Map<String, Object> info = new HashMap<>();
        // The name carries the account id, so each seeker's resume name differs from the others'.
        info.put("fullname", "张三" + a.id);
        assertTrue(Backend.call(api().editResumeInfo(info)).isSuccess());
        return a;
    }

    /**
     * HomeSecondActivity chooses its page by the "type" extra; this class uses 16 for viewers, 17
     * interviews, 18 applications, 19 saved jobs, 20 blocked keywords and 21 search history.
     */
    private static Activity page(int type) {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("title", "t").putExtra("type", type);
        // setup() takes the activity through create, start, resume and visible, so its views and
        // first requests exist on return.
        return Robolectric.buildActivity(HomeSecondActivity.class, intent).setup().get();
    }

    /** The rows the list's adapter holds (without its load-more and empty footers). */
    private static int rows(RecyclerView list) {
        // getData counts only the data items, so header, load-more and empty views never change
        // the count.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static int id(Object o) {
        // Server maps hold ids as Integer or String; going through String.valueOf accepts both,
        // e.g. 7 and "7" both give 7, while a non-number throws NumberFormatException.
        return Integer.parseInt(String.valueOf(o));
    }

    // ---- 1. browse the job feed and narrow it ----

    /** The Jobs tab's job list (null while it has not loaded). */
    private static RecomendFragment jobList(androidx.fragment.app.FragmentActivity a) {
        // Walks activity fragments, then the added WorkFragment, then its added NewJobFragment,
        // then the fragment in that one's fragment_container.
        for (Fragment w : a.getSupportFragmentManager().getFragments()) {
            if (!(w instanceof WorkFragment) || !w.isAdded()) continue;
            for (Fragment f : w.getChildFragmentManager().getFragments()) {
                if (!(f instanceof NewJobFragment) || !f.isAdded()) continue;
                Fragment list = f.getChildFragmentManager().findFragmentById(R.id.fragment_container);
                // Returns at the first added NewJobFragment; a list whose adapter is still unset
                // counts as not loaded, so callers can keep polling until it is non-null.
                return list instanceof RecomendFragment && ((RecomendFragment) list).getAdapter() != null ? (RecomendFragment) list : null;
            }
        }
        return null;
    }

    /** The job names the Jobs tab's feed shows now (null while it has not loaded). */
    private static List<String> feed(androidx.fragment.app.FragmentActivity a) {
        RecomendFragment list = jobList(a);
        if (list == null) return null;
        List<String> names = new ArrayList<>();
        // The adapter's data can hold items other than JobBean; only JobBean rows give names.
        for (Object o : list.getAdapter().getData()) {
            if (o instanceof JobBean) names.add(((JobBean) o).getJobsName());
        }
        return names;
    }

    @Test
    public void jobFeedNarrowsBySalary() {
        // Two jobs with disjoint wage ranges: 4000–5000 falls inside the 3001~5000 choice below,
        // 16000–20000 does not.
        postJob("海南椰林建筑", "施工员", "minwage", 4000, "maxwage", 5000);
        postJob("海南椰林地产", "项目总监", "minwage", 16000, "maxwage", 20000);
        // The seeker signs in only after posting, because each postJob switches to a new publisher
        // account.
        Backend.newUser(2);
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("data", WorkFragment.class.getName());
        FragmentGroupActivity a = Robolectric.buildActivity(FragmentGroupActivity.class, intent).setup().get();
        // The fragment is attached asynchronously, so it is awaited before the cast on the next
        // line.
        Backend.await(() -> a.getSupportFragmentManager().findFragmentById(R.id.fragmentLayout) != null);
        WorkFragment work = (WorkFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
        // Waiting for the high-wage job shows the feed loaded unfiltered before any tab is
        // touched.
        Backend.await(() -> feed(a) != null && feed(a).contains("项目总监"));
        // The work-experience section's skip control must not be present in this screen's view
        // tree.
        assertEquals(null, a.findViewById(R.id.skipTextView)); // none of the work-experience section's controls

        ((FragmentWorkBindingImpl) work.binding).mboundView6.performClick();  // the salary tab
        // The salary popup's list exists only after the tab click above; row 4 is clicked through
        // its first child, the view that takes the click.
        RecyclerView ranges = work.viewModel.salaryPopup.getContentView().findViewById(R.id.recycler);
        ((ViewGroup) row(ranges, 4)).getChildAt(0).performClick();
        // The tab label turns to the chosen range, which is how the test knows the pick landed
        // before checking the feed.
        Backend.await(() -> "3001~5000".contentEquals(work.binding.labelText.getText()));
        // With 3001~5000, the 4000–5000 job stays and the 16000–20000 job drops out.
        Backend.await(() -> feed(a) != null && feed(a).contains("施工员") && !feed(a).contains("项目总监"));
        Map<String, Object> q = new HashMap<>();
        q.put("minwage", "3001");
        q.put("maxwage", "5000");
        // The same wage bounds, sent as strings to the index API, must give as many jobs as the
        // screen shows.
        assertEquals(Backend.call(api().getJobsIndex(q)).getDataList(JobBean.class).size(), feed(a).size());
    }

    /** Clicks the row of the popup's list that shows the text (the first of the texts found). */
    private static void pick(RecyclerView list, String... texts) {
        // Texts are tried in order, each across every row, and the first exact match is clicked;
        // pick(areas, "龙华区", "海口") falls back to the city only when no district row matches.
        for (String t : texts) {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                ArrayList<View> found = new ArrayList<>();
                View r = row(list, i);
                // Positions for which row returns null are skipped.
                if (r == null) continue;
                // findViewsWithText matches on a contained, case-insensitive text, so the exact
                // comparison below keeps, e.g., a "海口" search from hitting a longer label.
                r.findViewsWithText(found, t, View.FIND_VIEWS_WITH_TEXT);
                for (View v : found) {
                    if (!t.contentEquals(((TextView) v).getText())) continue;
                    ((ViewGroup) r).getChildAt(0).performClick();
                    return;
                }
            }
        }
        // Reached only when no text matched any row; the message joins the tried texts with "/".
        throw new AssertionError("no row " + String.join("/", texts));
    }

    /** The company that published the job. */
    private static CompanyApi.Company companyOf(Map<String, Object> job) {
        // Ids are compared as strings because the job's company_id may be stored as a String or an
        // Integer; get() throws if no company matches.
        return server.companies.companies.stream()
                .filter(c -> String.valueOf(c.id).equals(String.valueOf(job.get("company_id")))).findFirst().get();
    }

    @Test
    public void jobFeedNarrowsByAreaJobTypeAndUnitNature() {
        // One promotion is attached to two of the four jobs, so the job-type filter must keep
        // exactly those two.
        Map<String, Object> promotion = server.companies.addIncrement("推荐职位", 0);
        Map<String, Object> here = postJob("海南椰林民营公司", "会计", "district_cn", "海口/龙华区");
        assertTrue(Backend.call(api().jobsNeed(id(here.get("id")), id(promotion.get("id")))).isSuccess());
        // The same nature value is set on two companies in the same district, so only the job-type
        // filter can tell them apart.
        companyOf(here).info.put("nature", "47");
        Map<String, Object> plain = postJob("海南椰林私营公司", "税务专员", "district_cn", "海口/龙华区");
        companyOf(plain).info.put("nature", "47");
        // Worked trace: district 龙华区 keeps 会计, 税务专员 and 审计 and drops this one; 推荐岗位 then keeps the
        // promoted 会计 and 审计; the nature filter then leaves only 会计, since 审计's company has no
        // nature set.
        postJob("海南椰林国营公司", "出纳", "district_cn", "三亚/吉阳区");
        Map<String, Object> foreign = postJob("海南椰林外资公司", "审计", "district_cn", "海口/龙华区");
        assertTrue(Backend.call(api().jobsNeed(id(foreign.get("id")), id(promotion.get("id")))).isSuccess());
        // The seeker is created after all four jobs, for the same account reason as above.
        Backend.newUser(2);
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("data", WorkFragment.class.getName());
        FragmentGroupActivity a = Robolectric.buildActivity(FragmentGroupActivity.class, intent).setup().get();
        Backend.await(() -> a.getSupportFragmentManager().findFragmentById(R.id.fragmentLayout) != null);
        WorkFragment work = (WorkFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
        Backend.await(() -> feed(a) != null && feed(a).contains("出纳"));

        ((FragmentWorkBindingImpl) work.binding).mboundView7.performClick();  // the area tab
        RecyclerView areas = work.viewModel.areaPopup.getContentView().findViewById(R.id.recycler);
        // The area list is filled by a request, so it is awaited before pick scans its rows.
        Backend.await(() -> areas.getAdapter().getItemCount() > 0);
        pick(areas, "龙华区", "海口");
        Backend.await(() -> feed(a) != null && feed(a).contains("税务专员") && !feed(a).contains("出纳"));
        ((FragmentWorkBindingImpl) work.binding).mboundView8.performClick();  // the job type tab
        pick(work.viewModel.jobTypePopup.getContentView().findViewById(R.id.recycler), "推荐岗位");
        Backend.await(() -> "推荐岗位".contentEquals(work.binding.hintText.getText()));
        Backend.await(() -> feed(a) != null && feed(a).contains("审计") && !feed(a).contains("税务专员"));
        work.binding.layoutThree.performClick();  // the unit nature tab
        RecyclerView natures = work.viewModel.unitNaturePopup.getContentView().findViewById(R.id.recycler);
        Backend.await(() -> natures.getAdapter().getItemCount() > 0);
        pick(natures, "民营");
        Backend.await(() -> "民营".contentEquals(work.binding.summaryText.getText()));
        // Equality with a one-item list means the three filters combine, not just the last one
        // applied.
        Backend.await(() -> java.util.Collections.singletonList("会计").equals(feed(a)));
        // published with neither wages nor education: the row reads 面议, 学历不限 and 经验不限
        RecomendFragment shown = jobList(a);
        List<?> data = shown.getAdapter().getData();
        // Skips leading non-JobBean items to find the first job's data index.
        int at = 0;
        while (!(data.get(at) instanceof JobBean)) at++;
        // Adapter positions include header views, so the header count is added to the data index.
        View job = row(shown.getAdapter().getRecyclerView(), at + shown.getAdapter().getHeaderLayoutCount());
        assertEquals("面议", Backend.text(job, R.id.tvSalary));
        assertEquals("学历不限", Backend.text(job, R.id.tvEducation));
        assertEquals("经验不限", Backend.text(job, R.id.tvExperience));
    }

    // ---- 2. search jobs by keyword, with the history ----

    @Test
    public void searchFindsJobsByKeywordAndKeepsTheKeyword() {
        // The first genre of the QS_jobs_nature alias is the nature whose row label is asserted as
        // 全职 below.
        GenreBean fullTime = Backend.call(api().getGenreByAlias("QS_jobs_nature")).getList(GenreBean.class).get(0);
        postJob("海南椰林科技", "Android开发工程师", "nature", fullTime.getId()); // full-time, no education asked
        postJob("海南椰林餐饮", "厨师");
        Backend.newUser(2);
        Activity search = Robolectric.buildActivity(WorkSearchActivity.class).setup().get();
        // The bar's children are used by position: child 0 is the text field, child 1 the search
        // button.
        ViewGroup bar = search.findViewById(R.id.mSearchLl);
        ((EditText) bar.getChildAt(0)).setText("Android开发");
        bar.getChildAt(1).performClick();

        // Robolectric records the started intent without opening it, so the result screen is built
        // from that intent.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals("Android开发", next.getStringExtra("keyword"));
        WorkSearchResultActivity result = Robolectric.buildActivity(WorkSearchResultActivity.class, next).setup().get();
        Backend.await(() -> result.resultAdapter.getData().size() > 0);
        // Every returned job name must contain the keyword, not just the first.
        for (JobBean job : result.resultAdapter.getData()) assertTrue(job.getJobsName().contains("Android开发"));
        View found = row(result.binding.resultList, 0); // the row shows the job's nature though it asks no education
        assertEquals(View.VISIBLE, found.findViewById(R.id.textSex).getVisibility());
        assertEquals("全职", Backend.text(found, R.id.textSex));

        // past the last page of one keyword, the list of another still asks for its later pages
        result.viewModel.nextPage(); // what pulling up the list runs: the next page is empty
        Backend.await(() -> result.viewModel.stateLiveData.getValue().getNoMore());
        result.binding.searchEditText.setText("厨师");
        result.binding.searchTvCancel.performClick(); // 搜索
        Backend.await(() -> "厨师".equals(result.resultAdapter.getData().get(0).getJobsName()));
        // A true return shows the new keyword's list can load more, so the old keyword's no-more
        // state did not carry over.
        assertTrue(result.binding.refreshLayout.autoLoadMore()); // the list asks for more
        // Lets the pull-up animation finish on the main looper before the test moves on.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the list's pull-up animation ends

        // A fresh search screen must list the earlier keyword, so it was kept beyond the first
        // activity.
        WorkSearchActivity again = Robolectric.buildActivity(WorkSearchActivity.class).setup().get();
        assertTrue(again.keywordAdapter.getData().contains("Android开发"));
        // The history page reads the same saved keywords, newest row first.
        RecyclerView history = page(21).findViewById(R.id.mRecyclerView); // the search-history page
        assertEquals("Android开发", ((TextView) row(history, 0).findViewById(R.id.tv_history)).getText().toString());
    }

    // ---- 3. choose the work channels ----

    @Test
    public void workFilterMovesAChannelToMineAndSavesIt() {
        // The seeker is kept to look up its channels on the server by id.
        Account seeker = Backend.newUser(2);
        WorkFilterActivity a = Robolectric.buildActivity(WorkFilterActivity.class).setup().get();
        RecyclerView want = a.findViewById(R.id.recyclerView_want_channel);
        // Three channels are offered at first and none is in mine.
        Backend.await(() -> want.getAdapter().getItemCount() == 3);

        ((ViewGroup) row(want, 0)).getChildAt(0).performClick();
        // The click is saved on the server, so the test waits until the seeker's channel list
        // there contains 101.
        Backend.await(() -> server.jobs.workChannels.getOrDefault(seeker.id, new ArrayList<>()).contains(101));
        // A channel moves rather than copies: mine goes to 1 and the offered list drops from 3 to
        // 2.
        assertEquals(1, a.myChannelAdapter.getItemCount());
        assertEquals(2, want.getAdapter().getItemCount());

        // A second activity must load the saved channel back from the server.
        WorkFilterActivity later = Robolectric.buildActivity(WorkFilterActivity.class).setup().get();
        Backend.await(() -> later.myChannelAdapter.getItemCount() == 1);
        // In edit mode a tap on a channel of mine removes it.
        later.binding.confirmTextView.performClick(); // 编辑, then a tap removes the last channel of mine
        ((ViewGroup) row(later.binding.secondRecyclerView, 0)).getChildAt(0).performClick();
        // get is safe from null here because the earlier step created this seeker's list.
        Backend.await(() -> server.jobs.workChannels.get(seeker.id).isEmpty());
        assertEquals(0, later.myChannelAdapter.getItemCount());
    }

    // ---- 5. read a company and its jobs ----

    @Test
    public void companyPageListsTheCompanysJobsToChatAbout() {
        Map<String, Object> job = postJob("海南椰林旅游", "导游");
        Backend.newUser(2);
        // The company page takes its URL through WebViewActivity's URL key; the uid in the query
        // is the publisher's.
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .putExtra(WebViewActivity.Companion.getUrlKey(), "https://site.example/company?uid=" + job.get("uid"));
        CompanyDetailActivity a = Robolectric.buildActivity(CompanyDetailActivity.class, intent).setup().get();
        // The same job detail JSON is passed to the "APP" JavaScript bridge, as the page's script
        // would pass it.
        String detail = Backend.call(api().getJobDetailById(id(job.get("id")))).getData();
        WebView web = a.findViewById(R.id.webView);
        ((CompanyDetailActivity.JavascriptBridge) shadowOf(web).getJavascriptInterface("APP")).getDetail(detail);

        a.findViewById(R.id.toChatTextView).performClick();
        // The dialog is looked up by its Class.toString() tag, which includes the "class " prefix.
        Backend.await(() -> a.getSupportFragmentManager().findFragmentByTag(JobsDialogFragment.class.toString()) != null);
        Fragment dialog = a.getSupportFragmentManager().findFragmentByTag(JobsDialogFragment.class.toString());
        // The dialog's child fragment and its view are created later than the dialog itself, so
        // both are awaited.
        Backend.await(() -> !dialog.getChildFragmentManager().getFragments().isEmpty()
                && dialog.getChildFragmentManager().getFragments().get(0).getView() != null);
        RecyclerView list = dialog.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.contentRecyclerView);
        // Counts every job on the server with the publisher's uid, which is what the dialog's list
        // should hold.
        long published = server.companies.jobs.stream().filter(m -> String.valueOf(job.get("uid")).equals(String.valueOf(m.get("uid")))).count();
        Backend.await(() -> list.getAdapter() != null && rows(list) == published);
        assertEquals("导游", ((JobBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().get(0)).getJobsName());

        // Tapping a job in the dialog opens the chat screen, checked on the application's started
        // intents.
        row(list, 0).performClick();
        Intent chat = shadowOf(a.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
    }

    // ---- 4. read a job, apply to it, save it ----

    @Test
    public void jobDetailShowsTheJobAndAppliesAndSaves() {
        GenreBean fullTime = Backend.call(api().getGenreByAlias("QS_jobs_nature")).getList(GenreBean.class).get(0);
        // Wages, nature, its label and a phone number are all set so the detail header and buttons
        // below have values to show.
        Map<String, Object> job = postJob("海南椰林物流", "仓库主管", "minwage", 4000, "maxwage", 6000,
                "nature", fullTime.getId(), "nature_cn", fullTime.getName(), "telephone", "0898-66668888");
        // The company info is changed on the server before the detail screen loads it.
        companyOf(job).info.put("contact_show", 1);
        Account seeker = seekerWithResume();
        int jobId = id(job.get("id"));
        // The detail screen takes both the page URL and the job id as extras.
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("webUrl", "https://m.example/jobdetail?id=" + jobId)
                .putExtra("id", jobId);
        JobsDetailActivity a = Robolectric.buildActivity(JobsDetailActivity.class, intent).setup().get();
        // The name appears after the detail request returns; the other header fields are checked
        // only after this.
        Backend.await(() -> "仓库主管".contentEquals(((TextView) a.findViewById(R.id.jobName)).getText()));
        // minwage and maxwage are joined as "4000-6000" followed by a monthly suffix.
        assertEquals("4000-6000元/月", ((TextView) a.findViewById(R.id.salary)).getText().toString());
        assertEquals("全职", ((TextView) a.findViewById(R.id.tv_wrok_type)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_wrok_type).getVisibility());  // shown by nature_cn, not education_cn

        // the H5 page hands the job over through its "APP" bridge
        String detail = Backend.call(api().getJobDetailById(jobId)).getData();
        // The detail JSON goes through the "APP" bridge the same way as on the company page.
        WebView web = a.findViewById(R.id.mWebView);
        ((JobsDetailActivity.JsBridge) shadowOf(web).getJavascriptInterface("APP")).getDetail(detail);
        // The apply button becomes enabled only after the bridge call.
        Backend.await(() -> a.findViewById(R.id.tv_submit).isEnabled());

        a.findViewById(R.id.tv_submit).performClick();
        // After applying the button is disabled again, and the server must hold one apply pairing
        // this seeker with this job.
        Backend.await(() -> !a.findViewById(R.id.tv_submit).isEnabled());
        assertTrue(server.companies.applies.stream().anyMatch(m ->
                seeker.id == id(m.get("personal_uid")) && jobId == id(m.get("jobs_id"))));

        a.findViewById(R.id.iv_collect).performClick();
        // The collect icon's selected state follows the server's answer, so it is awaited before
        // the server check.
        Backend.await(() -> a.findViewById(R.id.iv_collect).isSelected());
        assertTrue(server.jobs.collects.stream().anyMatch(m ->
                seeker.id == id(m.get("uid")) && jobId == id(m.get("jobs_id"))));

        a.findViewById(R.id.iv_phone).performClick();
        // The phone button dials the job's telephone value through a tel: URI.
        assertEquals("tel:0898-66668888", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.more).performClick();  // share the job's picture (with its QR code)
        Backend.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        // The started intent carries the send intent in EXTRA_INTENT, as a chooser does, and the
        // picture goes in EXTRA_STREAM.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // ---- 6. pick a job category (three levels) ----

    @Test
    public void selectJobReturnsTheCategoryOfTheChosenParent() {
        Backend.newUser(2);
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("title", "选择职位");
        SelectJobActivity a = Robolectric.buildActivity(SelectJobActivity.class, intent).setup().get();
        RecyclerView parents = a.findViewById(R.id.parentListView);
        RecyclerView types = a.findViewById(R.id.childListView);
        // Two top-level categories load asynchronously before any row can be clicked.
        Backend.await(() -> parents.getAdapter() != null && parents.getAdapter().getItemCount() == 2);

        // pick a job under the first category, then switch category: the pick is gone
        row((RecyclerView) row(types, 0).findViewById(R.id.recyclerView), 0).performClick();
        // Changing the parent clears the pick made under the first one.
        row(parents, 1).performClick();
        a.findViewById(R.id.saveLayout).performClick();
        // Saving with no pick shows a toast and keeps the screen open.
        assertEquals("请选择职位", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        row((RecyclerView) row(types, 0).findViewById(R.id.recyclerView), 1).performClick();
        // Switching away and back again must still let row 1 be picked and saved.
        row(parents, 0).performClick(); // switch away and back: the same job can be picked again
        row(parents, 1).performClick();
        row((RecyclerView) row(types, 0).findViewById(R.id.recyclerView), 1).performClick();
        a.findViewById(R.id.saveLayout).performClick();
        Intent result = shadowOf(a).getResultIntent();
        // The result carries all three levels as GenreJob extras: parent, type and child.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("销售", ((GenreJob) result.getSerializableExtra("parent")).getName());
        assertEquals("销售人员", ((GenreJob) result.getSerializableExtra("type")).getName());
        assertEquals("电话销售", ((GenreJob) result.getSerializableExtra("child")).getName());
    }

    // ---- 7. the seeker's records ----

    @Test
    public void applicationsPageListsAndRemovesTheSeekersApplications() {
        Map<String, Object> job = postJob("海南椰林酒店", "前台接待");
        Account seeker = seekerWithResume();
        // The application is made through the API, so the page only needs to list it.
        assertTrue(Backend.call(api().applyResume(id(job.get("id")))).isSuccess());
        // Page 18 lists the seeker's applications.
        Activity a = page(18);
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        Backend.await(() -> rows(list) == 1);
        View row = row(list, 0);
        assertEquals("前台接待", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // A new application shows the company has not yet seen it.
        assertEquals("企业未查看", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());

        row.findViewById(R.id.deleteFrameLayout).performClick();
        Backend.await(() -> rows(list) == 0);
        Map<String, Object> apply = server.companies.applies.stream()
                .filter(m -> seeker.id == id(m.get("personal_uid"))).findFirst().get();
        // Removing from the seeker's side marks the record with personal_deleted set to 1 rather
        // than taking it off the server.
        assertEquals(1, apply.get("personal_deleted"));
    }

    /** A failed refresh stops the spinner; a failed next page is asked for again from its footer, not skipped. */
    @Test
    public void applicationsPageRetriesAFailedPage() {
        List<Integer> jobIds = new ArrayList<>();
        // Each postJob makes a new publisher, so the 16 jobs come from 16 companies.
        for (int i = 0; i < 16; i++) jobIds.add(id(postJob("椰林便利店" + i, "店员").get("id")));
        Account seeker = seekerWithResume();
        for (int jobId : jobIds) assertTrue(Backend.call(api().applyResume(jobId)).isSuccess());
        androidx.fragment.app.FragmentActivity a = (androidx.fragment.app.FragmentActivity) page(18);
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        // Only 15 of the 16 applications show at first, so the list has one more page to load.
        Backend.await(() -> rows(list) == 15);
        ApplyJobsFragment applications = (ApplyJobsFragment) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ApplyJobsFragment).findFirst().get();
        SwipeRefreshLayout swipe = a.findViewById(R.id.mSwipe);
        BaseLoadMoreModule more = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getLoadMoreModule();

        String token = seeker.token;
        // Replacing the token makes the following requests fail; the real one is kept to put back.
        seeker.token = "ended"; // the session ends on the server, so the next requests are refused
        swipe.setRefreshing(true);
        applications.onRefresh();
        // A failed refresh must still stop the spinner.
        Backend.await(() -> !swipe.isRefreshing());
        more.loadMoreToLoading(); // as scrolling to the list's end does
        // The next page fails too, so the load-more footer turns to Fail.
        Backend.await(() -> more.getLoadMoreStatus() == LoadMoreStatus.Fail);
        seeker.token = token;
        more.loadMoreToLoading(); // as a tap on the failed footer does
        // With the token back, loading again brings the 16th row rather than skipping that page.
        Backend.await(() -> rows(list) == 16);
    }

    @Test
    public void blockedKeywordsPageAddsKeywordAndFeedHidesThatCompany() {
        // The company name contains the keyword that will be blocked.
        postJob("某某外包服务", "客服专员");
        Account seeker = Backend.newUser(2);
        // Page 20 lists the seeker's blocked keywords.
        Activity a = page(20);
        ((EditText) a.findViewById(R.id.et_name)).setText("外包");
        a.findViewById(R.id.tv_submit).performClick();
        RecyclerView list = a.findViewById(R.id.mRecyclerView);
        Backend.await(() -> rows(list) == 1);
        assertEquals("外包", ((TextView) row(list, 0).findViewById(R.id.tv_name)).getText().toString());
        // The server must hold a blocked keyword for this seeker.
        assertTrue(server.jobs.avoids.stream().anyMatch(m -> seeker.id == id(m.get("uid"))));

        Map<String, Object> q = new HashMap<>();
        q.put("key", "客服专员");
        List<JobBean> found = Backend.call(api().getJobsIndex(q)).getDataList(JobBean.class);
        assertNotNull(found);
        // A search by the job's exact name comes back as an empty list, not null, once its
        // company's name holds a blocked keyword.
        assertTrue(found.isEmpty());

        row(list, 0).findViewById(R.id.iv_delete).performClick();
        Backend.await(() -> rows(list) == 0);
        // Deleting the row removes the server record too.
        assertFalse(server.jobs.avoids.stream().anyMatch(m -> seeker.id == id(m.get("uid"))));
    }

    @Test
    public void interviewAndSavedJobsPagesListAndRemoveTheirRows() {
        Account boss = Backend.newUser(1);
        // The company is built inline instead of through postJob because the publisher account is
        // needed again to send the invitation.
        server.companies.addCompany("海南椰林超市", "L" + boss.id).uid = boss.id;
        Map<String, Object> f = new HashMap<>();
        f.put("jobs_name", "收银员");
        f.put("contents", "收银");
        assertTrue(Backend.call(api().addJob(f)).isSuccess());
        int jobId = id(server.companies.jobs.get(server.companies.jobs.size() - 1).get("id"));
        Account seeker = seekerWithResume();
        assertTrue(Backend.call(api().applyResume(jobId)).isSuccess());
        // The same job is both applied to and saved, so the two pages below each get one row.
        assertTrue(Backend.call(api().collectItem(jobId, "confirm")).isSuccess());
        // Invitations are sent as the publisher; the seeker signs back in before the pages are
        // opened.
        Backend.loginAs(boss);
        Map<String, Object> invite = new HashMap<>();
        invite.put("jobs_id", jobId);
        invite.put("resume_id", seeker.id);
        invite.put("interview_time", "1700000000");
        invite.put("address", "海口市");
        invite.put("contact", "王经理");
        invite.put("telephone", "0898123456");
        assertTrue(Backend.call(api().jobsInterview(invite)).isSuccess());
        Backend.loginAs(seeker);

        RecyclerView interviews = page(17).findViewById(R.id.mRecyclerView);
        Backend.await(() -> rows(interviews) == 1);
        assertEquals("面试职位：收银员", ((TextView) row(interviews, 0).findViewById(R.id.tv_poName)).getText().toString());
        row(interviews, 0).findViewById(R.id.fl_cancel).performClick();
        Backend.await(() -> rows(interviews) == 0);
        // Cancelling on the seeker's side marks the latest interview with personal_deleted set to
        // 1.
        assertEquals(1, server.companies.interviews.get(server.companies.interviews.size() - 1).get("personal_deleted"));

        RecyclerView saved = page(19).findViewById(R.id.mRecyclerView);
        Backend.await(() -> rows(saved) == 1);
        assertEquals("收银员", ((TextView) row(saved, 0).findViewById(R.id.tv_job)).getText().toString());
        // On the saved page the collect icon removes the save, both on screen and on the server.
        row(saved, 0).findViewById(R.id.iv_collect).performClick();
        Backend.await(() -> rows(saved) == 0);
        assertFalse(server.jobs.collects.stream().anyMatch(m -> seeker.id == id(m.get("uid"))));
    }

    @Test
    public void viewersAndSearchHistoryPagesShowTheirRecords() {
        Map<String, Object> job = postJob("海南椰林人力", "招聘专员");
        Account seeker = seekerWithResume();
        // Finds the publishing company by id, the same way companyOf does.
        CompanyApi.Company c = server.companies.companies.stream()
                .filter(x -> String.valueOf(x.id).equals(String.valueOf(job.get("company_id")))).findFirst().get();
        // Records on the server that this company viewed the seeker's resume.
        server.jobs.viewResume(c, seeker);
        RecyclerView viewers = page(16).findViewById(R.id.mRecyclerView);
        Backend.await(() -> rows(viewers) == 1);
        assertEquals("海南椰林人力", ((TextView) row(viewers, 0).findViewById(R.id.tv_name)).getText().toString());

        // The history is stored as one comma-separated preference; writing it directly needs no
        // server.
        app.common.PreferenceStore.Factory.getInstance().putPref("workSearchKey", "会计,出纳");
        RecyclerView history = page(21).findViewById(R.id.mRecyclerView);
        // Read without waiting because the page builds its list from the preference on creation.
        assertEquals(2, rows(history));
        assertEquals("出纳", ((TextView) row(history, 1).findViewById(R.id.tv_history)).getText().toString());
        row(history, 0).findViewById(R.id.iv_delete).performClick();
        // Deleting row 0 removes "会计" and leaves "出纳" as the whole stored value.
        assertEquals("出纳", app.common.PreferenceStore.Factory.getInstance().getPref("workSearchKey", ""));
    }

    /** The main screen's area drawer narrows the Jobs tab to its area, as its area popup does; "全省" clears it. */
    @Test
    public void mainAreaDrawerNarrowsTheJobFeed() {
        postJob("海南椰林海口公司", "前台文员", "district_cn", "海口/美兰区");
        postJob("海南椰林三亚公司", "导游", "district_cn", "三亚/天涯区");
        Backend.newUser(2);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen opens on the Jobs tab; the other-city job shows that the feed starts
        // unfiltered.
        Backend.await(() -> feed(main) != null && feed(main).contains("导游"));
        WorkFragment work = (WorkFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WorkFragment).findFirst().get();
        RecyclerView areas = main.findViewById(R.id.selectAreaRecyclerView);
        // Row 1 of the drawer's area list is 海口 and row 0 is 全省.
        row(areas, 1).performClick(); // 海口
        Backend.await(() -> feed(main) != null && feed(main).contains("前台文员") && !feed(main).contains("导游"));
        // The tab title takes the chosen city's name.
        assertEquals("海口", work.binding.titleText.getText().toString());
        row(areas, 0).performClick(); // 全省
        Backend.await(() -> feed(main) != null && feed(main).contains("导游"));
        // 全省 brings back both jobs and resets the title to its default.
        assertEquals("地区选择", work.binding.titleText.getText().toString());
    }

    // ---- 6. a company from the job feed ----

    @Test
    public void feedRowsCompanyLabelOpensTheCompanyPage() {
        Map<String, Object> job = postJob("海南椰林航空", "地勤");
        Backend.newUser(2);
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("data", WorkFragment.class.getName());
        FragmentGroupActivity a = Robolectric.buildActivity(FragmentGroupActivity.class, intent).setup().get();
        Backend.await(() -> feed(a) != null && feed(a).contains("地勤"));
        RecomendFragment tab = jobList(a);
        List<?> data = tab.getAdapter().getData();
        // The adapter position is the header count plus the job's index in the data.
        int at = tab.getAdapter().getHeaderLayoutCount() + data.indexOf(data.stream()
                .filter(o -> o instanceof JobBean && "地勤".equals(((JobBean) o).getJobsName())).findFirst().get());
        RecyclerView list = tab.getView().findViewById(R.id.contentRecyclerView);
        // Scrolling first makes sure the row is laid out before row() reads it.
        list.scrollToPosition(at);
        TextView company = row(list, at).findViewById(R.id.tv_company);
        assertEquals("海南椰林航空", company.getText().toString());
        company.performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(CompanyDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The company page URL ends with the company id and job id, e.g. ".../id/3/job_id/9.html"
        // for company 3 and job 9.
        assertTrue(opened.getStringExtra(WebViewActivity.Companion.getUrlKey())
                .endsWith("/id/" + job.get("company_id") + "/job_id/" + job.get("id") + ".html"));
    }
}
