/*
 * Hosts the discussion list. init binds the toolbar, list, refresh layout and create button and
 * then observes the view model, whose streams fill the list, toggle the placeholder and create
 * button, pick the role-specific hint and trigger navigation. Push parameters reach the view model
 * by two routes: from the fragment arguments when it is created, and from the parent view model's
 * push action. A reload is requested on swipe, after a successful search and on a sticky reload
 * event, and onResume notifies the view model each time.
 */
package com.eldatro.schoolfox.presentation.screen.discussions.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.app.SchoolFoxApplication
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.data.entities.DiscussionParams
import com.eldatro.schoolfox.data.events.ReloadDiscussionEvent
import com.eldatro.schoolfox.data.helpers.StringsHelper
import com.eldatro.schoolfox.databinding.FragmentDiscussionsListBinding
import com.eldatro.schoolfox.presentation.adapter.discussions.DiscussionsAdapter
import com.eldatro.schoolfox.presentation.screen.discussions.search.SearchDiscussionsActivity
import com.eldatro.schoolfox.presentation.screen.main.BaseMainFragment
import com.eldatro.schoolfox.presentation.screen.main.MainActivity
import com.eldatro.schoolfox.presentation.screen.pupilprofile.PupilProfileActivity
import com.eldatro.schoolfox.ui.activities.ClassSettingsActivity_
import com.eldatro.schoolfox.ui.activities.DiscussionDetailsActivity_
import com.eldatro.schoolfox.ui.activities.DiscussionEditActivity_
import com.eldatro.schoolfox.ui.listeners.UnreadDiscussionsListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The class's discussions with pull-to-refresh, search, the create button for teachers and an
 * empty-state hint that depends on the role.
 */
