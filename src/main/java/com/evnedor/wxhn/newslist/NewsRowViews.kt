/*
 * Builds and fills the row views of news lists. create chooses a view class from the view model,
 * and bind dispatches on that view class. A view must therefore always be bound with the same kind
 * of model it was created for: the fallback branch casts to NewsNormalViewModel and throws
 * ClassCastException for anything else. NewsListAdapter's type codes follow the same split, so
 * recycled views keep their kind.
 */
package com.evnedor.wxhn.newslist

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.com.elrotor.mobile.base.autoservice.VocServiceLoader
import cn.com.elrotor.mobile.base.customview.BaseViewModel
import cn.com.elrotor.mobile.common.commonview.editorview.EditorView
import cn.com.elrotor.mobile.common.commonview.editorview.EditorView2List
import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel
import cn.com.elrotor.mobile.common.router.IntentUtil
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService
import cn.com.elrotor.mobile.common.utils.CommonTools
import cn.com.elrotor.mobile.common.utils.DateUtil
import com.evnedor.wxhn.newslist.newslistfragment.views.banner.BannerView
import com.evnedor.wxhn.newslist.newslistfragment.views.banner.BannerViewModel
import com.evnedor.wxhn.newslist.newslistfragment.views.newsnormal.NewsNormalViewModel

/** Rows of news lists: banner, editor block (EditorView2List needs an Activity), news row. */
object NewsRowViews {

    @JvmStatic
    fun create(context: Context, viewModel: BaseViewModel): View {
        val view: View = when {
            viewModel is BannerViewModel -> BannerView(context, -1)
            // This branch is tested before the general editor case. A push or topic model, or a
            // context that is not an Activity, falls through to EditorView.
            viewModel is EditorViewModel && !viewModel.isPush && !viewModel.isTopic && context is Activity -> EditorView2List(context, false)
            viewModel is EditorViewModel -> EditorView(context, false)
            else -> LayoutInflater.from(context).inflate(R.layout.news_list_item_normal, null, false)
        }
        // Inflating with a null root drops the XML root's layout params, so full width and wrapped
        // height are set here for every row kind.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return view
    }

    @JvmStatic
    fun bind(view: View, viewModel: BaseViewModel) {
        when (view) {
            is BannerView -> view.setData(viewModel)
            is EditorView -> view.setData(viewModel as EditorViewModel)
            is EditorView2List -> view.setData(viewModel as EditorViewModel)
            else -> bindNormal(view, viewModel as NewsNormalViewModel)
        }
    }

    private fun bindNormal(view: View, viewModel: NewsNormalViewModel) {
        val news = viewModel.news
        // The non-null assertions fail at once if the inflated layout lacks one of these ids.
        view.findViewById<TextView>(R.id.news_title)!!.text = news.title
        // A PublishTime of 0 or less leaves the time blank rather than formatting it.
        view.findViewById<TextView>(R.id.news_time)!!.text =
            if (news.PublishTime > 0) DateUtil.formatTime(news.PublishTime) else ""
        val picture = view.findViewById<ImageView>(R.id.news_pic)!!
        // TextUtils.isEmpty is true for both null and an empty string, and either hides the
        // picture.
        if (TextUtils.isEmpty(news.pic)) {
            picture.visibility = View.GONE
        } else {
            picture.visibility = View.VISIBLE
            CommonTools.loadImage(view.context, news.pic, picture, R.drawable.default_pic, R.drawable.default_pic)
        }
        view.setOnClickListener {
            IntentUtil.startActivityByRouter(it.context, viewModel.router)
            // The click opens the router first and then reports the click. A null service from
            // VocServiceLoader skips only the report.
            VocServiceLoader.load(INewsService::class.java)?.onNewsListItemClick(news)
        }
    }
}
