/*
 * Wraps one news row and sets the inherited router from it at construction. newsRouter copies the
 * item's ID, ClassID, title, Url, zt and IsAtlas into a fresh BaseRouter, and because it is static
 * it can be called without a view model.
 */
package com.evnedor.wxhn.newslist.newslistfragment.views.newsnormal

import cn.com.elrotor.mobile.base.customview.BaseRouter
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.db.tables.News_list

class NewsNormalViewModel(@JvmField val news: News_list) : BaseViewModel() {

    init {
        router = newsRouter(news)
    }

    companion object {
        @JvmStatic
        fun newsRouter(news: News_list): BaseRouter {
            val router = BaseRouter()
            router.newsId = news.ID
            router.classId = news.ClassID
            router.title = news.title
            router.url = news.Url
            router.zt = news.zt
            router.isAtlas = news.IsAtlas
            return router
        }
    }
}
