/*
 * A base for main-screen fragments whose toolbar is driven by the host activity's MainViewModel.
 * onViewCreated wires the toolbar clicks to that shared view model. It then observes both the
 * shared view model and the fragment's own view model to update the header, the colour bar, the
 * connectivity banner and the subtitle. Subclasses must assign the toolbar binding before
 * onViewCreated runs.
 */
package com.eldatro.schoolfox.presentation.screen.main

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelStoreOwner
import androidx.viewbinding.ViewBinding
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.gone
import com.eldatro.schoolfox.common.extension.visible
import com.eldatro.schoolfox.common.extension.visibleOrGone
import com.eldatro.schoolfox.data.helpers.StringsHelper
import com.eldatro.schoolfox.databinding.LayoutMainFragmentToolbarBinding
import com.eldatro.schoolfox.presentation.base.fragment.BaseViewBindingFragment
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseSchoolClassViewModel
import com.eldatro.schoolfox.presentation.model.main.HeaderData
import com.eldatro.schoolfox.presentation.screen.childclassinfo.ChildClassInfoActivity
import com.eldatro.schoolfox.presentation.screen.pupilsabsences.PupilsAndAbsencesActivity
import org.koin.android.viewmodel.ext.android.sharedViewModel

abstract class BaseMainFragment<VM : BaseSchoolClassViewModel, VB : ViewBinding> : BaseViewBindingFragment<VM, VB> {

    /**
     * Set by subclasses; if it is still unassigned when initToolbar runs, the lateinit access
     * throws.
     */
    lateinit var binding: LayoutMainFragmentToolbarBinding

    /**
     * Resolved from the activity's view model store, so all fragments of one activity share a
     * single MainViewModel.
     */
    protected val parentViewModel: MainViewModel by sharedViewModel(
        from = { this.activity as ViewModelStoreOwner }
    )

    constructor() : super()
    constructor(layoutRes: Int) : super(layoutRes)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached before the observers, so the toolbar reacts to taps as soon as
        // the header data arrives.
        initToolbar()
        initViewModel()
    }

    private fun initToolbar() {
        binding.ivAction.setOnClickListener {
            parentViewModel.openDrawer()
        }
        binding.vOpenClass.setOnClickListener {
            parentViewModel.openClassScreen()
        }
    }

    private fun initViewModel() {
        viewModel.hasInternetConnection.observe(viewLifecycleOwner) {
            // The banner is visible only while there is no connection.
            binding.llNoInternetConnection.visibility = if (it) View.GONE else View.VISIBLE
        }

        parentViewModel.header.observe(viewLifecycleOwner) { data: HeaderData ->
            binding.vOpenClass.isEnabled = !data.isTeamClass
            val label: String =
                StringsHelper.getString(context, R.string.students_label, data.organisationEmployeesType, null, data.pupilsCount)
            binding.tvTitle.text = data.className
            // Team classes get an empty subtitle and parents see the pupil's name. Everyone else
            // gets the pupils_count text, filled from pupilsCount and the label built above.
            binding.tvClassName.text = if (data.isTeamClass) "" else {
                if (data.isParent) data.pupilName else {
                    getString(R.string.pupils_count, data.pupilsCount, label)
                }
            }
        }
        parentViewModel.schoolClassColor.observe(viewLifecycleOwner) {
            // Color.parseColor throws on a string it cannot parse, and the bar is then hidden
            // rather than shown.
            try {
                binding.viewColorBar.setBackgroundColor(
                    Color.parseColor(it)
                )
                binding.viewColorBar.visible()
            } catch (e: Exception) {
                binding.viewColorBar.gone()
            }
        }
        parentViewModel.openClassScreen.observe(viewLifecycleOwner) {
            // True opens the child class info screen; false opens pupils and absences.
            if (it) {
                startActivity(
                    ChildClassInfoActivity.newIntent(requireContext())
                )
            } else {
                startActivity(
                    PupilsAndAbsencesActivity.newIntent(requireContext())
                )
            }
        }
        viewModel.isTeamClass.observe(viewLifecycleOwner) {
            // The whole subtitle row is removed for team classes.
            binding.llSubtitle.visibleOrGone(!it)
        }
    }
}
