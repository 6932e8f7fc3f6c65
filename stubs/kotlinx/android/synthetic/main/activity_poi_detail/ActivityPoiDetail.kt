// Stand-in for kotlin-android-extensions' synthetic views (plugin not available): ids of activity_poi_detail.
package kotlinx.android.synthetic.main.activity_poi_detail

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.evnedor.wxhn.gaodemap.R
import com.tmall.ultraviewpager.UltraViewPager

/**
 * Each read calls findViewById again, while the plugin caches found views per activity.
 */
val Activity.ultra_viewpager: UltraViewPager get() = findViewById(R.id.ultra_viewpager)
val Activity.tv_banner_indicator: TextView get() = findViewById(R.id.tv_banner_indicator)
val Activity.head_content_layout: View get() = findViewById(R.id.head_content_layout)
val Activity.tv_distance: TextView get() = findViewById(R.id.tv_distance)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
val Activity.tv_typeDes: TextView get() = findViewById(R.id.tv_typeDes)
val Activity.tv_location_describe: TextView get() = findViewById(R.id.tv_location_describe)
val Activity.rating: RatingBar get() = findViewById(R.id.rating)
val Activity.tv_tell: TextView get() = findViewById(R.id.tv_tell)
val Activity.iv_tell: ImageView get() = findViewById(R.id.iv_tell)
val Activity.navigation_id: TextView get() = findViewById(R.id.navigation_id)
