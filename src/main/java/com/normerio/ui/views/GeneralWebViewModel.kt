package com.normerio.ui.views

import android.app.Application
import app.base.BaseViewModel

/**
 * The web view screen's model: the app's loading indicator while a page loads.
 */
class GeneralWebViewModel(application: Application) : BaseViewModel(application)
