/*
 * Starts a news list by name and type, optionally for a topic id, and handles a clicked News_list
 * item.
 */
package cn.com.elrotor.mobile.common.router.xhnnews;

import android.content.Context;

import cn.com.elrotor.mobile.common.db.tables.News_list;

public interface INewsService {
    void startNewsList(Context context, String name, int type);

    void startNewsListWithId(Context context, String name, int type, String topicId);

    void onNewsListItemClick(News_list news);
}
