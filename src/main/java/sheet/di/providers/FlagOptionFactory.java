/*
 * Turns a Boolean binding into a logging.Logger through ProvidersModule.provideFlagOption.
 */
package sheet.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FlagOptionFactory implements Factory<logging.Logger> {

    private final Provider<Boolean> booleanProvider;

    public FlagOptionFactory(Provider<Boolean> booleanProvider) {
        this.booleanProvider = booleanProvider;
    }

    public static FlagOptionFactory create(Provider<Boolean> booleanProvider) {
        return new FlagOptionFactory(booleanProvider);
    }

    public static logging.Logger provideFlagOption(boolean booleanValue) {
        return Preconditions.checkNotNullFromProvides(
            ProvidersModule.INSTANCE.provideFlagOption(booleanValue));
    }

    @Override
    public logging.Logger get() {
        // Unboxing throws NullPointerException if the Boolean provider yields null; the component
        // binds it to FeatureFlagFactory, whose value is a primitive.
        return provideFlagOption(booleanProvider.get().booleanValue());
    }
}
