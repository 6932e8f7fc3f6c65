/*
 * Base item model whose only state is the router fields, readable through getRouter.
 */
package cn.com.elrotor.mobile.base.customview;

public class BaseViewModel {
    public BaseRouter router;

    public BaseRouter getRouter() {
        return router;
    }
}
