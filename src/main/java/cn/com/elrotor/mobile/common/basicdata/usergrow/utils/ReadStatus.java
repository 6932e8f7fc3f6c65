package cn.com.elrotor.mobile.common.basicdata.usergrow.utils;

/**
 * Progress of the "read an article" points on a detail screen.
 */
public enum ReadStatus {
    DEFAULT,
    DATA_RETURNED,
    POINTS_SUBMITTED
}
