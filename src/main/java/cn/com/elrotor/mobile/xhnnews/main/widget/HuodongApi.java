/*
 * Retrofit interface for GET api/huodong, whose JSON data array is mapped into HuodongBean.data.
 */
package cn.com.elrotor.mobile.xhnnews.main.widget;

import java.util.List;

import cn.com.elrotor.mobile.common.basicdata.welcome.bean.Huodong;
import cn.com.elrotor.mobile.network.beans.BaseBean;
import io.reactivex.Observable;
import retrofit2.http.GET;

public interface HuodongApi {

    @GET("api/huodong")
    Observable<HuodongBean> getHuodong();

    class HuodongBean extends BaseBean {
        public List<Huodong> data;
    }
}
