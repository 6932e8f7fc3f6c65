/*
 * Sets up the RecyclerView and tips for the given root, registers as an observer of the owner's
 * lifecycle, and loads page 1 at once. A page-1 result replaces all rows, and later pages are
 * appended. Pause and resume are forwarded to attached IView rows, and destroy disposes the
 * request and destroys the rows.
 */
package com.evnedor.wxhn.newslist.newslistfragment

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.elrotor.mobile.base.customview.BaseViewImpl
import cn.com.elrotor.mobile.base.customview.IView
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper
import com.evnedor.wxhn.newslist.R
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/** Loads a paged news list into news_recycler of [root]: page 1 (loading, rows or error tip with retry), the next page at the end. */
class NewsListController(root: View, owner: LifecycleOwner, private val request: (Int) -> Observable<NewsListPackage>) : LifecycleEventObserver {
    private val recyclerView = root.findViewById<RecyclerView>(R.id.news_recycler)!!
    private val adapter = NewsListAdapter()
    /**
     * Retrying from the error tip always reloads page 1.
     */
    private val tips = DefaultTipsHelper(root.context, root.findViewById(R.id.news_tips), Runnable { load(1) })
    /**
     * Stays 0 until the first successful load, then holds the last page that loaded.
     */
    private var page = 0
    private var hasMore = false
    private var disposable: Disposable? = null

    init {
        recyclerView.layoutManager = LinearLayoutManager(root.context)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // A load fires only when scrolling down at the bottom, while the last page had
                // news, and when no request is in flight. RxJava lambda subscribers report
                // disposed after they finish, so a completed request also counts. For example,
                // after page 2 arrives with items, reaching the bottom loads page 3.
                if (dy > 0 && !rv.canScrollVertically(1) && hasMore && disposable?.isDisposed != false) load(page + 1)
            }
        })
        owner.lifecycle.addObserver(this)
        load(1)
    }

    private fun load(pageToLoad: Int) {
        // Disposing the earlier request keeps a stale reply from landing later, so a page-1 retry
        // cancels a pending page 3.
        disposable?.dispose()
        // Only page 1 shows the loading spinner; later pages load silently.
        if (pageToLoad == 1) tips.showLoading(true)
        disposable = request(pageToLoad).subscribe({ onLoaded(pageToLoad, it) }, {
            // Errors on later pages change nothing, so page and hasMore stay put and the next
            // bottom scroll asks for the same page again.
            if (pageToLoad == 1) {
                tips.hideLoading()
                // The tip covers the whole page only when no rows are shown, so rows already on
                // screen stay visible under a smaller error.
                tips.showError(adapter.items.isEmpty())
            }
        })
    }

    private fun onLoaded(loadedPage: Int, bean: NewsListPackage) {
        // A statecode other than 1 adds no rows, but hasMore is still taken from bean.data below.
        val rows = if (bean.statecode == 1) bean.toRows() else emptyList()
        if (loadedPage == 1) {
            tips.hideLoading()
            // The rows about to be cleared are destroyed first, so the views they hold get their
            // onDestroy.
            forEachRow { destroyRow(it) }
            adapter.items.clear()
            // An empty first page shows the full-page error with its retry.
            if (rows.isEmpty()) tips.showError(true)
        }
        page = loadedPage
        // hasMore comes from the raw news list, not from the rows, so a page with only ads or an
        // editor block still ends paging.
        hasMore = !bean.data?.list.isNullOrEmpty()
        adapter.items.addAll(rows)
        adapter.notifyDataSetChanged()
    }

    /**
     * For NewsListFragment the owner is the view lifecycle, so ON_DESTROY comes when the page view
     * is torn down.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) = when (event) {
        Lifecycle.Event.ON_PAUSE -> forEachRow { (it as? IView<*>)?.onPause() }
        Lifecycle.Event.ON_RESUME -> forEachRow { (it as? IView<*>)?.onResume() }
        Lifecycle.Event.ON_DESTROY -> {
            disposable?.dispose()
            forEachRow { destroyRow(it) }
        }
        else -> {}
    }

    private fun destroyRow(row: View) {
        (row as? IView<*>)?.onDestroy()
        (row as? BaseViewImpl<*, *>)?.onDestroy()
    }

    private fun forEachRow(action: (View) -> Unit) {
        // Only children attached to the RecyclerView are visited, so views sitting in the recycled
        // pool get no callbacks.
        for (i in 0 until recyclerView.childCount) action(recyclerView.getChildAt(i))
    }
}
