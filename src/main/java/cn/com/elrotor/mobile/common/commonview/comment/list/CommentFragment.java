package cn.com.elrotor.mobile.common.commonview.comment.list;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.customview.BaseRouter;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.ViewStatus;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.Subscribe;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.base.widget.commondialog.CommonDialog;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.commonview.comment.CommentRowViews;
import cn.com.elrotor.mobile.common.commonview.comment.model.CommentModel;
import cn.com.elrotor.mobile.common.commonview.comment.view.Comment;
import cn.com.elrotor.mobile.common.commonview.comment.view.CommentItemView;
import cn.com.elrotor.mobile.common.commonview.endview.EndViewModel;
import cn.com.elrotor.mobile.common.commonview.titlelableview.TitleLabelViewModel;
import cn.com.elrotor.mobile.common.router.IntentUtil;
import cn.com.elrotor.mobile.common.router.comment.ICommentService;
import cn.com.elrotor.mobile.common.rxbusevent.PublishEvent;
import cn.com.elrotor.mobile.common.views.emojicomment.CommentDialogV2;
import cn.com.elrotor.mobile.common.views.emojicomment.IEmojiCommentCallback;
import cn.com.elrotor.mobile.network.beans.BaseBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lxj.xpopup.impl.LoadingPopupView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A comment list page (CommentListViewModel) with paging on scroll end, an end marker, an optional
 * news title header and a "write a comment" bar.
 * <p>
 * List type: reply_id set -> 5 (replies of that comment); isXW -> 6 (interaction list of did, sub
 * id = type); isTopic -> 1; type "3"/"4" -> my comments / my replies; isNews "1" -> 2 (newest
 * only); otherwise 0 (hot and newest comments of news_id).
 */
public class CommentFragment extends Fragment {
    private boolean isXw;
    private boolean isWz;
    private boolean isTopic;
    private boolean beginComment;
    private int zt;
    private int praise;
    private int isReply;
    private String wzId;
    private String docId;
    private String url;
    private String title;
    private String type;
    private String newsId;
    private String newsFlag;
    private String replyId;
    private String replyUsername;

    private int listType;
    private CommentListViewModel viewModel;
    private final RowAdapter adapter = new RowAdapter();
    private RecyclerView recyclerView;
    private TextView statusView;
    private LoadingPopupView loadingView;
    private final CommentModel commentModel = new CommentModel();

    private boolean loading;
    private boolean noMore;
    private int rowsBeforeLoad;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        isXw = args.getBoolean("isXW", false);
        isWz = args.getBoolean("isWZ", false);
        isTopic = args.getBoolean("isTopic", false);
        beginComment = args.getBoolean("beginComment", false) && savedInstanceState == null;
        zt = args.getInt("zt", 0);
        praise = args.getInt("zan", 0);
        isReply = args.getInt("is_reply", 0);
        wzId = args.getString("wz_id");
        docId = args.getString("did");
        url = args.getString("url");
        title = args.getString("title");
        type = args.getString("type");
        newsId = args.getString("news_id");
        newsFlag = args.getString("isNews");
        replyId = args.getString("reply_id");
        replyUsername = args.getString("reply_username");

