/*
 * Base ViewModel that creates its model lazily through createModel and registers itself as that
 * model's listener. It turns the model's load callbacks into two LiveData streams: a combined item
 * list and a view status. dataListForMainModel keeps only the main model's items, and dataList is
 * rebuilt from it plus whatever subclasses add through the addOtherModels hooks. Loading starts on
 * ON_RESUME when the list is empty (cache first, then load), or from refresh and loadNextPage.
 * onLoadFinish and onLoadFail ignore callbacks from any model other than this.model. Each change
 * edits the list in place, then calls setValue with the same list so observers are notified, and
 * onCleared cancels the model.
 */
package cn.com.elrotor.mobile.base.mvvm.viewmodel;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.model.IBaseModelListener;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.mvvm.model.PagingResult;

import java.util.ArrayList;
import java.util.List;

/**
 * MVVM模式-ViewModel基类
 * <p>
 * 泛型 M--Model类的类型
 * 泛型 D--数据类型
 */
public abstract class MvvmBaseViewModel<M extends MvvmBaseModel, D> extends ViewModel implements IBaseModelListener<List<D>>, LifecycleObserver {

    /**
     * 创建Model对象的抽象方法，由业务层代码实现具体的Model对象
     *
     * @return
     */
    public abstract M createModel();

    //model
    protected M model;
    public MutableLiveData<List<D>> dataList = new MutableLiveData<>();//数据列表
    /**
     * Holds only the main model's items. On a first page or a non-paging load it is replaced by
     * the very list object the model passed in, and later pages are appended to it.
     */
    protected List<D> dataListForMainModel = new ArrayList<>();//专门用来记录本viewModel对应的MainModel加载的数据，便于将本MainModel的列表数据与其他模型的数据分开处理
    public MutableLiveData<ViewStatus> viewStatusLiveData = new MutableLiveData<>();
    /**
     * Holds the last error text given to handleApiError, and stays empty until a failure arrives.
     */
    public String errorMessage;

    public MvvmBaseViewModel( SavedStateHandle savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
        // postValue lets the constructor run off the main thread, but getValue stays null until
        // the main thread dispatches the posted empty list and LOADING status.
        dataList.postValue(new ArrayList<>());
        viewStatusLiveData.postValue(ViewStatus.LOADING);
        errorMessage = "";
    }
    public MvvmBaseViewModel(  ) {
        dataList.postValue(new ArrayList<>());
        viewStatusLiveData.postValue(ViewStatus.LOADING);
        errorMessage = "";
    }

    /**
     * 在onResume时没有数据的情况下是否自动加载缓存并刷新
     *
     * @return
     */
    public boolean isAutoRefreshAfterResume() {
        // Subclasses return false to stop onResume from loading when the list is empty.
        return true;
    }

    protected void onLoadCacheAndLoad() {

    }

    /**
     * 主动加载下一页数据，不会清空以前主列表里已加载到的数据
     */
    public void loadNextPage() {
        // Cleared before each request and set back to true once onLoadFinish or onLoadFail handles
        // the main model's reply.
        isMainModelDataReturned = false;
        // Lazy creation, as in refresh and onResume; registering is what routes the model's
        // callbacks back to this class.
        if (model == null) {
            model = createModel();
            model.register(this);
        }
        if (model != null) {
            model.loadNextPage();
        }
    }

    //判断其他的ViewModel是否有返回数据
    protected boolean otherModelsReturned() {
        return true;
    }

    /**
     * 判断主ViewModel是否有数据
     */
    protected boolean isMainModelEmpty() {
        // A null list counts as not empty.
        return dataListForMainModel != null && dataListForMainModel.size() == 0;
    }

    protected boolean isMainModelDataReturned = false;//本次刷新是否返回了主模型的数据。
    protected SavedStateHandle savedStateHandle;


    /***
     * 整个列表被清空并放入主模型数据后会调用本方法
     * 如果不做处理就和dataListForMainModel一样，若要处理就要子类付加处理
     */
    protected void addOtherModelsDataAfterWholeListCleared() {

    }

