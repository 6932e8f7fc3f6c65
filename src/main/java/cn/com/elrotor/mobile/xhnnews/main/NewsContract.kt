/*
 * Declares the callback through which a view receives the pinned Huodong, which may be null.
 */
package cn.com.elrotor.mobile.xhnnews.main

import cn.com.elrotor.mobile.common.basicdata.welcome.bean.Huodong

interface NewsContract {

    interface View {
        fun onHuodongChanged(pinnedHuodong: Huodong?)
    }
}
