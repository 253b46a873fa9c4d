/*
 * Robolectric tests of the enterprise talent screens: one-line and full resume details, buying a
 * resume with coins or online, the talent list, search with paging, channels, and freelancer
 * cards. The tests share one `StubServer` and act through `Backend.api()`. The helpers set up the
 * accounts. `seekerResume` creates a seeker and saves a resume. `boss` creates an enterprise
 * account, saves a company profile and sets the app's company id. Calls through `api()` act as the
 * account created last, so tests create seekers before the boss. The list helpers lay out a
 * `RecyclerView` so its rows are bound, then read or click rows by their text. `awaitBuyDialog`
 * waits until the buy dialog and both of its panes exist.
 */
package com.rennonix.yepin;

import static com.rennonix.yepin.Backend.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.yepin.bean.DataInfoKt;
import com.rennonix.yepin.bean.ResumeBean;
import com.rennonix.yepin.databinding.FragmentTalentBindingImpl;
import com.rennonix.yepin.ui.activity.FragmentGroupActivity;
import com.rennonix.yepin.ui.activity.OneResumeDetailActivity;
import com.rennonix.yepin.ui.activity.ResumeDetailActivity;
import com.rennonix.yepin.ui.activity.enterprise.free.FreeEditActivity;
import com.rennonix.yepin.ui.activity.enterprise.free.FreePreviewActivity;
import com.rennonix.yepin.ui.fragment.BuyResumeDialogFragment;
import com.rennonix.yepin.ui.fragment.BuyResumeFragment;
import com.rennonix.yepin.ui.fragment.OnlineBuyResumeFragment;
import com.rennonix.yepin.ui.search.talent.TalentSearchActivity;
import com.rennonix.yepin.ui.search.talent.child.TalentSearchResultActivity;
import com.rennonix.yepin.ui.talent.TalentFragment;
import com.rennonix.yepin.ui.talent.filter.TalentFilterActivity;
import com.rennonix.yepin.ui.talent.freedom.FreedomFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.base.ApiResponse;
import io.reactivex.plugins.RxJavaPlugins;
import stubs.server.Account;
import stubs.server.CompanyApi;
import stubs.server.MyApi;
import stubs.server.StubServer;
import stubs.server.TalentsApi;

/** The enterprise's talent pages: one test per job, through the real screens. */
@RunWith(RobolectricTestRunner.class)
public class TalentsTest {
    /**
     * Shared by every test in the class and never reset here. Resumes and accounts pile up across
     * tests, which is why the paging test removes its own resumes at the end.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Backend.server();
    }

    @After
    public void settle() {
        Backend.settle();
    }

    /** A new seeker who saved a resume with these fields; returns the resume id. */
    private static int seekerResume(String fullname, String education, String oneresume) {
        // The account id and the resume id differ: the server keys resumes by account id, and the
        // resume's own id is returned.
        Account seeker = Backend.newUser(2);
        Map<String, Object> fields = new LinkedHashMap<>();
        fields.put("fullname", fullname);
        fields.put("education_cn", education);
        fields.put("experience_cn", "1-3年");
        fields.put("intention_jobs", "Java");
        fields.put("intention_jobs_id", "3");
        fields.put("oneresume", oneresume);
        // Saved through the app's API while the seeker is the current account, so the server files
        // the resume under that account.
        assertTrue(Backend.call(api().editResumeInfo(fields)).isSuccess());
        return server.resumes.resumes.get(seeker.id).id;
    }

    /** A new enterprise account with its company and coins, logged in. */
    private static Account boss(int coins) {
        Account boss = Backend.newUser(1);
        // Coins are held as a string on the account. The assertions below compare strings, such as
        // "10" before a purchase.
        boss.money = String.valueOf(coins);
        // An empty profile is enough to give the account a company, which `companyOf` then finds.
        assertTrue(Backend.call(api().updateCompanyProfile(new LinkedHashMap<>())).isSuccess());
        // Screens that check for a company read this global. The paging test sets it to -1
        // instead.
        DataInfoKt.setCOMPANY_ID(server.companies.companyOf(boss).id);
        return boss;
    }

