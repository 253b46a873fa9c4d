package com.rennonix.yepin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import api.JobApiService;
import app.base.ApiResponse;
import app.common.PreferenceStore;
import com.rennonix.yepin.bean.DataInfoKt;
import app.net.ApiClient;
import app.net.ApiRequest;
import io.reactivex.Observable;
import stubs.server.Account;
import stubs.server.CompanyApi;
import stubs.server.StubServer;

/** The server stand-in for the tests, one for the whole run, and waiting on the main looper. */
public final class Backend {
    private static StubServer server;

    /** Starts the server once and points the app's base URL at it; call before the App is created. */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start();
            System.setProperty("api.base.url", server.baseUrl());
        }
        return server;
    }

    /**
     * Logs the app in as the account, the way the login screens leave it: the user in DataInfo
     * and the "yepin" preferences.
     */
    public static Account loginAs(Account a) {
        DataInfoKt.setTOKEN(a.token);
        DataInfoKt.setUID(a.id);
        DataInfoKt.setGROUPID(a.groupId);
        DataInfoKt.setNICKNAME(a.nickname);
        DataInfoKt.setUSERNAME(a.username);
        PreferenceStore store = PreferenceStore.Factory.initialize();
        store.putPref("token", a.token);
        store.putPref("user_id", a.id);
        store.putPref("group_id", a.groupId);
        store.putPref("nickname", a.nickname);
        store.putPref("username", a.username);
        return a;
    }

    /** A new account of the group (1 enterprise, 2 job seeker), logged in. */
    public static Account newUser(int groupId) {
        // FileProvider keeps each authority's roots in a static map: drop those an earlier test's temp dirs left there.
        try {
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        String mobile = "139" + String.format("%08d", (int) (Math.random() * 1e8));
        return loginAs(server().createAccount(mobile, "secret1", "user" + mobile.substring(7), groupId));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Lets the requests a test leaves running answer while its screens still stand: an answer that
     * lands after the test would lay out those screens while the next test starts.
     */
    public static void settle() {
        ApiClient client = ApiClient.Companion.getOrCreateInstance();
        long end = System.currentTimeMillis() + 10_000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            quiet = client.client.dispatcher().runningCallsCount() == 0 ? quiet + 1 : 0;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Sends a request through ApiRequest and returns what its callback got (null on failure). */
    public static ApiResponse call(Observable<ApiResponse> request) {
        AtomicReference<ApiResponse> result = new AtomicReference<>();
        boolean[] done = {false};
        ApiRequest.INSTANCE.subscribeWithPrompt(request, value -> {
            result.set(value);
            done[0] = true;
        }, false);
        await(() -> done[0]);
        return result.get();
    }

    public static JobApiService api() {
        return ApiRequest.INSTANCE.getApi();
    }

    /** The account's company, as binding an enterprise leaves it. */
    public static CompanyApi.Company companyOf(Account a) {
        CompanyApi.Company c = server().companies.addCompany("椰聘科技", "L" + a.id);
        c.uid = a.id;
        return c;
    }

    /** The row at the position, after laying the list out on a 1080-wide screen. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
