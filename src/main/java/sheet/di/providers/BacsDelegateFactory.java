/*
 * Factory with no dependencies that returns a b_2 by forwarding to
 * ProvidersModule.provideBacsDelegate; one shared factory instance is handed out through a holder
 * class.
 */
package sheet.di.providers;

import com.stripe.android.paymentsheet.paymentdatacollection.bacs.b_2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BacsDelegateFactory implements Factory<b_2> {

    public static BacsDelegateFactory instance() {
        return SingletonHolder.instance();
    }

    /**
     * Nothing is cached here: each call asks the module again and throws NullPointerException if
     * it returns null.
     */
    public static b_2 provideBacsDelegate() {
        return Preconditions.checkNotNullFromProvides(
            ProvidersModule.INSTANCE.provideBacsDelegate());
    }

    @Override
    public b_2 get() {
        return provideBacsDelegate();
    }

    /**
     * The JVM loads this holder only on the first instance() call, so the single factory is
     * created lazily and thread-safely by class initialization.
     */
    private static final class SingletonHolder {

        private static final BacsDelegateFactory INSTANCE = new BacsDelegateFactory();

        static BacsDelegateFactory instance() {
            return INSTANCE;
        }
    }
}
