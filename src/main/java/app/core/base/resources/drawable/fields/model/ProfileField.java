package app.core.base.resources.drawable.fields.model;

/** A field of the user's profile form. */
public class ProfileField {
  public String hint;
}
