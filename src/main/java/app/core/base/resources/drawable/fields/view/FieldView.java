/*
 * Base of the views that show one profile field: each subclass binds a ProfileField with its
 * FieldConfig, keeps a string value, answers isValid and runs validate, holding the listener it
 * was built with.
 */
package app.core.base.resources.drawable.fields.view;

import android.content.Context;
import android.widget.FrameLayout;

import app.core.base.resources.drawable.fields.FieldListener;
import app.core.base.resources.drawable.fields.model.FieldConfig;
import app.core.base.resources.drawable.fields.model.ProfileField;

/** The view of one profile field: shows, edits and validates its value. */
public abstract class FieldView extends FrameLayout {
  protected final FieldListener listener;

  public FieldView(Context context, FieldListener listener) {
    super(context);
    this.listener = listener;
  }

  public abstract void bind(ProfileField item, FieldConfig state);

  public abstract void setValue(String text);

  public abstract String getValue();

  public abstract void refresh();

  public abstract boolean isValid();

  public abstract void validate();
}
