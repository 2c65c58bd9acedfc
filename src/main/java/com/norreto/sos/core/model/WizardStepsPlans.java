package com.norreto.sos.core.model;

import java.io.Serializable;

public class WizardStepsPlans implements Serializable {
}
