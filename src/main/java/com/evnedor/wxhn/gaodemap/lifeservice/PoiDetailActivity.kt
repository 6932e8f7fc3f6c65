/*
 * Shows the details of one place, taken from a single "poiItem" intent extra. onCreate either
 * parses that extra as a PoiItem or, when it is a number, fetches a LocalPoiDetailBean from the
 * network and sets isLocal. After that, init fills the photo banner and bindDetailViews fills the
 * text and the phone list. init must run only after poiItem or localPoiDetail is set, because both
 * steps and onClick read whichever source isLocal picks.
 */
package com.evnedor.wxhn.gaodemap.lifeservice

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.View
import androidx.viewpager.widget.ViewPager
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity
import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.base.mvvm.model.MvvmNetworkObserver
import cn.com.elrotor.mobile.base.mvvm.model.ResponseThrowable
import cn.com.elrotor.mobile.base.util.GsonUtils
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.common.utils.MathUtil
import cn.com.elrotor.mobile.network.observerv2.BaseObserver
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import cn.com.elrotor.mobile.wxhn.statistical.Monitor
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.Photo
import com.evnedor.wxhn.gaodemap.R
import com.evnedor.wxhn.gaodemap.api.LocalPoiDetailBean
import com.evnedor.wxhn.gaodemap.api.QxrmtApiInterface
import com.tmall.ultraviewpager.UltraViewPager
import kotlinx.android.synthetic.main.activity_poi_detail.*

@Route(path = "/gaodemap/gaode_poi_detail")
class PoiDetailActivity : BaseSlideBackActivity(), View.OnClickListener {

