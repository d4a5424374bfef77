/*
 * Builds a Function0<String> from the config.Notifier provider through provideStringSupplier. The
 * provider is passed on unresolved, so no Notifier is obtained in get(). The component shares this
 * supplier among the analytics request factory, the API repository and the confirmation factory.
 */
package sheet.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class StringSupplierFactory implements Factory<Function0<String>> {

    private final Provider<config.Notifier> configProvider;

    public StringSupplierFactory(
        Provider<config.Notifier> configProvider) {
        this.configProvider = configProvider;
    }

    public static StringSupplierFactory create(
        Provider<config.Notifier> configProvider) {
        return new StringSupplierFactory(configProvider);
    }

    public static Function0<String> provideStringSupplier(
        Provider<config.Notifier> configProvider) {
        // Throws NullPointerException on a null module result.
        return Preconditions.checkNotNullFromProvides(
            ProvidersModule.INSTANCE.provideStringSupplier(configProvider));
    }

    @Override
    public Function0<String> get() {
        return provideStringSupplier(configProvider);
    }
}
