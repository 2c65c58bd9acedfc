package com.norreto.sos.core.model;

import java.io.Serializable;
import java.util.List;

/** The plans on sale and how the sales screens compare them. */
public class WizardStepsPlans implements Serializable {
    public String msn_after_all_quizes_passed;
    public List<TipoSuscripcion> availablePlans;
    public List<PlanSales> plan_sales_options;

    /** The available plan with this Stripe plan id, or null. */
    public TipoSuscripcion findPlan(String stripePlanId) {
        for (TipoSuscripcion plan : availablePlans) {
            if (plan.stripe_plan_id != null && plan.stripe_plan_id.equals(stripePlanId)) {
                return plan;
            }
        }
        return null;
    }

    /** A comparison of plans: one row per item row, one column per plan item. */
    public static class PlanSales implements Serializable {
        public String main_title;
        public String main_subtitle;
        public String footer_title;
        public String footer_subtitle;
        public String color;
        public List<ItemRow> item_rows;
        public List<PlanOptionItem> items;
    }

    /** A compared feature; type is bool, currency or txt. */
    public static class ItemRow implements Serializable {
        public String title;
        public String type;
    }

    /** A plan's column: its values for each item row. */
    public static class PlanOptionItem implements Serializable {
        public String stripe_plan_id;
        public String plan_nickname;
        public List<String> rows_values;
    }
}
