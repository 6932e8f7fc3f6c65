package cn.com.elrotor.mobile.common.basicdata.comment;

import cn.com.elrotor.mobile.common.utils.NotProguard;
import cn.com.elrotor.mobile.network.beans.BaseBean;

import java.util.List;

/**
 * Interaction-list response: data.list holds one page of interaction comments.
 */
@NotProguard
public class XiangWenCommentBean extends BaseBean {
    private XiangWenCommentData data;

    public XiangWenCommentBean(BaseBean baseBean) {
        super(baseBean);
    }

    public XiangWenCommentData getData() {
        return data;
    }

    @NotProguard
    public static class XiangWenCommentData {
        private List<XiangWenCommentViewModel> list;

        public List<XiangWenCommentViewModel> getList() {
            return list;
        }
    }
}
