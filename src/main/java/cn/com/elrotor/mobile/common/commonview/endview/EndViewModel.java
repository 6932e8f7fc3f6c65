/*
 * Adds no fields or methods to BaseViewModel; only its type sets it apart.
 */
package cn.com.elrotor.mobile.common.commonview.endview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;

public class EndViewModel extends BaseViewModel {
}
