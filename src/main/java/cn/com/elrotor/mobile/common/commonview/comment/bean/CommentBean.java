/*
 * Holds a comment-list response whose payload arrives as untyped JSON in data.
 * CommentListMvvmModel.onSuccess re-parses that payload into a CommentDataBean and stores it with
 * setDataBean, so getDataBean returns null until then. A CommentDataBean carries an origial
 * comment, a hot list and one page of latest comments with its paging counters.
 */
package cn.com.elrotor.mobile.common.commonview.comment.bean;

import cn.com.elrotor.mobile.common.commonview.comment.view.Comment;
import cn.com.elrotor.mobile.common.utils.NotProguard;
import cn.com.elrotor.mobile.network.beans.BaseBean;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

@NotProguard
public class CommentBean extends BaseBean {

    /**
     * Raw payload. onSuccess serializes it back to a JSON string and parses that string into
     * dataBean.
     */
    private JsonElement data;

    /**
     * Null until onSuccess sets it. onSuccess puts an empty CommentDataBean here when parsing
     * yields null.
     */
    private CommentDataBean dataBean;

    public CommentBean(BaseBean baseBean) {
        super(baseBean);
    }

    public JsonElement getData() {
        return data;
    }

    public CommentDataBean getDataBean() {
        return dataBean;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public void setDataBean(CommentDataBean dataBean) {
        this.dataBean = dataBean;
    }

    @NotProguard
    public static class CommentDataBean {

        private Comment origial;
        /**
         * hot and list start empty, so the empty fallback bean built in onSuccess produces no
         * rows.
         */
        private List<Comment> hot = new ArrayList<>();
        private CommentListDataBean list = new CommentListDataBean();

        public List<Comment> getHot() {
            return hot;
        }

        public CommentListDataBean getList() {
            return list;
        }

        public Comment getOrigial() {
            return origial;
        }

        public void setHot(List<Comment> hot) {
            this.hot = hot;
        }

        public void setList(CommentListDataBean list) {
            this.list = list;
        }

        public void setOrigial(Comment origial) {
            this.origial = origial;
        }


        /**
         * This is a non-static inner class, so each instance belongs to an enclosing
         * CommentDataBean. It holds one page of latest comments and the page counters from the
         * response.
         */
        @NotProguard
        public class CommentListDataBean {

            private int current_page;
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
}
