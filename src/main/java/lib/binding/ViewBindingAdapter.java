package lib.binding;

import android.view.View;

/** Binding adapters the app's bindings call. */
public class ViewBindingAdapter {
  /** Shows the view, or removes it from the layout. */
  public static void setVisible(View view, boolean visible) {
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }
}
