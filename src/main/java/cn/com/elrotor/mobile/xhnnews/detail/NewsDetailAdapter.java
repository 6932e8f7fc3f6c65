package cn.com.elrotor.mobile.xhnnews.detail;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rows of a news detail: info, web content (view type 1), share, banner, editor block, related
 * news (news-list rows), then the comment rows (comment-list rows) or the no-comment row.
 */
public class NewsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_INFO = 0;
    private static final int TYPE_WEB = 1;
    private static final int TYPE_SHARE = 2;
    private static final int TYPE_NO_COMMENT = 3;
    /** Rows drawn by the news-list or comment-list factories get 100 + their kind's index. */
    private static final int TYPE_DELEGATED = 100;

    public List<BaseViewModel> items = new ArrayList<>();
    /** The article's isreply: 1 when comments are open. */
    public int isReply;

    private final List<String> delegatedKinds = new ArrayList<>();
    private final Map<Integer, BaseViewModel> delegatedSamples = new HashMap<>();
    private final List<WebView> webViews = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        BaseViewModel item = items.get(position);
        if (item instanceof NewsDetailInfoViewModel) {
            return TYPE_INFO;
        } else if (item instanceof NewsDetailWebViewModel) {
            return TYPE_WEB;
        } else if (item instanceof NewsDetailShareViewModel) {
            return TYPE_SHARE;
        } else if (item instanceof NoCommentViewModel) {
            return TYPE_NO_COMMENT;
        }
        String kind = item.getClass().getName();
        if (item instanceof EditorViewModel) {
            // Editor picks and push/topic blocks are drawn by different views.
            EditorViewModel editor = (EditorViewModel) item;
            kind += ":" + editor.isPush + ":" + editor.isTopic;
        }
        int index = delegatedKinds.indexOf(kind);
        if (index < 0) {
            delegatedKinds.add(kind);
            index = delegatedKinds.size() - 1;
        }
        delegatedSamples.put(TYPE_DELEGATED + index, item);
        return TYPE_DELEGATED + index;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case TYPE_INFO:
                view = inflater.inflate(R.layout.news_detail_item_info, parent, false);
                break;
            case TYPE_WEB:
                WebView webView = new WebView(parent.getContext());
                webView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                webViews.add(webView);
                view = webView;
                break;
            case TYPE_SHARE:
                view = inflater.inflate(R.layout.news_detail_item_share, parent, false);
                break;
            case TYPE_NO_COMMENT:
                view = inflater.inflate(R.layout.news_detail_item_no_comment, parent, false);
                break;
            default:
                BaseViewModel sample = delegatedSamples.get(viewType);
                if (isNewsRow(sample)) {
                    view = NewsRowViews.create(parent.getContext(), sample);
                } else {
                    view = CommentRowViews.create(parent.getContext(), sample);
                }
                break;
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseViewModel item = items.get(position);
        View view = holder.itemView;
        if (item instanceof NewsDetailInfoViewModel) {
            bindInfo(view, ((NewsDetailInfoViewModel) item).detail);
        } else if (item instanceof NewsDetailWebViewModel) {
            bindWeb((WebView) view, ((NewsDetailWebViewModel) item).detail);
        } else if (item instanceof NewsDetailShareViewModel) {
            NewsDetailShareViewModel share = (NewsDetailShareViewModel) item;
            view.findViewById(R.id.detail_share_button).setOnClickListener(v -> CustomShare.share((Activity) v.getContext(),
                    share.title, share.desc, share.url, share.shareImg, false, false, false, false, null));
        } else if (item instanceof NoCommentViewModel) {
            TextView text = (TextView) view;
            if (isReply == 1) {
                text.setText(R.string.no_comment_text);
                text.setOnClickListener(((NoCommentViewModel) item).listener);
            } else {
                text.setText(R.string.comment_close_text);
                text.setOnClickListener(null);
            }
        } else if (isNewsRow(item)) {
            NewsRowViews.bind(view, item);
        } else {
            CommentRowViews.bind(view, item);
        }
    }

    private static boolean isNewsRow(BaseViewModel item) {
        return item instanceof BannerViewModel || item instanceof EditorViewModel || item instanceof NewsNormalViewModel;
    }

    private void bindInfo(View view, News_detail detail) {
        ((TextView) view.findViewById(R.id.detail_title)).setText(detail.title);
        StringBuilder line = new StringBuilder();
        if (!TextUtils.isEmpty(detail.ClassCn)) {
            line.append(detail.ClassCn).append("  ");
        }
        if (detail.PublishTime > 0) {
            line.append(DateUtil.formatTime(detail.PublishTime, "yyyy-MM-dd HH:mm"));
        }
        ((TextView) view.findViewById(R.id.detail_source_time)).setText(line.toString().trim());
    }

    private void bindWeb(WebView webView, News_detail detail) {
        String html = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>body{margin:0 16px;color:#333;font-size:17px;line-height:1.7}img,video{max-width:100%;height:auto}</style>"
                + "</head><body>" + (detail.content == null ? "" : detail.content) + "</body></html>";
        // A rebind with the same article (e.g. after new comments) keeps the loaded page.
        if (html.equals(webView.getTag())) {
            return;
        }
        webView.setTag(html);
        webView.loadDataWithBaseURL(detail.Url, html, "text/html", "utf-8", null);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        // Web rows are never pooled (the screen sets the pool size of type 1 to 0): a recycled one is
        // dropped, so it is destroyed here.
        if (holder.itemView instanceof WebView) {
            webViews.remove(holder.itemView);
            ((WebView) holder.itemView).destroy();
        }
    }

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
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
        webViews.clear();
    }
}
