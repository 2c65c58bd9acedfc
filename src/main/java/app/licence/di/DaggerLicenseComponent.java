/*
 * Implements LicenseComponent by passing the shared LicenseModule to each factory's static provide
 * method. The Builder requires an Application and creates a default LicenseModule when none is
 * set. build() then constructs the component, which copies the module from the builder.
 */
package app.licence.di;

import android.app.Application;

import app.payment.PaymentGateway;
import app.licence.api.AnalisisTutor;

import dagger.internal.Preconditions;

public final class DaggerLicenseComponent implements LicenseComponent {
  private LicenseModule module;

  private DaggerLicenseComponent(Builder builder) {
    initialize(builder);
  }

  public static LicenseComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(Builder builder) {
    this.module = builder.module;
    Application application = builder.application;
  }

  @Override
  public PaymentGateway getVideoTranscoder() {
    // Every call reaches the module, which caches its instance, so repeated calls return the same
    // object once one has been created.
    return VideoTranscoderFactory.provide(module, this);
  }

  @Override
  public AnalisisTutor getAnalisisTutor() {
    return AnalisisTutorFactory.provide(module, this);
  }

  private static final class Builder implements LicenseComponent.Builder {
    private LicenseModule module;

    private Application application;

    @Override
    public LicenseComponent.Builder setApplication(Application application) {
      application(application);
      return this;
    }

    @Override
    public LicenseComponent build() {
      // No setter for the module is shown, so a new LicenseModule is always the one used here.
      if (module == null) {
        this.module = new LicenseModule();
      }
      // A missing Application makes build() fail with IllegalStateException.
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerLicenseComponent(this);
    }

    public Builder application(Application application) {
      // A null argument is rejected here with NullPointerException, before build() runs.
      this.application = Preconditions.checkNotNull(application);
      return this;
    }
  }
}
