/*
 * Turns a list of view models into banner pages for a ViewPager. Each page is inflated from
 * item_zbtj_pager_view with a cover image and a title. Tapping a page routes to the item's target
 * and reports the click to the news service. The adapter owns its items list, which updateItems
 * refills in place.
 */
package cn.com.elrotor.mobile.common.commonview.editorview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import cn.com.elrotor.mobile.base.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.commonview.editorview.recyclerview.EditorBannerItemViewModel;
import cn.com.elrotor.mobile.common.db.tables.News_list;
import cn.com.elrotor.mobile.common.router.IntentUtil;
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService;
import cn.com.elrotor.mobile.common.utils.CommonTools;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ZbtjPagerAdapter extends PagerAdapter {
    private INewsService newsService = VocServiceLoader.load(INewsService.class);
    /**
     * The same list object is kept for the adapter's life; updateItems changes its contents rather
     * than replacing it.
     */
    private List<BaseViewModel> items;
    private Context context;
    private LayoutInflater inflater;

    public ZbtjPagerAdapter(Context context, List<BaseViewModel> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
        // instantiateItem returns the page view itself as the key object, so identity between the
        // two is the whole check.
        return view.equals(object);
    }

    @Override
    public void destroyItem(@NotNull ViewGroup container, int position, @NotNull Object object) {
        container.removeView((View) object);
    }

    @NotNull
    @Override
    public Object instantiateItem(@NotNull final ViewGroup container, int position) {
        // Every item must be an EditorBannerItemViewModel. Any other BaseViewModel throws
        // ClassCastException when its page is built.
        final EditorBannerItemViewModel viewModel = (EditorBannerItemViewModel) items.get(position);
        View newsItem = inflater.inflate(R.layout.item_zbtj_pager_view, container, false);
        ImageView imgPublishLogo = newsItem.findViewById(R.id.iv_cover);
        TextView titleTextView = newsItem.findViewById(R.id.tv_title);
        CommonTools.loadImage(context,viewModel.imageUrl, imgPublishLogo, R.drawable.default_pic, R.drawable.default_pic);
        titleTextView.setText(viewModel.title);
        newsItem.setOnClickListener(view -> onItemClick(viewModel, view));
        container.addView(newsItem);
        return newsItem;
    }

    private void onItemClick(EditorBannerItemViewModel viewModel, View view) {
        IntentUtil.startActivityByRouter(context, viewModel.router);
        // The item's stored JSON is parsed back into a News_list row only at click time, and then
        // handed to the news service.
        newsService.onNewsListItemClick(GsonUtils.fromLocalJson(viewModel.newsListString, News_list.class));
    }

    @Override
    public int getItemPosition(@NotNull Object object) {
        // Returning POSITION_NONE makes ViewPager destroy and rebuild every page after a data
        // change, so pages never show stale items after updateItems.
        return POSITION_NONE;
    }

    public void updateItems(ArrayList<BaseViewModel> zbtjItems) {
        // Clearing before copying means that passing this adapter's own list would leave it empty.
        // EditorView2List passes the view model's separate list.
        items.clear();
        items.addAll(zbtjItems);
    }
}
