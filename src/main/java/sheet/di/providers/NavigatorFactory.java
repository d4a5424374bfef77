/*
 * Factory with no dependencies that returns a navigation.Navigator by forwarding to
 * ProvidersModule.provideNavigator, shared as one instance through a holder class.
 */
package sheet.di.providers;

import dagger.internal.Factory;

public final class NavigatorFactory implements Factory<navigation.Navigator> {

    public static NavigatorFactory instance() {
        return SingletonHolder.instance();
    }

    /**
     * No null check wraps this call, unlike most factories here, so a null from the module is
     * passed through unchanged.
     */
    public static navigation.Navigator provideNavigator() {
        return ProvidersModule.INSTANCE.provideNavigator();
    }

    @Override
    public navigation.Navigator get() {
        return provideNavigator();
    }

    private static final class SingletonHolder {

        private static final NavigatorFactory INSTANCE = new NavigatorFactory();

        static NavigatorFactory instance() {
            return INSTANCE;
        }
    }
}
