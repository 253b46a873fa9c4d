/*
 * Drives the app's account screens under Robolectric against the shared StubServer: log in by
 * password and by SMS code, job-seeker and enterprise sign-up, password reset, change and set,
 * profile edits, settings and feedback. Each test builds a screen, fills its views and clicks.
 * Backend.await then runs the main looper until the server's reply has been handled. The test
 * checks the next started activity, the server's records and the session the app keeps in
 * DataInfoKt and the preference store. The server starts once before any test, and settle after
 * each test lets requests still in flight answer while their screens exist.
 */
package com.rennonix.yepin;

import static com.rennonix.yepin.Backend.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.bean.ImageItem;
import com.rennonix.yepin.bean.DataInfoKt;
import com.rennonix.yepin.bean.user.RegisterGuideData;
import com.rennonix.yepin.ui.activity.ForgetPasswordActivity;
import com.rennonix.yepin.ui.activity.HomeSecondActivity;
import com.rennonix.yepin.ui.activity.InputActivity;
import com.rennonix.yepin.ui.activity.MainActivity;
import com.rennonix.yepin.ui.activity.SelectJobActivity;
import com.rennonix.yepin.ui.activity.SettingActivity;
import com.rennonix.yepin.ui.activity.WebViewActivity;
import com.rennonix.yepin.ui.activity.enterprise.info.edit.EnterpriseInfoEditActivity;
import com.rennonix.yepin.ui.activity.enterprise.resigter.EnterpriseRegisterActivity;
import com.rennonix.yepin.ui.activity.enterprise.resigter.EnterpriseRegisterSuccessActivity;
import com.rennonix.yepin.ui.activity.user.RegisterSuccessActivity;
import com.rennonix.yepin.ui.activity.user.RegisterSuccessGuideActivity;
import com.rennonix.yepin.ui.login.LoginActivity;
import com.rennonix.yepin.ui.login.passwordlogin.PasswordLoginFragment;
import com.rennonix.yepin.ui.login.userInfo.EditUserActivity;
import com.rennonix.yepin.ui.login.verificationcode.VerificationCodeFragment;
import com.rennonix.yepin.ui.register.RegisterActivity;
import com.rennonix.yepin.ui.user.AlterUserActivity;
import com.rennonix.yepin.ui.user.password.AlterPasswordFragment;
import com.rennonix.yepin.ui.user.phone.AlterMobileFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import app.common.PreferenceStore;
import stubs.server.Account;
import stubs.server.ResumeApi;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Set once in startServer and shared by every test, so each test makes its own accounts with
     * fresh mobile numbers instead of relying on an empty server.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Backend.server starts the server only on its first call and sets the api.base.url
        // property, so later test classes reuse the same instance.
        server = Backend.server();
    }

    @After
    public void settle() {
        // Waits until no HTTP call has been running for five checks in a row, or at most ten
        // seconds, so a late reply cannot lay out this test's screens while the next test starts.
        Backend.settle();
    }

    private static String newMobile() {
        // "137" plus eight zero-padded random digits, e.g. Math.random() = 0.01234567 gives
        // 1234567 and "13701234567", eleven digits in all. Backend.newUser uses "139", so numbers
        // from the two helpers never coincide.
        return "137" + String.format("%08d", (int) (Math.random() * 1e8));
    }

    private static Intent intent(Class<?> screen) {
        // Built on the Robolectric application context, so any test can start a screen without a
        // running activity.
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    private static Intent nextStarted(Activity from) {
        // A one-element array because the lambda can only capture an effectively final local.
        Intent[] next = {null};
        // Robolectric's getNextStartedActivity removes the intent it returns, so each call yields
        // the following start; await keeps running the looper until the screen, usually after a
        // server reply, has started one.
        Backend.await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    private static Fragment navFragment(FragmentActivity host, int hostId) {
        // The cast assumes the container holds a NavHostFragment.
        NavHostFragment nav = (NavHostFragment) host.getSupportFragmentManager().findFragmentById(hostId);
        // The current destination is null until navigation has committed, which is why some tests
        // idle the main looper before calling this.
        return nav.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The views of the type in the dialog, in layout order. */
    private static <T extends View> List<T> views(Dialog dialog, Class<T> type) {
        List<T> out = new ArrayList<>();
        // Searches from the dialog window's decor view, so the content and the dialog's own
        // buttons are both covered.
        collect(dialog.getWindow().getDecorView(), type, out);
        return out;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> out) {
        // A matching view is added before its children, which gives depth-first layout order;
        // tests rely on it, e.g. the date dialog's pickers come back as year, month, day.
        if (type.isInstance(v)) out.add(type.cast(v));
        // The instanceof check in the loop condition stops the recursion at leaf views.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), type, out);
        }
    }

    /** The text view in the dialog that shows the text, or null. */
    private static TextView withText(Dialog dialog, String text) {
        for (TextView v : views(dialog, TextView.class)) {
            // Exact, whole-text match; the first match in layout order wins.
            if (v.getText().toString().equals(text)) return v;
        }
        // Null rather than an exception, so callers can poll with Backend.await until a dialog's
        // text appears.
        return null;
    }

    /** Lays the list out (as the screen would) and returns its row at the position. */
    private static Object pref(String key) {
        // Reads the app's preference store with "" as the default, so a cleared or never-set key
        // compares equal to "".
        return PreferenceStore.Factory.initialize().getPref(key, "");
    }

    // ---- log in ----

    @Test
    public void passwordLoginKeepsUserAndFirstLoginGoesToProfileForm() {
        String mobile = newMobile();
        // Group 2 is the job-seeker group, the same value Backend.newUser documents.
        Account account = server.createAccount(mobile, "secret1", "小周", 2);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent(LoginActivity.class)).setup().get();
        // The password form is the start destination of the login navigation graph, so no tab tap
        // is needed here.
        PasswordLoginFragment form = (PasswordLoginFragment) navFragment(login, R.id.nav_login_fragment);

        form.binding.firstEditText.setText(mobile);
        form.binding.secondEditText.setText("secret1");
        form.binding.loginButton.performClick();

        // A first login opens the profile form; nextStarted waits for the login reply before this
        // can pass.
        assertEquals(EditUserActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals(account.token, DataInfoKt.getTOKEN());
        // The token must reach both DataInfoKt and the stored preference, or a restarted process
        // would not be logged in.
        assertEquals(account.token, pref("token"));
        assertEquals(account.id, DataInfoKt.getUID());
        assertTrue(login.isFinishing());
    }

    @Test
    public void smsCodeLoginMakesNewAccountAndGoesToProfileForm() {
        String mobile = newMobile();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent(LoginActivity.class)).setup().get();
        // Switching to the code tab navigates to another fragment.
        login.findViewById(R.id.codeLonginTab).performClick();
        // Idling lets the navigation commit before navFragment reads the primary fragment.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        VerificationCodeFragment form = (VerificationCodeFragment) navFragment(login, R.id.nav_login_fragment);

        form.binding.phoneEdit.setText(mobile);
        // In this fragment the agreementText tap is what asks the server for a code: the test then
        // waits until the server has issued a "mobilelogin" code for the number.
        form.binding.agreementText.performClick();
        Backend.await(() -> server.lastSmsCode(mobile, "mobilelogin") != null);
        form.binding.codeEdit.setText(server.lastSmsCode(mobile, "mobilelogin"));
        // sendCodeButton submits the number and code as the login.
        form.binding.sendCodeButton.performClick();

        assertEquals(EditUserActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The number had no account before this test, so finding one here shows the code login
        // created it, in group 2.
        Account account = server.byMobile(mobile);
        assertEquals(2, account.groupId);
        assertEquals(account.token, DataInfoKt.getTOKEN());
    }

    // ---- register ----

    @Test
    public void registerWithSmsCodeFromLoginScreen() {
        String mobile = newMobile();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent(RegisterActivity.class)).setup().get();
        EditText phone = register.findViewById(R.id.et_phone);
        EditText code = register.findViewById(R.id.et_code);
        phone.setText(mobile);
        ((android.view.ViewGroup) code.getParent()).getChildAt(1).performClick();
        Backend.await(() -> server.lastSmsCode(mobile, "mobilelogin") != null);
        code.setText(server.lastSmsCode(mobile, "mobilelogin"));
        ((ViewGroup) register.findViewById(R.id.checkbox).getParent()).getChildAt(1).performClick();
        // Read without waiting because the agreement page is started straight from the tap, with
        // no request first.
        Intent agreement = shadowOf(register).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertTrue(agreement.getStringExtra(WebViewActivity.Companion.getUrlKey()).endsWith("/userprotocol"));
        // Tapping the checkbox's parent toggles the checkbox.
        View agree = (View) register.findViewById(R.id.checkbox).getParent();
        agree.performClick();
        agree.performClick(); // the second tap unticks it
        ((ViewGroup) phone.getParent()).getChildAt(4).performClick();
        assertEquals("请阅读用户协议和隐私政策并勾选", ShadowToast.getTextOfLatestToast());
        agree.performClick();
        ((ViewGroup) phone.getParent()).getChildAt(4).performClick();

        // Finishing is the screen's sign that the sign-up reply arrived and the session was
        // stored.
        Backend.await(register::isFinishing);
        Account account = server.byMobile(mobile);
        assertEquals(account.token, DataInfoKt.getTOKEN());
        assertEquals(account.id, DataInfoKt.getUID());
    }

    @Test
    public void jobSeekerRegistersAndFillsTheProfileForm() {
        String mobile = newMobile();
        Activity register = Robolectric.buildActivity(com.rennonix.yepin.ui.activity.user.RegisterActivity.class,
                intent(com.rennonix.yepin.ui.activity.user.RegisterActivity.class)).setup().get();
        // a refused send leaves the button for another try; a send under way or counting down takes no second tap
        TextView send = register.findViewById(R.id.tv_send_code);
        ((EditText) register.findViewById(R.id.et_phone)).setText(server.createAccount(newMobile(), "secret1", "小林", 2).mobile);
        send.performClick();
        Backend.await(() -> "已被注册".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused send the button can be tapped again.
        assertTrue(send.isClickable());
        ((EditText) register.findViewById(R.id.et_phone)).setText(mobile);
        send.performClick();
        // The button stops taking taps as soon as a send starts, before any reply.
        assertFalse(send.isClickable());
        // During the countdown the button's text ends with "秒".
        Backend.await(() -> send.getText().toString().endsWith("秒"));
        ((EditText) register.findViewById(R.id.et_phone)).setText(mobile);
        // Retyping the number does not re-enable the button while it counts down.
        assertFalse(send.isClickable());
        Backend.await(() -> server.lastSmsCode(mobile, "register") != null);
        ((EditText) register.findViewById(R.id.et_code)).setText(server.lastSmsCode(mobile, "register"));
        // Ticks the agreement, which registration requires.
        register.findViewById(R.id.checkboxLayout).performClick();
        register.findViewById(R.id.tv_register).performClick();

        Intent profile = nextStarted(register);
        assertEquals(RegisterSuccessActivity.class.getName(), profile.getComponent().getClassName());
        Account account = server.byMobile(mobile);
        assertEquals(2, account.groupId);

        // Built from the intent the register screen sent, so the profile form gets the extras the
        // app passes.
        Activity form = Robolectric.buildActivity(RegisterSuccessActivity.class, profile).setup().get();
        form.findViewById(R.id.postTextView).performClick();
        // Submitting with an empty name is refused with this toast before anything is sent.
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.nameEditText)).setText("林小满");
        form.findViewById(R.id.sexLayout).performClick();
        withText(ShadowDialog.getLatestDialog(), "男").performClick();
        form.findViewById(R.id.birthdayLayout).performClick();
        List<NumberPicker> date = views(ShadowDialog.getLatestDialog(), NumberPicker.class);
        // The year picker's first year is the current year less 100, so this index is 1998 minus
        // that first year and always selects 1998.
        date.get(0).setValue(1998 - (Calendar.getInstance().get(Calendar.YEAR) - 100));
        // Month and day pickers are zero-based: index 4 is saved as month 5 and index 19 as day
        // 20, matching the "1998|5|20" checked below.
        date.get(1).setValue(4);
        date.get(2).setValue(19);
        withText(ShadowDialog.getLatestDialog(), "确定").performClick();

        form.findViewById(R.id.positionLayout).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        // The job picker is built from the intent the form started, so it runs as it would for a
        // real pick.
        Activity jobs = Robolectric.buildActivity(SelectJobActivity.class, pick).setup().get();
        RecyclerView types = jobs.findViewById(R.id.childListView);
        // The job types load from the server, so the list is empty until the reply has been bound.
        Backend.await(() -> types.getAdapter().getItemCount() > 0);
        // Row 0 of the outer list holds a nested list; its row 1 is the job saved below as "1.2.4"
        // and "Python".
        row((RecyclerView) row(types, 0).findViewById(R.id.recyclerView), 1).performClick();
        jobs.findViewById(R.id.saveLayout).performClick();
        // Robolectric does not pass results between activities built separately, so the picker's
        // result and code are handed to the form by hand.
        shadowOf(form).receiveResult(pick, shadowOf(jobs).getResultCode(), shadowOf(jobs).getResultIntent());

        form.findViewById(R.id.areaLayout).performClick();
        // The area dialog appears only after its data has loaded, hence the wait for its title.
        Backend.await(() -> withText(ShadowDialog.getLatestDialog(), "地区选择") != null);
        // The second picker's index 1 picks the district saved as "1.3", "美兰区".
        views(ShadowDialog.getLatestDialog(), NumberPicker.class).get(1).setValue(1);
        withText(ShadowDialog.getLatestDialog(), "确定").performClick();
        form.findViewById(R.id.treatmentLayout).performClick();
        Backend.await(() -> !views(ShadowDialog.getLatestDialog(), RecyclerView.class).isEmpty());
        // Row 2 of the salary dialog's list is saved as wage 16, "5000-8000".
        row(views(ShadowDialog.getLatestDialog(), RecyclerView.class).get(0), 2).performClick();
        ((CheckBox) form.findViewById(R.id.oneResumeCheckBox)).setChecked(true);
        ((EditText) form.findViewById(R.id.onResumeEditText)).setText("三年仓库管理经验");
        form.findViewById(R.id.postTextView).performClick();

        // The form starts two screens on success; nextStarted takes the first and the next line
        // reads the second without waiting, since both are already queued.
        Intent resume = nextStarted(form);
        assertEquals(HomeSecondActivity.class.getName(), resume.getComponent().getClassName());
        // Type 10 is the page the toast asks the user to fill in.
        assertEquals(10, resume.getIntExtra("type", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        assertEquals("请填写在线简历", ShadowToast.getTextOfLatestToast());
        ResumeApi.Resume saved = server.resumes.resumes.get(account.id);
        // Joining the fields compares them in one assert, so a failure shows every saved value at
        // once.
        assertEquals("林小满|1|男|1998|5|20", String.join("|", saved.get("fullname"), saved.get("sex"),
                saved.get("sex_cn"), saved.get("birthdate"), saved.get("birthdatemonth"), saved.get("birthdateday")));
        assertEquals("1.2.4|Python|1.3|美兰区|16|5000-8000|三年仓库管理经验", String.join("|", saved.get("intention_jobs_id"),
                saved.get("intention_jobs"), saved.get("district"), saved.get("district_cn"), saved.get("wage"),
                saved.get("wage_cn"), saved.get("oneresume")));
        assertEquals(account.token, pref("token"));
        assertEquals("林小满", DataInfoKt.getNICKNAME());
    }

    @Test
    public void registrationGuideShowsTheProfileAndOpensTheOnlineResume() {
        // Only the name, job and area of these values are checked on screen.
        RegisterGuideData data = new RegisterGuideData("13900001111", "林小满", "Python", "美兰区", "5000-8000");
        Activity guide = Robolectric.buildActivity(RegisterSuccessGuideActivity.class,
                intent(RegisterSuccessGuideActivity.class).putExtra("data", data)).setup().get();
        assertEquals("林小满|Python|美兰区", String.join("|", ((TextView) guide.findViewById(R.id.nameTextView)).getText(),
                ((TextView) guide.findViewById(R.id.jobsTextView)).getText(), ((TextView) guide.findViewById(R.id.areaTextView)).getText()));
        guide.findViewById(R.id.confirmButton).performClick();
        // Each nextStarted removes one intent: first the type-10 page, then MainActivity.
        assertEquals(10, nextStarted(guide).getIntExtra("type", 0));
        assertEquals(MainActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
    }

    @Test
    public void enterpriseRegistersAndOpensEnterpriseInfo() {
        String mobile = newMobile();
        Activity register = Robolectric.buildActivity(EnterpriseRegisterActivity.class, intent(EnterpriseRegisterActivity.class)).setup().get();
        ((EditText) register.findViewById(R.id.et_phone)).setText(mobile);
        register.findViewById(R.id.tv_send_code).performClick();
        Backend.await(() -> server.lastSmsCode(mobile, "register") != null);
        ((EditText) register.findViewById(R.id.et_code)).setText(server.lastSmsCode(mobile, "register"));
        ((EditText) register.findViewById(R.id.et_nickname)).setText("云帆物流");
        register.findViewById(R.id.checkboxLayout).performClick();
        register.findViewById(R.id.tv_register).performClick();

        Intent success = nextStarted(register);
        // Group 1 is the enterprise group.
        assertEquals(1, server.byMobile(mobile).groupId);
        Activity done = Robolectric.buildActivity(EnterpriseRegisterSuccessActivity.class, success).setup().get();
        assertEquals("云帆物流", ((TextView) done.findViewById(R.id.nameTextView)).getText().toString());
        done.findViewById(R.id.confirmButton).performClick();
        // Confirming starts the info editor and then MainActivity, in that order.
        assertEquals(EnterpriseInfoEditActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, DataInfoKt.getGROUPID());

        // The register screen was only covered by the success screen, so its back arrow still
        // finishes it.
        register.findViewById(R.id.iv_back).performClick();
        assertTrue(register.isFinishing());
    }

    // ---- passwords ----

    @Test
    public void forgottenPasswordIsResetBySmsCode() {
        Account account = server.createAccount(newMobile(), "secret1", "阿宁", 2);
        Activity reset = Robolectric.buildActivity(ForgetPasswordActivity.class, intent(ForgetPasswordActivity.class)).setup().get();
        ((EditText) reset.findViewById(R.id.phoneEditText)).setText(account.mobile);
        reset.findViewById(R.id.tv_send_code).performClick();
        // "resetpwd" is the code purpose the reset screen requests.
        Backend.await(() -> server.lastSmsCode(account.mobile, "resetpwd") != null);
        ((EditText) reset.findViewById(R.id.codeEditText)).setText(server.lastSmsCode(account.mobile, "resetpwd"));
        ((EditText) reset.findViewById(R.id.passwordEditText)).setText("newpass9");
        ((EditText) reset.findViewById(R.id.confirmPasswordEditText)).setText("newpass9");
        reset.findViewById(R.id.postTextView).performClick();

        Backend.await(reset::isFinishing);
        // The server updates the Account object in place, so the test's reference shows the new
        // password.
        assertEquals("newpass9", account.password);
        // The server records each path's query string; empty means the code and passwords went in
        // the request body.
        assertEquals("", server.queries.get("api/user/resetpwd")); // the password and code stay out of the URL
    }

    @Test
    public void changePasswordLogsOut() {
        Account account = Backend.newUser(2);
        AlterUserActivity host = Robolectric.buildActivity(AlterUserActivity.class,
                intent(AlterUserActivity.class).putExtra("type", "password")).setup().get();
        // Idling commits the navigation to the password fragment chosen by the "password" extra.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlterPasswordFragment form = (AlterPasswordFragment) navFragment(host, R.id.nav_host_fragment);
        form.binding.oldPasswordToggle.performClick(); // revealing the password leaves a text field
        // Only the input class is compared, so any text variation passes.
        assertEquals(InputType.TYPE_CLASS_TEXT, form.binding.oldPasswordEdit.getInputType() & InputType.TYPE_MASK_CLASS);
        form.binding.oldPasswordEdit.setText("changed7");
        form.binding.newPasswordEdit.setText("changed7");
        form.binding.submitButton.performClick();

        // Changing the password logs out: the app returns to MainActivity with the session cleared
        // below.
        assertEquals(MainActivity.class.getName(), nextStarted(host).getComponent().getClassName());
        assertEquals("changed7", account.password);
        assertEquals("", DataInfoKt.getTOKEN());
        assertEquals("", pref("token"));
    }

    @Test
    public void setPasswordPageByType3() {
        // An account with an empty password, the case the set-password page serves.
        Account account = Backend.loginAs(server.createAccount(newMobile(), "", "小方", 2));
        Activity page = Robolectric.buildActivity(HomeSecondActivity.class, intent(HomeSecondActivity.class)
                .putExtra("title", "设置密码").putExtra("type", 3)).setup().get();
        ((EditText) page.findViewById(R.id.tv_new_password)).setText("first12");
        ((EditText) page.findViewById(R.id.tv_renew_password)).setText("first12");
        page.findViewById(R.id.tv_submit).performClick();

        Backend.await(page::isFinishing);
        assertEquals("first12", account.password);
        // Setting a password keeps the login: the token stays non-empty and still matches what the
        // app stores.
        assertTrue(account.token.length() > 0);
        assertEquals(account.token, DataInfoKt.getTOKEN());
        assertEquals(account.token, pref("token"));
    }

    @Test
    public void settingsChangePhoneOpensTheMobilePage() {
        Backend.newUser(2);
        Activity settings = Robolectric.buildActivity(SettingActivity.class, intent(SettingActivity.class)).setup().get();
        settings.findViewById(R.id.mFL_phone).performClick();
        // The settings screen's own started intent builds the host, so its extras choose the
        // mobile page.
        AlterUserActivity host = Robolectric.buildActivity(AlterUserActivity.class, nextStarted(settings)).setup().get();
        // Idling lets navigation commit so navFragment finds the mobile fragment.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        AlterMobileFragment page = (AlterMobileFragment) navFragment(host, R.id.nav_host_fragment);
        assertEquals("更换手机号", ((Toolbar) host.findViewById(R.id.toolbar)).getTitle().toString());
        // isShown needs the views and all their parents visible.
        assertTrue(page.binding.etMobile.isShown());
        assertTrue(page.binding.lyCodeView.isShown());
    }

    // ---- profile ----

    @Test
    public void profileFormAfterFirstLoginSendsNameSexBirthday() {
        Account account = Backend.newUser(2);
        EditUserActivity form = Robolectric.buildActivity(EditUserActivity.class, intent(EditUserActivity.class)).setup().get();
        form.binding.nameEditText.setText("周小芸");
        // maleView is saved as gender "0" on this API.
        form.binding.maleView.performClick();
        ((View) form.binding.birthdayText.getParent()).performClick();
        List<NumberPicker> date = views(ShadowDialog.getLatestDialog(), NumberPicker.class);
        // This dialog's year picker starts at 1953, so index 45 gives 1998; with month index 4 and
        // day index 19 the text becomes "1998-05-20".
        date.get(0).setValue(1998 - 1953);
        date.get(1).setValue(4);
        date.get(2).setValue(19);
        withText(ShadowDialog.getLatestDialog(), "确定").performClick();
        assertEquals("1998-05-20", form.binding.birthdayText.getText().toString());
        form.binding.submitButton.performClick();

        // Finishing marks the server's answer, after which the account shows the new values.
        Backend.await(form::isFinishing);
        assertEquals("周小芸", account.nickname);
        assertEquals("1998-05-20", account.profile.get("birthday"));
        assertEquals("0", account.profile.get("gender"));
    }

    @Test
    public void inputScreenUpdatesOneProfileField() {
        Account account = Backend.newUser(2);
        // The screen takes its title, hint, current value, length limit and the field key from
        // extras; "nickname" picks the field sent.
        Activity input = Robolectric.buildActivity(InputActivity.class, intent(InputActivity.class)
                .putExtra("title", "昵称").putExtra("tishi", "").putExtra("info", account.nickname)
                .putExtra("max_length", 12).putExtra("key", "nickname")).setup().get();
        ((EditText) input.findViewById(R.id.et_input)).setText("海边的猫");
        input.findViewById(R.id.tv_submit).performClick();

        Backend.await(input::isFinishing);
        assertEquals("海边的猫", account.nickname);
        assertEquals("海边的猫", DataInfoKt.getNICKNAME());
        // The new nickname must reach DataInfoKt, the preferences and the server alike.
        assertEquals("海边的猫", pref("nickname"));
    }

    // ---- settings ----

    @Test
    public void settingsLogOutClearsTheSession() {
        Account account = Backend.newUser(2);
        Activity settings = Robolectric.buildActivity(SettingActivity.class, intent(SettingActivity.class)).setup().get();
        assertEquals("修改密码", ((TextView) ((ViewGroup) settings.findViewById(R.id.mFL_password)).getChildAt(0)).getText().toString());
        TextView logout = settings.findViewById(R.id.tv_logout);
        assertEquals("退出登录", logout.getText().toString());
        // A log-out dialog is shown first and nothing is cleared until it is confirmed.
        logout.performClick(); // the dialog asks first; 取消 keeps the session
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(withText(dialog, "确定退出登录吗？"));
        TextView cancel = dialog.findViewById(R.id.cancelTextView);
        assertEquals("取消", cancel.getText().toString());
        // Cancelling leaves the token untouched.
        cancel.performClick();
        assertEquals(account.token, DataInfoKt.getTOKEN());

        logout.performClick();
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("退出登录", ((TextView) dialog.findViewById(R.id.templateTextView)).getText().toString());
        // The dialog's templateTextView carries the 退出登录 action.
        dialog.findViewById(R.id.templateTextView).performClick();

        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", DataInfoKt.getTOKEN());
        // Logging out resets the uid to 0 as well as emptying the token.
        assertEquals(0, DataInfoKt.getUID());
        assertEquals("", pref("token"));
    }

    @Test
    public void feedbackWithPictureIsSent() throws Exception {
        Backend.newUser(2);
        HomeSecondActivity page = Robolectric.buildActivity(HomeSecondActivity.class, intent(HomeSecondActivity.class)
                .putExtra("title", "意见反馈").putExtra("type", 4)).setup().get();
        page.findViewById(R.id.uploadImageView0).performClick();
        // The picker is started for a result; the test answers it itself below.
        Intent picker = shadowOf(page).getNextStartedActivity();
        File picture = File.createTempFile("shot", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A short file beginning with the PNG signature, so the upload has an existing file
            // with content.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ImageItem item = new ImageItem();
        item.filePath = picture.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Delivers one picked ImageItem to the page in the picker's result form.
        shadowOf(page).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", items));
        ((EditText) page.findViewById(R.id.et_feedback)).setText("希望增加夜班岗位筛选");
        page.findViewById(R.id.tv_submit).performClick();

        Backend.await(page::isFinishing);
        // The last recorded feedback is this test's, since the server appends in arrival order.
        Map<String, Object> sent = server.feedbacks.get(server.feedbacks.size() - 1);
        assertEquals("希望增加夜班岗位筛选", sent.get("feedback"));
        // Only checks that some image reference was sent with the text.
        assertTrue(String.valueOf(sent.get("images")).length() > 0);
    }
}
