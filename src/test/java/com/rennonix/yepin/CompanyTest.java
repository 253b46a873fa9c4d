/*
 * Drives the employer screens under Robolectric against one shared in-process server returned by
 * Backend.server(). Each test creates a fresh company account with Backend.newUser(1), gets its
 * server-side record through companyOf, and edits that record's fields and lists directly to set
 * up data. It then builds activities, clicks their views and uses Backend.await to wait until the
 * screen or the server's collections show the result. Many forms live in HomeSecondActivity and
 * are chosen by the integer "type" extra, which page() supplies. Backend.settle runs after every
 * test, and the server's lists keep growing across the whole class.
 */
package com.rennonix.yepin;

import static com.rennonix.yepin.Backend.companyOf;
import static com.rennonix.yepin.Backend.type;
import static com.rennonix.yepin.Backend.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.yepin.base.BaseActivity;
import com.rennonix.yepin.base.mvvm.comm.CommomAdapter;
import com.rennonix.yepin.bean.DataInfoKt;
import com.rennonix.yepin.domain.EnterpriseDomain;
import com.rennonix.yepin.domain.ServiceChild;
import com.rennonix.yepin.ui.activity.HomeSecondActivity;
import com.rennonix.yepin.ui.activity.KefuActivity;
import com.rennonix.yepin.ui.activity.WebViewActivity;
import com.rennonix.yepin.ui.activity.enterprise.info.edit.EnterpriseInfoEditActivity;
import com.rennonix.yepin.ui.enterprise.bind.BindEnterpriseActivity;
import com.rennonix.yepin.ui.enterprise.unbind.UnbindEnterpriseActivity;
import com.rennonix.yepin.ui.publish.PulishActivity;
import com.rennonix.yepin.ui.service.enterprise.ChooseEnterpriseServiceActivity;
import com.rennonix.yepin.ui.service.person.ChoosePersonServiceActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import app.common.PreferenceStore;

import stubs.server.Account;
import stubs.server.CompanyApi;
import stubs.server.StubServer;

