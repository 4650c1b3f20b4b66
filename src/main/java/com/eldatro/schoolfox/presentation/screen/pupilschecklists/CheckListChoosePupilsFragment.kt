/*
 * Lets the user tick pupils in a list and returns the chosen ids to the hosting activity. Row
 * taps, "select all", save and close are all forwarded to PupilsCheckListsViewModel. Its LiveData
 * then drives the list contents, the toolbar title and when the screen closes. On save, the ids go
 * back as a RESULT_OK intent under the same extra key the activity used for its input.
 */
package com.eldatro.schoolfox.presentation.screen.pupilschecklists

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.data.helpers.StringsHelper
import com.eldatro.schoolfox.databinding.FragmentChoosePupilsBinding
import com.eldatro.schoolfox.presentation.adapter.pupils.ChoosePupilsAdapter
import com.eldatro.schoolfox.presentation.base.fragment.BaseViewBindingFragment

import org.koin.android.viewmodel.ext.android.viewModel

class CheckListChoosePupilsFragment :
    BaseViewBindingFragment<PupilsCheckListsViewModel, FragmentChoosePupilsBinding>(R.layout.fragment_choose_pupils) {

    override val viewModel: PupilsCheckListsViewModel by viewModel()

    private lateinit var adapter: ChoosePupilsAdapter
    /**
     * CreateMethod.BIND binds to the view already inflated from the layout id passed to the base
     * class, rather than inflating a new one.
     */
    override val viewBinding: FragmentChoosePupilsBinding by viewBinding(CreateMethod.BIND)

    /**
     * initAdapter must run before initViewModel, because the pupils observer calls
     * adapter.submitList and the lateinit adapter would throw if it were still unset.
     */
    override fun init() {
        super.init()
        initViews()
        initToolbar()
        initAdapter()
        initViewModel()
    }

    private fun initViews() {
        viewBinding.tvSelectAll.setOnSingleClickListener {
            viewModel.onAllPupilsClicked()
        }
    }

    private fun initAdapter() {
        adapter = ChoosePupilsAdapter {
            viewModel.onPupilSelected(it)
        }
        viewBinding.rvParticipants.adapter = adapter
        viewBinding.rvParticipants.layoutManager = LinearLayoutManager(requireContext())
        viewBinding.rvParticipants.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
    }

    private fun initToolbar() {
        viewBinding.toolbar.inflateMenu(R.menu.menu_checklist_edit)
        viewBinding.toolbar.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.action_save -> {
                    viewModel.onSavePupilsClicked()
                    true
                }
                else -> false
            }
        }
        viewBinding.toolbar.setNavigationIcon(R.drawable.ic_action_navigation_close)
        // Closing is routed through the view model; the actual finish happens in the pop observer
        // below.
        viewBinding.toolbar.setNavigationOnClickListener { viewModel.onBackPressed() }
    }

    private fun initViewModel() {
        // newInstance always puts this key, but if it is missing the view model receives null.
        viewModel.loadPupils(arguments?.getStringArrayList(CheckListChoosePupilsActivity.EXTRA_SELECTED_PUPILS))
        viewModel.pupils.observe(viewLifecycleOwner) {
            // Every observer here ignores null values, so a null emission leaves the UI unchanged.
            it?.let {
                adapter.submitList(it)
            }
        }
        viewModel.organizationEmployeesType.observe(viewLifecycleOwner) {
            it?.let {
                viewBinding.toolbar.title = StringsHelper.getString(
                    requireContext(), R.string.checklist_choose_students_title,
                    it, null
                )
            }
        }
        // Finishes without calling setResult, so the caller gets Android's default RESULT_CANCELED
        // and no pupil list.
        viewModel.pop.observe(viewLifecycleOwner) {
            it?.let { requireActivity().finish() }
        }
        viewModel.savePupils.observe(viewLifecycleOwner) {
            it?.let {
                val intent = Intent().apply {
                    // Copies into an ArrayList because putStringArrayListExtra accepts only that
                    // type, while the emitted value may be any list.
                    putStringArrayListExtra(CheckListChoosePupilsActivity.EXTRA_SELECTED_PUPILS, ArrayList(it))
                }

                // The result must be set before finish() for it to reach the launching screen.
                requireActivity().setResult(Activity.RESULT_OK, intent)
                requireActivity().finish()
            }
        }
    }

    companion object {
        const val TAG = "CheckListChoosePupilsFragment"

        fun newInstance(selectedPupilIds: ArrayList<String>): Fragment {
            return CheckListChoosePupilsFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList(CheckListChoosePupilsActivity.EXTRA_SELECTED_PUPILS, selectedPupilIds)
                }
            }
        }
    }
}
