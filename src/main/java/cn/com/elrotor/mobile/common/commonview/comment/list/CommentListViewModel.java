/*
 * Reads list settings from SavedStateHandle and builds the matching CommentListMvvmModel with
 * caching on. After each paged load, it appends one EndViewModel marker once a later page comes
 * back empty.
 */
package cn.com.elrotor.mobile.common.commonview.comment.list;

import androidx.lifecycle.SavedStateHandle;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.model.MvvmBaseModel;
import cn.com.elrotor.mobile.base.mvvm.model.PagingResult;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel;
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel;

import java.util.List;

public class CommentListViewModel extends MvvmBaseViewModel<CommentListMvvmModel, BaseViewModel> {
    //数据传递key
    public static final String KEY_ID = "id";
    public static final String KEY_WHAT = "what";
    public static final String KEY_TYPE = "type";
    public static final String KEY_NEED_TOP_LINE = "need_top_line";
    private String id;
    private int what = 0;
    private boolean needTopLine = true;

    private String type = "0";
    private CommentListMvvmModel model;

    /**
     * KEY_WHAT is read into an int, so it must be present in the handle or unboxing throws.
     * Without KEY_TYPE, type stays "0", and without KEY_NEED_TOP_LINE, needTopLine stays true.
     */
    public CommentListViewModel(SavedStateHandle savedStateHandle) {
        super();
        this.id = savedStateHandle.get(KEY_ID);
        this.what = savedStateHandle.get(KEY_WHAT);
        if (savedStateHandle.contains(KEY_TYPE)) {
            this.type = savedStateHandle.get(KEY_TYPE);
        }
        if (savedStateHandle.contains(KEY_NEED_TOP_LINE)) {
            this.needTopLine = savedStateHandle.get(KEY_NEED_TOP_LINE);
        }
    }

    @Override
    public CommentListMvvmModel createModel() {
        // For listType 6, type is passed as the subId, which also goes into the cache key.
        if (what == 6) {
            model = new CommentListMvvmModel(true, what, id, type, needTopLine, null);
        } else {
            model = new CommentListMvvmModel(true, what, id, needTopLine, null);
        }
        return model;
    }

    @Override
    public void onLoadFinish(MvvmBaseModel model, List data, PagingResult... expand) {
        super.onLoadFinish(model, data, expand);
        if(model.isPaging()) {
            PagingResult pagingResult = expand[0];
            // The marker is added only for an empty page that is not the first, and only when rows
            // already exist and the last row is not a marker. Repeated empty loads therefore add
            // one marker at most. setValue with the same list makes observers see the change.
            if (pagingResult.isEmpty && !pagingResult.isFirstPage) {
                if (!dataList.getValue().isEmpty() && !(dataList.getValue().get(dataList.getValue().size() - 1) instanceof EndViewModel)) {
                    dataList.getValue().add(new EndViewModel());
                    dataList.setValue(dataList.getValue());
                }
            }
        }
    }
}
