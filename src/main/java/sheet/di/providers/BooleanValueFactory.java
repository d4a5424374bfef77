/*
 * Factory with no dependencies that returns a Boolean from ProvidersModule.provideBoolean, shared
 * as one instance through a holder class.
 */
package sheet.di.providers;

import dagger.internal.Factory;

public final class BooleanValueFactory implements Factory<Boolean> {

    public static BooleanValueFactory instance() {
        return SingletonHolder.instance();
    }

    /**
     * The result is a primitive, so no null check is needed and the boxed value from get() is
     * never null.
     */
    public static boolean provideBoolean() {
        return ProvidersModule.INSTANCE.provideBoolean();
    }

    @Override
    public Boolean get() {
        return provideBoolean();
    }

    private static final class SingletonHolder {

        private static final BooleanValueFactory INSTANCE = new BooleanValueFactory();

        static BooleanValueFactory instance() {
            return INSTANCE;
        }
    }
}
