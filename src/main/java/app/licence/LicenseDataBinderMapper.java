/*
 * Maps the profile_view_federative_license layout to its binding class for the data binding
 * runtime. getDataBinder looks the layout id up in INTERNAL_LAYOUT_ID_LOOKUP and checks the root
 * view's tag before it creates LicenseViewBindingImpl. getLayoutId goes the other way, from a tag
 * string to the layout resource id. collectDependencies hands back nine mappers from other
 * modules, so the runtime can resolve their layouts through this mapper as well.
 */
package app.licence;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.licence.databinding.LicenseViewBindingImpl;

import com.jalsavex.golf.R;

import java.util.ArrayList;
import java.util.List;

public class LicenseDataBinderMapper extends DataBinderMapper {
  /**
   * Module-local index for the one layout; it must be greater than zero, because zero means "not
   * found" in the lookup below.
   */
  final static int LAYOUT_PROFILEVIEWFEDERATIVELICENSE = 1;

  /**
   * Maps layout resource ids to the local indexes used in the switch statements.
   */
  private final static SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.profile_view_federative_license, LAYOUT_PROFILEVIEWFEDERATIVELICENSE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so any layout from another module gives 0
    // and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_PROFILEVIEWFEDERATIVELICENSE: {
          // The tag must match exactly; a view whose tag names a different variant of this layout
          // throws IllegalArgumentException instead of returning null.
          if ("layout/profile_view_federative_license_0".equals(tag)) {
            return new LicenseViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_view_federative_license is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  @SuppressWarnings("unchecked")
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup takes place.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked; a known layout without a tag throws, and every other
    // path returns null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // equals is called on the literal, so a null tag safely yields 0, the same as an unknown tag.
    if ("layout/profile_view_federative_license_0".equals(tag)) {
      return R.layout.profile_view_federative_license;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.norreto.sos.analisis.DataBinderMapperImpl());
    result.add(new app.core.base.resources.drawable.DataBinderMapperImpl());
    result.add(new app.core.base.profile.avatar.ui.DataBinderMapperImpl());
    result.add(new app.core.base.forms.DataBinderMapperImpl());
    result.add(new app.core.base.widgets.DataBinderMapperImpl());
    result.add(new app.helpers.ui.binding.DataBinderMapperImpl());
    result.add(new app.modules.common.ui.binding.DataBinderMapperImpl());
    result.add(new app.media.ui.DataBinderMapperImpl());
    return result;
  }
}
