package app.core.base.resources.drawable.fields;

import android.content.Context;

import app.core.base.resources.drawable.fields.model.FieldConfig;
import app.core.base.resources.drawable.fields.model.ProfileField;
import app.core.base.resources.drawable.fields.view.FieldView;

/** Builds the view for the profile fields of one type. */
public interface FieldViewFactory {
  String getType();

  FieldView createView(Context context, ProfileField item, FieldConfig state, FieldListener listener);
}
