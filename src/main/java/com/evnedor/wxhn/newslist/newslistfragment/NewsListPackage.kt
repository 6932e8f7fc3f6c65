/*
 * The JSON response of the list requests, with toRows turning it into adapter rows. A non-empty ad
 * list becomes one banner, a non-empty push list becomes one editor block, and each news item
 * becomes its own row. For example, 2 ads, 3 push items and 10 news items give 12 rows: 1 banner,
 * 1 editor block holding 3 items, and 10 news rows.
 */
package com.evnedor.wxhn.newslist.newslistfragment

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.util.GsonUtils
import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel
import cn.com.elrotor.mobile.common.commonview.editorview.recyclerview.EditorBannerItemViewModel
import cn.com.elrotor.mobile.common.db.tables.News_ad
import cn.com.elrotor.mobile.common.db.tables.News_list
import cn.com.elrotor.mobile.network.beans.BaseBean
import com.evnedor.wxhn.newslist.newslistfragment.views.banner.BannerViewModel
import com.evnedor.wxhn.newslist.newslistfragment.views.newsnormal.NewsNormalViewModel

class NewsListPackage(other: BaseBean) : BaseBean(other) {
    var data: Data? = null

    class Data {
        var adimg: List<News_ad>? = null
        var pushlist: PushList? = null
        var list: List<News_list>? = null
    }

    class PushList {
        /**
         * Integer flags where only 1 counts as true in toViewModel.
         */
        var isPush = 0
        var isTopic = 0
        var topicId: String? = null
        var list: List<News_list>? = null

        fun toViewModel(): EditorViewModel {
            val editor = EditorViewModel()
            editor.isPush = isPush == 1
            editor.isTopic = isTopic == 1
            editor.topicId = topicId
            list?.forEach { news ->
                val item = EditorBannerItemViewModel()
                item.imageUrl = news.pic
                item.title = news.title
                item.router = NewsNormalViewModel.newsRouter(news)
                // Each item also carries its news entry serialized as JSON by GsonUtils.
                item.newsListString = GsonUtils.toJson(news)
                editor.items.add(item)
            }
            return editor
        }
    }

    fun toRows(): List<BaseViewModel> {
        val rows = ArrayList<BaseViewModel>()
        // Null data gives an empty list, which NewsListController shows as an error on page 1.
        val d = data ?: return rows
        d.adimg?.let { if (it.isNotEmpty()) rows.add(BannerViewModel(it)) }
        // The check just above proves that pushlist is non-null at this point.
        if (!d.pushlist?.list.isNullOrEmpty()) rows.add(d.pushlist!!.toViewModel())
        d.list?.forEach { rows.add(NewsNormalViewModel(it)) }
        return rows
    }
}
