/*
 * Subclasses BaseViewModel, passing the application through and adding nothing else.
 */
package app.ui.general

import android.app.Application
import app.base.BaseViewModel

class AppViewModelFactory(application: Application) : BaseViewModel(application)
