/*
 * Base fragment whose subclasses return their content view.
 */
package app.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;

public abstract class ViewFragment extends Fragment {
  public abstract View getContentView();
}
