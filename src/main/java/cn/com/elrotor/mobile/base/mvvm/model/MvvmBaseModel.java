package cn.com.elrotor.mobile.base.mvvm.model;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.util.GsonUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A paging model. T is the response, D what listeners receive. With a first page given it pages
 * from there; with isOpenCache the first page's response is kept as JSON under cacheKey.
 */
public abstract class MvvmBaseModel<T, D> extends MvvmNetworkObserver<T> {
    private static final String CACHE_PREFS = "mvvm_model_cache";

    protected int pageNumber;
    private final boolean isPaging;
    private final int firstPage;
    private int nextPage;
    private final boolean isOpenCache;
    private final String cacheKey;
    private final List<IBaseModelListener<D>> listeners = new ArrayList<>();
    private CompositeDisposable disposables = new CompositeDisposable();

    public MvvmBaseModel(boolean isOpenCache, String cacheKey, String title, int... firstPage) {
        this.isOpenCache = isOpenCache;
        this.cacheKey = cacheKey;
        this.isPaging = firstPage != null && firstPage.length > 0;
        this.firstPage = isPaging ? firstPage[0] : 0;
        this.pageNumber = this.firstPage;
        this.nextPage = this.firstPage;
    }

    public abstract void load();

    public void register(IBaseModelListener<D> listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isPaging() {
        return isPaging;
    }

    public boolean isRefresh() {
        return !isPaging || pageNumber == firstPage;
    }

    public void refresh() {
        pageNumber = firstPage;
        load();
    }

    public void loadNextPage() {
        pageNumber = nextPage;
        load();
    }

    /**
     * Delivers the cached first page (didLoad true) if there is one, then loads the first page.
     */
    public void getCachedDataAndLoad() {
        if (isOpenCache) {
            T cached = readCache();
            if (cached != null) {
                pageNumber = firstPage;
                onSuccess(cached, true);
            }
        }
        refresh();
    }

    /** Called by BaseObserver so that cancel() can stop the request. */
    public void addDisposable(Disposable disposable) {
        if (disposables.isDisposed()) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    public void cancel() {
        disposables.dispose();
    }

    protected void notifyResultToListeners(T data, D list, boolean didLoad) {
        boolean isEmpty = list == null || (list instanceof Collection && ((Collection<?>) list).isEmpty());
        PagingResult result = new PagingResult(isEmpty, isRefresh());
        if (!didLoad) {
            if (isPaging && !isEmpty) {
                nextPage = pageNumber + 1;
            }
            if (isOpenCache && isRefresh() && data != null) {
                saveCache(data);
            }
        }
        for (IBaseModelListener<D> listener : new ArrayList<>(listeners)) {
            listener.onLoadFinish(this, list, result);
        }
    }

    protected void loadFail(String message) {
        PagingResult result = new PagingResult(true, isRefresh());
        for (IBaseModelListener<D> listener : new ArrayList<>(listeners)) {
            listener.onLoadFail(this, message, result);
        }
    }

    private SharedPreferences cachePrefs() {
        return BaseApplication.INSTANCE.getSharedPreferences(CACHE_PREFS, Context.MODE_PRIVATE);
    }

    private void saveCache(T data) {
        cachePrefs().edit()
                .putString(cacheKey, GsonUtils.toJson(data))
                .putString(cacheKey + "#class", data.getClass().getName())
                .apply();
    }

    @SuppressWarnings("unchecked")
    private T readCache() {
        SharedPreferences prefs = cachePrefs();
        String json = prefs.getString(cacheKey, null);
        String className = prefs.getString(cacheKey + "#class", null);
        if (json == null || className == null) {
            return null;
        }
        try {
            return (T) GsonUtils.fromLocalJson(json, Class.forName(className));
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
