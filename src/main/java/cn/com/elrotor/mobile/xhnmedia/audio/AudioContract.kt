/*
 * Pairs a presenter that loads news with the view it drives. The view shows a loading state, an
 * error message, the news list, or one item's detail by id.
 */
package cn.com.elrotor.mobile.xhnmedia.audio

import cn.com.elrotor.mobile.base.presenter.BasePresenterInterface
import cn.com.elrotor.mobile.base.presenter.BaseViewInterface
import cn.com.elrotor.mobile.wxhn.speech.audio.bean.TodayNews

interface AudioContract {

    interface Presenter : BasePresenterInterface<View?> {
        fun loadNews()
    }

    interface View : BaseViewInterface{
        fun showLoading()
        fun showError(content: String)
        fun showNews(newsList: List<TodayNews>)
        fun showNewsDetail(id: String)
    }


}
