/*
 * Robolectric tests drive the seeker and company task screens (task hall, search, sign-up,
 * earnings, bank cards, withdrawal, releasing, following and recharging tasks) against one shared
 * StubServer, and check both what the views show and the state the stub records. Each test creates
 * accounts with Backend.newUser and seeds state either straight into server.tasks (wallets,
 * approvals, ID review) or through api() calls made with Backend.call. It then builds an activity
 * and polls with Backend.await, because screen data arrives asynchronously. The server is fetched
 * once for the class, and Backend.settle runs after every test. Helpers at the end lay lists out
 * and walk view trees to read shown text and find dialog buttons.
 */
package com.rennonix.yepin;

import static com.rennonix.yepin.Backend.api;
import static com.rennonix.yepin.Backend.type;
import static com.rennonix.yepin.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.yepin.ui.activity.FragmentGroupActivity;
import com.rennonix.yepin.ui.activity.enterprise.task.EnterpriseTaskActivity;
import com.rennonix.yepin.ui.activity.enterprise.task.EnterpriseTaskDetailsActivity;
import com.rennonix.yepin.ui.activity.enterprise.task.EnterpriseTaskParticipationListActivity;
import com.rennonix.yepin.ui.activity.enterprise.task.recharge.EnterpriseTaskRechargeActivity;
import com.rennonix.yepin.ui.activity.enterprise.task.release.EnterpriseTaskReleaseActivity;
import com.rennonix.yepin.ui.activity.user.recommendation.personnel.PostIdActivity;
import com.rennonix.yepin.ui.activity.user.task.SearchTaskActivity;
import com.rennonix.yepin.ui.activity.user.task.UserTaskActivity;
import com.rennonix.yepin.ui.activity.user.task.UserTaskDetailsActivity;
import com.rennonix.yepin.ui.activity.user.task.card.UserBankCardAddActivity;
import com.rennonix.yepin.ui.activity.user.task.card.UserBankCardListActivity;
import com.rennonix.yepin.ui.activity.user.task.withdrawal.UserTaskWithdrawalActivity;
import com.rennonix.yepin.ui.activity.user.task.withdrawal.record.WithdrawalRecordActivity;
import com.rennonix.yepin.ui.work.task.TaskFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Account;
import stubs.server.ReferralsApi;
import stubs.server.StubServer;
import stubs.server.TasksApi;

