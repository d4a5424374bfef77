/*
 * Shows a web page inside a fragment and sends certain link taps elsewhere. The start address
 * comes from the navigation arguments through webUrl, which wraps PDFs in an online document
 * viewer and adds a secure scheme when one is missing. An activity-scoped view model shows a
 * loading indicator when the view is created and hides it once a page finishes, while the WebView
 * stays invisible during each load. In the client, mailto links start an email intent, PDF links
 * show in an embedded viewer frame, and order links open the order menu; every other link loads in
 * this same WebView.
 */
package com.normerio.ui.views

import com.normerio.R
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.MailTo
import android.net.ParseException
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.normerio.domain.util.extractParamFromUri
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.net.URLEncoder
import app.ui.binding.WebViewBinding
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.base.BaseNavFragment
import app.ui.general.GeneralWebViewFragmentArgs as GeneralWebViewArgs

class GeneralWebViewFragment : BaseNavFragment() {
    private lateinit var binding: WebViewBinding
    private val nativeAuthAnalytics: GeneralWebViewArgs by navArgs()
    private val navigationEvents: GeneralWebViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This is assigned before onViewCreated runs; reading the lateinit binding any earlier
        // throws.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_general_web_view, container, false)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val generalViewModel = navigationEvents
        // The indicator is shown before the first load starts, and onPageFinished hides it.
        generalViewModel.showLoading()
        binding.webView.settings.javaScriptEnabled = true // Enable JavaScript
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient =
            object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    view?.visibility = View.INVISIBLE // hide until loaded
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Hiding is skipped once the fragment is detached, but the WebView is made
                    // visible either way.
                    if (isDetached.not()) {
                        generalViewModel.hideLoading()
                    }
                    view?.visibility = View.VISIBLE
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String?
                ): Boolean {
                    val crashlytics = FirebaseCrashlytics.getInstance()
                    // url.toString() turns a null url into the text "null", so a null url falls
                    // through to the last branch, which loads nothing.
                    return if (url.toString().startsWith("mailto:")) {
                        try {
                            // Only the recipient is used, so a mailto with no recipient starts
                            // nothing but still counts as handled.
                            MailTo.parse(url.toString()).to?.let {
                                activity?.startActivity(createEmailIntentFor(it))
                            }
                        } catch (exception: ParseException) {
                            // A malformed mailto is logged with its raw url instead of crashing,
                            // and the tap is still consumed.
                            crashlytics.setCustomKey("invalid url mail", url ?: "")
                            crashlytics.recordException(exception)
                        }
                        true
                    } else if (url.toString().endsWith(".pdf")) {
                        // The link is URL-encoded so its own query does not merge into the
                        // viewer's query; for example, a ? inside it becomes %3F.
                        val pdfUrl =
                            "https://drive.google.com/viewerng/viewer?embedded=true&url=${URLEncoder.encode(url.toString(), "UTF-8")}"
                        // The iframe markup replaces the current page in this WebView.
                        binding.webView.loadData(
                            "<iframe src='$pdfUrl' width='100%' height='100%' style='border: none;'></iframe>",
                            "text/html",
                            "utf-8"
                        )
                        true
                    } else if (url.toString().contains("outback://order")) {
                        navigateFromUrl(url.toString())
                        return true
                    } else {
                        if (url != null) {
                            view.loadUrl(url)
                        }
                        // Returning true tells the WebView that this code handled the load, so
                        // ordinary links stay inside it.
                        return true
                    }
                }
            }
        // The first load starts after the client is set, so the client's callbacks apply to it.
        binding.webView.loadUrl(webUrl)
    }

    private fun navigateFromUrl(url: String) {
        val bundle = Bundle()
        // A missing productId or vendorId becomes 0, while a value that is present but not a
        // number makes toLong throw.
        val productId = extractParamFromUri(url, "productId")
        bundle.putLong("productId", productId?.toLong() ?: 0L)
        val vendorID = extractParamFromUri(url, "vendorId")
        bundle.putLong("vendorId", vendorID?.toLong() ?: 0L)
        findNavController().navigate(R.id.orderMenuFragment, bundle)
    }

    private val webUrl: String
        get() {
            return when {
                nativeAuthAnalytics.webURL.contains(".pdf") -> {
                    "https://drive.google.com/viewerng/viewer?embedded=true&url=${URLEncoder.encode(nativeAuthAnalytics.webURL, "UTF-8")}"
                }

                nativeAuthAnalytics.webURL.contains("https://") || nativeAuthAnalytics.webURL.startsWith("http://") -> nativeAuthAnalytics.webURL
                else -> "https://${nativeAuthAnalytics.webURL}" //If the url doesnt have the https prefix, then add the string prefix
            }
        }

    private fun createEmailIntentFor(address: String): Intent {
        // The message/rfc822 type narrows matching apps to email clients, and EXTRA_EMAIL takes
        // the address as a one-element String array.
        return Intent(Intent.ACTION_SEND).apply {
            putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
            type = "message/rfc822"
        }
    }

    private companion object
}
