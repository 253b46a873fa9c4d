/*
 * Shows a web page in an XWebView and lets the page's scripts call back into the app. The URL
 * comes from the intent extra named by getUrlKey(). It is loaded with Referer, platform and, when
 * present, token headers. The "isOnResumeReload" extra picks between loading once in initView and
 * loading again on every onResume. The page can report a payment, which posts an RxBus event under
 * WalletActivity.EVENT_KEY and closes the screen, or ask to share, which downloads a fixed image
 * with Glide and sends it to the WeChat timeline. The bar title follows the page title, and back
 * first walks the web history.
 */
package com.rennonix.yepin.ui.activity

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.rennonix.yepin.R
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.REQUEST_ERROR_PROMPT
import com.rennonix.yepin.bean.TOKEN
import com.rennonix.yepin.widget.ProgressDialog
import com.rennonix.yepin.widget.XWebView

import app.common.RxBus
import app.common.ShareUtil
import app.common.StatusBarUtil
import app.common.ToastUtils
import app.net.logging.ErrorLogger

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class WebViewActivity : BaseActivity(), View.OnClickListener {
    private var url: String? = null
    private var canShare = false
    /**
     * When true, the page is loaded from onResume instead of initView, so it is fetched again each
     * time the screen comes back to the front.
     */
    private var reloadOnResume = false
    private var progressDialog: ProgressDialog? = null
    /**
     * Created in initView and released in onDestroy. The share callbacks read it through a safe
     * call.
     */
    private var wxApi: IWXAPI? = null

    override fun getLayoutId(): Int = R.layout.activity_web_view

    override fun initView() {
        StatusBarUtil.setLightMode(this)
        StatusBarUtil.setColor(this, resources.getColor(R.color.white))
        intent.getStringExtra("title")
        canShare = intent.getBooleanExtra("isCanShare", false)
        reloadOnResume = intent.getBooleanExtra("isOnResumeReload", false)
        progressDialog = ProgressDialog(this)
        progressDialog?.setCancelable(false)
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true)
        // Skipped in reload mode because onResume always runs after initView on first start and
        // loads the page then. Loading here too would fetch it twice.
        if (!reloadOnResume) loadWebPage()
        findViewById<XWebView>(R.id.mWebView).addJavascriptInterface(JsBridge(), "APP")
        val shareLayout = findViewById<LinearLayout>(R.id.shareLayout)
        // The share button is only shown when the caller passed "isCanShare" = true.
        shareLayout.visibility = if (canShare) View.VISIBLE else View.GONE
        bindListeners()
    }

    // Exposed to page scripts under the name "APP"
    inner class JsBridge {
        /**
         * JavascriptInterface methods are called on a WebView background thread, so the toast, the
         * RxBus post and finish() are moved to the UI thread.
         */
        @JavascriptInterface
        fun payed(msg: String) {
            runOnUiThread {
                ToastUtils.show(mContext, msg)
                RxBus.getInstance()?.post(WalletActivity.EVENT_KEY, 1)
                finish()
            }
        }

        @JavascriptInterface
        fun toShare() {
            runOnUiThread {
                if (wxApi?.isWXAppInstalled == true) {
                    progressDialog?.show()
                    // Sizing the target to the screen's width and height makes Glide scale the
                    // downloaded bitmap to fit the display.
                    val target = object :
                        SimpleTarget<Bitmap>(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels) {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            // The download can finish after the user has left the screen. In that
                            // case the dialog is not touched and nothing is sent.
                            if (isDestroyed) return
                            progressDialog?.dismiss()
                            val image = WXImageObject(resource)
                            val msg = WXMediaMessage()
                            msg.mediaObject = image
                            val req = SendMessageToWX.Req()
                            req.message = msg
                            // WXSceneTimeline posts the image to the WeChat timeline rather than
                            // to a single chat.
                            req.scene = SendMessageToWX.Req.WXSceneTimeline
                            wxApi?.sendReq(req)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            if (isDestroyed) return
                            progressDialog?.dismiss()
                            ToastUtils.showMessage(this@WebViewActivity, REQUEST_ERROR_PROMPT)
                        }
                    }
                    Glide.with(this@WebViewActivity).asBitmap().load(
                        "https://app.example/assets/lucky/img/share_app.jpg"
                    ).into(target)
                } else {
                    ToastUtils.showMessage(this@WebViewActivity, "请自行安装微信后再进行分享")
                }
            }
        }
    }

    private fun loadWebPage() {
        // The URL is stored in the field so the native share button can pass the same address
        // later.
        url = intent.getStringExtra(getUrlKey())

        val header = mutableMapOf<String, String>()
        header["Referer"] = "https://app.example/"
        header["platform"] = "app"
        ErrorLogger.log(header)
        // The token header is only added when a non-blank token is held. Anonymous pages get just
        // Referer and platform.
        if (!TOKEN.isBlank()) header["token"] = TOKEN

        // The !! throws if the intent carried no URL under getUrlKey().
        findViewById<XWebView>(R.id.mWebView)?.loadUrl(url!!, header)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.shareLayout -> {
                val title = findViewById<TextView>(R.id.tv_bar_title).text
                // Sharing waits until onReceivedTitle has filled the bar title. An empty title
                // means the page has not reported one yet.
                if (title.isEmpty()) {
                    return
                }
                ShareUtil.share(mContext, findViewById<TextView>(R.id.tv_bar_title).text.toString(), null, url, null)
            }
            R.id.iv_back -> {
                if (findViewById<XWebView>(R.id.mWebView).canGoBack()) {
                    findViewById<XWebView>(R.id.mWebView).goBack()
                } else finish()
            }
        }
    }

    private fun bindListeners() {
        findViewById<LinearLayout>(R.id.shareLayout).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)

        findViewById<XWebView>(R.id.mWebView).setWebViewCallback(object :
            XWebView.WebViewCallback {
            override fun onReceivedTitle(webView: WebView, title: String?) {
                // This title is what the share button checks and sends.
                findViewById<TextView>(R.id.tv_bar_title).text = title
            }

            override fun onPageStarted(webView: WebView?, url: String?, favicon: Bitmap?) {}

            override fun onProgressChanged(view: WebView?, newProgress: Int) {}

            override fun onPageFinished(webView: WebView?, url: String?) {}

            override fun onPageError() {}
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        wxApi?.unregisterApp()
        progressDialog?.dismiss()

        // Child views and history are cleared before destroy(), so the released WebView keeps no
        // page state.
        findViewById<XWebView>(R.id.mWebView)?.apply {
            removeAllViews()
            clearHistory()
            destroy()
        }
    }

    override fun onResume() {
        super.onResume()
        if (reloadOnResume) loadWebPage()
    }

    override fun onBackPressed() {
        if (findViewById<XWebView>(R.id.mWebView).canGoBack()) findViewById<XWebView>(R.id.mWebView).goBack()
        else super.onBackPressed()
    }

    companion object {
        /**
         * Callers put the page URL under this key, and loadWebPage reads it back with the same
         * key.
         */
        fun getUrlKey(): String = "web_url"
    }
}