    /** The resume detail page with the web page's resume (what its script hands to the app) read in. */
    private static ResumeDetailActivity resumePage(int resumeId) {
        // The web URL and the id go in as extras so the page loads the resume.
        ResumeDetailActivity page = Robolectric.buildActivity(ResumeDetailActivity.class, new Intent()
                .putExtra("webUrl", "https://se.app.example/phone/index/resumes?id=" + resumeId)
                .putExtra("id", resumeId)).setup().get();
        // Fetched through the API so the bridge below gets exactly the data the server returns for
        // this id.
        ApiResponse detail = Backend.call(api().getResumeDetailFiltered(Map.<String, Object>of("id", resumeId)));
        WebView web = page.findViewById(R.id.mWebView);
        ((ResumeDetailActivity.JsBridge) shadowOf(web).getJavascriptInterface("APP")).getDetail(detail.getData());
        // The bean is set asynchronously after the bridge hands over the data, so it is awaited.
        Backend.await(() -> page.getResumeBean() != null);
        return page;
    }

    /** Job 6: a one-line resume's phone is unlocked with the company's coins, then dialled. */
    @Test
    public void oneLineResumeUnlocksPhoneWithCoins() {
        int resumeId = seekerResume("王小明", "本科", "三年Java经验");
        Account boss = boss(10);
        OneResumeDetailActivity page = Robolectric.buildActivity(OneResumeDetailActivity.class,
                new Intent().putExtra("id", resumeId)).setup().get();
        // The page loads its resume asynchronously, so the checks wait until it is set.
        Backend.await(() -> page.getResume() != null);
        assertEquals("三年Java经验", ((TextView) page.findViewById(R.id.onResumeTextView)).getText().toString());
        assertTrue(((android.widget.ImageView) page.findViewById(R.id.iv_phone)).getDrawable() != null);
        assertEquals("聊天", ((TextView) page.findViewById(R.id.tv_to_chat)).getText().toString());

        page.findViewById(R.id.iv_phone).performClick(); // 取消 closes the dialog and spends nothing
        TextView cancel = ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel);
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        // After cancelling, the server records no download and the coins are unchanged.
        assertFalse(server.talents.downloaded(boss, resumeId));
        assertEquals("10", boss.money);

