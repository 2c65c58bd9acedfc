/*
 * Declares the licence component: a Builder that takes an Application, and getters for a
 * PaymentGateway and an AnalisisTutor.
 */
package app.licence.di;

import android.app.Application;

import app.payment.PaymentGateway;
import app.licence.api.AnalisisTutor;

public interface LicenseComponent {

    interface Builder {

        Builder setApplication(Application application);

        LicenseComponent build();
    }

    PaymentGateway getVideoTranscoder();
    AnalisisTutor getAnalisisTutor();
}
