/*
 * Drives a job seeker's resume screens under Robolectric against the server that Backend provides.
 * The checks read the server's stored resume as well as the views. Each test starts with
 * Backend.newUser and may seed fields through the API before it launches an activity. It then acts
 * on the activity's views, dialogs and popups and polls with Backend.await until the asynchronous
 * reply has been applied. The server is fetched once for the class, and Backend.settle runs after
 * each test. Picked files come from a small content provider, and its static name and file must be
 * set before a screen queries them.
 */
package com.rennonix.yepin;

import static com.rennonix.yepin.Backend.api;
import static com.rennonix.yepin.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.rennonix.yepin.bean.PhotoBean;
import com.rennonix.yepin.ui.activity.HomeSecondActivity;
import com.rennonix.yepin.ui.activity.user.EditLabelActivity;
import com.rennonix.yepin.ui.activity.user.EducationEditActivity;
import com.rennonix.yepin.ui.activity.user.FileResumeEditActivity;
import com.rennonix.yepin.ui.activity.user.OneResumeEditActivity;
import com.rennonix.yepin.ui.activity.user.PreviewResumeActivity;
import com.rennonix.yepin.ui.activity.user.ResumeManagerActivity;
import com.rennonix.yepin.ui.activity.user.VideoResumeEditActivity;
import com.rennonix.yepin.ui.adapter.user.EducationAdapter;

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
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.common.PreferenceStore;
import io.reactivex.plugins.RxJavaPlugins;
import stubs.server.Account;
import stubs.server.ResumeApi;
import stubs.server.StubServer;

