/*
 * Shows a plan comparison table in an AlertDialog and reports the user's choice to listeners.
 * onCreateDialog inflates the view, but its contents are built only after the plans view model
 * delivers a non-null WizardStepsPlans, and that observer then removes itself. populatePlans uses
 * the first plan_sales_options entry: one row block per item_rows entry with one cell per plan
 * option, then a colored header and a button per option. A button click or a cancel is sent to
 * each of the host activity, parent fragment and target fragment that implements PlanListener, and
 * is reported when none does. The button for the plan whose id was passed as current is disabled.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.norreto.sos.core.model.TipoSuscripcion;
import com.norreto.sos.core.model.WizardStepsPlans;

import lib.sos.app.core.AppConfig;
import app.resources.drawable.ColorRes;
import app.resources.drawable.DrawableIds;
import app.resources.drawable.StyleRes;
import app.databinding.DialogPlanSalesBinding;
import app.util.DimensionUtils;
import app.util.Logger;
import app.viewmodel.PlansViewModel;
import lib.sos.app.core.util.StringUtils;

public class PlanSalesDialog extends DialogFragment implements View.OnClickListener {

  /**
   * Implemented by a host; onPlanSelected gets whatever findPlan returns for the clicked option's
   * stripe_plan_id.
   */
  public static interface PlanListener {
    void onPlanSelected(TipoSuscripcion currentSelected);
    void onCancelled();
  }

  /**
   * Passes no current plan id, so no plan button is disabled.
   */
  public static void show(FragmentManager fragmentManager) {
    showForPlan(fragmentManager, null);
  }

  public static void showForPlan(FragmentManager fragmentManager, String planId) {
    Bundle args = new Bundle();
    args.putString("current_plan_id", planId);
    PlanSalesDialog dialog = new PlanSalesDialog();
    dialog.setArguments(args);
    dialog.show(fragmentManager, PlanSalesDialog.class.getSimpleName());
  }

  /**
   * Null until the view model delivers; onClick can rely on it because the buttons exist only
   * after populatePlans has run with a non-null value.
   */
  private WizardStepsPlans plans;
  private DialogPlanSalesBinding binding;
  /**
   * Read from the arguments in onCreate; null when shown through show.
   */
  private String currentPlanId;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Context context = getContext();
    AlertDialog.Builder builder = new AlertDialog.Builder(context);

    binding = DialogPlanSalesBinding.inflate(LayoutInflater.from(context));

    builder.setView(binding.getRoot());
    // Cancelable, so back or an outside tap goes to onCancel.
    builder.setCancelable(true);

    return builder.create();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    PlansViewModel plansViewModel = ViewModelProviders.of(this).get(PlansViewModel.class);
    final LiveData<WizardStepsPlans> liveData = plansViewModel.getPlans();
    // The observer removes itself after the first non-null value, so populatePlans runs once; a
    // second run would append a second copy of every row, header and button.
    liveData.observe(this, new Observer<WizardStepsPlans>() {
      @Override
      public void onChanged(WizardStepsPlans wizardStepsPlans) {
        plans = wizardStepsPlans;
        // A null value keeps the observer attached until a later emission.
        if (plans != null) {
          populatePlans();
          liveData.removeObserver(this);
        }
      }
    });
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    super.onCancel(dialog);
    // More than one listener can be told when the activity and a fragment both implement
    // PlanListener; the report fires only when none does.
    boolean notified = false;
    if (getActivity() instanceof PlanListener) {
      notified = true;
      ((PlanListener) getActivity()).onCancelled();
    }
    if (getParentFragment() instanceof PlanListener) {
      notified = true;
      ((PlanListener) getParentFragment()).onCancelled();
    }
    if (getTargetFragment() instanceof PlanListener) {
      notified = true;
      ((PlanListener) getTargetFragment()).onCancelled();
    }
    if (!notified) {
      Logger.report("PlanSalesDialog",
        new RuntimeException("None are PlanListener of: " + getActivity() + ", " + getParentFragment() + ", " + getTargetFragment()));
    }
  }

  @Override
  public void onClick(View v) {
    // The tag holds the option item set when the button was built.
    WizardStepsPlans.PlanOptionItem option = (WizardStepsPlans.PlanOptionItem) v.getTag();
    TipoSuscripcion plan = plans.findPlan(option.stripe_plan_id);

    boolean notified = false;
    if (getActivity() instanceof PlanListener) {
      notified = true;
      ((PlanListener) getActivity()).onPlanSelected(plan);
    }
    if (getParentFragment() instanceof PlanListener) {
      notified = true;
      ((PlanListener) getParentFragment()).onPlanSelected(plan);
    }
    if (getTargetFragment() instanceof PlanListener) {
      notified = true;
      ((PlanListener) getTargetFragment()).onPlanSelected(plan);
    }
    if (!notified) {
      Logger.report("PlanSalesDialog",
        new RuntimeException("None are PlanListener of: " + getActivity() + ", " + getParentFragment() + ", " + getTargetFragment()));
    }

    // Dismissing does not trigger onCancel, so listeners get either onPlanSelected or onCancelled
    // for one showing, not both.
    dismiss();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle args = getArguments();
    // Depends on the arguments that showForPlan always sets.
    currentPlanId = args.getString("current_plan_id");
  }

  private void populatePlans() {
    // Only the first sales option is shown; the list must have at least one entry.
    WizardStepsPlans.PlanSales planSales = plans.plan_sales_options.get(0);

    binding.mainTitle.setText(DimensionUtils.fromHtml(planSales.main_title));
    binding.mainSubtitle.setText(DimensionUtils.fromHtml(planSales.main_subtitle));
    binding.footerTitle.setText(DimensionUtils.fromHtml(planSales.footer_title));
    binding.footerSubtitle.setText(DimensionUtils.fromHtml(planSales.footer_subtitle));

    Context context = getContext();
    // Each cell gets a 4 dp margin on all sides and each header an 8 dp top and bottom padding.
    int cellMargin = DimensionUtils.dpToPx(context, 4);
    int headerPadding = DimensionUtils.dpToPx(context, 8);

    // The table is built row by row: for row i, option j supplies rows_values.get(i), so each
    // option needs a value for every item row in the same order. With 3 rows and 2 options this
    // adds 3 blocks, each a bold title above a strip of 2 cells.
    for (int i=0; i<planSales.item_rows.size(); i++) {
      WizardStepsPlans.ItemRow itemRow = planSales.item_rows.get(i);
      LinearLayout layoutParent = new LinearLayout(context);
      layoutParent.setOrientation(LinearLayout.VERTICAL);

      TextView title = new TextView(context);
      title.setText(itemRow.title);
      title.setGravity(Gravity.CENTER);
      title.setTypeface(title.getTypeface(), Typeface.BOLD);

      LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
      layoutParent.addView(title, params);

      LinearLayout layoutValues = new LinearLayout(context);
      layoutValues.setOrientation(LinearLayout.HORIZONTAL);
      for (int j=0; j<planSales.items.size(); j++) {
        WizardStepsPlans.PlanOptionItem item = planSales.items.get(j);

        // Read for every row type, though currency cells don't use it.
        String value = planSales.items.get(j).rows_values.get(i);
        // Types are compared ignoring case; a type other than bool, currency or txt adds no cell
        // for that option.
        if ("bool".equalsIgnoreCase(itemRow.type)) {
          ImageView image = new ImageView(context);
          image.setScaleType(ImageView.ScaleType.FIT_CENTER);
          // Bool cells show a green check or a grey cross depending on StringUtils.isTrue of the
          // value.
          image.setImageResource(StringUtils.isTrue(value) ? DrawableIds.ic_check_green_24dp : DrawableIds.ic_close_grey_24dp);
          params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
          params.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
          // Zero width with weight 1 gives each cell an equal share of the strip, like the header
          // and button strips built below.
          params.weight = 1f;
          layoutValues.addView(image, params);
        }
        else if ("currency".equalsIgnoreCase(itemRow.type)) {
          // Currency cells take the price from the matched plan, not from rows_values.
          TipoSuscripcion plan = plans.findPlan(item.stripe_plan_id);

          TextView text = new TextView(context);
          text.setGravity(Gravity.CENTER);

          // With no matching plan, debug builds show the price of availablePlans at the same
          // position j; other builds leave the cell blank and report the missing id.
          if (plan == null) {
            if (AppConfig.DEBUG) {
              text.setText(DimensionUtils.fromHtml(plans.availablePlans.get(j).getPrecioHtml()));
            }
            else {
              Logger.report("PlanSalesDialog", new RuntimeException("Plan suscripcion no encontrado: " + item.stripe_plan_id));
            }
          } else {
            text.setText(DimensionUtils.fromHtml(plan.getPrecioHtml()));
          }
          params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
          params.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
          params.weight = 1f;
          layoutValues.addView(text, params);
        }
        else if ("txt".equalsIgnoreCase(itemRow.type)) {
          TextView text = new TextView(context);
          text.setText(value);
          text.setGravity(Gravity.CENTER);
          params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
          params.setMargins(cellMargin, cellMargin, cellMargin, cellMargin);
          params.weight = 1f;
          layoutValues.addView(text, params);
        }
      }
      layoutParent.addView(layoutValues,
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

      params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      binding.rowsLayout.addView(layoutParent, params);
    }

    // Buttons are built with a context wrapped in the green button style so they take its
    // attributes; headers use the plain context.
    Context themedContext = new ContextThemeWrapper(getActivity(), StyleRes.SOS_Boton_Verde);
    for (int i=0; i<planSales.items.size(); i++) {
      WizardStepsPlans.PlanOptionItem item = planSales.items.get(i);

      TextView header = new TextView(context);
      // The color string goes through Color.parseColor, so it must be a form it accepts, such as
      // "#RRGGBB", or it throws IllegalArgumentException.
      header.setBackgroundColor(Color.parseColor(planSales.color));
      header.setText(item.plan_nickname);
      header.setTextColor(ContextCompat.getColor(context, ColorRes.white));
      header.setTypeface(header.getTypeface(), Typeface.BOLD);
      header.setPadding(0, headerPadding, 0, headerPadding);
      header.setGravity(Gravity.CENTER);

      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.weight = 1f;
      binding.headersLayout.addView(header, params);

      Button button = new Button(themedContext);
      button.setText(item.plan_nickname);
      // Every button shares this listener; the tag tells them apart.
      button.setOnClickListener(this);
      button.setTag(item);
      button.setBackgroundResource(DrawableIds.boton_principal);
      // The button matching currentPlanId is disabled, so the plan already held can't be chosen
      // again; a null id matches nothing.
      if (item.stripe_plan_id.equals(currentPlanId)) {
        button.setEnabled(false);
      }

      params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
      params.weight = 1f;
      binding.buttonsLayout.addView(button, params);
    }
  }
}
