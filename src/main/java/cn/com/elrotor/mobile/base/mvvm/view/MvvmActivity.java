/*
 * Base activity for list screens. onCreate inflates getLayoutId, binds it through the ViewBinding
 * class given as MvvmActivity's first type argument, creates the view model and adds it as a
 * lifecycle observer. It then sets up the immersive status bar, calls onViewCreated, and forwards
 * changes to dataList and the view status to onNetworkResponded. The progress dialog is created on
 * first use and reused afterwards.
 */
package cn.com.elrotor.mobile.base.mvvm.view;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/** V: the binding of getLayoutId(), found from the subclass's type argument; VM: the list view model; D: its items. */
public abstract class MvvmActivity<V extends ViewBinding, VM extends MvvmBaseViewModel, D> extends BaseSlideBackActivity {
    protected V viewDataBinding;
    protected VM viewModel;
    private ProgressDialog customDialog;

    public abstract int getLayoutId();

    public abstract VM createViewModel();

    public abstract View getImmersedTopView();

    public abstract boolean isLightStatusBar();

    public abstract boolean needStatusBar();

    public abstract void onNetworkResponded(List<D> list, boolean isFirstPage);

    protected abstract void onViewCreated();

    protected abstract String getFragmentTag();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the root's XML layout params are not applied;
        // setContentView then fills the window with it.
        View root = View.inflate(this, getLayoutId(), null);
        setContentView(root);
        Type type = getClass().getGenericSuperclass();
        // Climbs from the runtime class until the generic superclass is MvvmActivity itself, so
        // deeper subclasses still resolve V; for A extends B and B extends MvvmActivity<ABinding,
        // Vm, Item>, the second step finds ABinding.
        for (Class<?> c = getClass(); !(type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == MvvmActivity.class); ) {
            c = c.getSuperclass();
            type = c.getGenericSuperclass();
        }
        try {
            // The argument must be a concrete class; a type variable in that place fails the cast
            // inside the try and surfaces as IllegalStateException.
            viewDataBinding = (V) ((Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0])
                    .getMethod("bind", View.class).invoke(null, root);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        viewModel = createViewModel();
        // MvvmBaseViewModel.onResume starts the first load
        getLifecycle().addObserver(viewModel);
        ImmersedStatusbarUtils.initAfterSetContentView(this, isLightStatusBar(), false, needStatusBar(), getImmersedTopView());
        // Runs before the observers below are attached, so the subclass's setup is done before any
        // list or status is delivered.
        onViewCreated();
        // dataList holds every page loaded so far, so each change replaces the shown list as a first page does;
        // a status change without new data (no more, empty, failure) still ends the load
        viewModel.dataList.observe(this, list -> onNetworkResponded((List<D>) list, true));
        viewModel.viewStatusLiveData.observe(this, status -> {
            // The status itself is only logged under getFragmentTag; the subclass receives the
            // current list, which can be null before the first result.
            Log.d(getFragmentTag(), "view status " + status);
            onNetworkResponded((List<D>) viewModel.dataList.getValue(), false);
        });
    }

    public void showCustomDialog(int stringRes) {
        // The resource-string variant, always cancelable.
        showCustomDialog(getString(stringRes), true);
    }

    public void showCustomDialog(String msg, boolean cancelable) {
        // One dialog per activity, created on first use and reused with the new message and
        // cancelable flag.
        if (customDialog == null) {
            customDialog = new ProgressDialog(this);
        }
        customDialog.setMessage(msg);
        customDialog.setCancelable(cancelable);
        customDialog.show();
    }

    public void dismissCustomDialog() {
        // Does nothing when no dialog has been created yet.
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }
}
