/*
 * Shows an editor view model's items in a horizontal RecyclerView and titles the header according
 * to the model's flags. It advances the list by itself every three seconds. Tapping the header's
 * more control opens the matching full news list. The autoScrollDisposable field is shared by
 * startAutoScroll and the lifecycle callbacks: a scroll timer is started on attach and on every
 * bind, and stopped on detach or destroy.
 */
package cn.com.elrotor.mobile.common.commonview.editorview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.commonview.editorview.recyclerview.MainEditorRecyclerViewAdapter;
import cn.com.elrotor.mobile.common.databinding.ItemLeaderEditorBinding;
import cn.com.elrotor.mobile.common.router.newslist.NewsListType;
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

@SuppressLint("ViewConstructor")
public class EditorView extends BaseNewsListItemView<ItemLeaderEditorBinding, EditorViewModel> implements View.OnClickListener {
    private final String relatedText = "相关文章";
    private final String pushText = "要闻推送";
    private final String recommendText = "主编推荐";
    MainEditorRecyclerViewAdapter adapter;
    /**
     * Looked up once per view and used only by onClick to open the full list.
     */
    private INewsService newsService = VocServiceLoader.load(INewsService.class);
    /**
     * Holds the current interval subscription so a restart or a lifecycle callback can stop the
     * previous timer instead of stacking several.
     */
    private Disposable autoScrollDisposable;

    public EditorView(Context context, boolean showSeparator) {
        super(context, showSeparator);
        // The adapter is created empty here and only receives items in setDataToView.
        adapter = new MainEditorRecyclerViewAdapter();
        dataBinding.header.getMore2.setClickable(true);
        dataBinding.header.getMore2.setOnClickListener(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dataBinding.recyclerView.setLayoutManager(mLayoutManager);
        dataBinding.recyclerView.setAdapter(adapter);
    }


    /**
     * Disposing first means repeated calls (attach, then each bind) leave at most one running
     * timer.
     */
    private void startAutoScroll() {
        if (autoScrollDisposable != null) autoScrollDisposable.dispose();
        // 自动轮播，3秒滚动一次
        Observable.interval(3, 3, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Storing the handle here, rather than from a return value, lets the
                        // lifecycle methods cancel a subscription that has just started.
                        autoScrollDisposable = d;
                    }


                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // Ticks can arrive before any data is bound, so they are ignored until the
                        // view model has at least two items to scroll between.
                        if (viewModel == null || viewModel.items == null || viewModel.items.size() < 2) return;
                        // 顺序滚动列表 positon + 1
                        int position = ((LinearLayoutManager) dataBinding.recyclerView.getLayoutManager()).findFirstVisibleItemPosition() + 1;
                        // The list jumps back to the start when the next position is a multiple of
                        // size − 1. With 4 items and item 0 first visible, position is 1, 1 % 3 ≠
                        // 0, so it smooth-scrolls to item 1. With item 2 first visible, position
                        // is 3, 3 % 3 == 0, so it jumps to 0. With exactly 2 items the divisor is
                        // 1, so every tick takes the jump.
                        if (position % (viewModel.items.size() - 1) == 0) {
                            // 处在底部时，直接滚动回首位
                            dataBinding.recyclerView.scrollToPosition(0);
                        } else {
                            // 依次平滑滚动。
                            RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(getContext()) {
                                @Override
                                protected int getHorizontalSnapPreference() {
                                    // A value of -1 is LinearSmoothScroller.SNAP_TO_START, so the
                                    // target item's leading edge settles at the list's left edge
                                    // and not just anywhere in view.
                                    return -1;
                                }
                            };
                            // The modulo keeps the target inside the item range, although the jump
                            // branch above already catches the end of the list.
                            scroller.setTargetPosition(position % viewModel.items.size());
                            dataBinding.recyclerView.getLayoutManager().startSmoothScroll(scroller);
                        }
                    }

                });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the timer on detach keeps ticks from scrolling a view that is off screen;
        // onAttachedToWindow starts a new timer when the view returns.
        if (autoScrollDisposable != null) {
            autoScrollDisposable.dispose();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (autoScrollDisposable != null) autoScrollDisposable.dispose();
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.item_leader_editor;
    }

    @Override
    public void setDataToView(EditorViewModel viewModel) {
        // Items are read from the viewModel field, while the header choice below uses the
        // parameter.
        adapter.setItems(this.viewModel.items);
        dataBinding.header.getMore2.setVisibility(View.VISIBLE);
        dataBinding.header.getMore2.setOnClickListener(this);
        // isTopic is tested before isPush, so a model with both flags set gets the topic header
        // and bottom view.
        if (viewModel.isTopic) {
            dataBinding.header.title.setText(relatedText);
            dataBinding.header.pushMark.setVisibility(View.GONE);
            dataBinding.header.pushLine.setVisibility(View.GONE);
            dataBinding.bottomView.setVisibility(View.VISIBLE);
        } else if (viewModel.isPush) {
            dataBinding.header.title.setText(pushText);
            dataBinding.header.pushMark.setVisibility(View.VISIBLE);
            dataBinding.header.pushLine.setVisibility(View.VISIBLE);
            dataBinding.bottomView.setVisibility(View.GONE);
        } else {
            dataBinding.header.pushMark.setVisibility(View.GONE);
            dataBinding.header.title.setText(recommendText);
            dataBinding.header.pushLine.setVisibility(View.GONE);
            dataBinding.bottomView.setVisibility(View.VISIBLE);
        }
        // Restarting here resets the three-second period after each bind, so the first tick over
        // fresh data comes a full interval later.
        startAutoScroll();
    }

    @Override
    public void onRootClick(View view) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.get_more2) {
            // The list title comes from the header text that setDataToView wrote, so the opened
            // list is named the same as this card.
            String name = dataBinding.header.title.getText().toString();
            int newsListType = 0;
            String topicId = null;
            if (viewModel.isTopic) {
                newsListType = NewsListType.HuaTi.getType();
                topicId = viewModel.topicId;
            } else if (viewModel.isPush) {
                newsListType = NewsListType.PushList.getType();
            } else {
                newsListType = NewsListType.EDITOR_LIST.getType();
                newsService.startNewsList(getContext(), name, newsListType);
                return;
            }
            newsService.startNewsListWithId(getContext(), name, newsListType, topicId);
        }
    }
}
