/*
 * Builds the profile view model through Koin when invoked, and serves as the initializer of a
 * Kotlin lazy. Each call asks the provider for a ViewModelStoreOwner, picks creation extras, and
 * reads the fragment's Koin scope. It passes all of these to resolveViewModel, so the view model
 * is placed in whichever store the provider returns.
 */
package com.normerio.ui.account

import app.profile2.ViewProfileViewModel as ProfileViewModel
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class ViewModelInitializer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras)?,
    private val parametersProvider: ParametersDefinition?
) : () -> ViewModel
{
    @OptIn(KoinInternalApi::class)
    override fun invoke(): ViewModel
    {
        val owner = storeOwnerProvider()
        val store = owner.viewModelStore
        // Extras come from the explicit provider first. Failing that, they come from the owner
        // when it is a ComponentActivity, and only then from the fragment itself.
        val extras = extrasProvider?.invoke() ?: ((owner as? ComponentActivity)?.defaultViewModelCreationExtras ?: fragment.defaultViewModelCreationExtras)
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            ProfileViewModel::class,
            store,
            null,
            extras,
            qualifier,
            scope,
            parametersProvider,
        )
    }
}
