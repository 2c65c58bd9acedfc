/*
 * Robolectric tests of PlanSalesDialog, which fetches subscription plans from a local test
 * backend, lays them out as a comparison grid with one button per plan, and reports the choice or
 * a cancel to its listeners. Host and ParentFragment record every callback in the shared events
 * list, which clearSession empties along with the session's cached wizard steps, so each test
 * fetches the plans again. showAndLoad polls until the plan buttons appear, since the plans arrive
 * asynchronously.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.jalsavex.golf.R;
import com.norreto.sos.core.model.TipoSuscripcion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.resources.drawable.AppComponent;
import backend.BackendServer;
import backend.TestBackend;
import app.resources.drawable.DrawableIds;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PlanSalesDialogTest {
  /**
   * Static, so listeners the tests reach only through the framework still write where the tests
   * read.
   */
  static final List<Object> events = new ArrayList<>();

  public static class Host extends AppCompatActivity implements PlanSalesDialog.PlanListener {
    @Override
    public void onPlanSelected(TipoSuscripcion plan) {
      events.add(plan);
    }

    @Override
    public void onCancelled() {
      events.add("cancelled");
    }
  }

  public static class ParentFragment extends Fragment implements PlanSalesDialog.PlanListener {
    @Override
    public void onPlanSelected(TipoSuscripcion plan) {
      events.add(plan);
    }

    @Override
    public void onCancelled() {
      events.add("cancelled");
    }
  }

  private static BackendServer backend;

  /**
   * One backend serves every test in the class: started once, stopped after the last.
   */
  @BeforeClass
  public static void startBackend() throws Exception {
    backend = TestBackend.start();
  }

  @AfterClass
  public static void stopBackend() {
    TestBackend.stop(backend);
  }

  @After
  public void clearSession() {
    ((AppComponent) RuntimeEnvironment.getApplication()).getSessionManager().setWizardSteps(null);
    events.clear();
  }

  private static Dialog showAndLoad(FragmentManager manager, String planId) throws InterruptedException {
    PlanSalesDialog.showForPlan(manager, planId);
    // Up to 200 rounds of idle plus a 20 ms sleep, about four seconds, before giving up.
    for (int i = 0; i < 200; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      DialogFragment fragment = (DialogFragment) manager.findFragmentByTag("PlanSalesDialog");
      // An empty buttons layout means the plans have not arrived yet.
      LinearLayout buttons = fragment.getDialog().findViewById(R.id.buttonsLayout);
      if (buttons.getChildCount() > 0) {
        return fragment.getDialog();
      }
      Thread.sleep(20);
    }
    throw new AssertionError("plans never shown");
  }

  private static String cellText(LinearLayout rows, int row, int column) {
    // Child 1 of each grid row is the layout of per-plan values, so cellText(rows, 1, 0) is the
    // first plan's cell in row 1.
    LinearLayout values = (LinearLayout) ((LinearLayout) rows.getChildAt(row)).getChildAt(1);
    return ((TextView) values.getChildAt(column)).getText().toString();
  }

  @Test
  public void gridShowsThePlansAndAButtonReportsTheChoiceToEveryHost() throws Exception {
    Host host = Robolectric.buildActivity(Host.class).setup().get();
    ParentFragment parent = new ParentFragment();
    host.getSupportFragmentManager().beginTransaction().add(parent, "parent").commitNow();
    // Shown from the child fragment manager, so both the parent fragment and the host activity can
    // receive the callback.
    Dialog dialog = showAndLoad(parent.getChildFragmentManager(), "plan_pro");

    assertEquals("Our plans", ((TextView) dialog.findViewById(R.id.mainTitle)).getText().toString());
    assertEquals("Prices include VAT", ((TextView) dialog.findViewById(R.id.footerSubtitle)).getText().toString());
    LinearLayout rows = dialog.findViewById(R.id.rowsLayout);
    assertEquals(3, rows.getChildCount());
    LinearLayout checks = (LinearLayout) ((LinearLayout) rows.getChildAt(0)).getChildAt(1);
    // Row 0 shows one icon per plan: the close icon under the first plan, the check under the
    // second.
    assertEquals(DrawableIds.ic_close_grey_24dp, shadowOf(((ImageView) checks.getChildAt(0)).getDrawable()).getCreatedFromResId());
    assertEquals(DrawableIds.ic_check_green_24dp, shadowOf(((ImageView) checks.getChildAt(1)).getDrawable()).getCreatedFromResId());
    assertEquals("9 € a month", cellText(rows, 1, 0));
    assertEquals("19 € a month", cellText(rows, 1, 1));
    assertEquals("All", cellText(rows, 2, 1));
    LinearLayout headers = dialog.findViewById(R.id.headersLayout);
    assertEquals("Pro", ((TextView) headers.getChildAt(1)).getText().toString());

    LinearLayout buttons = dialog.findViewById(R.id.buttonsLayout);
    // The button under Pro, the plan passed as planId, is disabled, while the first plan's stays
    // enabled.
    assertFalse(buttons.getChildAt(1).isEnabled());
    Button basic = (Button) buttons.getChildAt(0);
    assertTrue(basic.isEnabled());
    basic.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // One click gives two events holding the same plan object: the parent fragment and the host
    // activity are each told once.
    assertEquals(2, events.size());
    assertEquals("basic", ((TipoSuscripcion) events.get(0)).codigo);
    assertSame(events.get(0), events.get(1));
    // Choosing a plan also dismisses the dialog.
    assertNull(parent.getChildFragmentManager().findFragmentByTag("PlanSalesDialog"));
  }

  @Test
  public void cancelIsReportedAndMissingListenerOrPlanIsLoggedNotThrown() throws Exception {
    Host host = Robolectric.buildActivity(Host.class).setup().get();
    Dialog dialog = showAndLoad(host.getSupportFragmentManager(), null);
    // With only the activity as listener, a cancel records a single "cancelled".
    dialog.cancel();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList("cancelled"), events);
    // The session keeps the fetched plans for the next dialog: without the second plan, its price is missing.
    ((AppComponent) host.getApplication()).getSessionManager().getWizardSteps().availablePlans.remove(1);

    ShadowLog.clear();
    // A plain activity implements no PlanListener, so the choice below has no listener; the dialog
    // must log this instead of throwing.
    AppCompatActivity plain = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    dialog = showAndLoad(plain.getSupportFragmentManager(), null);
    // With the second plan removed, its price cell comes out empty.
    assertEquals("", cellText((LinearLayout) dialog.findViewById(R.id.rowsLayout), 1, 1));
    ((LinearLayout) dialog.findViewById(R.id.buttonsLayout)).getChildAt(1).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(plain.getSupportFragmentManager().findFragmentByTag("PlanSalesDialog"));
    // Exactly two entries are logged under the dialog's tag by this second showing and its click.
    assertEquals(2, ShadowLog.getLogsForTag("PlanSalesDialog").size());
  }
}
