/*
 * Shows the logo and sends the user onward by observing navigation actions from StartViewModel.
 * Each of the five observers starts one destination: the push registration service, inventory,
 * main, tutorial or login. The choice of destination is made in the view model, and this fragment
 * only reacts to it. The observers are tied to viewLifecycleOwner, so they stop receiving once the
 * fragment's view is destroyed.
 */
package com.eldatro.schoolfox.presentation.screen.start

import android.content.Intent
import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.remote.RegistrationPushesService_
import com.eldatro.schoolfox.databinding.FragmentCheckSessionBinding
import com.eldatro.schoolfox.presentation.base.fragment.BaseViewBindingFragment
import com.eldatro.schoolfox.presentation.screen.main.MainActivity
import com.eldatro.schoolfox.ui.activities.InventoryActivity_
import com.eldatro.schoolfox.ui.activities.LoginActivity_
import com.eldatro.schoolfox.ui.activities.TutorialActivity_
import org.koin.android.viewmodel.ext.android.getViewModel

class StartFragment :
    BaseViewBindingFragment<StartViewModel, FragmentCheckSessionBinding>(R.layout.fragment_check_session) {

    /**
     * CreateMethod.BIND binds the view already inflated from the layout passed to the constructor
     * instead of inflating a new one.
     */
    override val viewBinding by viewBinding(FragmentCheckSessionBinding::class.java, CreateMethod.BIND)
    /**
     * The view model is resolved through Koin on first access, not when the fragment is
     * constructed.
     */
    override val viewModel by lazy { getViewModel<StartViewModel>() }

    override fun init() {
        super.init()
        initViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.ivLogo.visibility = View.VISIBLE
    }

    private fun initViewModel() {
        with(viewModel) {
            startRegistrationPushesServiceAction.observe(viewLifecycleOwner) {
                // Null emissions are ignored, so only a non-null value triggers the start.
                it?.let {
                    RegistrationPushesService_.intent(requireActivity()).start()
                }
            }
            startInventoryActivityAction.observe(viewLifecycleOwner) {
                it?.let {
                    InventoryActivity_.intent(requireActivity()).start()
                }
            }
            startMainActivityAction.observe(viewLifecycleOwner) {
                it?.let {
                    startActivity(MainActivity.newIntent(requireActivity()))
                }
            }
            startTutorialActivityAction.observe(viewLifecycleOwner) {
                it?.let {
                    TutorialActivity_.intent(requireActivity()).start()
                }
            }
            startLoginActivityAction.observe(viewLifecycleOwner) {
                it?.let {
                    // NEW_TASK together with CLEAR_TASK removes the existing activities, so
                    // pressing back from login does not return to this screen.
                    LoginActivity_.intent(requireActivity())
                        .flags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .start()
                }
            }
        }
    }

    companion object {
        val TAG: String = StartFragment::class.java.simpleName
        /**
         * Every access builds a new fragment, so this is not a shared singleton.
         */
        val instance get() = StartFragment()
    }
}
