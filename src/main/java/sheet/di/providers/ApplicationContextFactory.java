/*
 * Supplies an Android Context made from the Application, by delegating to
 * ProvidersModule.provideContext. get() resolves the Application provider on each call and goes
 * through the static provideContext, so both paths share the same null check.
 */
package sheet.di.providers;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationContextFactory implements Factory<Context> {

    private final Provider<Application> applicationProvider;

    public ApplicationContextFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    /**
     * Throws NullPointerException if the module returns null, because Dagger's
     * checkNotNullFromProvides rejects null from a non-nullable provides method.
     */
    public static Context provideContext(Application application) {
        return Preconditions.checkNotNullFromProvides(
            ProvidersModule.INSTANCE.provideContext(application));
    }

    public static ApplicationContextFactory create(Provider<Application> applicationProvider) {
        return new ApplicationContextFactory(applicationProvider);
    }

    @Override
    public Context get() {
        return provideContext(applicationProvider.get());
    }
}
