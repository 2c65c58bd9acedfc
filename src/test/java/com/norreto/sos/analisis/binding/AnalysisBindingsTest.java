/*
 * Robolectric tests for two data binding classes. Each test inflates a layout through the
 * ScreenBindingsTest helpers and builds the binding on its root, then checks which views the
 * binding fields point to. It sets a variable, runs executePendingBindings and checks visibility.
 * The search binding hides both input layouts when visible is true. The recycler binding shows
 * only contentLayout while loading, and stores progress without scheduling a rebind.
 */
package com.norreto.sos.analisis.binding;

import static app.binding.ScreenBindingsTest.assertMapped;
import static app.binding.ScreenBindingsTest.assertOnePass;
import static app.binding.ScreenBindingsTest.inflate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import com.jalsavex.golf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalysisBindingsTest {

  @Test
  public void searchHistorialMapsItsViewsAndVisibleHidesBothInputLayouts() throws Exception {
    ViewGroup root = inflate(R.layout.search_historial);
    SearchHistorialBindingImpl binding = new SearchHistorialBindingImpl(null, root);
    // Each string pairs a binding field with the view id it must reference.
    assertMapped(binding, "historialView=clientHistorial", "emptyText=comentariosTV",
        "searchEdit=dianosticoET", "resultsText=historialTV", "diagnosisEdit=puntosTrabajarET",
        "hintText=tituloTV");
    assertSame(root, binding.mainSearchLayout);
    assertSame(binding.searchEdit, binding.searchInputLayout.getEditText());
    assertSame(binding.diagnosisEdit, binding.pointsInputLayout.getEditText());
    assertOnePass(binding);
    // Before any setVisible call, the search input layout starts out visible.
    assertEquals(View.VISIBLE, binding.searchInputLayout.getVisibility());

    binding.setVisible(true);
    // Setters only schedule the rebind, so visibility is read after forcing the pending bindings
    // to run.
    binding.executePendingBindings();
    assertEquals(View.GONE, binding.searchInputLayout.getVisibility());
    assertEquals(View.GONE, binding.pointsInputLayout.getVisibility());

    binding.setVisible(false);
    binding.executePendingBindings();
    assertEquals(View.VISIBLE, binding.searchInputLayout.getVisibility());
    assertEquals(View.VISIBLE, binding.pointsInputLayout.getVisibility());
  }

  @Test
  public void recyclerProgressMapsItsViewsAndLoadingShowsOnlyTheContentLayout() {
    ViewGroup root = inflate(R.layout.recycler_progress);
    RecyclerProgressBindingImpl binding = new RecyclerProgressBindingImpl(null, root);
    // Child 2 of the root is not mapped; the fields reference children 0, 1, 3 and 4.
    assertSame(root.getChildAt(0), binding.emptyLayout);
    assertSame(root.getChildAt(1), binding.listView);
    assertSame(root.getChildAt(3), binding.recentList);
    assertSame(root.getChildAt(4), binding.contentLayout);
    assertOnePass(binding);
    assertVisibility(binding, View.GONE, View.VISIBLE);

    binding.setLoading(true);
    binding.executePendingBindings();
    assertVisibility(binding, View.VISIBLE, View.GONE);

    binding.setLoading(false);
    binding.executePendingBindings();
    assertVisibility(binding, View.GONE, View.VISIBLE);

    // Progress is stored and readable, but it is not bound to a view, so no rebind is pending.
    binding.setProgress(40);
    assertFalse(binding.hasPendingBindings());
    assertEquals(40, binding.getProgress());
  }

  /**
   * The first expected value is for contentLayout; the second applies to each of the three other
   * views.
   */
  private static void assertVisibility(RecyclerProgressBinding binding, int content, int others) {
    assertEquals(content, binding.contentLayout.getVisibility());
    assertEquals(others, binding.emptyLayout.getVisibility());
    assertEquals(others, binding.listView.getVisibility());
    assertEquals(others, binding.recentList.getVisibility());
  }
}
