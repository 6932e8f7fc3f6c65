package com.evnedor.wxhn.newslist.newslistfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import com.evnedor.wxhn.newslist.R

/**
 * The page of one column: its ads, editor block and news (api/news/list?classId&page).
 */
class NewsListFragment : Fragment() {
    private var controller: NewsListController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.news_list_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val classId = requireArguments().getInt(ARG_CLASS_ID)
        controller = NewsListController(view.findViewById<RecyclerView>(R.id.news_recycler)!!, view.findViewById<View>(R.id.news_tips)!!) { page ->
            ApixhncloudApi.getService(NewsListApi::class.java).getNewsList(classId, page)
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

    override fun onDestroyView() {
        super.onDestroyView()
        controller?.destroy()
        controller = null
    }

    companion object {
        private const val ARG_CLASS_ID = "classId"

        @JvmStatic
        fun newInstance(column: Dingyue_list): NewsListFragment {
            val fragment = NewsListFragment()
            val args = Bundle()
            args.putInt(ARG_CLASS_ID, column.classId)
            fragment.arguments = args
            return fragment
        }
    }
}
