/*
 * A serializable plan that WizardStepsPlans.findPlan finds by its stripe_plan_id.
 */
package com.norreto.sos.core.model;

import java.io.Serializable;

/**
 * A subscription plan.
 */
public class TipoSuscripcion implements Serializable {
    public String codigo;
    public String stripe_plan_id;
    public String precio_html;

    public String getPrecioHtml() {
        return precio_html;
    }
}
