/*
 * Abstract binding for the licence field layout: it exposes the status indicator and edit text,
 * stores the licenseNumber variable, and leaves setLicenseNumber to the implementation.
 */
package app.licence.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

public abstract class LicenseViewBinding extends ViewDataBinding {
  public final View activeLicenseView;

  public final AppCompatEditText editText;

  /**
   * Read by the implementation when bindings run, where it becomes the TextInputLayout hint rather
   * than the edited text.
   */
  protected String licenseNumber;

  protected LicenseViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View activeLicenseView, AppCompatEditText editText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activeLicenseView = activeLicenseView;
    this.editText = editText;
  }

  public abstract void setLicenseNumber(String licenseNumber);

}
