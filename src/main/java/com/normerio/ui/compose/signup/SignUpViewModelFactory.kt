/*
 * Creates the sign-up view model through Koin and stores it in the view model store of whatever
 * owner hostActivity returns, so callers that use the same owner and qualifier get the same
 * instance. It acts as a lazy initializer: invoke picks the creation extras and the Koin scope,
 * then resolves.
 */
package com.normerio.ui.compose.signup

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import presentation.SignUpViewModel

// Resolves the sign up view model through Koin, stored in the host's view model store
class SignUpViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val hostActivity: () -> ViewModelStoreOwner,
    private val extras: (() -> CreationExtras?)?,
    private val parameters: ParametersDefinition?
) : () -> SignUpViewModel {

    @OptIn(KoinInternalApi::class)
    override fun invoke(): SignUpViewModel {
        val activity = hostActivity.invoke()
        val owner: ViewModelStoreOwner = activity

        // Extras fall back in order: the supplied ones, then the activity's defaults when it is a
        // ComponentActivity, then the fragment's own. FirstSignUpFragment passes null, so it gets
        // the activity's defaults.
        val creationExtras = extras?.invoke()
            ?: (activity as? ComponentActivity)?.defaultViewModelCreationExtras
            ?: fragment.defaultViewModelCreationExtras

        // The Koin scope comes from the fragment even though the store belongs to the activity, so
        // dependencies resolve against the fragment's scope.
        val scope = fragment.getKoinScope()
        return resolveViewModel(
            SignUpViewModel::class,
            owner.viewModelStore,
            null,
            creationExtras,
            qualifier,
            scope,
            parameters
        )
    }
}