@RunWith(RobolectricTestRunner.class)
public class TasksTest {
    /**
     * Shared by every test in the class, so tests tell their own data apart by putting the account
     * id into task names and keywords.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Fetched once before the first test and never replaced.
        server = Backend.server();
    }

    @After
    public void settle() {
        // Runs after every test, passed or failed.
        Backend.settle();
    }

    // ---- seeker ----

    @Test
    public void taskHallListsRunningTasksAndFiltersByCategory() {
        Account company = Backend.newUser(1);
        // The third argument becomes the task's category_id, so the two tasks land in different
        // categories for the filter step below.
        runningTask(company, "发传单" + company.id, "30", 1);
        runningTask(company, "填问卷" + company.id, "20", 2);
        Backend.newUser(2);
        Activity host = Robolectric.buildActivity(FragmentGroupActivity.class, new Intent()
                .putExtra("data", TaskFragment.class.getName())).setup().get();
        View root = host.getWindow().getDecorView();
        // The fragment inflates and loads its list asynchronously, so the view may not exist yet;
        // the first task's name showing means the first page has loaded.
        Backend.await(() -> host.findViewById(R.id.contentRecyclerView) != null
                && shown(host.findViewById(R.id.contentRecyclerView)).contains("发传单" + company.id));
        RecyclerView tasks = host.findViewById(R.id.contentRecyclerView);
        assertTrue(shown(tasks).contains("填问卷" + company.id));

        RecyclerView menu = root.findViewById(R.id.recyclerView);
        // The menu holds one entry per server category plus the leading "全部任务" entry.
        Backend.await(() -> menu.getAdapter().getItemCount() == server.tasks.categories.size() + 1);
        // Laying the menu out creates its child rows, so getChildAt below finds them.
        shown(menu);
        ((ViewGroup) menu.getChildAt(2)).getChildAt(0).performClick(); // the second category, after "全部任务"
        // Waits for the filtered reload to drop the task put in the other category; the "填问卷"
        // task, given category 2, must remain.
        Backend.await(() -> !shown(tasks).contains("发传单" + company.id));
        assertTrue(shown(tasks).contains("填问卷" + company.id));
        assertEquals(server.tasks.categories.get(1).get("name"), text(root, R.id.titleText));
    }

    @Test
    public void searchFindsTasksByKeywordAndKeepsTheKeyword() {
        Account company = Backend.newUser(1);
        // The company id keeps the keyword unique among tasks left by other tests on the shared
        // server.
        String word = "保洁" + company.id;
        runningTask(company, word + "钟点工", "50", 3);
        // This task's name lacks the keyword, so it must not appear in the results.
        runningTask(company, "搬家助手" + company.id, "80", 3);
        Backend.newUser(2);
        Activity search = Robolectric.buildActivity(SearchTaskActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.searchEditText)).setText(word);
        search.findViewById(R.id.searchOperationLayout).performClick();
        RecyclerView list = search.findViewById(R.id.contentRecyclerView);
        Backend.await(() -> shown(list).contains(word + "钟点工"));
        assertFalse(shown(list).contains("搬家助手" + company.id));

        // A fresh search screen shows the stored search history; exactly one row means the keyword
        // was saved once.
        Activity again = Robolectric.buildActivity(SearchTaskActivity.class).setup().get();
        ViewGroup records = again.findViewById(R.id.searchRecordListLayout);
        Backend.await(() -> records.getChildCount() == 1);
        assertEquals(word, text(records.getChildAt(0), R.id.textView));
    }

    @Test
    public void seekerReadsTaskAndSignsUp() {
        Account company = Backend.newUser(1);
        int id = runningTask(company, "门店促销" + company.id, "120", 4);
        Account seeker = Backend.newUser(2);
        Activity detail = Robolectric.buildActivity(UserTaskDetailsActivity.class,
                new Intent().putExtra("taskId", id)).setup().get();
        Backend.await(() -> ("门店促销" + company.id).equals(text(detail, R.id.nameTextView)));
        // A newly approved task starts with no participants.
        assertEquals("0", text(detail, R.id.participationAllNumTextView));
        View signUp = detail.findViewById(R.id.toSignUpTextView);
        assertEquals(View.VISIBLE, signUp.getVisibility());

        signUp.performClick();
        // The sign-up button is hidden once the request succeeds, and the count then goes from 0
        // to 1.
        Backend.await(() -> signUp.getVisibility() == View.GONE);
        assertEquals("1", text(detail, R.id.participationAllNumTextView));
        assertEquals(Integer.valueOf(TasksApi.SIGNED_UP), task(id).participants.get(seeker.id));
    }

    @Test
    public void seekerSeesOwnTasksAndEarnings() {
        Account company = Backend.newUser(1);
        int id = runningTask(company, "地推" + company.id, "45", 1);
        Account seeker = Backend.newUser(2);
        // The seeker applies, then the company takes the seeker on and completes the task, which
        // pays the 45 to the seeker's wallet.
        Backend.call(api().applyTask(seeker.id, id));
        Backend.loginAs(company);
        Backend.call(api().setUserTaskStatus(seeker.id, id));
        Backend.call(api().getMissionCompleted(task(id).companyId, id));
        // The screen must be opened as the seeker, whose balance and task list it shows.
        Backend.loginAs(seeker);

        Activity mine = Robolectric.buildActivity(UserTaskActivity.class).setup().get();
        // The balance shows the 45 wallet amount with one decimal place.
        Backend.await(() -> "45.0".equals(text(mine, R.id.balanceTextView)));
        // The fragment area may hold several lists; any one showing the task is enough.
        Backend.await(() -> recyclerViews(mine.findViewById(R.id.fragmentLayout)).stream()
                .anyMatch(l -> shown(l).contains("地推" + company.id)));
        assertEquals(new BigDecimal("45"), server.tasks.balance(seeker.id));
    }

    @Test
    public void seekerWithdrawsToCardOnlyAfterIdCheck() {
        Account seeker = Backend.newUser(2);
        server.tasks.wallets.put(seeker.id, new BigDecimal("100"));
        Backend.call(api().addBankCard(String.valueOf(seeker.id), "张三", "6222020200112233445", "工商银行", ""));
        Activity withdraw = Robolectric.buildActivity(UserTaskWithdrawalActivity.class).setup().get();
        // Here the balance shows two decimal places, and the default card row begins with the bank
        // name.
        Backend.await(() -> "100.00".equals(text(withdraw, R.id.balanceTextView))
                && text(withdraw, R.id.selectCardTextView).startsWith("工商银行"));
        ((EditText) withdraw.findViewById(R.id.moneyEditText)).setText("30");
        withdraw.findViewById(R.id.postTextView).performClick();
        // With no ID card on file, pressing withdraw opens the ID upload screen instead of
        // withdrawing; peek leaves that intent queued.
        Backend.await(() -> PostIdActivity.class.getName().equals(nextStarted(withdraw)));

        // Uploading both sides and marking the review VALID lets the second press go through.
        Backend.call(api().addReference(seeker.id, "front.jpg", "back.jpg"));
        server.tasks.reviewIdCard(seeker.id, ReferralsApi.VALID);
        withdraw.findViewById(R.id.postTextView).performClick();
        Backend.await(withdraw::isFinishing);
        // 100 minus the 30 withdrawn leaves 70.
        assertEquals(new BigDecimal("70"), server.tasks.balance(seeker.id));
        // Like the add-card check below, the withdraw request must carry nothing in its query
        // string.
        assertEquals("", server.queries.get("api/taskwallet/withdraw"));

        Activity records = Robolectric.buildActivity(WithdrawalRecordActivity.class).setup().get();
        Backend.await(() -> records.findViewById(R.id.contentRecyclerView) != null
                && shown(records.findViewById(R.id.contentRecyclerView)).contains("30"));
        // Exactly one withdrawal was recorded for this seeker, so the press did not submit twice.
        assertEquals(1, server.tasks.withdrawals.stream().filter(w -> w.get("user_id").equals(seeker.id)).count());
    }

    /** Withdrawing waits for the ID check (pending: refused; rejected: offers resubmitting) and stays within the balance. */
    @Test
    public void withdrawalRefusedWhileIdPendingOrRejectedOrOverBalance() {
        Account seeker = Backend.newUser(2);
        server.tasks.wallets.put(seeker.id, new BigDecimal("100"));
        Backend.call(api().addBankCard(String.valueOf(seeker.id), "张三", "6222020200112233446", "工商银行", ""));
        Backend.call(api().addReference(seeker.id, "front.jpg", "back.jpg"));
        Activity withdraw = Robolectric.buildActivity(UserTaskWithdrawalActivity.class).setup().get();
        // Waits for the card to load so the press below has a card to withdraw to.
        Backend.await(() -> text(withdraw, R.id.selectCardTextView).startsWith("工商银行"));
        type(withdraw, R.id.moneyEditText, "30");
        withdraw.findViewById(R.id.postTextView).performClick();
        // The ID is uploaded but not yet reviewed, so the screen refuses with a toast and starts
        // nothing.
        Backend.await(() -> "身份证正在审核中，暂不可提现".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, nextStarted(withdraw));

        // A rejected review makes the press show a dialog whose positive button leads back to the
        // ID upload screen.
        server.tasks.reviewIdCard(seeker.id, ReferralsApi.REJECTED);
        withdraw.findViewById(R.id.postTextView).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        Backend.await(() -> PostIdActivity.class.getName().equals(nextStarted(withdraw)));

        // With the ID valid, 130 exceeds the 100 balance, so the screen refuses, stays open and
        // leaves the wallet unchanged.
        server.tasks.reviewIdCard(seeker.id, ReferralsApi.VALID);
        type(withdraw, R.id.moneyEditText, "130");
        withdraw.findViewById(R.id.postTextView).performClick();
        Backend.await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(withdraw.isFinishing());
        assertEquals(new BigDecimal("100"), server.tasks.balance(seeker.id));
    }

