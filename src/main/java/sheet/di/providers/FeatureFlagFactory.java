/*
 * Factory with no dependencies that returns a Boolean flag from
 * ProvidersModule.provideFeatureFlag, kept as one shared instance in a holder class.
 */
package sheet.di.providers;

import dagger.internal.Factory;

public final class FeatureFlagFactory implements Factory<Boolean> {

    public static FeatureFlagFactory instance() {
        return SingletonHolder.instance();
    }

    /**
     * The result is a primitive, so the boxed value from get() is never null; FlagOptionFactory
     * relies on this when it unboxes.
     */
    public static boolean provideFeatureFlag() {
        return ProvidersModule.INSTANCE.provideFeatureFlag();
    }

    @Override
    public Boolean get() {
        return provideFeatureFlag();
    }

    private static final class SingletonHolder {

        private static final FeatureFlagFactory INSTANCE = new FeatureFlagFactory();

        static FeatureFlagFactory instance() {
            return INSTANCE;
        }
    }
}
