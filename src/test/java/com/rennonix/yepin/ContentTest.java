/*
 * Drives the question-and-answer screens, the article and partner pages under MainActivity's tab
 * at index 2, the cooperation forms, recruitment notices and the release notes page under
 * Robolectric. They run against the shared server from Backend.server(). Each test logs in a fresh
 * account with Backend.newUser, seeds questions, replies, articles or adverts on the server, then
 * clicks through the screens. Backend.await polls until the UI or the server's lists show the
 * result. Helpers at the end search view trees, find a ViewPager page's fragment, and read the
 * intents a screen started.
 */
package com.rennonix.yepin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennonix.yepin.bean.AdvBean;
import com.rennonix.yepin.domain.AnswerChildDomain;
import com.rennonix.yepin.ui.activity.ArticleDetailActivity;
import com.rennonix.yepin.ui.activity.FragmentGroupActivity;
import com.rennonix.yepin.ui.activity.MainActivity;
import com.rennonix.yepin.ui.activity.ReleaseNotesActivity;
import com.rennonix.yepin.ui.activity.WebViewActivity;
import com.rennonix.yepin.ui.activity.user.recruitment.PostRecruitmentFragment;
import com.rennonix.yepin.ui.activity.user.recruitment.RecruitmentListFragment;
import com.rennonix.yepin.ui.activity.yepin.AddConsociationEnterpriseActivity;
import com.rennonix.yepin.ui.activity.yepin.ConsociationedEnterpriseActivity;
import com.rennonix.yepin.ui.anwser.AnserActivity;
import com.rennonix.yepin.ui.anwser.add.AddAnswerActivity;
import com.rennonix.yepin.ui.anwser.anser.AnswerRequestActivity;
import com.rennonix.yepin.ui.anwser.my.MyAnserActivity;
import com.rennonix.yepin.ui.fragment.AddCooperationFragment;
import com.rennonix.yepin.ui.fragment.YePinAddFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import stubs.server.Account;
import stubs.server.StubServer;

