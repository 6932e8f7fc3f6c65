// Stand-in for kotlin-android-extensions' synthetic view properties (plugin not available):
// the ids of layout activity_poi_detail that PoiDetailActivity uses, looked up on the Activity.
package kotlinx.android.synthetic.main.activity_poi_detail

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.evnedor.wxhn.gaodemap.R
import com.tmall.ultraviewpager.UltraViewPager

val Activity.ultra_viewpager: UltraViewPager get() = findViewById<UltraViewPager>(R.id.ultra_viewpager)!!
val Activity.tv_banner_indicator: TextView get() = findViewById<TextView>(R.id.tv_banner_indicator)!!
val Activity.head_content_layout: View get() = findViewById<View>(R.id.head_content_layout)!!
val Activity.tv_distance: TextView get() = findViewById<TextView>(R.id.tv_distance)!!
val Activity.tv_title: TextView get() = findViewById<TextView>(R.id.tv_title)!!
val Activity.tv_typeDes: TextView get() = findViewById<TextView>(R.id.tv_typeDes)!!
val Activity.tv_location_describe: TextView get() = findViewById<TextView>(R.id.tv_location_describe)!!
val Activity.rating: RatingBar get() = findViewById<RatingBar>(R.id.rating)!!
val Activity.tv_tell: TextView get() = findViewById<TextView>(R.id.tv_tell)!!
val Activity.iv_tell: ImageView get() = findViewById<ImageView>(R.id.iv_tell)!!
val Activity.navigation_id: TextView get() = findViewById<TextView>(R.id.navigation_id)!!
