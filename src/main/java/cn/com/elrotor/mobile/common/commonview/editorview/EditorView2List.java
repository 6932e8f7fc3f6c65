/*
 * Shows an editor view model's items as pages of an UltraViewPager banner that auto-advances every
 * 5000 ms in an infinite loop. The header's more control opens the matching full news list. The
 * pager adapter is built empty in the constructor and filled with the model's items on each bind.
 */
package cn.com.elrotor.mobile.common.commonview.editorview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import cn.com.elrotor.mobile.base.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.base.BaseNewsListItemView;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.databinding.ItemListLeaderEditorBinding;
import cn.com.elrotor.mobile.common.router.newslist.NewsListType;
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService;

import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;

@SuppressLint("ViewConstructor")
public class EditorView2List extends BaseNewsListItemView<ItemListLeaderEditorBinding, EditorViewModel> implements View.OnClickListener {
    private INewsService newsService = VocServiceLoader.load(INewsService.class);
    ZbtjPagerAdapter pagerAdapter;

    public EditorView2List(Context context, boolean showSeparator) {
        super(context, showSeparator);
        dataBinding.getMore2.setClickable(true);
        dataBinding.getMore2.setOnClickListener(this);
        // The pager and its adapter are configured once per view, and setDataToView only swaps
        // data into them.
        initViewPager();
    }

    private void initViewPager() {
        pagerAdapter = new ZbtjPagerAdapter(getContext(), new ArrayList<BaseViewModel>());
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int pageMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.x4);
        // getDimensionPixelOffset already returns pixels, and applyDimension with COMPLEX_UNIT_PX
        // returns its value unchanged, so the page gap equals R.dimen.x4 in pixels.
        dataBinding.ultraViewPager.getViewPager().setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, pageMargin, dm));
        dataBinding.ultraViewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        dataBinding.ultraViewPager.setAutoScroll(5000);
        dataBinding.ultraViewPager.setInfiniteLoop(true);
        // Up to three pages on each side of the current one stay instantiated.
        dataBinding.ultraViewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int setViewLayoutId() {
        return R.layout.item_list_leader_editor;
    }

    @Override
    public void setDataToView(EditorViewModel viewModel) {
        dataBinding.getMore2.setVisibility(View.VISIBLE);
        dataBinding.getMore2.setOnClickListener(this);

        // An empty or null item list skips the update, so the pager keeps whatever pages it showed
        // before.
        if (this.viewModel.items != null && this.viewModel.items.size() > 0) {
            pagerAdapter.updateItems(this.viewModel.items);
            // The adapter is set again and the pager refreshed after updateItems, because
            // updateItems itself sends no change notification.
            dataBinding.ultraViewPager.setAdapter(pagerAdapter);
            dataBinding.ultraViewPager.refresh();
        }
    }

    @Override
    public void onRootClick(View view) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.get_more2) {
            // The name is read from this layout's own title view, unlike EditorView, which reads
            // it from its header.
            String name = dataBinding.title.getText().toString();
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
