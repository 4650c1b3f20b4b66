/*
 * Shows the screen for activated app integrations and opens class or pupil settings from its
 * toolbar. init binds the toolbar into the base class's binding, then subscribes to the view
 * model's LiveData for title, text and badge visibility. A settings tap goes to the view model,
 * and its openClassSettingsAction reply decides which activity is launched. Both steps read
 * binding, so it must be set before they run.
 */
package com.eldatro.schoolfox.presentation.screen.apps

import android.view.View
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.gone
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.databinding.FragmentAppsActivateLayoutBinding
import com.eldatro.schoolfox.presentation.screen.main.BaseMainFragment
import com.eldatro.schoolfox.presentation.screen.pupilprofile.PupilProfileActivity
import com.eldatro.schoolfox.ui.activities.ClassSettingsActivity_
import org.koin.android.viewmodel.ext.android.getViewModel

/**
 * Отдельный экран для работы с активированными приложениями
 */
class ActivatedAppsFragment : BaseMainFragment<ActivatedAppsViewModel, FragmentAppsActivateLayoutBinding>(
		R.layout.fragment_apps_activate_layout) {

	override val viewBinding: FragmentAppsActivateLayoutBinding by viewBinding(CreateMethod.BIND)

	override val viewModel: ActivatedAppsViewModel by lazy { getViewModel() }

	companion object {

		const val TAG = "ActivatedAppsFragment"

		fun newInstance() = ActivatedAppsFragment()
	}

	override fun init() {
		super.init()
		val layoutToolbar = viewBinding.layoutToolbar
		// Points the base class's binding at the included toolbar, because initToolbar and the
		// class-settings observer both read views from it.
		binding = layoutToolbar
		initViewModel()
		initToolbar()
	}

	private fun initToolbar() = with(binding) {
		ivOption.gone()

		ivSettings.setOnSingleClickListener {
			viewModel.openClassSettings()
		}
	}

	private fun initViewModel() = with(viewModel) {

		// Observers follow viewLifecycleOwner, so they stop when the view is destroyed; null
		// values leave the views as they are.
		appsIntegrationsText.observe(viewLifecycleOwner, Observer { textRes ->
			textRes?.let { viewBinding.tvAppsText.text = getString(it) }
		})
		appsIntegrationsEnabled.observe(viewLifecycleOwner, Observer { enabled ->
			enabled?.let { viewBinding.tvAppsActivated.visibility = if (it) View.VISIBLE else View.GONE }
		})
		appsIntegrationTitle.observe(viewLifecycleOwner, Observer { titleRes ->
			titleRes?.let { viewBinding.tvAppsTitle.text = getString(it) }
		})
		openClassSettingsAction.observe(viewLifecycleOwner, Observer { classIdWithOwnerRole ->
			classIdWithOwnerRole?.let { (classId, isOwnerRole) ->
				val isPupil = isOwnerRole
				if (isPupil) {
					// Started through the activity, so the result goes to the activity under
					// PupilProfileActivity.REQUEST_CODE; the toolbar title is passed as the name.
					requireActivity().startActivityForResult(PupilProfileActivity.newIntent(requireContext(), classId, binding.tvTitle.text?.toString()), PupilProfileActivity.REQUEST_CODE)
				} else {
					// Started from the fragment, so the result comes back to this fragment with
					// request code 31324.
					ClassSettingsActivity_.intent(this@ActivatedAppsFragment)
							.classId(classId)
							.className_(binding.tvTitle.text?.toString())
							.startForResult(31324)
				}
			}
		})
	}

}
