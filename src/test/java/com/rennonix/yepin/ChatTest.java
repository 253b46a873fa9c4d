/*
 * Exercises the chat area against the test server and the IMCloud and V2TIMManager IM layer: IM
 * sign-in at login and at app start, sign-out and forced offline, the conversation list and unread
 * count, sending a message, system notices and resume-card messages. signIn does what a login
 * screen does and waits until IM reports the user. Tests then inject messages through IMCloud and
 * poll the screens with shows until the text is visible. Some tests run RxJava's io work on the
 * calling thread; the @After restores the default.
 */
package com.rennonix.yepin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.yepin.bean.DataInfoKt;
import com.rennonix.yepin.ui.activity.ConversationListActivity;
import com.rennonix.yepin.ui.activity.SystemIMActivity;
import com.rennonix.yepin.ui.login.LoginActivity;
import com.tencent.imsdk.v2.IMCloud;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.demo.chat.ChatActivity;
import com.tencent.qcloud.tim.demo.chat.ChatObjectDetailsWebDialog;
import com.tencent.qcloud.tim.demo.utils.ImUtils;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import api.JobApiService;
import app.common.LogoutHelper;
import app.common.RxBus;
import app.net.ApiClient;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import stubs.server.Account;
import stubs.server.StubServer;

/** The chat area's jobs: IM sign-in, conversations, chats, notices, resume messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Backend.server();
    }

    @After
    public void ioBack() {
        // Settling before the reset lets pending requests finish under the scheduler they started
        // on.
        Backend.settle();
        // Null removes the trampoline handler, so io work goes back to background threads for
        // later tests.
        RxJavaPlugins.setIoSchedulerHandler(null);
    }

    /** Logs in as the login screens do ("login_ed") and waits until IM has signed the user in. */
    static String signIn(Account a) {
        Backend.loginAs(a);
        // Posting "login_ed" on RxBus triggers the IM sign-in.
        RxBus.Companion.getInstance().post("login_ed", "");
        String id = String.valueOf(a.id);
        // Waits until IM reports this account's id as the logged-in user.
        Backend.await(() -> id.equals(V2TIMManager.getInstance().getLoginUser()));
        // Sign requests of other App instances of this test run are answered before this request.
        Map<String, Integer> uid = new HashMap<>();
        uid.put("uid", a.id);
        // Backend.call runs the main looper until the callback has the reply.
        Backend.call(ApiClient.Companion.getInstance().getRetrofit().create(JobApiService.class).checkImUser(uid));
        return id;
    }

    /** Whether a visible TextView under the view shows exactly this text. */
    private static boolean shows(View v, String text) {
        // Hidden views and everything under them never count, so a hidden label cannot satisfy a
        // wait.
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static ChatActivity openChat(Account peer, String name) {
        ImUtils.openChat(String.valueOf(peer.id), name);
        // ImUtils.openChat starts the chat from the application context, so the intent is taken
        // from the application's shadow.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        return Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
    }

    // ---- job 1: IM sign-in and sign-out ----

    @Test
    public void signsInToImOnLoginOutOnLogoutAndEndsSessionWhenForcedOffline() {
        // Every App of the run signs in on "login_ed": requests in order, so none is still in flight when the sign is revoked.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Account a = Backend.newUser(2);
        signIn(a);
        // Logging out must also sign out of IM, checked through the login status.
        LogoutHelper.logout(RuntimeEnvironment.getApplication());
        Backend.await(() -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGOUT);

        String id = signIn(a);
        // Forcing the user offline makes the app clear the session and start the login screen.
        IMCloud.get().forceOffline(id);
        Backend.await(() -> DataInfoKt.getTOKEN().isEmpty());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void signsInToImWhenAppStartsWithStoredLogin() {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        Account a = Backend.newUser(2);
        // A new process: the login is only in the "yepin" preferences until the App restores it.
        DataInfoKt.setTOKEN("");
        DataInfoKt.setUID(0);
        // Re-running onCreate must restore the token and sign in to IM without a login screen.
        RuntimeEnvironment.getApplication().onCreate();
        String id = String.valueOf(a.id);
        Backend.await(() -> id.equals(V2TIMManager.getInstance().getLoginUser()));
        assertEquals(a.token, DataInfoKt.getTOKEN());
    }

    // ---- job 2: conversations and the unread count ----

    @Test
    public void listsConversationsWithUnreadCount() {
        Account company = Backend.newUser(1);
        Account a = Backend.newUser(2);
        String id = signIn(a);
        // Sends a text from the company to the user, so the user's list gets one unread
        // conversation.
        IMCloud.get().send(String.valueOf(company.id), id, "明天来面试吧", null);
        Activity list = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        // Waits until both the message text and an unread badge of "1" are shown.
        Backend.await(() -> shows(root, "明天来面试吧") && shows(root, "1"));
        // The row shows the sender's id.
        assertTrue(shows(root, String.valueOf(company.id)));
        assertEquals(1, ConversationManagerKit.getInstance().getUnreadTotal());
    }

    // ---- job 3: open a chat and send a message ----

    @Test
    public void opensChatAndSendsMessage() {
        Account company = Backend.newUser(1);
        Account a = Backend.newUser(2);
        String id = signIn(a);
        ChatActivity chat = openChat(company, "椰聘科技");
        assertEquals("椰聘科技", chat.getTitle().toString());
        // The ChatLayout is the first child of the content view.
        ChatLayout layout = (ChatLayout) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0);
        layout.getInputText().setText("您好，职位还招人吗");
        ((ViewGroup) layout.getChildAt(1)).getChildAt(1).performClick();
        Backend.await(() -> shows(layout, "您好，职位还招人吗"));
        // The first history entry between the two ids must be the text just sent.
        assertEquals("您好，职位还招人吗", IMCloud.get().history(id, String.valueOf(company.id)).get(0).text);
    }

    // ---- job 4: system notices ----

    @Test
    public void showsSystemNotices() {
        Account a = Backend.newUser(2);
        String id = signIn(a);
        IMCloud.get().send(DataInfoKt.SYSTEM_ID, id, "您的简历已被企业查看", null);
        FragmentActivity list = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
        ViewGroup conversations = (ViewGroup) list.getSupportFragmentManager().findFragmentById(R.id.fragmentLayout).getView();
        Backend.await(() -> shows(conversations, "您的简历已被企业查看"));
        // The fragment view's first child is the conversation list; row 0 is the system
        // conversation.
        Backend.row((RecyclerView) conversations.getChildAt(0), 0).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(SystemIMActivity.class.getName(), opened.getComponent().getClassName());
        Activity notices = Robolectric.buildActivity(SystemIMActivity.class, opened).setup().get();
        View root = notices.getWindow().getDecorView();
        Backend.await(() -> shows(root, "您的简历已被企业查看"));
        // The notice screen's title is the system id itself.
        assertEquals(DataInfoKt.SYSTEM_ID, ((TextView) notices.findViewById(R.id.tv_bar_title)).getText().toString());
    }

    // ---- job 5: resume messages ----

    @Test
    public void resumeMessageOpensTheResumePage() {
        Account seeker = Backend.newUser(2);
        Account company = Backend.newUser(1);
        String id = signIn(company);
        // A message with null text and a JSON payload, which the chat shows as a resume card.
        IMCloud.get().send(String.valueOf(seeker.id), id, null,
                "{\"resumeid\":7,\"fullname\":\"张三\",\"age\":\"25\",\"education_cn\":\"本科\"}");
        ChatActivity chat = openChat(seeker, "张三");
        // The card's views exist only after the message list binds, hence the null check in the
        // wait.
        Backend.await(() -> chat.findViewById(R.id.nameTextView) != null
                && "张三".equals(((TextView) chat.findViewById(R.id.nameTextView)).getText().toString()));
        assertEquals("最高学历：本科", ((TextView) chat.findViewById(R.id.educationTextView)).getText().toString());
        View card = chat.findViewById(R.id.nameTextView);
        while (!card.hasOnClickListeners()) card = (View) card.getParent();
        card.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping the card shows the details dialog.
        assertTrue(dialog instanceof ChatObjectDetailsWebDialog && dialog.isShowing());
    }
}
