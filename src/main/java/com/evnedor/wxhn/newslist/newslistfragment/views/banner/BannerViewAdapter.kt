/*
 * Ads with more than one entry report size × 10000 pages, and the position modulo the size maps
 * back to an ad, so the pager can keep moving forward. A single ad gets neither looping nor auto
 * scroll. A non-empty video becomes a VocVideoView, and any other ad inflates a picture page whose
 * tap opens a router built from the ad. The auto-scroll task reposts itself every autoScrollMs
 * until stopAutoScroll removes it.
 */
package com.evnedor.wxhn.newslist.newslistfragment.views.banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import cn.com.elrotor.mobile.base.customview.BaseRouter
import cn.com.elrotor.mobile.common.db.tables.News_ad
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.utils.CommonTools
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.newslistfragment.views.banner.banneritemview.vocvideoview.VocVideoView

/** Banner pages (an ad picture with its title, or a video); more than one ad loops; auto scroll calls [goNext]. */
class BannerViewAdapter(
    private val context: Context,
    private val adList: List<News_ad>,
    private val goNext: VocVideoView.GoNextInterface,
    private val autoScrollMs: Int
) : PagerAdapter() {
    /**
     * Uses the main looper, so scrollToNext always runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val autoScrollTask = object : Runnable {
        override fun run() {
            goNext.scrollToNext()
            // Reposting itself keeps the loop going until the callbacks are removed.
            handler.postDelayed(this, autoScrollMs.toLong())
        }
    }

    fun getAdList(): List<News_ad> = adList

    fun startAutoScroll(currentItem: Int) {
        // Removing first means repeated starts never stack two loops.
        handler.removeCallbacks(autoScrollTask)
        if (adList.size > 1) handler.postDelayed(autoScrollTask, autoScrollMs.toLong())
    }

    fun stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask)
    }

    /**
     * With 3 ads the count is 30000, with 1 ad it is 1, and with no ads it is 0.
     */
    override fun getCount(): Int = if (adList.size > 1) adList.size * 10000 else adList.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // With 3 ads, position 4 maps to 4 % 3 = 1, the second ad.
        val ad = adList[position % adList.size]
        val page = if (!TextUtils.isEmpty(ad.video)) VocVideoView(context, ad.video, ad.pic, goNext) else {
            val view = LayoutInflater.from(context).inflate(R.layout.news_list_item_banner_page, container, false)
            CommonTools.loadImage(context, ad.pic, view.findViewById(R.id.banner_pic), R.drawable.default_pic, R.drawable.default_pic)
            view.findViewById<TextView>(R.id.banner_title).text = ad.title
            view.setOnClickListener { IntentUtil.startActivityByRouter(context, adRouter(ad)) }
            view
        }
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    /**
     * Copies the ad's id, class, title, URL and flags into a BaseRouter, which IntentUtil uses to
     * open the target.
     */
    private fun adRouter(ad: News_ad): BaseRouter {
        val router = BaseRouter()
        router.newsId = ad.newsID
        router.classId = ad.ClassID
        router.title = ad.title
        router.url = ad.Url
        router.zt = ad.zt
        router.isAtlas = ad.IsAtlas
        return router
    }
}