    @Test
    public void seekerAddsAndDeletesBankCard() {
        Account seeker = Backend.newUser(2);
        Activity cards = Robolectric.buildActivity(UserBankCardListActivity.class).setup().get();
        cards.findViewById(R.id.addLayout).performClick();
        // getNextStartedActivity removes the intent; it is kept to build the add screen and later
        // to deliver that screen's result.
        Intent started = shadowOf(cards).getNextStartedActivity();
        assertEquals(UserBankCardAddActivity.class.getName(), started.getComponent().getClassName());

        Activity add = Robolectric.buildActivity(UserBankCardAddActivity.class, started).setup().get();
        ((EditText) add.findViewById(R.id.nameEditText)).setText("李四");
        ((EditText) add.findViewById(R.id.cardEditText)).setText("6217000010002000300");
        add.findViewById(R.id.selectBankLayout).performClick();
        // Accepts the bank picker's default choice, which the next line expects to be "中国银行".
        confirmPicker();
        assertEquals("中国银行", text(add, R.id.bankTextView));
        add.findViewById(R.id.postTextView).performClick();
        Backend.await(add::isFinishing);
        assertEquals(1, ownCards(seeker).size());
        assertEquals("", server.queries.get("api/taskwallet/add_bank_card")); // the card stays out of the URL

        RecyclerView list = cards.findViewById(R.id.contentRecyclerView);
        // Hands the list screen an OK result for the add request, as if the add screen had
        // returned, which makes it reload its cards.
        shadowOf(cards).receiveResult(started, Activity.RESULT_OK, null);
        Backend.await(() -> shown(list).contains("中国银行"));
        list.getChildAt(0).findViewById(R.id.deleteImageView).performClick();
        // button2 is the dialog's negative-position button; the test expects pressing it to delete
        // the card.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        Backend.await(() -> ownCards(seeker).isEmpty());
    }

