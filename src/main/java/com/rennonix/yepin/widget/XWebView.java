/*
 * Wraps a WebView with JavaScript and DOM storage turned on. Its built-in WebViewClient and
 * WebChromeClient forward page start, finish, resource loads, progress and title to one
 * WebViewCallback, which can be set or replaced after construction. Each forward checks the
 * callback for null, so events before setWebViewCallback are dropped.
 */
package com.rennonix.yepin.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The app's WebView: JavaScript on (the pages talk to the app through addJavascriptInterface) and
 * the page's progress, title and errors handed to one WebViewCallback.
 */
public class XWebView extends WebView {
    /**
     * Read at each event rather than captured, so a swapped callback gets the next event.
     */
    private WebViewCallback webViewCallback;

    public XWebView(Context context) {
        // Passes a null attribute set, so this path also installs both clients.
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // A WebView holds one client. If code outside later calls setWebViewClient, these forwards
        // are replaced and the callback stops seeing page events.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (webViewCallback != null) webViewCallback.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webViewCallback != null) webViewCallback.onPageFinished(view, url);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                if (webViewCallback != null) webViewCallback.onLoadResource(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Each override calls super first, so the default handling still runs before the
                // callback is told.
                super.onReceivedError(view, request, error);
                // Only a failed page counts, not a failed image or script inside it.
                if (webViewCallback != null && request.isForMainFrame()) webViewCallback.onPageError();
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // newProgress runs from 0 to 100 as the page loads.
                if (webViewCallback != null) webViewCallback.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (webViewCallback != null) webViewCallback.onReceivedTitle(view, title);
            }
        });
    }

    /**
     * Passing null removes the callback; events then go nowhere.
     */
    public void setWebViewCallback(WebViewCallback callback) {
        this.webViewCallback = callback;
    }

    /**
     * What a page does while it loads.
     */
    public interface WebViewCallback {
        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);

        void onReceivedTitle(WebView view, String title);

        void onProgressChanged(WebView view, int progress);

        /**
         * Default empty bodies let a callback ignore errors and resource loads; the other four
         * methods must be implemented.
         */
        default void onPageError() {
        }

        default void onLoadResource(WebView view, String url) {
        }
    }
}
