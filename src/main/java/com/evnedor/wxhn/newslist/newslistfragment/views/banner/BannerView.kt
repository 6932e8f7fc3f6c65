/*
 * Shows the ad list of a BannerViewModel in a ViewPager with a row of dot indicators, inflating
 * one of several layouts picked by a ratio code. setData builds a new adapter and new indicators,
 * then jumps to a page far from zero. Each page change maps the pager item back to an ad index
 * with modulo, and that index picks the highlighted dot. Auto-scroll starts and stops with host
 * resume and pause and with window visibility, and does not start while a banner video plays. The
 * view registers with RxBus when built, so onDestroy must be called to unregister it.
 */
package com.evnedor.wxhn.newslist.newslistfragment.views.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.base.customview.IActionListener
import cn.com.elrotor.mobile.base.customview.IView
import cn.com.elrotor.mobile.base.rxbus.RxBus
import cn.com.elrotor.mobile.base.rxbus.Subscribe
import cn.com.elrotor.mobile.common.db.tables.News_ad
import cn.com.elrotor.mobile.common.rxbusevent.video.BannerVideoNextEvent
import cn.com.elrotor.mobile.common.utils.ViewPagerUtil
import com.evnedor.wxhn.newslist.R
import com.evnedor.wxhn.newslist.newslistfragment.views.banner.banneritemview.vocvideoview.VocVideoView
import kotlinx.android.synthetic.main.news_list_item_banner_view.view.*

class BannerView : LinearLayout, IView<BaseViewModel>, VocVideoView.GoNextInterface {
    private var viewModel: BaseViewModel? = null
    private var actionListener: IActionListener? = null
    private var adapter: BannerViewAdapter? = null
    // Pixel size of an unselected dot, read in initViewPager; the selected dot is twice as wide.
    private var indicatorSize = 0
    // visible and resumed are only read by onVideoNextEvent, to decide whether a finished video
    // may advance the pager.
    private var visible = true
    private var resumed = true
    // Only the ratio constructor sets this; the XML constructor keeps -1, which picks the default
    // layout.
    private var ratio = -1


    constructor(context: Context, bannerViewRatio: Int) : super(context) {
        ratio = bannerViewRatio
        // initView must run before initViewPager, because ultra_viewpager belongs to the layout
        // that initView inflates.
        initView(context, bannerViewRatio)
        initViewPager()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView(context, -1)
        initViewPager()
    }

    private fun initView(context: Context?, bannerViewRatio: Int) {
        val inflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Codes 11, 43 and 83 each select a matching layout; any other value falls back to the
        // default one.
        when (bannerViewRatio) {
            11 -> {
                addView(inflater.inflate(R.layout.news_list_item_banner_view11, this, false))
            }
            43 -> {
                addView(inflater.inflate(R.layout.news_list_item_banner_view43, this, false))
            }
            83 -> {
                addView(inflater.inflate(R.layout.news_list_item_banner_view83, this, false))
            }
            else -> {
                addView(inflater.inflate(R.layout.news_list_item_banner_view, this, false))
            }
        }
        // Paired with unRegister in onDestroy, so subscriber events keep arriving until that is
        // called.
        RxBus.getDefault().register(this)
    }


    // Requires a non-null adapter, so it runs only from setData. It adds one dot per ad and
    // focuses dot 0; with indicatorSize 10 px the focused dot is 20x10, the others 10x10, each
    // with 5 px side margins.
    private fun buildIndicators() {

        indicator_ll.removeAllViews()
        val count = adapter!!.getAdList().size

        for (i in 0..count - 1) {
            val imageView = when (i == 0) {
                true -> {
                    val imageView = ImageView(context)
                    imageView.setImageResource(R.mipmap.icon_banner_focus)
                    val layoutParams = LinearLayout.LayoutParams((indicatorSize * 2), indicatorSize)
                    layoutParams.setMargins(indicatorSize / 2, 0, indicatorSize / 2, 0)
                    imageView.layoutParams = layoutParams
                    imageView
                }
                else -> {
                    val imageView = ImageView(context)
                    imageView.setImageResource(R.mipmap.icon_banner_unfocus)
                    val layoutParams = LinearLayout.LayoutParams(indicatorSize, indicatorSize)
                    layoutParams.setMargins(indicatorSize / 2, 0, indicatorSize / 2, 0)
                    imageView.layoutParams = layoutParams
                    imageView
                }
            }
            indicator_ll.addView(imageView)
        }
    }


