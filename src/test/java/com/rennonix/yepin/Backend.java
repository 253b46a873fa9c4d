package com.rennonix.yepin;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.base.ApiResponse;
import app.net.ApiRequest;
import io.reactivex.Observable;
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
}
