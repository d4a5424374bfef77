/*
 * Shows a data-bound layout whose view model is the activity-scoped PaymentAmountViewModel, so the
 * values it displays are shared with any other screen in the activity that uses that view model.
 */
package com.normerio.ui.devoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.base.BaseNavFragment
import com.normerio.R
import app.ui.binding.PaymentBindingBase
import app.devtools.PaymentAmountViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class StylesFragment : BaseNavFragment() {
    private val stylesViewModel by activityViewModel<PaymentAmountViewModel>()
    lateinit var binding: PaymentBindingBase

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is assigned only here, so it can be used from onCreateView onward.
        binding = DataBindingUtil.inflate(inflater, R.layout.bindings, container, false)
        binding.bindViewModel(stylesViewModel)
        binding.lifecycleOwner = this
        return binding.root
    }
}
