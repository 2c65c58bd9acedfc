/*
 * Data binding for a layout whose only bound view is a FrameLayout serving as a fragment
 * container.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/** Holds the single fragment container of a container layout. */
public abstract class ContainerFrameBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentContainer;

    protected ContainerFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout fragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }

    /**
     * Accepts no variable: every id is reported as not set, so this binding carries no bound
     * state.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
