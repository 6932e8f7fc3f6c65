/*
 * Holds the ad list given at construction and returns that same list from its only getter.
 */
package com.evnedor.wxhn.newslist.newslistfragment.views.banner

import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.tables.News_ad

class BannerViewModel(private val newsAdList: List<News_ad>) : BaseViewModel() {
    fun getNewsAdList(): List<News_ad> = newsAdList
}