    // ---- enterprise ----

    @Test
    public void companyReleasesTaskHeldFromWallet() {
        Account company = Backend.newUser(1);
        // 500 in the wallet covers the 200 the task will hold.
        server.tasks.wallets.put(company.id, new BigDecimal("500"));
        Activity release = Robolectric.buildActivity(EnterpriseTaskReleaseActivity.class).setup().get();
        Backend.await(() -> text(release, R.id.balanceTextView).contains("500"));
        type(release, R.id.titleEditText, "展会引导" + company.id);
        // Each picker is accepted at its default value to fill the type, start time and end time.
        release.findViewById(R.id.taskTypeLayout).performClick();
        confirmPicker();
        release.findViewById(R.id.startTimeLayout).performClick();
        confirmPicker();
        release.findViewById(R.id.endTimeLayout).performClick();
        confirmPicker();
        release.findViewById(R.id.startTimeLayout).performClick(); // a later start clears the earlier end
        List<View> wheels = new ArrayList<>();
        // Gathers every wheel in the date dialog in depth-first order; the first is taken to be
        // the year.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof NumberPicker, wheels);
        ((NumberPicker) wheels.get(0)).setValue(1); // next year
        confirmPicker();
        // Moving the start past the chosen end empties the end field, so a new end is picked next.
        assertEquals("", text(release, R.id.endTimeTextView));
        release.findViewById(R.id.endTimeLayout).performClick();
        confirmPicker();
        release.findViewById(R.id.districtLayout).performClick();
        confirmPicker();
        type(release, R.id.addressEditText, "会展中心1号馆");
        type(release, R.id.amountEditText, "200");
        type(release, R.id.descriptionEditText, "引导观众入场");
        type(release, R.id.taskClaimEditText, "全天在岗");
        type(release, R.id.taskConditionEditText, "签到满8小时");
        release.findViewById(R.id.postTextView).performClick();
        Backend.await(release::isFinishing);

        // A newly posted task sits at index 0 of the stub's list, as runningTask also assumes.
        TasksApi.Task t = server.tasks.tasks.get(0);
        assertEquals("展会引导" + company.id, t.fields.get("name"));
        // The district is stored as a decimal number string, the same form runningTask passes as
        // "1.2".
        assertTrue(((String) t.fields.get("district")).matches("\\d+\\.\\d+"));
        // A released task stays under review until approved, yet its amount is already held: 500
        // minus 200 leaves 300.
        assertEquals(TasksApi.REVIEWING, t.state);
        assertEquals(new BigDecimal("300"), server.tasks.balance(company.id));
    }