        page.findViewById(R.id.iv_phone).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        // `peekNextStartedActivity` waits without consuming the intent, so the next line can still
        // take it.
        Backend.await(() -> shadowOf(page).peekNextStartedActivity() != null);

        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The phone number is read from the server's record for this resume id, so the dialled
        // number must be the stored one.
        String phone = server.resumes.resumes.values().stream().filter(r -> r.id == resumeId)
                .findFirst().get().get("telephone");
        assertEquals("tel:" + phone, dial.getDataString());
        assertTrue(server.talents.downloaded(boss, resumeId));
        // Exactly one price is deducted; with 10 coins, the balance becomes 10 minus
        // `RESUME_PRICE`.
        assertEquals(String.valueOf(10 - TalentsApi.RESUME_PRICE), boss.money);
    }

    /** Job 5 (coins): the buy dialog of a resume spends the company's coins and unlocks the contact. */
    @Test
    public void buyResumeWithCoins() {
        int resumeId = seekerResume("李四", "大专", "");
        Account boss = boss(5);
        ResumeDetailActivity page = resumePage(resumeId);
        Backend.await(() -> page.findViewById(R.id.buyLayout).getVisibility() == View.VISIBLE);

        page.findViewById(R.id.buyLayout).performClick();
        BuyResumeDialogFragment dialog = awaitBuyDialog(page);
        View buy = child(dialog, BuyResumeFragment.class).requireView();
        // The coins pane shows the boss's balance. Waiting for "5" confirms that it loaded from
        // the account before buying.
        Backend.await(() -> "5".equals(((TextView) buy.findViewById(R.id.moneyTextView)).getText().toString()));
        buy.findViewById(R.id.buyTextView).performClick();
        Backend.await(() -> server.talents.downloaded(boss, resumeId));
        // Once the resume is bought, the buy entry is hidden (GONE) rather than left visible.
        Backend.await(() -> page.findViewById(R.id.buyLayout).getVisibility() == View.GONE);

        assertEquals(String.valueOf(5 - TalentsApi.RESUME_PRICE), boss.money);
        assertEquals("下载简历", server.my.moneyLogs.get(0).get("memo"));
    }

    /** Job 5, too few coins: the server refuses, its message is shown and the buy dialog stays open. */
    @Test
    public void buyResumeWithTooFewCoinsIsRefused() {
        int resumeId = seekerResume("何七", "大专", "");
        // One coin short of the price, so the server refuses the purchase.
        Account boss = boss(TalentsApi.RESUME_PRICE - 1);
        ResumeDetailActivity page = resumePage(resumeId);
        Backend.await(() -> page.findViewById(R.id.buyLayout).getVisibility() == View.VISIBLE);

        page.findViewById(R.id.buyLayout).performClick();
        BuyResumeDialogFragment dialog = awaitBuyDialog(page);
        child(dialog, BuyResumeFragment.class).requireView().findViewById(R.id.buyTextView).performClick();
        Backend.await(() -> "椰豆不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));

        // The dialog stays open after the refusal, so the user can top up and try again.
        assertTrue(dialog.getDialog().isShowing());
        assertFalse(server.talents.downloaded(boss, resumeId));
        assertEquals(String.valueOf(TalentsApi.RESUME_PRICE - 1), boss.money);
    }

    /** Job 5 (online): paying with Alipay makes a resume order; the cashier is cancelled, so it stays unpaid. */
    @Test
    public void buyResumeOnlineStaysUnpaidWhenAlipayIsCancelled() {
        int resumeId = seekerResume("赵六", "本科", "");
        // No coins, so only the online pane can pay.
        Account boss = boss(0);
        ResumeDetailActivity page = resumePage(resumeId);
        Backend.await(() -> page.findViewById(R.id.buyLayout).getVisibility() == View.VISIBLE);

        page.findViewById(R.id.buyLayout).performClick();
        BuyResumeDialogFragment dialog = awaitBuyDialog(page);
        OnlineBuyResumeFragment online = child(dialog, OnlineBuyResumeFragment.class);
        online.requireView().findViewById(R.id.aliPayImageView).performClick();
        // A non-null pay handler marks that the order was made and payment handed on. No cashier
        // answers, so the order stays unpaid.
        Backend.await(() -> online.getPayHandler() != null);

        List<Map<String, Object>> orders = server.my.ordersOf(boss.id);
        // A fresh boss has no earlier orders, so the one order found is this purchase.
        assertEquals(1, orders.size());
        assertEquals(MyApi.DOWNRESUME_ORDER, orders.get(0).get("order_type"));
        assertEquals(resumeId, orders.get(0).get("rid"));
        assertEquals("created", orders.get(0).get("status"));
        assertFalse(server.talents.downloaded(boss, resumeId));
    }


    /** Job 1: the Talents tab lists resumes; choosing a degree narrows them; a resume opens its detail. */
    @Test
    public void talentsTabListsResumesAndFiltersByDegree() {
        int wanted = seekerResume("周一", "本科", "");
        seekerResume("吴二", "初中", "");
        boss(0);
        FragmentGroupActivity host = Robolectric.buildActivity(FragmentGroupActivity.class, new Intent()
                .putExtra("data", TalentFragment.class.getName())).setup().get();
        RecyclerView list = host.findViewById(R.id.contentRecyclerView);
        // Both names show masked as surname plus two asterisks. Both must be listed before
        // filtering so the narrowing below means something.
        Backend.await(() -> texts(list).contains("周**") && texts(list).contains("吴**"));

        TalentFragment talents = (TalentFragment) host.getSupportFragmentManager().getFragments().get(0);
        ((FragmentTalentBindingImpl) talents.viewBinding).layoutThree.performClick();
        // Both the popup and its adapter's items are created asynchronously.
        Backend.await(() -> talents.viewModel.degreePopup != null && talents.viewModel.degreeAdapter.getItemCount() > 0);
        RecyclerView degrees = talents.viewModel.degreePopup.getContentView().findViewById(R.id.rcv);
        clickRow(degrees, "本科");
        Backend.await(() -> texts(list).contains("周**") && !texts(list).contains("吴**"));
        // The filter tab's label changes to the chosen degree.
        assertEquals("本科", talents.viewBinding.tabAllText.getText().toString());

        clickRow(list, "周**");
        // The row click starts the detail page directly, so no wait is needed.
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(ResumeDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(wanted, detail.getIntExtra("id", 0));
    }

    /** Job 2: a keyword search lists the matching resumes and is kept in the search history. */
    @Test
    public void searchResumesByKeywordKeepsHistory() {
        seekerResume("郑三", "本科", "精通Golang");
        seekerResume("冯四", "本科", "会计");
        boss(0);
        TalentSearchActivity search = Robolectric.buildActivity(TalentSearchActivity.class).setup().get();
        search.binding.searchInput.setText("Golang");
        // Submitting opens the result page with the keyword as an extra instead of searching in
        // place.
        search.binding.searchView.performClick();
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals("Golang", results.getStringExtra("keyword"));

        TalentSearchResultActivity page = Robolectric.buildActivity(TalentSearchResultActivity.class, results).setup().get();
        // Only the resume whose one-line text contains the keyword matches, so exactly one row
        // comes back.
        Backend.await(() -> page.adapter.getData().size() == 1);
        assertEquals("郑三", ((ResumeBean) page.adapter.getData().get(0)).getFullname());

        // A new search page reads the history, showing the keyword was kept beyond the first page.
        TalentSearchActivity again = Robolectric.buildActivity(TalentSearchActivity.class).setup().get();
        Backend.await(() -> again.historyAdapter.getData().contains("Golang"));
    }

    /** Search results load a page at a time until an empty page ends the list; without a company a result does not open. */
    @Test
    public void searchResultsPageToTheEndAndNeedACompanyToOpen() {
        // A run-specific keyword, so resumes left by earlier tests or runs cannot match.
        String word = "Rust" + System.nanoTime() % 1000000;
        // The loop is inclusive, making `PAGE_SIZE` plus one resumes. With a page size of 10, that
        // is 11: a full first page, a second page of 1, and an empty third.
        for (int i = 0; i <= CompanyApi.PAGE_SIZE; i++) seekerResume("钱" + i, "高中", "精通" + word);
        Backend.newUser(1);
        DataInfoKt.setCOMPANY_ID(-1); // an enterprise account that has no company yet
        org.robolectric.android.controller.ActivityController<TalentSearchResultActivity> screen = Robolectric.buildActivity(
                TalentSearchResultActivity.class, new Intent().putExtra("keyword", word)).setup();
        TalentSearchResultActivity page = screen.get();
        Backend.await(() -> page.adapter.getData().size() == CompanyApi.PAGE_SIZE);
        page.viewModel.loadNextPage(); // what pulling up the list runs
        // The next page adds only the one remaining resume.
        Backend.await(() -> page.adapter.getData().size() == CompanyApi.PAGE_SIZE + 1);
        page.viewModel.loadNextPage(); // the third page is empty: the end
        Backend.await(() -> page.viewModel.resultState.getValue().getNoMore());
        assertFalse(page.binding.refreshLayout.autoLoadMore()); // the list asks for no more
        assertEquals(CompanyApi.PAGE_SIZE + 1, page.adapter.getData().size());

        clickRow(page.binding.rvResult, "钱**");
        assertEquals("您还没有企业，不能查看", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        screen.pause().stop().destroy(); // leaving it ends the list's animations, which would stall later tests' ones
        // Holds the server's own monitor while removing, so the removal cannot interleave with
        // code synchronized on the same object.
        synchronized (server) { // these resumes would fill the talent lists of the other tests
            // Removes every resume this test made, matched by the keyword in its one-line text.
            server.resumes.resumes.values().removeIf(r -> r.get("oneresume").contains(word));
        }
    }

    /** Job 3: a channel tapped in the other pool joins "my channels" and is saved on the server. */
    @Test
    public void chooseTalentChannels() {
        Account boss = boss(0);
        TalentFilterActivity page = Robolectric.buildActivity(TalentFilterActivity.class).setup().get();
        // Waits until the channel lists have loaded before tapping one.
        Backend.await(() -> page.wantChannelAdapter.getItemCount() > 0);
        clickRow(page.binding.categoryRecycler, "互联网");
        // `getOrDefault` covers a boss with no saved channels yet.
        Backend.await(() -> server.talents.personalChannels.getOrDefault(boss.id, List.of()).contains(313));
        // The channel moves from the category list to the boss's own list rather than appearing in
        // both.
        Backend.await(() -> texts(page.binding.sortRecycler).contains("互联网")
                && !texts(page.binding.categoryRecycler).contains("互联网"));

        // A second page built from the server shows that the choice was saved, not just kept in
        // the first page's memory.
        TalentFilterActivity later = Robolectric.buildActivity(TalentFilterActivity.class).setup().get();
        Backend.await(() -> texts(later.binding.sortRecycler).contains("互联网"));
        later.binding.tvBarTitle.performClick(); // 编辑, then a tap removes the last channel of mine
        clickRow(later.binding.sortRecycler, "互联网");
        // The boss's list must be empty afterwards, which holds only if the test's one channel was
        // the last one.
        Backend.await(() -> server.talents.personalChannels.get(boss.id).isEmpty());
        Backend.await(() -> texts(later.binding.categoryRecycler).contains("互联网"));
    }

    /** Job 4: a downloaded resume shows its details; call dials its number and chat opens a chat. */
    @Test
    public void readDownloadedResumeThenCallAndChat() {
        int resumeId = seekerResume("陈五", "硕士", "");
        // The work entry's start and end are given as separate year and month strings.
        Map<String, Object> work = new LinkedHashMap<>(Map.of("companyname", "顺达物流",
                "startyear", "2019", "startmonth", "7", "endyear", "2021", "endmonth", "3"));
        assertTrue(Backend.call(api().editWork(work)).isSuccess());
        // Education copies the work fields and then changes the school and the end month. The two
        // shown ranges therefore differ only in end month, 3 against 6.
        Map<String, Object> education = new LinkedHashMap<>(work);
        education.put("school", "海南大学");
        education.put("endmonth", "6");
        assertTrue(Backend.call(api().editEducation(education)).isSuccess());
        // Exactly the price in coins, so the download leaves the balance at "0".
        Account boss = boss(TalentsApi.RESUME_PRICE);
        // Downloaded through the API beforehand, so the page opens with the contact already
        // unlocked.
        assertTrue(Backend.call(api().downloadResume(resumeId)).isSuccess());
        ResumeDetailActivity page = resumePage(resumeId);
        Backend.await(() -> "硕士".equals(((TextView) page.findViewById(R.id.tv_degree)).getText().toString()));
        // Even for a downloaded resume, the name shows masked.
        assertEquals("陈**", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2019年7月-2021年3月", ((TextView) page.findViewById(R.id.tv_start_end)).getText().toString());
        assertEquals("2019年7月-2021年6月",
                ((TextView) page.findViewById(R.id.tv_education_start_end)).getText().toString());
        Backend.await(() -> page.findViewById(R.id.operationLayout).getVisibility() == View.VISIBLE);

        page.findViewById(R.id.openCallLayout).performClick();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + page.getResumeBean().getTelephone(), dial.getDataString());
        assertFalse(page.getResumeBean().getTelephone().isEmpty());

        page.findViewById(R.id.openChatLayout).performClick();
        // The chat is started from the application context, so the wait and the read use the
        // application's shadow, not the page's.
        Backend.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(chat.getComponent().getClassName().endsWith("ChatActivity"));
        assertEquals("0", boss.money);
    }

    /** Job 4, left at once: answers landing after the resume page is closed neither show a dialog nor end the app. */
    @Test
    public void resumePageClosedBeforeItsAnswersLandIsLeftAlone() {
        int resumeId = seekerResume("孙八", "本科", "");
        boss(0);
        ApiResponse detail = Backend.call(api().getResumeDetailFiltered(Map.<String, Object>of("id", resumeId)));
        // The `JsBridge` hand-off below still sets off the resume and company requests, which are
        // left outstanding when the page is closed.
        org.robolectric.android.controller.ActivityController<ResumeDetailActivity> screen = Robolectric.buildActivity(
                ResumeDetailActivity.class, new Intent().putExtra("id", resumeId)).create().start().resume(); // no frame: nothing answered yet
        ResumeDetailActivity page = screen.get();
        WebView web = page.findViewById(R.id.mWebView);
        ((ResumeDetailActivity.JsBridge) shadowOf(web).getJavascriptInterface("APP")).getDetail(detail.getData());
        List<Throwable> uncaught = new ArrayList<>();
        // The error handler collects RxJava errors that have no subscriber left to receive them.
        // The `finally` block resets it to null so later tests get the default behaviour.
        RxJavaPlugins.setErrorHandler(uncaught::add); // on a phone, what lands here ends the app
        try {
            screen.pause().stop().destroy(); // back, while the resume and company requests are still out
            Backend.settle();
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
        // The page's alert dialog must not be showing after its answers land on a destroyed page.
        assertFalse(page.getAlertDialog().isShowing());
        assertEquals(List.of(), uncaught);
    }

    /** Job 7: freelancers are listed, and a category from the drawer narrows the list. */
    @Test
    public void browseFreelancersByCategory() {
        // Two freelancer cards under new accounts, in categories 1 and 2, so a category filter has
        // one card to keep and one to drop.
        server.talents.addSelfer(Backend.newUser(2), 1, "设计师甲", "平面设计");
        server.talents.addSelfer(Backend.newUser(2), 2, "程序员乙", "App开发");
        // Created last, so the enterprise account is the one the list loads for.
        boss(0);
        FragmentGroupActivity host = Robolectric.buildActivity(FragmentGroupActivity.class, new Intent()
                .putExtra("data", FreedomFragment.class.getName())).setup().get();
        Backend.await(() -> texts(host.findViewById(R.id.contentRecyclerView)).containsAll(List.of("设计师甲", "程序员乙")));

        RecyclerView menu = host.findViewById(R.id.recyclerView);
        // The drawer's categories load asynchronously, so the test waits for them before clicking.
        Backend.await(() -> texts(menu).contains("设计"));
        clickRow(menu, "设计");
        Backend.await(() -> {
            List<String> shown = texts(host.findViewById(R.id.contentRecyclerView));
            return shown.contains("设计师甲") && !shown.contains("程序员乙");
        });
    }

    /** Job 8: the own freelancer card is saved with its phone hidden, then previewed. */
    @Test
    public void editFreelancerCardThenPreview() {
        seekerResume("林九", "本科", "");
        // Finds the account that is logged in after `seekerResume`, whose card the server stores.
        Account me = server.byMobile(DataInfoKt.getUSERNAME());
        FreeEditActivity edit = Robolectric.buildActivity(FreeEditActivity.class).setup().get();
        EditText name = edit.findViewById(R.id.nameEditText);
        // The name field is filled from the saved resume, which shows the edit page loaded the
        // account's data.
        Backend.await(() -> "林九".equals(name.getText().toString()));
        ((EditText) edit.findViewById(R.id.abilityEditText)).setText("室内设计");
        ((EditText) edit.findViewById(R.id.feeEditText)).setText("200元/天");
        ((CheckBox) edit.findViewById(R.id.isHideTelephoneCheckBox)).setChecked(true);
        ((CheckBox) edit.findViewById(R.id.fileEnableCheckBox)).setChecked(true);
        edit.findViewById(R.id.postTextView).performClick();
        // The page finishes itself once the save succeeds.
        Backend.await(edit::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> card = server.talents.selferOf(me);
        assertEquals("室内设计", card.get("ability"));
        // The stored telephone flag is the inverse of the hide box: checked to hide means 0 on the
        // card. The file box maps directly, so checked means display 1.
        assertEquals(0, card.get("is_telephone"));
        assertEquals(1, card.get("display"));

        // Reopening reads the card back from the server, including the fee and the hide box.
        FreeEditActivity again = Robolectric.buildActivity(FreeEditActivity.class).setup().get();
        Backend.await(() -> "200元/天".equals(((EditText) again.findViewById(R.id.feeEditText)).getText().toString()));
        assertTrue(((CheckBox) again.findViewById(R.id.isHideTelephoneCheckBox)).isChecked());
        again.findViewById(R.id.previewTextView).performClick();
        Backend.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent preview = shadowOf(again).getNextStartedActivity();
        assertEquals(FreePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Passes as long as the preview page sets up without throwing.
        Robolectric.buildActivity(FreePreviewActivity.class, preview).setup();
    }

    /** The texts of a list's shown rows (each row's TextViews, joined). */
    private static List<String> texts(RecyclerView list) {
        // Lays the list out at 1080 wide and up to 5000 high so that it creates and binds rows
        // before they are read. Unlike `StartTest`'s version, text is collected regardless of
        // visibility.
        List<String> out = new ArrayList<>();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) collect(list.getChildAt(i), out);
        return out;
    }

    /**
     * Each `TextView`'s text is a separate entry, so `contains` on the result matches whole texts
     * only.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The row itself when it takes clicks, else its first descendant that does (a custom row view). */
    private static View clickable(View v) {
        // A view counts only if a click listener is set on it. A row with no listener anywhere in
        // it returns null.
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Clicks the shown row holding this text. */
    private static void clickRow(RecyclerView list, String text) {
        // Lays the list out first so that its children are current rows.
        texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = new ArrayList<>();
            collect(list.getChildAt(i), row);
            if (row.contains(text)) {
                // The first row holding the exact text is clicked. If no part of that row has a
                // listener, `clickable` returns null and this line throws `NullPointerException`.
                assertTrue(clickable(list.getChildAt(i)).performClick());
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /**
     * Returns the first child fragment of the dialog that is of the given type, failing if there
     * is none.
     */
    private static <T extends Fragment> T child(BuyResumeDialogFragment dialog, Class<T> type) {
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static BuyResumeDialogFragment awaitBuyDialog(FragmentActivity page) {
        // The dialog is looked up under the tag made from its class's `toString()`, the form
        // "class " plus its name.
        String tag = BuyResumeDialogFragment.class.toString();
        Backend.await(() -> page.getSupportFragmentManager().findFragmentByTag(tag) != null);
        BuyResumeDialogFragment dialog = (BuyResumeDialogFragment) page.getSupportFragmentManager().findFragmentByTag(tag);
        // Waits for the dialog and both of its panes, the coins and online fragments that the
        // tests fetch with `child`.
        Backend.await(() -> dialog.getDialog() != null && dialog.getChildFragmentManager().getFragments().size() == 2);
        // Runs pending main-thread work so the panes' views exist before a test reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }
}
