package com.evnedor.wxhn.newslist.newslistfragment.views.banner

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.tables.News_ad

/**
 * The ads carousel row; a null list is kept as an empty one.
 */
class BannerViewModel(newsAdList: List<News_ad>?) : BaseViewModel() {
    private val newsAdList: List<News_ad> = newsAdList ?: ArrayList()

    fun getNewsAdList(): List<News_ad> = newsAdList
}
