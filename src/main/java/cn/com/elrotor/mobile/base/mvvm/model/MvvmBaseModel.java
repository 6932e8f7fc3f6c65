/*
 * Base for list models. Subclasses implement load to request pageNumber, then report through
 * notifyResultToListeners or loadFail, which pass the result to every registered listener with a
 * PagingResult. Paging is on when a firstPage argument is given: refresh rewinds to it, and
 * loadNextPage moves to nextPage, which advances only after a non-empty fresh page. With
 * isOpenCache, each fresh first-page response is saved to preferences as JSON with its class name,
 * and getCachedDataAndLoad replays it before refreshing. cancel clears the disposables that
 * subclasses add for their requests.
 */
package cn.com.elrotor.mobile.base.mvvm.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.util.GsonUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Pages from firstPage when given; with isOpenCache the first page's response is kept under cacheKey. */
public abstract class MvvmBaseModel<T, D> extends MvvmNetworkObserver<T> {
    /**
     * The page the current or last load asked for; subclasses read it in load, and isRefresh
     * compares it with firstPage.
     */
    protected int pageNumber;
    private final boolean isPaging;
    private final int firstPage;
    /**
     * The page loadNextPage will request. It stays put after an empty page, so asking again
     * re-requests the same page.
     */
    private int nextPage;
    private final boolean isOpenCache;
    private final String cacheKey;
    private final List<IBaseModelListener<D>> listeners = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * firstPage is optional: passing 1 pages from 1, while omitting it gives firstPage 0 and
     * isPaging false.
     */
    public MvvmBaseModel(boolean isOpenCache, String cacheKey, String title, int... firstPage) {
        this.isOpenCache = isOpenCache;
        this.cacheKey = cacheKey;
        isPaging = firstPage.length > 0;
        this.firstPage = isPaging ? firstPage[0] : 0;
        pageNumber = nextPage = this.firstPage;
    }

    public abstract void load();

    public void register(IBaseModelListener<D> listener) {
        listeners.add(listener);
    }

    public boolean isPaging() {
        return isPaging;
    }

    public boolean isRefresh() {
        // Without paging, nextPage never leaves firstPage, so every load counts as a refresh.
        return pageNumber == firstPage;
    }

    public void refresh() {
        pageNumber = firstPage;
        load();
    }

    public void loadNextPage() {
        pageNumber = nextPage;
        load();
    }

    /** Delivers the cached first page (didLoad true) on the main looper, and loads the first page. */
    @SuppressWarnings("unchecked")
    public void getCachedDataAndLoad() {
        if (isOpenCache) {
            SharedPreferences prefs = prefs();
            try {
                // The class name saved next to the JSON picks the type to parse into; a name that
                // cannot be loaded is caught below, and only the refresh runs.
                Object cached = GsonUtils.fromLocalJson(prefs.getString(cacheKey, null),
                        Class.forName(prefs.getString(cacheKey + "#class", "")));
                if (cached != null) {
                    // posted: the view model's first empty list and LOADING are posted too and apply first
                    new Handler(Looper.getMainLooper()).post(() -> {
                        // Resetting pageNumber on the main thread makes isRefresh true when
                        // listeners receive the cached result, even if a request changed the page
                        // first.
                        pageNumber = firstPage;
                        // The cached value takes the same onSuccess path as network data, with
                        // isFromCache true.
                        onSuccess((T) cached, true);
                    });
                }
            } catch (ClassNotFoundException ignored) {
                // nothing cached yet
            }
        }
        // The fresh first page is requested whether or not the cache had data.
        refresh();
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void cancel() {
        disposables.clear();
    }

    protected void notifyResultToListeners(T data, D list, boolean didLoad) {
        // The list counts as empty when it is null or an empty Collection; any other non-null D
        // counts as non-empty.
        boolean isEmpty = list == null || list instanceof Collection && ((Collection<?>) list).isEmpty();
        if (!didLoad) {
            if (isPaging && !isEmpty) {
                // With firstPage 1, a non-empty page 1 sets nextPage to 2, and an empty page 2
                // leaves it at 2.
                nextPage = pageNumber + 1;
            }
            // Only fresh first pages are written; replayed cache (didLoad true) and later pages
            // are not.
            if (isOpenCache && isRefresh()) {
                prefs().edit().putString(cacheKey, GsonUtils.toJson(data))
                        .putString(cacheKey + "#class", data.getClass().getName()).apply();
            }
        }
        for (IBaseModelListener<D> l : listeners) {
            l.onLoadFinish(this, list, new PagingResult(isEmpty, isRefresh()));
        }
    }

    protected void loadFail(String message) {
        for (IBaseModelListener<D> l : listeners) {
            // A failure always reports isEmpty true, along with whether the failed page was the
            // first one.
            l.onLoadFail(this, message, new PagingResult(true, isRefresh()));
        }
    }

    private static SharedPreferences prefs() {
        // A preference file separate from SharedPreferencesTools' file; it needs
        // BaseApplication.onCreate to have set INSTANCE.
        return BaseApplication.INSTANCE.getSharedPreferences("mvvm_model_cache", Context.MODE_PRIVATE);
    }
}
