/*
 * Shows a row of cover-and-title cards, one per view model, each loaded with the default picture
 * as placeholder and error image. A tap on a card does two things. It opens the item's router
 * target through IntentUtil. It also reports the News_list parsed from the item's JSON to the news
 * service.
 */
package cn.com.elrotor.mobile.common.commonview.editorview.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.autoservice.VocServiceLoader;
import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.util.GsonUtils;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.db.tables.News_list;
import cn.com.elrotor.mobile.common.router.IntentUtil;
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService;
import cn.com.elrotor.mobile.common.utils.CommonTools;

import java.util.ArrayList;

public class MainEditorRecyclerViewAdapter extends RecyclerView.Adapter<MainEditorRecyclerViewAdapter.ViewHolder> {
    private final ArrayList<BaseViewModel> items = new ArrayList<>();
    /**
     * Looked up once per adapter and reused for every click.
     */
    private final INewsService newsService = VocServiceLoader.load(INewsService.class);

    /**
     * The adapter copies the given items into its own list, so later changes to the caller's list
     * have no effect until setItems is called again. Every row is redrawn.
     */
    public void setItems(ArrayList<BaseViewModel> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_editor_recycler, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Every item must be an EditorBannerItemViewModel; any other BaseViewModel subclass makes
        // this cast throw.
        final EditorBannerItemViewModel viewModel = (EditorBannerItemViewModel) items.get(position);
        CommonTools.loadImage(holder.itemView.getContext(), viewModel.imageUrl, holder.cover, R.drawable.default_pic, R.drawable.default_pic);
        holder.title.setText(viewModel.title);
        // newsListString is parsed at each tap, not at bind time. Navigation starts before the
        // service call.
        holder.itemView.setOnClickListener(view -> {
            IntentUtil.startActivityByRouter(view.getContext(), viewModel.router);
            newsService.onNewsListItemClick(GsonUtils.fromLocalJson(viewModel.newsListString, News_list.class));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            title = itemView.findViewById(R.id.tv_title);
        }
    }
}
