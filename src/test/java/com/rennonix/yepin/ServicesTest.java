/*
 * Robolectric tests that drive the app's screens against a shared StubServer from Backend,
 * covering a web page with a JavaScript bridge, the in-app update download and install, share
 * dialogs, push tokens and notification taps, analytics consent, the map picker, video playback,
 * document preview and job-list distances. The server starts once for the class, and
 * Backend.settle runs after every test. Asynchronous work is awaited with Backend.await on a
 * condition, and results are read through Robolectric shadows. Three nested shadow classes replace
 * Geocoder, QbSdk and TbsReaderView; each exposes static volatile fields that a test sets before
 * the app runs and reads afterwards.
 */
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
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.common.PreferenceStore;
import com.rennonix.yepin.ui.search.work.child.WorkSearchResultActivity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.vivo.push.PushClient;
import java.util.Map;
import org.robolectric.shadows.ShadowBuild;
import app.common.RxBus;
import stubs.server.Account;
import stubs.server.ServicesApi;
import stubs.server.StubServer;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.cc.play.SimpleVideoPlayActivity;
import com.cc.play.SimpleVideoPlayDialog;
import com.cc.tbsfilereader.DocPreviewActivity;
import com.rennonix.yepin.ui.activity.SelectMapPositionActivity;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowViewGroup;
import app.common.CompanyUtils;
import app.common.LocationHelper;

