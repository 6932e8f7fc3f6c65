package com.evnedor.wxhn.newslist.newslistfragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.base.customview.IView
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import cn.com.elrotor.mobile.base.tips.TipsHelper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Loads a paged news list into a RecyclerView: page 1 first (loading tip, then the rows or the error
 * tip with retry), the next page when the list is scrolled to its end.
 */
class NewsListController(
    private val recyclerView: RecyclerView,
    tipsContainer: View,
    private val request: (Int) -> Observable<NewsListPackage>
) {
    private val adapter = NewsListAdapter()
    private val tips: TipsHelper = DefaultTipsHelper(recyclerView.context, tipsContainer, Runnable { load(1) })
    private var page = 0
    private var hasMore = false
    private var disposable: Disposable? = null

    init {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !rv.canScrollVertically(1)) loadMore()
            }
        })
    }

    fun load(pageToLoad: Int) {
        disposable?.dispose()
        if (pageToLoad == 1) tips.showLoading(true)
        disposable = request(pageToLoad).subscribe({ onLoaded(pageToLoad, it) }, { onFailed(pageToLoad) })
    }

    private fun loadMore() {
        if (!hasMore || disposable?.isDisposed == false) return
        load(page + 1)
    }

    private fun onLoaded(loadedPage: Int, bean: NewsListPackage) {
        val rows = if (bean.statecode == 1) bean.toRows() else emptyList()
        if (loadedPage == 1) {
            tips.hideLoading()
            forEachRow { destroyRow(it) }
            adapter.items.clear()
            adapter.notifyDataSetChanged()
            if (rows.isEmpty()) {
                hasMore = false
                tips.showError(true)
                return
            }
        }
        page = loadedPage
        hasMore = !bean.data?.list.isNullOrEmpty()
        adapter.items.addAll(rows)
        adapter.notifyDataSetChanged()
    }

    private fun onFailed(failedPage: Int) {
        if (failedPage == 1) {
            tips.hideLoading()
            tips.showError(adapter.items.isEmpty())
        }
    }

    fun pause() = forEachRow { (it as? IView<*>)?.onPause() }

    fun resume() = forEachRow { (it as? IView<*>)?.onResume() }

    fun destroy() {
        disposable?.dispose()
        forEachRow { destroyRow(it) }
    }

    private fun destroyRow(row: View) {
        when (row) {
            is IView<*> -> row.onDestroy()
            is BaseNewsListItemView<*, *> -> row.onDestroy()
        }
    }

    private fun forEachRow(action: (View) -> Unit) {
        for (i in 0 until recyclerView.childCount) action(recyclerView.getChildAt(i))
    }
}
