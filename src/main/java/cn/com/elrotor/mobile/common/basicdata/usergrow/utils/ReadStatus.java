/*
 * Three states whose ordinals follow declaration order: DEFAULT 0, DATA_RETURNED 1,
 * POINTS_SUBMITTED 2.
 */
package cn.com.elrotor.mobile.common.basicdata.usergrow.utils;

public enum ReadStatus {
    DEFAULT,
    DATA_RETURNED,
    POINTS_SUBMITTED
}
