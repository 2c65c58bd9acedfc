package app.core.base.resources.drawable.fields;

/** Handed to each profile field view by whoever builds the profile form. */
public interface FieldListener {
}
