package com.evnedor.wxhn.newslist

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import com.evnedor.wxhn.newslist.newslistfragment.NewsListApi
import com.evnedor.wxhn.newslist.newslistfragment.NewsListController

/**
 * A news list by type (editor list, push list, topic): api/news/typelist?type&topicId&page,
 * titled with the list's name.
 */
class NewsListActivity : AppCompatActivity() {
    private var controller: NewsListController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.news_list_activity)
        val type = intent.getIntExtra(EXTRA_TYPE, 0)
        val topicId = intent.getStringExtra(EXTRA_TOPIC_ID)
        findViewById<TextView>(R.id.common_center)!!.text = intent.getStringExtra(EXTRA_NAME)
        findViewById<View>(R.id.common_left)!!.setOnClickListener { finish() }
        controller = NewsListController(findViewById<RecyclerView>(R.id.news_recycler)!!, findViewById<View>(R.id.news_tips)!!) { page ->
            ApixhncloudApi.getService(NewsListApi::class.java).getTypeList(type, topicId, page)
        }
        controller!!.load(1)
    }

    override fun onResume() {
        super.onResume()
        controller?.resume()
    }

    override fun onPause() {
        super.onPause()
        controller?.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        controller?.destroy()
    }

    companion object {
        const val EXTRA_NAME = "name"
        const val EXTRA_TYPE = "type"
        const val EXTRA_TOPIC_ID = "topicId"
    }
}
