// Stand-in for kotlin-android-extensions' synthetic views (plugin not available): fragment_news_indicator's ids.
package kotlinx.android.synthetic.main.fragment_news_indicator

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import cn.com.elrotor.mobile.xhnnews.R

/**
 * Throws without a view; the plugin returns null.
 */
val Fragment.iv_new_column_note: ImageView get() = view!!.findViewById(R.id.iv_new_column_note)
val Fragment.guide_layout: View get() = view!!.findViewById(R.id.guide_layout)
val Fragment.news_rootview: LinearLayout get() = view!!.findViewById(R.id.news_rootview)
