/*
 * Builds a Function0<Boolean> from the config.Notifier binding through
 * ProvidersModule.provideBooleanSupplier. The config provider itself is handed on, not a resolved
 * Notifier, so get() creates no Notifier; when one is obtained depends on the returned function.
 */
package sheet.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class ConfigBooleanSupplierFactory implements Factory<Function0<Boolean>> {

    private final Provider<config.Notifier> configProvider;

    public ConfigBooleanSupplierFactory(Provider<config.Notifier> configProvider) {
        this.configProvider = configProvider;
    }

    public static ConfigBooleanSupplierFactory create(
        Provider<config.Notifier> configProvider) {
        return new ConfigBooleanSupplierFactory(configProvider);
    }

    /**
     * Throws NullPointerException if the module returns null.
     */
    public static Function0<Boolean> provideBooleanSupplier(
        Provider<config.Notifier> configProvider) {
        return Preconditions.checkNotNullFromProvides(
            ProvidersModule.INSTANCE.provideBooleanSupplier(configProvider));
    }

    @Override
    public Function0<Boolean> get() {
        return provideBooleanSupplier(configProvider);
    }
}
