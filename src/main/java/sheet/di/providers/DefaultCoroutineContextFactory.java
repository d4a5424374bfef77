/*
 * Supplies a second CoroutineContext binding from provideDefaultCoroutineContext, kept apart from
 * CoroutineContextFactory's. In the component only the customer sheet factory receives it, through
 * one shared factory instance held in a holder class.
 */
package sheet.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlin.coroutines.CoroutineContext;

public final class DefaultCoroutineContextFactory implements Factory<CoroutineContext> {

    public static DefaultCoroutineContextFactory instance() {
        return SingletonHolder.instance();
    }

    /**
     * Throws NullPointerException on a null module result.
     */
    public static CoroutineContext provideDefaultCoroutineContext() {
        return Preconditions.checkNotNullFromProvides(
            ProvidersModule.INSTANCE.provideDefaultCoroutineContext());
    }

    @Override
    public CoroutineContext get() {
        return provideDefaultCoroutineContext();
    }

    private static final class SingletonHolder {

        private static final DefaultCoroutineContextFactory INSTANCE =
                new DefaultCoroutineContextFactory();

        static DefaultCoroutineContextFactory instance() {
            return INSTANCE;
        }
    }
}
