/*
 * Acts as the initializer for a lazy delegate that yields a ProfileViewModel from Koin. Each call
 * gets an owner from ownerProducer and takes its store. It then chooses creation extras and passes
 * the store, extras, qualifier, parameters and the fragment's Koin scope to resolveViewModel.
 */
package com.normerio.ui.compose.ui.profile

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import app.profile.ProfileViewModel

// Resolves the view model through Koin; without explicit extras the owner's
// defaults are used when it is an activity, else the fragment's.
class ViewModelLazyProvider(
  private val fragment: Fragment,
  private val qualifier: Qualifier?,
  private val ownerProducer: () -> ViewModelStoreOwner,
  private val extrasProducer: (() -> CreationExtras)?,
  private val parameters: (() -> ParametersHolder)?,
) : () -> ProfileViewModel {
  /**
   * The opt-in is required because resolveViewModel is marked as Koin internal API.
   */
  @OptIn(KoinInternalApi::class)
  override fun invoke(): ProfileViewModel {
    // The owner is produced once per call, so the store and the ComponentActivity check below use
    // the same object.
    val owner = ownerProducer()
    val store = owner.viewModelStore

    val extras = extrasProducer?.invoke()
        ?: if (owner is ComponentActivity) owner.defaultViewModelCreationExtras
        else fragment.defaultViewModelCreationExtras

    // The Koin scope always comes from the fragment, even when the store belongs to the activity.
    return resolveViewModel(
      vmClass = ProfileViewModel::class,
      viewModelStore = store,
      extras = extras,
      qualifier = qualifier,
      scope = fragment.getKoinScope(),
      parameters = parameters
    )
  }
}
