/*
 * Assembles the f_2.d_2 value from seven bindings through ProvidersModule.provideViewModel. get()
 * resolves six providers (lifecycle owner, Bacs delegate, launcher, Integer, options, reporter)
 * and passes the config provider through unresolved. The static provideViewModel lets callers
 * supply values directly and keeps the null check in one place. Nothing is cached, so each get()
 * goes through the module again.
 */
package sheet.di.providers;

import androidx.lifecycle.b0_2;

import com.stripe.android.paymentsheet.paymentdatacollection.bacs.b_2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelFactory implements Factory<com.stripe.android.paymentsheet.f_2.d_2> {

    private final Provider<b0_2> lifecycleOwnerProvider;

    private final Provider<config.Notifier> configProvider;

    private final Provider<b_2> bacsProvider;

    private final Provider<com.stripe.android.payments.paymentlauncher.d_2> launcherProvider;

    /**
     * The component creates this with createNullable, so it may yield null, and that value is
     * handed on as is.
     */
    private final Provider<Integer> integerProvider;

    /**
     * The component fills this with the confirmation factory's provider through a raw cast.
     */
    private final Provider<com.stripe.android.paymentsheet.g_2> optionsProvider;

    private final Provider<events.EventReporter> reporterProvider;

    /**
     * Only stores the providers; none of them is resolved here, so construction starts no work in
     * the graph.
     */
    public ViewModelFactory(Provider<b0_2> lifecycleOwnerProvider,
                            Provider<config.Notifier> configProvider, Provider<b_2> bacsProvider,
                            Provider<com.stripe.android.payments.paymentlauncher.d_2> launcherProvider,
                            Provider<Integer> integerProvider,
                            Provider<com.stripe.android.paymentsheet.g_2> optionsProvider,
                            Provider<events.EventReporter> reporterProvider) {
        this.lifecycleOwnerProvider = lifecycleOwnerProvider;
        this.configProvider = configProvider;
        this.bacsProvider = bacsProvider;
        this.launcherProvider = launcherProvider;
        this.integerProvider = integerProvider;
        this.optionsProvider = optionsProvider;
        this.reporterProvider = reporterProvider;
    }

    public static ViewModelFactory create(Provider<b0_2> lifecycleOwnerProvider,
                                          Provider<config.Notifier> configProvider, Provider<b_2> bacsProvider,
                                          Provider<com.stripe.android.payments.paymentlauncher.d_2> launcherProvider,
                                          Provider<Integer> integerProvider,
                                          Provider<com.stripe.android.paymentsheet.g_2> optionsProvider,
                                          Provider<events.EventReporter> reporterProvider) {
        return new ViewModelFactory(lifecycleOwnerProvider, configProvider, bacsProvider,
                launcherProvider, integerProvider, optionsProvider, reporterProvider);
    }

    /**
     * The Integer argument may be null; NullPointerException is thrown only when the module itself
     * returns null.
     */
    public static com.stripe.android.paymentsheet.f_2.d_2 provideViewModel(
        b0_2 handle, Provider<config.Notifier> configProvider,
        b_2 bacs, com.stripe.android.payments.paymentlauncher.d_2 launcher, Integer color,
        com.stripe.android.paymentsheet.g_2 options, events.EventReporter reporter) {
        return Preconditions.checkNotNullFromProvides(
            ProvidersModule.INSTANCE.provideViewModel(handle, configProvider, bacs,
                    launcher, color, options, reporter));
    }

    @Override
    public com.stripe.android.paymentsheet.f_2.d_2 get() {
        // Java evaluates these arguments left to right, so dependencies are created in that order;
        // an exception from one stops the ones after it.
        return provideViewModel(
                lifecycleOwnerProvider.get(), configProvider,
                bacsProvider.get(), launcherProvider.get(),
                integerProvider.get(), optionsProvider.get(),
                reporterProvider.get());
    }
}
