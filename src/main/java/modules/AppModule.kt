/*
 * Declares the Koin module that wires the app. It registers singletons for services, managers and
 * helpers, view model definitions for screens, and one factory. Each get() is resolved by Koin
 * from the parameter's declared type when the object is first created, so a missing binding fails
 * at runtime when its first consumer is built, not at compile time. Singletons are created lazily
 * on first request and then shared. viewModel entries give one instance per ViewModelStoreOwner,
 * and factory entries build a new instance on every request.
 */
package modules

import app.navigation.ScreenNameResolver
import app.navigation.ScreenNameTracker
import com.normerio.MainViewModel
import com.normerio.domain.logic.ServiceDataHelper
import com.normerio.infrastructure.AnalyticsManager
import com.normerio.infrastructure.MenuHelper
import com.normerio.infrastructure.NativeAuthAnalyticsManager
import com.normerio.services.NormerioUserAuthService
import com.normerio.services.NormerioUserAuthServiceImpl
import com.normerio.services.PaymentService
import com.normerio.services.PaymentServiceImpl
import com.normerio.infrastructure.NetworkMonitorImpl
import com.normerio.infrastructure.NetworkMonitorService
import com.normerio.manager.BasketManagerImpl
import com.normerio.manager.BrazeManager
import com.normerio.manager.BrazeManagerImpl
import com.normerio.manager.TokenManager
import com.normerio.manager.TokenManagerImpl
import com.normerio.services.Auth0Service
import com.normerio.services.Auth0ServiceImpl
import com.normerio.services.AuthService
import com.normerio.services.AuthServiceImpl
import com.normerio.services.CurrentLocationService
import com.normerio.services.CurrentLocationServiceImpl
import com.normerio.services.DeliveryAddressService
import com.normerio.services.DeliveryAddressServiceImpl
import com.normerio.services.FirebaseService
import com.normerio.services.FirebaseServiceImpl
import com.normerio.services.LoyaltyService
import com.normerio.services.LoyaltyServiceImpl
import com.normerio.services.MenuService
import com.normerio.services.MenuServiceImpl
import com.normerio.services.OloAuthorizationService
import com.normerio.services.OloAuthorizationServiceImpl
import com.normerio.services.PlacesService
import com.normerio.services.PlacesServiceImpl
import com.normerio.services.ProductService
import com.normerio.services.ProductsServiceImpl
import com.normerio.services.RestaurantService
import com.normerio.services.RestaurantServiceImpl
import com.normerio.services.TokenProvider
import com.normerio.services.TokenServiceImpl
import com.normerio.services.UpdateManager
import com.normerio.services.UpdateManagerImpl
import com.normerio.services.basket.BasketManager
import com.normerio.services.braze.BrazeService
import com.normerio.services.braze.BrazeServiceImpl
import com.normerio.services.logger.LoggerService
import com.normerio.services.radar.MockTracker
import com.normerio.services.radar.RadarService
import com.normerio.services.radar.RadarServiceImpl
import com.normerio.services.radar.RealTracker
import app.basket.checkout.OloCardViewModel
import app.basket.checkout.PromoCodeViewModel
import app.checkout.PaymentSelectionViewModel
import app.checkin.ParkingCheckInViewModel
import com.normerio.ui.payment.PaymentViewModel
import com.normerio.ui.order.handoff.timeselection.TimeSelectionViewModel
import app.brareza.BrareZaViewModel
import app.loyalty.ui.RewardsViewModel
import app.ralnelio.RalneLioViewModel
import app.viewmodel.wineclub.WineClubViewModel
import com.normerio.ui.views.GeneralWebViewModel
import com.normerio.manager.DorveToManager
import com.normerio.manager.DorveToManagerImpl
import com.normerio.manager.OpenTableManager
import com.normerio.manager.OpenTableManagerImpl
import com.normerio.manager.ReservationManager
import com.normerio.manager.ReservationManagerImpl
import com.normerio.repo.OpenTableRepo
import com.normerio.services.OpenTableService
import com.normerio.services.OpenTableServiceImpl
import app.permissions.PermissionsPromptViewModel
import com.normerio.ui.locations.LocationsViewModel
import com.normerio.ui.locations.LocationsViewModel2
import org.koin.android.ext.koin.androidApplication
import org.koin.dsl.bind
import org.koin.core.module.dsl.viewModel
import org.koin.core.module.Module
import app.favorites.FavoritesViewModel
import app.recentorders2.RecentOrdersViewModel
import app.productdetail.ProductDetailsViewModel
import org.koin.dsl.module
import app.signup2.FirstSignUpViewModel
import app.deleteaccount.DeleteAccountViewModel
import app.profile2.ViewProfileViewModel
import app.signup2.SignUpViewModel
import com.normerio.ui.compose.ui.nativeauth.forgotpassword.ForgotPasswordViewModel
import com.normerio.ui.compose.ui.nativeauth.login.LoginViewModel
import com.normerio.ui.compose.ui.nativeauth.mfa.MfaViewModel

