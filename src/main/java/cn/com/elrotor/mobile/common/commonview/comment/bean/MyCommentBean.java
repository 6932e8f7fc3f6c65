/*
 * Holds a paged comment response: data wraps one page of Comment items with its paging counters.
 * The list model adds every item of that page to its rows as-is, with no section headers.
 */
package cn.com.elrotor.mobile.common.commonview.comment.bean;

import cn.com.elrotor.mobile.common.commonview.comment.view.Comment;
import cn.com.elrotor.mobile.common.utils.NotProguard;
import cn.com.elrotor.mobile.network.beans.BaseBean;

import java.util.ArrayList;
import java.util.List;

@NotProguard
public class MyCommentBean extends BaseBean {
    /**
     * onSuccess reads getData().getData() directly, so this must be set whenever a MyCommentBean
     * reaches it.
     */
    private MyCommentDataBean data;

    public MyCommentBean(BaseBean baseBean) {
        super(baseBean);
    }

    public MyCommentDataBean getData() {
        return data;
    }

    public void setData(MyCommentDataBean data) {
        this.data = data;
    }

    @NotProguard
    public static class MyCommentDataBean {

        private int current_page;
        /**
         * Starts empty, so a page without comments contributes no rows.
         */
        private List<Comment> data = new ArrayList<>();
        private int last_page;
        private int per_page;
        private int total;

        public int getCurrent_page() {
            return current_page;
        }

        public List<Comment> getData() {
            return data;
        }

        public int getLast_page() {
            return last_page;
        }

        public int getPer_page() {
            return per_page;
        }

        public int getTotal() {
            return total;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public void setData(List<Comment> data) {
            this.data = data;
        }

        public void setLast_page(int last_page) {
            this.last_page = last_page;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public void setTotal(int total) {
            this.total = total;
        }

    }
}
