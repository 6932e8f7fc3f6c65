/*
 * Response of the article text request: the base status fields plus data.Content; the constructor
 * builds a local failure bean.
 */
package cn.com.elrotor.mobile.xhnnews.detail.bean;

import cn.com.elrotor.mobile.network.beans.BaseBean;

public class DetailTextBean extends BaseBean {
    private Data data;

    public DetailTextBean(int errorId, String message) {
        super(errorId, 0, message);
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public String Content;
    }
}