/** Questions and answers, articles, the 职汇+ tab, cooperation requests, recruitment notices. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {
    /**
     * Shared by every test in the class. Lists such as feedbacks and questions grow across tests,
     * so assertions use the size noted before acting or the last element.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Backend.server();
    }

    @After
    public void settle() {
        Backend.settle();
    }

    // ---- questions and answers ----

    @Test
    public void browseQuestionsByCategory() {
        Backend.newUser(2);
        Account other = server.createAccount("13700000131", "secret1", "Ann", 2);
        // The second argument is the category. The wage question, category 3, is later expected in
        // tab 3 but not the category 1 question, while tab 0 shows both.
        Map<String, Object> interview = server.content.ask(other, 1, "面试要带什么", "第一次面试");
        Map<String, Object> wage = server.content.ask(other, 3, "试用期工资怎么算", "八折吗");
        server.content.reply(other, (Integer) wage.get("id"), "看合同");
        ActivityController<AnserActivity> screen = Robolectric.buildActivity(AnserActivity.class).setup();
        AnserActivity activity = screen.get();

        // The tab count reaching 4 is the sign that the categories have loaded.
        Backend.await(() -> activity.binding.tabLayout.getTabCount() == 4);
        RecyclerView all = list(activity, 0);
        Backend.await(() -> texts(all).contains("面试要带什么") && texts(all).contains("试用期工资怎么算"));
        // a question without replies hides its count; answered, the list reloads on return and shows it
        assertEquals(View.GONE, Backend.row(all, position(all, interview)).findViewById(R.id.num).getVisibility());
        server.content.reply(other, (Integer) interview.get("id"), "带简历");
        // Pausing and resuming makes the list reload on return, which picks up the reply added on
        // the server.
        screen.pause().resume();
        Backend.await(() -> {
            TextView count = Backend.row(all, position(all, interview)).findViewById(R.id.num);
            return count.getVisibility() == View.VISIBLE && "已有1人回答 >".contentEquals(count.getText());
        });
        activity.binding.viewPager.setCurrentItem(3);
        RecyclerView wages = list(activity, 3);
        Backend.await(() -> texts(wages).contains("试用期工资怎么算"));
        assertFalse(texts(wages).contains("面试要带什么"));

        int row = position(wages, wage);
        View question = Backend.row(wages, row);
        // A tap on the row opens the question's detail screen with its id.
        question.performClick(); // the question itself
        assertEquals(wage.get("id"), started(activity, AnswerRequestActivity.class).getIntExtra("id", 0));
        // a tap on "已有1人回答 >" falls to the row: the question and its replies (the row is taken
        // again on each try: a reload that lands late binds the list anew)
        int at = row;
        // Sends a real down and up touch at the centre of the count view so the event goes through
        // the row's own dispatch. offsetDescendantRectToMyCoords turns the count's rect into row
        // coordinates; for a count at 200,10 inside the row, the touch lands there. Idling the
        // looper runs the click, and success means some activity was started.
        Backend.await(() -> {
            View fresh = Backend.row(wages, at), count = fresh.findViewById(R.id.num);
            Rect r = new Rect();
            count.getDrawingRect(r);
            ((ViewGroup) fresh).offsetDescendantRectToMyCoords(count, r);
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                fresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, r.centerX(), r.centerY(), 0));
            }
            shadowOf(Looper.getMainLooper()).idle();
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        assertEquals(wage.get("id"), started(activity, AnswerRequestActivity.class).getIntExtra("id", 0));
        // The row's "我来回答" section opens the reply screen for the same question.
        Backend.row(wages, at).findViewById(R.id.linear_parent).performClick(); // "我来回答"
        assertEquals(wage.get("id"), started(activity, MyAnserActivity.class).getIntExtra("id", 0));
    }

    @Test
    public void askQuestion() {
        Account me = Backend.newUser(2);
        AddAnswerActivity activity = Robolectric.buildActivity(AddAnswerActivity.class).setup().get();
        View topicRow = activity.findViewById(R.id.linearLayout);
        // Clicks the topic row again on each try, because the topics may not have loaded yet and
        // the picker dialog only appears once they have.
        Backend.await(() -> {
            topicRow.performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        // Picker value 1 produces the topic text asserted below, and the server stores it as sid
        // 2.
        find(picker.getWindow().getDecorView(), NumberPicker.class, v -> true).setValue(1);
        find(picker.getWindow().getDecorView(), Button.class, b -> b.getText().toString().equals("确定")).performClick();
        assertEquals("职场生活", activity.binding.submitText.getText().toString());

        activity.binding.titleEdit.setText("加班多怎么办");
        activity.binding.contentEdit.setText("每天十点下班");
        activity.findViewById(R.id.publish).performClick();
        Backend.await(activity::isFinishing);

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Map<String, Object> q = server.content.questions.get(server.content.questions.size() - 1);
        assertEquals("加班多怎么办", q.get("topic"));
        assertEquals(2, q.get("sid"));
        // The asker's uid is stored as a string.
        assertEquals(String.valueOf(me.id), q.get("uid"));
    }

    @Test
    public void readQuestionWithReplies() {
        Backend.newUser(2);
        Account asker = server.createAccount("13700000132", "secret1", "Bob", 2);
        int id = (Integer) server.content.ask(asker, 2, "怎么和同事相处", "新人求教").get("id");
        server.content.reply(server.createAccount("13700000133", "secret1", "Cat", 2), id, "多沟通");
        AnswerRequestActivity activity = Robolectric.buildActivity(AnswerRequestActivity.class,
                new Intent().putExtra("id", id)).setup().get();

        Backend.await(() -> activity.binding.topicText.getText().toString().equals("怎么和同事相处"));
        // Waits for the adapter before counting, because it is set only after the replies load.
        Backend.await(() -> activity.binding.recyclerView.getAdapter() != null);
        assertEquals("新人求教", activity.binding.contentText.getText().toString());
        assertEquals("Bob", activity.binding.nicknameText.getText().toString());
        // With one reply the empty view stays hidden.
        assertEquals(View.GONE, activity.binding.emptyView.getVisibility());
        assertEquals(1, activity.binding.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void replyToQuestion() {
        Account me = Backend.newUser(2);
        int id = (Integer) server.content.ask(server.createAccount("13700000134", "secret1", "Dan", 2),
                1, "简历怎么写", "没有经验").get("id");
        MyAnserActivity activity = Robolectric.buildActivity(MyAnserActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        Backend.await(() -> activity.binding.subtitleView.getText().toString().equals("简历怎么写"));

        activity.binding.editText.setText("写清楚实习经历");
        activity.binding.submitView.performClick();
        Backend.await(activity::isFinishing);

        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> replies = server.content.repliesTo(id);
        assertEquals(1, replies.size());
        assertEquals("写清楚实习经历", replies.get(0).get("content"));
        assertEquals(String.valueOf(me.id), replies.get(0).get("uid"));
    }

    /** Empty fields are refused before sending; a reply the server refuses (question gone) keeps the screen and text. */
    @Test
    public void askingAndReplyingRefuseMissingInput() {
        Account me = Backend.newUser(2);
        AddAnswerActivity ask = Robolectric.buildActivity(AddAnswerActivity.class).setup().get();
        // Validation runs in a fixed order: title, then description, then topic. Each toast is
        // checked at once, so these checks happen in the app without a request.
        ask.findViewById(R.id.publish).performClick();
        assertEquals("请输入问题", ShadowToast.getTextOfLatestToast());
        ask.binding.titleEdit.setText("夜班有补贴吗");
        ask.findViewById(R.id.publish).performClick();
        assertEquals("请输入问题描述", ShadowToast.getTextOfLatestToast());
        ask.binding.contentEdit.setText("工厂夜班");
        ask.findViewById(R.id.publish).performClick();
        assertEquals("请选择话题", ShadowToast.getTextOfLatestToast());
        assertFalse(ask.isFinishing());

        Map<String, Object> q = server.content.ask(me, 1, "实习能转正吗", "大三");
        MyAnserActivity reply = Robolectric.buildActivity(MyAnserActivity.class,
                new Intent().putExtra("id", (Integer) q.get("id"))).setup().get();
        Backend.await(() -> reply.binding.subtitleView.getText().toString().equals("实习能转正吗"));
        reply.binding.submitView.performClick();
        assertEquals("请输入您的回答", ShadowToast.getTextOfLatestToast());
        // The question is removed under the server's monitor so the change is not made while the
        // server is handling a request.
        synchronized (server) {
            server.content.questions.remove(q); // removed meanwhile
        }
        reply.binding.editText.setText("看表现");
        reply.binding.submitView.performClick();
        // The server's refusal arrives as a toast. The screen stays open, keeps the typed answer
        // and stores no reply.
        Backend.await(() -> "问题不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reply.isFinishing());
        assertEquals("看表现", reply.binding.editText.getText().toString());
        assertTrue(server.content.repliesTo((Integer) q.get("id")).isEmpty());
    }

    // ---- articles, the 职汇+ tab, partners and cooperation ----

    @Test
    public void readArticlesByCategoryAndOpenOne() {
        Backend.newUser(2);
        // The article is published in category "2" and expected on page 1 of the tab's pager.
        Map<String, Object> article = server.content.publish("2", "社保新规解读", "人社局");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("index", 2)).setup().get();

        Fragment tab = fragment(main, YePinAddFragment.class);
        // The tab shows its content in a child fragment, so the test waits until that fragment
        // exists and has a view.
        Backend.await(() -> !tab.getChildFragmentManager().getFragments().isEmpty()
                && tab.getChildFragmentManager().getFragments().get(0).getView() != null);
        ViewPager pager = tab.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.containerViewPager);
        // The page count reaching 3 shows that the categories have arrived.
        Backend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        pager.setCurrentItem(1);
        RecyclerView list = articleList(pager, 1);
        Backend.await(() -> texts(list).contains("社保新规解读"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent opened = started(main, ArticleDetailActivity.class);
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, opened).setup().get();
        android.webkit.WebView web = detail.findViewById(R.id.webView);
        // The detail screen loads a page whose URL ends with the article's id as the query.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("news?id=" + article.get("id")));
    }

    @Test
    public void partnerListOpensPartnerPage() {
        Backend.newUser(2);
        // Kind 6 adverts are the entries the partner list shows. The title is set afterwards on
        // the returned map.
        Map<String, Object> ad = server.publishing.addAdvert(6, "/uploads/p.png", "https://partner.example/a", 0);
        ad.put("title", "椰城人力");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("index", 2)).setup().get();
        main.findViewById(R.id.yePinAddMainLayout).performClick();
        Intent partners = started(main, ConsociationedEnterpriseActivity.class);

        ConsociationedEnterpriseActivity activity = Robolectric.buildActivity(ConsociationedEnterpriseActivity.class, partners).setup().get();
        RecyclerView list = activity.findViewById(R.id.contentRecyclerView);
        Backend.await(() -> texts(list).contains("椰城人力"));
        List<?> partnersShown = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // The shared server may hold partners from other tests, so the row is found by title
        // instead of assumed to be 0.
        int row = 0;
        while (!"椰城人力".equals(((AdvBean) partnersShown.get(row)).getTitle())) row++;
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://partner.example/a", page.getStringExtra(WebViewActivity.Companion.getUrlKey()));
    }

    @Test
    public void askForCooperation() {
        Backend.newUser(1);
        ConsociationedEnterpriseActivity partners = Robolectric.buildActivity(ConsociationedEnterpriseActivity.class).setup().get();
        partners.findViewById(R.id.addCollaborationImageView).performClick();
        Intent form = shadowOf(partners).getNextStartedActivity();
        AddConsociationEnterpriseActivity activity = Robolectric.buildActivity(AddConsociationEnterpriseActivity.class, form).setup().get();

        ((EditText) activity.findViewById(R.id.describeEditText)).setText("校园招聘小程序");
        // Only the description is filled at this point, so the contact check refuses the submit.
        activity.findViewById(R.id.postTextView).performClick();
        assertEquals("请输入联系人", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.contactsEditText)).setText("王经理");
        ((EditText) activity.findViewById(R.id.phoneEditText)).setText("13912345678");
        int before = server.feedbacks.size();
        activity.findViewById(R.id.postTextView).performClick();
        // Waits for the new feedback entry and then for the success toast.
        Backend.await(() -> server.feedbacks.size() == before + 1);
        Backend.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, Object> fb = server.feedbacks.get(before);
        // Cooperation requests are stored as feedback with infotype "6".
        assertEquals("6", fb.get("infotype"));
        assertEquals("校园招聘小程序", fb.get("feedback"));
        assertEquals("王经理", fb.get("contact"));
        assertEquals("13912345678", fb.get("tel"));
    }

    @Test
    public void cooperationFormInTheTabReturnsToPartnerList() {
        Backend.newUser(1);
        server.publishing.addAdvert(6, "/uploads/q.png", "https://partner.example/b", 0).put("title", "海岛物流");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("index", 2)).setup().get();
        Fragment tab = fragment(main, YePinAddFragment.class);
        // commitNow runs the transaction at once, so the form's views exist in the tab's view tree
        // on the next line.
        tab.getChildFragmentManager().beginTransaction().replace(R.id.fragmentLayout, new AddCooperationFragment()).commitNow();

        View form = tab.getView();
        ((EditText) form.findViewById(R.id.describeEditText)).setText("灵活用工平台");
        ((EditText) form.findViewById(R.id.contactsEditText)).setText("李总");
        ((EditText) form.findViewById(R.id.phoneEditText)).setText("13812345678");
        // The fragment added above is read back from the child fragment manager, so its alert
        // dialog can be checked.
        AddCooperationFragment cooperation = (AddCooperationFragment) tab.getChildFragmentManager().getFragments().get(0);
        int before = server.feedbacks.size();
        form.findViewById(R.id.postTextView).performClick();
        // A successful submit shows an alert dialog instead of a toast.
        Backend.await(() -> cooperation.getAlertDialog() != null && cooperation.getAlertDialog().isShowing());
        assertEquals("灵活用工平台", server.feedbacks.get(before).get("feedback"));

        // Dismissing the dialog returns the tab to the partner list, shown by the add button and
        // the seeded partner's title.
        cooperation.getAlertDialog().dismiss();
        Backend.await(() -> tab.getView().findViewById(R.id.addCollaborationImageView) != null
                && texts(tab.getView()).contains("海岛物流"));
    }

    // ---- recruitment notices and the publish page ----

    @Test
    public void readRecruitmentNoticesAndSendOne() {
        Backend.newUser(2);
        server.content.publish("100", "2024年事业单位招考公告", "人社局");
        // FragmentGroupActivity shows the fragment whose class name is passed in "data".
        FragmentActivity list = Robolectric.buildActivity(FragmentGroupActivity.class, new Intent()
                .putExtra("data", RecruitmentListFragment.class.getName())).setup().get();
        RecyclerView notices = list.findViewById(R.id.contentRecyclerView);
        Backend.await(() -> texts(notices).contains("2024年事业单位招考公告"));

        // The add button opens the posting fragment in another FragmentGroupActivity.
        list.findViewById(R.id.addTextView).performClick();
        Intent post = shadowOf(list).getNextStartedActivity();
        assertEquals(PostRecruitmentFragment.class.getName(), post.getStringExtra("data"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentGroupActivity.class, post).setup().get();
        ((EditText) activity.findViewById(R.id.contentEditText)).setText("市医院招护士20名");
        int before = server.feedbacks.size();
        activity.findViewById(R.id.postTextView).performClick();
        Backend.await(activity::isFinishing);

        assertEquals("6", server.feedbacks.get(before).get("infotype"));
        // The notice text is sent in the feedback's "contact" field with infotype "6".
        assertEquals("市医院招护士20名", server.feedbacks.get(before).get("contact"));
    }

    @Test
    public void publishNotesPageOffersEntriesForEnterprise() {
        Account me = Backend.newUser(1);
        ReleaseNotesActivity activity = Robolectric.buildActivity(ReleaseNotesActivity.class).setup().get();

        android.webkit.WebView web = activity.findViewById(R.id.mWebView);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/phone/index/release"));
        // The page loads the release address and sends the account's token as an HTTP header.
        assertEquals(me.token, shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        // For this company account the resume entry is hidden and the job entry is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.releaseResumeTextView).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.releaseJobsTextView).getVisibility());
        activity.findViewById(R.id.releaseRecruitmentTextView).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentGroupActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PostRecruitmentFragment.class.getName(), next.getStringExtra("data"));
    }

    // ---- helpers ----

    /** The position of the question's row in the list. */
    private static int position(RecyclerView list, Map<String, Object> question) {
        // A linear search comparing the question's id with each row's data. It would run past the
        // end if the question were not in the list.
        List<?> shown = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        int row = 0;
        while (!question.get("id").equals(((AnswerChildDomain) shown.get(row)).getId())) row++;
        return row;
    }

    /** The question list of the tab at the position. */
    private static RecyclerView list(AnserActivity activity, int position) {
        // instantiateItem followed by finishUpdate makes the pager create and attach the page's
        // fragment even when it is off screen. The test then waits for its view before searching
        // it.
        Fragment f = (Fragment) activity.binding.viewPager.getAdapter().instantiateItem(activity.binding.viewPager, position);
        activity.binding.viewPager.getAdapter().finishUpdate(activity.binding.viewPager);
        Backend.await(() -> f.getView() != null);
        return f.getView().findViewById(R.id.contentRecyclerView);
    }

    /** The article list of the category tab at the position. */
    private static RecyclerView articleList(ViewPager pager, int position) {
        // Works the same way as list() but on the article pager inside the tab.
        Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, position);
        pager.getAdapter().finishUpdate(pager);
        Backend.await(() -> f.getView() != null);
        return f.getView().findViewById(R.id.contentRecyclerView);
    }

    /** The next started activity of the class, skipping others the screen started before. */
    private static Intent started(Activity activity, Class<? extends Activity> type) {
        // Consumes started intents until one targets the given class. Intents for other classes
        // are thrown away, and if none match an AssertionError is thrown.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) return i;
        }
        throw new AssertionError("did not start " + type.getSimpleName());
    }

    /**
     * Returns the first top-level fragment of the type; child fragments are not searched.
     */
    private static Fragment fragment(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Every text shown under the view, joined. */
    static String texts(View v) {
        // Every TextView's text is followed by '|', so a label "a" and a button "b" give "a|b|".
        // Callers test for a title with contains.
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Buttons and EditTexts are TextViews, so their texts are collected as well.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
        }
    }

    /**
     * Searches depth-first, parents before children, and returns the first view of the type that
     * passes the test. It returns null when nothing matches.
     */
    static <T extends View> T find(View v, Class<T> type, Predicate<T> test) {
        if (type.isInstance(v) && test.test(type.cast(v))) return type.cast(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type, test);
                if (found != null) return found;
            }
        }
        return null;
    }

    // ---- an empty notice is refused with the field's hint ----

    @Test
    public void emptyNoticeIsRefusedWithTheFieldsHint() {
        Backend.newUser(2);
        FragmentActivity activity = Robolectric.buildActivity(FragmentGroupActivity.class, new Intent()
                .putExtra("data", PostRecruitmentFragment.class.getName())).setup().get();
        TextView post = activity.findViewById(R.id.postTextView);
        // The submit label is checked so that the click below is known to hit the post button.
        assertEquals("提交", post.getText().toString());
        int before = server.feedbacks.size();
        post.performClick();
        assertEquals("请输入招考公告内容", ShadowToast.getTextOfLatestToast());
        // The feedback count is unchanged and the screen stays open: the empty notice was refused
        // before any request.
        assertEquals(before, server.feedbacks.size());
        assertFalse(activity.isFinishing());
    }
}
