/*
 * Launches the app's launcher activity under Robolectric and prints what it shows, against a
 * `StubServer` that holds one company with two jobs. The flow has three steps. First, the class
 * setup seeds the jobs. Next, the test resolves the launcher from the package manager and reports
 * it as the top task. It then builds that activity and clicks agree if a dialog is showing.
 * Finally, it polls for the activity started next and builds and prints that one too. `print`
 * flattens the visible text of a view tree to standard output; only the two decor views and the
 * dialog pass through it.
 */
package com.rennonix.yepin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import stubs.server.CompanyApi;
import stubs.server.StubServer;

/**
 * The start command (not a test): starts the server stand-in (holding one company's jobs) before the
 * app is created, launches the manifest's launcher activity as Android would, prints what the screen
 * shows, taps the consent's agree button and prints the main screen that follows.
 * Run after a build: mvn -q surefire:test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Each job is a mutable map returned by `addJob`. Wages are parsed from the row's strings into
     * Integers, so "4000" is stored as 4000. An education value is set beside them so the rows
     * carry every field a job list might read.
     */
    @BeforeClass
    public static void startServer() {
        StubServer server = Backend.server();
        CompanyApi.Company company = server.companies.addCompany("星河餐饮", "91330000MA00000001");
        for (String[] job : new String[][] {{"星河店长助理", "海口龙华区", "4000", "6000"}, {"收银员", "海口美兰区", "3000", "4500"}}) {
            java.util.Map<String, Object> j = server.companies.addJob(company, job[0], job[1]);
            j.put("minwage", Integer.parseInt(job[2]));
            j.put("maxwage", Integer.parseInt(job[3]));
            j.put("education_cn", "不限");
        }
    }

    @Test
    public void start() throws Exception {
        // Granted in the shadow application before any activity is built, so any startup check for
        // this permission finds it already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        // Takes the first resolved activity. If nothing answers MAIN/LAUNCHER for this package,
        // `get(0)` throws `IndexOutOfBoundsException` and the run stops here.
        String name = found.get(0).activityInfo.name;
        // The launcher leaves only while it is the top activity, as the system reports it.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), name);
        // Installs a one-task list whose top activity is the resolved launcher.
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        // `asSubclass` fails with `ClassCastException` if the resolved name is not an `Activity`.
        Class<? extends Activity> launcher = Class.forName(name).asSubclass(Activity.class);
        // The same MAIN/LAUNCHER intent, now made explicit with the class name. `setup()` takes
        // the activity through create, start and resume, then makes it visible.
        Activity activity = Robolectric.buildActivity(launcher, main.setClassName(
                RuntimeEnvironment.getApplication(), name)).setup().get();
        // Runs what startup posted to the main looper so that views and dialogs added later in the
        // same pass exist before printing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
        // `getLatestDialog` is null when no dialog was created. Agree is clicked only for a dialog
        // that is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
            dialog.findViewById(R.id.tv_agree).performClick();
        }
        Intent next = null;
        // Polls up to 100 times, 50 ms apart, which is about five seconds. The sleep lets
        // background threads finish, and `idle()` then runs their main-thread callbacks. The
        // condition assigns `next`, so the loop stops at the first started intent.
        for (int i = 0; i < 100 && (next = shadowOf(activity).getNextStartedActivity()) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With no started activity, the run ends after printing only the first screen.
        if (next == null) return;
        // Builds the started activity from the class named in its intent, with that intent's
        // extras.
        Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // A fixed 40 rounds of 50 ms, about two seconds, with no exit condition, so the new
        // screen's loads can land before printing.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("== " + shown.getClass().getSimpleName());
        print(shown.getWindow().getDecorView());
    }

    /**
     * Depth-first walk. A view that is INVISIBLE or GONE is skipped together with its whole
     * subtree. Empty texts are not printed, and buttons print their labels because `Button`
     * extends `TextView`.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
