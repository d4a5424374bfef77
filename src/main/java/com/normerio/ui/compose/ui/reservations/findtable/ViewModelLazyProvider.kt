/*
 * Serves as the lazy initializer for OpenTableReservationViewModel. It reads the store from
 * ownerProducer, picks creation extras, and resolves the instance through Koin within the
 * fragment's scope.
 */
package com.normerio.ui.compose.ui.reservations.findtable

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import reservation.opentable.OpenTableReservationViewModel
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

// Resolves the view model through Koin, defaulting to the fragment's creation extras.
class ViewModelLazyProvider(
  private val fragment: Fragment,
  private val qualifier: Qualifier?,
  private val ownerProducer: () -> ViewModelStoreOwner,
  private val extrasProducer: (() -> CreationExtras)?,
  private val parameters: (() -> ParametersHolder)?,
) : () -> OpenTableReservationViewModel {
  /**
   * The opt-in is needed because resolveViewModel carries the Koin internal API marker.
   */
  @OptIn(KoinInternalApi::class)
  override fun invoke(): OpenTableReservationViewModel {
    // ownerProducer is called on each invoke. Behind a lazy delegate that happens once, so the
    // store is fixed at first access.
    val store = ownerProducer().viewModelStore
    // A null extrasProducer, as FindATableFragment passes, falls back to the fragment's defaults
    // whatever the owner is.
    val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
    // parameters is passed on as a producer and is not invoked here.
    return resolveViewModel(
      vmClass = OpenTableReservationViewModel::class,
      viewModelStore = store,
      extras = extras,
      qualifier = qualifier,
      scope = fragment.getKoinScope(),
      parameters = parameters
    )
  }
}
