/*
 * Reads a name, a type and an optional topic id from the intent and shows the name in the title
 * bar. It then hands loading to NewsListController, whose request asks the typelist endpoint for
 * the requested page.
 */
package com.evnedor.wxhn.newslist

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import com.evnedor.wxhn.newslist.newslistfragment.NewsListApi
import com.evnedor.wxhn.newslist.newslistfragment.NewsListController

/** A news list by type (editor list, push list, topic), titled with its name. */
class NewsListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.news_list_activity)
        // A missing type extra falls back to 0, and a missing topic id is null, which Retrofit
        // omits from the query.
        val type = intent.getIntExtra(EXTRA_TYPE, 0)
        val topicId = intent.getStringExtra(EXTRA_TOPIC_ID)
        findViewById<TextView>(R.id.common_center).text = intent.getStringExtra(EXTRA_NAME)
        findViewById<View>(R.id.common_left).setOnClickListener { finish() }
        // The controller looks up news_recycler and news_tips under the decor view. It is not
        // stored because registering as a lifecycle observer keeps it reachable for the activity's
        // lifetime.
        NewsListController(window.decorView, this) { ApixhncloudApi.getService(NewsListApi::class.java).getTypeList(type, topicId, it) }
    }

    companion object {
        const val EXTRA_NAME = "name"
        const val EXTRA_TYPE = "type"
        const val EXTRA_TOPIC_ID = "topicId"
    }
}
