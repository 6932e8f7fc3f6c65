package cn.com.elrotor.mobile.xhnnews.main

import android.content.Context

/**
 * The home screen's presenter: the context and the view it reports to.
 */
class NewsPresenter(val context: Context?, val view: NewsContract.View)
