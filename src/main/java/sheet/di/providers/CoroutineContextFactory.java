/*
 * Factory with no dependencies that returns a CoroutineContext from
 * ProvidersModule.provideCoroutineContext. The component passes it to the request executor, API
 * repository, analytics reporter and sheet interactor.
 */
package sheet.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineContextFactory implements Factory<CoroutineContext> {

    public static CoroutineContextFactory instance() {
        return SingletonHolder.instance();
    }

    /**
     * Throws NullPointerException if the module returns null.
     */
    public static CoroutineContext provideCoroutineContext() {
        return Preconditions.checkNotNullFromProvides(
            ProvidersModule.INSTANCE.provideCoroutineContext());
    }

    @Override
    public CoroutineContext get() {
        return provideCoroutineContext();
    }

    private static final class SingletonHolder {

        private static final CoroutineContextFactory INSTANCE = new CoroutineContextFactory();

        static CoroutineContextFactory instance() {
            return INSTANCE;
        }
    }
}
