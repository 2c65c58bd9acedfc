/*
 * Base fragment whose subclasses supply a layout id and a title id.
 */
package app.fragment;

import androidx.fragment.app.Fragment;

public abstract class LayoutFragment extends Fragment {
  public abstract int getLayoutId();

  public abstract int getTitleId();
}
