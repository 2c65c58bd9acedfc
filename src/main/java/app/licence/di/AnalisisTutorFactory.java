/*
 * Adapts LicenseModule.provideAnalisisTutor to Dagger's Factory interface. get() fetches the
 * component from its provider on every call, and the static provide method throws a
 * NullPointerException when the module returns null.
 */
package app.licence.di;

import app.licence.api.AnalisisTutor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalisisTutorFactory implements Factory<AnalisisTutor> {
    @Override
    public AnalisisTutor get() {
        return provide(instance, componentProvider.get());
    }
    private final LicenseModule instance;

    private final Provider<LicenseComponent> componentProvider;

    public AnalisisTutorFactory(LicenseModule instance,
                                Provider<LicenseComponent> componentProvider) {
        this.instance = instance;
        this.componentProvider = componentProvider;
    }

    public static AnalisisTutor provide(LicenseModule instance, LicenseComponent component) {
        // provideAnalisisTutor returns null when loading the class by reflection fails, and in
        // that case this check throws.
        return Preconditions.checkNotNull(instance.provideAnalisisTutor(component), "Cannot return null from a non-@Nullable @Provides method");
    }
}
