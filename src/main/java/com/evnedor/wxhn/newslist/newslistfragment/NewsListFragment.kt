/*
 * The pager page for one column. newInstance stores the column's classId in the arguments, which
 * the fragment manager keeps across re-creation. Once the view exists, a NewsListController
 * requests news for that classId, tied to viewLifecycleOwner so the work stops when the view is
 * destroyed, even if the fragment instance is kept.
 */
package com.evnedor.wxhn.newslist.newslistfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cn.com.elrotor.mobile.common.db.tables.Dingyue_list
import cn.com.elrotor.mobile.network.xhncloud.ApixhncloudApi
import com.evnedor.wxhn.newslist.R

/** The page of one column: its ads, editor block and news. */
class NewsListFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.news_list_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // requireArguments throws when the fragment was created without arguments, and a missing
        // key reads as 0.
        val classId = requireArguments().getInt("classId")
        NewsListController(view, viewLifecycleOwner) { ApixhncloudApi.getService(NewsListApi::class.java).getNewsList(classId, it) }
    }

    companion object {
        @JvmStatic
        fun newInstance(column: Dingyue_list): NewsListFragment {
            val fragment = NewsListFragment()
            fragment.arguments = Bundle().apply { putInt("classId", column.classId) }
            return fragment
        }
    }
}
