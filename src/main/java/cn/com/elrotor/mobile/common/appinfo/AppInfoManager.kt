/*
 * Reads the user_grow_enabled boolean from the application resources on each call, with no
 * caching.
 */
package cn.com.elrotor.mobile.common.appinfo

import cn.com.elrotor.mobile.base.application.BaseApplication
import cn.com.elrotor.mobile.common.R

object AppInfoManager {

    fun isUserGrowEnabled(): Boolean = BaseApplication.INSTANCE.resources.getBoolean(R.bool.user_grow_enabled)
}