/** Web pages, app update, share, push, analytics. */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {
    /**
     * One server for the whole class, so data a test adds to it (releases, attachments, companies)
     * stays visible to later tests unless the test removes it.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        // The TBS tests run in a sandbox of their own, which starts its own server: the app's base URL stays on the
        // first one (the other sandbox's ApiClient may read it later); those tests fetch by their server's URL.
        String first = System.getProperty("api.base.url");
        // Backend.server() may set api.base.url, which is why the value read just before is
        // written back when it existed.
        server = Backend.server();
        if (first != null) System.setProperty("api.base.url", first);
    }

    @After
    public void settle() {
        // JUnit runs this after each test even when the test failed, so the next test starts after
        // Backend has settled.
        Backend.settle();
    }

    @Test
    public void webPageLoadsWithTokenAndPaymentBridgeClosesIt() throws Exception {
        // The token of this new account is what the page load must carry in its token header
        // below.
        Account me = Backend.newUser(2);
        String url = server.baseUrl() + "phone/pay";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, new Intent()
                .putExtra("title", "充值").putExtra(WebViewActivity.Companion.getUrlKey(), url)).setup().get();

        WebView web = activity.findViewById(R.id.mWebView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(me.token, shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        // The bridge is registered under the name APP, and its class is not referenced here, so
        // its methods are reached by reflection and by name.
        Object bridge = shadowOf(web).getJavascriptInterface("APP");
        bridge.getClass().getMethod("toShare").invoke(bridge);  // WeChat is not installed here
        assertEquals("请自行安装微信后再进行分享", ShadowToast.getTextOfLatestToast());
        Method payed = bridge.getClass().getMethod("payed", String.class);
        payed.invoke(bridge, "支付成功");
        // payed must close the page, so wait for finishing before checking that the toast shows
        // the string passed to it.
        Backend.await(activity::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateDownloadsTheNewerVersionAndOpensInstaller() throws Exception {
        Backend.newUser(2);
        byte[] apk = "new-apk-bytes".getBytes(StandardCharsets.UTF_8);
        // Version 99 is published with the given bytes as the package, and the later check
        // compares the downloaded file to these bytes.
        ServicesApi.Release release = server.services.release(99, "9.9.0", "<p>修复问题</p>", apk);
        try {
            checkUpdateAndInstall(release, apk);
        } finally {
            // Removed in finally so no later test sees an update on offer, and so the same
            // download URL answers 404 for the check below.
            server.services.releases.remove(release);
        }

        // the package gone from the server (404): the download fails and nothing is offered for install
        UpdateActivity gone = Robolectric.buildActivity(UpdateActivity.class, new Intent()
                .putExtra("url", server.services.downloadUrl(release)).putExtra("content", "<p>修复问题</p>")).setup().get();
        gone.findViewById(R.id.tv_submit).performClick();
        // On failure the screen returns to the update layout rather than the install layout, which
        // is what the next two asserts confirm.
        Backend.await(() -> gone.findViewById(R.id.updateLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, gone.findViewById(R.id.toInstallLayout).getVisibility());
        assertEquals("下载更新失败，已经终止", ShadowToast.getTextOfLatestToast());
    }

    private void checkUpdateAndInstall(ServicesApi.Release release, byte[] apk) {
        // The type 5 extra opens the screen that has the check-update button.
        FragmentActivity about = Robolectric.buildActivity(HomeSecondActivity.class, new Intent()
                .putExtra("title", "关于我们").putExtra("type", 5)).setup().get();
        about.findViewById(R.id.checkUpdateTextView).performClick();
        // A one-element array, because a lambda cannot assign a local variable;
        // getNextStartedActivity consumes the intent, so it must be captured in the same check
        // that finds it.
        Intent[] next = {null};
        Backend.await(() -> (next[0] = shadowOf(about).getNextStartedActivity()) != null);
        assertEquals(UpdateActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(server.services.downloadUrl(release), next[0].getStringExtra("url"));

        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, next[0]).setup().get();
        update.findViewById(R.id.tv_submit).performClick();
        // The install layout appears only once the download has finished, so the file can be read
        // and compared right after.
        Backend.await(() -> update.findViewById(R.id.toInstallLayout).getVisibility() == View.VISIBLE);
        assertArrayEquals(apk, read(update.getApkFile()));
        update.findViewById(R.id.toInstallTextView).performClick();
        // The installer intent is a VIEW of the APK type whose URI comes from the app's file
        // provider authority, not a plain file URI.
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.rennonix.yepin.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void webPageShareButtonOffersWeChatTargets() {
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("isCanShare", true)
                .putExtra(WebViewActivity.Companion.getUrlKey(), server.baseUrl() + "phone/fair")).setup().get();
        WebView web = activity.findViewById(R.id.mWebView);
        // Feeding a title through the chrome client gives the share dialog a page title, as a real
        // page load would.
        shadowOf(web).getWebChromeClient().onReceivedTitle(web, "招聘会");
        activity.findViewById(R.id.shareLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        RecyclerView items = dialog.findViewById(R.id.recyclerView);
        // The dialog fills its list asynchronously, so wait for all four targets before reading
        // their texts.
        Backend.await(() -> items.getChildCount() == 4);
        String shown = ContentTest.texts(items);
        assertTrue(shown, shown.contains("朋友圈") && shown.contains("微信"));

        // Position 1 is one of the chat targets; without the app installed the dialog closes and
        // the install-first toast appears.
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(dialog.isShowing());
        assertEquals("请自行安装微信后再进行分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushTokenReachesImOnLoginAndTappedMessagesOpenTheChat() {
        // On a vivo phone the IM login registers with vivo push and hands its token to IM's offline push.
        ShadowBuild.setManufacturer("vivo");
        Backend.newUser(2);
        // Posting login_ed on the bus is what starts the IM login and its push registration.
        RxBus.Companion.getInstance().post("login_ed", "");
        Application app = RuntimeEnvironment.getApplication();
        Backend.await(() -> V2TIMManager.getOfflinePushManager().getOfflinePushConfig() != null);
        V2TIMOfflinePushConfig config = V2TIMManager.getOfflinePushManager().getOfflinePushConfig();
        assertEquals(16594L, config.getBusinessID());
        // The token handed to IM's offline push must be the vivo client's registration ID, and it
        // must not be null.
        assertEquals(PushClient.getInstance(app).getRegId(), config.getToken());
        assertNotNull(config.getToken());

        // The ext payload carries the sender and nickname that the chat screen is opened for.
        String ext = "{\"entity\":{\"sender\":\"u42\",\"nickname\":\"HR 李\"}}";
        MiPushMessage message = new MiPushMessage();
        message.getExtra().put("ext", ext);
        // The click is delivered to the application context, so the chat activity is read from the
        // application's shadow, not from an activity's.
        new XiaoMiPushReceiver().onNotificationMessageClicked(app, message);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertNotNull(chat);
        assertTrue(chat.getComponent().getClassName().endsWith("ChatActivity"));

        // A tapped vivo notification opens the launcher screen with the message's params as extras.
        PreferenceStore.Factory.initialize().putPref("agree_to_privacy_policy", "1");
        StartTest.launch(new Intent(Intent.ACTION_MAIN).putExtra("ext", ext));
        Intent[] next = {null};
        // Other screens may start first, so keep taking started intents until one is the chat
        // screen.
        Backend.await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().endsWith("ChatActivity"));
    }

    @Test
    public void analyticsStartAfterConsent() {
        // An empty value means no consent yet, so the splash screen shows the privacy dialog.
        PreferenceStore.Factory.initialize().putPref("agree_to_privacy_policy", "");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Backend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        // Analytics are initialised only by the agree click, and that click also stores 1 as the
        // consent value.
        assertTrue(UMConfigure.isInit());
        assertEquals("1", PreferenceStore.Factory.getInstance().getPref("agree_to_privacy_policy", ""));
    }

    private static byte[] read(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (Exception e) {
            // Wrapping the checked exception lets callers read files inline, and an unreadable
            // file fails the test.
            throw new AssertionError(e);
        }
    }

    // Job 2: pick a place by location fix and by address search; open it in a map app.
    @Test
    @Config(shadows = PlacesGeocoder.class)
    public void mapPickerReturnsLocatedOrSearchedPlace() {
        // PlacesGeocoder returns this one place for any coordinate or name query, so both the
        // reverse lookup and the search below find it.
        PlacesGeocoder.places = Collections.singletonList(place("海口", "美兰区", "国兴大道5号", 20.02, 110.35));
        locateAt(Manifest.permission.ACCESS_COARSE_LOCATION, 20.03, 110.32);
        // Built only after the fix exists, so the network provider already has a location when the
        // picker asks for one.
        SelectMapPositionActivity picker = Robolectric.buildActivity(SelectMapPositionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric shows no permission prompt, so the grant is delivered by calling the
        // callback directly, with request code 1.
        picker.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        TextView shown = picker.findViewById(R.id.addressTextView);
        Backend.await(() -> shown.getText().length() > 0);
        // The text is the place's address line followed by its feature name: 海南省海口市国兴大道5号 plus
        // 国兴大道5号 gives the doubled street seen here.
        assertEquals("海南省海口市国兴大道5号国兴大道5号", shown.getText().toString());
        // The picker stores the fix's latitude, 20.03, not the geocoded place's 20.02.
        assertEquals(20.03, picker.getIntent().getDoubleExtra("latitude", 0), 1e-9);

        picker.findViewById(R.id.searchLayout).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) search.findViewById(R.id.searchEditText)).setText("国兴");
        RecyclerView rows = search.findViewById(R.id.contentRecyclerView);
        // The search runs asynchronously after the text is set, and the single row is the one
        // place the geocoder returns.
        Backend.await(() -> rows.getChildCount() == 1);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(110.35, result.getDoubleExtra("longitude", 0), 1e-9);
        // The returned address joins locality, sub-locality and feature name: 海口 + 美兰区 + 国兴大道5号.
        assertEquals("海口美兰区国兴大道5号", result.getStringExtra("address"));

        FragmentActivity company = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The call takes longitude before latitude, but the URI below lists latitude first:
        // latlng:20.02,110.35.
        Dialog maps = CompanyUtils.CompanyActions.showMapDialog(company, 110.35, 20.02, "国兴大道5号");
        maps.findViewById(R.id.tv_baidu).performClick();
        Intent open = shadowOf(company).getNextStartedActivity();
        assertTrue(open.getDataString(), open.getDataString().contains("latlng:20.02,110.35"));
        // a company without coordinates is routed in Amap by its name only
        CompanyUtils.CompanyActions.showMapDialog(company, 0.0, 0.0, "国兴大道5号").findViewById(R.id.tv_gaode).performClick();
        // With both coordinates 0.0, the route URI carries only the destination name.
        assertEquals("amapuri://route/plan/?dname=国兴大道5号&dev=0&t=0", shadowOf(company).getNextStartedActivity().getDataString());
    }

    // Job 3: a video plays in the dialog, then full screen.
    @Test
    public void videoPlaysInDialogThenFullScreen() {
        String url = server.baseUrl() + "upload/video/company.mp4";
        // MediaInfo(5000, 0) gives the shadow player a 5000 ms clip that prepares with no delay,
        // so loading can finish.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(5000, 0));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SimpleVideoPlayDialog dialog = new SimpleVideoPlayDialog(host, url);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        ProgressBar loading = dialog.findViewById(R.id.loadProgressBar);
        // The spinner hides once the player is prepared, so this wait marks the end of loading.
        Backend.await(() -> loading.getVisibility() == View.GONE);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.fullImageView).performClick();
        // Going full screen dismisses the dialog and passes the video on through the activity
        // intent.
        assertFalse(dialog.isShowing());
        Intent full = shadowOf(host).getNextStartedActivity();
        assertEquals(SimpleVideoPlayActivity.class.getName(), full.getComponent().getClassName());
        SimpleVideoPlayActivity player = Robolectric.buildActivity(SimpleVideoPlayActivity.class, full).setup().get();
        ProgressBar spinner = player.findViewById(R.id.loadProgressBar);
        // The full-screen player loads the same URL, and it must reach the prepared state without
        // closing itself.
        Backend.await(() -> spinner.getVisibility() == View.GONE);
        assertFalse(player.isFinishing());
    }

    // Job 4: an attachment opens in the document preview: downloaded from the server to a local file that is handed
    // to the TBS reader. The X5 core that TBS downloads from Tencent can't be had here (X5Core answers for it), and
    // TbsReaderView runs on that core (ReaderAtBoundary records what the app hands it).
    @Test
    @Config(instrumentedPackages = "com.tencent.smtt.sdk", shadows = {X5Core.class, ReaderAtBoundary.class})
    public void attachmentOpensInDocumentPreview() {
        byte[] pdf = "%PDF-1.4 cv".getBytes(StandardCharsets.UTF_8);
        // The upper-case .PDF extension checks that type detection ignores case; attach returns
        // the full URL of the file.
        String cv = server.services.attach("upload/resume/cv.PDF", pdf);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // An unsupported extension returns false and starts nothing, so the next started activity
        // is the PDF's preview.
        assertFalse(CompanyUtils.CompanyActions.openFile(host, server.baseUrl() + "upload/resume/cv.zip"));
        assertTrue(CompanyUtils.CompanyActions.openFile(host, cv));
        Intent preview = shadowOf(host).getNextStartedActivity();
        assertEquals(DocPreviewActivity.class.getName(), preview.getComponent().getClassName());

        // Both flags are static and shared with other tests, so they are reset before each preview
        // is built.
        X5Core.loaded = true;
        ReaderAtBoundary.opened = null;
        DocPreviewActivity doc = Robolectric.buildActivity(DocPreviewActivity.class, preview).setup().get();
        Backend.await(() -> ReaderAtBoundary.opened != null);
        // The type handed to preOpen is compared without regard to case, since the URL ended in
        // .PDF.
        assertTrue("pdf".equalsIgnoreCase(ReaderAtBoundary.ext));
        File local = new File(ReaderAtBoundary.opened.getString("filePath"));
        assertArrayEquals(pdf, read(local));
        // The reader's temp path is the folder that holds the downloaded file.
        assertEquals(local.getParent(), ReaderAtBoundary.opened.getString("tempPath"));
        ViewGroup shown = (ViewGroup) ((ViewGroup) doc.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(shown.getChildAt(0) instanceof TbsReaderView);
        // The server's download record proves the file was fetched from it rather than found
        // locally.
        assertTrue(server.services.downloads.contains("upload/resume/cv.PDF"));

        // an attachment the server doesn't have yet (404) shows the network error; once it is there, it opens
        String later = server.baseUrl() + "upload/resume/later.pdf";
        // Nothing is attached at this URL yet, so the download answers 404 and the preview shows
        // its network error alert.
        Robolectric.buildActivity(DocPreviewActivity.class, new Intent().putExtra("data", later)).setup();
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "网络异常，请稍后重试".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        // After the file is attached, the same URL opens in a fresh preview, so a failed fetch
        // leaves nothing behind that blocks a retry.
        server.services.attach("upload/resume/later.pdf", pdf);
        ReaderAtBoundary.opened = null;
        Robolectric.buildActivity(DocPreviewActivity.class, new Intent().putExtra("data", later)).setup();
        Backend.await(() -> ReaderAtBoundary.opened != null);
        assertArrayEquals(pdf, read(new File(ReaderAtBoundary.opened.getString("filePath"))));
    }

    // Job 4 without the X5 core: the preview says so and closes on OK, without fetching the attachment.
    @Test
    @Config(instrumentedPackages = "com.tencent.smtt.sdk", shadows = {X5Core.class, ReaderAtBoundary.class})
    public void documentPreviewWithoutX5CoreSaysSoAndCloses() {
        String cv = server.services.attach("upload/resume/no-core.pdf", new byte[]{1});
        // With loaded false, the X5Core shadow reports that the core failed to load.
        X5Core.loaded = false;
        ReaderAtBoundary.opened = null;
        DocPreviewActivity doc = Robolectric.buildActivity(DocPreviewActivity.class,
                new Intent().putExtra("data", cv)).setup().get();
        Backend.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog failed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("初始化失败，请重启app后重试", shadowOf(failed).getTitle().toString());
        // OK on the failure alert is what finishes the preview.
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(doc::isFinishing);
        assertNull(ReaderAtBoundary.opened);
        // Neither the reader nor the server was reached, so the attachment is fetched only after
        // the core loads.
        assertFalse(server.services.downloads.contains("upload/resume/no-core.pdf"));
    }

    // Job 9: the platform fix gives the distances in the job list.
    @Test
    public void locationFixShowsDistanceInJobList() {
        // Latitude 0 makes locateAt skip the fix, so the first location is sent only after the
        // helper is initialised below.
        LocationManager lm = locateAt(Manifest.permission.ACCESS_FINE_LOCATION, 0, 0);
        LocationHelper.getInstance().init(RuntimeEnvironment.getApplication());
        shadowOf(lm).simulateLocation(fix(20.0, 110.0));
        // The helper stores the fix it receives, so wait until its latitude matches.
        Backend.await(() -> LocationHelper.getInstance().latitude == 20.0);

        Map<String, Object> job = server.companies.addJob(server.companies.addCompany("椰城测距", "L-geo"), "测距专员", "海口");
        // map_x is taken as longitude and map_y as latitude, so the job lies 0.001 degrees north
        // of the fix.
        job.put("map_x", 110.0);
        job.put("map_y", 20.001);
        Backend.newUser(2);
        WorkSearchResultActivity search = Robolectric.buildActivity(WorkSearchResultActivity.class,
                new Intent().putExtra("keyword", "测距专员")).setup().get();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        Backend.await(() -> list.getChildCount() == 1);
        TextView distance = list.getChildAt(0).findViewById(R.id.textDistance);
        // 0.001 degrees of latitude is about 111.2 m, which the list shows as 111m.
        assertEquals("距离：111m", distance.getText().toString());
    }

    /**
     * Grants the permission and enables the network provider; a fix is simulated only when
     * latitude is non-zero, so a latitude of 0 enables the provider with no location.
     */
    private static LocationManager locateAt(String permission, double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(permission);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        if (latitude != 0) shadowOf(lm).simulateLocation(fix(latitude, longitude));
        return lm;
    }

    private static Location fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Gives the fix an accuracy and a current time, since a fix without them can be ignored.
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Builds a place in the Chinese locale whose address line is 海南省 + city + 市 + name, and whose
     * locality, sub-locality and feature name are the other parts the picker joins.
     */
    private static Address place(String city, String district, String name, double latitude, double longitude) {
        Address address = new Address(Locale.CHINA);
        address.setAddressLine(0, "海南省" + city + "市" + name);
        address.setLocality(city);
        address.setSubLocality(district);
        address.setFeatureName(name);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    /** The platform geocoder answering with the places a test sets (Baidu search goes through it). */
    @Implements(Geocoder.class)
    public static class PlacesGeocoder {
        /**
         * Shared by reference: both lookups return this same list for any arguments, and the
         * maxResults argument is ignored.
         */
        static volatile List<Address> places = new ArrayList<>();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return places;
        }

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            return places;
        }
    }

    /** TBS's X5 core set-up, which downloads the core from Tencent: answers whether the core loaded as a test sets. */
    @Implements(QbSdk.class)
    public static class X5Core {
        static volatile boolean loaded;

        @Implementation
        protected static void initX5Environment(Context context, QbSdk.PreInitCallback callback) {
            // Posted to the main looper instead of called inline, so the callback runs as an
            // asynchronous result once the looper runs, carrying the flag a test set.
            new Handler(Looper.getMainLooper()).post(() -> callback.onViewInitFinished(loaded));
        }
    }

    /** The TBS reader view (a document viewer inside the X5 core): records the type and the file handed to it. */
    @Implements(TbsReaderView.class)
    public static class ReaderAtBoundary extends ShadowViewGroup {
        /**
         * Both fields are static, so a test must reset them before building a preview and read
         * them after awaiting.
         */
        static volatile String ext;
        static volatile Bundle opened;

        @Implementation
        protected void __constructor__(Context context, TbsReaderView.ReaderCallback callback) {
        }

        @Implementation
        protected boolean preOpen(String type, boolean downloadPlugin) {
            ext = type;
            // Returning true tells the app the type can be opened, so it goes on to call openFile.
            return true;
        }

        @Implementation
        protected void openFile(Bundle bundle) {
            opened = bundle;
        }
    }

    /** The update screen's buttons carry their words and its close shows a picture; 网页下载 opens the package in the browser. */
    @Test
    public void updateScreenButtonsCarryTheirWords() {
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, new Intent()
                .putExtra("url", "https://dl.example/yepin.apk").putExtra("content", "<p>新版本</p>")).setup().get();
        // Backend.text reads a view's text by id.
        assertEquals("立即更新", Backend.text(update, R.id.tv_submit));
        assertNotNull(((android.widget.ImageView) update.findViewById(R.id.closeImageView)).getDrawable());
        assertEquals("网页下载", Backend.text(update, R.id.toWebDownloadTextView));
        // The web-download button hands the package URL to a VIEW intent and closes the update
        // screen.
        update.findViewById(R.id.toWebDownloadTextView).performClick();

        Intent open = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://dl.example/yepin.apk", open.getDataString());
        assertTrue(update.isFinishing());
    }
}