    @Test
    public void companyFollowsTaskTakesOnSeekerAndCompletesIt() {
        Account company = Backend.newUser(1);
        int id = runningTask(company, "仓库盘点" + company.id, "60", 3);
        Account seeker = Backend.newUser(2);
        Backend.call(api().applyTask(seeker.id, id));
        Backend.loginAs(company);
        Activity tasks = Robolectric.buildActivity(EnterpriseTaskActivity.class).setup().get();
        Backend.await(() -> recyclerViews(tasks.findViewById(R.id.fragmentLayout)).stream()
                .anyMatch(l -> shown(l).contains("仓库盘点" + company.id)));

        Activity people = Robolectric.buildActivity(EnterpriseTaskParticipationListActivity.class,
                new Intent().putExtra("taskId", id)).setup().get();
        RecyclerView list = people.findViewById(R.id.contentRecyclerView);
        // The participant list masks names, showing only the nickname's first character followed
        // by "**".
        Backend.await(() -> shown(list).contains(seeker.nickname.charAt(0) + "**"));
        // The invite button on the seeker's row takes the seeker on, moving the state from
        // SIGNED_UP to TAKEN_ON.
        list.getChildAt(0).findViewById(R.id.tv_invite).performClick();
        Backend.await(() -> Integer.valueOf(TasksApi.TAKEN_ON).equals(task(id).participants.get(seeker.id)));

        Activity detail = Robolectric.buildActivity(EnterpriseTaskDetailsActivity.class,
                new Intent().putExtra("taskId", id)).setup().get();
        View finish = detail.findViewById(R.id.finishTaskTextView);
        // The finish button only becomes visible once the details have loaded.
        Backend.await(() -> finish.getVisibility() == View.VISIBLE);
        finish.performClick();
        Backend.await(() -> task(id).state == TasksApi.COMPLETED);
        // Completing the task pays its full 60 to the seeker.
        assertEquals(new BigDecimal("60"), server.tasks.balance(seeker.id));
    }

    @Test
    public void rechargeByAlipayLeavesOrderUnpaid() {
        Account company = Backend.newUser(1);
        Activity recharge = Robolectric.buildActivity(EnterpriseTaskRechargeActivity.class).setup().get();
        type(recharge, R.id.quotaEditText, "88");
        // Picks Alipay as the payment method before paying, which the order's paytype then
        // records.
        recharge.findViewById(R.id.aliPayImageView).performClick();
        recharge.findViewById(R.id.payTextView).performClick();
        Backend.await(() -> server.tasks.orders.stream().anyMatch(o -> o.get("user_id").equals(company.id)));
        java.util.Map<String, Object> order = server.tasks.orders.stream()
                .filter(o -> o.get("user_id").equals(company.id)).findFirst().get();
        assertEquals("alipay", order.get("paytype"));
        // No payment confirmation happens in the test, so the order stays "created", the balance
        // stays zero and no success toast appears.
        assertEquals("created", order.get("status"));
        assertEquals(BigDecimal.ZERO, server.tasks.balance(company.id));
        assertNotEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // A fresh recharge screen lists past orders, including the unpaid 88 one.
        Activity again = Robolectric.buildActivity(EnterpriseTaskRechargeActivity.class).setup().get();
        Backend.await(() -> again.findViewById(R.id.contentRecyclerView) != null
                && shown(again.findViewById(R.id.contentRecyclerView)).contains("88"));
    }

    // ---- helpers ----

