/*
 * Wraps the interaction comment response, whose rows are reached through getData().getList().
 * Neither field has an initializer or setter, so either getter returns null unless the field was
 * set reflectively.
 */
package cn.com.elrotor.mobile.common.basicdata.comment;

import cn.com.elrotor.mobile.common.utils.NotProguard;
import cn.com.elrotor.mobile.network.beans.BaseBean;

import java.util.List;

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
