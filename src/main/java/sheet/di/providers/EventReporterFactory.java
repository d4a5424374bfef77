/*
 * Builds an events.EventReporter from a request repository and a RequestExecutor through
 * ProvidersModule.provideEventReporter. get() resolves both providers, repository first, and
 * passes the values to the static method, which rejects a null result.
 */
package sheet.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import requests.RequestExecutor;

public final class EventReporterFactory implements Factory<events.EventReporter> {

    private final Provider<requests.RequestRepository> repositoryProvider;

    /**
     * The component fills this with the same provider it uses for the API executor binding, so the
     * reporter and the other users of that binding draw from one source.
     */
    private final Provider<RequestExecutor> settingsProvider;

    public EventReporterFactory(Provider<requests.RequestRepository> repositoryProvider,
                                Provider<RequestExecutor> settingsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.settingsProvider = settingsProvider;
    }

    public static EventReporterFactory create(
        Provider<requests.RequestRepository> repositoryProvider,
        Provider<RequestExecutor> settingsProvider) {
        return new EventReporterFactory(repositoryProvider, settingsProvider);
    }

    public static events.EventReporter provideEventReporter(
        requests.RequestRepository repository, RequestExecutor settings) {
        return Preconditions.checkNotNullFromProvides(
            ProvidersModule.INSTANCE.provideEventReporter(repository, settings));
    }

    @Override
    public events.EventReporter get() {
        // Both dependencies are resolved anew on every call and nothing is cached here, so each
        // get() goes back through the module.
        return provideEventReporter(repositoryProvider.get(),
                settingsProvider.get());
    }
}