/** The app's services and managers. */
fun getAppModule(): Module = module {
    // Registered under the interface type, so consumers must ask for Auth0Service; a request for
    // Auth0ServiceImpl would find no definition.
    single<Auth0Service> { Auth0ServiceImpl(androidApplication()) }
    single<CurrentLocationService> { CurrentLocationServiceImpl(get()) }
    single<FirebaseService> { FirebaseServiceImpl(get()) }
    single<NetworkMonitorService> { NetworkMonitorImpl(androidApplication()) }
    single<PlacesService> { PlacesServiceImpl() }
    single<UpdateManager> { UpdateManagerImpl(androidApplication(), get()) }
    single<BrazeService> { BrazeServiceImpl(androidApplication(), get(), get()) }
    single<BrazeManager> { BrazeManagerImpl(get(), get(), get()) }
    // Five dependencies, each found by the type of the matching RadarServiceImpl constructor
    // parameter; a missing one fails only when RadarService is first requested.
    single<RadarService> { RadarServiceImpl(androidApplication(), get(), get(), get(), get()) }
    // RealTracker and MockTracker are each registered under their own class, so both can exist at
    // once and a consumer chooses one by asking for that class.
    single { RealTracker(get()) }
    single { MockTracker(get()) }
    single { LoggerService(get(), get()) }
    single<AuthService> { AuthServiceImpl(get(), get(), androidApplication()) }
    single<TokenProvider> { TokenServiceImpl(get(), get()) }
    single<TokenManager> { TokenManagerImpl(get(), get(), get()) }
    single<OloAuthorizationService> { OloAuthorizationServiceImpl(get()) }
    single<LoyaltyService> { LoyaltyServiceImpl(get(), get(), get()) }
    single<DeliveryAddressService> { DeliveryAddressServiceImpl(get(), get()) }
    single<RestaurantService> { RestaurantServiceImpl(get(), get()) }
    single<ProductService> { ProductsServiceImpl(get()) }
    // Has no dependencies; as a single, every consumer shares one MenuHelper.
    single { MenuHelper() }
    single<MenuService> { MenuServiceImpl(get(), get(), get(), get()) }
    single<BasketManager> { BasketManagerImpl(get(), get(), get(), get(), get()) }
    single<PaymentService> { PaymentServiceImpl(get()) }
    single { ServiceDataHelper(get(), get(), get(), get(), get(), get(), androidApplication()) }
    single<NormerioUserAuthService> { NormerioUserAuthServiceImpl(get(), get(), get(), get(), get(), get(), get(), get()) }
    // bind also registers this same instance as AnalyticsManager, so a request for either type
    // receives one shared object.
    single { NativeAuthAnalyticsManager(get(), get(), get(), get(), get()) } bind AnalyticsManager::class
    single { ScreenNameResolver(get(), get()) }
    single { ScreenNameTracker(get()) }
    // Declared as a single rather than a viewModel, so every caller gets one app-wide instance
    // that is not tied to any ViewModelStoreOwner.
    single { MainViewModel(androidApplication()) }
    // shell: the favourites and recent-orders sheets' view models (shared with the activity)
    viewModel { FavoritesViewModel(androidApplication(), get(), get(), get()) }
    // Each screen or activity that is a ViewModelStoreOwner gets its own instance; sharing with
    // the activity works only when it is requested from the activity's scope.
    viewModel { RecentOrdersViewModel(androidApplication(), get(), get()) }
    // home: the menu tab (OrderFragment and its child tabs) and the home dashboard
    viewModel { app.menu.MenuViewModel(androidApplication(), get(), get(), get()) }
    // Fully qualified because app.devtools.HomeViewModel is also registered below; each class is
    // registered under its own type, so the two do not collide.
    viewModel { app.home.HomeViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // A factory, so each request builds a fresh RewardAnimator instead of sharing one.
    factory { app.rewards.ui.RewardAnimator(get()) }
    // the developer options' view model (DevOptionsFragment)
    viewModel { app.devtools.HomeViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get()) }
    // product: product details (and the customize-it screen, productdetail) and the bag
    viewModel { ProductDetailsViewModel(androidApplication(), get(), get(), get(), get(), get()) }
    // A second product-detail view model in another package with a near-identical name; both are
    // registered, so each screen must import the class it means.
    viewModel { productdetail.ProductDetailViewModel(androidApplication(), get(), get(), get(), get(), get()) }
    // checkout: checkout and its payment selection, promo code, card form
    viewModel { PaymentSelectionViewModel(androidApplication(), get(), get(), get()) }
    // Qualified because app.basket.state.CheckoutViewModel is also registered further down.
    viewModel { app.checkout.CheckoutViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { PromoCodeViewModel(androidApplication(), get()) }
    viewModel { OloCardViewModel(androidApplication(), get(), get()) }
    viewModel { PaymentViewModel(androidApplication(), get(), get()) }
    viewModel { ParkingCheckInViewModel(androidApplication(), get(), get(), get()) }
    viewModel { TimeSelectionViewModel(androidApplication(), get()) }
    // handoff: the pickup / curbside / delivery choice, the delivery address search, the delivery order's confirmation
    viewModel { app.delivery.DeliveryAddressViewModel(androidApplication(), get(), get(), get(), get(), get(), get()) }
    // Two DeliveryAddressViewModel classes are registered, from app.delivery and delivery;
    // PlacePredictionAdapter, in package delivery, uses the latter.
    viewModel { delivery.DeliveryAddressViewModel(androidApplication(), get(), get(), get(), get()) }
    // Qualified because app.favorites.FavoritesViewModel is already registered under the imported
    // name.
    viewModel { app.checkout2.FavoritesViewModel(androidApplication(), get(), get(), get()) }
    viewModel { app.basket.checkout.CreditCardViewModel(androidApplication(), get(), get(), get()) }
    viewModel { app.basket.checkout.GiftCardBalanceViewModel(androidApplication(), get()) }
    viewModel { app.basket.checkout.WalletRewardsViewModel(androidApplication(), get(), get(), get()) }
    viewModel { app.checkout2.OrderConfirmationViewModel(androidApplication(), get(), get(), get(), get(), get(), get()) }
    // Needs only the Application; PaymentOptionsStateMapper turns its lists and actions into
    // PaymentOptionState.
    viewModel { app.payment.options.PaymentOptionsViewModel(androidApplication()) }
    // account: sign-in, MFA, forgotten password, sign-up (the second step's view model is SignUpViewModel), profile, deletion
    viewModel { LoginViewModel(androidApplication(), get(), get()) }
    viewModel { MfaViewModel(androidApplication(), get(), get(), get()) }
    viewModel { ForgotPasswordViewModel(androidApplication(), get()) }
    viewModel { FirstSignUpViewModel(androidApplication()) }
    viewModel { SignUpViewModel(androidApplication(), get()) }
    viewModel { ViewProfileViewModel(androidApplication(), get()) }
    viewModel { DeleteAccountViewModel(androidApplication(), get(), get()) }
    viewModel { app.profile.ProfileViewModel(androidApplication(), get(), get(), get()) }
    viewModel { com.normerio.ui.compose.ui.contactinfo.ContactInfoViewModel(androidApplication(), get(), get(), get(), get(), get()) }
    // rewards: rewards and wallet, programme info, missing visits, wine club
    viewModel { RewardsViewModel(androidApplication(), get(), get(), get(), get()) }
    viewModel { BrareZaViewModel(androidApplication()) }
    viewModel { RalneLioViewModel(androidApplication(), get(), get()) }
    viewModel { app.loyalty.ui.WalletViewModel(androidApplication(), get(), get()) }
    viewModel { WineClubViewModel(androidApplication(), get()) }
    viewModel { GeneralWebViewModel(androidApplication()) }
    // A single, so every consumer shares the same ForceCrashLogic instance.
    single { com.normerio.infrastructure.crashReporting.ForceCrashLogic() }
    viewModel { app.devtools.DevSettingsViewModel(androidApplication(), get(), get(), get(), get()) }
    viewModel { app.devtools.PaymentAmountViewModel(androidApplication()) }
    // reservations: TMS table bookings, special events, wait-list state, restaurant search
    single { OpenTableRepo(get()) }
    // The repository, the service and the managers below are singles, so whatever state they keep
    // is shared by every reservation screen that requests them.
    single<OpenTableService> { OpenTableServiceImpl(get()) }
    single<ReservationManager> { ReservationManagerImpl(get()) }
    single<OpenTableManager> { OpenTableManagerImpl(get(), get()) }
    single<DorveToManager> { DorveToManagerImpl(get(), get(), get()) }
    // Two separate registrations with different dependency counts; each screen receives the class
    // it names.
    viewModel { LocationsViewModel2(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { LocationsViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get()) }
    viewModel { PermissionsPromptViewModel(androidApplication(), get()) }
    // The app.reservation5 view models share simple names with classes in app.reservation.ui2 and
    // app.pickers, so they are written fully qualified.
    viewModel { app.reservation5.ReservationViewModel2(androidApplication(), get(), get()) }
    viewModel { app.reservation5.WaitlistViewModel(androidApplication(), get(), get(), get(), get(), get()) }
    viewModel { app.reservation5.ReservationStatusViewModel(androidApplication(), get(), get()) }
    viewModel { app.reservation5.ReservationDetailsViewModel(androidApplication(), get()) }
    viewModel { app.reservation5.TimeSlotPickerViewModel(androidApplication()) }
    viewModel { app.reservation5.PartySizeViewModel(androidApplication()) }
    viewModel { app.reservation5.OccasionViewModel(androidApplication()) }
    // The second CheckoutViewModel, kept apart from app.checkout.CheckoutViewModel by its package.
    viewModel { app.basket.state.CheckoutViewModel(androidApplication(), get(), get(), get(), get(), get(), get(), get(), get()) }
    // OpenTableStateFactory reads this view model's fields, flows and methods into OpenTableState.
    viewModel { reservation.opentable.OpenTableReservationViewModel(androidApplication(), get(), get(), get(), get(), get()) }
    viewModel { app.reservation4.ReservationPickerViewModel(androidApplication(), get(), get()) }
    viewModel { app.reservation.ReservationConfirmViewModel(androidApplication(), get(), get(), get(), get()) }
    viewModel { app.reservation.ui2.GuestCountViewModel(androidApplication()) }
    viewModel { app.reservation.ui2.PreferredTimeViewModel(androidApplication()) }
    // Unlike app.reservation5.OccasionViewModel, this one takes a dependency; qualified names keep
    // the two apart.
    viewModel { app.reservation.ui2.OccasionViewModel(androidApplication(), get()) }
    viewModel { app.reservation.ui2.ReservationDetailsViewModel(androidApplication(), get()) }
    viewModel { app.reservation.ui2.ReservationSummaryViewModel(androidApplication(), get()) }
    viewModel { app.dorveto.DorveToViewModel(androidApplication(), get(), get()) }
    viewModel { app.pickers.PartySizeViewModel(androidApplication()) }
    // Distinct from the imported TimeSelectionViewModel in
    // com.normerio.ui.order.handoff.timeselection, which is registered above.
    viewModel { app.pickers.TimeSelectionViewModel(androidApplication()) }
    viewModel { app.pickers.DorveToViewModel(androidApplication(), get(), get(), get()) }
}
