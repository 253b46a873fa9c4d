/*
 * Drives the referral and sales-agent screens in Robolectric against the shared stub server. Each
 * test makes a new user and tags the data it creates with the account id or a random mobile, so
 * its rows and records stay apart from those of other tests. Some tests seed referrals straight
 * through the API and set their review state on the server, then open the record screens to check
 * what is shown. Others fill a form, wait for it to finish and check the server's records. The
 * view helpers search the whole view tree for RecyclerView rows by the text they show, because the
 * lists sit inside fragments and tabs.
 */
package com.rennonix.yepin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.yepin.ui.activity.FragmentGroupActivity;
import com.rennonix.yepin.ui.activity.user.agent.AgentActivity;
import com.rennonix.yepin.ui.activity.user.agent.AgentRecordCommonDomainListFragment;
import com.rennonix.yepin.ui.activity.user.agent.AgentRecordPrivateDomainListFragment;
import com.rennonix.yepin.ui.activity.user.recommendation.RecommendationRecordFragment;
import com.rennonix.yepin.ui.activity.user.recommendation.enterprises.EditRecommendedEnterprisesActivity;
import com.rennonix.yepin.ui.activity.user.recommendation.enterprises.RecommendedEnterprisesActivity;
import com.rennonix.yepin.ui.activity.user.recommendation.personnel.EditRecommendedTalentsActivity;
import com.rennonix.yepin.ui.activity.user.recommendation.personnel.RecommendedTalentsActivity;
import com.rennonix.yepin.ui.activity.user.task.UserTaskActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.net.ApiRequest;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.server.Account;
import stubs.server.ReferralsApi;
import stubs.server.StubServer;

