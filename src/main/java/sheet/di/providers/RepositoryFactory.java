/*
 * Produces a requests.RequestRepository from the Application and the config.Notifier through
 * ProvidersModule.provideRepository. get() resolves the Application on each call but passes the
 * config provider on unresolved, so the module or the repository decides when a Notifier is
 * obtained.
 */
package sheet.di.providers;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryFactory implements Factory<requests.RequestRepository> {

    private final Provider<Application> applicationProvider;

    private final Provider<config.Notifier> configProvider;

    public RepositoryFactory(Provider<Application> applicationProvider,
                             Provider<config.Notifier> configProvider) {
        this.applicationProvider = applicationProvider;
        this.configProvider = configProvider;
    }

    public static RepositoryFactory create(Provider<Application> applicationProvider,
                                           Provider<config.Notifier> configProvider) {
        return new RepositoryFactory(applicationProvider, configProvider);
    }

    public static requests.RequestRepository provideRepository(Application application,
                                                                 Provider<config.Notifier> configProvider) {
        // Throws NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(
            ProvidersModule.INSTANCE.provideRepository(application, configProvider));
    }

    @Override
    public requests.RequestRepository get() {
        // Each call resolves the Application and asks the module again. No instance is cached
        // here, so every get() from the analytics or event reporter factories goes back to the
        // module.
        return provideRepository(applicationProvider.get(),
                configProvider);
    }
}
