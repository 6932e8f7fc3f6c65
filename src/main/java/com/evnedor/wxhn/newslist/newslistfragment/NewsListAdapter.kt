package com.evnedor.wxhn.newslist.newslistfragment

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel
import com.evnedor.wxhn.newslist.NewsRowViews
import com.evnedor.wxhn.newslist.newslistfragment.views.banner.BannerViewModel

/**
 * Rows of a news list, each made and bound by [NewsRowViews].
 */
class NewsListAdapter : RecyclerView.Adapter<NewsListAdapter.ViewHolder>() {
    val items = ArrayList<BaseViewModel>()

    override fun getItemViewType(position: Int): Int = typeOf(items[position])

    private fun typeOf(item: BaseViewModel): Int {
        return when {
            item is BannerViewModel -> TYPE_BANNER
            item is EditorViewModel && !item.isPush && !item.isTopic -> TYPE_EDITOR_PAGER
            item is EditorViewModel -> TYPE_EDITOR
            else -> TYPE_NORMAL
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(NewsRowViews.create(parent.context, items.first { typeOf(it) == viewType }))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        NewsRowViews.bind(holder.itemView, items[position])
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        const val TYPE_BANNER = 1
        const val TYPE_EDITOR = 2
        const val TYPE_EDITOR_PAGER = 3
        const val TYPE_NORMAL = 4
    }
}