/** Referrals and the sales agent, each job through its own screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ReferralsTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Backend.server();
    }

    @After
    public void settle() {
        Backend.settle();
    }

    private static String uniqueMobile() {
        // Eight random digits, zero-padded after "137", give an 11-digit mobile, e.g. 0.0421 × 1e8
        // = 4210000 becomes "13704210000".
        return "137" + String.format("%08d", (int) (Math.random() * 1e8));
    }

    /** The row (a RecyclerView's child) under root showing the text, or null. */
    private static View row(View root, String text) {
        // A RecyclerView's own children are checked before recursing, so the whole row is returned
        // rather than the inner view that holds the text.
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (shows(list.getChildAt(i), text)) return list.getChildAt(i);
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view of the id in the row showing the text (rows a change animation still holds lack the id), or null. */
    private static View inRow(View root, String text, int id) {
        if (root instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getChildCount(); i++) {
                View found = list.getChildAt(i).findViewById(id);
                // The row only counts if it has the id and also shows the text; an animation copy
                // of the row lacks the id and is passed over.
                if (found != null && shows(list.getChildAt(i), text)) return found;
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = inRow(((ViewGroup) root).getChildAt(i), text, id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        // Unlike a substring search, the text must equal the whole content of a TextView.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static Map<String, Object> referralOf(java.util.List<Map<String, Object>> list, Account a) {
        for (Map<String, Object> item : list) {
            // Returns the first record whose uid equals the account's id, or null when there is
            // none.
            if (item.get("uid").equals(a.id)) return item;
        }
        return null;
    }

    // ---- job 1: recommend an enterprise ----

    @Test
    public void enterpriseIsRecommended() {
        Account a = Backend.newUser(2);
        Activity activity = Robolectric.buildActivity(RecommendedEnterprisesActivity.class).setup().get();
        // The account id in the name keeps the company unique, so the check passes and referralOf
        // finds this test's record.
        String name = "杭州云帆仓储有限公司" + a.id;
        ((EditText) activity.findViewById(R.id.enterpriseNameEditText)).setText(name);
        activity.findViewById(R.id.checkTextView).performClick();
        // The name check must report the company as recommendable before the rest of the form is
        // filled.
        Backend.await(() -> "该企业可以推荐".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.bossNameEditText)).setText("王建");
        ((EditText) activity.findViewById(R.id.phoneEditText)).setText(uniqueMobile());
        activity.findViewById(R.id.personnelNumberLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup options = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Choosing an option sets the text of the layout that opened the dialog.
        options.getChildAt(2).performClick(); // "10-20人"
        assertEquals("10-20人", ((TextView) activity.findViewById(R.id.personnelNumberTextView)).getText().toString());
        activity.findViewById(R.id.postTextView).performClick();
        Backend.await(activity::isFinishing);
        Map<String, Object> item = referralOf(server.referrals.companyReferrals, a);
        assertEquals(name, item.get("companyname"));
        assertEquals("10-20人", item.get("personnelnum"));
        // A new referral waits for review.
        assertEquals(ReferralsApi.WAITING, item.get("audit"));
        // After posting, the form opens the user task screen.
        assertEquals(UserTaskActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- job 2: recommend a talent ----

    @Test
    public void talentIsRecommendedWithAValidMobile() {
        Account a = Backend.newUser(2);
        Activity activity = Robolectric.buildActivity(RecommendedTalentsActivity.class).setup().get();
        String mobile = uniqueMobile();
        ((EditText) activity.findViewById(R.id.nameEditText)).setText("李娜");
        ((EditText) activity.findViewById(R.id.phoneEditText)).setText(mobile);
        activity.findViewById(R.id.checkTextView).performClick();
        // The mobile check must pass before the form can be posted.
        Backend.await(() -> "该手机号可以推荐".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.intentionEditText)).setText("叉车司机");
        activity.findViewById(R.id.postTextView).performClick();
        Backend.await(activity::isFinishing);
        Map<String, Object> item = referralOf(server.referrals.personReferrals, a);
        assertEquals(mobile, item.get("telephone"));
        assertEquals("叉车司机", item.get("intention_jobs"));
        // The success toast comes after the form finishes.
        assertEquals("推荐成功", ShadowToast.getTextOfLatestToast());
    }

    // ---- job 3: one's recommendations and their review state ----

    @Test
    public void recordsShowTheReviewState() {
        Account a = Backend.newUser(2);
        String mobile = uniqueMobile();
        // The referral is seeded through the API, skipping the form.
        Backend.call(ApiRequest.INSTANCE.getApi().addReferencePerson(a.id, "赵强", "男", mobile, "仓管"));
        Map<String, Object> item = referralOf(server.referrals.personReferrals, a);
        // Marking the record valid on the server is what the record list should show.
        server.referrals.review("person", (Integer) item.get("id"), ReferralsApi.VALID);
        // Index 1 opens the record screen on the list where this talent's mobile is expected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentGroupActivity.class)
                .putExtra("data", FragmentGroupActivity.Companion.getFragmentClassName(RecommendationRecordFragment.class))
                .putExtra("index", 1);
        Activity activity = Robolectric.buildActivity(FragmentGroupActivity.class, intent).setup().get();
        // The rows are searched from the window's root view because the list sits inside a hosted
        // fragment.
        View root = activity.getWindow().getDecorView();
        Backend.await(() -> row(root, mobile) != null);
        assertTrue(shows(row(root, mobile), "审核有效"));
        assertTrue(shows(row(root, mobile), "赵强"));
    }

    @Test
    public void incomeListsShowTheRewardOfAValidReferral() {
        Account a = Backend.newUser(2);
        String name = "苏州恒达机械有限公司" + a.id;
        Backend.call(ApiRequest.INSTANCE.getApi().addReferenceCompany(a.id, name, "刘洋", "男", uniqueMobile(), "10人以下"));
        server.referrals.review("company", (Integer) referralOf(server.referrals.companyReferrals, a).get("id"),
                ReferralsApi.VALID);
        // Index 2 opens the task screen on the list where the income rows are expected.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserTaskActivity.class).putExtra("index", 2);
        Activity activity = Robolectric.buildActivity(UserTaskActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        Backend.await(() -> row(root, "推荐" + name) != null);
        // The income row shows the reward with a plus sign and the valid state.
        assertTrue(shows(row(root, "推荐" + name), "+" + ReferralsApi.REWARD));
        assertTrue(shows(row(root, "推荐" + name), "有效"));
        // The server's first income entry has a balance equal to the reward.
        assertEquals(ReferralsApi.REWARD, server.referrals.income.get(0).get("balance"));
    }

    // ---- job 4: edit and resubmit a rejected recommendation ----

    @Test
    public void rejectedTalentIsEditedAndResubmitted() {
        Account a = Backend.newUser(2);
        String mobile = uniqueMobile();
        Backend.call(ApiRequest.INSTANCE.getApi().addReferencePerson(a.id, "孙丽", "女", mobile, "打包工"));
        Map<String, Object> item = referralOf(server.referrals.personReferrals, a);
        server.referrals.review("person", (Integer) item.get("id"), ReferralsApi.REJECTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentGroupActivity.class)
                .putExtra("data", FragmentGroupActivity.Companion.getFragmentClassName(RecommendationRecordFragment.class))
                .putExtra("index", 1);
        Activity records = Robolectric.buildActivity(FragmentGroupActivity.class, intent).setup().get();
        View root = records.getWindow().getDecorView();
        Backend.await(() -> row(root, mobile) != null);
        row(root, mobile).findViewById(R.id.modifyImageView).performClick();
        // The list starts the edit for a result, so the intent is taken from the for-result queue
        // and used to build the edit screen.
        Intent edit = shadowOf(records).getNextStartedActivityForResult().intent;
        Activity activity = Robolectric.buildActivity(EditRecommendedTalentsActivity.class, edit).setup().get();
        assertEquals("孙丽", ((EditText) activity.findViewById(R.id.nameEditText)).getText().toString());
        ((EditText) activity.findViewById(R.id.intentionEditText)).setText("分拣员");
        activity.findViewById(R.id.postTextView).performClick();
        Backend.await(activity::isFinishing);
        // The edit changed the record on the server in place.
        assertEquals("分拣员", item.get("intention_jobs"));
        // Resubmitting puts the rejected record back into review.
        assertEquals(ReferralsApi.WAITING, item.get("audit"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void rejectedEnterpriseIsEditedAndResubmitted() {
        Account a = Backend.newUser(2);
        String name = "无锡顺丰包装有限公司" + a.id;
        Backend.call(ApiRequest.INSTANCE.getApi().addReferenceCompany(a.id, name, "周敏", "女", uniqueMobile(), "10人以下"));
        Map<String, Object> item = referralOf(server.referrals.companyReferrals, a);
        server.referrals.review("company", (Integer) item.get("id"), ReferralsApi.REJECTED);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentGroupActivity.class)
                .putExtra("data", FragmentGroupActivity.Companion.getFragmentClassName(RecommendationRecordFragment.class));
        Activity records = Robolectric.buildActivity(FragmentGroupActivity.class, intent).setup().get();
        View root = records.getWindow().getDecorView();
        Backend.await(() -> row(root, name) != null);
        row(root, name).findViewById(R.id.listItemRightButton).performClick();
        Intent edit = shadowOf(records).getNextStartedActivityForResult().intent;
        Activity activity = Robolectric.buildActivity(EditRecommendedEnterprisesActivity.class, edit).setup().get();
        assertEquals(name, ((EditText) activity.findViewById(R.id.enterpriseNameEditText)).getText().toString());
        ((EditText) activity.findViewById(R.id.bossNameEditText)).setText("周建华");
        activity.findViewById(R.id.postTextView).performClick();
        Backend.await(activity::isFinishing);
        assertEquals("周建华", item.get("contact"));
        assertEquals(ReferralsApi.WAITING, item.get("audit"));
        assertEquals("修改成功，请等待审核", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private static View publicPoolTab(AgentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the view of the first fragment of the public-pool type; requireView throws
            // if that fragment has no view yet, and null comes back when there is no such
            // fragment.
            if (f instanceof AgentRecordCommonDomainListFragment) return f.requireView();
        }
        return null;
    }

    private static View privateTab(AgentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AgentRecordPrivateDomainListFragment) return f.requireView();
        }
        return null;
    }

    // ---- job 5: the sales agent claims a company from the public pool ----

    @Test
    public void agentClaimsAPublicCompany() {
        Account a = Backend.newUser(2);
        String name = "宁波远航物流有限公司" + a.id;
        // addPoolCompany returns the server's own object, so the claim shows up in its
        // consultantId.
        ReferralsApi.Company company = server.referrals.addPoolCompany(name, "陈总", uniqueMobile());
        AgentActivity activity = Robolectric.buildActivity(AgentActivity.class).setup().get();
        View pool = publicPoolTab(activity);
        // The tab's own first load answers before the search, as it does for a person typing. A late
        // answer would rebind the list during the claimed row's change animation, which never ends
        // here because the test clock stands still.
        Backend.settle();
        EditText search = pool.findViewById(R.id.searchEditText);
        search.setText(name);
        // Firing IME_ACTION_SEARCH acts as the search key on the keyboard and starts the search.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.await(() -> row(pool, name) != null);
        row(pool, name).findViewById(R.id.allocateTextView).performClick();
        // The claim sets the company's consultant on the server to this account's id.
        Backend.await(() -> company.consultantId == a.id);
        // The header refetches after the claim: the private-domain tab now counts the company.
        TextView privateCount = ((TabLayout) activity.findViewById(R.id.tabTabLayout)).getTabAt(0)
                .getCustomView().findViewById(R.id.countTextView);
        Backend.await(() -> "1".equals(privateCount.getText().toString()));
    }

    // ---- job 5: the sales agent notes a sale on a claimed company, then gives the claim up ----

    @Test
    public void agentAddsANoteAndGivesTheClaimUp() {
        Account a = Backend.newUser(2);
        String name = "嘉兴博远电子有限公司" + a.id;
        ReferralsApi.Company company = server.referrals.addPoolCompany(name, "吴总", uniqueMobile());
        // The company is claimed through the API, so it is in the private list from the start.
        Backend.call(ApiRequest.INSTANCE.getApi().pickCompany(a.id, company.id));
        // The private list loads page 1 twice on start (LoadListFragment's auto refresh, then the search
        // clearing click), and a late second answer rebuilds the row being edited. Requests run on the
        // calling thread here, so setup() queues both answers and idling the looper settles the list.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            View mine = privateTab(Robolectric.buildActivity(AgentActivity.class).setup().get());
            // Idling the looper delivers both queued answers before the row is touched.
            shadowOf(Looper.getMainLooper()).idle();
            Backend.await(() -> inRow(mine, name, R.id.addNote) != null);
            inRow(mine, name, R.id.addNote).performClick();
            // The note editor appears in the row only after the add-note click.
            Backend.await(() -> inRow(mine, name, R.id.notes) != null);
            ((EditText) inRow(mine, name, R.id.notes)).setText("已约下周面谈");
            inRow(mine, name, R.id.save).performClick();
            Backend.await(() -> inRow(mine, name, R.id.noteContent) != null
                    && "已约下周面谈".contentEquals(((TextView) inRow(mine, name, R.id.noteContent)).getText()));
            // The saved note is stored on the company on the server.
            assertEquals("已约下周面谈", company.notes.get(0).get("rcontent"));
            inRow(mine, name, R.id.cancelRecord).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Backend.await(() -> row(mine, name) == null);
            assertEquals("已放弃认领", ShadowToast.getTextOfLatestToast());
            // Giving up clears both the consultant id and the notes on the server.
            assertEquals(0, company.consultantId);
            assertTrue(company.notes.isEmpty());
        } finally {
            // The scheduler handler is reset in finally, so even a failing test leaves later tests
            // on the normal IO scheduler.
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }
}