    // Set from the JSON extra; when isLocal is false, init and the navigation click dereference it
    // with !!.
    private var poiItem: PoiItem? = null
    // True only when the extra is numeric and does not parse as a PoiItem; it chooses which source
    // every later step reads.
    private var isLocal: Boolean = false
    // Filled by the network callback and may stay null if the response carries no data.
    private var localPoiDetail: LocalPoiDetailBean? = null
    // Assigned only inside initBanner; in local mode with no pics it is never set.
    private lateinit var bannerAdapter: PoiBannerViewAdapter
    // 电话号码
    private var tellList = ArrayList<String>()
    // Used both to check that the app is installed and to target the navigation intent, so only
    // that package can receive the URI.
    private val amapPackage = "com.autonavi.minimap"
    /**
     * 通过高德地图 URI 发起导航
     */
    private fun openAmapNavigation(
        context: Context,
        sourceApplication: String,
        poiname: String,
        lat: String,
        lon: String,
        dev: String,
        style: String
    ) {
        val buffer = StringBuffer("androidamap://navi?sourceApplication=")
        buffer.append(sourceApplication)
        // poiname is left out of the URI when it is empty, and encoded when given. The other
        // parameters are always sent and appended as given.
        if (!TextUtils.isEmpty(poiname)) {
            buffer.append("&poiname=").append(Uri.encode(poiname))
        }
        buffer.append("&lat=")
            .append(lat)
            .append("&lon=")
            .append(lon)
            .append("&dev=")
            .append(dev)
            .append("&style=")
            .append(style)
        // Any failure to start the activity, such as no matching activity, is only printed, and
        // the user sees nothing.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(buffer.toString()))
            intent.setPackage(amapPackage)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Sets up an infinite horizontal banner that scrolls on its own every 5000 ms, with an
    // "n/total" indicator.
    private fun initBanner(photos: List<Photo>) {
        bannerAdapter = PoiBannerViewAdapter(mContext, photos as ArrayList<Photo>)
        ultra_viewpager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL)
        ultra_viewpager.setInfiniteRatio(100)
        ultra_viewpager.setAutoScroll(5000)
        ultra_viewpager.setInfiniteLoop(true)
        ultra_viewpager.adapter = bannerAdapter
        ultra_viewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // The indicator is 1-based: with 3 photos, item index 2 shows "3/3".
            override fun onPageSelected(p0: Int) {
                if (photos.isNotEmpty()) {
                    tv_banner_indicator.text =
                        (ultra_viewpager.currentItem + 1).toString() + "/" + photos.size
                }

            }

        })
        // With no photos, the indicator and the whole header layout are hidden, so the page has no
        // banner area.
        if (photos.isNotEmpty()) {
            tv_banner_indicator.text = "1/" + photos.size
        } else {
            tv_banner_indicator.visibility = View.GONE
            head_content_layout.visibility = View.GONE
        }


    }

    // Distance comes as a ready-made string from the intent and is empty when absent; the other
    // fields come from the source chosen by isLocal.
    private fun bindDetailViews() {
        initCommonTitleBar("详情", this)
        tv_distance.text = intent.getStringExtra("distance") ?: ""
        if (!isLocal) {
            tv_title.text = poiItem?.title
            tv_typeDes.text = poiItem?.typeDes
            // An empty or missing rating shows 0 stars; otherwise the rating string is parsed with
            // toFloat.
            if (TextUtils.isEmpty(poiItem?.poiExtension?.getmRating())) {
                rating.rating = 0f
            } else {
                rating.rating = poiItem?.poiExtension?.getmRating()!!.toFloat()

            }
            // Kotlin string concatenation writes any null part as the text "null".
            tv_location_describe.text =
                poiItem?.provinceName + poiItem?.cityName + poiItem?.adName + "\n" + poiItem?.snippet
            // If there is no value, nothing is added. Empty entries are left out.
            tellList.addAll(poiItem?.tel?.split(";")?.filter { it.isNotEmpty() } ?: ArrayList<String>())
        } else {
            tv_title.text = localPoiDetail?.data?.name
            tv_typeDes.text = localPoiDetail?.data?.typeDes
            // A null score turns into a null string, which counts as empty, so the rating shows 0.
            if (TextUtils.isEmpty(localPoiDetail?.data?.score?.toString())) {
                rating.rating = 0f
            } else {
                rating.rating = localPoiDetail?.data?.score!!

            }
            tv_location_describe.text = localPoiDetail?.data?.address
            // Full-width commas and semicolons, and ASCII semicolons, are turned into commas, so
            // "123；456,789" splits into three numbers. The cleaned value is written back into
            // localPoiDetail.
            if (!TextUtils.isEmpty(localPoiDetail?.data?.tel)) {
                localPoiDetail?.data?.tel = localPoiDetail?.data?.tel?.replace("，", ",")
                localPoiDetail?.data?.tel = localPoiDetail?.data?.tel?.replace("；", ",")
                localPoiDetail?.data?.tel = localPoiDetail?.data?.tel?.replace(";", ",")

            }
            tellList.addAll(localPoiDetail?.data?.tel?.split(",")?.filter { it.isNotEmpty() } ?: ArrayList<String>())

        }
        // Puts the numbers one per line into tv_tell; an empty list leaves the text as the layout
        // set it.
        for (i in 0..tellList.size - 1) {
            if (i > 0) {
                tv_tell.text = tv_tell.text.toString() + "\n" + tellList.get(i)
            } else {
                tv_tell.text = tellList.get(i)
            }

        }
        iv_tell.setOnClickListener(this)
        navigation_id.setOnClickListener(this)
        // In non-local mode localPoiDetail is null, so store_id is sent as the string "null" and
        // store_name as null.
        Monitor.getInstance().onEvent(
            "life_service_store_detail",
            Monitor.buildParams(
                Pair("store_id", localPoiDetail?.data?.id.toString()),
                Pair("store_name", localPoiDetail?.data?.name)
            )
        )

    }

    /**
     * 判断是否安装了指定包名的应用
     */
    private fun isAmapInstalled(context: Context, packageName: String): Boolean {
        // Builds the list of installed package names and checks whether the given name is among
        // them.
        val packageManager = context.packageManager
        val pinfo = packageManager.getInstalledPackages(0)
        val pName = ArrayList<String>()
        for (i in 0..pinfo.size - 1) {
            pName.add(pinfo[i].packageName)
        }
        return pName.contains(packageName)

    }

    // Local mode copies each pic's url and title into a Photo; when there are no pics, initBanner
    // is skipped. bindDetailViews runs in both modes.
    private fun init() {
        var list = ArrayList<Photo>()
        if (isLocal) {
            if (localPoiDetail != null && localPoiDetail?.data?.pics != null) {
                localPoiDetail!!.data.pics.forEach {
                    val photo = Photo()
                    photo.url = it.url
                    photo.title = it.title
                    list.add(photo)
                }
                initBanner(list)
            }
        } else {
            initBanner(poiItem!!.photos)

        }
        bindDetailViews()
    }

    // The phone icon shows one number directly and several as a list, and does nothing when there
    // are none.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_tell -> {
                if (tellList.size <= 1) {
                    if (tellList.isNotEmpty()) {
                        PoiTellDialog.showSingle(mContext, tellList.get(0))
                    }
                } else {
                    PoiTellDialog.showList(mContext, tellList)

                }
            }
            R.id.common_left -> finish()
            R.id.navigation_id -> {//导航
                // In local mode with null data the click does nothing; the fixed "1" and "2" are
                // passed through as dev and style.
                if (isAmapInstalled(this, amapPackage)) {
                    if (!isLocal) {
                        openAmapNavigation(
                            this,
                            this.getString(R.string.app_name),
                            poiItem!!.title,
                            poiItem!!.latLonPoint.latitude.toString(),
                            poiItem!!.latLonPoint.longitude.toString(),
                            "1",
                            "2"
                        )
                    } else if (localPoiDetail?.data != null) {
                        openAmapNavigation(
                            this,
                            this.getString(R.string.app_name),
                            localPoiDetail!!.data.name,
                            localPoiDetail!!.data.lat.toString(),
                            localPoiDetail!!.data.lng.toString(),
                            "1",
                            "2"
                        )
                    }

                } else {
                    MyToast.show(this, "请您安装高德地图后进行导航。")
                }
            }
            else -> {
            }

        }
    }

    // Sets the layout and status bar first, because the ids and views used below must already
    // exist.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_poi_detail)
        ImmersedStatusbarUtils.initAfterSetContentViewForActivity(
            this,
            true,
            false,
            findViewById(R.id.poi__detail_activity_ll)
        )
        ARouter.getInstance().inject(this)
        // A missing or empty extra loads nothing, and the page stays unfilled.
        var poiItemExtra = intent.getStringExtra("poiItem")
        if (!TextUtils.isEmpty(poiItemExtra)) {
            // Parsing as a PoiItem is tried first; only a null result leads to the numeric-ID
            // check, and anything else gets the error toast.
            poiItem = GsonUtils.fromLocalJson(poiItemExtra, PoiItem::class.java)
            if (poiItem != null) {//直接使用高德获取的详情
                init()
            } else if (MathUtil.isNumber(poiItemExtra)) {//动态接口获取
                // Set before the request so that init, bindDetailViews and onClick read
                // localPoiDetail once the data arrives.
                isLocal = true
                ApixhncloudApi.getService(QxrmtApiInterface::class.java)
                    .getPoiDetail(BaseApplication.INSTANCE.getString(R.string.appid), poiItemExtra)
                    .subscribe(BaseObserver(null,
                        object : MvvmNetworkObserver<LocalPoiDetailBean>() {
                            override fun onSuccess(
                                data: LocalPoiDetailBean?,
                                isFromCache: Boolean
                            ) {
                                // A null data value still runs init, which skips the banner and
                                // binds empty fields.
                                localPoiDetail = data
                                init()

                            }

                            override fun onFailure(e: ResponseThrowable) {
                                // A failed request only shows its message; nothing is bound and
                                // there is no retry.
                                MyToast.show(mContext, e.message)
                            }

                        }))
            } else {
                MyToast.show(mContext, "信息错误")

            }
        }

    }
}