/** The seeker's resume jobs, each through its own screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ResumeTest {
    /**
     * Shared by all tests in the class; set once in startServer and read through resumeOf, so
     * tests see the server's state directly rather than through the app.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // Runs once before any test, so every test's account and resume live in the same server
        // instance.
        server = Backend.server();
    }

    @After
    public void settle() {
        // Runs after each test, pass or fail, so work a test left pending does not spill into the
        // next one.
        Backend.settle();
    }

    /**
     * Looks the resume up by account id in the server's map; it is null until the server holds a
     * resume for that account, which is why several tests await a non-null result before acting.
     */
    private static ResumeApi.Resume resumeOf(Account a) {
        // Reads server.resumes.resumes, keyed by the account id.
        return server.resumes.resumes.get(a.id);
    }

    /**
     * Seeds resume fields through the same API call the screens use; the assertNotNull makes a
     * test fail at once if the seeding call returned nothing.
     */
    private static void save(Map<String, Object> fields) {
        assertNotNull(Backend.call(api().editResumeInfo(fields)));
    }

    // ---- job 1: manage the resume ----

    @Test
    public void managerShowsCompletenessAndHidesTheOnlineResume() {
        // Every test starts here; the screens then act for this account, and resumeOf(a) reads its
        // stored resume.
        Account a = Backend.newUser(2);
        Map<String, Object> fields = new HashMap<>();
        fields.put("display", 1);
        fields.put("fullname", "周明");
        save(fields);
        // setup() creates, starts, resumes and shows the activity, so its first load request is
        // already sent when this returns.
        Activity activity = Robolectric.buildActivity(ResumeManagerActivity.class).setup().get();
        // Waits only until the label has a number and percent sign, so the assertion below checks
        // the settled value and not a placeholder.
        Backend.await(() -> text(activity, R.id.completePercentTextView).matches("\\d+%"));
        // 2 / 15 is 13.3, and the screen shows 13%.
        assertEquals("13%", text(activity, R.id.completePercentTextView)); // 2 of 15 steps: name, telephone
        // The seeded display value of 1 shows as checked; the click then flips it, and the server
        // stores the value as the string "2".
        CheckBox online = activity.findViewById(R.id.onlineEnableCheckBox);
        assertTrue(online.isChecked());
        online.performClick();
        Backend.await(() -> resumeOf(a).get("display").equals("2"));
        // The box is unchecked after the server answers, so both the server and the view are
        // awaited rather than assumed to change together.
        Backend.await(() -> !online.isChecked());
    }

    // ---- job 2: the resume sections opened from the hub ----

    @Test
    public void specialitySectionIsEditedFromTheHub() {
        // The seeded technique must show in the input before the edit, or setText could be
        // overwritten when the load reply arrives.
        Account a = Backend.newUser(2);
        Map<String, Object> fields = new HashMap<>();
        fields.put("technique", "叉车");
        save(fields);
        // Opens the hub that lists the sections; the hub itself does not edit, it only starts the
        // section screen with its own type extra.
        Intent hubIntent = new Intent(RuntimeEnvironment.getApplication(), HomeSecondActivity.class)
                .putExtra("title", "在线简历").putExtra("type", 10);
        Activity hub = Robolectric.buildActivity(HomeSecondActivity.class, hubIntent).setup().get();
        hub.findViewById(R.id.mFL_technique).performClick();
        // Clicking a hub entry only records the started intent; the test launches that intent
        // itself to get the section screen.
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(13, intent.getIntExtra("type", 0));
        Activity activity = Robolectric.buildActivity(HomeSecondActivity.class, intent).setup().get();
        // The section screen loads the stored text asynchronously, so the edit waits until "叉车" is
        // shown.
        Backend.await(() -> "叉车".equals(text(activity, R.id.et_input)));
        ((EditText) activity.findViewById(R.id.et_input)).setText("熟练操作叉车、WMS系统");
        activity.findViewById(R.id.postTextView).performClick();
        // The screen finishes only after a save reply, so waiting for isFinishing also waits for
        // the server write checked below.
        Backend.await(activity::isFinishing);
        assertEquals("熟练操作叉车、WMS系统", resumeOf(a).get("technique"));
    }

    @Test
    public void contactSectionIsShownAndSaved() {
        // No fields are seeded, so the phone shown must come from the account's own mobile number.
        Account a = Backend.newUser(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeSecondActivity.class)
                .putExtra("title", "联系方式").putExtra("type", 8);
        Activity activity = Robolectric.buildActivity(HomeSecondActivity.class, intent).setup().get();
        // Waits for the account's mobile to appear, which shows the load reply has been applied
        // before the other fields are typed.
        Backend.await(() -> a.mobile.equals(text(activity, R.id.tv_phone)));
        ((EditText) activity.findViewById(R.id.et_weixin)).setText("zhou_wx");
        ((EditText) activity.findViewById(R.id.et_email)).setText("zhou@example.com");
        activity.findViewById(R.id.tv_submit).performClick();
        Backend.await(activity::isFinishing);
        assertEquals("zhou_wx", resumeOf(a).get("weixin"));
        assertEquals("zhou@example.com", resumeOf(a).get("email"));
    }

    @Test
    public void basicDataIsEditedFromTheHub() {
        // The birth year, month and day are seeded as separate fields and are shown together as
        // 1995-3-7.
        Account a = Backend.newUser(2);
        Map<String, Object> fields = new HashMap<>();
        fields.put("fullname", "周明");
        fields.put("sex", 1);
        fields.put("sex_cn", "女");
        fields.put("birthdate", 1995);
        fields.put("birthdatemonth", 3);
        fields.put("birthdateday", 7);
        save(fields);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeSecondActivity.class)
                .putExtra("title", "基本信息").putExtra("type", 2);
        Activity activity = Robolectric.buildActivity(HomeSecondActivity.class, intent).setup().get();
        Backend.await(() -> "周明".equals(text(activity, R.id.et_name)));
        assertEquals("1995-3-7", text(activity, R.id.tv_birthday));
        ((EditText) activity.findViewById(R.id.et_name)).setText("周明亮");
        // The sex row opens a dialog; clicking its tv_man view sets the shown value at once, with
        // no server call.
        activity.findViewById(R.id.mRL_sex).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_man).performClick();
        assertEquals("男", text(activity, R.id.tv_sex));
        // This row opens a picker dialog whose confirm button is found by its text, and confirming
        // it without scrolling stores the picker's first choice, 海南省/海口市.
        activity.findViewById(R.id.mRL_jiguan).performClick();
        ArrayList<View> confirm = new ArrayList<>();
        // findViewsWithText searches the whole dialog window, and the first match is taken.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        assertEquals("海南省/海口市", text(activity, R.id.tv_jiguan));
        ((EditText) activity.findViewById(R.id.et_height)).setText("175");
        activity.findViewById(R.id.tv_submit).performClick();
        Backend.await(activity::isFinishing);
        // The toast is read after the screen finishes, so it is the save's toast and not one from
        // loading.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("周明亮", resumeOf(a).get("fullname"));
        assertEquals("男", resumeOf(a).get("sex_cn"));
        assertEquals("175", resumeOf(a).get("height"));
        // The birth year was seeded and never edited; the check shows that saving other fields
        // keeps it and returns it as a string.
        assertEquals("1995", resumeOf(a).get("birthdate"));
        assertEquals("海南省/海口市", resumeOf(a).get("householdaddress"));
    }

    @Test
    public void jobIntentionIsEditedFromTheHub() {
        Account a = Backend.newUser(2);
        Map<String, Object> fields = new HashMap<>();
        // Seeds an intention with a job, a wage id and its label, so the intention screen opens
        // with these values filled in.
        fields.put("intention_jobs_id", "1.2.3");
        fields.put("intention_jobs", "会计");
        fields.put("wage", 14);
        fields.put("wage_cn", "3000以下");
        save(fields);
        Intent hubIntent = new Intent(RuntimeEnvironment.getApplication(), HomeSecondActivity.class)
                .putExtra("title", "在线简历").putExtra("type", 10);
        HomeSecondActivity hub = Robolectric.buildActivity(HomeSecondActivity.class, hubIntent).setup().get();
        // The intention screen's wage list needs these dictionaries in preferences, and calling
        // the loaders on the hub puts them there as the app's first screens would.
        hub.loadWage(); // the dictionaries the app loads on its first screens (BaseActivity)
        hub.loadGenreDistrict();
        // Both stored preferences must be non-empty before the intention screen opens, so it
        // starts with both dictionaries in place.
        Backend.await(() -> !PreferenceStore.Factory.initialize().getPref("wage", "").toString().isEmpty()
                && !PreferenceStore.Factory.initialize().getPref("genre_district", "").toString().isEmpty());
        hub.findViewById(R.id.mFL_intention).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(14, intent.getIntExtra("type", 0));
        Activity activity = Robolectric.buildActivity(HomeSecondActivity.class, intent).setup().get();
        Backend.await(() -> "会计".equals(text(activity, R.id.tv_job1)));
        assertEquals("3000以下", text(activity, R.id.tv_intention_wage));
        activity.findViewById(R.id.mRL_intention_wage).performClick();
        // The wage picker is a dialog holding a RecyclerView, and its rows exist only after it is
        // laid out, hence the await before clicking row 2.
        RecyclerView wages = ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerView);
        Backend.await(() -> wages.findViewHolderForAdapterPosition(2) != null);
        // The row at position 2 reads 5000-8000, and saving stores that row's own id, "16", not
        // its position in the list.
        wages.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("5000-8000", text(activity, R.id.tv_intention_wage));
        ((EditText) activity.findViewById(R.id.et_intention_welfare)).setText("五险一金");
        activity.findViewById(R.id.tv_submit).performClick();
        Backend.await(activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("5000-8000", resumeOf(a).get("wage_cn"));
        assertEquals("16", resumeOf(a).get("wage"));
        assertEquals("五险一金", resumeOf(a).get("intention_welfare"));
        assertEquals("会计", resumeOf(a).get("intention_jobs"));
    }

    @Test
    public void workExperienceIsAddedAndDeleted() {
        // Starts the section with no seeded work, so the checks below count exactly the one entry
        // added here.
        Account a = Backend.newUser(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeSecondActivity.class)
                .putExtra("title", "工作经历").putExtra("type", 11);
        Activity activity = Robolectric.buildActivity(HomeSecondActivity.class, intent).setup().get();
        // Waits both for the server resume and for the add button, which appears only once the
        // screen has drawn its list.
        Backend.await(() -> resumeOf(a) != null && activity.findViewById(R.id.iv_add) != null);
        activity.findViewById(R.id.iv_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.tv_start_date)).setText("2019-3-1"); // as the pickers write
        ((TextView) dialog.findViewById(R.id.tv_end_date)).setText("2021-6-30");
        ((TextView) dialog.findViewById(R.id.et_company_name)).setText("顺达物流");
        ((TextView) dialog.findViewById(R.id.et_jobs)).setText("调度员");
        dialog.findViewById(R.id.add).performClick();
        // One stored work entry and a visible delete icon together show that the add reached the
        // server and the list was redrawn.
        Backend.await(() -> resumeOf(a).works.size() == 1 && activity.findViewById(R.id.imgClose) != null);
        assertEquals("顺达物流", resumeOf(a).works.get(0).get("companyname"));
        assertTrue(text(activity, R.id.tvContent).contains("顺达物流"));
        activity.findViewById(R.id.imgClose).performClick();
        // After deleting, the list is empty on both sides: no stored works and no delete icon left
        // in the view tree.
        Backend.await(() -> resumeOf(a).works.isEmpty() && activity.findViewById(R.id.imgClose) == null);
        assertEquals(null, activity.findViewById(R.id.radio_first)); // none of the Jobs tab's controls
        // With no entries, the skip control starts the next section's screen, and its type extra
        // is what the assertion checks.
        activity.findViewById(R.id.skipTextView).performClick();
        assertEquals(12, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void trainingIsAddedAndDeleted() {
        Account a = Backend.newUser(2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeSecondActivity.class)
                .putExtra("title", "培训经历").putExtra("type", 12);
        Activity activity = Robolectric.buildActivity(HomeSecondActivity.class, intent).setup().get();
        // Same flow as the work section, with training fields: add through the dialog, see it
        // stored and listed, then delete it.
        Backend.await(() -> resumeOf(a) != null && activity.findViewById(R.id.iv_add) != null);
        activity.findViewById(R.id.iv_add).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.tv_start_date)).setText("2018-9-1"); // as the pickers write
        ((TextView) dialog.findViewById(R.id.tv_end_date)).setText("2018-12-20");
        ((TextView) dialog.findViewById(R.id.et_agency)).setText("蓝天职业培训学校");
        ((TextView) dialog.findViewById(R.id.et_course)).setText("叉车操作");
        dialog.findViewById(R.id.add).performClick();
        Backend.await(() -> resumeOf(a).trains.size() == 1 && activity.findViewById(R.id.imgClose) != null);
        assertEquals("叉车操作", resumeOf(a).trains.get(0).get("course"));
        assertTrue(text(activity, R.id.tvContent).contains("蓝天职业培训学校"));
        activity.findViewById(R.id.imgClose).performClick();
        Backend.await(() -> resumeOf(a).trains.isEmpty() && activity.findViewById(R.id.imgClose) == null);

        // a course stored with no days is edited and confirmed as it is: no day is stored
        Map<String, Object> course = new HashMap<>();
        // This course has years and months but no startday or endday keys, unlike what the add
        // dialog sends.
        course.put("startyear", "2017");
        course.put("startmonth", "3");
        course.put("endyear", "2017");
        course.put("endmonth", "7");
        course.put("agency", "蓝天职业培训学校");
        course.put("course", "电工");
        assertNotNull(Backend.call(api().editTrain(course)));
        // A new activity from the same intent loads the course just stored through the API.
        Activity again = Robolectric.buildActivity(HomeSecondActivity.class, intent).setup().get();
        Backend.await(() -> again.findViewById(R.id.imgEdit) != null);
        again.findViewById(R.id.imgEdit).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        // Confirms the edit dialog without touching its fields, which tests how the missing days
        // round-trip.
        edit.findViewById(R.id.tv_confirm).performClick();
        Backend.await(() -> !edit.isShowing());
        // Both day keys stay absent (null) after the edit, so confirming an unchanged dialog
        // writes no day at all.
        assertEquals(null, resumeOf(a).trains.get(0).get("startday"));
        assertEquals(null, resumeOf(a).trains.get(0).get("endday"));
    }

    @Test
    public void certificateIsShownAndDeleted() {
        Account a = Backend.newUser(2);
        // Seeds a certificate with an image path, so the screen shows a filled tile that has a
        // delete control.
        Map<String, Object> cert = new HashMap<>();
        cert.put("name", "叉车证");
        cert.put("images", "/uploads/forklift.jpg");
        cert.put("year", "2020");
        cert.put("month", "5");
        assertNotNull(Backend.call(api().editCertificate(cert)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeSecondActivity.class)
                .putExtra("title", "证件管理").putExtra("type", 15);
        Activity activity = Robolectric.buildActivity(HomeSecondActivity.class, intent).setup().get();
        // The delete view can exist before it is shown, so the wait checks that it is both present
        // and VISIBLE.
        Backend.await(() -> activity.findViewById(R.id.delete) != null
                && activity.findViewById(R.id.delete).getVisibility() == android.view.View.VISIBLE);
        activity.findViewById(R.id.delete).performClick();
        // Deleting empties the stored certificates and hides the delete control, so both are
        // awaited together.
        Backend.await(() -> resumeOf(a).certificates.isEmpty()
                && activity.findViewById(R.id.delete).getVisibility() != android.view.View.VISIBLE);
    }

    @Test
    public void educationIsAddedAndDeleted() {
        Account a = Backend.newUser(2);
        // This screen has no intent extras; it works on the account's education list directly.
        Activity activity = Robolectric.buildActivity(EducationEditActivity.class).setup().get();
        activity.findViewById(R.id.addTextView).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_education).performClick();
        // Tapping the education field opens a second dialog, so the test waits until the latest
        // dialog is no longer the add dialog.
        Backend.await(() -> ShadowDialog.getLatestDialog() != dialog);
        Dialog picker = ShadowDialog.getLatestDialog();
        // first finds the picker inside the dialog's window; setting value 4 and confirming writes
        // 本科 back into the add dialog.
        first(picker.getWindow().getDecorView(), NumberPicker.class).setValue(4);
        ArrayList<View> confirm = new ArrayList<>();
        picker.getWindow().getDecorView().findViewsWithText(confirm, "确定", View.FIND_VIEWS_WITH_TEXT);
        confirm.get(0).performClick();
        assertEquals("本科", ((TextView) dialog.findViewById(R.id.tv_education)).getText().toString());
        ((TextView) dialog.findViewById(R.id.tv_start_time)).setText("2014-9"); // as the pickers write
        ((TextView) dialog.findViewById(R.id.tv_end_time)).setText("2018-6");
        ((EditText) dialog.findViewById(R.id.et_school)).setText("厦门大学");
        ((EditText) dialog.findViewById(R.id.et_specialty)).setText("物流管理");
        dialog.findViewById(R.id.tv_save).performClick();
        // The list's adapter holds the rows the screen shows; its data size is checked along with
        // the server's list.
        RecyclerView list = activity.findViewById(R.id.contentRecyclerView);
        EducationAdapter rows = (EducationAdapter) list.getAdapter();
        // The row's view holder exists only after layout, so position 0 is awaited before its
        // views are read.
        Backend.await(() -> rows.getData().size() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("本科", resumeOf(a).educations.get(0).get("education_cn"));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The row text joins school and specialty with two spaces.
        assertTrue(((TextView) row.findViewById(R.id.infoTv)).getText().toString().contains("厦门大学  物流管理"));
        row.findViewById(R.id.deleteIv).performClick();
        // Deleting from the row removes the entry from both the server and the adapter data.
        Backend.await(() -> resumeOf(a).educations.isEmpty() && rows.getData().isEmpty());
    }

    // ---- job 3: the one-line intro ----

    @Test
    public void oneLineIntroIsSaved() {
        Account a = Backend.newUser(2);
        Activity activity = Robolectric.buildActivity(OneResumeEditActivity.class).setup().get();
        // The resume must exist on the server before the intro is typed, so the save below has
        // something to update.
        Backend.await(() -> resumeOf(a) != null);
        ((EditText) activity.findViewById(R.id.et_input)).setText("踏实肯干，三年仓储经验");
        activity.findViewById(R.id.tv_submit).performClick();
        Backend.await(activity::isFinishing);
        assertEquals("踏实肯干，三年仓储经验", resumeOf(a).get("oneresume"));
    }

    // ---- job 4: upload, rename and remove the attachment resume ----

    /** Opens the screen's "more" menu, picks its rename item and confirms the new base name. */
    private static void rename(Activity activity, int renameItem, String oldBase, String newBase) {
        // The more icon opens a popup window, not a dialog, so the rename item is found through
        // the latest popup's content view.
        activity.findViewById(R.id.moreImageView).performClick();
        menuItem(renameItem).performClick();
        // The rename item opens an AlertDialog whose only input is found by searching its window
        // for the first EditText.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = first(dialog.getWindow().getDecorView(), EditText.class);
        // The dialog offers the name without its extension, and the screen adds the extension back
        // on save: "zhou_cv" renamed to "周明简历" is stored as "周明简历.pdf".
        assertEquals(oldBase, name.getText().toString());
        name.setText(newBase);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** An item of the latest popup menu. */
    private static View menuItem(int id) {
        // Reads the popup the application shadow last saw, so it must be called right after the
        // click that opened that popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /**
     * Depth-first, pre-order search: the view itself is checked before its children, children are
     * visited in index order, and null is returned when no view of the type is found.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A document provider naming the picked file and opening it, as a file manager app would offer it. */
    public static class Documents extends ContentProvider {
        /**
         * Static, so the instance Robolectric creates for the authority reads the values
         * document() set; a second call to document() replaces them for later queries.
         */
        static String name;
        static File file;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // One column, "_display_name", which is the value of OpenableColumns.DISPLAY_NAME, so
            // a screen that asks for the display name gets the picked name whatever projection it
            // passes.
            MatrixCursor cursor = new MatrixCursor(new String[] {"_display_name"});
            cursor.addRow(new Object[] {name});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the temp file read-only whatever mode is asked for; a missing file fails here
            // with FileNotFoundException.
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * The remaining operations are not used by these screens and return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Offers a document with the name and content; returns its uri. */
    private static Uri document(String name, String content) throws IOException {
        Documents.name = name;
        // The name is passed as the temp file's suffix, so the file on disk ends with the picked
        // name and extension.
        Documents.file = File.createTempFile("picked", name);
        Files.write(Documents.file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        // Registers the provider under the authority used in the uri below; the screen resolves
        // the uri through this registration.
        Robolectric.setupContentProvider(Documents.class, "com.example.documents");
        // The last path segment repeats the name, but the shown name comes from the cursor, not
        // the uri.
        return Uri.parse("content://com.example.documents/" + name);
    }

    @Test
    public void attachmentResumeIsUploadedRenamedAndRemoved() throws IOException {
        Account a = Backend.newUser(2);
        // The content starts like a PDF but only its name and bytes reach the server; nothing here
        // parses it.
        Uri uri = document("zhou_cv.pdf", "%PDF-1.4 resume of Zhou");
        FileResumeEditActivity activity = Robolectric.buildActivity(FileResumeEditActivity.class).setup().get();
        activity.findViewById(R.id.selectFileView).performClick();
        // The permission answer is delivered by hand with request code 1, which lets the screen go
        // on to start the file picker.
        activity.onRequestPermissionsResult(1, new String[] {"android.permission.READ_EXTERNAL_STORAGE"},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // The picker is started for a result, so the test answers it through receiveResult with
        // the document uri.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(uri));
        Backend.await(() -> "zhou_cv.pdf".equals(text(activity, R.id.nameTextView)));
        assertEquals("zhou_cv.pdf", resumeOf(a).get("word_resume_title"));
        // The server stores a path that ends with the uploaded file's name, so only the suffix is
        // checked.
        assertTrue(resumeOf(a).get("word_resume").endsWith("/zhou_cv.pdf"));
        rename(activity, R.id.renameFromPopupView, "zhou_cv", "周明简历");
        Backend.await(() -> "周明简历.pdf".equals(text(activity, R.id.nameTextView)));
        assertEquals("周明简历.pdf", resumeOf(a).get("word_resume_title"));
        activity.findViewById(R.id.moreImageView).performClick();
        // This popup item clears the attachment: the file view goes GONE and both stored fields
        // become empty strings.
        menuItem(R.id.backToOnlineResumeView).performClick();
        Backend.await(() -> activity.findViewById(R.id.resumeView).getVisibility() == View.GONE);
        assertEquals("", resumeOf(a).get("word_resume"));
        assertEquals("", resumeOf(a).get("word_resume_title"));

        // a photo of the resume named .jpeg, which the picker offers, is uploaded too and shows the picture icon
        activity.findViewById(R.id.selectFileView).performClick();
        // A second upload on the same screen goes through the same permission and picker steps as
        // the first.
        activity.onRequestPermissionsResult(1, new String[] {"android.permission.READ_EXTERNAL_STORAGE"},
                new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(document("zhou_cv.jpeg", "JFIF photo of the resume")));
        Backend.await(() -> "zhou_cv.jpeg".equals(text(activity, R.id.nameTextView)));
        assertEquals("zhou_cv.jpeg", resumeOf(a).get("word_resume_title"));
        ImageView icon = activity.findViewById(R.id.fileTypeImageView);
        // The icon is chosen from the name's extension, and a .jpeg name gets the file_resume_jpg
        // drawable.
        assertEquals(R.drawable.file_resume_jpg, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    // ---- job 5: pick, upload, rename and remove the video resume ----

    @Test
    public void videoResumeIsPickedUploadedRenamedAndRemoved() throws IOException {
        Account a = Backend.newUser(2);
        Uri uri = document("intro.mp4", "video of Zhou");
        VideoResumeEditActivity activity = Robolectric.buildActivity(VideoResumeEditActivity.class).setup().get();
        activity.findViewById(R.id.selectFileView).performClick();
        activity.onRequestPermissionsResult(1, new String[] {"android.permission.READ_EXTERNAL_STORAGE"},
                new int[] {PackageManager.PERMISSION_GRANTED});
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("video/*", picker.getType());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(uri));
        Backend.await(() -> "intro.mp4".equals(text(activity, R.id.nameTextView)));
        assertEquals("intro.mp4", resumeOf(a).get("videotitle"));
        assertTrue(resumeOf(a).get("videoresume").endsWith("/intro.mp4"));
        // The video screen's popup uses a different rename item id, and renaming keeps the .mp4
        // extension as the attachment screen does.
        rename(activity, R.id.rename, "intro", "自我介绍");
        Backend.await(() -> "自我介绍.mp4".equals(text(activity, R.id.nameTextView)));
        assertEquals("自我介绍.mp4", resumeOf(a).get("videotitle"));
        activity.findViewById(R.id.moreImageView).performClick();
        // This item removes the video: the view goes GONE and both stored video fields become
        // empty strings.
        menuItem(R.id.deleteImageView).performClick();
        Backend.await(() -> activity.findViewById(R.id.resumeView).getVisibility() == View.GONE);
        assertEquals("", resumeOf(a).get("videoresume"));
        assertEquals("", resumeOf(a).get("videotitle"));
    }

    // ---- job 6: preview one's own resume and share it ----

    @Test
    public void previewShowsTheResumeAndSharesItAsAPicture() {
        // Seeds a name and one work entry so the preview has both to show, and no education.
        Account a = Backend.newUser(2);
        Map<String, Object> fields = new HashMap<>();
        fields.put("fullname", "吴婷");
        save(fields);
        Map<String, Object> work = new HashMap<>();
        work.put("companyname", "顺达物流");
        work.put("jobs", "调度员");
        work.put("startyear", "2019");
        work.put("startmonth", "7");
        work.put("endyear", "2021");
        work.put("endmonth", "3");
        assertNotNull(Backend.call(api().editWork(work)));
        Activity manager = Robolectric.buildActivity(ResumeManagerActivity.class).setup().get();
        // Waits for the manager's first load so its preview control acts on a loaded screen.
        Backend.await(() -> text(manager, R.id.completePercentTextView).matches("\\d+%"));
        manager.findViewById(R.id.right_oparetor).performClick();
        Intent intent = shadowOf(manager).getNextStartedActivity();
        Activity preview = Robolectric.buildActivity(PreviewResumeActivity.class, intent).setup().get();
        Backend.await(() -> "吴婷".equals(text(preview, R.id.tv_name)));
        assertEquals("顺达物流", text(preview, R.id.tv_company));
        // Start and end year and month are shown as 年 and 月 joined by a dash: 2019, 7, 2021 and 3
        // give 2019年7月-2021年3月.
        assertEquals("2019年7月-2021年3月", text(preview, R.id.tv_start_end));
        assertEquals(View.GONE, preview.findViewById(R.id.ly_education).getVisibility()); // no education yet
        assertEquals(View.VISIBLE, preview.findViewById(R.id.tv_education_s).getVisibility());
        preview.findViewById(R.id.iv_more).performClick();
        // The share needs write permission; as with the pickers, the grant is delivered by hand
        // with request code 1.
        preview.onRequestPermissionsResult(1, new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // A one-element array lets the lambda keep the chooser it found across polls.
        Intent[] chooser = {null};
        Backend.await(() -> {
            // Each poll takes the next started activity, skipping any that are not choosers, until
            // a chooser appears.
            Intent started = shadowOf(preview).getNextStartedActivity();
            if (started != null && Intent.ACTION_CHOOSER.equals(started.getAction())) chooser[0] = started;
            return chooser[0] != null;
        });
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());

        // Without visible() the activity gets no window frame, and it has sent its load request
        // but has no answer yet.
        org.robolectric.android.controller.ActivityController<PreviewResumeActivity> left =
                Robolectric.buildActivity(PreviewResumeActivity.class, intent).create().start().resume(); // no frame: nothing answered yet
        List<Throwable> uncaught = new ArrayList<>();
        // Errors with no subscriber left to receive them go to this handler, so the list shows
        // whether leaving early drops a reply into it.
        RxJavaPlugins.setErrorHandler(uncaught::add); // on a phone, what lands here ends the app
        try {
            // Destroying the activity before the reply, then settling, makes the late reply arrive
            // for a screen that is gone.
            left.pause().stop().destroy(); // opened again and left before the resume answers
            Backend.settle();
        } finally {
            // Resetting in finally restores the default handler even if the teardown throws, so
            // later tests are not affected.
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals(List.of(), uncaught);
    }

    // ---- job 7: personal tags ----

    @Test
    public void personalTagsAreShownAndSaved() {
        Account a = Backend.newUser(2);
        Map<String, Object> fields = new HashMap<>();
        fields.put("speciality", "叉车");
        save(fields);
        Activity activity = Robolectric.buildActivity(EditLabelActivity.class).setup().get();
        Backend.await(() -> "叉车".equals(text(activity, R.id.specialityEditText)));
        ((EditText) activity.findViewById(R.id.amateurEditText)).setText("跑步");
        ((EditText) activity.findViewById(R.id.characterEditView)).setText("细心");
        activity.findViewById(R.id.saveTextView).performClick();
        Backend.await(activity::isFinishing);
        assertEquals("跑步", resumeOf(a).get("amateur"));
        assertEquals("细心", resumeOf(a).get("character"));
        assertEquals("叉车", resumeOf(a).get("speciality"));
    }

    /** The resume manager's online entry reads 在线简历 and takes room; it opens the hub, whose 工作经历 entry opens that section. */
    @Test
    public void resumeEntriesCarryTheirWordsAndOpenTheirEditors() {
        // No account variable is kept, since this test checks only entries, labels and the intents
        // they start.
        Backend.newUser(2);
        Activity manager = Robolectric.buildActivity(ResumeManagerActivity.class).setup().get();
        Backend.await(() -> text(manager, R.id.completePercentTextView).matches("\\d+%"));
        ViewGroup online = manager.findViewById(R.id.onlineItemView);
        assertEquals("在线简历", ((TextView) online.getChildAt(0)).getText().toString());
        // A zero height would mean the entry takes no room; waiting for a positive height checks
        // that it was laid out with room.
        Backend.await(() -> online.getHeight() > 0);
        online.performClick();

        Intent intent = shadowOf(manager).getNextStartedActivity();
        Activity hub = Robolectric.buildActivity(HomeSecondActivity.class, intent).setup().get();
        ViewGroup work = hub.findViewById(R.id.mFL_work);
        assertEquals("工作经历", ((TextView) work.getChildAt(0)).getText().toString());
        Backend.await(() -> work.getHeight() > 0);
        work.performClick();
        // The hub passes the entry's title as the "title" extra, which is what the section screen
        // shows.
        assertEquals("工作经历", shadowOf(hub).getNextStartedActivity().getStringExtra("title"));
    }

    // ---- job 8: certificates, a new one and an edit ----

    /** Taps the grid's tile at the position and answers the picker with a new picture file. */
    private static void pickPicture(Activity activity, RecyclerView grid, int position) throws Exception {
        // Backend.row gives the tile's view at that position; tapping it starts the image picker.
        Backend.row(grid, position).performClick();
        ImageItem picture = new ImageItem();
        // Only the path of a new empty temp file is sent; the screen treats it as the picked
        // picture.
        picture.filePath = File.createTempFile("cert", ".png").getPath();
        // The picker's answer is a list of ImageItem under "extra_result_items", with 1004 passed
        // as the result code.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 1004,
                new Intent().putExtra("extra_result_items", new ArrayList<>(List.of(picture))));
    }

    /** Names the certificate in the dialog the picture opened, saves it and waits for the answer. */
    private static void saveCertificate(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        // Counting toasts before the click lets the wait below trigger only on a new toast from
        // this save, not an earlier one.
        int toasts = ShadowToast.shownToastCount();
        dialog.findViewById(R.id.tv_confirm).performClick();
        Backend.await(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void certificateIsAddedThenAnotherEdited() throws Exception {
        Account a = Backend.newUser(2);
        // Seeds two certificates, so the grid holds their two tiles plus the add tile, three in
        // all.
        for (String name : new String[] {"叉车证", "电工证"}) {
            Map<String, Object> cert = new HashMap<>();
            cert.put("name", name);
            cert.put("images", "/uploads/" + name + ".jpg");
            assertNotNull(Backend.call(api().editCertificate(cert)));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeSecondActivity.class)
                .putExtra("title", "证件管理").putExtra("type", 15);
        Activity activity = Robolectric.buildActivity(HomeSecondActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.mRecyclerView);
        BaseQuickAdapter<PhotoBean, ?> tiles = (BaseQuickAdapter<PhotoBean, ?>) grid.getAdapter();
        Backend.await(() -> tiles.getData().size() == 3);

        // Position 2 is the add tile, after the two stored certificates, so this creates a third
        // certificate.
        pickPicture(activity, grid, 2);
        saveCertificate("焊工证");
        // The new certificate is stored third, after the two seeded ones.
        assertEquals(3, resumeOf(a).certificates.size());
        assertEquals("焊工证", resumeOf(a).certificates.get(2).get("name"));

        // Position 0 is the first stored certificate, so this save edits it in place rather than
        // adding one.
        pickPicture(activity, grid, 0);
        saveCertificate("叉车证（新）");
        // The edit renames the first certificate and leaves the second unchanged.
        assertEquals("叉车证（新）", resumeOf(a).certificates.get(0).get("name"));
        assertEquals("电工证", resumeOf(a).certificates.get(1).get("name"));
        // However many certificates there are, the grid keeps exactly one tile whose images value
        // is "add".
        assertEquals(1, tiles.getData().stream().filter(p -> "add".equals(p.getImages())).count());
    }
}
