/*
 * Renders the news detail list from items, a mixed list of view models, into rows built in code.
 * The article body gets a WebView, the title block, share button and no-comment notice get
 * inflated layouts, and news and comment rows get views made by NewsRowViews or CommentRowViews.
 * getItemViewType gives the four detail rows fixed small types. Any other model kind is registered
 * on first sight together with a sample model, and its index becomes the type; onCreateViewHolder
 * uses that sample to choose a factory. Every WebView created is tracked so the host can forward
 * onPause, onResume and onDestroy to all of them.
 */
package cn.com.elrotor.mobile.xhnnews.detail;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.common.commonview.comment.CommentRowViews;
import cn.com.elrotor.mobile.common.commonview.editorview.EditorViewModel;
import cn.com.elrotor.mobile.common.db.tables.News_detail;
import cn.com.elrotor.mobile.common.utils.DateUtil;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.detail.newsinfo.NewsDetailInfoViewModel;
import cn.com.elrotor.mobile.xhnnews.detail.nocomment.NoCommentViewModel;
import cn.com.elrotor.mobile.xhnnews.detail.share.NewsDetailShareViewModel;
import cn.com.elrotor.mobile.xhnnews.detail.webview.NewsDetailWebViewModel;

import com.evnedor.wxhn.newslist.NewsRowViews;
import com.evnedor.wxhn.newslist.newslistfragment.views.banner.BannerViewModel;
import com.evnedor.wxhn.newslist.newslistfragment.views.newsnormal.NewsNormalViewModel;
import com.voc.xhn.social_sdk_library.CustomShare;

import java.util.ArrayList;
import java.util.List;

