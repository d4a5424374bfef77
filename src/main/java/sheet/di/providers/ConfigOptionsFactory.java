/*
 * Factory with no dependencies that returns options.SheetConfig.Options by forwarding to
 * ProvidersModule.provideConfigOptions; one shared factory instance lives in a holder class.
 */
package sheet.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigOptionsFactory implements Factory<options.SheetConfig.Options> {

    public static ConfigOptionsFactory instance() {
        return SingletonHolder.instance();
    }

    /**
     * Each call asks the module afresh and throws NullPointerException on a null result.
     */
    public static options.SheetConfig.Options provideConfigOptions() {
        return Preconditions.checkNotNullFromProvides(
            ProvidersModule.INSTANCE.provideConfigOptions());
    }

    @Override
    public options.SheetConfig.Options get() {
        return provideConfigOptions();
    }

    private static final class SingletonHolder {

        private static final ConfigOptionsFactory INSTANCE = new ConfigOptionsFactory();

        static ConfigOptionsFactory instance() {
            return INSTANCE;
        }
    }
}
