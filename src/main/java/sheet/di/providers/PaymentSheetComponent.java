/*
 * Hand-written Dagger component that wires the customer sheet object graph. customerSheetBuilder()
 * returns a Builder that collects the Application, theme resource id, FallbackStarter,
 * EventTracker and lifecycle owner, checks the required ones, and constructs ComponentImpl.
 * ComponentImpl's initialize links factory providers into a graph once. No object is created until
 * customerSheet() calls get() on the top provider, which pulls its dependencies through the chain.
 * Only the customer sheet provider is wrapped in DoubleCheck.
 */
package sheet.di.providers;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.b0_2;

import com.stripe.android.networking.PaymentAnalyticsRequestFactory;

import customer.EventTracker;
import customer.FallbackStarter;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class PaymentSheetComponent {

    /**
     * Returns a fresh Builder on every call, so each built component gets its own graph and its
     * own GooglePayModule.
     */
    public static ComponentFactoryHost.ComponentBuilder customerSheetBuilder() {
        return new Builder();
    }

    /**
     * Holds one provider per binding; initialize sets each field once, and after that the fields
     * are read only through the get() calls of the chain.
     */
    private static final class ComponentImpl implements ComponentFactoryHost {

        private final ComponentImpl self = this;

        private Provider<Application> applicationProvider;

        private Provider<config.Notifier> configProvider;

        private Provider<FallbackStarter> paymentConfigProvider;

        private Provider<EventTracker> eventsProvider;

        private Provider<logging.Logger> flagProvider;

        private Provider<Context> contextProvider;

        private Provider<Function0<String>> publishableKeyProvider;

        private Provider<PaymentAnalyticsRequestFactory> requestFactoryProvider;

        private Provider<requests.DefaultRequestExecutor> apiProvider;

        private Provider<com.stripe.android.networking.a_2> networkingProvider;

        private Provider<requests.RequestRepository> repositoryProvider;

        private Provider<analytics.AnalyticsReporter> cacheProvider;

        private Provider<Function0<Boolean>> booleanSupplierProvider;

        private Provider<b0_2> lifecycleOwnerProvider;

        /**
         * Assigned inside the launcher provider expression in initialize.
         */
        private com.stripe.android.payments.paymentlauncher.f_2 launcherFactory;

        private Provider<com.stripe.android.payments.paymentlauncher.d_2> launcherProvider;

        /**
         * May supply null, because this provider is created with createNullable.
         */
        private Provider<Integer> integerProvider;

        private Provider<Function0<String>> namedStringSupplierProvider;

        private Provider<com.stripe.android.paymentsheet.b_2> paymentSheetProvider;

        private Provider<events.EventReporter> reporterProvider;

        private Provider<com.stripe.android.paymentsheet.f_2.d_2> viewModelProvider;

        private Provider<Function1<wallet.GooglePayArgs, com.stripe.android.googlepaylauncher.n_2>> googlePayFactoryProvider;

        private Provider<customer.SheetInteractor> interactorProvider;

        private Provider<com.stripe.android.customersheet.b_2> customerSheetProvider;

        private ComponentImpl(googlepay.GooglePayModule module,
                              Application originalInstance,
                              FallbackStarter paymentConfigInstance,
                              Integer integerInstance,
                              EventTracker eventsInstance,
                              b0_2 lifecycleOwner) {
            initialize(module, originalInstance, paymentConfigInstance, integerInstance, eventsInstance,
                    lifecycleOwner);
        }

        /**
         * Order matters: each factory's create() keeps the provider objects passed to it, so every
         * field must be assigned before a later factory receives it. Moving a line above an
         * assignment it reads would build a null provider into the graph, and that would fail only
         * at get() time.
         */
        private void initialize(final googlepay.GooglePayModule module,
                                final Application originalInstance,
                                final FallbackStarter paymentConfigInstance,
                                final Integer integerInstance,
                                final EventTracker eventsInstance,
                                final b0_2 lifecycleOwner) {
            // InstanceFactory wraps an existing object and throws NullPointerException on null;
            // the Builder's checks already prevent that for the required inputs.
            this.applicationProvider = InstanceFactory.create(originalInstance);
            this.configProvider =
                    ConfigFactory.create(this.applicationProvider);
            this.paymentConfigProvider = InstanceFactory.create(paymentConfigInstance);
            this.eventsProvider = InstanceFactory.create(eventsInstance);
            // Built from the shared FeatureFlagFactory singleton; this provider is reused by the
            // request executor, API repository, Google Pay factory and customer sheet.
            this.flagProvider = FlagOptionFactory.create(FeatureFlagFactory.instance());
            this.contextProvider = ApplicationContextFactory.create(this.applicationProvider);
            // This config-derived string supplier is shared by the analytics request factory, the
            // API repository and the confirmation factory.
            this.publishableKeyProvider = StringSupplierFactory.create(this.configProvider);
            this.requestFactoryProvider =
                    networking.PaymentAnalyticsRequestFactoryFactory.create(this.contextProvider,
                            this.publishableKeyProvider,
                            StringSetFactory.instance());
            // This executor provider is later passed through a raw javax.inject.Provider cast to
            // the API repository, analytics reporter and event reporter, so all three use the same
            // binding.
            this.apiProvider = requests.DefaultRequestExecutorFactory.create(this.flagProvider,
                    CoroutineContextFactory.instance());
            this.networkingProvider =
                    networking.ApiRepositoryFactory.create(this.contextProvider, this.publishableKeyProvider,
                            CoroutineContextFactory.instance(), StringSetFactory.instance(),
                            this.requestFactoryProvider, (javax.inject.Provider) this.apiProvider,
                            this.flagProvider);
            // The repository depends on the Application and the config provider, and it feeds both
            // the analytics reporter and the event reporter.
            this.repositoryProvider =
                    RepositoryFactory.create(this.applicationProvider, this.configProvider);
            this.cacheProvider = analytics.AnalyticsReporterFactory.create((javax.inject.Provider) this.apiProvider,
                    this.repositoryProvider, CoroutineContextFactory.instance());
            this.booleanSupplierProvider =
                    ConfigBooleanSupplierFactory.create(this.configProvider);
            this.lifecycleOwnerProvider = InstanceFactory.create(lifecycleOwner);
            // f_2.a is built from the feature flag and string set factories; its result is stored
            // in launcherFactory and also passed to e_2.b, whose return value becomes the launcher
            // provider used by the view model.
            this.launcherProvider =
                    com.stripe.android.payments.paymentlauncher.e_2.b(
                            this.launcherFactory = com.stripe.android.payments.paymentlauncher.f_2.a(
                                    FeatureFlagFactory.instance(),
                                    StringSetFactory.instance()));
            // createNullable is used because setThemeResId accepts null and build() does not
            // require it; a null Integer therefore reaches the view model unchanged.
            this.integerProvider = InstanceFactory.createNullable(integerInstance);
            this.namedStringSupplierProvider = NamedStringSupplierFactory.create(this.configProvider);
            // Built from the API repository, the shared Boolean value and both string suppliers;
            // the view model receives it as its options provider.
            this.paymentSheetProvider =
                    confirmation.ConfirmationFactory.create((javax.inject.Provider) this.networkingProvider,
                            BooleanValueFactory.instance(),
                            this.publishableKeyProvider,
                            this.namedStringSupplierProvider);
            // One EventReporter binding feeds the view model, Google Pay factory, interactor and
            // customer sheet. It is not cached, so each consumer's get() goes back through
            // EventReporterFactory.
            this.reporterProvider =
                    EventReporterFactory.create(this.repositoryProvider, (javax.inject.Provider) this.apiProvider);
            // Combines the lifecycle owner, config, Bacs delegate, launcher, optional Integer,
            // confirmation provider and reporter; the customer sheet factory consumes the result.
            this.viewModelProvider =
                    ViewModelFactory.create(
                            this.lifecycleOwnerProvider,
                            this.configProvider,
                            BacsDelegateFactory.instance(),
                            this.launcherProvider,
                            this.integerProvider,
                            (javax.inject.Provider) this.paymentSheetProvider,
                            this.reporterProvider);
            // The GooglePayModule made in build() is passed here together with the context, flag
            // and reporter providers, to produce a function from GooglePayArgs to n_2.
            this.googlePayFactoryProvider =
                    googlepay.GooglePayLauncherFactory.create(
                            module,
                            this.contextProvider,
                            this.flagProvider,
                            this.reporterProvider);
            // The interactor takes the config Boolean supplier, the Google Pay function factory,
            // the resource and selection singletons, the reporter and the shared coroutine
            // context.
            this.interactorProvider =
                    customer.SheetInteractorFactory.create(this.booleanSupplierProvider,
                            this.googlePayFactoryProvider,
                            ResourceProviderFactory.instance(),
                            selection.SelectionFactory.instance(),
                            this.reporterProvider,
                            CoroutineContextFactory.instance());
            // DoubleCheck wraps the top factory, so the customer sheet is created at most once per
            // component, on the first get(), and the same instance is returned after that. The
            // wrapped factory's dependencies are resolved only during that first creation.
            this.customerSheetProvider =
                    DoubleCheck.provider(
                            customer.CustomerSheetFactory.create(this.applicationProvider,
                                    NavigatorFactory.instance(),
                                    this.configProvider,
                                    this.paymentConfigProvider,
                                    this.eventsProvider,
                                    this.flagProvider,
                                    (javax.inject.Provider) this.networkingProvider,
                                    (javax.inject.Provider) this.cacheProvider,
                                    DefaultCoroutineContextFactory.instance(),
                                    this.booleanSupplierProvider,
                                    this.viewModelProvider,
                                    (javax.inject.Provider) this.interactorProvider,
                                    ResourceProviderFactory.instance(),
                                    ConfigOptionsFactory.instance(),
                                    this.reporterProvider));
        }

        @Override
        public com.stripe.android.customersheet.b_2 customerSheet() {
            // The first call builds the whole graph below this provider; later calls on the same
            // component return the cached instance.
            return customerSheetProvider.get();
        }
    }

    /**
     * Collects the constructor inputs; setters return this for chaining and may be called in any
     * order before build().
     */
    private static final class Builder implements ComponentFactoryHost.ComponentBuilder {

        private Application application;

        private Integer themeResId;

        private FallbackStarter paymentConfig;

        private EventTracker eventTracker;

        private b0_2 lifecycleOwner;

        private Builder() {
        }

        @Override
        public Builder setApplication(Application application) {
            // checkNotNull throws NullPointerException at the setter, so a null Application fails
            // here rather than in build().
            this.application = Preconditions.checkNotNull(application);
            return this;
        }

        @Override
        public Builder setThemeResId(Integer themeResId) {
            // No null check: the theme id is optional and may stay null.
            this.themeResId = themeResId;
            return this;
        }

        @Override
        public Builder setPaymentConfig(FallbackStarter paymentConfig) {
            this.paymentConfig = Preconditions.checkNotNull(paymentConfig);
            return this;
        }

        @Override
        public Builder setEventTracker(EventTracker eventTracker) {
            this.eventTracker = Preconditions.checkNotNull(eventTracker);
            return this;
        }

        @Override
        public Builder setLifecycleOwner(b0_2 lifecycleOwner) {
            this.lifecycleOwner = Preconditions.checkNotNull(lifecycleOwner);
            return this;
        }

        @Override
        public ComponentFactoryHost build() {
            // Each check throws IllegalStateException naming the missing type when that required
            // input was never set; themeResId is not checked.
            Preconditions.checkBuilderRequirement(application, Application.class);
            Preconditions.checkBuilderRequirement(paymentConfig, FallbackStarter.class);
            Preconditions.checkBuilderRequirement(eventTracker, EventTracker.class);
            Preconditions.checkBuilderRequirement(lifecycleOwner, b0_2.class);
            // A new GooglePayModule is made on each build, so the Google Pay factory is not shared
            // across components.
            return new ComponentImpl(new googlepay.GooglePayModule(),
                    application,
                    paymentConfig, themeResId, eventTracker, lifecycleOwner);
        }
    }
}
