/*
 * Hosts the home news screen: a header with a tab strip bound to a ViewPager whose pages are the
 * columns supplied by DingyueListModel, plus a HotspotManager view and a guide overlay shown until
 * it is tapped. init builds the header before the pager, and loadDingyueList then fetches the
 * column list. baseCallbackInterface rebinds the pager from the locally stored list through
 * bindColumns, which recreates the adapter and restores currentPosition. RxBus events drive
 * rebinding, page jumps, the new-column badge and the guide. Once both the column list and a
 * location fix have arrived, checkLocationColumn puts the located city's column at pinnedIndex,
 * saves the new order and posts a DingyueChangeEvent so the pager is rebound.
 */
package cn.com.elrotor.mobile.xhnnews.main

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.ViewTreeObserver

import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.ViewPager

import cn.com.elrotor.mobile.base.model.NoRefreshCallbackInterface
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.rxbus.RxBus
import cn.com.elrotor.mobile.base.rxbus.Subscribe
import cn.com.elrotor.mobile.base.tips.NoNetworkActivity
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.util.Logcat
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.actionbar.FragmentHeaderView
import cn.com.elrotor.mobile.common.actionbar.FragmentHeaderViewModel
import cn.com.elrotor.mobile.common.basicdata.theme.ThemeManager
import cn.com.elrotor.mobile.common.basicdata.welcome.bean.Huodong
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list
import cn.com.elrotor.mobile.common.livedata.ChangeCityColumnLiveData
import cn.com.elrotor.mobile.common.rxbusevent.DingyueChangeEvent
import cn.com.elrotor.mobile.common.rxbusevent.DisNewColumnEvent
import cn.com.elrotor.mobile.common.rxbusevent.GcdtDataReturnEvent
import cn.com.elrotor.mobile.common.rxbusevent.HuodongEvent
import cn.com.elrotor.mobile.common.rxbusevent.JumpColumnEvent
import cn.com.elrotor.mobile.common.rxbusevent.JumpXiangWenEvent
import cn.com.elrotor.mobile.common.rxbusevent.LocationSuccessEvent
import cn.com.elrotor.mobile.common.rxbusevent.ShowNewColumnEvent
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.network.beans.BaseBean
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.dingyue.DingyueActivity
import cn.com.elrotor.mobile.xhnnews.dingyue.DingyueListModel
import cn.com.elrotor.mobile.xhnnews.dingyue.NewsIndicatorAdapter
import cn.com.elrotor.mobile.xhnnews.main.widget.BaseNewsIndicatorFragment
import cn.com.elrotor.mobile.xhnnews.main.widget.HotspotManager
import cn.com.elrotor.mobile.xhnnews.main.widget.HotspotSmallView

import kotlinx.android.synthetic.main.fragment_news_indicator.*
import org.jetbrains.anko.startActivity

