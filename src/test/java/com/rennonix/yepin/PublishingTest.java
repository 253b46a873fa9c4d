/*
 * Walks the publishing screens in Robolectric against the shared stub server: recruitment posters,
 * a custom poster paid in coins, training listings with their fee dialog, and shop notices that
 * are posted, browsed, closed and edited. Each test makes its own user and, where needed, its own
 * company, so rows and records can be told apart by the account id. A test seeds the server,
 * builds the screen, clicks through the views and waits on Backend.await for asynchronous answers.
 * It then asserts both on what the views show and on the maps the server recorded. Backend.settle
 * runs after every test.
 */
package com.rennonix.yepin;

import static com.rennonix.yepin.Backend.type;
import static com.rennonix.yepin.Backend.row;
import static com.rennonix.yepin.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.bean.ImageItem;
import com.rennonix.yepin.ui.activity.FragmentGroupActivity;
import com.rennonix.yepin.ui.activity.SelectMapPositionActivity;
import com.rennonix.yepin.ui.activity.enterprise.jobtie.JobTieAddActivity;
import com.rennonix.yepin.ui.activity.enterprise.poster.CreateActivity;
import com.rennonix.yepin.ui.activity.enterprise.jobtie.JobTieEditActivity;
import com.rennonix.yepin.ui.activity.enterprise.jobtie.JobTieListFragment;
import com.rennonix.yepin.ui.activity.enterprise.jobtie.MyJobTieListFragment;
import com.rennonix.yepin.ui.activity.enterprise.train.TrainAddActivity;
import com.rennonix.yepin.ui.activity.enterprise.train.TrainListFragment;
import com.rennonix.yepin.ui.activity.enterprise.train.TrainPayDialog;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.Account;
import stubs.server.CompanyApi;
import stubs.server.StubServer;

