/*
 * Robolectric tests that drive the real startup path and a few enterprise screens against one
 * `StubServer` shared by the class. `launch` is the common entry: it grants the phone-state
 * permission, reports `SplashActivity` as the top task and builds the splash with the caller's
 * intent. That intent decides whether the launcher path or a link path runs. Tests seed the server
 * first, then act through clicks and wait on `Backend.await` for asynchronous answers. `settle`
 * runs after each test. `texts` and `collect` flatten a view tree's visible text so assertions can
 * search it.
 */
package com.rennonix.yepin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.rennonix.yepin.ui.activity.HomeSecondActivity;
import com.rennonix.yepin.ui.activity.MainActivity;
import com.rennonix.yepin.ui.activity.ResumeDetailActivity;
import com.rennonix.yepin.ui.activity.SelectMapPositionActivity;
import com.rennonix.yepin.ui.activity.SplashActivity;
import com.rennonix.yepin.ui.activity.user.VideoResumeEditActivity;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.PreferenceStore;
import app.net.ApiRequest;
import stubs.server.Account;
import stubs.server.CompanyApi;
import stubs.server.ResumeApi;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Assigned once per class and never cleared here, so data added by one test stays on the
     * server for the tests after it.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Backend.server();
    }

    @After
    public void settle() {
        // Runs after every test, whatever its outcome.
        Backend.settle();
    }

    /** Every visible text under the view, joined by newlines. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /**
     * Unlike `Start.print`, an empty `TextView` still adds a newline. Views that are INVISIBLE or
     * GONE drop out with their subtrees.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Each call repeats the permission grant and the task list, so every test gets the same
     * startup conditions whatever an earlier test set.
     */
    static Activity launch(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // The splash leaves only while it is the top activity, as the system reports it.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), SplashActivity.class);
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        // `setup()` returns the splash created, started, resumed and visible. Anything it does
        // later has to be waited for by the caller.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    @Test
    public void launcherThroughConsentToMainScreenWithJobsFromServer() {
        // Seeds a company and one job before launch so the main screen's job list has a known
        // entry to wait for.
        CompanyApi.Company company = server.companies.addCompany("星河餐饮", "91330000MA00000001");
        server.companies.addJob(company, "星河店长助理", "杭州西湖区");
        Backend.newUser(2);

        Activity splash = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        assertEquals("不同意", ((TextView) consent.findViewById(R.id.tv_disagree)).getText().toString());
        assertEquals("同意", ((TextView) consent.findViewById(R.id.tv_agree)).getText().toString());
        consent.findViewById(R.id.tv_agree).performClick();
        // Agreeing stores "1" under this key; the declining test expects the empty default
        // instead.
        assertEquals("1", PreferenceStore.Factory.initialize().getPref("agree_to_privacy_policy", ""));

        // A one-element array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        Intent[] next = {null};
        Backend.await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        assertEquals(null, main.getSupportActionBar()); // the screens draw their own title bars
        // If the wait fails, the `AssertionError` is replaced by one carrying every text on
        // screen, so the failure shows what the main screen held.
        try {
            Backend.await(() -> texts(main.getWindow().getDecorView()).contains("星河店长助理"));
        } catch (AssertionError e) {
            throw new AssertionError(texts(main.getWindow().getDecorView()));
        }
        String shown = texts(main.getWindow().getDecorView());
        assertTrue(shown, shown.contains("工作") && shown.contains("我的"));

        // the first-launch overlay takes every tap until it is closed: it shows itself and its close
        TextView close = main.findViewById(R.id.deleteImageView);
        // The close control is a `TextView` despite its id. Its parent must have a background and
        // its text must match, which checks that the overlay is drawn and labelled.
        assertTrue(((View) close.getParent()).getBackground() != null && "关闭".contentEquals(close.getText()));
        close.performClick();
        // After the click the view is gone from the hierarchy, so the lookup returns null.
        assertEquals(null, main.findViewById(R.id.deleteImageView));

        // the open tab's icon and word take the selected colour
        TabLayout tabs = (TabLayout) ((ViewGroup) main.findViewById(R.id.containerViewPager).getParent().getParent()).getChildAt(1);
        tabs.getTabAt(1).select();
        View work = tabs.getTabAt(0).getCustomView(), resumes = tabs.getTabAt(1).getCustomView();
        assertTrue(resumes.isSelected() && !work.isSelected());
        // Colours are compared rather than fixed values. Any two distinct colours pass, and the
        // test fails only if both tabs draw alike.
        assertNotEquals(((TextView) work.findViewById(R.id.textView)).getCurrentTextColor(),
                ((TextView) resumes.findViewById(R.id.textView)).getCurrentTextColor());
        // `getCurrent()` picks the state-dependent layer of each icon, which must be a
        // `GradientDrawable` or the cast fails.
        assertNotEquals(((GradientDrawable) ((ImageView) work.findViewById(R.id.imageView)).getDrawable().getCurrent()).getColor(),
                ((GradientDrawable) ((ImageView) resumes.findViewById(R.id.imageView)).getDrawable().getCurrent()).getColor());
    }

    /** With notifications off, the prompt sends the user to the settings; coming back goes on to the main screen. */
    @Test
    public void notificationsOffGoesOnToMainAfterSettings() {
        // Consent is stored beforehand so no privacy dialog appears, and the latest dialog is the
        // notification prompt.
        PreferenceStore.Factory.initialize().putPref("agree_to_privacy_policy", "1");
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        Activity splash = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        // Returns from the settings screen with RESULT_CANCELED. Startup must continue even though
        // nothing was confirmed there.
        shadowOf(splash).receiveResult(settings, Activity.RESULT_CANCELED, null);

        Intent[] next = {null};
        Backend.await(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
    }

    @Test
    public void resumesLinkOpensThatResume() {
        Account seeker = Backend.newUser(2);
        // Called so the server holds a resume for this seeker, which the next line reads by
        // account id.
        Backend.call(ApiRequest.INSTANCE.getApi().getBaseInfo());
        ResumeApi.Resume resume = server.resumes.resumes.get(seeker.id);
        resume.info.put("fullname", "林晓雨");
        PreferenceStore.Factory.initialize().putPref("agree_to_privacy_policy", "1");

        // A VIEW link whose query carries the resume id. Consent is already stored, so no dialog
        // blocks it.
        Activity splash = launch(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.portal.example/resumes?id=" + resume.id)));
        // The resume opens at once; Main follows once the splash's ad request is answered (either order).
        Intent[] started = new Intent[2];
        Backend.await(() -> {
            // Each round drains every intent started so far, sorting them by class, because the
            // two activities may start in either order across several rounds.
            for (Intent i; (i = shadowOf(splash).getNextStartedActivity()) != null; ) {
                String name = i.getComponent().getClassName();
                if (name.equals(ResumeDetailActivity.class.getName())) started[0] = i;
                if (name.equals(MainActivity.class.getName())) started[1] = i;
            }
            return started[0] != null && started[1] != null;
        });
        Intent opened = started[0];
        assertEquals(resume.id, opened.getIntExtra("id", 0));

        Activity detail = Robolectric.buildActivity(ResumeDetailActivity.class, opened).setup().get();
        TextView name = detail.findViewById(R.id.tv_name);
        // The detail page shows the name masked as its first character followed by two asterisks.
        Backend.await(() -> name.getText().toString().equals("林**"));
    }

    @Test
    public void homeSecondPageByTypeChecksEstimateBeforeAddingJob() {
        Backend.newUser(1);
        // Type 54 opens the job-management page. The assertions below expect its right button to
        // start a page of type 55 titled for adding a job.
        Activity page = Robolectric.buildActivity(HomeSecondActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), HomeSecondActivity.class)
                .putExtra("title", "职位管理").putExtra("type", 54)).setup().get();
        assertEquals("职位管理", ((TextView) page.findViewById(R.id.tv_bar_title)).getText().toString());
        // The click does not start the next page at once, which is why the result is awaited.
        page.findViewById(R.id.btn_right).performClick();

        Intent[] next = {null};
        Backend.await(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(55, next[0].getIntExtra("type", 0));
        assertEquals("添加职位", next[0].getStringExtra("title"));
    }

    /** Declining the privacy policy closes the splash: nothing else starts and nothing is stored. */
    @Test
    public void decliningPrivacyPolicyStopsStartup() {
        Activity splash = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        assertTrue(splash.isFinishing());
        // Advances the main looper's clock by five seconds so any delayed start or store would
        // have run before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        // The empty default is returned only if nothing was ever stored under the key.
        assertEquals("", PreferenceStore.Factory.initialize().getPref("agree_to_privacy_policy", ""));
    }

    /** The job page's add button asks the server first: a full plan shows its refusal, a VIP plan (setmeal 2) goes on. */
    @Test
    public void addingJobRefusedWhenPlanIsFullUnlessVip() {
        Account boss = Backend.newUser(1);
        CompanyApi.Company c = server.companies.addCompany("满额餐饮", "91330000MB" + boss.id);
        c.uid = boss.id;
        // A quota of one with the single job added below makes the plan full.
        c.jobQuota = 1;
        Calendar refreshed = Calendar.getInstance();
        refreshed.set(2024, Calendar.MAY, 1, 0, 30, 0);
        // The refresh time is stored in seconds, computed as milliseconds divided by 1000.
        server.companies.addJob(c, "收银员", "杭州上城区").put("refreshtime", refreshed.getTimeInMillis() / 1000);
        Activity page = Robolectric.buildActivity(HomeSecondActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), HomeSecondActivity.class)
                .putExtra("title", "职位管理").putExtra("type", 54)).setup().get();
        RecyclerView jobs = page.findViewById(R.id.contentRecyclerView);
        Backend.await(() -> jobs.getAdapter().getItemCount() > 0);
        // A refresh at 00:30 must show hour 00, with two spaces between the day and the time.
        assertEquals("更新：05-01  00:30:00", Backend.text(Backend.row(jobs, 0), R.id.tv_time)); // half past midnight, not 24:30
        page.findViewById(R.id.btn_right).performClick();
        Backend.await(() -> "发布职位数已达上限，请开通会员".equals(ShadowToast.getTextOfLatestToast()));
        // A refused add starts nothing.
        assertEquals(null, shadowOf(page).getNextStartedActivity());

        // Changed directly on the server's company record between clicks. The second click asks
        // the server again and now gets through.
        c.info.put("setmeal_id", 2);
        page.findViewById(R.id.btn_right).performClick();
        Intent[] next = {null};
        Backend.await(() -> (next[0] = shadowOf(page).getNextStartedActivity()) != null);
        assertEquals(55, next[0].getIntExtra("type", 0));
    }

    /** A later launch, the consent stored, starts analytics as the agreeing one did. */
    @Test
    public void laterLaunchWithConsentStoredStartsAnalytics() throws Exception {
        // Resets the SDK's private static flag so `isInit` reflects only this launch, not an
        // earlier test in the same JVM.
        Field started = UMConfigure.class.getDeclaredField("initialized");
        started.setAccessible(true);
        started.set(null, false);  // as a fresh process has it
        PreferenceStore.Factory.initialize().putPref("agree_to_privacy_policy", "1");
        launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        assertTrue(UMConfigure.isInit());
    }

    /** What the screens ask for at run time is declared: a phone refuses an undeclared permission at once. */
    @Test
    public void permissionsTheScreensAskForAreDeclared() throws Exception {
        Backend.newUser(2);
        Context app = RuntimeEnvironment.getApplication();
        // The permissions the manifest declares, as the package manager reports them.
        List<String> declared = Arrays.asList(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Activity map = Robolectric.buildActivity(SelectMapPositionActivity.class).setup().get();
        // The map screen requests during setup. If it requested nothing,
        // `getLastRequestedPermission` would return null and this line would throw
        // `NullPointerException`.
        List<String> asked = new ArrayList<>(Arrays.asList(shadowOf(map).getLastRequestedPermission().requestedPermissions));
        Activity video = Robolectric.buildActivity(VideoResumeEditActivity.class).setup().get();
        // The video screen requests only when its make-file view is clicked.
        video.findViewById(R.id.makeFileView).performClick();
        asked.addAll(Arrays.asList(shadowOf(video).getLastRequestedPermission().requestedPermissions));
        // The failure message lists everything asked for, so an undeclared entry can be found by
        // comparing it with the manifest.
        assertTrue(asked.toString(), declared.containsAll(asked));
    }
}
