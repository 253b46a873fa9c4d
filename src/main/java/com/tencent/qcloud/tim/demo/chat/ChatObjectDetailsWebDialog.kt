/*
 * Shows a web page in a full-screen dialog over a transparent background. The constructor inflates
 * the layout and prepares the WebView, callers then pass a URL to load(), and tapping the close
 * area dismisses the dialog.
 */
package com.tencent.qcloud.tim.demo.chat

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.tencent.qcloud.tim.demo.R
import com.rennonix.yepin.base.FullDialog

class ChatObjectDetailsWebDialog(c: Context) : FullDialog(c, R.style.ChatObjectDetailsWebDialogTheme), View.OnClickListener {

    private var webView: WebView

    init {
        setContentView(LayoutInflater.from(c).inflate(R.layout.chat_object_details_web_dialog, null))
        webView = findViewById<WebView>(R.id.webView)!!
        webView.setBackground(null)
        webView.setBackgroundColor(Color.TRANSPARENT)
        // A plain WebViewClient keeps links the page follows inside this WebView instead of
        // handing them to another app.
        webView.webViewClient = object : WebViewClient() {
        }
        findViewById<View>(R.id.closeLayout)!!.setOnClickListener(this)
    }

    fun load(url: String) {
        webView.loadUrl(url)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.closeLayout -> {
                dismiss()
            }
        }
    }


}
