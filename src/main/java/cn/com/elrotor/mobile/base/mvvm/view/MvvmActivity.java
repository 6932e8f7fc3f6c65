package cn.com.elrotor.mobile.base.mvvm.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.viewbinding.ViewBinding;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.ViewStatus;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * MVVM base activity: V is the binding of getLayoutId(), VM the list view model, D its item type.
 */
public abstract class MvvmActivity<V extends ViewBinding, VM extends MvvmBaseViewModel, D> extends BaseSlideBackActivity {
    protected V viewDataBinding;
    protected VM viewModel;
    private ProgressDialog customDialog;

    public abstract int getLayoutId();

    public abstract VM createViewModel();

    public abstract View getImmersedTopView();

    public abstract boolean isLightStatusBar();

    /**
     * True when the subclass puts its own status bar spacer into the top view, so no padding is added.
     */
    public abstract boolean needStatusBar();

    public abstract void onNetworkResponded(List<D> list, boolean isFirstPage);

    protected abstract void onViewCreated();

    protected abstract String getFragmentTag();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(root);
        viewDataBinding = bind(root);
        viewModel = createViewModel();
        if (viewModel != null) {
            // MvvmBaseViewModel.onResume (ON_RESUME) starts the first load.
            getLifecycle().addObserver(viewModel);
        }
        ImmersedStatusbarUtils.initAfterSetContentView(this, isLightStatusBar(), false, needStatusBar(), getImmersedTopView());
        onViewCreated();
        if (viewModel != null) {
            observeViewModel();
        }
    }

    @SuppressWarnings("unchecked")
    private void observeViewModel() {
        MutableLiveData<List<D>> dataList = viewModel.dataList;
        MutableLiveData<ViewStatus> viewStatus = viewModel.viewStatusLiveData;
        // dataList always holds every page loaded so far, so each change replaces the shown list
        // as a first page does.
        dataList.observe(this, list -> onNetworkResponded(list, true));
        // A status change without new data (no more data, empty, failure) still ends the load.
        viewStatus.observe(this, status -> {
            Log.d(getFragmentTag(), "view status " + status);
            onNetworkResponded(dataList.getValue(), false);
        });
    }

    @SuppressWarnings("unchecked")
    private V bind(View root) {
        Type type = getClass().getGenericSuperclass();
        Class<?> cls = getClass().getSuperclass();
        while (!(type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == MvvmActivity.class)) {
            type = cls.getGenericSuperclass();
            cls = cls.getSuperclass();
        }
        Class<?> bindingClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
        try {
            return (V) bindingClass.getMethod("bind", View.class).invoke(null, root);
        } catch (Exception e) {
            throw new IllegalStateException("cannot bind " + bindingClass.getName(), e);
        }
    }

    public void showCustomDialog(int stringRes) {
        showCustomDialog(getString(stringRes), true);
    }

    public void showCustomDialog(String msg, boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (customDialog == null) {
            customDialog = new ProgressDialog(this);
        }
        customDialog.setMessage(msg);
        customDialog.setCancelable(cancelable);
        customDialog.setCanceledOnTouchOutside(false);
        customDialog.show();
    }

    public void dismissCustomDialog() {
        if (customDialog != null && customDialog.isShowing()) {
            customDialog.dismiss();
        }
    }
}