/** The company area's jobs, each through its own screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public class CompanyTest {
    /**
     * Set once per class, so every test sees the same instance and the data earlier tests left
     * behind. For that reason tests read the last element of a list, or a size noted before
     * acting, and never an absolute count.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Backend.server();
    }

    /**
     * Runs after each test, including one that failed.
     */
    @After
    public void settle() {
        Backend.settle();
    }

    /**
     * Builds HomeSecondActivity with a placeholder title and the given form type. setup() takes
     * the activity through create, start and resume, so its views can be looked up and clicked as
     * soon as this returns. The types used below are 54 (job list), 55 (job form), 58 (received
     * resumes), 59 (interviews), 60 (invite), 17 (a seeker's notices), 110 and 112.
     */
    private static Activity page(int type) {
        Intent intent = new Intent(Intent.ACTION_MAIN).putExtra("title", "t").putExtra("type", type);
        return Robolectric.buildActivity(HomeSecondActivity.class, intent).setup().get();
    }

    // ---- job 1: enterprise information ----

    @Test
    public void editsCompanyProfileAndDeletesEnvironmentPhoto() {
        // The account type 1 passed here is used by every company-side test in this class.
        Account a = Backend.newUser(1);
        // The returned record is live server state: the put calls below change what the server
        // sends to the app without the app taking part.
        CompanyApi.Company c = companyOf(a);
        c.info.put("trade_cn", "物流");
        c.info.put("nature_cn", "民营");
        c.info.put("district_cn", "福建/厦门");
        // A LinkedHashMap keeps the keys in insertion order. The id is offset by the account id so
        // photos from different tests don't clash; account 7, for example, gets photo 100007.
        Map<String, Object> photo = new java.util.LinkedHashMap<>();
        photo.put("id", 100000 + a.id);
        photo.put("img", "/uploads/env1.jpg");
        c.photos.add(photo);
        // opened before the dictionaries below are stored, the screen still loads the company
        Activity early = Robolectric.buildActivity(EnterpriseInfoEditActivity.class).setup().get();
        Backend.await(() -> "椰聘科技".equals(((EditText) early.findViewById(R.id.et_name)).getText().toString()));
        // the dictionaries the app loads on its first screens (BaseActivity) before this one opens
        PulishActivity first = Robolectric.buildActivity(PulishActivity.class).setup().get();
        first.loadTrade();
        first.loadCompanyType();
        first.loadGenreDistrict();
        // Waits until none of the three keys is still empty. The default "" counts as empty, so a
        // key that was never written also keeps the loop waiting.
        Backend.await(() -> Stream.of("trade", "company_type", "genre_district")
                .noneMatch(k -> PreferenceStore.Factory.initialize().getPref(k, "").toString().isEmpty()));
        // A second edit screen, opened now that the lists are stored in preferences.
        Activity edit = Robolectric.buildActivity(EnterpriseInfoEditActivity.class).setup().get();
        EditText name = edit.findViewById(R.id.et_name);
        Backend.await(() -> "椰聘科技".equals(name.getText().toString()));
        // Replaces the loaded name. The submit below sends both this name and the new description.
        name.setText("椰聘科技集团");
        type(edit, R.id.et_contents, "专注招聘");
        edit.findViewById(R.id.tv_submit).performClick();
        // Waits on the description, then checks the name. The name is assumed to be stored by the
        // same submission.
        Backend.await(() -> "专注招聘".equals(c.get("contents")));
        assertEquals("椰聘科技集团", c.get("companyname"));

        // The photo list fills asynchronously, so the test waits until row 0 exists and shows its
        // delete icon before clicking it.
        RecyclerView photos = edit.findViewById(R.id.environmentRecyclerView);
        Backend.await(() -> row(photos, 0) != null && row(photos, 0).findViewById(R.id.deleteImageView).getVisibility() == View.VISIBLE);
        row(photos, 0).findViewById(R.id.deleteImageView).performClick();
        Backend.await(c.photos::isEmpty);
        // Row 0 still exists after the server's photo list is empty, but its delete icon is
        // hidden.
        Backend.await(() -> row(photos, 0).findViewById(R.id.deleteImageView).getVisibility() == View.GONE);
    }

    // ---- job 2: post and manage jobs ----

    @Test
    public void postsJobAndOpensPayPageWhenPlanIsFull() {
        Account a = Backend.newUser(1);
        CompanyApi.Company c = companyOf(a);
        Activity add = page(55);
        type(add, R.id.et_name, "焊工");
        type(add, R.id.et_contents, "焊接钢结构");
        add.findViewById(R.id.mRL_nature).performClick();
        // Picks the first row of the dialog the nature row opened. The assert on nature_cn further
        // down checks what that choice stored.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), 0).performClick(); // the form's nature 64
        add.findViewById(R.id.tv_submit).performClick();
        // The form finishes itself after a successful post; the toast and the server entry are
        // checked after that.
        Backend.await(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // The last element is used because earlier tests append to the same shared jobs list.
        assertEquals("焊工", server.companies.jobs.get(server.companies.jobs.size() - 1).get("jobs_name"));
        assertEquals("全职", server.companies.jobs.get(server.companies.jobs.size() - 1).get("nature_cn"));

        Activity manager = page(54);
        RecyclerView list = manager.findViewById(R.id.contentRecyclerView);
        Backend.await(() -> row(list, 0) != null);
        assertEquals("焊工", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        // The edit link starts another HomeSecondActivity. Its intent is taken from the shadow and
        // built by hand, because Robolectric does not launch started activities itself.
        row(list, 0).findViewById(R.id.tv_edit).performClick();
        Activity edit;
        // Builds the edit screen and picks a nature while holding the server's monitor; the
        // existing comment gives why the order matters. The wait for the description happens only
        // after the block releases the monitor.
        synchronized (server) { // the job's details answer only after a nature is picked on the form
            edit = Robolectric.buildActivity(HomeSecondActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
            edit.findViewById(R.id.mRL_nature).performClick();
            row(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), 0).performClick();
        }
        Backend.await(() -> "焊接钢结构".equals(((TextView) edit.findViewById(R.id.et_contents)).getText().toString()));
        // The edit screen stays open once the details have loaded.
        assertFalse(edit.isFinishing());

        // With a quota of 1 and one job already posted, the company's plan is full, so the next
        // post goes to the pay prompt instead of the server.
        c.jobQuota = 1;
        ((BaseActivity) add).loadExperience(); // as the main screen does on start
        // The form's experience dialog reads its options from the "experience" preference, so the
        // test waits until the loader has stored them.
        Backend.await(() -> !PreferenceStore.Factory.initialize().getPref("experience", "").toString().isEmpty());
        Activity again = page(55);
        type(again, R.id.et_name, "电工");
        type(again, R.id.et_contents, "维修线路");
        // each experience option has a row of its own on the screen, down to the last, 10年以上
        again.findViewById(R.id.mRL_experience).performClick();
        RecyclerView experiences = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // Idling the main looper lets the dialog's RecyclerView lay out its rows. Without it,
        // findViewByPosition could return null for rows that exist.
        shadowOf(Looper.getMainLooper()).idle();
        View last = experiences.getLayoutManager().findViewByPosition(experiences.getAdapter().getItemCount() - 1);
        // The last option must be laid out and its bottom must not pass the list's height, so
        // every option fits without scrolling.
        assertTrue(last != null && last.getBottom() <= experiences.getHeight());
        last.performClick();
        assertEquals("10年以上", Backend.text(again, R.id.tv_experience));
        again.findViewById(R.id.tv_submit).performClick();
        // Submitting against a full plan shows an AlertDialog; its positive button leads to the
        // pay page.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity waits without using up the intent, which getNextStartedActivity
        // then takes.
        Backend.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent pay = shadowOf(again).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        assertTrue(pay.getStringExtra(WebViewActivity.Companion.getUrlKey()).endsWith("/pay"));
        // Still exactly one job for this company: the second post went to the pay page and was not
        // saved.
        assertEquals(1, server.companies.jobs.stream().filter(j -> c.id == (int) j.get("company_id")).count());
    }

    @Test
    public void pickedJobNameSuggestionFillsItsOwnDuties() {
        Account a = Backend.newUser(1);
        CompanyApi.Company c = companyOf(a);
        server.companies.addJob(c, a.id + "电焊工", "北京路1号").put("contents", "焊接钢结构");
        server.companies.addJob(c, a.id + "电工", "北京路1号").put("contents", "维修线路");
        Activity add = page(55);
        AutoCompleteTextView name = add.findViewById(R.id.et_name);
        name.setText(String.valueOf(a.id));
        // Typing just the id makes the suggestion list match both of this account's jobs.
        Backend.await(() -> name.getAdapter() != null && name.getAdapter().getCount() == 2);
        name.setText(a.id + "电工"); // typing on narrows the suggestions to the one name
        Backend.await(() -> name.getAdapter().getCount() == 1);
        // Selects the only remaining suggestion and completes it, as a tap would. The duties field
        // must then hold that job's own contents.
        name.setListSelection(0);
        name.performCompletion();
        assertEquals("维修线路", Backend.text(add, R.id.et_contents));
    }

    // ---- job 3: received resumes ----

    @Test
    public void labelsReceivedResumeAndInvitesToInterview() {
        CompanyApi.Company c = companyOf(Backend.newUser(1));
        Map<String, Object> job = server.companies.addJob(c, "仓管员", "北京路1号");
        // The arguments are the job id, the resume id 501 and the applicant name. The invite
        // intent below must carry the same resume id and job id.
        Map<String, Object> apply = server.companies.addApply((int) job.get("id"), 501, "张三");
        Activity received = page(58);
        RecyclerView list = received.findViewById(R.id.mRecyclerView);
        Backend.await(() -> row(list, 0) != null);
        assertEquals("张三", ((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString());
        row(list, 0).findViewById(R.id.tv_can_interview).performClick();
        // Integer.valueOf(1).equals(...) stays false while is_reply is null or absent, so the wait
        // cannot fail with a null pointer.
        Backend.await(() -> Integer.valueOf(1).equals(apply.get("is_reply")));
        assertEquals("可面试", ((TextView) row(list, 0).findViewById(R.id.tv_reply)).getText().toString());

        row(list, 0).findViewById(R.id.tv_invite).performClick();
        Intent invite = shadowOf(received).getNextStartedActivity();
        // The invite button hands form type 60 to the next screen, along with the resume and job
        // ids the invite form needs.
        assertEquals(60, invite.getIntExtra("type", 0));
        assertEquals(501, invite.getIntExtra("resume_id", 0));
        assertEquals(job.get("id"), invite.getIntExtra("jobs_id", 0));
    }

    // ---- job 4: interviews ----

    @Test
    public void invitesToInterviewAndListsIt() {
        // Builds a random 11-digit mobile number. For example, Math.random() = 0.5 gives 10000000
        // + 40000000 = 50000000, which becomes "13650000000". The int cast drops the fraction, and
        // the range 10000000 to 89999999 always keeps eight digits.
        Account seeker = server.createAccount("136" + (int) (10000000 + Math.random() * 8e7), "secret1", "李四", 2);
        Account boss = Backend.newUser(1);
        CompanyApi.Company c = companyOf(boss);
        c.info.put("contact", "赵主管");
        c.info.put("telephone", "13800138000");
        Map<String, Object> job = server.companies.addJob(c, "叉车工", "物流园3号");
        server.companies.addApply((int) job.get("id"), seeker.id, "李四"); // a seeker's resume id is the account's
        // The same extras the received-resumes screen sends in its invite intent, including the
        // seeker's id used as the resume id.
        Intent intent = new Intent().putExtra("title", "邀约面试").putExtra("type", 60)
                .putExtra("jobs_id", (int) job.get("id")).putExtra("resume_id", seeker.id).putExtra("resume_name", "李四");
        Activity add = Robolectric.buildActivity(HomeSecondActivity.class, intent).setup().get();
        EditText phone = add.findViewById(R.id.et_phone);
        // The phone field fills from the company's telephone once the data arrives; the other
        // fields are checked after that wait.
        Backend.await(() -> phone.getText().length() > 0);
        assertEquals("叉车工", ((TextView) add.findViewById(R.id.tv_job)).getText().toString());
        assertEquals("物流园3号", ((EditText) add.findViewById(R.id.et_address)).getText().toString());
        add.findViewById(R.id.mRL_time).performClick();
        // The time row opens a picker dialog, which confirmPicker accepts with its confirm button.
        confirmPicker();
        add.findViewById(R.id.tv_submit).performClick();
        Backend.await(add::isFinishing);
        Map<String, Object> interview = server.companies.interviews.get(server.companies.interviews.size() - 1);
        // The server stores resume_id as a string, so the account id is compared as text.
        assertEquals(String.valueOf(seeker.id), interview.get("resume_id"));
        assertEquals("13800138000", interview.get("telephone"));

        RecyclerView listed = page(59).findViewById(R.id.mRecyclerView);
        Backend.await(() -> row(listed, 0) != null);
        assertEquals("李四", ((TextView) row(listed, 0).findViewById(R.id.tv_title)).getText().toString());

        // Switches the app's login to the seeker. Page 17 then lists the interview under the
        // inviting company's name.
        Backend.loginAs(seeker); // the invited seeker's interview notices
        RecyclerView notices = page(17).findViewById(R.id.mRecyclerView);
        Backend.await(() -> row(notices, 0) != null);
        assertEquals("椰聘科技", ((TextView) row(notices, 0).findViewById(R.id.tv_name)).getText().toString());
    }

    /** Confirms the picker dialog shown last (the "确定" button of the picker stand-in). */
    private static void confirmPicker() {
        // Walks every Button in the latest dialog's view tree and clicks each one whose text is
        // "确定". If there is no such button nothing happens; if there are several, all are clicked.
        for (Button b : all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class)) {
            if ("确定".contentEquals(b.getText())) b.performClick();
        }
    }

    /**
     * Depth-first and pre-order. The root itself is included when it matches, and results keep
     * tree order, parents before children.
     */
    private static <T extends View> List<T> all(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(all(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** The row view at the position once the list has laid it out, or null. */
    // ---- job 5: RPO, staff placement, headhunting ----

    @Test
    public void appliesForRpoRecruitingAndHeadhunting() {
        // The RPO form is opened as page type 110 and the headhunting form as 112.
        Account a = Backend.newUser(1);
        Activity rpo = page(110);
        type(rpo, R.id.rpoRemarkEditText, "招20名普工");
        type(rpo, R.id.rpoTrueNameEditText, "王经理");
        type(rpo, R.id.rpoTelephoneEditText, "13912345678");
        rpo.findViewById(R.id.rpoPostTextView).performClick();
        // Success is shown only as a toast, so the test waits for that text before reading the
        // server's list.
        Backend.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> agent = server.companies.rpoAgents.get(server.companies.rpoAgents.size() - 1);
        assertEquals("王经理", agent.get("truename"));
        // The server stores the uid of whichever account was logged in, not a value typed into the
        // form.
        assertEquals(a.id, agent.get("uid"));
        // The name field is cleared after a successful submission.
        assertEquals("", ((EditText) rpo.findViewById(R.id.rpoTrueNameEditText)).getText().toString());

        Activity hunter = page(112);
        type(hunter, R.id.headhunterInfoEditText, "技术总监");
        type(hunter, R.id.headhunterIntentionEditText, "年薪50万");
        // The new entry's index equals the size noted before the click, since entries are only
        // appended.
        int before = server.companies.headhunters.size();
        hunter.findViewById(R.id.headhunterCompleteButton).performClick();
        Backend.await(() -> server.companies.headhunters.size() > before);
        assertEquals("技术总监", server.companies.headhunters.get(before).get("info"));
    }

    // ---- job 6: bind, hand over ----

    @Test
    public void bindsEnterpriseByLicenceCodeAndHandsItOver() {
        Account a = Backend.newUser(1);
        // The licence code ends in the account id, so each test's code is unique on the shared
        // server.
        CompanyApi.Company c = server.companies.addCompany("椰聘物流", "91350200MA" + a.id);
        Activity bind = Robolectric.buildActivity(BindEnterpriseActivity.class).setup().get();
        type(bind, R.id.inputEdit, c.get("license"));
        // Tapping the licence image searches for the typed code; the found name shows in nameText.
        bind.findViewById(R.id.licenseImage).performClick();
        TextView name = bind.findViewById(R.id.nameText);
        Backend.await(() -> "椰聘物流".equals(name.getText().toString()));
        bind.findViewById(R.id.cancelButton).performClick(); // picks the enterprise found
        Backend.await(bind::isFinishing);
        // The bind sets the record's uid to the current account.
        assertEquals(a.id, c.uid);
        // The app keeps the bound company id in DataInfoKt.
        assertEquals(c.id, DataInfoKt.getCOMPANY_ID()); // what the Talents tab's rows check

        // The heir's mobile is "137" followed by eight digits. Account 5, for example, gives
        // "13710000005".
        Account heir = server.createAccount("137" + (10000000 + a.id), "secret1", "heir", 1);
        EnterpriseDomain domain = new EnterpriseDomain();
        domain.setId(String.valueOf(c.id));
        domain.setCompanyname("椰聘物流");
        // The unbind screen reads the enterprise from the "data" extra. Only its id and name are
        // set here.
        Activity unbind = Robolectric.buildActivity(UnbindEnterpriseActivity.class,
                new Intent().putExtra("data", domain)).setup().get();
        type(unbind, R.id.etPhone, heir.mobile);
        unbind.findViewById(R.id.cancelButton).performClick(); // hands it over to the mobile typed
        Backend.await(unbind::isFinishing);
        assertEquals(heir.id, c.uid);
        // After the handover the app's stored company id is reset to -1.
        assertEquals(-1, DataInfoKt.getCOMPANY_ID());
    }

    /** An unknown licence code offers creating the enterprise; one bound by another is refused. */
    @Test
    public void bindingFindsNothingOrIsRefusedForAnotherOwnersEnterprise() {
        // The owner binds the company by setting its uid. The second newUser call then makes a
        // different account, which is the one that tries to bind.
        Account owner = Backend.newUser(1);
        CompanyApi.Company taken = server.companies.addCompany("椰聘港务", "91350200MB" + owner.id);
        taken.uid = owner.id;
        Backend.newUser(1);
        Activity bind = Robolectric.buildActivity(BindEnterpriseActivity.class).setup().get();
        bind.findViewById(R.id.licenseImage).performClick(); // no code typed: nothing is searched
        // With no code typed, neither result button appears, checked at once with no wait.
        assertEquals(View.GONE, bind.findViewById(R.id.confirmButton).getVisibility());
        type(bind, R.id.inputEdit, "NOSUCH" + owner.id);
        bind.findViewById(R.id.licenseImage).performClick();
        // An unknown code shows confirmButton, the offer to create the enterprise, and leaves
        // cancelButton hidden.
        Backend.await(() -> bind.findViewById(R.id.confirmButton).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bind.findViewById(R.id.cancelButton).getVisibility());

        type(bind, R.id.inputEdit, taken.get("license"));
        bind.findViewById(R.id.licenseImage).performClick();
        Backend.await(() -> bind.findViewById(R.id.cancelButton).getVisibility() == View.VISIBLE);
        // cancelButton is the pick action here too. For an enterprise someone else owns, the
        // server refuses it with a toast, and both the screen and the owner stay as they were.
        bind.findViewById(R.id.cancelButton).performClick();
        Backend.await(() -> "该企业已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        assertEquals(owner.id, taken.uid);
    }

    /** A handover goes only to a valid mobile (checked in the app) of a registered user (the server's check). */
    @Test
    public void handOverRefusesBadOrUnregisteredMobile() {
        Account a = Backend.newUser(1);
        CompanyApi.Company c = companyOf(a);
        EnterpriseDomain domain = new EnterpriseDomain();
        domain.setId(String.valueOf(c.id));
        Activity unbind = Robolectric.buildActivity(UnbindEnterpriseActivity.class,
                new Intent().putExtra("data", domain)).setup().get();
        // Seven digits fail the app's own check. The toast is asserted without waiting, so no
        // request takes part.
        type(unbind, R.id.etPhone, "1391234");
        unbind.findViewById(R.id.cancelButton).performClick();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());

        // An 11-digit number built from the account id. Account 123, for example, gives
        // "19900000123". It passes the app's format check, so the refusal comes from the server,
        // and that is why the test waits.
        type(unbind, R.id.etPhone, "1990000" + String.format("%04d", a.id % 10000));
        unbind.findViewById(R.id.cancelButton).performClick();
        Backend.await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(unbind.isFinishing());
        assertEquals(a.id, c.uid);
    }

    // ---- job 7: services on the My page ----

    @Test
    public void choosesServicesForPersonalAndCompanyPages() {
        Account a = Backend.newUser(1);
        CompanyApi.Company c = companyOf(a);
        // Creates one group with two children. The first child's id is the service both screens
        // then choose.
        Map<String, Object> group = server.companies.addServiceGroup("招聘工具", "简历库", "职位推广");
        int first = (int) ((List<Map<String, Object>>) group.get("child")).get(0).get("id");

        ChoosePersonServiceActivity person = Robolectric.buildActivity(ChoosePersonServiceActivity.class).setup().get();
        chooseService(person, person.otherAdapter, first);
        // Services are stored per account id. getOrDefault supplies an empty list until the first
        // save, so the wait can test contains without a null check.
        Backend.await(() -> server.companies.personalServices.getOrDefault(a.id, new ArrayList<>()).contains(first));

        // The enterprise screen takes the company id as a string and the name as a separate extra.
        Intent intent = new Intent().putExtra("companyId", String.valueOf(c.id)).putExtra("companyName", "椰聘科技");
        ChooseEnterpriseServiceActivity company = Robolectric.buildActivity(ChooseEnterpriseServiceActivity.class, intent).setup().get();
        chooseService(company, company.otherAdapter, first);
        Backend.await(() -> c.services.contains(first) && "更新成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the service in the "other" grid, then the submit text. */
    private static void chooseService(Activity screen, CommomAdapter others, int serviceId) {
        // Waits for the service to appear in the adapter's data, then finds the RecyclerView whose
        // adapter is that same instance. If several views match, the last one found wins.
        Backend.await(() -> others.getData().stream().anyMatch(s -> ((ServiceChild) s).getId() == serviceId));
        RecyclerView grid = null;
        for (RecyclerView r : all(screen.getWindow().getDecorView(), RecyclerView.class)) {
            if (r.getAdapter() == others) grid = r;
        }
        int position = 0;
        while (((ServiceChild) others.getData().get(position)).getId() != serviceId) position++;
        ((ViewGroup) row(grid, position)).getChildAt(0).performClick(); // the item layout takes the click
        // Once chosen, the service leaves the "other" grid. The submit text is tapped only after
        // that, so it sends the new choice.
        Backend.await(() -> others.getData().stream().noneMatch(s -> ((ServiceChild) s).getId() == serviceId));
        screen.findViewById(R.id.secondText).performClick();
    }

    // ---- job 8: publish for one's company ----

    @Test
    public void publishingPositionOpensJobFormOnlyWithBoundCompany() {
        // This account has no company, so the position entry shows a toast instead of opening the
        // form.
        Backend.newUser(1);
        Activity unbound = Robolectric.buildActivity(PulishActivity.class).setup().get();
        positionButton(unbound).performClick();
        Backend.await(() -> "您还没有绑定企业".equals(ShadowToast.getTextOfLatestToast()));

        companyOf(Backend.newUser(1));
        Activity pub = Robolectric.buildActivity(PulishActivity.class).setup().get();
        // The layout root is the first child of the content frame. The publish entries start at
        // its third child, and their five texts are read in order.
        ViewGroup root = (ViewGroup) ((ViewGroup) pub.findViewById(android.R.id.content)).getChildAt(0);
        List<String> words = new ArrayList<>();
        for (int i = 2; i < root.getChildCount(); i++) words.add(((TextView) root.getChildAt(i)).getText().toString());
        assertEquals(List.of("发布招考公告", "发布任务", "发布培训", "发布职位", "发布简历"), words);
        positionButton(pub).performClick();
        Backend.await(pub::isFinishing);
        Intent next = shadowOf(pub).getNextStartedActivity();
        assertEquals(HomeSecondActivity.class.getName(), next.getComponent().getClassName());
        // The position entry opens the job form, type 55, and closes the publish page.
        assertEquals(55, next.getIntExtra("type", 0));
    }

    /** The layout's fourth publish entry (pulishPosition; the entries have onClick, no id). */
    private static View positionButton(Activity a) {
        ViewGroup root = (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        // Children 2 to 6 are the five entries, so index 5 is the fourth entry, the position one.
        return root.getChildAt(5);
    }

    // ---- job 9: customer service ----

    @Test
    public void showsTheCompanysConsultant() {
        CompanyApi.Company c = companyOf(Backend.newUser(1));
        // Returns the new consultant's id; storing it as the company's consultantid is what links
        // the consultant to this company.
        int consultant = server.companies.addConsultant("李顾问", "13700001111", "/qr.png");
        c.info.put("consultantid", consultant);
        Activity kefu = Robolectric.buildActivity(KefuActivity.class).setup().get();
        TextView name = kefu.findViewById(R.id.nameTextView);
        Backend.await(() -> "李顾问".equals(name.getText().toString()));
        assertEquals("13700001111", ((TextView) kefu.findViewById(R.id.telTextView)).getText().toString());
    }
}
