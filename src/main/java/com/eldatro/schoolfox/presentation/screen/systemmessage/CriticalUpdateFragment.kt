/*
 * Shows a critical-update screen whose download button sends the user to this app's store listing.
 * A click goes to the view model, which emits an event on its openPlayMarket stream. The fragment
 * observes that stream and opens the store app, or the web listing if no store app is present. The
 * click listener and the observer are set up in init, after the base class's init.
 */
package com.eldatro.schoolfox.presentation.screen.systemmessage

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.databinding.FragmentCriticalUpdateBinding
import com.eldatro.schoolfox.presentation.base.fragment.BaseViewBindingFragment
import com.eldatro.schoolfox.utils.CommonUtils
import org.koin.android.viewmodel.ext.android.getViewModel

class CriticalUpdateFragment :
    BaseViewBindingFragment<CriticalUpdateViewModel, FragmentCriticalUpdateBinding>(R.layout.fragment_critical_update) {

    override val viewBinding: FragmentCriticalUpdateBinding by viewBinding(CreateMethod.BIND)
    override val viewModel: CriticalUpdateViewModel by lazy {
        getViewModel<CriticalUpdateViewModel>()
    }

    override fun init() {
        super.init()

        viewBinding.btnDownloadApp.setOnSingleClickListener {
            viewModel.onDownloadButtonClicked()
        }

        initViewModel()
    }

    private fun initViewModel() {
        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and a recreated view does not stack a second observer.
        viewModel.openPlayMarket.observe(viewLifecycleOwner, Observer {
            openPlayMarket()
        })
    }

    private fun openPlayMarket() {
        val packageName = CommonUtils.getPackageName(requireContext())
        try {
            // The store-app scheme is tried first; if no activity can handle it,
            // ActivityNotFoundException leads to the https listing below.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (exception: ActivityNotFoundException) {
            try {
                // Any failure here is swallowed, so the button then has no visible effect.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
            } catch (e: Exception) {
                //ignore
            }
        }
    }


    companion object {

        const val TAG = "CriticalUpdateFragment"

        fun newInstance() = CriticalUpdateFragment()
    }
}
