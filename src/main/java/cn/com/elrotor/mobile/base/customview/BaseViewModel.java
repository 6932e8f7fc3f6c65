package cn.com.elrotor.mobile.base.customview;

/**
 * The model of one list row. router says where a click on the row goes.
 */
public class BaseViewModel {
    public BaseRouter router;

    public BaseRouter getRouter() {
        return router;
    }
}
