/*
 * Factory with no dependencies that returns a resources.ResourceProvider through provideResources,
 * shared as one instance in a holder class. The component passes it to the sheet interactor and
 * the customer sheet.
 */
package sheet.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourceProviderFactory implements Factory<resources.ResourceProvider> {

    public static ResourceProviderFactory instance() {
        return SingletonHolder.instance();
    }

    public static resources.ResourceProvider provideResources() {
        // Throws NullPointerException when the module returns null.
        return Preconditions.checkNotNullFromProvides(
            ProvidersModule.INSTANCE.provideResources());
    }

    @Override
    public resources.ResourceProvider get() {
        return provideResources();
    }

    private static final class SingletonHolder {

        private static final ResourceProviderFactory INSTANCE = new ResourceProviderFactory();

        static ResourceProviderFactory instance() {
            return INSTANCE;
        }
    }
}
