/*
 * Retrofit endpoint for the column list; ColumnsBean adds the list of columns to the base status
 * fields.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue;

import java.util.List;

import cn.com.elrotor.mobile.common.db.tables.Dingyue_list;
import cn.com.elrotor.mobile.network.beans.BaseBean;
import io.reactivex.Observable;
import retrofit2.http.GET;

public interface DingyueApi {

    @GET("api/columns")
    Observable<ColumnsBean> getColumns();

    class ColumnsBean extends BaseBean {
        public List<Dingyue_list> data;
    }
}
