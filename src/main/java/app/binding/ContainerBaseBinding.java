/*
 * Holds the fragment container view for the container layout bindings; it accepts no bound
 * variables, so setVariable rejects every id by returning false.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerBaseBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout fragmentContainer;

    protected ContainerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout fragmentContainer, FrameLayout masterContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