    /***
     * 将其他模型的数据放在前面，主模型的数据放在后面
     */
    protected void addOtherModelsDataToTop(List<D> pOtherDataList) {
        // Other items go first, for example other [a,b] and main [c] give [a,b,c]. If the result
        // is empty and otherModelsReturned is false, the status is left unchanged.
        dataList.getValue().clear();
        dataList.getValue().addAll(pOtherDataList);
        dataList.getValue().addAll(dataListForMainModel); //将dataList中原来在主模型列表内的数据加回来
        dataList.setValue(dataList.getValue());//为了刷新
        if (dataList.getValue().size() > 0) {
            viewStatusLiveData.setValue(ViewStatus.SHOW_CONTENT);
        } else {
            if (otherModelsReturned()) {
                viewStatusLiveData.setValue(ViewStatus.EMPTY);
            }
        }
    }

    /**
     * Main items go first, for example main [c] and other [a,b] give [c,a,b].
     */
    protected void addOtherModelsDataToBottom(List<D> pOtherDataList) {
        dataList.getValue().clear();
        dataList.getValue().addAll(dataListForMainModel); //将dataList中原来在主模型列表内的数据加回来
        dataList.getValue().addAll(pOtherDataList);
        dataList.setValue(dataList.getValue());//为了刷新
        if (dataList.getValue().size() > 0) {
            viewStatusLiveData.setValue(ViewStatus.SHOW_CONTENT);
        } else {
            if (otherModelsReturned()) {
                viewStatusLiveData.setValue(ViewStatus.EMPTY);
            }
        }
    }

    /**
     * Drops every item that is not from the main model, leaving dataList equal to
     * dataListForMainModel.
     */
    protected void clearOtherModelsData() {
        dataList.getValue().clear();
        dataList.getValue().addAll(dataListForMainModel); //将dataList中原来在主模型列表内的数据加回来
        dataList.setValue(dataList.getValue());//为了刷新
        if (dataList.getValue().size() > 0) {
            viewStatusLiveData.setValue(ViewStatus.SHOW_CONTENT);
        } else {
            if (otherModelsReturned()) {
                viewStatusLiveData.setValue(ViewStatus.EMPTY);
            }
        }
    }

    protected void onRefresh() {

    }

    /**
     * 刷新时调用model的refresh()方法
     */
    public void refresh() {
        isMainModelDataReturned = false;
        if (model == null) {
            model = createModel();
            model.register(this);
        }
        if (model != null) {
            model.refresh();
            // The onRefresh hook runs only after the model's refresh has been started.
            onRefresh();
        }
    }

    /**
     * pagingResults[0] is read only for paging models, so those must pass at least one
     * PagingResult. An empty later page only sets NO_MORE_DATA and keeps the list. An empty first
     * page clears both lists. A non-empty first page replaces them, and a later page appends to
     * them.
     */
    @Override
    public void onLoadFinish(MvvmBaseModel model, List<D> dataList, PagingResult... pagingResults) {
        if (model == this.model) {
            if (model.isPaging()) {
                if (pagingResults[0].isEmpty) {
                    if (!pagingResults[0].isFirstPage) {
                        isMainModelDataReturned = true;
                        // The return keeps the status from being overwritten by the size check
                        // below, and leaves the loaded items in place.
                        viewStatusLiveData.setValue(ViewStatus.NO_MORE_DATA);
                        return;
                    } else {// 第一页为空
                        dataListForMainModel.clear();
                        this.dataList.getValue().clear();
                        isMainModelDataReturned = true;
                        addOtherModelsDataAfterWholeListCleared();
                        this.dataList.setValue(this.dataList.getValue());//为了刷新

                    }
                } else {
                    if (pagingResults[0].isFirstPage) {
                        // After this assignment, the appends on later pages also grow the list
                        // object the model handed over.
                        dataListForMainModel = dataList; // 本列表是上面this.dataList列表里的数据
                        this.dataList.getValue().clear();
                        this.dataList.getValue().addAll(dataList);
                        isMainModelDataReturned = true;
                        addOtherModelsDataAfterWholeListCleared();
                        this.dataList.setValue(this.dataList.getValue());//为了刷新
                    } else {
                        // For example, 20 main items plus a second page of 20 leaves 40 in
                        // dataListForMainModel, and dataList also gains those 20.
                        dataListForMainModel.addAll(dataList);
                        this.dataList.getValue().addAll(dataList);
                        this.dataList.setValue(this.dataList.getValue());//为了刷新
                        isMainModelDataReturned = true;
                    }

                }
                if (this.dataList.getValue().size() > 0) {
                    viewStatusLiveData.setValue(ViewStatus.SHOW_CONTENT);
                } else {
                    if (otherModelsReturned()) {
                        viewStatusLiveData.setValue(ViewStatus.EMPTY);
                    }
                }

            } else {// not paging
                dataListForMainModel = dataList; // 本列表是上面this.dataList列表里的数据
                this.dataList.getValue().clear();
                this.dataList.getValue().addAll(dataList);
                isMainModelDataReturned = true;
                addOtherModelsDataAfterWholeListCleared();
                this.dataList.setValue(this.dataList.getValue());//为了刷新
                // A non-paging load always shows content, even when the returned list is empty.
                viewStatusLiveData.setValue(ViewStatus.SHOW_CONTENT);
            }
        }
    }

