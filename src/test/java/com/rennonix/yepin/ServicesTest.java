package com.rennonix.yepin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.yepin.ui.activity.HomeSecondActivity;
import com.rennonix.yepin.ui.activity.SplashActivity;
import com.rennonix.yepin.ui.activity.UpdateActivity;
import com.rennonix.yepin.ui.activity.WebViewActivity;
import com.rennonix.yepin.utils.push.XiaoMiPushReceiver;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import app.common.PreferenceStore;
import app.common.ShareUtil;
import app.push.PushRegistrar;
import stubs.server.Account;
import stubs.server.ServicesApi;
import stubs.server.StubServer;

/** Issue 15: web pages, app update, share, push, analytics. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Backend.server();
    }

    @Test
    public void webPageLoadsWithTokenAndPaymentBridgeClosesIt() throws Exception {
        Account me = Backend.newUser(2);
        String url = server.baseUrl() + "phone/pay";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("title", "充值").putExtra(WebViewActivity.Companion.getUrlKey(), url)).setup().get();

        WebView web = activity.findViewById(R.id.mWebView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(me.token, shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        Object bridge = shadowOf(web).getJavascriptInterface("APP");
        Method payed = bridge.getClass().getMethod("payed", String.class);
        payed.invoke(bridge, "支付成功");
        Backend.await(activity::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateDownloadsTheNewerVersionAndOpensInstaller() {
        Backend.newUser(2);
        byte[] apk = "new-apk-bytes".getBytes(StandardCharsets.UTF_8);
        ServicesApi.Release release = server.services.release(99, "9.9.0", "<p>修复问题</p>", apk);
        try {
            checkUpdateAndInstall(release, apk);
        } finally {
            server.services.releases.remove(release);
        }
    }

    private void checkUpdateAndInstall(ServicesApi.Release release, byte[] apk) {
        FragmentActivity about = Robolectric.buildActivity(HomeSecondActivity.class, new Intent()
                .putExtra("title", "关于我们").putExtra("type", 5)).setup().get();
        about.findViewById(R.id.checkUpdateTextView).performClick();
        Intent[] next = {null};
        Backend.await(() -> (next[0] = shadowOf(about).getNextStartedActivity()) != null);
        assertEquals(UpdateActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(server.services.downloadUrl(release), next[0].getStringExtra("url"));

        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, next[0]).setup().get();
        update.findViewById(R.id.tv_submit).performClick();
        Backend.await(() -> update.findViewById(R.id.toInstallLayout).getVisibility() == View.VISIBLE);
        assertArrayEquals(apk, read(update.getApkFile()));
        update.findViewById(R.id.toInstallTextView).performClick();
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.rennonix.yepin.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void sharePageOffersWeChatTargets() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShareUtil.share(activity, "招聘会", "周六", "https://www.portal.example/a", null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView items = dialog.findViewById(R.id.recyclerView);
        Backend.await(() -> items.getChildCount() == 4);
        String shown = ContentTest.texts(items);
        assertTrue(shown, shown.contains("朋友圈") && shown.contains("微信"));

        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("请自行安装微信后再进行分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushRegistersAndTappedMessageOpensTheChat() {
        boolean[] registered = {false};
        PushRegistrar.getInstance().register(new PushRegistrar.RegisterCallback() {
            @Override
            public void onSuccess() {
                registered[0] = true;
            }

            @Override
            public void onFail() {
            }
        });
        assertTrue(registered[0]);

        MiPushMessage message = new MiPushMessage();
        message.getExtra().put("ext", "{\"entity\":{\"sender\":\"u42\",\"nickname\":\"HR 李\"}}");
        Application app = RuntimeEnvironment.getApplication();
        new XiaoMiPushReceiver().onNotificationMessageClicked(app, message);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertNotNull(chat);
        assertTrue(chat.getComponent().getClassName().endsWith("ChatActivity"));
    }

    @Test
    public void analyticsStartAfterConsent() {
        PreferenceStore.Factory.initialize().putPref("agree_to_privacy_policy", "");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        assertTrue(UMConfigure.isInit());
        assertEquals("1", PreferenceStore.Factory.getInstance().getPref("agree_to_privacy_policy", ""));
    }

    private static byte[] read(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
