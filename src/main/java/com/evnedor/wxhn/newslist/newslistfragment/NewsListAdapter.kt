/*
 * RecyclerView adapter over items, which NewsListController fills and notifies directly. View
 * types are 0 for banners, 1 for push or topic editor blocks, 2 for other editor blocks and 3 for
 * news rows, mirroring the branches of NewsRowViews.create.
 */
package com.evnedor.wxhn.newslist.newslistfragment

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel
import com.evnedor.wxhn.newslist.NewsRowViews
import com.evnedor.wxhn.newslist.newslistfragment.views.banner.BannerViewModel

class NewsListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<BaseViewModel>()

    override fun getItemViewType(position: Int): Int = typeOf(items[position])

    /**
     * Editor blocks are split into types 1 and 2 because create gives them different view classes,
     * and a recycled view must not receive the other kind.
     */
    private fun typeOf(item: BaseViewModel): Int = when (item) {
        is BannerViewModel -> 0
        is EditorViewModel -> if (item.isPush || item.isTopic) 1 else 2
        else -> 3
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(NewsRowViews.create(parent.context, items.first { typeOf(it) == viewType })) {}

    /**
     * Binding dispatches on the holder's view class and uses the current item at this position.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = NewsRowViews.bind(holder.itemView, items[position])

    override fun getItemCount(): Int = items.size
}
