/*
 * Drives the app's network layer against a stub server shared by every test, obtained once before
 * the class runs. Registration and login go through Backend.call, which returns the parsed
 * ApiResponse or null when the server refuses. A wrong password is sent through RxHelper and an
 * ApiObserver to check the error object and the toast it raises. Transport failures go through
 * ApiRequest.subscribe with copies of the app's Retrofit that point at a bad path or at a port
 * with no listener.
 */
package com.rennonix.yepin;

import static com.rennonix.yepin.Backend.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.rennonix.yepin.bean.User;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import api.JobApiService;
import app.base.ApiResponse;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.ApiRequest;
import app.net.RxHelper;
import com.rennonix.yepin.http.ApiException;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkCoreTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = Backend.server();
    }

    @Test
    public void registeredAccountLogsInAndReadsUserinfo() {
        String mobile = "13800000001";
        // The code has to be requested first so that the server has one on record for lastSmsCode
        // to return.
        assertTrue(Backend.call(api().getCode(mobile, "register")).isSuccess());
        String code = server.lastSmsCode(mobile, "register");

        // Appending a digit always makes the code differ, e.g. "1234" becomes "12349";
        // Backend.call then yields null instead of a failed response.
        ApiResponse wrongCode = Backend.call(api().register("", mobile, "secret1", code + "9", "Tom", 2));
        assertNull(wrongCode);
        assertTrue(Backend.call(api().register("", mobile, "secret1", code, "Tom", 2)).isSuccess());

        ApiResponse login = Backend.call(api().login(mobile, "secret1"));
        // The response's data is a JSON string, and the user sits under its "userinfo" key.
        User user = JSON.parseObject(login.getData()).getObject("userinfo", User.class);
        assertEquals(mobile, user.getMobile());
        assertEquals("Tom", user.getNickname());
        // The last argument passed to register (2) comes back as the group id.
        assertEquals(Integer.valueOf(2), user.getGroupId());
        assertTrue(user.getToken().length() > 0);
    }

    @Test
    public void wrongPasswordReachesOnErrorWithServerMessageAsToast() {
        String mobile = "13800000002";
        Backend.call(api().getCode(mobile, "register"));
        Backend.call(api().register("", mobile, "secret2", server.lastSmsCode(mobile, "register"), "Ann", 1));

        // One-element arrays let the anonymous observer and the await lambda write and read
        // results, since captured locals must be effectively final.
        Throwable[] error = {null};
        boolean[] succeeded = {false};
        RxHelper.Companion.getInstance().subscribe(api().login(mobile, "wrong-password"), new ApiObserver<ApiResponse>(null) {
            @Override
            public void onSuccess(ApiResponse data) {
                succeeded[0] = true;
            }

            @Override
            public void onError(Throwable e) {
                error[0] = e;
                // Calling super keeps the base observer's handling, which is what raises the toast
                // checked below.
                super.onError(e);
            }
        });
        // Waiting on either callback means an unexpected success ends the wait too, and the
        // assertions then fail instead of the test hanging.
        Backend.await(() -> error[0] != null || succeeded[0]);

        assertTrue(error[0] instanceof ApiException);
        assertEquals("账号或密码错误", ((ApiException) error[0]).getErrMsg());
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    /** A failed HTTP status and a refused connection each reach the caller as null, with their own prompt. */
    @Test
    public void transportFailuresShowTheirPrompts() throws Exception {
        // newBuilder copies the app's whole Retrofit setup, so each failing copy differs from it
        // only in its base URL.
        retrofit2.Retrofit app = ApiClient.Companion.getInstance().getRetrofit();
        // The stub server serves nothing under "v0/", so the request gets an HTTP 404 and the
        // HTTP-error prompt.
        requestFails(app.newBuilder().baseUrl(server.baseUrl() + "v0/").build(), "网络错误"); // answered 404
        int closedPort;
        // Port 0 lets the system pick a free loopback port; closing the socket when the try ends
        // leaves nothing listening there, so the connection is refused.
        try (java.net.ServerSocket s = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            closedPort = s.getLocalPort();
        }
        requestFails(app.newBuilder().baseUrl("http://127.0.0.1:" + closedPort + "/").build(), "网络链接失败，请稍后重试");
    }

    /** Sends a request the app's way (ApiRequest.subscribe) through the retrofit; expects null and the prompt. */
    private static void requestFails(retrofit2.Retrofit retrofit, String prompt) {
        // The result starts non-null so that null can only come from the callback.
        ApiResponse[] result = {new ApiResponse()};
        ApiRequest.INSTANCE.subscribe(retrofit.create(JobApiService.class).getGenreByAlias("QS_education"), r -> result[0] = r);
        // Passes once the callback has delivered null, the value a failed request hands to the
        // caller.
        Backend.await(() -> result[0] == null);
        assertEquals(prompt, ShadowToast.getTextOfLatestToast());
    }
}