    /**
     * A first-page failure clears the list but still shows content if the subclass re-adds other
     * models' items. A later-page failure keeps the loaded items.
     */
    @Override
    public void onLoadFail(MvvmBaseModel model, String error, PagingResult... pagingResults) {
        // As in onLoadFinish, only the main model's failure touches the list here.
        if (model != this.model) {
            return;
        }
        isMainModelDataReturned = true;
        // With no PagingResult, the failure is handled as a later page and the list is kept.
        if (pagingResults != null && pagingResults.length > 0 && pagingResults[0].isFirstPage) {
            this.dataList.getValue().clear();
            dataListForMainModel.clear();
            addOtherModelsDataAfterWholeListCleared();
            this.dataList.setValue(this.dataList.getValue());//为了刷新
            if (this.dataList.getValue().size() > 0) {
                viewStatusLiveData.setValue(ViewStatus.SHOW_CONTENT);
            } else {
                handleApiError(error);
            }
        } else {
            handleApiError(error);
        }

    }

    protected void handleApiError(String error) {
        errorMessage = error;
        // REFRESH_ERROR is used when nothing is left to show. LOAD_MORE_FAILED is used when
        // existing items stay visible.
        if (this.dataList.getValue().isEmpty()) {
            viewStatusLiveData.setValue(ViewStatus.REFRESH_ERROR);
        } else {
            viewStatusLiveData.setValue(ViewStatus.LOAD_MORE_FAILED);
        }
    }


    /**
     * 此方法在onResume回调中执行，检查是否已经加载过数据，未加载时按需加载缓存并刷新
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        // With items already present it only re-shows them and does not reload; this callback
        // fires only while the view model is added to a Lifecycle as an observer.
        if (null != dataList.getValue() && 0 != dataList.getValue().size()) {
            viewStatusLiveData.setValue(ViewStatus.SHOW_CONTENT);
        } else {
            if (null == model) {
                model = createModel();
                model.register(this);
            }
            if (isAutoRefreshAfterResume()) {
                onLoadCacheAndLoad();
                model.getCachedDataAndLoad();
            }

        }
    }


    @Override
    protected void onCleared() {
        if (model != null) {
            model.cancel();
        }
    }

    public void removeBaseViewModel(BaseViewModel pRemovedViewModel) {
        // indexOf and remove match by equals. Items not found in the main list are left to the
        // subclass hook.
        if (dataListForMainModel.indexOf(pRemovedViewModel) >= 0) {
            dataListForMainModel.remove(pRemovedViewModel);
        } else {
            removeItemFromOtherModels(pRemovedViewModel);
        }
        // The rebuild does not update viewStatusLiveData, so removing the last item leaves the
        // previous status.
        dataList.getValue().clear();
        dataList.getValue().addAll(dataListForMainModel); //将dataList中原来在主模型列表内的数据加回来
        addOtherModelsDataAfterWholeListCleared();
        dataList.setValue(dataList.getValue());//为了刷新
    }

    /**
     * 子类提供数据的动态删除功能时可以修改此方法
     *
     * @param pBaseViewModel
     */
    protected void removeItemFromOtherModels(BaseViewModel pBaseViewModel) {

    }
}
