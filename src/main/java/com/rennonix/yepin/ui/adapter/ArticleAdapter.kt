/*
 * Binds Article items into item_article_list rows and supports load-more paging. Each optional
 * field hides its own view when it is null or empty.
 */
package com.rennonix.yepin.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rennonix.yepin.R
import com.rennonix.yepin.bean.Article
import app.common.ImageLoader

class ArticleAdapter : BaseQuickAdapter<Article, BaseViewHolder>(R.layout.item_article_list), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: Article) {

        // smallImg is a path that gets appended to the site host on the next line. The image view
        // is hidden when the path is null or empty.
        holder.setGone(R.id.img, item.smallImg.isNullOrEmpty())

        ImageLoader.loadObject(context, "https://www.jobsite.example"+item.smallImg, holder.getView<ImageView>(R.id.img))

        holder.setText(
            R.id.title,
            item.title
        )
        holder.setText(R.id.source, item.source)
        // The author view shows origin, while the ll_author group shows author. Each one hides
        // only on its own field.
        holder.setGone(R.id.author, item.origin.isNullOrEmpty())

        holder.setText(R.id.author, item.origin)

        holder.setGone(R.id.ll_author, item.author.isNullOrEmpty())
        holder.setText(R.id.tv_author, item.author)
        holder.setText(R.id.date, item.addTimeText)
    }

}
