// Stand-in for kotlin-android-extensions synthetic properties (plugin not available): the ids of the
// news_list_item_banner_view* layouts that BannerView reads, looked up on the View.
package kotlinx.android.synthetic.main.news_list_item_banner_view.view

import android.view.View
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.evnedor.wxhn.newslist.R

val View.indicator_ll: LinearLayout
    get() = findViewById<LinearLayout>(R.id.indicator_ll)!!

val View.ultra_viewpager: ViewPager
    get() = findViewById<ViewPager>(R.id.ultra_viewpager)!!

val View.banner_null: View?
    get() = findViewById<View>(R.id.banner_null)
