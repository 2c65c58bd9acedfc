package com.norreto.sos.core.model;

import java.io.Serializable;

public class WizardStepsPlans implements Serializable {
    public String msn_after_all_quizes_passed;
}