/** Rows: info (type 0), web content (type 1), share (2), no-comment (3); news-list and comment-list rows 100 + kind. */
public class NewsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read by position in getItemViewType and onBindViewHolder; the adapter itself never changes
     * this list.
     */
    public List<BaseViewModel> items = new ArrayList<>();
    /**
     * A value of 1 means comments are open, so the no-comment row shows no_comment_text and is
     * clickable; any other value shows comment_close_text with no click handler.
     */
    public int isReply;

    /**
     * kinds and samples are parallel and only grow, so a kind keeps the same view type for the
     * adapter's lifetime.
     */
    private final List<String> kinds = new ArrayList<>();
    private final List<BaseViewModel> samples = new ArrayList<>();
    /**
     * Every WebView still alive, to receive the lifecycle calls forwarded below.
     */
    private final List<WebView> webViews = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        BaseViewModel item = items.get(position);
        if (item instanceof NewsDetailInfoViewModel) {
            return 0;
        } else if (item instanceof NewsDetailWebViewModel) {
            return 1;
        } else if (item instanceof NewsDetailShareViewModel) {
            return 2;
        } else if (item instanceof NoCommentViewModel) {
            return 3;
        }
        // An EditorViewModel's kind is its class name followed by isPush, ":" and isTopic, so
        // editor models that differ in either flag get separate types.
        String kind = item.getClass().getName();
        if (item instanceof EditorViewModel) {
            // editor picks and push/topic blocks are drawn by different views
            kind += ((EditorViewModel) item).isPush + ":" + ((EditorViewModel) item).isTopic;
        }
        // The first new kind gets index 0 and type 100, the second type 101, and a kind seen
        // before returns its old type.
        if (!kinds.contains(kind)) {
            kinds.add(kind);
            samples.add(item);
        }
        return 100 + kinds.indexOf(kind);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        // Each body row gets a new WebView at full width with wrapping height, recorded for
        // lifecycle forwarding.
        if (viewType == 1) {
            WebView webView = new WebView(parent.getContext());
            webView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
            webViews.add(webView);
            view = webView;
        } else if (viewType < 100) {
            // Indexed by viewType 0 to 3; slot 1 holds 0 because type 1 returns above and never
            // reaches this array.
            int[] layouts = {R.layout.news_detail_item_info, 0, R.layout.news_detail_item_share, R.layout.news_detail_item_no_comment};
            view = inflater.inflate(layouts[viewType], parent, false);
        } else {
            // The first item of this type decides which factory builds the view. Later items of
            // the type reuse such views and are bound through the same isNewsRow test.
            BaseViewModel sample = samples.get(viewType - 100);
            view = isNewsRow(sample) ? NewsRowViews.create(parent.getContext(), sample) : CommentRowViews.create(parent.getContext(), sample);
        }
        // An empty subclass because RecyclerView.ViewHolder is abstract; the holder caches no
        // child views, so binding looks them up each time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseViewModel item = items.get(position);
        View view = holder.itemView;
        if (item instanceof NewsDetailInfoViewModel) {
            News_detail detail = ((NewsDetailInfoViewModel) item).detail;
            // The title size follows the same zoom preference that the WebView below uses for the
            // body.
            TextView title = view.findViewById(R.id.detail_title);
            title.setText(detail.title);
            // news_detail_item_info's 22sp at the chosen text size
            title.setTextSize(22f * SharedPreferencesTools.getNewsTextZoom() / 100);
            ((TextView) view.findViewById(R.id.detail_source_time)).setText((detail.ClassCn == null ? "" : detail.ClassCn + "  ")
                    + DateUtil.formatTime(detail.PublishTime, "yyyy-MM-dd HH:mm"));
        } else if (item instanceof NewsDetailWebViewModel) {
            News_detail detail = ((NewsDetailWebViewModel) item).detail;
            ((WebView) view).getSettings().setTextZoom(SharedPreferencesTools.getNewsTextZoom());
            // Wraps the stored HTML fragment in a page with a device-width viewport and CSS that
            // caps images and video at the column width; null content gives an empty body.
            String html = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><style>"
                    + "body{margin:0 16px;color:#333;font-size:17px;line-height:1.7}img,video{max-width:100%;height:auto}</style></head><body>"
                    + (detail.content == null ? "" : detail.content) + "</body></html>";
            // a rebind of the same article (new comments) keeps the loaded page
            if (!html.equals(view.getTag())) {
                // The tag remembers the loaded HTML. The article Url is passed as the base, so
                // relative links and images in the content resolve against it.
                view.setTag(html);
                ((WebView) view).loadDataWithBaseURL(detail.Url, html, "text/html", "utf-8", null);
            }
        } else if (item instanceof NewsDetailShareViewModel) {
            NewsDetailShareViewModel share = (NewsDetailShareViewModel) item;
            // The click handler captures this model and casts the row's context to Activity, so
            // the list must sit in an Activity context.
            view.setOnClickListener(v -> CustomShare.share((Activity) v.getContext(),
                    share.title, share.desc, share.url, share.shareImg, false, false, false, false, null));
        } else if (item instanceof NoCommentViewModel) {
            ((TextView) view).setText(isReply == 1 ? R.string.no_comment_text : R.string.comment_close_text);
            // Setting a null listener removes one left from an earlier bind when isReply has since
            // changed.
            view.setOnClickListener(isReply == 1 ? ((NoCommentViewModel) item).listener : null);
        } else if (isNewsRow(item)) {
            NewsRowViews.bind(view, item);
        } else {
            CommentRowViews.bind(view, item);
        }
    }

    /**
     * The same test decides both creation and binding, so a row built by NewsRowViews is always
     * bound by it.
     */
    private static boolean isNewsRow(BaseViewModel item) {
        return item instanceof BannerViewModel || item instanceof EditorViewModel || item instanceof NewsNormalViewModel;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // web rows are never pooled (the screen sets type 1's pool size to 0), so a recycled one is dropped
        if (holder.itemView instanceof WebView) {
            // Removing the view from the list before destroying it keeps later onPause and
            // onResume calls away from a destroyed WebView.
            webViews.remove(holder.itemView);
            ((WebView) holder.itemView).destroy();
        }
    }

    /**
     * The host calls these from its own lifecycle so that page scripts and media pause and resume
     * with the screen.
     */
    public void onPause() {
        for (WebView webView : webViews) {
            webView.onPause();
        }
    }

    public void onResume() {
        for (WebView webView : webViews) {
            webView.onResume();
        }
    }

    public void onDestroy() {
        for (WebView webView : webViews) {
            // Each view is detached from its parent before destroy. The list is then emptied, so
            // later lifecycle calls reach nothing.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
        webViews.clear();
    }
}
