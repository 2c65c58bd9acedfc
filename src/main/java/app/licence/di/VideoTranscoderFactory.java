/*
 * Adapts LicenseModule.provideVideoTranscoder to Dagger's Factory interface. get() fetches the
 * component from its provider on each call, and the static provide method turns a null module
 * result into a NullPointerException with a fixed message.
 */
package app.licence.di;

import app.payment.PaymentGateway;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoTranscoderFactory implements Factory<PaymentGateway> {
    @Override
    public PaymentGateway get() {
        return provide(instance, componentProvider.get());
    }
    private final LicenseModule instance;

    private final Provider<LicenseComponent> componentProvider;

    public VideoTranscoderFactory(LicenseModule instance,
                                  Provider<LicenseComponent> componentProvider) {
        this.instance = instance;
        this.componentProvider = componentProvider;
    }

    public static PaymentGateway provide(LicenseModule instance, LicenseComponent component) {
        // The module returns null after a reflection failure, so that failure surfaces here as an
        // exception.
        return Preconditions.checkNotNull(
                instance.provideVideoTranscoder(component),
                "Cannot return null from a non-@Nullable @Provides method"
        );
    }
}
