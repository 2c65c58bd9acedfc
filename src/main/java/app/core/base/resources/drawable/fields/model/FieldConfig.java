package app.core.base.resources.drawable.fields.model;

/** How a profile field is shown: whether it must be filled in. */
public class FieldConfig {
  public boolean required;
}
