/*
 * Hosts the coupon text field and links it to the activity-scoped PromoCodeViewModel. onCreateView
 * inflates the layout and binds the view model, and onViewCreated then observes navigation events
 * and couponEvents and attaches focus and text listeners to the input. A "coupon" event focuses
 * the field and opens the keyboard. Focus changes record the promo start and copy the focus state
 * into promoApplying, and every text edit calls resetState.
 */
package com.normerio.ui.payment.method

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import app.base.BaseNavFragment
import app.basket.checkout.PromoCodeViewModel
import com.normerio.R.layout
import app.ui.binding.FormBinding3 as FragmentCouponEntryBinding
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class CouponEntryFragment : BaseNavFragment() {
    private val viewModelDelegate: PromoCodeViewModel by activityViewModel()

    /**
     * Set only in onCreateView. onFocusEvent reads it, so events must not arrive before the view
     * exists, which the view-lifecycle observers ensure.
     */
    private lateinit var binding: FragmentCouponEntryBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            layout.fragment_coupon_entry,
            container,
            false
        )
        binding.setLifecycleOwner(this.viewLifecycleOwner)
        val viewModel: PromoCodeViewModel = viewModelDelegate
        binding.model = viewModel
        binding.executePendingBindings()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel: PromoCodeViewModel = viewModelDelegate
        viewModel.navigationEvents.observe(
            this.viewLifecycleOwner,
            NavEventObserver(this)
        )
        // Any string other than "coupon" is ignored.
        viewModel.couponEvents.observe(
            this.viewLifecycleOwner,
            Observer { it: String ->
                onFocusEvent(
                    this,
                    it
                )
            }
        )
        // Fires on both gaining and losing focus.
        binding.inputField.setOnFocusChangeListener { view: View, hasFocus: Boolean ->
            onCouponFocusChanged(
                viewModel,
                view,
                hasFocus
            )
        }
        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Every edit clears the view model state, including edits made by the program rather
            // than by typing.
            override fun afterTextChanged(s: Editable?) {
                viewModel.resetState()
            }
        })
    }

    companion object {
        private fun onFocusEvent(fragment: CouponEntryFragment, it: String) {
            if (it == "coupon") {
                val editText = fragment.binding.inputField
                fragment.focusAndShowKeyboard(editText)
            }
        }

        private fun onCouponFocusChanged(
            viewModel: PromoCodeViewModel,
            view: View?,
            hasFocus: Boolean
        ) {
            // Runs on every focus change, so losing focus records a promo start too.
            viewModel.trackPromoStart()
            // promoApplying is true while the field has focus and false once it loses focus.
            viewModel.promoApplying.setValue(hasFocus)
        }
    }
}
