/*
 * Shows the user's inventory in a RecyclerView backed by InventoryViewModel, and turns the view
 * model's LiveData into screen changes: list updates, refresh and blocking progress, dialogs,
 * navigation and activity launches. User input from the buttons, swipe-to-refresh and the
 * adapter's item callbacks goes to the view model, which answers through the observed actions
 * rather than by return values. An adapter data observer registered in initAdapter and removed in
 * onDestroyView re-checks, after each insert or removal, whether the add-code button should scroll
 * away with its app bar. A consumed sticky ReloadInventoryEvent triggers a silent refresh, and a
 * successful return from registration triggers a normal refresh.
 */
package com.eldatro.schoolfox.presentation.screen.inventory

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.button.MaterialButton
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.app.SchoolFoxApplication
import com.eldatro.schoolfox.common.extension.color
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.data.events.ReloadInventoryEvent
import com.eldatro.schoolfox.data.events.SyncSystemMessagesEvent
import com.eldatro.schoolfox.data.helpers.ExpirationHelper
import com.eldatro.schoolfox.data.helpers.ReadOnlyPlusFeatureHelper
import com.eldatro.schoolfox.presentation.adapter.inventories.InventoryItemsAdapter
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.dialog.NewAppVersionDialog
import com.eldatro.schoolfox.presentation.model.inventory.InventoryItem
import com.eldatro.schoolfox.presentation.screen.main.MainActivity
import com.eldatro.schoolfox.presentation.screen.registration.RegistrationActivity
import com.eldatro.schoolfox.presentation.screen.schoolinfo.SchoolInfoActivity
import com.eldatro.schoolfox.presentation.screen.timetable.TimetableActivity
import com.eldatro.schoolfox.presentation.screen.userprofile.UserProfileActivity
import com.eldatro.schoolfox.ui.activities.FeatureOnlyForWebActivity_
import com.eldatro.schoolfox.ui.activities.LocalizationActivity
import com.eldatro.schoolfox.ui.activities.BaseActivity
import com.eldatro.schoolfox.ui.dialogs.AppRatingDialog
import com.eldatro.schoolfox.ui.dividers.InventoryDividerItemDecoration
import com.eldatro.schoolfox.ui.dividers.InventoryRoundItemDecoration
import com.eldatro.schoolfox.ui.listeners.MainNavigationListener
import com.eldatro.schoolfox.utils.DialogUtils
import com.eldatro.schoolfox.utils.IntentUtils
import com.eldatro.schoolfox.utils.ViewUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Also implements DialogInterface.OnDismissListener so that dialogs given this fragment as their
 * dismiss listener can report back to the view model.
 */
class InventoryFragment : BaseNewFragment<InventoryViewModel>(), DialogInterface.OnDismissListener {

