/*
 * Maps the two analysis layouts to their bindings after checking the root view's tag. Any other
 * layout, a multi-view root and any BR id all return null.
 */
package com.norreto.sos.analisis;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalsavex.golf.R;
import com.norreto.sos.analisis.binding.RecyclerProgressBindingImpl;
import com.norreto.sos.analisis.binding.SearchHistorialBindingImpl;

/** Data-binding mapper of the analysis screens: binds recycler_progress and search_historial. */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // name stays null for any layout other than the two handled here, and that case returns null
    // just below.
    String name = layoutId == R.layout.recycler_progress ? "recycler_progress"
        : layoutId == R.layout.search_historial ? "search_historial" : null;
    if (name == null) {
      return null;
    }
    // The tag must be exactly "layout/<name>_0", for example "layout/recycler_progress_0". A
    // missing tag throws RuntimeException, and any other tag throws IllegalArgumentException.
    final Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if (!("layout/" + name + "_0").equals(tag)) {
      throw new IllegalArgumentException("The tag for " + name + " is invalid. Received: " + tag);
    }
    return layoutId == R.layout.recycler_progress ? new RecyclerProgressBindingImpl(component, view)
        : new SearchHistorialBindingImpl(component, view);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Reverse lookup from tag to layout id; an unknown or null tag gives 0.
    if ("layout/recycler_progress_0".equals(tag)) {
      return R.layout.recycler_progress;
    }
    return "layout/search_historial_0".equals(tag) ? R.layout.search_historial : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