    private fun initViewPager() {

        indicatorSize = context?.resources!!.getDimensionPixelOffset(R.dimen.x5)
        // Keeps three pages on each side of the current one alive.
        ultra_viewpager.offscreenPageLimit = 3
        ultra_viewpager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {


                if (!adapter!!.getAdList().isEmpty())
                    if (ultra_viewpager != null)
                        // Example: with 5 ads and pager item 53, 53 % 5 = 3, so dot 3 is
                        // highlighted.
                        setIndicatorPosition(ultra_viewpager.currentItem % (viewModel as BannerViewModel).getNewsAdList().size)


            }
        })
    }

    /**
     * 設置自動滾動狀態
     */
    private fun setAutoScrollStatus(autoScroll: Boolean) {
        // Stopping never depends on other state, but starting needs an adapter and no playing
        // video, and resumes from the current item.
        if (!autoScroll) adapter?.stopAutoScroll()
        if (autoScroll && adapter != null && !VocVideoView.isVideoPlaying()) {
            adapter?.startAutoScroll(ultra_viewpager.currentItem)//開始滾動
        }
    }

    /**
     * 設置指示器位置
     */
    private fun setIndicatorPosition(position: Int) {
        val count = adapter!!.getAdList().size
        for (i in 0..count - 1) {
            // Missing children are skipped, so a dot count shorter than the ad list does not throw
            // here.
            if (indicator_ll.getChildAt(i) != null) {
                val imageView = indicator_ll.getChildAt(i) as ImageView
                when {
                    i == position -> {
                        imageView.setImageResource(R.mipmap.icon_banner_focus)
                        val layoutParams = LinearLayout.LayoutParams((indicatorSize * 2), indicatorSize)
                        layoutParams.setMargins(indicatorSize / 2, 0, indicatorSize / 2, 0)
                        imageView.layoutParams = layoutParams
                    }
                    else -> {
                        imageView.setImageResource(R.mipmap.icon_banner_unfocus)
                        val layoutParams = LinearLayout.LayoutParams(indicatorSize, indicatorSize)
                        layoutParams.setMargins(indicatorSize / 2, 0, indicatorSize / 2, 0)
                        imageView.layoutParams = layoutParams
                    }
                }
            }
        }
    }

    override fun scrollToNext() {
        // Compares the raw pager item, not the modulo index, with the last ad position before
        // wrapping to item 0.
        if (ultra_viewpager.currentItem == (viewModel as BannerViewModel).getNewsAdList().size - 1)
            ultra_viewpager.setCurrentItem(0)
        else ultra_viewpager.setCurrentItem(ultra_viewpager.currentItem + 1)
    }

    @Subscribe
    fun onVideoNextEvent(event: BannerVideoNextEvent) {
        // A finished video only advances the banner while the window is visible, the host is
        // resumed and its data is set.
        if (visible && resumed && viewModel != null) {
            scrollToNext()
        }
    }


    fun getData(): List<News_ad> {
        // Before the first setData there is no adapter, and callers get an empty list.
        if (adapter != null) return adapter!!.getAdList()

        return ArrayList()
    }

    override fun setStyle(resId: Int) {

    }

    override fun onDestroy() {
        RxBus.getDefault().unRegister(this)
    }

    override fun onPause() {
        resumed = false
        setAutoScrollStatus(false)
    }

    override fun onResume() {
        resumed = true
        setAutoScrollStatus(true)
    }

    fun onStop() {
    }

    override fun setActionListener(actionListener: IActionListener?) {
        this.actionListener = actionListener
    }

    override fun setData(data: BaseViewModel?) {
        // Stops the old adapter first, so it is not left scrolling once it is replaced.
        adapter?.stopAutoScroll()
        viewModel = data as BannerViewModel
        adapter = BannerViewAdapter(context, (viewModel as BannerViewModel).getNewsAdList(), this, 3000)
        ultra_viewpager.adapter = adapter
        if (!adapter!!.getAdList().isEmpty()) {
            buildIndicators()
            // Uses the pager item before the jump below; the page listener then updates the dot
            // after that jump.
            setIndicatorPosition(ultra_viewpager.currentItem)
            banner_null?.visibility = View.GONE
        } else
            banner_null?.visibility = View.VISIBLE
        // Example: with 4 ads this jumps to item 40, and 40 % 4 = 0, so the first ad shows and the
        // pager can still be swiped backwards.
        ultra_viewpager.setCurrentItem((viewModel as BannerViewModel).getNewsAdList().size * 10)

    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Only acts when ViewPagerUtil reports the banner as visible on screen.
        if (ViewPagerUtil.isViewVisible(this)) {
            if (viewModel == null && (viewModel as? BannerViewModel)?.getNewsAdList() == null) return
            // With no ads, visibility changes leave the visible flag and auto-scroll untouched.
            if ((viewModel as BannerViewModel).getNewsAdList().isNullOrEmpty()) return
            when (visibility) {
                View.VISIBLE -> {
                    visible = true
                    setAutoScrollStatus(true)
                }
                View.INVISIBLE, View.GONE -> {
                    visible = false
                    adapter?.stopAutoScroll()
                }
            }
        }
    }

    companion object {
        /**
         * Lets other code ask whether a banner video is playing without going through
         * VocVideoView.
         */
        fun isVideoPlaying(): Boolean {
            return VocVideoView.isVideoPlaying()
        }
    }
}
