package lib.binding;

import android.view.View;
import android.view.ViewGroup;

/** Binding adapters the app's bindings call. */
public class ViewBindingAdapter {
  /** Shows the view, or removes it from the layout. */
  public static void setVisible(View view, boolean visible) {
    view.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  /** Puts a form in its loading state: the view and every view in it are disabled while loading. */
  public static void applyState(View view, boolean loading) {
    view.setEnabled(!loading);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        applyState(group.getChildAt(i), loading);
      }
    }
  }
}
