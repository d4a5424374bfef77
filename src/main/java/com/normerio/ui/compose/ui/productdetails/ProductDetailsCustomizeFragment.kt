/*
 * Shows product customisation options in Compose, driven by a ProductDetailViewModel. onCreate
 * passes the navigation arguments (product id, basket preselection, entry point) to the view
 * model. onCreateView hosts ProductOptionsContent with a state object built from that same view
 * model, and onViewCreated sends the view model's navigation events to NavEventObserver.
 */
package com.normerio.ui.compose.ui.productdetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.navigation.fragment.navArgs
import app.base.BaseNavFragment
import app.navigation.NavEventObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.productoptions.ProductOptionsContent
import productdetail.ProductDetailViewModel
import productdetail.ProductDetailsCustomizeFragmentArgs
import productdetail.ProductDetailsCustomizeStateFactory

class ProductDetailsCustomizeFragment : BaseNavFragment() {

    private val args by navArgs<ProductDetailsCustomizeFragmentArgs>()

    /**
     * The state is built lazily, at the first read of dispatcherProvider inside setContent. Built
     * during construction, it would read viewModel before the viewModel delegate declared below
     * exists.
     */
    private val presenterLazy = lazy { createPresenter(this) }

    private fun createPresenter(self: ProductDetailsCustomizeFragment) =
        ProductDetailsCustomizeStateFactory().toState(self.viewModel)

    private val dispatcherProvider by presenterLazy

    private val viewModel: ProductDetailViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These calls happen in onCreate, before onCreateView, so the view model has its inputs
        // before the content first reads state.
        viewModel.run {
            loadProduct(args.productId)
            setPreselection(args.basketProductData)
            setEntryPoint(args.entryPoint)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).also {
            it.setContent {
                ProductOptionsContent(dispatcherProvider)
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the observer to the view's lifecycle. It is
        // dropped when the view is destroyed and added again when the view is recreated.
        viewModel.navigationEvents.observe(viewLifecycleOwner, NavEventObserver(this))
    }
}