        String targetId;
        if (!TextUtils.isEmpty(replyId)) {
            listType = 5;
            targetId = replyId;
        } else if (isXw) {
            listType = 6;
            targetId = TextUtils.isEmpty(docId) ? newsId : docId;
        } else if (isTopic) {
            listType = 1;
            targetId = newsId;
        } else if ("3".equals(type) || "4".equals(type)) {
            listType = Integer.parseInt(type);
            targetId = null;
        } else if ("1".equals(newsFlag)) {
            listType = 2;
            targetId = newsId;
        } else {
            listType = 0;
            targetId = isWz && TextUtils.isEmpty(newsId) ? wzId : newsId;
        }
        Bundle state = new Bundle();
        state.putString(CommentListViewModel.KEY_ID, targetId);
        state.putInt(CommentListViewModel.KEY_WHAT, listType);
        if (listType == 6 && type != null) {
            state.putString(CommentListViewModel.KEY_TYPE, type);
        }
        state.putBoolean(CommentListViewModel.KEY_NEED_TOP_LINE, !TextUtils.isEmpty(title));
        viewModel = new ViewModelProvider(this,
                new SavedStateViewModelFactory(requireActivity().getApplication(), this, state))
                .get(CommentListViewModel.class);
        getLifecycle().addObserver(viewModel);
        RxBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);

        if (!TextUtils.isEmpty(title)) {
            TextView header = new TextView(context);
            header.setPadding(dp(15), dp(12), dp(15), dp(12));
            header.setTextSize(17);
            header.setTextColor(ContextCompat.getColor(context, R.color.comment_content_text));
            header.setText(praise > 0 ? title + "\n" + praise + " 人点赞" : title);
            header.setOnClickListener(v -> openNews());
            root.addView(header);
        }

        FrameLayout listFrame = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (!rv.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        listFrame.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        statusView = new TextView(context);
        statusView.setGravity(Gravity.CENTER);
        statusView.setTextColor(ContextCompat.getColor(context, R.color.comment_minor_text));
        statusView.setTextSize(15);
        statusView.setOnClickListener(v -> {
            if (viewModel.viewStatusLiveData.getValue() == ViewStatus.REFRESH_ERROR) {
                refresh();
            }
        });
        listFrame.addView(statusView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(listFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        if (isReply == 1 && listType != 3 && listType != 4 && listType != 6) {
            TextView inputBar = new TextView(context);
            inputBar.setBackgroundColor(ContextCompat.getColor(context, R.color.comment_block_bg));
            inputBar.setGravity(Gravity.CENTER_VERTICAL);
            inputBar.setPadding(dp(12), 0, dp(12), 0);
            inputBar.setTextColor(ContextCompat.getColor(context, R.color.comment_minor_text));
            inputBar.setText(inputHint());
            inputBar.setOnClickListener(v -> showInput());
            LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(36));
            barParams.setMargins(dp(10), dp(8), dp(10), dp(8));
            root.addView(inputBar, barParams);
        }
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel.dataList.observe(getViewLifecycleOwner(), this::showRows);
        viewModel.viewStatusLiveData.observe(getViewLifecycleOwner(), this::showStatus);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (beginComment) {
            beginComment = false;
            showInput();
        }
    }

    @Override
    public void onDestroy() {
        RxBus.getDefault().unRegister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onPublishEvent(PublishEvent event) {
        if (event.isSuccess()) {
            refresh();
        }
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private void refresh() {
        loading = false;
        noMore = false;
        viewModel.refresh();
    }

    private void loadMore() {
        if (loading || noMore || viewModel.viewStatusLiveData.getValue() != ViewStatus.SHOW_CONTENT) {
            return;
        }
        loading = true;
        rowsBeforeLoad = shownRowCount();
        viewModel.loadNextPage();
    }

    private int shownRowCount() {
        int count = adapter.rows.size();
        if (count > 0 && adapter.rows.get(count - 1) instanceof EndViewModel) {
            count--;
        }
        return count;
    }

    /**
     * Drops null rows and, on the reply page, rows repeating a comment already shown (the reply
     * list sends its original comment with every page). A later page that adds nothing new ends
     * the paging.
     */
    private void showRows(List<BaseViewModel> data) {
        List<BaseViewModel> rows = new ArrayList<>();
        Set<String> shownIds = new HashSet<>();
        if (data != null) {
            for (BaseViewModel row : data) {
                if (row == null) {
                    continue;
                }
                if (listType == 5 && row instanceof Comment && !shownIds.add(((Comment) row).ID)) {
                    continue;
                }
                if (row instanceof EndViewModel) {
                    noMore = true;
                    continue;
                }
                rows.add(row);
            }
        }
        if (loading && rows.size() <= rowsBeforeLoad) {
            noMore = true;
        }
        loading = false;
        if (noMore && !rows.isEmpty()) {
            rows.add(new EndViewModel());
        }
        adapter.rows = rows;
        adapter.notifyDataSetChanged();
        if (!noMore && !rows.isEmpty()) {
            // A first page shorter than the screen cannot be scrolled to its end: load on.
            recyclerView.post(() -> {
                if (isAdded() && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            });
        }
    }

    private void showStatus(ViewStatus status) {
        if (status == null) {
            return;
        }
        switch (status) {
            case LOADING:
                statusView.setVisibility(adapter.rows.isEmpty() ? View.VISIBLE : View.GONE);
                statusView.setText("加载中...");
                break;
            case EMPTY:
                statusView.setVisibility(View.VISIBLE);
                statusView.setText(listType == 5 ? "暂无回复" : "暂无评论，快来抢沙发");
                break;
            case REFRESH_ERROR:
                statusView.setVisibility(View.VISIBLE);
                statusView.setText("加载失败，点击重试");
                break;
            case LOAD_MORE_FAILED:
                loading = false;
                MyToast.show(requireContext(), viewModel.errorMessage);
                break;
            case NO_MORE_DATA:
                loading = false;
                noMore = true;
                statusView.setVisibility(View.GONE);
                break;
            default:
                statusView.setVisibility(View.GONE);
                break;
        }
    }

    private void openNews() {
        BaseRouter router = new BaseRouter();
        router.newsId = newsId;
        router.title = title;
        router.url = url;
        router.zt = zt;
        IntentUtil.route(requireContext(), router);
    }

    private String inputHint() {
        if (listType == 5 && !TextUtils.isEmpty(replyUsername)) {
            return "回复 " + replyUsername + "：";
        }
        return getString(R.string.comment_write_hint);
    }

    private void showInput() {
        if (isReply != 1 || getContext() == null) {
            return;
        }
        if (isWz) {
            ARouter.getInstance().build("/zhengwu/comment_publish").withString("wz_id", wzId).navigation();
            return;
        }
        if (!SharedPreferencesTools.isLogin()) {
            MyToast.show("您还未登录,请先登录");
            ARouter.getInstance().build("/user/login").navigation();
            return;
        }
        CommentDialogV2.Companion.show(requireContext(), new IEmojiCommentCallback() {
            @Override
            public void onSubmit(String content, String second) {
                submit(content, second);
            }

            @Override
            public void dismiss() {
            }
        }, inputHint());
    }

    private void submit(String content, String second) {
        if (!CommentModel.Companion.checkContent(content)) {
            return;
        }
        if (loadingView == null) {
            loadingView = CommonDialog.Companion.createLoadingView(requireContext(), getString(R.string.submit), false);
        }
        loadingView.show();
        BaseCallbackInterface<BaseBean> callback = new BaseCallbackInterface<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                MyToast.show(bean.message);
                RxBus.getDefault().post(new PublishEvent(true));
            }

            @Override
            public void onFailure(BaseBean bean) {
                if (getContext() != null) {
                    CommentModel.Companion.handleErrorId(getContext(), bean.ErrorID);
                }
                MyToast.show(bean.message);
            }

            @Override
            public void onFinish() {
                loadingView.dismiss();
            }
        };
        if (listType == 5) {
            ICommentService service = VocServiceLoader.load(ICommentService.class);
            if (service != null) {
                service.replyComment(newsId, replyId, content, second, String.valueOf(zt), callback);
            }
        } else {
            commentModel.publishComment(newsId, content, String.valueOf(zt), second, callback);
        }
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<BaseViewModel> rows = new ArrayList<>();

        private int typeOf(BaseViewModel row) {
            if (row instanceof Comment) {
                return 0;
            }
            return row instanceof TitleLabelViewModel ? 1 : 2;
        }

        @Override
        public int getItemViewType(int position) {
            return typeOf(rows.get(position));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (viewType == 0) {
                Context context = parent.getContext();
                if (listType == 3 || listType == 4) {
                    // My comments: own comments can be deleted, the news opens from the row.
                    view = new CommentItemView(context, isWz, wzId, 1, true);
                } else if (listType == 5) {
                    // The reply page lists the replies as rows, not inside the original comment.
                    view = new CommentItemView(context, isWz, false, 1, false);
                } else {
                    view = new CommentItemView(context, isWz, wzId, 1, false);
                }
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                BaseViewModel sample = null;
                for (BaseViewModel row : rows) {
                    if (typeOf(row) == viewType) {
                        sample = row;
                        break;
                    }
                }
                view = CommentRowViews.create(parent.getContext(), sample);
            }
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            CommentRowViews.bind(holder.itemView, rows.get(position));
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