    @BindView(R.id.swipe_refresh_layout)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.rv_inventory_list)
    lateinit var rvInventoryList: RecyclerView

    @BindView(R.id.empty_holder)
    lateinit var emptyHolder: ViewGroup

    @BindView(R.id.btn_profile)
    lateinit var btnProfile: MaterialButton

    @BindView(R.id.btn_feedback)
    lateinit var btnRating: MaterialButton

    @BindView(R.id.btn_help)
    lateinit var btnHelp: MaterialButton

    @BindView(R.id.btn_add_code)
    lateinit var btnAddCode: MaterialButton

    @BindView(R.id.app_bar_add_code)
    lateinit var appBarAddCode: AppBarLayout

    @BindView(R.id.iv_reload)
    lateinit var ivReload: ImageView

    /**
     * Set in initAdapter; read by the inventoryItems observer, checkIsButtonCanBeScrolled and
     * onDestroyView, so it must be assigned before any of those run.
     */
    lateinit var adapter: InventoryItemsAdapter

    /**
     * Kept as a field only so onDestroyView can unregister the same instance that initAdapter
     * registered.
     */
    private var dataObserver: RecyclerView.AdapterDataObserver? = null

    /**
     * Koin's lazy delegate; the viewModel override below exposes this instance to the base class.
     */
    private val viewModelInstance by viewModel<InventoryViewModel>()

    override fun getLayoutId(): Int = R.layout.fragment_inventory_list

    override val viewModel: InventoryViewModel get() = viewModelInstance

    /**
     * Order matters: views get their listeners first, the adapter exists before initViewModel
     * attaches the inventoryItems observer that calls adapter.submitList, and observers come last.
     */
    override fun init() {
        super.init()

        initViews()
        initAdapter()
        initViewModel()

        // Posted as sticky, so a subscriber that registers later still receives it.
        SchoolFoxApplication.getEventBus().postSticky(SyncSystemMessagesEvent(true))
    }

    private fun initAdapter() {
        val listener = object : InventoryItemsAdapter.OnItemClickListener {

            override fun onItemClicked(inventoryItem: InventoryItem) {
                viewModel.onItemClicked(inventoryItem)
            }

            override fun onAddClicked(inventoryItem: InventoryItem) {
                // Add and admin clicks reuse onItemClicked with an extra argument, so the view
                // model can tell them apart from a plain item click.
                viewModel.onItemClicked(inventoryItem, 0)
            }

            override fun onAdminClicked(inventoryItem: InventoryItem) {
                viewModel.onItemClicked(inventoryItem, 6)
            }

            override fun onSchoolInfoClicked(schoolId: String, isFoxAdmin: Boolean) {
                viewModel.onSchoolInfoClicked(schoolId, isFoxAdmin)
            }

            override fun onCalendarClicked(inventoryItem: InventoryItem.School) {
                viewModel.onCalendarClicked(inventoryItem)
            }
        }

        adapter = InventoryItemsAdapter(listener)

        val layoutManager = LinearLayoutManager(requireContext()).also {
            it.initialPrefetchItemCount
        }

        rvInventoryList.layoutManager = layoutManager

        // Only inserts and removals are watched, because only they change the item count that
        // decides whether the add-code button scrolls.
        val dataObserver: RecyclerView.AdapterDataObserver = object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                // Deferred with post so the check runs after RecyclerView has laid out the changed
                // items; run immediately, the visible positions would still reflect the old list.
                rvInventoryList.post {
                    checkIsButtonCanBeScrolled()
                }
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                rvInventoryList.post {
                    checkIsButtonCanBeScrolled()
                }
            }
        }

        this.dataObserver = dataObserver
        adapter.registerAdapterDataObserver(dataObserver)

        rvInventoryList.addItemDecoration(InventoryRoundItemDecoration())

        // The divider color is resolved from the context when the adapter is set up.
        val dividerColor = requireContext().color(R.color.colorBasicMidBluishGrey)
        rvInventoryList.addItemDecoration(InventoryDividerItemDecoration(dividerColor))
        rvInventoryList.adapter = adapter
    }

    private fun initViews() {
        swipeRefreshLayout.setOnRefreshListener { viewModel.onRefresh() }

        btnHelp.setOnSingleClickListener {
            startActivity(
                IntentUtils.getHelpCenter(
                    requireContext(),
                    R.string.help_center_de,
                    R.string.help_center_en
                )
            )
        }

        btnRating.setOnSingleClickListener {
            val fragment =
                AppRatingDialog.newInstance().apply {
                    isCancelable = true
                }
            fragment.show(parentFragmentManager, AppRatingDialog.TAG)
        }

        btnProfile.setOnSingleClickListener {
            startActivity(UserProfileActivity.getInstance(requireActivity()))
        }

        btnAddCode.setOnSingleClickListener {
            viewModel.onAddCodeClicked()
        }

        ivReload.setOnSingleClickListener {
            viewModel.onRefresh()
        }

        // Starts with scrolling off; checkIsButtonCanBeScrolled switches it on once the list is
        // long enough to hide its last item.
        ViewUtils.turnOffViewScrolling(btnAddCode, appBarAddCode)
    }

    private fun initViewModel() = with(viewModel) {
        // Safe cast: if the host activity is not a LocalizationActivity, the language change is
        // ignored here.
        currentLanguage.observe(viewLifecycleOwner, Observer {
            (activity as? LocalizationActivity)?.setLanguage(it)
        })

        showProgress.observe(viewLifecycleOwner, Observer {
            swipeRefreshLayout.isRefreshing = it
        })

        // The blocking dialog lives in parentFragmentManager; onResume also hides it, so one left
        // open while another screen was in front is cleared on return.
        showBlockingProgress.observe(viewLifecycleOwner, Observer {
            if (it) {
                DialogUtils.showProgressDialog(parentFragmentManager)
            } else {
                DialogUtils.hideProgressDialog(parentFragmentManager)
            }
        })

        showPlaceholder.observe(viewLifecycleOwner, Observer {
            emptyHolder.isVisible = it
        })

        showDeactivatedInfoDialogAction.observe(viewLifecycleOwner, Observer {
            DialogUtils.createAndShowDialog(
                requireContext(),
                getString(R.string.deactivated_class_dialog_message),
                getString(R.string.information)
            )
        })

        showExpiredSessionDialogAction.observe(viewLifecycleOwner, Observer {
            // Passing false makes the dialog non-cancelable; its neutral button requests logout
            // only when the host is a BaseActivity.
            DialogUtils.createAndShowDialog(
                requireActivity(),
                getString(R.string.session_expired),
                getString(R.string.session_expired_title),
                object : DialogUtils.NeutralButtonListener {
                    override fun onNeutralButtonClicked() {
                        (activity as? BaseActivity?)?.onLogoutRequest(true)
                    }
                }, false
            )
        })

        openExpirationScreenAction.observe(viewLifecycleOwner, Observer {
            startActivity(ExpirationHelper.getIntent(requireContext(), it))
        })

        openFeatureDisabledScreenAction.observe(viewLifecycleOwner, Observer {
            // The helper returns both the intent and the request code. onActivityResult below acts
            // only on the registration code, so results from this screen reach super and nothing
            // else.
            val (intent, requestCode) = ReadOnlyPlusFeatureHelper.getIntent(requireContext(), it)
            startActivityForResult(intent, requestCode)
            activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
        })

        openFeatureOnlyForWebAction.observe(viewLifecycleOwner, Observer {
            // A null feature value is sent as 0.
            FeatureOnlyForWebActivity_.intent(requireContext()).feature(it ?: 0).start()
        })

        openSchoolInfoScreenAction.observe(viewLifecycleOwner, Observer {
            // The pair carries the school id first and the admin flag second, matching
            // onSchoolInfoClicked's arguments.
            startActivity(
                SchoolInfoActivity.newIntent(
                    context = requireContext(),
                    schoolId = it.first,
                    isFoxAdmin = it.second
                )
            )
        })

        openRegistrationScreenAction.observe(viewLifecycleOwner, Observer {
            val intent = RegistrationActivity.newIntent(context = requireContext(),
                isAddCode = true)
            // Its RESULT_OK is handled in onActivityResult, which refreshes the list.
            startActivityForResult(intent, RegistrationActivity.REQUEST_CODE)
        })

        isAddCodeEnabled.observe(viewLifecycleOwner, Observer {
            // Only the look changes: at 0.5 alpha the button still forwards clicks to
            // onAddCodeClicked.
            val alpha = if (it) 1f else 0.5f
            btnAddCode.alpha = alpha
        })

        inventoryItems.observe(viewLifecycleOwner, Observer {
            // List changes from submitList fire the data observer, which re-evaluates button
            // scrolling.
            adapter.submitList(it)
        })

        navigateAction.observe(viewLifecycleOwner, Observer {
            (activity as? MainNavigationListener)?.onNavigate(
                it.classId,
                it.pupilId,
                it.inventoryId,
                it.hasUnreadMessages,
                it.hasUnreadDiscussions
            )
        })

        openTimetableScreenAction.observe(viewLifecycleOwner, Observer {
            startActivity(
                TimetableActivity.getIntent(requireContext(), it.schoolId, it.isFoxAdmin)
            )
        })

        hasNewAppVersion.observe(viewLifecycleOwner, Observer {
            val dialog = NewAppVersionDialog.newInstance()
            dialog.isCancelable = true
            // Shown through the activity's supportFragmentManager, not parentFragmentManager like
            // the other dialogs here.
            dialog.show(requireActivity().supportFragmentManager, "NewAppVersionDialog")
        })

        showActivateAppsHint.observe(viewLifecycleOwner, Observer {
            // The apps hint exists only on MainActivity; under any other host the action is
            // ignored.
            if (requireActivity() is MainActivity) {
                (requireActivity() as MainActivity).showAppsHint()
            }
        })

        Unit
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result from registration refreshes; cancelled results and other
        // request codes do nothing here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RegistrationActivity.REQUEST_CODE) {
                viewModel.onRefresh()
            }
        }
    }

    override fun onDestroyView() {
        // Unregistering stops new callbacks, but checks already posted can still run later, which
        // is why checkIsButtonCanBeScrolled guards against unbound views.
        dataObserver?.let(adapter::unregisterAdapterDataObserver)
        dataObserver = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Clears a blocking progress dialog that may still be shown when the fragment resumes.
        DialogUtils.hideProgressDialog(parentFragmentManager)
    }

    /**
     * As a sticky subscriber this also receives an event posted before registration; removing it
     * stops the same event from being delivered again on the next registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onReloadInventoryEvent(onReloadInventoryEvent: ReloadInventoryEvent) {
        SchoolFoxApplication.getEventBus().removeStickyEvent(onReloadInventoryEvent)
        // The silent variant is used for bus-driven reloads, whereas swipe, the reload icon and a
        // registration result call onRefresh.
        viewModel.onRefreshSilent()
    }

    /**
     * Example: with 10 items and last fully visible position 6, the last item is hidden, so
     * scrolling turns on; at position 9 it turns off. With 0 items the position is
     * RecyclerView.NO_POSITION (-1), which equals 0 - 1, and the count check also forces scrolling
     * off.
     */
    private fun checkIsButtonCanBeScrolled() {
        // Posted callbacks may run before the views are bound
        if (!::rvInventoryList.isInitialized) return

        val layoutManager = rvInventoryList.layoutManager as? LinearLayoutManager
            ?: return

        val visibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()

        val isLastVisible = visibleItemPosition == adapter.itemCount - 1

        if (!isLastVisible && (adapter.itemCount != 0)) {
            ViewUtils.turnOnViewScrolling(btnAddCode, appBarAddCode)
        } else {
            ViewUtils.turnOffViewScrolling(btnAddCode, appBarAddCode)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Any dismissal routed here, whatever the dialog, is reported the same way.
        viewModel.onDismissDialog()
    }

    companion object {

        const val TAG = "InventoryFragment"

        /**
         * Declared to return Fragment, so callers don't see the concrete type.
         */
        fun newInstance(): Fragment = InventoryFragment()
    }
}
