/*
 * Three list kinds with fixed int codes 1 to 3, read through getType.
 */
package cn.com.elrotor.mobile.common.router.newslist;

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
