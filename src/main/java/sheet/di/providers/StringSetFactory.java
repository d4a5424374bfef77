/*
 * Factory with no dependencies that returns a Set<String> from provideStringSet, shared as one
 * instance. The component passes it to the analytics request factory, the API repository and the
 * launcher factory.
 */
package sheet.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

public final class StringSetFactory implements Factory<Set<String>> {

    public static StringSetFactory instance() {
        return SingletonHolder.instance();
    }

    public static Set<String> provideStringSet() {
        // Throws NullPointerException when the module returns null; an empty set passes the check.
        return Preconditions.checkNotNullFromProvides(
            ProvidersModule.INSTANCE.provideStringSet());
    }

    @Override
    public Set<String> get() {
        return provideStringSet();
    }

    private static final class SingletonHolder {

        private static final StringSetFactory INSTANCE = new StringSetFactory();

        static StringSetFactory instance() {
            return INSTANCE;
        }
    }
}
