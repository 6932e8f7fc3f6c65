package cn.com.elrotor.mobile.common.router.newslist;

/**
 * The kinds of news list that NewsListActivity shows; the type is the server's "type" parameter.
 */
public enum NewsListType {
    HuaTi(1),
    PushList(2),
    EDITOR_LIST(3);

    private final int type;

    NewsListType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