class NewsIndicatorFragment : BaseNewsIndicatorFragment<NewsPresenter>(), NewsContract.View ,
    View.OnClickListener {

    /**
     * Replaced by a new instance on every non-empty bindColumns call. initPager installs an empty
     * one first, so adapter.data can be read before any columns arrive.
     */
    private lateinit var adapter: NewsIndicatorAdapter
    /**
     * Last page reported by onPageSelected; bindColumns uses it to restore the selection after it
     * rebuilds the adapter.
     */
    private var currentPosition: Int = 0
    private lateinit var newsActionBar: FragmentHeaderView
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var hotspotManager: HotspotManager? = null
    /**
     * locationLoaded and dingyueLoaded are set to true and never reset. checkLocationColumn only
     * does its work once both are true, so whichever of onLocationUpdated or markDingyueLoaded
     * runs second triggers it.
     */
    private var locationLoaded = false
    private var dingyueLoaded = false

    override fun setContentView(): Int {
        return R.layout.fragment_news_indicator
    }

    override fun init() {
        iv_new_column_note.setOnClickListener(this)
        initViews() //连接网络，获取数据
        updateCityColumn()
        // initActionBar must run before initPager, because initPager calls
        // newsActionBar.getTablayout() and the lateinit field would otherwise still be unset and
        // throw.
        initActionBar() //动态添加actionbar视图
        initPager()
        bindRxBus()
    }

    private fun updateCityColumn() {
        //定位的城市或区县有变化时更新
        if (!SharedPreferencesTools.getLocationAddress()[0].equals(ChangeCityColumnLiveData.getInstance().cityAndDistrict?.city)
            ||  !SharedPreferencesTools.getLocationAddress()[4].equals(ChangeCityColumnLiveData.getInstance().cityAndDistrict?.district)
        ){
            // Element 0 of the stored location is compared with the live data's city and element 4
            // with its district. changeCity runs when either differs, and a missing value in the
            // live data (the ?. yields null) also counts as a difference.
            ChangeCityColumnLiveData.getInstance().changeCity(
                SharedPreferencesTools.getLocationAddress()[0],
                SharedPreferencesTools.getLocationAddress()[4]
            )
        }
    }


    private fun initViews() {
        // The retry action of the tips view reloads the column list.
        initTips(mViewPager, {
            loadDingyueList()
        })
        presenter = NewsPresenter(context, this)
        hotspotManager = HotspotManager(
            mContext, mHotspotView as HotspotSmallView).apply {
                loadHuodong()
        }
    }

    private fun loadDingyueList() {
        // The list returned directly by get_dingyue_list is bound at once, and bindColumns ignores
        // it when empty. baseCallbackInterface rebinds later from
        // DingyueListModel.getColumnDingyue.
        bindColumns(dingyueListModel.get_dingyue_list(mContext, baseCallbackInterface))
    }

    /**
     * 初始化ViewPager，创建页面Adapter
     */
    private fun initPager() {
        // Starts with an empty list; the first non-empty list bound in bindColumns replaces this
        // adapter.
        adapter = NewsIndicatorAdapter(context, childFragmentManager, ArrayList(), arguments?.getString("title"))
        newsActionBar.getTablayout().setCustomTabView(R.layout.custom_tab_layout, R.id.custom_tab_title)
        newsActionBar.getTablayout().setTabStyle(true,false)
        mViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrollStateChanged(arg0: Int) {
                //页面滑动状态变更,arg0表示页面状态，
                // 0代表空闲状态，1：拖拽状态，2：松开后得滑动到稳定位置的状态
                Logcat.I("onPageScrollStateChanged:$arg0---")
            }

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {
                //arg0:当前显示页面的位置；   arg1:页面滑动的偏移百分比；arg2:页面滑动的偏移像素

                Logcat.I("onPageScrolled:$arg0---$arg1---$arg2")
            }

            override fun onPageSelected(position: Int) {
                Logcat.I("onPageSelected:$position---")
                // Stored so that bindColumns can return to this page after the adapter is
                // recreated.
                currentPosition = position

                if (adapter.getFragment(mViewPager, position) != null) {
                    adapter.getFragment(mViewPager, position).setUserVisibleHint(true)
                }
                //页面被选中
                Monitor.getInstance().onEvent(
                    "news_list", Monitor.buildParams(
                        Pair("title", adapter.data[position].title)
                        , Pair("class_id", adapter.data[position].classId.toString())
                    )
                )
            }
        })
        loadDingyueList()
    }

    private fun showGuide() {
        // Returns early when the guide flag is already cleared or in big-screen mode. Tapping the
        // overlay hides it and clears the flag, so it is not shown again.
        if (!SharedPreferencesTools.isShowGuide(mContext, "gerenzhongxin_guide") || Tools.isBigScreen()) {//大屏模式不显示引导层
            return
        }
        if (guide_layout != null) {
            // The top padding equals the status bar height, so the overlay content starts below
            // the status bar.
            val statusBarHeight = Tools.getStatusBarHeight(getActivity())
            guide_layout.setPadding(0, statusBarHeight, 0, 0)
            guide_layout.visibility = View.VISIBLE
            guide_layout.setOnClickListener {
                guide_layout.visibility = View.GONE
                SharedPreferencesTools.cancelGuide(mContext, "gerenzhongxin_guide")
            }
        }
    }

    private fun initActionBar() {
        val newsActionBarViewModel = FragmentHeaderViewModel().apply {
            showTab = true
            showTitle = false
            showQrCode = false
            showDingyue = true
            tabLayoutType = FragmentHeaderViewModel.TabLayoutType.FragmentTabHost
            actionBarParams.configArrayResId = R.array.action_bar_config_for_first_tab
            actionBarParams.isFirstTab = true
        }
        //创建actionbar，设置图片、关注通道和，居中点，分割线显示
        newsActionBar = FragmentHeaderView(context, newsActionBarViewModel)
        newsActionBar.getBtnDingyue().setOnClickListener(this)
        news_rootview.addView(newsActionBar, 0)
        ImmersedStatusbarUtils.initAfterSetContentViewForFragment(activity, contentView.findViewById(R.id.top_bar))

    }

    @Subscribe
    fun onDingyueChangeEvent(event: DingyueChangeEvent) {
        // Rebinds from the stored list. When isSelect is set, it selects the event's target column
        // 100 ms later on the Looper of the current thread.
        val data: ArrayList<Dingyue_list> = DingyueListModel.getColumnDingyue(mContext)
        bindColumns(data)
        if (event.isSelect) {
            Handler().postDelayed({ selectColumnById(event.toClassID) }, 100)
        }
    }

    @Subscribe
    fun onGcdtDataReturnEvent(event: GcdtDataReturnEvent) {
        showGuide()
    }

    @Subscribe
    fun onShowNewColumnEvent(event: ShowNewColumnEvent) {
        iv_new_column_note?.visibility = View.VISIBLE
    }

    @Subscribe
    fun onDisNewColumnEvent(event: DisNewColumnEvent) {
        iv_new_column_note?.visibility = View.GONE
    }

    @Subscribe
    fun onJumpColumnEvent(event: JumpColumnEvent) {
        // Selection is deferred by 100 ms on the current thread's Looper, the same as in
        // onDingyueChangeEvent.
        Handler().postDelayed({ selectColumnById(event.toClassID) }, 100)
    }

    @Subscribe
    fun onHuodongEvent(event: HuodongEvent) {
        hotspotManager?.loadHuodong()
    }

    @Subscribe
    fun onJumpXiangWenEvent(event: JumpXiangWenEvent) {
        Handler().postDelayed({
            if (adapter.data.size > 0) {
                //从viewPager中找
                for (i in 0 until adapter.data.size) {
                    // This is the same search as selectColumnById but with the fixed classId 2638.
                    // The first matching page is selected without animation.
                    if (adapter.data[i].classId == 2638) {
                        if (mViewPager == null) {
                            return@postDelayed
                        }
                        mViewPager.setCurrentItem(i, false)
                        return@postDelayed
                    }
                }
            }

        }, 100)
    }

    @Subscribe
    fun onLocationSuccessEvent(event: LocationSuccessEvent) {
        onLocationUpdated()
    }

    private fun checkLocationColumn() {
        // Does nothing until both flags are set, in big-screen mode, or when no city is stored at
        // element 0.
        if (mContext == null || !locationLoaded || !dingyueLoaded || SharedPreferencesTools.getXhnBigScreenModeEnable()) {
            return
        }
        val locationaddress = SharedPreferencesTools.getLocationAddress()[0]
        if (TextUtils.isEmpty(locationaddress)) {
            return
        }
        var cityColumn = DingyueListModel.getCityColumn(mContext, locationaddress)
        if (cityColumn != null) {
            // A column with isFixed 1 is never moved. A column with isUsed 1 is left alone when
            // the list is shorter than five or the pinned slot already shows its title. Otherwise
            // insertColumn runs, and it repeats its own size and title checks.
            if (cityColumn.isFixed == 1) {
                return
            }
            if (cityColumn.isUsed == 1) {
                if (adapter.data.size <= pinnedIndex) {
                    return
                }
                if (adapter.data[pinnedIndex].title == locationaddress) {
                    //无更新
                    return
                }
            }
            insertColumn(cityColumn)
            // The posted event makes onDingyueChangeEvent rebind the pager from
            // DingyueListModel.getColumnDingyue. Because isSelect is false, the city column is not
            // selected.
            val dingyueChangeEvent = DingyueChangeEvent()
            dingyueChangeEvent.toClassID = cityColumn.classId
            dingyueChangeEvent.isSelect = false
            RxBus.getDefault().post(dingyueChangeEvent)
        }
    }

    fun insertColumn(cityColumn: Dingyue_list) {
        // Runs only when at least pinnedIndex + 1 columns exist and the pinned slot does not
        // already hold this title. Example: with six columns, the city column ends up at index 4.
        // If the city column was found in the list, it swaps places with the index-4 column.
        // If the city column was not found in the list, the old index-4 column moves to index 5,
        // unless it was itself a city column. In that case it is removed and passed to
        // saveDingyueList in the second list.
        if (adapter.data.size > pinnedIndex && adapter.data[pinnedIndex].title != cityColumn.title) {
            // Marks the column as a city column, so a later insertColumn for another city can
            // recognise it in the pinned slot and remove it.
            cityColumn.isCity = 1
            var isFound = false
            for (i in 0 until adapter.data.size) {
                if (adapter.data[i].title == cityColumn.title) {
                    isFound = true
                    // Trace with columns a0..a7 and the city column at index 6. This line puts a4
                    // at index 6. removeAt(4) then drops a4's old slot and shifts later items
                    // left. The add at pinnedIndex below restores the length, leaving the city at
                    // 4, a5 at 5 and a4 at 6.
                    adapter.data[i] = adapter.data[pinnedIndex]
                    adapter.data.removeAt(pinnedIndex)
                    break
                }
            }
            val removedList: ArrayList<Dingyue_list> = ArrayList()
            if (!isFound) {
                val pinnedColumn = adapter.data[pinnedIndex]
                if (pinnedColumn.isCity == 1) {
                    pinnedColumn.isCity = 0
                    removedList.add(pinnedColumn)
                    adapter.data.removeAt(pinnedIndex)
                }
            }
            adapter.data.add(pinnedIndex, cityColumn)
            // Persists the reordered list. removedList holds the displaced city column only in the
            // not-found case; otherwise it is empty.
            DingyueListModel.saveDingyueList(mContext, adapter.data, removedList)

        }

    }

    private fun onLocationUpdated() {
        // Marks the location as known, runs the column check, and then syncs the city live data
        // from the stored address.
        locationLoaded = true
        checkLocationColumn()
        updateCityColumn()
    }

    /**
     * Fixed slot for the city column. Both insertColumn and checkLocationColumn need at least five
     * columns before they use it.
     */
    private val pinnedIndex = 4
    private var dingyueListModel: DingyueListModel = DingyueListModel()
    private val baseCallbackInterface: NoRefreshCallbackInterface<BaseBean> =
        object : NoRefreshCallbackInterface<BaseBean> {
            // onSuccess and onNoRefresh behave the same way: they rebind from the stored list and
            // mark it loaded, which may trigger checkLocationColumn. The isAdded check skips both
            // steps once the fragment is detached.
            override fun onSuccess(value: BaseBean) {
                if (isAdded) {
                    val data: ArrayList<Dingyue_list> = DingyueListModel.getColumnDingyue(mContext)
                    bindColumns(data)
                    markDingyueLoaded()
                }
            }

            // A failure never calls markDingyueLoaded, so the location check waits for a later
            // load that succeeds. If nothing is bound yet, locally stored columns are used when
            // present; otherwise showError(true, ...) is called. If columns are already shown,
            // showError(false, ...) is called instead.
            override fun onFailure(cacheAndError: BaseBean) {
                if (isAdded) {
                    MyToast.show(activity, cacheAndError.message as String)
                    if (adapter.data.size <= 0) {
                        //加载本地缓存的频道
                        val result = DingyueListModel.getColumnDingyue(mContext)
                        if (result !=null && result.size > 0) {
                            bindColumns(DingyueListModel.getColumnDingyue(mContext))
                        } else {
                            showError(true, cacheAndError.message as String)
                        }
                    } else {
                        showError(false, cacheAndError.message as String)
                    }
                }
            }

            // Unlike the other callbacks, this one is not guarded by isAdded. In big-screen mode
            // it jumps to the pinned slot when that slot exists. The subscribe button is enabled
            // only while columns are bound.
            override fun onFinish() {
                hideLoading()
                if (SharedPreferencesTools.getXhnBigScreenModeEnable()) {
                    if (adapter.data.size > getPinnedIndex()) {
                        mViewPager?.setCurrentItem(getPinnedIndex())
                    }
                }

                newsActionBar.getBtnDingyue()?.setEnabled(adapter.data.isNotEmpty())
            }

            override fun onNoRefresh() {
                if (isAdded) {
                    val data: ArrayList<Dingyue_list> = DingyueListModel.getColumnDingyue(mContext)
                    bindColumns(data)
                    markDingyueLoaded()
                }
            }
        }

    private fun bindColumns(data: ArrayList<Dingyue_list>) {
        // An empty list leaves the current adapter and pager untouched.
        if (data.size > 0) {
            adapter = NewsIndicatorAdapter(
                context,
                childFragmentManager,
                data,
                arguments?.getString("title")
            )
            mViewPager.adapter = adapter
            //关联PagerIndicator和ViewPager
            newsActionBar.getTablayout().setViewPager(mViewPager)
            ThemeManager.INSTANCE().applyTabTheme(mContext as LifecycleOwner, newsActionBar.getTablayout(), adapter, mViewPager)
            // Re-sends the page event for currentPosition after each rebind, provided the position
            // is still inside the new list.
            if (currentPosition < adapter.data.size && currentPosition >= 0) { //补发一次统计
                Monitor.getInstance().onEvent(
                    "news_list", Monitor.buildParams(
                        Pair("title", adapter.data[currentPosition].title)
                        , Pair("class_id", adapter.data[currentPosition].classId.toString())
                    )
                )
            }
            // Clamps the selection. With currentPosition 7 and a new list of 5 columns, the pager
            // moves to index 4.
            if (currentPosition > adapter.data.size - 1) {
                if (mViewPager == null) {
                    return
                }
                mViewPager.setCurrentItem(adapter.data.size - 1, false)
            } else {
                if (currentPosition != mViewPager.currentItem) {
                    if (mViewPager == null) {
                        return
                    }
                    mViewPager.setCurrentItem(currentPosition, false)
                }
            }
        }

    }

    private fun selectColumnById(toClassId: Int) {
        // Ignores classId 0 and an empty list. It selects the first page whose classId matches,
        // without animation, and does nothing if no page matches.
        if (adapter.data.size > 0 && toClassId != 0) {
            //从viewPager中找
            for (i in 0 until adapter.data.size) {
                if (adapter.data[i].classId == toClassId) {
                    if (mViewPager == null) {
                        return
                    }
                    mViewPager.setCurrentItem(i, false)
                    return
                }
            }
        }
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_top_no_network -> mContext.startActivity<NoNetworkActivity>()
            R.id.tv_reload -> loadDingyueList()
            // Both the new-column badge and the header's subscribe button open DingyueActivity
            // with a custom transition, hide the badge and report a click event.
            R.id.iv_new_column_note, R.id.btn_dingyue -> {
                mContext.startActivity<DingyueActivity>()
                (mContext as Activity).overridePendingTransition(
                    R.anim.slide_in_top,
                    R.anim.scale_out
                )
                iv_new_column_note?.visibility = View.GONE
                Monitor.getInstance().onClickEvent("homepage_channel_subscription")
            }
        }
        // preventRepeatClick runs after every click, including ids not handled above.
        CommonTools.preventRepeatClick(v)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the HotspotManager created in initViews.
        hotspotManager?.destroy()
    }

    fun markDingyueLoaded() {
        dingyueLoaded = true
        checkLocationColumn()
    }

    fun getPinnedIndex(): Int {
        return pinnedIndex
    }

    public override fun scrollToFirstPage() {
        mViewPager.setCurrentItem(0)
    }

    /**
     * A null Huodong hides the hotspot view; otherwise the view shows the given one.
     */
    override fun onHuodongChanged(pinnedHuodong: Huodong?) {
        if (pinnedHuodong != null) {
            hotspotManager?.showHuodong(pinnedHuodong)
        } else {
            hotspotManager?.hideHuodong()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        Logcat.D("NewsIndicatorFragment", "onHiddenChanged-------" + this + "---------" + hidden)
        super.onHiddenChanged(hidden)
        // Passes the hidden state to the current page fragment as its user-visible hint, as
        // onPageSelected does on page changes.
        if (adapter.getFragment(mViewPager, mViewPager.currentItem) != null) {
            adapter.getFragment(mViewPager, mViewPager.currentItem)
                .setUserVisibleHint(!hidden)
        }
    }

}
