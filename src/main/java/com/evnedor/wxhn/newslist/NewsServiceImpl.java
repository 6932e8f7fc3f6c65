/*
 * Implements INewsService by starting NewsListActivity with a name, type and optional topic id,
 * and by sending list-item clicks to Monitor.
 */
package com.evnedor.wxhn.newslist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Pair;

import cn.com.elrotor.mobile.common.db.tables.News_list;
import cn.com.elrotor.mobile.common.router.xhnnews.INewsService;
import cn.com.elrotor.mobile.wxhn.statistical.Monitor;

public class NewsServiceImpl implements INewsService {

    @Override
    public void startNewsList(Context context, String name, int type) {
        // A null topic id means the typelist request is sent without a topicId parameter.
        startNewsListWithId(context, name, type, null);
    }

    @Override
    public void startNewsListWithId(Context context, String name, int type, String topicId) {
        Intent intent = new Intent(context, NewsListActivity.class)
                .putExtra(NewsListActivity.EXTRA_NAME, name)
                .putExtra(NewsListActivity.EXTRA_TYPE, type)
                .putExtra(NewsListActivity.EXTRA_TOPIC_ID, topicId);
        // A context that is not an Activity has no task to start into, and startActivity requires
        // FLAG_ACTIVITY_NEW_TASK in that case.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onNewsListItemClick(News_list news) {
        // The event is named news_list_item_click and carries the news item's ClassID and ID.
        Monitor.getInstance().onEvent("news_list_item_click", Monitor.buildParams(
                new Pair<>("class_id", news.ClassID),
                new Pair<>("news_id", news.ID)));
    }
}
