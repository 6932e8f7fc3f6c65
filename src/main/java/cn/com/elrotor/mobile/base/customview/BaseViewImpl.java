/*
 * Base custom view. The constructor inflates the subclass's layout into this FrameLayout, finds
 * the ViewBinding class by walking the generic superclasses to a type argument that implements
 * ViewBinding, and calls that class's static bind on the inflated root. Clicks on the root go to
 * onRootClick. setData stores the model in viewModel before calling setDataToView.
 */
package cn.com.elrotor.mobile.base.customview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Inflates setViewLayoutId() and binds it with bind(View) of the ViewBinding type argument. */
public abstract class BaseViewImpl<B extends ViewBinding, D> extends FrameLayout {
    protected B dataBinding;
    protected D viewModel;

    public BaseViewImpl(Context context) {
        super(context);
        // setViewLayoutId runs inside the base constructor, before subclass field initialisers, so
        // it must not rely on them. The root is inflated against this frame without attaching, so
        // it keeps its XML layout params.
        View root = LayoutInflater.from(context).inflate(setViewLayoutId(), this, false);
        addView(root);
        dataBinding = bind(root);
        root.setOnClickListener(this::onRootClick);
    }

    public abstract int setViewLayoutId();

    public abstract void onRootClick(View view);

    public abstract void setDataToView(D data);

    public void setData(D data) {
        viewModel = data;
        setDataToView(data);
    }

    public void onDestroy() {
    }

    @SuppressWarnings("unchecked")
    private B bind(View root) {
        // The walk starts at the runtime class and stops at BaseViewImpl, so a binding type fixed
        // by any intermediate subclass is found; for Row extends BaseNewsListItemView<RowBinding,
        // Vm>, the first step finds RowBinding. Only Class arguments count, so a type variable
        // passed through unresolved is skipped.
        for (Class<?> c = getClass(); c != BaseViewImpl.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && ViewBinding.class.isAssignableFrom((Class<?>) arg)) {
                        try {
                            return (B) ((Class<?>) arg).getMethod("bind", View.class).invoke(null, root);
                        } catch (ReflectiveOperationException e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }
            }
        }
        // Thrown when no class in the chain fixes the binding type to a concrete class.
        throw new IllegalStateException("no binding type on " + getClass());
    }
}
