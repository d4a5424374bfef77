/*
 * Creates the config.Notifier from the Application through ProvidersModule.provideConfig; several
 * other factories in this package receive its provider.
 */
package sheet.di.providers;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConfigFactory implements Factory<config.Notifier> {

    private final Provider<Application> applicationProvider;

    public ConfigFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static ConfigFactory create(
        Provider<Application> applicationProvider) {
        return new ConfigFactory(applicationProvider);
    }

    public static config.Notifier provideConfig(Application application) {
        return Preconditions.checkNotNullFromProvides(
            ProvidersModule.INSTANCE.provideConfig(application));
    }

    @Override
    public config.Notifier get() {
        // Resolves the Application and asks the module again on every call; this class keeps no
        // instance between calls.
        return provideConfig(applicationProvider.get());
    }
}