class DiscussionsListFragment :
    BaseMainFragment<DiscussionsListViewModel, FragmentDiscussionsListBinding>(R.layout.fragment_discussions_list) {

    companion object {
        private const val ARG_DISCUSSION_PARAMS = "ARG_DISCUSSION_PARAMS"

        /**
         * Given params open that discussion (from a push) as soon as the list starts.
         */
        fun newInstance(discussionParams: DiscussionParams? = null) = DiscussionsListFragment().apply {
            // The parcelable may be null, but the bundle is still set, so arguments is never null
            // for instances built here.
            arguments = Bundle().apply { putParcelable(ARG_DISCUSSION_PARAMS, discussionParams) }
        }
    }

    override val viewModel: DiscussionsListViewModel by viewModel {
        // Read once, when the view model is first created; parametersOf hands the params to its
        // Koin definition.
        parametersOf(arguments?.getParcelable<DiscussionParams>(ARG_DISCUSSION_PARAMS))
    }

    override val viewBinding: FragmentDiscussionsListBinding by viewBinding(CreateMethod.BIND)

    private lateinit var adapter: DiscussionsAdapter

    /**
     * Order matters: binding must point at the toolbar before initToolbar uses it, and the adapter
     * must exist before the discussions observer can call it.
     */
    override fun init() {
        super.init()
        // binding is the included toolbar layout, while viewBinding is the whole fragment layout.
        binding = viewBinding.layoutToolbar
        initViews()
        initAdapter()
        initViewModel()
        initToolbar()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    private fun initToolbar() = with(binding) {
        ivOption.setImageResource(R.drawable.ic_search_new)
        ivOption.setOnSingleClickListener {
            // Started from the fragment, so the result comes back to onActivityResult below.
            startActivityForResult(
                SearchDiscussionsActivity.newIntent(requireContext()),
                SearchDiscussionsActivity.REQUEST_CODE
            )
        }
        ivSettings.setOnSingleClickListener { viewModel.openClassSettings() }
    }

    private fun initViews() = with(viewBinding) {
        // Hidden until showPlaceholder emits true.
        clCreateDiscussionHint.visibility = View.GONE
        srlRefreshDiscussions.setOnRefreshListener { viewModel.onRefresh() }
        fabCreateDiscussion.setOnSingleClickListener { viewModel.onCreateClicked() }
    }

    private fun initAdapter() {
        // Item clicks pass only the discussion id; the view model answers through
        // openDiscussionAction.
        adapter = DiscussionsAdapter(false) { id -> viewModel.onDiscussionItemClicked(id) }
        viewBinding.rvDiscussions.layoutManager = LinearLayoutManager(context)
        viewBinding.rvDiscussions.adapter = adapter
    }

    private fun initViewModel() = with(viewModel) {
        showProgress.observe(viewLifecycleOwner) {
            viewBinding.srlRefreshDiscussions.isRefreshing = it
        }
        discussions.observe(viewLifecycleOwner) {
            adapter.submitList(it)
        }
        showPlaceholder.observe(viewLifecycleOwner) {
            viewBinding.clCreateDiscussionHint.visibility = if (it) View.VISIBLE else View.GONE
        }
        // The parent hint adds a bold line naming the teachers and hides the arrow; the teacher
        // hint shows the arrow and hides the bold line.
        hint.observe(viewLifecycleOwner) { hint ->
            when (hint) {
                is DiscussionsListViewModel.Hint.ForParent -> {
                    // The label sits inside a sentence, so it is lowercased.
                    val teachersLabel = StringsHelper.getString(
                        context, R.string.teachers_label, hint.employeeType, null, null
                    ).lowercase()
                    viewBinding.tvHintMessage.setText(R.string.discussion_hint_message_parent)
                    viewBinding.tvHintMessageBold.text =
                        getString(R.string.discussion_hint_message_parent_bold, teachersLabel)
                    viewBinding.tvHintMessageBold.visibility = View.VISIBLE
                    viewBinding.ivHintMessageArrow.visibility = View.GONE
                }
                is DiscussionsListViewModel.Hint.ForTeacher -> {
                    viewBinding.tvHintMessage.setText(R.string.discussion_hint_message_teacher)
                    viewBinding.tvHintMessageBold.visibility = View.GONE
                    viewBinding.ivHintMessageArrow.visibility = View.VISIBLE
                }
            }
        }
        showCreateButton.observe(viewLifecycleOwner) {
            if (it) viewBinding.fabCreateDiscussion.show() else viewBinding.fabCreateDiscussion.hide()
        }
        openDiscussionAction.observe(viewLifecycleOwner) {
            // Each value carries the class, pupil and discussion ids plus the new-file flag, and
            // all of them are passed to the details screen.
            DiscussionDetailsActivity_.intent(this@DiscussionsListFragment)
                .schoolClassId(it.schoolClassId)
                .pupilId(it.pupilId)
                .discussionId(it.discussionId)
                .isNewFile(it.isNewFile)
                .start()
        }
        createDiscussionAction.observe(viewLifecycleOwner) { classId ->
            DiscussionEditActivity_.intent(this@DiscussionsListFragment).schoolClassId(classId).start()
        }
        // The pair holds an id and whether the user is a parent. The toolbar title is passed as
        // the name, or null when it has no text.
        openClassSettingsAction.observe(viewLifecycleOwner) { (id, isParent) ->
            // A parent gets the pupil profile, a teacher the class settings.
            if (isParent) {
                // Started from the activity, so its result is delivered to the activity, not to
                // this fragment.
                requireActivity().startActivityForResult(
                    PupilProfileActivity.newIntent(requireContext(), id, binding.tvTitle.text?.toString()), PupilProfileActivity.REQUEST_CODE
                )
            } else {
                // Started from the fragment, but onActivityResult here only acts on the search
                // request code, so this result causes no refresh.
                ClassSettingsActivity_.intent(this@DiscussionsListFragment)
                    .classId(id)
                    .className_(binding.tvTitle.text?.toString())
                    .startForResult(31324)
            }
        }
        // With as?, a host that is not MainActivity, or a parent fragment without the listener, is
        // skipped without error.
        notifyIsHasUnreadDiscussionsAction.observe(viewLifecycleOwner) {
            (activity as? MainActivity)?.onUnreadDiscussionChanged(it)
            (parentFragment as? UnreadDiscussionsListener)?.onUnreadDiscussionChanged(it)
        }
        // Unlike the arguments, which are read only when the view model is created, this stream
        // can deliver push parameters at any later time while the view is alive.
        parentViewModel.openDiscussionFromPushAction.observe(viewLifecycleOwner) {
            viewModel.loadFromPush(it)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled search or any other request code leaves the list as it is.
        if (requestCode == SearchDiscussionsActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            viewModel.onRefresh()
        }
    }

    /**
     * Sticky delivery means an event posted before this subscriber registers still arrives once it
     * does, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onRefreshData(event: ReloadDiscussionEvent) {
        // Removed so one post causes one refresh.
        SchoolFoxApplication.getEventBus().removeStickyEvent(event)
        viewModel.onRefresh()
    }
}
