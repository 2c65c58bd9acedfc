package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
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
import com.norreto.sos.core.model.WizardStepsPlans;
import com.norreto.sswing.GolfApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.resources.drawable.DrawableIds;
import lib.sos.app.core.TaskResult;
import lib.sos.app.core.base.task.BaseTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(application = PlanSalesDialogTest.PlansApp.class)
public class PlanSalesDialogTest {
  /** The app, with the plans on sale made by the test. */
  public static class PlansApp extends GolfApp {
    static WizardStepsPlans plans;

    @Override
    public BaseTask<?, ?, TaskResult<WizardStepsPlans>> loadWizardStepsPlans(Context context, boolean forzar) {
      BaseTask<Void, Void, TaskResult<WizardStepsPlans>> task = new BaseTask<Void, Void, TaskResult<WizardStepsPlans>>() {
        @Override
        protected TaskResult<WizardStepsPlans> doInBackground(Void... params) {
          TaskResult<WizardStepsPlans> result = new TaskResult<>();
          result.setResult(plans);
          return result;
        }
      };
      task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
      return task;
    }
  }

  public static class Host extends AppCompatActivity implements PlanSalesDialog.PlanListener {
    final List<Object> events = new ArrayList<>();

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
    final List<Object> events = new ArrayList<>();

    @Override
    public void onPlanSelected(TipoSuscripcion plan) {
      events.add(plan);
    }

    @Override
    public void onCancelled() {
      events.add("cancelled");
    }
  }

  private static TipoSuscripcion plan(String id, String price) {
    TipoSuscripcion plan = new TipoSuscripcion();
    plan.stripe_plan_id = id;
    plan.precio_html = price;
    return plan;
  }

  private static WizardStepsPlans.PlanOptionItem item(String id, String name, String... values) {
    WizardStepsPlans.PlanOptionItem item = new WizardStepsPlans.PlanOptionItem();
    item.stripe_plan_id = id;
    item.plan_nickname = name;
    item.rows_values = Arrays.asList(values);
    return item;
  }

  private static WizardStepsPlans.ItemRow row(String title, String type) {
    WizardStepsPlans.ItemRow row = new WizardStepsPlans.ItemRow();
    row.title = title;
    row.type = type;
    return row;
  }

  private static WizardStepsPlans plans(TipoSuscripcion... available) {
    WizardStepsPlans.PlanSales sales = new WizardStepsPlans.PlanSales();
    sales.main_title = "<b>Our plans</b>";
    sales.main_subtitle = "Pick one";
    sales.footer_title = "Footer";
    sales.footer_subtitle = "Small print";
    sales.color = "#1E5AA8";
    sales.item_rows = Arrays.asList(row("Video review", "BOOL"), row("Price", "currency"), row("Lessons", "txt"));
    sales.items = Arrays.asList(item("basic", "Basic", "false", "", "5"), item("pro", "Pro", "true", "", "All"));
    WizardStepsPlans plans = new WizardStepsPlans();
    plans.availablePlans = Arrays.asList(available);
    plans.plan_sales_options = Arrays.asList(sales);
    return plans;
  }

  private static Dialog showAndLoad(FragmentManager manager, String planId) throws InterruptedException {
    PlanSalesDialog.showForPlan(manager, planId);
    for (int i = 0; i < 200; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      DialogFragment fragment = (DialogFragment) manager.findFragmentByTag("PlanSalesDialog");
      LinearLayout buttons = fragment.getDialog().findViewById(R.id.buttonsLayout);
      if (buttons.getChildCount() > 0) {
        return fragment.getDialog();
      }
      Thread.sleep(20);
    }
    throw new AssertionError("plans never shown");
  }

  private static String cellText(LinearLayout rows, int row, int column) {
    LinearLayout values = (LinearLayout) ((LinearLayout) rows.getChildAt(row)).getChildAt(1);
    return ((TextView) values.getChildAt(column)).getText().toString();
  }

  @Test
  public void gridShowsThePlansAndAButtonReportsTheChoiceToEveryHost() throws Exception {
    PlansApp.plans = plans(plan("basic", "<b>9 €</b>"), plan("pro", "19 €"));
    Host host = Robolectric.buildActivity(Host.class).setup().get();
    ParentFragment parent = new ParentFragment();
    host.getSupportFragmentManager().beginTransaction().add(parent, "parent").commitNow();
    Dialog dialog = showAndLoad(parent.getChildFragmentManager(), "pro");

    assertEquals("Our plans", ((TextView) dialog.findViewById(R.id.mainTitle)).getText().toString());
    assertEquals("Small print", ((TextView) dialog.findViewById(R.id.footerSubtitle)).getText().toString());
    LinearLayout rows = dialog.findViewById(R.id.rowsLayout);
    assertEquals(3, rows.getChildCount());
    LinearLayout checks = (LinearLayout) ((LinearLayout) rows.getChildAt(0)).getChildAt(1);
    assertEquals(DrawableIds.ic_close_grey_24dp, shadowOf(((ImageView) checks.getChildAt(0)).getDrawable()).getCreatedFromResId());
    assertEquals(DrawableIds.ic_check_green_24dp, shadowOf(((ImageView) checks.getChildAt(1)).getDrawable()).getCreatedFromResId());
    assertEquals("9 €", cellText(rows, 1, 0));
    assertEquals("19 €", cellText(rows, 1, 1));
    assertEquals("All", cellText(rows, 2, 1));
    LinearLayout headers = dialog.findViewById(R.id.headersLayout);
    assertEquals("Pro", ((TextView) headers.getChildAt(1)).getText().toString());

    LinearLayout buttons = dialog.findViewById(R.id.buttonsLayout);
    assertFalse(buttons.getChildAt(1).isEnabled());
    Button basic = (Button) buttons.getChildAt(0);
    assertTrue(basic.isEnabled());
    basic.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("basic", ((TipoSuscripcion) host.events.get(0)).stripe_plan_id);
    assertEquals(host.events, parent.events);
    assertNull(parent.getChildFragmentManager().findFragmentByTag("PlanSalesDialog"));
  }

  @Test
  public void cancelIsReportedAndMissingListenerOrPlanIsLoggedNotThrown() throws Exception {
    PlansApp.plans = plans(plan("basic", "9 €"));
    Host host = Robolectric.buildActivity(Host.class).setup().get();
    Dialog dialog = showAndLoad(host.getSupportFragmentManager(), null);
    dialog.cancel();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(Arrays.asList("cancelled"), host.events);

    ShadowLog.clear();
    AppCompatActivity plain = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    dialog = showAndLoad(plain.getSupportFragmentManager(), null);
    assertEquals("", cellText((LinearLayout) dialog.findViewById(R.id.rowsLayout), 1, 1));
    ((LinearLayout) dialog.findViewById(R.id.buttonsLayout)).getChildAt(1).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(plain.getSupportFragmentManager().findFragmentByTag("PlanSalesDialog"));
    assertEquals(2, ShadowLog.getLogsForTag("PlanSalesDialog").size());
  }
}
