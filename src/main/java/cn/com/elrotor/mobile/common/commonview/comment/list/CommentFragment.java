/*
 * Shows a paged comment or reply list for one item, backed by CommentListViewModel. onCreate maps
 * the arguments to a list type and id and seeds the view model's saved state. onCreateView builds
 * the list, status overlay and optional write bar, then observes dataList and viewStatusLiveData.
 * The scroll listener, showRows and showStatus share the loading and noMore flags to decide when
 * the next page is requested. A successful post is broadcast as a PublishEvent, which this
 * fragment also receives to refresh.
 */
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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateViewModelFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.autoservice.VocServiceLoader;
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

/** A comment list (CommentListViewModel) paged on scrolling to its end, with a write-a-comment bar when is_reply is 1. */
public class CommentFragment extends Fragment {
    /**
     * Taken from isWZ; writing then opens the /zhengwu/comment_publish route instead of the
     * dialog, and the flag is passed on to CommentItemView.
     */
    private boolean isWz;
    private boolean beginComment;
    /**
     * Sent as the type field of new comments and replies, converted with String.valueOf.
     */
    private int zt;
    private int isReply;
    /**
     * Stored under KEY_WHAT for the view model, and used here to choose row views, the write bar
     * and texts. The values are 0 by default, 1 topic, 2 news, 3 or 4 from type, 5 replies to
     * replyId, and 6 for isXW.
     */
    private int listType;
    private String wzId;
    private String title;
    private String newsId;
    private String replyId;
    private String hint;
    private CommentListViewModel viewModel;
    /**
     * The rows actually shown, rebuilt from each dataList value with end markers removed and at
     * most one end row added.
     */
    private final List<BaseViewModel> rows = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RowAdapter();
    private TextView statusView;
    /**
     * True from a next-page request until the next dataList value or a non-LOADING status, so only
     * one request is in flight at a time.
     */
    private boolean loading;
    /**
     * Set by an end row, a NO_MORE_DATA status or a page that adds nothing; cleared only by a
     * successful PublishEvent.
     */
    private boolean noMore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        isWz = args.getBoolean("isWZ");
        // Tied to savedInstanceState so a recreated fragment does not reopen the input a second
        // time.
        beginComment = args.getBoolean("beginComment") && savedInstanceState == null;
        zt = args.getInt("zt");
        isReply = args.getInt("is_reply");
        wzId = args.getString("wz_id");
        title = args.getString("title");
        newsId = args.getString("news_id");
        replyId = args.getString("reply_id");
        String type = args.getString("type");
        String replyName = args.getString("reply_username");
        // The base id is wz_id for an isWZ page without news_id, and news_id otherwise; the
        // branches below may replace it.
        String id = isWz && TextUtils.isEmpty(newsId) ? wzId : newsId;
        // The first match wins, so reply_id beats isXW, which beats isTopic; when nothing matches,
        // listType stays 0.
        if (!TextUtils.isEmpty(replyId)) {
            listType = 5;
            id = replyId;
        } else if (args.getBoolean("isXW")) {
            listType = 6;
            id = TextUtils.isEmpty(args.getString("did")) ? newsId : args.getString("did");
        } else if (args.getBoolean("isTopic")) {
            listType = 1;
        } else if ("3".equals(type) || "4".equals(type)) {
            // Only the strings 3 and 4 reach parseInt here, so it cannot throw.
            listType = Integer.parseInt(type);
        } else if ("1".equals(args.getString("isNews"))) {
            listType = 2;
        }
        // On the reply list, a non-empty reply_username goes into the hint; every other case uses
        // comment_write_hint.
        hint = listType == 5 && !TextUtils.isEmpty(replyName) ? "回复 " + replyName + "：" : getString(R.string.comment_write_hint);
        // These become the SavedStateHandle defaults, and values restored after process death take
        // precedence over them.
        Bundle state = new Bundle();
        state.putString(CommentListViewModel.KEY_ID, id);
        state.putInt(CommentListViewModel.KEY_WHAT, listType);
        // KEY_TYPE is left out, not stored as null, when there is no type argument.
        if (type != null) {
            state.putString(CommentListViewModel.KEY_TYPE, type);
        }
        state.putBoolean(CommentListViewModel.KEY_NEED_TOP_LINE, !TextUtils.isEmpty(title));
        viewModel = new ViewModelProvider(this, new SavedStateViewModelFactory(requireActivity().getApplication(), this, state))
                .get(CommentListViewModel.class);
        // The provider returns the same view model across recreation, and each new fragment
        // lifecycle adds it as an observer again.
        getLifecycle().addObserver(viewModel);
        // Registration lasts until onDestroy, so a PublishEvent still triggers refresh while the
        // view is torn down.
        RxBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (!TextUtils.isEmpty(title)) {
            root.addView(text(context, title, 17));
        }
        FrameLayout frame = new FrameLayout(context);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // Fires only at the bottom, with no request in flight, paging not ended and
                // content shown. onScrolled also runs after layout changes with dx and dy 0, so a
                // short first page can trigger this too.
                if (!rv.canScrollVertically(1) && !loading && !noMore && viewModel.viewStatusLiveData.getValue() == ViewStatus.SHOW_CONTENT) {
                    loading = true;
                    viewModel.loadNextPage();
                }
            }
        });
        frame.addView(list);
        statusView = text(context, "", 15);
        statusView.setGravity(Gravity.CENTER);
        // Tapping the status text calls refresh, which is the retry after a failed load.
        statusView.setOnClickListener(v -> viewModel.refresh());
        frame.addView(statusView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 gives the list all the space between the title and the write bar.
        root.addView(frame, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // Lists 3, 4 and 6 never get the write bar, even when is_reply is 1.
        if (isReply == 1 && listType != 3 && listType != 4 && listType != 6) {
            TextView bar = text(context, hint, 14);
            bar.setBackgroundResource(R.color.comment_block_bg);
            bar.setOnClickListener(v -> showInput());
            root.addView(bar);
        }
        // Observed with the view's lifecycle so a recreated view gets new observers and the old
        // statusView is not updated.
        viewModel.dataList.observe(getViewLifecycleOwner(), this::showRows);
        viewModel.viewStatusLiveData.observe(getViewLifecycleOwner(), this::showStatus);
        return root;
    }

    private static TextView text(Context context, String text, int size) {
        TextView view = new TextView(context);
        // Uses the same 12dp padding as the CommentRowViews rows; setTextSize takes sp.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextSize(size);
        view.setText(text);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first so the input opens only once, even when showInput navigates
        // away and the fragment resumes again.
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
        // Any successful PublishEvent, including the one from this fragment's own submit, reopens
        // paging and refreshes.
        if (event.isSuccess()) {
            noMore = false;
            viewModel.refresh();
        }
    }

    // The reply list repeats its original comment on every page: rows already shown are dropped, and a page adding nothing ends paging.
    private void showRows(List<BaseViewModel> data) {
        // The count from before the rebuild tells whether a next page added rows.
        int before = rows.size();
        rows.clear();
        Set<String> ids = new HashSet<>();
        for (BaseViewModel row : data) {
            // Incoming end rows only set noMore; one is appended after the loop instead.
            if (row instanceof EndViewModel) {
                noMore = true;
            } else if (row != null && !(listType == 5 && row instanceof Comment && !ids.add(((Comment) row).ID))) {
                rows.add(row);
            }
        }
        // Example: 20 rows before a next-page request and still 20 after the rebuild sets noMore.
        if (loading && rows.size() <= before) {
            noMore = true;
        }
        loading = false;
        // An empty list gets no end row, which leaves the status overlay as the only content.
        if (noMore && !rows.isEmpty()) {
            rows.add(new EndViewModel());
        }
        adapter.notifyDataSetChanged();
    }

    private void showStatus(ViewStatus status) {
        // A failed next page keeps the current rows and only shows the error as a toast.
        if (status == ViewStatus.LOAD_MORE_FAILED) {
            MyToast.show(requireContext(), viewModel.errorMessage);
        } else if (status == ViewStatus.NO_MORE_DATA) {
            noMore = true;
        }
        // Any settled status releases the flag, so a failed or empty page does not block the next
        // scroll.
        if (status != ViewStatus.LOADING) {
            loading = false;
        }
        // The overlay shows only when there are no rows. Its text is a loading text for LOADING, a
        // retry text for REFRESH_ERROR, and otherwise an empty-list text worded for replies on
        // list 5.
        statusView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        statusView.setText(status == ViewStatus.LOADING ? "加载中..." : status == ViewStatus.REFRESH_ERROR ? "加载失败，点击重试"
                : listType == 5 ? "暂无回复" : "暂无评论");
    }

    private void showInput() {
        // isWZ pages use their own route with no sign-in check here; other pages need a signed-in
        // user, or they show a toast and open the login route.
        if (isWz) {
            ARouter.getInstance().build("/zhengwu/comment_publish").withString("wz_id", wzId).navigation();
        } else if (!SharedPreferencesTools.isLogin()) {
            MyToast.show("您还未登录,请先登录");
            ARouter.getInstance().build("/user/login").navigation();
        } else {
            CommentDialogV2.Companion.show(requireContext(), new IEmojiCommentCallback() {
                @Override
                public void onSubmit(String content, String emojiText) {
                    submit(content, emojiText);
                }

                @Override
                public void dismiss() {
                }
            }, hint);
        }
    }

    private void submit(String content, String emojiText) {
        // Blank input stops here, after checkContent's toast and before any popup.
        if (!CommentModel.Companion.checkContent(content)) {
            return;
        }
        // An outside tap cannot close the popup; only onFinish dismisses it.
        LoadingPopupView loadingView = CommonDialog.Companion.createLoadingView(requireContext(), getString(R.string.submit), false);
        loadingView.show();
        BaseCallbackInterface<BaseBean> callback = new BaseCallbackInterface<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                MyToast.show(bean.message);
                RxBus.getDefault().post(new PublishEvent(true));
            }

            @Override
            public void onFailure(BaseBean bean) {
                // An ErrorID of 401 opens sign-in, and the server message is still shown as a
                // toast after it.
                CommentModel.Companion.handleErrorId(loadingView.getContext(), bean.ErrorID);
                MyToast.show(bean.message);
            }

            @Override
            public void onFinish() {
                loadingView.dismiss();
            }
        };
        // On the reply list, ICommentService posts a reply to replyId under newsId; every other
        // list adds a top-level comment to newsId.
        if (listType == 5) {
            VocServiceLoader.load(ICommentService.class).replyComment(newsId, replyId, content, emojiText, String.valueOf(zt), callback);
        } else {
            new CommentModel().publishComment(newsId, content, String.valueOf(zt), null, callback);
        }
    }

    /**
     * Reads the fragment's rows directly, so each rebuild in showRows must end with
     * notifyDataSetChanged.
     */
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemViewType(int position) {
            BaseViewModel row = rows.get(position);
            // View types are 0 for Comment, 1 for a section title, and 2 for any other row, which
            // gets an end-row view.
            return row instanceof Comment ? 0 : row instanceof TitleLabelViewModel ? 1 : 2;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View view;
            if (viewType == 0) {
                // My comments (3, 4) show the owner's actions; the reply page lists replies as rows.
                view = listType == 5 ? new CommentItemView(context, isWz, false, 1, false)
                        : new CommentItemView(context, isWz, wzId, 1, listType == 3 || listType == 4);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            } else {
                // The template row only picks which view create builds; bind then fills titles,
                // and end rows keep the text set in create.
                view = CommentRowViews.create(context, viewType == 1 ? new TitleLabelViewModel("", false) : new EndViewModel());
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
