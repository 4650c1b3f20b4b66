/*
 * Shows a class's pupil checklists in a list and wires a swipe-to-refresh, a create button and a
 * toolbar settings icon to the view model. The view model's action streams are turned into screen
 * launches. init runs setup in a fixed order (views, adapter, observers, toolbar), so the adapter
 * exists before any list is pushed into it. A sticky reload event from the app event bus triggers
 * a refresh and is then removed, so it is handled once.
 */
package com.eldatro.schoolfox.presentation.screen.pupilschecklists

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.app.SchoolFoxApplication
import com.eldatro.schoolfox.common.extension.gone
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.data.events.ReloadPupilsListsEvent
import com.eldatro.schoolfox.data.helpers.StringsHelper
import com.eldatro.schoolfox.databinding.FragmentPupilsChecklistBinding
import com.eldatro.schoolfox.presentation.screen.main.BaseMainFragment
import com.eldatro.schoolfox.ui.activities.ClassSettingsActivity_
import com.eldatro.schoolfox.ui.activities.PupilsChecklistDetailsActivity_
import com.eldatro.schoolfox.ui.activities.PupilsChecklistSettingsActivity_
import com.eldatro.schoolfox.ui.adapters.PupilsChecklistsAdapter

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.viewmodel.ext.android.viewModel

class PupilsCheckListsFragment :
    BaseMainFragment<PupilsCheckListsViewModel, FragmentPupilsChecklistBinding>(R.layout.fragment_pupils_checklist) {

    companion object {
        const val TAG = "PupilsCheckListsFragment"

        fun newInstance(): PupilsCheckListsFragment {
            return PupilsCheckListsFragment()
        }
    }

    override val viewModel: PupilsCheckListsViewModel by viewModel()

    override val viewBinding: FragmentPupilsChecklistBinding by viewBinding(CreateMethod.BIND)

    /**
     * Assigned in initAdapter, which init calls before initViewModel; an observer touching it
     * earlier would throw.
     */
    private lateinit var adapter: PupilsChecklistsAdapter

    override fun init() {
        super.init()
        // Points binding at the toolbar sub-binding; initToolbar and the class settings launch
        // both read it, so it must be set first.
        binding = viewBinding.layoutToolbar
        initViews()
        initAdapter()
        initViewModel()
        initToolbar()
    }

    private fun initToolbar() {
        binding.ivOption.gone()
        binding.ivSettings.setOnSingleClickListener {
            viewModel.openClassSettings()
        }
    }

    private fun initViewModel() {
        viewModel.showProgress.observe(viewLifecycleOwner) {
            // The same flag starts and stops the swipe spinner, so a refresh begun by onRefresh
            // ends when the view model clears it.
            viewBinding.srlRefreshChecklists.isRefreshing = it
        }

        viewModel.getPupilsLists().observe(viewLifecycleOwner) {
            adapter.setResources(it)
        }

        viewModel.isEmptyPupilsList.observe(viewLifecycleOwner) {
            viewBinding.clCreateChecklistHint.visibility = if (it) View.VISIBLE else View.GONE
        }

        // employeesType is the format argument for both the hint text and the per-row postfix; the
        // full rebind updates rows already on screen with the new postfix.
        viewModel.employeesType.observe(viewLifecycleOwner) {
            viewBinding.tvHintMessage.text =
                StringsHelper.getString(context, R.string.hint_create_checklist_text_teachers, it, null)
            adapter.setStudentsCountPostfix(
                StringsHelper.getString(context, R.string.checklist_students_marked, it, null)
            )
            adapter.notifyDataSetChanged()
        }

        viewModel.getCreateCheckListAction().observe(viewLifecycleOwner) { classId ->
            PupilsChecklistSettingsActivity_.intent(context).classId(classId).pupilsListsId(null).start()
        }

        viewModel.getOpenPupilsCheckListAction().observe(viewLifecycleOwner) { data ->
            PupilsChecklistDetailsActivity_.intent(context).classId(data.classId).pupilsListsId(data.pupilsLists.id).start()
        }

        viewModel.getOpenClassSettingsAction().observe(viewLifecycleOwner) { classId ->
            // request code for the class settings screen result
            ClassSettingsActivity_.intent(this).classId(classId).className_(binding.tvTitle.text?.toString())
                .startForResult(31324)
        }
    }

    private fun initViews() {
        // Kept hidden until isEmptyPupilsList reports true.
        viewBinding.clCreateChecklistHint.gone()

        viewBinding.srlRefreshChecklists.setOnRefreshListener {
            viewModel.onRefresh()
        }

        viewBinding.fabCreateChecklist.setOnSingleClickListener {
            viewModel.onCreateCheckListClicked()
        }
    }

    private fun initAdapter() {
        // Item clicks go to the view model, which emits the open-checklist action observed above.
        adapter = PupilsChecklistsAdapter { pupilsList -> viewModel.onPupilsCheckListItemClick(pupilsList) }
        viewBinding.rvChecklists.run {
            layoutManager = LinearLayoutManager(this@PupilsCheckListsFragment.context)
            adapter = this@PupilsCheckListsFragment.adapter
        }
    }

    /**
     * Being sticky, an event posted before this subscriber is registered is still delivered once
     * it is.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onRefreshData(event: ReloadPupilsListsEvent) {
        SchoolFoxApplication.getEventBus().removeStickyEvent(event)
        viewModel.onRefresh()
    }
}