/** The publishing area's jobs, each through its own screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PublishingTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Backend.server();
    }

    @After
    public void settle() {
        Backend.settle();
    }

    private static CompanyApi.Company companyOf(Account a) {
        // The second argument is built from the account id, e.g. id 7 gives "S7"; setting uid ties
        // the company to the account that is logged in.
        CompanyApi.Company c = server.companies.addCompany("椰聘超市", "S" + a.id);
        c.uid = a.id;
        return c;
    }

    private static Activity hosted(Class<?> fragment) {
        // FragmentGroupActivity takes the class name of the fragment to host from the "data"
        // extra; setup() brings the activity up to the resumed state.
        Intent intent = new Intent().putExtra("data", fragment.getName());
        return Robolectric.buildActivity(FragmentGroupActivity.class, intent).setup().get();
    }

    /** The row view at the position once the list has laid it out, or null. */
    private static Map<String, Object> last(List<Map<String, Object>> list) {
        // Returns the most recently added entry; an empty list throws IndexOutOfBoundsException.
        return list.get(list.size() - 1);
    }

    // ---- job 1: make a recruitment poster ----

    /** Picks the company's first job on the poster screen's first step and goes on. */
    private static Activity posterWithJobChosen(CompanyApi.Company c, String jobName) {
        // The job is added before the screen is built so that the screen's first load already
        // contains it.
        server.companies.addJob(c, jobName, "软件园二期");
        Activity create = Robolectric.buildActivity(CreateActivity.class).setup().get();
        RecyclerView jobs = create.findViewById(R.id.contentRecyclerView);
        Backend.await(() -> row(jobs, 0) != null);
        // the job's row is one row high on the screen; without wages or education it reads 面议 and 学历不限
        jobs.requestLayout();
        // Idling the main looper after requestLayout runs the pending layout pass, so the heights
        // read below are measured values rather than zero.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(jobs.getChildAt(0).getHeight() < jobs.getHeight());
        assertEquals("面议", text(jobs.getChildAt(0), R.id.wageTv));
        assertEquals("学历不限", text(jobs.getChildAt(0), R.id.educationTv));
        // Selecting the row first is what lets the next button go on to the template step.
        row(jobs, 0).performClick();
        create.findViewById(R.id.nextButton).performClick();
        Backend.await(() -> create.findViewById(R.id.customLayout) != null); // the template step
        return create;
    }

    @Test
    public void makesRecruitmentPosterAndSavesItToGallery() {
        CompanyApi.Company c = companyOf(Backend.newUser(1));
        // The server gets an advert before the screen opens, so the template step has a first row
        // to pick.
        server.publishing.addAdvert(8, "/poster/a.png", "", 2);
        Activity create = posterWithJobChosen(c, "海报专员");
        // After the step change the same id names the template list, so the list is looked up
        // again instead of reusing the job list.
        Backend.await(() -> create.findViewById(R.id.contentRecyclerView) != null
                && row(create.findViewById(R.id.contentRecyclerView), 0) != null);
        row(create.findViewById(R.id.contentRecyclerView), 0).performClick();
        // the template row leaves room for 自定义 and 下一步, and marks the template picked
        Backend.await(() -> create.findViewById(R.id.nextButton).getHeight() > 0 && create.findViewById(R.id.customLayout).getHeight() > 0);
        assertEquals("已选", text(row(create.findViewById(R.id.contentRecyclerView), 0), R.id.tvSelect));
        create.findViewById(R.id.nextButton).performClick();
        // The template is rendered once a text view inside it shows the company name; viewWithText
        // matches on a substring.
        Backend.await(() -> create.findViewById(R.id.templateView) != null
                && viewWithText(create.findViewById(R.id.templateView), "椰聘超市"));

        // A long press offers to save the poster, and the dialog's confirm button starts the save.
        create.findViewById(R.id.templateView).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alertConfirmTextView).performClick();
        // saved as a picture, handed to the media scanner for the gallery
        Backend.await(() -> !ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        File saved = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        // The file lands in a folder named Camera and is not empty.
        assertEquals("Camera", saved.getParentFile().getName());
        assertTrue(saved.length() > 0);
    }

    private static boolean viewWithText(View view, String text) {
        // Depth-first search that matches any TextView whose text contains the given string, not
        // only text that equals it.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (viewWithText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    // ---- job 2: order a custom poster ----

    @Test
    public void ordersCustomPosterPayingCoins() throws Exception {
        Account a = Backend.newUser(1);
        // The balance is kept as a string, so the charge is later checked by comparing strings.
        a.money = "30";
        CompanyApi.Company c = companyOf(a);
        Activity create = posterWithJobChosen(c, "定制岗位");
        create.findViewById(R.id.customLayout).performClick();
        // The prompt shows the fee that the server currently sets, so the check follows
        // customizeFee rather than a fixed number.
        Backend.await(() -> create.findViewById(R.id.promptTextView) != null
                && ((TextView) create.findViewById(R.id.promptTextView)).getText().toString().contains("椰豆" + server.publishing.customizeFee + "粒"));

        // The picker opens only once the company has loaded too (it loads beside the fee).
        Intent[] started = {null};
        Backend.await(() -> {
            create.findViewById(R.id.toSelectLayout).performClick();
            // Each poll clicks again and keeps the started intent in the array; the await passes
            // only once a click has actually started the picker.
            return (started[0] = shadowOf(create).getNextStartedActivity()) != null;
        });
        Intent pick = started[0];
        ImageItem image = new ImageItem();
        image.filePath = File.createTempFile("poster", ".png").getPath();
        // Delivers the picker's result under request code 1004, with a list holding one empty temp
        // image file.
        shadowOf(create).receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", new ArrayList<>(List.of(image))));
        create.findViewById(R.id.nextButton).performClick();
        // Going on raises a dialog, and its positive button confirms the payment.
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // The preview title shows that the paid step went through.
        Backend.await(() -> "海报预览".contentEquals(((TextView) create.findViewById(R.id.tv_bar_title)).getText()));
        // The fee comes off the balance, e.g. with a fee of 10 the balance "30" becomes "20".
        assertEquals(String.valueOf(30 - server.publishing.customizeFee), a.money);
        // A bill is recorded against this company's id.
        assertEquals(c.id, last(server.publishing.customizeBills).get("company_id"));
    }

    /** A custom poster costs coins: too few are refused by the server and the step stays; a VIP plan (setmeal 2) is not charged. */
    @Test
    public void customPosterRefusedForTooFewCoinsAndFreeOnVipPlan() throws Exception {
        Account a = Backend.newUser(1);
        // The balance is exactly one coin short of the fee, so the server refuses the charge.
        a.money = String.valueOf(server.publishing.customizeFee - 1);
        CompanyApi.Company c = companyOf(a);
        Activity create = posterWithJobChosen(c, "定制岗位");
        create.findViewById(R.id.customLayout).performClick();
        Backend.await(() -> create.findViewById(R.id.promptTextView) != null
                && ((TextView) create.findViewById(R.id.promptTextView)).getText().toString().contains("椰豆"));
        Intent[] started = {null};
        Backend.await(() -> {
            create.findViewById(R.id.toSelectLayout).performClick();
            return (started[0] = shadowOf(create).getNextStartedActivity()) != null;
        });
        ImageItem image = new ImageItem();
        image.filePath = File.createTempFile("poster", ".png").getPath();
        shadowOf(create).receiveResult(started[0], 1004, new Intent().putExtra("extra_result_items", new ArrayList<>(List.of(image))));
        create.findViewById(R.id.nextButton).performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Backend.await(() -> "椰豆不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the title is not the preview, so the screen stayed on the payment
        // step.
        assertFalse("海报预览".contentEquals(((TextView) create.findViewById(R.id.tv_bar_title)).getText()));

        // The company's map on the server is changed in place, so the retry below is answered on
        // the VIP plan.
        c.info.put("setmeal_id", 2);
        // The retry reuses the image already picked; no new pick or dialog is needed.
        create.findViewById(R.id.nextButton).performClick();
        Backend.await(() -> "海报预览".contentEquals(((TextView) create.findViewById(R.id.tv_bar_title)).getText()));
        assertEquals(String.valueOf(server.publishing.customizeFee - 1), a.money);
        // Neither a charge nor a bill: the balance is still one short of the fee and no bill
        // carries this company's id.
        assertTrue(server.publishing.customizeBills.stream().noneMatch(b -> b.get("company_id").equals(c.id)));
    }

    // ---- job 3: publish a training listing and pay its fee ----

    @Test
    public void publishesTrainingAndOpensItsFeeOrderUnpaid() {
        Account a = Backend.newUser(1);
        Activity add = Robolectric.buildActivity(TrainAddActivity.class).setup().get();
        assertEquals("提交", text(add, R.id.postTextView));
        type(add, R.id.companyNameEditText, "椰聘职业培训学校");
        type(add, R.id.contactEditText, "周老师");
        type(add, R.id.telephoneEditText, "0592-5556666");
        add.findViewById(R.id.postTextView).performClick();
        // Submitting the form opens the fee dialog once the server has stored the listing.
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof TrainPayDialog);
        TrainPayDialog pay = (TrainPayDialog) ShadowDialog.getLatestDialog();
        Map<String, Object> train = last(server.publishing.trains);
        assertEquals("椰聘职业培训学校", train.get("companyname"));
        assertEquals(a.id, train.get("uid"));
        // The fee is shown as "198.0".
        assertEquals("198.0", ((TextView) pay.findViewById(R.id.priceTextView)).getText().toString());
        GradientDrawable ali = (GradientDrawable) ((ImageView) pay.findViewById(R.id.aliPayImageView)).getDrawable();
        GradientDrawable wx = (GradientDrawable) ((ImageView) pay.findViewById(R.id.wxPayImageView)).getDrawable();
        // The two payment icons are filled with different colours.
        assertNotEquals(ali.getColor().getDefaultColor(), wx.getColor().getDefaultColor());

        // Counting the orders beforehand lets the await detect the new order.
        int orders = server.tasks.orders.size();
        pay.findViewById(R.id.aliPayImageView).performClick();
        Backend.await(() -> server.tasks.orders.size() > orders);
        Map<String, Object> order = server.tasks.orders.get(0);
        assertEquals(train.get("id"), order.get("train_id"));
        // compareTo ignores scale, so an amount stored as 198.00 still equals 198.
        assertEquals(0, new java.math.BigDecimal("198").compareTo((java.math.BigDecimal) order.get("amount")));
        // the order went to the pay module, whose billing stand-in answers unpaid (cancelled):
        // the order stays open, the fee dialog stays and no success page opens
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the progress shown while ordering
        // The order stays in its first state, "created", because no payment completed.
        assertEquals("created", order.get("status"));
        assertTrue(pay.isShowing());
        // No success screen was started from the form.
        assertEquals(null, shadowOf(add).getNextStartedActivity());
        ViewGroup close = pay.findViewById(R.id.closeLayout);
        assertNotNull(((ImageView) close.getChildAt(0)).getDrawable());
        // The close button dismisses the fee dialog.
        close.performClick();
        assertFalse(pay.isShowing());
    }

    // ---- job 4: browse training listings ----

    @Test
    public void browsesTrainingListings() {
        Account a = Backend.newUser(1);
        // The listing's name carries the account id, so the row can be told apart from other
        // tests' listings.
        server.publishing.addTrain(a, "椰聘厨师培训 " + a.id, "吴老师", "13800001234");
        Activity list = hosted(TrainListFragment.class);
        RecyclerView rows = list.findViewById(R.id.contentRecyclerView);
        Backend.await(() -> row(rows, 0) != null);
        assertEquals("椰聘厨师培训 " + a.id, text(row(rows, 0), R.id.companyNameTextView));
        // A new listing has no views yet.
        assertEquals("0 人浏览", text(row(rows, 0), R.id.readCountTextView));
        list.findViewById(R.id.addImageView).performClick();
        // The add button opens the training form.
        assertEquals(TrainAddActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- job 5: post a shop notice ----

    @Test
    public void postsShopNoticeWithPlaceFromMapPicker() {
        Account a = Backend.newUser(1);
        Activity add = Robolectric.buildActivity(JobTieAddActivity.class).setup().get();
        type(add, R.id.jobsNameEditText, "收银员");
        type(add, R.id.contentsEditText, "早班收银");
        type(add, R.id.contactEditText, "陈店长");
        type(add, R.id.mobileEditText, "13912340000");
        add.findViewById(R.id.locationTextView).performClick();
        // Tapping the location starts the map picker; its reply below carries the address,
        // longitude and latitude extras.
        Intent pick = shadowOf(add).getNextStartedActivity();
        assertEquals(SelectMapPositionActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address", "湖里区创新路1号")
                .putExtra("longitude", 118.18).putExtra("latitude", 24.49));
        add.findViewById(R.id.postTextView).performClick();
        // The form finishes once the server accepts the notice.
        Backend.await(add::isFinishing);
        Map<String, Object> notice = last(server.publishing.jobties);
        assertEquals("收银员", notice.get("jobs_name"));
        assertEquals("湖里区创新路1号", notice.get("address"));
        // Coordinates are compared as doubles within 1e-9.
        assertEquals(118.18, (double) notice.get("map_x"), 1e-9);
        assertEquals(a.id, notice.get("uid"));
        // The form reports RESULT_OK to the screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    /** The form refuses a short mobile before sending; a notice the server refuses keeps the form open. */
    @Test
    public void shopNoticeFormRefusesShortMobileAndStaysOpenWhenServerRefuses() {
        Backend.newUser(1);
        int before = server.publishing.jobties.size();
        Activity add = Robolectric.buildActivity(JobTieAddActivity.class).setup().get();
        type(add, R.id.jobsNameEditText, "理货员");
        // The contents are only spaces, which passes the form's own checks and is refused by the
        // server below.
        type(add, R.id.contentsEditText, "   ");
        type(add, R.id.contactEditText, "陈店长");
        // Seven digits, short of the 11 the form asks for.
        type(add, R.id.mobileEditText, "1391234");
        type(add, R.id.addressEditText, "湖里区创新路2号");
        add.findViewById(R.id.postTextView).performClick();
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        // No progress dialog appeared, so the form refused before sending anything.
        assertEquals(null, ShadowDialog.getLatestDialog());

        type(add, R.id.mobileEditText, "13912340000");
        add.findViewById(R.id.postTextView).performClick();
        Backend.await(() -> "请填写完整信息".equals(ShadowToast.getTextOfLatestToast()));
        // The progress dialog shown while sending has been dismissed.
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(add.isFinishing());
        // The server stored nothing, and the form stays open for another try.
        assertEquals(before, server.publishing.jobties.size());
    }

    // ---- job 6: browse shop notices, call or locate one ----

    @Test
    public void browsesShopNoticesAndCallsOrLocatesOne() {
        CompanyApi.Company c = companyOf(Backend.newUser(1));
        // The notice's job name carries the company id, so its row is unique.
        server.publishing.addJobtie(c, "理货员 " + c.id, "13911112222", "思明区中山路8号");
        Activity list = hosted(JobTieListFragment.class);
        RecyclerView rows = list.findViewById(R.id.contentRecyclerView);
        Backend.await(() -> row(rows, 0) != null);
        View first = row(rows, 0);
        assertEquals("理货员 " + c.id, text(first, R.id.jobNameTextView));
        // The address row puts a label before the stored address.
        assertEquals("店铺地址：思明区中山路8号", text(first, R.id.addressTextView));
        first.findViewById(R.id.callImageView).performClick();
        Intent dial = shadowOf(list).getNextStartedActivity();
        // The phone button opens the dialer with a tel: URI; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13911112222", dial.getDataString());
        first.findViewById(R.id.showMapTextView).performClick();
        // Showing the map opens a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- job 7: manage one's notices ----

    @Test
    public void closesAndEditsOwnShopNotice() {
        CompanyApi.Company c = companyOf(Backend.newUser(1));
        // addJobtie returns the server's own map, so changes made through the screens show up in
        // it.
        Map<String, Object> notice = server.publishing.addJobtie(c, "导购", "13933334444", "集美区1号");
        Activity mine = hosted(MyJobTieListFragment.class);
        RecyclerView rows = mine.findViewById(R.id.contentRecyclerView);
        Backend.await(() -> row(rows, 0) != null);
        CheckBox display = row(rows, 0).findViewById(R.id.displayCheckBox);
        assertTrue(display.isChecked());
        display.performClick();
        // Unchecking the box sets the notice's display flag to 0 on the server.
        Backend.await(() -> Integer.valueOf(0).equals(notice.get("display")));

        row(rows, 0).findViewById(R.id.editTextView).performClick();
        Intent editIntent = shadowOf(mine).getNextStartedActivity();
        // Robolectric only records started activities, so the edit screen is built from the intent
        // the list produced.
        Activity edit = Robolectric.buildActivity(JobTieEditActivity.class, editIntent).setup().get();
        assertEquals("导购", ((TextView) edit.findViewById(R.id.jobsNameEditText)).getText().toString());
        type(edit, R.id.contentsEditText, "周末导购，日结");
        edit.findViewById(R.id.postTextView).performClick();
        Backend.await(edit::isFinishing);
        assertEquals("周末导购，日结", notice.get("contents"));
        // Fields not touched by the edit keep their stored values.
        assertEquals("集美区1号", notice.get("address"));
    }
}
