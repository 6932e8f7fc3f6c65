/*
 * Holds a nullable context and the NewsContract.View it reports to, and has no body of its own.
 */
package cn.com.elrotor.mobile.xhnnews.main

import android.content.Context

class NewsPresenter(val context: Context?, val view: NewsContract.View)
