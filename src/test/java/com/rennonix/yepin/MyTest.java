/*
 * Drives the My area's screens under Robolectric against a shared stub server. Each test seeds an
 * account, and where needed a company, wallet, service, log or order, through Backend and the
 * server's APIs, then builds the real activity or fragment. It waits with Backend.await until the
 * screen reflects that data before asserting on views, on records the screen wrote back to the
 * server and on started intents. Navigation is checked through the shadow activity's queued
 * intent, so the target screen is never actually launched.
 */
package com.rennonix.yepin;

import static com.rennonix.yepin.Backend.companyOf;
import static com.rennonix.yepin.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennonix.yepin.bean.MoneyLogBean;
import com.rennonix.yepin.ui.fragment.MoneyLogFragment;
import com.rennonix.yepin.ui.fragment.MoneyOrderFragment;
import com.rennonix.yepin.ui.activity.ConversationListActivity;
import com.rennonix.yepin.ui.activity.FragmentGroupActivity;
import com.rennonix.yepin.ui.activity.LicenceActivity;
import com.rennonix.yepin.ui.activity.PreviewPicturesActivity;
import com.rennonix.yepin.ui.activity.WebViewActivity;
import com.rennonix.yepin.ui.activity.enterprise.vip.EnterpriseUpgradeVipActivity;
import com.rennonix.yepin.ui.activity.enterprise.vip.EnterpriseUpgradeVipCorporateTransferActivity;
import com.rennonix.yepin.ui.activity.enterprise.vip.EnterpriseUpgradeVipResultActivity;
import com.rennonix.yepin.ui.activity.user.ResumeManagerActivity;
import com.rennonix.yepin.ui.fragment.my.MyFragment;
import com.lzy.imagepicker.bean.ImageItem;
import com.tencent.imsdk.v2.IMCloud;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.rennonix.yepin.ui.fragment.my.info.NewUserInformationActivity;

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
import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import stubs.server.Account;
import stubs.server.CompanyApi;
import stubs.server.MyApi;
import stubs.server.StubServer;

