/*
 * Serves the federative_license field type. createView builds a FederativeLicenseView with the
 * listener, then binds it to the profile field and its config before returning it, so the hint and
 * required state are in place before the view is used.
 */
package app.licence.view;

import android.content.Context;

import app.core.base.resources.drawable.fields.FieldListener;
import app.core.base.resources.drawable.fields.FieldViewFactory;
import app.core.base.resources.drawable.fields.model.FieldConfig;
import app.core.base.resources.drawable.fields.model.ProfileField;
import app.core.base.resources.drawable.fields.view.FieldView;

public class FederativeLicenseViewFactory implements FieldViewFactory {

    @Override
    public String getType() {
        return "federative_license";
    }

    @Override
    public FieldView createView(Context context, ProfileField item, FieldConfig state, FieldListener listener) {

        final FederativeLicenseView view = new FederativeLicenseView(context, listener);

        view.bind(item, state);
        return view;
    }
}
