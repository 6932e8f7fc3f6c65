/*
 * States a list screen's load can be in: loading, showing content, empty, no more data, and two
 * kinds of failure.
 */
package cn.com.elrotor.mobile.base.mvvm.viewmodel;

public enum ViewStatus {
    LOADING,
    SHOW_CONTENT,
    EMPTY,
    NO_MORE_DATA,
    REFRESH_ERROR,
    LOAD_MORE_FAILED
}
