package cn.com.elrotor.mobile.xhnnews.main

import cn.com.elrotor.mobile.common.basicdata.welcome.bean.Huodong

interface NewsContract {

    interface View {
        /**
         * The pinned campaign changed; null when there is none.
         */
        fun onHuodongChanged(pinnedHuodong: Huodong?)
    }
}
