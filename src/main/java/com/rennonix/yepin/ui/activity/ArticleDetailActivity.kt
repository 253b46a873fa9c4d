/*
 * Shows one article as a web page and lets the user share it: initView reads the Article from the
 * "data" extra, builds the page URL from its id and loads it into the WebView, and onClick shares
 * that same URL with the article's title, source and small image.
 */
package com.rennonix.yepin.ui.activity

import android.view.View
import com.rennonix.yepin.R
import app.common.ShareUtil
import app.common.StatusBarUtil
import com.rennonix.yepin.base.BaseActivity
import com.rennonix.yepin.bean.Article
import kotlinx.android.synthetic.main.activity_article_detail.*

class ArticleDetailActivity : BaseActivity(), View.OnClickListener {

    private var article: Article? = null

    private lateinit var url: String

    override fun getLayoutId(): Int = R.layout.activity_article_detail

    override fun initView() {
        StatusBarUtil.setup(this)
        StatusBarUtil.setColor(this, resources.getColor(R.color.title_gray_color))
        article = intent.getSerializableExtra("data") as Article
        iv_back.setOnClickListener(this)
        shareLayout.setOnClickListener(this)
        // A null id gives id=0; an article with id 42 gives ...news?id=42.
        url = "https://se.portal.example/phone/index/news?id=${article?.id ?: 0}"
        webView.loadUrl(url)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()

            R.id.shareLayout -> {
                // smallImg is appended directly to the host, so it is expected to begin with a
                // path.
                ShareUtil.share(mContext, article?.title, article?.source, url, "https://se.portal.example" + article?.smallImg)
            }
        }
    }
}
