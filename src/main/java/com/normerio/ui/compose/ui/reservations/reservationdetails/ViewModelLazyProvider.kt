/*
 * Acts as the lazy initializer for ReservationConfirmViewModel. It takes the store from
 * ownerProducer, picks creation extras, and resolves the instance through Koin with the fragment's
 * scope.
 */
package com.normerio.ui.compose.ui.reservations.reservationdetails

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.reservation.ReservationConfirmViewModel

// Resolves the view model through Koin, defaulting to the fragment's creation extras.
class ViewModelLazyProvider(
  private val fragment: Fragment,
  private val qualifier: Qualifier?,
  private val ownerProducer: () -> ViewModelStoreOwner,
  private val extrasProducer: (() -> CreationExtras)?,
  private val parameters: (() -> ParametersHolder)?,
) : () -> ReservationConfirmViewModel {
  /**
   * The opt-in is required since resolveViewModel is marked as Koin internal API.
   */
  @OptIn(KoinInternalApi::class)
  override fun invoke(): ReservationConfirmViewModel {
    // Called once when the lazy delegate first runs, which fixes which store holds the instance.
    val store = ownerProducer().viewModelStore
    // OpenTableDetailsFragment passes null here, so the fragment's default extras are used.
    val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
    // The qualifier and parameter producer are forwarded unchanged; both are null from the
    // fragment.
    return resolveViewModel(
      vmClass = ReservationConfirmViewModel::class,
      viewModelStore = store,
      extras = extras,
      qualifier = qualifier,
      scope = fragment.getKoinScope(),
      parameters = parameters
    )
  }
}