/** The My area's jobs, each through its own screen against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyTest {
    /**
     * Set once before any test runs, then used to seed data and to check what the screens sent
     * back.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // One server serves the whole class, so each test creates its own account rather than
        // relying on an empty server.
        server = Backend.server();
    }

    @After
    public void settle() {
        // JUnit runs this after every test, whether it passed or failed, so Backend can settle
        // leftover work before the next test starts.
        Backend.settle();
    }

    // ---- job 1: one's account on the My tab ----

    @Test
    @SuppressWarnings("unchecked")
    public void myTabShowsAccountAndOpensChosenService() {
        Account a = Backend.newUser(1);
        // Called only for its side effect of giving the user a company; the return value is not
        // needed here.
        companyOf(a);
        // Coins are stored as a decimal string and the tab rounds them to a whole number, so 12.6
        // is expected as 13 below.
        a.money = "12.6";
        // The task wallet balance is shown with two decimals, so 30.5 is expected as 30.50.
        server.tasks.wallets.put(a.id, new BigDecimal("30.5"));
        // addServiceGroup returns the group map, whose child list holds the new service at index
        // 0; that map is edited in place to set its keywords.
        Map<String, Object> online = ((List<Map<String, Object>>) server.companies
                .addServiceGroup("常用", "在线沟通").get("child")).get(0);
        // The keyword is what the shortcut uses to choose its target, and the click at the end
        // expects the conversation list.
        online.put("keywords", "personal_online");
        // Listing just this one id as the user's personal service is why exactly one shortcut is
        // expected.
        server.companies.personalServices.put(a.id, new ArrayList<>(List.of((Integer) online.get("id"))));
        MyFragment my = myTab();
        Activity host = my.requireActivity();
        // Profile and services load asynchronously, so each step polls. The adapter count and the
        // laid-out child count are checked separately, because data can arrive before the
        // RecyclerView has laid out its row.
        Backend.await(() -> a.nickname.equals(my.binding.tvName.getText().toString()));
        Backend.await(() -> my.shortcutAdapter.getItemCount() == 1);
        Backend.await(() -> my.binding.rvShortcut.getChildCount() == 1);
        // signIn returns the user's chat id, which is the recipient of the message sent below.
        String id = ChatTest.signIn(a); // a message for the user lights the online-chat item's unread badge
        // A supplier re-reads the row on every call, so each check sees the view currently bound
        // rather than one captured before a rebind.
        Supplier<View> badge = () -> ((ViewGroup) ((ViewGroup) my.binding.rvShortcut.getChildAt(0)).getChildAt(0)).getChildAt(2);
        // The badge is hidden before any message arrives, which shows that the later visibility
        // comes from the send.
        assertFalse(badge.get().isShown());
        IMCloud.get().send("admin", id, "您的职位有新的投递", null);
        Backend.await(() -> badge.get().isShown());
        assertEquals("13", my.binding.tvRmbValue.getText().toString());
        assertEquals("30.50", my.binding.tvBalanceValue.getText().toString());
        ((ViewGroup) my.binding.rvShortcut.getChildAt(0)).getChildAt(0).performClick();
        // getNextStartedActivity takes the intent queued by the click, so this checks the target
        // without starting it.
        assertEquals(ConversationListActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void myTabShowsSeekerInfoAndPersonalServices() {
        // No companyOf call here, so this user has no company, which the menu check below relies
        // on.
        Account a = Backend.newUser(2);
        Map<String, Object> resume = ((List<Map<String, Object>>) server.companies
                .addServiceGroup("求职", "简历管理").get("child")).get(0);
        resume.put("keywords", "personal_resumemanage");
        server.companies.personalServices.put(a.id, new ArrayList<>(List.of((Integer) resume.get("id"))));
        MyFragment my = myTab();
        Backend.await(() -> a.nickname.equals(my.binding.tvName.getText().toString())
                && my.binding.menuLayout.getVisibility() == View.GONE); // no company: no enterprise menu
        Backend.await(() -> my.binding.rvShortcut.getChildCount() == 1);
        // The list is shown even without a company, because personal services do not depend on
        // one.
        assertTrue(my.binding.rvShortcut.isShown());
        ((ViewGroup) my.binding.rvShortcut.getChildAt(0)).getChildAt(0).performClick();
        assertEquals(ResumeManagerActivity.class.getName(),
                shadowOf(my.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myTabSetsCurrentStatusAndUploadsAvatar() throws Exception {
        Account a = Backend.newUser(2);
        MyFragment my = myTab();
        Backend.await(() -> a.nickname.equals(my.binding.tvName.getText().toString()));
        // Tapping the status opens a dialog. The wait confirms that the latest dialog is the
        // status picker, not some other alert.
        my.binding.tvStatus.performClick();
        Backend.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.statusRecyclerView) != null);
        RecyclerView statuses = ShadowDialog.getLatestDialog().findViewById(R.id.statusRecyclerView);
        // Position 1 is the second status; its row must be attached before it can be clicked.
        Backend.await(() -> statuses.findViewHolderForAdapterPosition(1) != null);
        statuses.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The choice is saved to the server's resume record. Both the saved code and its text are
        // checked, and the tab label must then show the same text.
        Backend.await(() -> server.resumes.resumes.containsKey(a.id)
                && "在职-月内到岗".equals(server.resumes.resumes.get(a.id).info.get("current_cn")));
        assertEquals("22", server.resumes.resumes.get(a.id).info.get("current"));
        assertEquals("在职-月内到岗", my.binding.tvStatus.getText().toString());

        // A real 4x4 PNG is written to app storage so that the upload has a readable file to send.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        my.binding.ivAvatar.performClick();
        // The avatar tap opens the image picker. Its result is then fed back by hand with the
        // picker's result extra, as the picker itself would return it.
        Intent pick = shadowOf(my.requireActivity()).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        ImageItem chosen = new ImageItem();
        chosen.filePath = picture.getAbsolutePath();
        shadowOf(my.requireActivity()).receiveResult(pick, 1004,
                new Intent().putExtra("extra_result_items", new ArrayList<>(List.of(chosen))));
        // The upload is done once the account's avatar ends with the file name, and it must equal
        // the last upload URL the server recorded.
        Backend.await(() -> a.avatar.endsWith("/me.png"));
        assertEquals(server.resumes.uploads.get(server.resumes.uploads.size() - 1), a.avatar);
        // The view model keeps the local path of the picked file, not the uploaded URL.
        assertEquals(picture.getAbsolutePath(), my.viewModel.fileField.get());
    }

    @Test
    public void myTabShowsVipBadgeOfAVipCompany() {
        Account a = Backend.newUser(1);
        CompanyApi.Company c = companyOf(a);
        // A package id plus an end time on the company is what the tab reads to show the member
        // badge and expiry.
        c.info.put("setmeal_id", 2);
        c.info.put("setmeal_endtime", "1893499200"); // 2030-01-01 12:00 UTC
        MyFragment my = myTab();
        Backend.await(() -> "有效期至2030-01-01".equals(my.binding.tvMemberExpiry.getText().toString()));
        assertEquals(my.getResources().getColor(R.color.light_orange), my.binding.tvMemberExpiry.getCurrentTextColor());
        // For a member company the edit-profile link is hidden and the enterprise menu is shown.
        assertEquals(View.GONE, my.binding.tvEditProfile.getVisibility());
        assertEquals(View.VISIBLE, my.binding.menuLayout.getVisibility());
        // setmealId still returns 2, so showing the tab left the stored package untouched.
        assertEquals(2, c.setmealId());
    }

    /**
     * FragmentGroupActivity takes the fragment class name from the data extra. setup runs the full
     * lifecycle, so the fragment is attached and its binding exists before the lookup.
     */
    private static MyFragment myTab() {
        FragmentGroupActivity host = Robolectric.buildActivity(FragmentGroupActivity.class,
                new Intent().putExtra("data", MyFragment.class.getName())).setup().get();
        return (MyFragment) host.getSupportFragmentManager().findFragmentById(R.id.fragmentLayout);
    }

    // ---- job 2: edit personal information ----

    @Test
    public void editsNicknameKeepingGenderAndBirthday() {
        Account a = Backend.newUser(2);
        // Gender 1 is expected to show as 女. Both the gender and the birthday, with its unpadded
        // month and day, must survive the save unchanged.
        a.profile.put("gender", "1");
        a.profile.put("birthday", "1990-3-7");
        NewUserInformationActivity info = Robolectric.buildActivity(NewUserInformationActivity.class).setup().get();
        Backend.await(() -> a.nickname.equals(info.binding.nameEditText.getText().toString()));
        assertEquals("女", info.binding.etSex.getText().toString());
        info.binding.nameEditText.setText("李四");
        info.binding.submitView.performClick();
        // The page finishes after a successful save, so finishing signals that the server already
        // holds the new values.
        Backend.await(info::isFinishing);
        assertEquals("李四", a.nickname);
        assertEquals("1", a.profile.get("gender"));
        assertEquals("1990-3-7", a.profile.get("birthday"));
    }

    // ---- job 3: the enterprise wallet ----

    @Test
    public void enterpriseWalletShowsCoinsVipAndSpending() {
        Account a = Backend.newUser(1);
        a.money = "35";
        CompanyApi.Company c = companyOf(a);
        c.info.put("setmeal_id", 2);
        c.info.put("setmeal_endtime", "1893499200"); // 2030-01-01 12:00 UTC
        // One spending entry and one recharge entry are added. The recharge map carries the order
        // id that the recharge list must display.
        server.my.addMoneyLog(a.id, MyApi.SPENDING_LOG, "下载简历", 10);
        Map<String, Object> recharge = server.my.addMoneyLog(a.id, MyApi.RECHARGE_LOG, "充值", 50);
        // The full name is used because two classes named WalletActivity exist in the app.
        Activity w = Robolectric.buildActivity(com.rennonix.yepin.ui.activity.WalletActivity.class).setup().get();
        Backend.await(() -> "35".equals(text(w, R.id.tv_num))
                && w.findViewById(R.id.vipInfoLayout).getVisibility() == View.VISIBLE);
        MoneyLogFragment spending = null;
        MoneyOrderFragment recharges = null;
        // The two tab fragments are found by type, since the lookup does not depend on their order
        // or tags.
        for (Fragment f : ((FragmentActivity) w).getSupportFragmentManager().getFragments()) {
            if (f instanceof MoneyLogFragment) spending = (MoneyLogFragment) f;
            if (f instanceof MoneyOrderFragment) recharges = (MoneyOrderFragment) f;
        }
        RecyclerView rechargeList = recharges.requireView().findViewById(R.id.mRecyclerView);
        // A row view can lag behind the adapter count, so both are waited on before reading the
        // first row.
        Backend.await(() -> rechargeList.getAdapter().getItemCount() > 0 && Backend.row(rechargeList, 0) != null);
        String order = text(Backend.row(rechargeList, 0), R.id.tv_order);
        assertEquals("订单编号：" + recharge.get("orderid"), order);
        assertFalse(order.endsWith("null"));
        BaseQuickAdapter<?, ?> logs = (BaseQuickAdapter<?, ?>) ((RecyclerView) spending.requireView()
                .findViewById(R.id.mRecyclerView)).getAdapter();
        // Only the spending entry lands in this list; the recharge appears on the other tab.
        Backend.await(() -> logs.getData().size() == 1);
        assertEquals("下载简历", ((MoneyLogBean) logs.getData().get(0)).getMemo());
        assertEquals("2030-01-01", text(w, R.id.vipEndTimeTextView));
        // The upgrade hint is hidden because the company is already a member.
        assertEquals(View.GONE, w.findViewById(R.id.vipHintUpgradeLayout).getVisibility());
        w.findViewById(R.id.tv_pay).performClick();
        Intent pay = shadowOf(w).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), pay.getComponent().getClassName());
        // The pay button opens the web page whose URL is passed under the WebViewActivity URL key.
        assertTrue(pay.getStringExtra(WebViewActivity.Companion.getUrlKey()).endsWith("/pay"));
    }

    // ---- job 4: the personal task wallet ----

    @Test
    public void taskWalletShowsBalanceAndCompanyBalance() {
        Account a = Backend.newUser(1);
        // Both balances are seeded as plain decimals, and each is expected with a ￥ sign and two
        // decimals, so 88.5 is shown as ￥88.50.
        server.tasks.wallets.put(a.id, new BigDecimal("88.5"));
        companyOf(a).info.put("balance", "120.00");
        com.rennonix.yepin.ui.activity.wallet.WalletActivity w = Robolectric.buildActivity(
                com.rennonix.yepin.ui.activity.wallet.WalletActivity.class).setup().get();
        Backend.await(() -> "￥88.50".equals(w.binding.tvTaskMoney.getText().toString())
                && "￥120.00".equals(w.binding.tvBalance.getText().toString()));
    }

    // ---- job 5: upgrade to VIP ----

    @Test
    public void vipOrderStaysUnpaidUntilThePaymentSideConfirmsIt() {
        Account a = Backend.newUser(1);
        CompanyApi.Company c = companyOf(a);
        Activity vip = Robolectric.buildActivity(EnterpriseUpgradeVipActivity.class).setup().get();
        // Alipay is chosen first, because WeChat is the preselected method and would need the app.
        vip.findViewById(R.id.aliPayImageView).performClick();
        vip.findViewById(R.id.payTextView).performClick();
        // Waits until an order exists and the progress dialog has closed, so the request has
        // finished.
        Backend.await(() -> !server.my.ordersOf(a.id).isEmpty() && !ShadowDialog.getLatestDialog().isShowing());
        Map<String, Object> order = server.my.ordersOf(a.id).get(0);
        assertEquals("created", order.get("status"));
        // Creating the order alone does not upgrade the company; its package id stays 0.
        assertEquals(0, c.setmealId());

        String oid = (String) order.get("oid");
        // The result page is given only the order id and checks the order's status itself.
        Activity result = Robolectric.buildActivity(EnterpriseUpgradeVipResultActivity.class,
                new Intent().putExtra("oid", oid)).setup().get();
        // While the order is unpaid, the confirmation layout is shown.
        assertEquals(View.VISIBLE, result.findViewById(R.id.confirmLayout).getVisibility());
        // The order is marked paid on the server side only; the app is not told directly.
        server.my.orderPaid(oid);
        Backend.await(() -> { // the page polls a second after each answer: let each poll come due
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return result.findViewById(R.id.successLayout).getVisibility() == View.VISIBLE;
        });
        assertEquals(oid, text(result, R.id.orderNumberTextView));
        // After payment is confirmed, the company now carries package 2.
        assertEquals(2, c.setmealId());
        // No other screen was started from the upgrade page during this flow.
        assertNull(shadowOf(vip).getNextStartedActivity());
    }

    @Test
    public void vipWeChatNeedsWeChatAndBankTransferOpensTransferPage() {
        Account a = Backend.newUser(1);
        CompanyApi.Company c = companyOf(a);
        Activity vip = Robolectric.buildActivity(EnterpriseUpgradeVipActivity.class).setup().get();
        vip.findViewById(R.id.payTextView).performClick(); // WeChat is preselected; there is no WeChat app
        Backend.await(() -> "未安装微信".equals(ShadowToast.getTextOfLatestToast()));
        // Bank transfer is picked next and paid, which opens the transfer page instead of a
        // payment app.
        vip.findViewById(R.id.transferAccountsImageView).performClick();
        vip.findViewById(R.id.payTextView).performClick();
        Backend.await(() -> shadowOf(vip).peekNextStartedActivity() != null);
        assertEquals(EnterpriseUpgradeVipCorporateTransferActivity.class.getName(),
                shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        List<Map<String, Object>> orders = server.my.ordersOf(a.id);
        // Each pay tap created an order, including the WeChat one that stopped at the missing app.
        // The bank order is at index 0, so the list is newest first.
        assertEquals(2, orders.size());
        assertEquals("bank", orders.get(0).get("paytype"));
        assertEquals("wechat", orders.get(1).get("paytype"));
        assertTrue(orders.stream().allMatch(o -> "created".equals(o.get("status"))));
        // Neither order is paid, so the company is not upgraded.
        assertEquals(0, c.setmealId());
    }

    // ---- job 6: a licence picture, zoomed ----

    @Test
    public void licenceOpensItsPictureInThePreview() throws Exception {
        Backend.newUser(1);
        // The licence picture is passed as a drawable resource id together with the page title.
        Activity licence = Robolectric.buildActivity(LicenceActivity.class, new Intent()
                .putExtra("data", R.drawable.ic_business_license).putExtra("title", "营业执照")).setup().get();
        assertEquals("营业执照", text(licence, R.id.tv_bar_title));
        licence.findViewById(R.id.imageView).performClick();
        Intent preview = shadowOf(licence).getNextStartedActivity();
        assertEquals(PreviewPicturesActivity.class.getName(), preview.getComponent().getClassName());
        // The preview receives the same resource id that the licence page was given.
        assertEquals(R.drawable.ic_business_license, preview.getIntExtra("data", 0));
        assertEquals(1, preview.getIntExtra("type", 0));

        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "licence.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The preview is opened again, this time with a file path instead of a resource id, so it
        // has to load the picture from storage.
        Activity zoom = Robolectric.buildActivity(PreviewPicturesActivity.class,
                new Intent().putExtra("data", picture.getAbsolutePath())).setup().get();
        // Waits for the loading dialog to close; the page must still be open afterwards.
        Backend.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(zoom.isFinishing());
    }

    // ---- the wallet entry shows its word and the task balance beside the coins ----

    @Test
    public void myTabShowsTheWalletEntryBesideTheCoins() {
        Account a = Backend.newUser(2);
        MyFragment my = myTab();
        Backend.await(() -> a.nickname.equals(my.binding.tvName.getText().toString()));
        assertEquals("钱包", ((TextView) my.requireView().findViewById(R.id.tv_wallet_des)).getText().toString());
        TextView balance = my.requireView().findViewById(R.id.tv_wallet);
        // Waiting for a width as well as text makes sure the block is laid out before it is
        // clicked.
        Backend.await(() -> balance.getWidth() > 0 && !balance.getText().toString().isEmpty());
        ((View) balance.getParent().getParent()).performClick(); // the wallet block takes the click
        // The full name is needed here too, to tell this WalletActivity from the enterprise one.
        assertEquals(com.rennonix.yepin.ui.activity.wallet.WalletActivity.class.getName(),
                shadowOf(my.requireActivity()).getNextStartedActivity().getComponent().getClassName());
    }
}