    /** A task the company released (its wallet topped up to pay it) and the reviewer passed. */
    private static int runningTask(Account company, String name, String amount, int category) {
        Backend.loginAs(company);
        // Tops the wallet up by exactly the amount, so the release can hold it without touching an
        // existing balance.
        server.tasks.wallets.put(company.id, server.tasks.balance(company.id).add(new BigDecimal(amount)));
        // Times are in seconds; the task runs from now until 86400 seconds (one day) later.
        long now = System.currentTimeMillis() / 1000;
        assertNotNull(Backend.call(api().postTask(name, 1, now, now + 86400, "1.2", "广东/深圳", "科技园",
                amount, "", name + "的说明", "按要求完成", "拍照上传", 0)));
        // Reads the id back from index 0, where the stub keeps the newest task.
        int id = server.tasks.tasks.get(0).id;
        // The category is written straight into the stub, after posting and before approval.
        server.tasks.tasks.get(0).fields.put("category_id", category);
        // Approval moves the task out of review so seekers can see it in the hall and search.
        server.tasks.approve(id);
        return id;
    }

    private static TasksApi.Task task(int id) {
        // get() throws if no task has this id, which fails the calling test.
        return server.tasks.tasks.stream().filter(t -> t.id == id).findFirst().get();
    }

    private static List<java.util.Map<String, Object>> ownCards(Account a) {
        List<java.util.Map<String, Object>> out = new ArrayList<>();
        // Filters the stub's cards of all users down to those owned by this account.
        for (java.util.Map<String, Object> c : server.tasks.cards) {
            if (c.get("user_id").equals(a.id)) out.add(c);
        }
        return out;
    }

    private static String nextStarted(Activity a) {
        // Peeking leaves the intent queued, so repeated polls inside await see the same intent;
        // null means nothing was started.
        Intent i = shadowOf(a).peekNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Presses the confirm button of the picker dialog on screen. */
    private static void confirmPicker() {
        List<View> found = new ArrayList<>();
        // Polls until a dialog is showing and holds a "确定" view; found grows only until the first
        // match, then the loop stops.
        Backend.await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d.isShowing()) collect(d.getWindow().getDecorView(),
                    v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText()), found);
            return !found.isEmpty();
        });
        // Clicks the first match in depth-first order.
        found.get(0).performClick();
    }

    /** Lays the list out and returns the texts its rows show. */
    private static String shown(RecyclerView list) {
        // Robolectric runs no real layout pass, so the list is measured and laid out at a fixed
        // 1080 by 4000 pixels to make the adapter bind rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> texts = new ArrayList<>();
        // Only visible TextViews count, so hidden placeholder text cannot satisfy a contains
        // check.
        collect(list, v -> v instanceof TextView && v.getVisibility() == View.VISIBLE, texts);
        StringBuilder b = new StringBuilder();
        // Each text ends in a newline, and callers test the joined string with contains.
        for (View v : texts) b.append(((TextView) v).getText()).append('\n');
        return b.toString();
    }

    private static List<RecyclerView> recyclerViews(View root) {
        List<View> found = new ArrayList<>();
        // Collects every RecyclerView under root, root included, in depth-first order.
        collect(root, v -> v instanceof RecyclerView, found);
        List<RecyclerView> out = new ArrayList<>();
        for (View v : found) out.add((RecyclerView) v);
        return out;
    }

    private static void collect(View v, java.util.function.Predicate<View> p, List<View> out) {
        // Tests the node before its children, so results come in pre-order with the root first.
        if (p.test(v)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), p, out);
        }
    }

    // ---- my tasks' entries carry their words ----

    @Test
    public void myTasksEntriesCarryTheirWords() {
        Backend.newUser(2);
        Activity mine = Robolectric.buildActivity(UserTaskActivity.class).setup().get();
        // Checks the fixed labels of the withdraw and withdrawal-record entries.
        assertEquals("提现", text(mine, R.id.withdrawTextView));
        assertEquals("提现记录", text(mine, R.id.withdrawRecordTextView));
        ArrayList<View> cards = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains "银行卡", case-insensitively; the
        // first match is taken as the bank card entry.
        mine.getWindow().getDecorView().findViewsWithText(cards, "银行卡", View.FIND_VIEWS_WITH_TEXT);
        cards.get(0).performClick();
        // Pressing the entry opens the bank card list.
        assertEquals(UserBankCardListActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }
}
