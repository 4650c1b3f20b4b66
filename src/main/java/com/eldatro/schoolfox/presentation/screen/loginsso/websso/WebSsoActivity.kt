/*
 * Hosts the SSO web page. The intent extra under ARG_URL is the full address loaded into a WebView
 * with JavaScript enabled. WebViewClient callbacks pass page start and finish and each requested
 * URL to WebSsoViewModel, which toggles progress and decides when to pop. Progress already holds
 * true from the view model's init, so the observer added in onCreate shows the overlay on first
 * attach.
 */
package com.eldatro.schoolfox.presentation.screen.loginsso.websso

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.transition.Fade
import androidx.transition.TransitionManager
import butterknife.BindView
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import org.koin.android.viewmodel.ext.android.getViewModel as getKoinViewModel

class WebSsoActivity : BaseNewActivity<WebSsoViewModel>() {

    companion object {
        private const val ARG_URL = "url"
        const val REQUEST_CODE = 333

        /**
         * The string is stored unchanged under ARG_URL and later loaded as the page address, so
         * callers must pass a complete URL, not just parameters.
         */
        fun getIntent(context: Context, urlParams: String) =
            Intent(context, WebSsoActivity::class.java).apply {
                putExtra(
                    ARG_URL,
                    urlParams
                )
            }
    }

    @BindView(R.id.cl_root)
    lateinit var clRoot: ConstraintLayout
    @BindView(R.id.fl_progress)
    lateinit var flProgress: FrameLayout
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.web_view)
    lateinit var webview: WebView

    private val viewModelLazy by lazy { getKoinViewModel<WebSsoViewModel>() }

    override fun getLayoutId(): Int =
        R.layout.activity_webview
    override val viewModel: WebSsoViewModel
        get() = viewModelLazy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initToolbar()
        initWebView()
        initViewModel()
    }

    private fun initViewModel() {
        viewModel.showProgress.observe(this, Observer { isShowProgress: Boolean? ->
            if (flProgress.visibility == View.VISIBLE == isShowProgress) {
                return@Observer
            }
            // The fade targets only the progress overlay, so other children of clRoot change
            // without animation.
            TransitionManager.beginDelayedTransition(
                clRoot,
                Fade().addTarget(flProgress)
            )

            flProgress.visibility = if (isShowProgress!!) View.VISIBLE else View.GONE
        })
    }

    private fun initWebView() {
        webview.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                viewModel.onPageStarted()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                viewModel.onPageFinished()
            }

            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Every requested URL is reported, which lets the view model catch the redirect to
                // the success page.
                request?.url?.let {
                    viewModel.onUrlLoading(it.toString())
                }

                // Returning the default result lets the WebView keep loading the request itself.
                return super.shouldOverrideUrlLoading(view, request)
            }
        }

        webview.settings.javaScriptEnabled = true
        val url = intent.getStringExtra(ARG_URL)

        // A missing or blank extra leaves nothing to load, so the screen goes back at once.
        if (url.isNullOrBlank()) {
            viewModel.onBackPressed()
        } else {
            webview.loadUrl(url)
        }
    }

    private fun initToolbar() {
        toolbar.setNavigationOnClickListener { viewModel.onBackPressed() }
    }
}
