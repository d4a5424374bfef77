/*
 * Builds a Function0<String> from the config.Notifier provider through provideNamedStringSupplier,
 * a binding kept apart from StringSupplierFactory's. The provider is passed on unresolved, so no
 * Notifier is obtained here. The component feeds the result to the confirmation factory.
 */
package sheet.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class NamedStringSupplierFactory implements Factory<Function0<String>> {

    private final Provider<config.Notifier> configProvider;

    public NamedStringSupplierFactory(
        Provider<config.Notifier> configProvider) {
        this.configProvider = configProvider;
    }

    public static NamedStringSupplierFactory create(
        Provider<config.Notifier> configProvider) {
        return new NamedStringSupplierFactory(configProvider);
    }

    /**
     * Throws NullPointerException on a null module result.
     */
    public static Function0<String> provideNamedStringSupplier(
        Provider<config.Notifier> configProvider) {
        return Preconditions.checkNotNullFromProvides(
            ProvidersModule.INSTANCE.provideNamedStringSupplier(configProvider));
    }

    @Override
    public Function0<String> get() {
        return provideNamedStringSupplier(configProvider);
    }
}
