/*
 * Shows the messages screen: three tabs (to-do, done, events) that pass the selected index to
 * MessagesViewModel, a paged RecyclerView of messages, and a floating button that opens a creation
 * menu. init() builds the tabs, views, adapter and toolbar, and subscribes to the view model's
 * LiveData. Plain data (list, progress, empty state, unread badges, search filter) is bound to
 * views, and one-shot actions become activity launches, toasts, dialogs or permission requests.
 * Results return through onActivityResult and onRequestPermissionsResult. Sticky EventBus events
 * posted elsewhere ask the view model to reload messages, meeting slots or unread state, and each
 * handler removes its event afterwards.
 */
package com.eldatro.schoolfox.presentation.screen.message

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.app.SchoolFoxApplication
import com.eldatro.schoolfox.common.extension.color
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.data.enums.MessageTemplate
import com.eldatro.schoolfox.data.events.ParentTeacherInterviewChangesEvent
import com.eldatro.schoolfox.data.events.ParentTeacherInterviewEvent
import com.eldatro.schoolfox.data.events.RefreshMeetingsEvent
import com.eldatro.schoolfox.data.events.ReloadInventoryEvent
import com.eldatro.schoolfox.data.events.ReloadMessageEvent
import com.eldatro.schoolfox.data.helpers.ReadOnlyPlusFeatureHelper
import com.eldatro.schoolfox.data.model.message.MessageInfoItem
import com.eldatro.schoolfox.data.model.message.MessagesParams
import com.eldatro.schoolfox.data.workers.SyncMessageByIdWorker
import com.eldatro.schoolfox.databinding.FragmentMessagesBinding
import com.eldatro.schoolfox.presentation.adapter.messages.MessagesAdapter
import com.eldatro.schoolfox.presentation.base.adapter.BaseOnScrollListener
import com.eldatro.schoolfox.presentation.model.messages.MessagesFilter
import com.eldatro.schoolfox.presentation.model.messages.SearchFilter
import com.eldatro.schoolfox.presentation.screen.main.BaseMainFragment
import com.eldatro.schoolfox.presentation.screen.main.MainActivity
import com.eldatro.schoolfox.presentation.screen.meeting.videocall.MeetingVideoCallActivity
import com.eldatro.schoolfox.presentation.screen.message.creation.CreateMessageActivity
import com.eldatro.schoolfox.presentation.screen.message.event.EditEventMessageActivity
import com.eldatro.schoolfox.presentation.screen.pupilprofile.PupilProfileActivity
import com.eldatro.schoolfox.presentation.view.MessagesPopUpWindow
import com.eldatro.schoolfox.tracking.TrackingEvent
import com.eldatro.schoolfox.ui.activities.AttendanceActivity_
import com.eldatro.schoolfox.ui.activities.BookMeetingsActivity_
import com.eldatro.schoolfox.ui.activities.ClassSettingsActivity_
import com.eldatro.schoolfox.ui.activities.CreateMessageActivity_
import com.eldatro.schoolfox.ui.activities.FeatureOnlyForWebActivity_
import com.eldatro.schoolfox.ui.activities.MessageDetailsActivity_
import com.eldatro.schoolfox.ui.activities.SignaturesActivity_
import com.eldatro.schoolfox.ui.activities.TeacherSideInterviewActivity_
import com.eldatro.schoolfox.ui.activities.hint.HintMainActivity
import com.eldatro.schoolfox.ui.adapters.CalendarAdapter
import com.eldatro.schoolfox.ui.adapters.base.WrapContentLinearLayoutManager
import com.eldatro.schoolfox.ui.dividers.ExtendedDividerItemDecoration
import com.eldatro.schoolfox.utils.CalendarUtils

import java.util.TimeZone

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class MessagesFragment : BaseMainFragment<MessagesViewModel, FragmentMessagesBinding>(R.layout.fragment_messages) {

    /**
     * Created in initAdapter and fed by the messages observer; dataObserver is registered on it
     * there and unregistered in onDestroy.
     */
    lateinit var messagesAdapter: MessagesAdapter

    /**
     * Dismisses the creation menu when the fragment pauses, so the popup is not left showing over
     * whatever screen comes to the front.
     */
    override fun onPause() {
        super.onPause()
        popUpWindow.dismiss()
    }

    /**
     * Kept as a field so the pageNumber observer can detach and re-attach this same instance
     * instead of creating a new one.
     */
    lateinit var paginationScrollListener: BaseOnScrollListener

    /**
     * Order matters: initTab must run before initViews, which selects tab 0. initViews creates
     * popUpWindow before the isParent observer calls initPopUp on it. initAdapter must run before
     * initViewModel so the messages observer has an adapter to submit to. binding is pointed at
     * the toolbar layout, which initToolbar, showHints and the class settings launch read.
     */
    override fun init() {
        super.init()
        setHasOptionsMenu(true)
        binding = viewBinding.layoutToolbar
        initTab()
        initViews()
        initAdapter()
        initViewModel()
        initToolbar()
    }

    /**
     * The search icon is tracked before the view model is asked to open search; the reply arrives
     * as showSearchMessagesAction. The settings icon likewise goes through the view model and
     * comes back as openClassSettingsAction.
     */
    private fun initToolbar() {
        binding.let { binding ->
            binding.ivOption.setImageResource(R.drawable.ic_search_new)
            binding.ivOption.setOnSingleClickListener {
                trackingClient.trackEvent(TrackingEvent.Action.SEARCH_MESSAGE)
                viewModel.showSearchMessagesScreen()
            }
            binding.ivSettings.setOnSingleClickListener { viewModel.openClassSettings() }
        }
    }

    /**
     * Each addTab(..., true) selects the tab just added, so the events tab ends up selected. The
     * listener is attached only afterwards, so none of these selections reach the view model. Tab
     * order must match the MessagesFilter ordinals, because the badge observers look tabs up by
     * TO_DO, DONE and EVENTS ordinal.
     */
    private fun initTab() {
        viewBinding.tlTabs.addTab(viewBinding.tlTabs.newTab().setCustomView(R.layout.layout_tab_text_badge).setText(R.string.messages_list_tab_todo), true)
        viewBinding.tlTabs.addTab(viewBinding.tlTabs.newTab().setCustomView(R.layout.layout_tab_text_badge).setText(R.string.messages_list_tab_done), true)
        viewBinding.tlTabs.addTab(viewBinding.tlTabs.newTab().setCustomView(R.layout.layout_tab_text_badge).setText(R.string.messages_list_tab_events), true)
        viewBinding.tlTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            // A null tab falls back to index 0. For example, tapping "done" sends 1 to
            // setCurrentTab.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                viewModel.setCurrentTab(tab?.position ?: 0)
            }
        })
    }

    /**
     * Selecting tab 0 here fires the listener added in initTab, so the view model receives
     * setCurrentTab(0) as the first tab choice.
     */
    private fun initViews() {
        viewBinding.swipeRefreshLayout.setOnRefreshListener { viewModel.onRefresh() }
        viewBinding.tlTabs.getTabAt(0)?.select()

        // Opening meetings, clearing the filter and opening the menu are all routed through the
        // view model. The FAB click comes back as showPopUpWindowAction rather than opening the
        // popup directly.
        viewBinding.vgParentTeacherMeeting.setOnSingleClickListener {
            viewModel.onParentTeacherMeetingClick()
        }

        viewBinding.cvCurrentFilter.setOnSingleClickListener { viewModel.onRemoveFilterClick() }

        viewBinding.fabAddMenuMessages.setOnSingleClickListener {
            viewModel.onFabMenuClick()
        }

        // Only a plain message is created right away, with the UNDEFINED template. Every other
        // item first passes a view model check. Event and video lesson share
        // checkIsEventEnabledForClass and differ only in the boolean flag.
        popUpWindow = MessagesPopUpWindow(requireContext()).apply {
            listener = (object : MessagesPopUpWindow.MenuListener {
                override fun onItemClick(item: MessagesPopUpWindow.MenuMessagesItem) {
                    when (item) {
                        MessagesPopUpWindow.MenuMessagesItem.ITEM_MESSAGE -> viewModel.createMessage(MessageTemplate.UNDEFINED)
                        MessagesPopUpWindow.MenuMessagesItem.ITEM_SURVEY -> viewModel.checkIsSurveyEnabledForClass()
                        MessagesPopUpWindow.MenuMessagesItem.ITEM_EMERGENCY -> viewModel.checkIsMessageEnabledForClass(MessageTemplate.EMERGENCY)
                        MessagesPopUpWindow.MenuMessagesItem.ITEM_EVENT -> viewModel.checkIsEventEnabledForClass(false)
                        MessagesPopUpWindow.MenuMessagesItem.ITEM_VIDEO_LESSON -> viewModel.checkIsEventEnabledForClass(true)
                        MessagesPopUpWindow.MenuMessagesItem.ITEM_ABSENCE -> viewModel.checkIsMessageEnabledForClass(MessageTemplate.ABSENCE)
                        // NONE clears the FAB's selected state, which the showPopUpWindowAction
                        // observer sets to true when the popup opens.
                        MessagesPopUpWindow.MenuMessagesItem.NONE -> {
                            viewBinding.fabAddMenuMessages.isSelected = false
                        }
                    }
                }
            })
        }
    }

    /**
     * Adapter callbacks are tracked where needed and forwarded to the view model.
     * markMessageDoneOrToDo gets the item id with true for done and false for to-do. A calendar
     * click goes through checkIsFutureEnabledForClass rather than writing to the calendar here.
     */
    private fun initAdapter() {
        messagesAdapter = MessagesAdapter(object : MessagesAdapter.OnItemClickListener {
            override fun onMessageClick(item: MessageInfoItem) {
                viewModel.onMessageClick(item)
            }

            override fun onMessageDone(item: MessageInfoItem) {
                trackingClient.trackEvent(TrackingEvent.Action.DONE_MESSAGE)
                viewModel.markMessageDoneOrToDo(item.id, true)
            }

            override fun onMessageTodo(item: MessageInfoItem) {
                trackingClient.trackEvent(TrackingEvent.Action.TODO_MESSAGE)
                viewModel.markMessageDoneOrToDo(item.id, false)
            }

            override fun onMessageSignaturesClick(item: MessageInfoItem) {
                trackingClient.trackEvent(TrackingEvent.Action.CHECK_SIGNATURES)
                viewModel.onMessageSignaturesClick(item)
            }

            override fun onMessageAttendanceClick(item: MessageInfoItem) {
                trackingClient.trackEvent(TrackingEvent.Action.CHECK_ATTENDANCES)
                viewModel.onMessageAttendanceClick(item)
            }

            override fun onMessageCalendarClick(item: MessageInfoItem) {
                viewModel.checkIsFutureEnabledForClass(item)
            }

        })
        // The pagination listener and dataObserver both cast this manager, so those casts depend
        // on this type.
        viewBinding.rvMessagesList.layoutManager = WrapContentLinearLayoutManager(requireContext())
        viewBinding.rvMessagesList.addItemDecoration(ExtendedDividerItemDecoration(requireContext().color(R.color.grey_light3), 2f))

        (viewBinding.rvMessagesList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // dataObserver is a property initialised when the fragment is constructed, so it already
        // exists here even though it is declared further down.
        messagesAdapter.registerAdapterDataObserver(dataObserver)
        viewBinding.rvMessagesList.adapter = messagesAdapter
        // BaseOnScrollListener calls loadMoreItems, which asks the view model for the next page.
        paginationScrollListener = object : BaseOnScrollListener(viewBinding.rvMessagesList.layoutManager as WrapContentLinearLayoutManager) {
            override fun loadMoreItems() {
                viewModel.loadMoreMessages()
            }
        }
        // Clearing first means this listener is the only scroll listener on the list, even if the
        // view is initialised again.
        viewBinding.rvMessagesList.clearOnScrollListeners()
        viewBinding.rvMessagesList.addOnScrollListener(paginationScrollListener)
    }


    private fun initViewModel() {
        // Selecting a tab by index fires onTabSelected, so the parent's request also reaches
        // setCurrentTab.
        parentViewModel.changeMessagesTab.observe(viewLifecycleOwner) {
            viewBinding.tlTabs.getTabAt(it)?.select()
        }
        viewModel.showProgress.observe(viewLifecycleOwner) { viewBinding.swipeRefreshLayout.isRefreshing = it }
        viewModel.emptyState.observe(viewLifecycleOwner){ viewBinding.llEmptyListLayout.visibility = if (it) View.VISIBLE else View.GONE }
        viewModel.emptyStateInfo.observe(viewLifecycleOwner) {
            viewBinding.ivEmptyListIcon.setImageResource(it.first)
            viewBinding.tvEmptyListText.text = getString(it.second)
        }
        viewModel.messages.observe(viewLifecycleOwner) {
            messagesAdapter.submitList(it)

        }

        // A negative page removes all scroll listeners, so loadMoreMessages stops being called.
        // Page 1 replaces whatever is attached with paginationScrollListener, for example after a
        // refresh. Page 0 and pages 2 and above leave the listeners unchanged.
        viewModel.pageNumber.observe(viewLifecycleOwner) {
            if (it < 0) {
                viewBinding.rvMessagesList.clearOnScrollListeners()
            } else if (it == 1) {
                viewBinding.rvMessagesList.clearOnScrollListeners()
                viewBinding.rvMessagesList.addOnScrollListener(paginationScrollListener)
            }
        }

        viewModel.hasUnreadToDoMessage.observe(viewLifecycleOwner) {
            // Each tab's custom view comes from layout_tab_text_badge. A missing tab or badge view
            // makes the lookup null, and the visibility change is then skipped.
            val tabView = viewBinding.tlTabs.getTabAt(MessagesFilter.TO_DO.ordinal)?.customView?.findViewById<ImageView>(R.id.iv_event_badge)
            tabView?.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.hasUnreadDoneMessage.observe(viewLifecycleOwner) {
            val tabView = viewBinding.tlTabs.getTabAt(MessagesFilter.DONE.ordinal)?.customView?.findViewById<ImageView>(R.id.iv_event_badge)
            tabView?.visibility = if (it) View.VISIBLE else View.GONE
        }
        // Forwarded only when the host is a MainActivity; any other host ignores it.
        viewModel.hasUnreadMessage.observe(viewLifecycleOwner) {
            (activity as? MainActivity)?.onUnreadMessagesChanged(it)
        }
        viewModel.parentTeacherMeetingEnabled.observe(viewLifecycleOwner) {
            viewBinding.vgParentTeacherMeeting.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.hasUnreadEventMessage.observe(viewLifecycleOwner) {
            val tabView = viewBinding.tlTabs.getTabAt(MessagesFilter.EVENTS.ordinal)?.customView?.findViewById<ImageView>(R.id.iv_event_badge)
            tabView?.visibility = if (it) View.VISIBLE else View.GONE
        }

        // The role sets both the meeting header text and how the creation popup is built, so
        // popUpWindow must already exist.
        viewModel.isParent.observe(viewLifecycleOwner) {
            viewBinding.tvParentTeacherMeetingHeader.setText(
                if (it) R.string.book_meeting else R.string.meeting
            )
            popUpWindow.initPopUp(it)
        }
        // The pair is (isParent, meetings). Parents get the meeting list passed as an array, while
        // teachers open the interview screen with no data.
        viewModel.openBookMeetingAction.observe(viewLifecycleOwner) {
            val isParent = it.first
            val meetings = it.second
            if (isParent) BookMeetingsActivity_.intent(this@MessagesFragment).meetings(meetings.toTypedArray()).start()
            else TeacherSideInterviewActivity_.intent(this@MessagesFragment).start()
        }
        // true means the message went to done, false means it went back to to-do.
        viewModel.showMessageStatusAction.observe(viewLifecycleOwner) {
            Toast.makeText(requireActivity(), getString(if (it) R.string.messages_moved_to_done else R.string.messages_moved_to_todo), Toast.LENGTH_LONG).show()
        }
        viewModel.openSignaturesAction.observe(viewLifecycleOwner) { messageId ->
            SignaturesActivity_.intent(requireContext()).messageId(messageId).start()
        }
        viewModel.openAttendanceAction.observe(viewLifecycleOwner) { messageId ->
            AttendanceActivity_.intent(requireContext()).messageId(messageId).start()
        }
        // The helper returns the intent together with its request code. The screen slides up over
        // a stationary fragment. onActivityResult below only reacts to the search and event-edit
        // codes.
        viewModel.onFeatureDisabledAction.observe(viewLifecycleOwner) { feature ->
            val (intent, requestCode) = ReadOnlyPlusFeatureHelper.getIntent(requireContext(), feature)
            startActivityForResult(intent, requestCode)
            activity?.overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
        }
        // Only WRITE_CALENDAR is checked, but both write and read are requested. If the permission
        // is missing, the item is not used here. onRequestPermissionsResult then calls
        // viewModel.addEventToCalendar() with no argument, so the view model must keep the item.
        viewModel.checkPermissionAction.observe(viewLifecycleOwner) { item ->
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR), MY_PERMISSIONS_REQUEST_WRITE_CALENDAR)
            } else {
                addEventMessageToCalendar(item)
            }
        }
        viewModel.addEventToCalendarAction.observe(viewLifecycleOwner) { item ->
            addEventMessageToCalendar(item)
        }

        // Pairs are (messageId, pupilId) for the list and (MessagesParams, pupilId) for pushes.
        viewModel.openMessageAction.observe(viewLifecycleOwner) {
            openMessage(it.first, it.second)
        }
        viewModel.openMessageFromPushAction.observe(viewLifecycleOwner) {
            openMessageFromPush(it.first, it.second)
        }
        viewModel.openMeetingAction.observe(viewLifecycleOwner) {
            startActivity(MeetingVideoCallActivity.newIntent(requireContext(), it.id, it.topic))
        }
        // Launched for a result under REQUEST_SEARCH_CODE; the chosen filter is read back in
        // onActivityResult.
        viewModel.showSearchMessagesAction.observe(viewLifecycleOwner) {
            startActivityForResult(SearchMessagesActivity.getIntent(requireContext(), it), REQUEST_SEARCH_CODE)
        }
        // For NONE the chip is hidden and its text is left unchanged; any other filter shows the
        // chip with that filter's title.
        viewModel.searchFilter.observe(viewLifecycleOwner) {
            if (it != SearchFilter.NONE) {
                viewBinding.tvCurrentFilter.text = getString(it.title)
            }
            viewBinding.cvCurrentFilter.visibility = if (it == SearchFilter.NONE) View.GONE else View.VISIBLE
        }

        viewModel.showMeetingsAction.observe(viewLifecycleOwner) {
            viewBinding.tlTabs.getTabAt(it)?.select()
        }
        // The pair is (classId, flag). When the flag is true, the pupil profile opens for a result
        // with its own REQUEST_CODE. Otherwise class settings opens with code 31324. Both screens
        // get the toolbar title as the name.
        viewModel.openClassSettingsAction.observe(viewLifecycleOwner) {
            if (it.second) {
                startActivityForResult(PupilProfileActivity.newIntent(requireContext(), it.first, binding.tvTitle.text?.toString()), PupilProfileActivity.REQUEST_CODE)
            } else {
                ClassSettingsActivity_.intent(this).classId(it.first).className_(binding.tvTitle.text?.toString()).startForResult(31324)
            }
        }

        // The popup is anchored to the FAB, which stays selected until the menu reports NONE.
        viewModel.showPopUpWindowAction.observe(viewLifecycleOwner) {
            popUpWindow.showPopUpWindow(viewBinding.fabAddMenuMessages)
            viewBinding.fabAddMenuMessages.isSelected = true
        }

        // Two creation paths exist: this one starts CreateMessageActivity_ with a template, while
        // createMessageOption starts CreateMessageActivity through newIntent.
        viewModel.createMessageAction.observe(viewLifecycleOwner) {
            CreateMessageActivity_.intent(requireContext()).messageTemplate(it).start()
        }

        viewModel.onFeatureOnlyForWebAction.observe(viewLifecycleOwner) { feature ->
            FeatureOnlyForWebActivity_.intent(requireContext()).feature(feature).start()
        }

        // The event editor gets null as its second argument. Its result code makes
        // onActivityResult refresh the list.
        viewModel.createEventAction.observe(viewLifecycleOwner) {
            startActivityForResult(
                EditEventMessageActivity.newIntent(requireContext(), null, it),
                EditEventMessageActivity.REQUEST_CODE
            )
        }

        // Push data held by the parent view model is handed to this screen's view model to load.
        parentViewModel.openMessagesFromPushAction.observe(viewLifecycleOwner) {
            viewModel.loadFromPush(it)
        }
        viewModel.showHint.observe(viewLifecycleOwner) {
            showHints(isParent = it)
        }
        viewModel.createMessageOption.observe(viewLifecycleOwner) {
            startActivity(CreateMessageActivity.newIntent(requireContext(), null, it))
        }
    }

    /**
     * Messages opened from the list start details with withSync(false), unlike the push path
     * below.
     */
    private fun openMessage(messageId: String, pupilId: String = "") {
        trackingClient.trackEvent(TrackingEvent.Action.OPEN_MESSAGE)
        MessageDetailsActivity_.intent(requireContext()).messageId(messageId).pupilId(pupilId).withSync(false).start()
    }

    /**
     * Push-opened messages sync on open and also pass the attendance-list flag and the instant
     * message group id from the params.
     */
    private fun openMessageFromPush(messagesParams: MessagesParams, pupilId: String = "") {
        trackingClient.trackEvent(TrackingEvent.Action.OPEN_MESSAGE)
        MessageDetailsActivity_.intent(requireContext()).messageId(messagesParams.messageId).pupilId(pupilId).withSync(true)
            .needOpenAttendanceList(messagesParams.needOpenAttendanceList)
            .instantMessageGroupId(messagesParams.instantMessageGroupId).start()
    }

    /**
     * The result depends on how many calendars the device has. With none, a toast is shown and
     * nothing is written. With one, the event goes straight into it. With two or more, a chooser
     * dialog opens; for example, with three calendars, tapping the second row gives which = 1 and
     * uses calenders[1].id. Cancel adds nothing. The device's default time zone display name is
     * passed along each time.
     */
    private fun addEventMessageToCalendar(message: MessageInfoItem) {
        val calenders = CalendarUtils.getListUserAvailableCalenders(requireContext())
        if (calenders.isEmpty()) {
            Toast.makeText(requireContext(), R.string.you_dont_have_calendars, Toast.LENGTH_LONG).show()
            return
        }
        if (calenders.size > 1) {
            val dialog = AlertDialog.Builder(requireContext())
            dialog.setTitle(getString(R.string.choose_calendar))
            dialog.setNegativeButton(android.R.string.cancel) { dialog: DialogInterface, _: Int ->
                dialog.dismiss()
            }
            dialog.setAdapter(CalendarAdapter(requireContext(), calenders)) { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                CalendarUtils.addEventToCalender(requireContext(), message, calenders[which].id, TimeZone.getDefault().displayName)
                Toast.makeText(requireContext(), R.string.event_success_added, Toast.LENGTH_LONG).show()
            }
            dialog.show()
        } else {
            CalendarUtils.addEventToCalender(requireContext(), message, calenders[0].id, TimeZone.getDefault().displayName)
            Toast.makeText(requireContext(), R.string.event_success_added, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Only the first result is read; it belongs to WRITE_CALENDAR, which is first in the requested
     * array. An empty result array, as when the request is interrupted, is treated as a denial.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            MY_PERMISSIONS_REQUEST_WRITE_CALENDAR -> {

                if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    viewModel.addEventToCalendar()
                } else {
                    Toast.makeText(requireContext(), R.string.calendar_permission_denied, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    /**
     * The method returns if the fragment is detached. It waits for the toolbar's next global
     * layout so that sizes and screen positions are measured, and removes the listener first so
     * the hint starts only once. It then collects the bounds of three views: the bottom navigation
     * bar, the settings icon and the FAB. These are passed to HintMainActivity, and setHintShow
     * records that the hint was shown.
     */
    private fun showHints(isParent: Boolean) {
        if (!isAdded) return
        binding.clToolbar.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                binding.clToolbar.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val navigationBar = activity?.findViewById<BottomNavigationView>(R.id.bnv_navigation_bar)
                val navigationBarLocation = IntArray(2)
                // If the activity has no navigation bar, its location stays at (0, 0) and its size
                // at 0.
                navigationBar?.getLocationOnScreen(navigationBarLocation)
                // ViewCoordinate takes height, width, then x and y on screen, in that order.
                val bottom = HintMainActivity.ViewCoordinate(
                    navigationBar?.measuredHeight ?: 0,
                    navigationBar?.measuredWidth ?: 0,
                    navigationBarLocation[0],
                    navigationBarLocation[1]
                )

                val settingsLocation = IntArray(2)
                binding.ivSettings.getLocationOnScreen(settingsLocation)
                val settings = HintMainActivity.ViewCoordinate(
                    binding.ivSettings.measuredHeight,
                    binding.ivSettings.measuredWidth,
                    settingsLocation[0],
                    settingsLocation[1]
                )

                val fabLocation = IntArray(2)
                viewBinding.fabAddMenuMessages.getLocationOnScreen(fabLocation)
                val plus = HintMainActivity.ViewCoordinate(
                    viewBinding.fabAddMenuMessages.measuredHeight,
                    viewBinding.fabAddMenuMessages.measuredWidth,
                    fabLocation[0],
                    fabLocation[1]
                )
                startActivity(
                    HintMainActivity.getIntent(
                        settings,
                        plus,
                        bottom,
                        isParent,
                        requireContext()
                    )
                )
                viewModel.setHintShow()
            }
        })
    }

    /**
     * Search returns the chosen filter's ordinal under "EXTRA_MESSAGES_FILTER", defaulting to
     * NONE's ordinal. It is applied together with the currently selected tab. A null data intent
     * changes nothing. The event-edit result refreshes the list for any result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SEARCH_CODE) {
            data?.let {
                viewModel.updateMessagesFilter(viewBinding.tlTabs.selectedTabPosition, it.getIntExtra("EXTRA_MESSAGES_FILTER", SearchFilter.NONE.ordinal))
            }
        } else if (requestCode == EditEventMessageActivity.REQUEST_CODE) {
            viewModel.onRefresh()
        }
    }

    /**
     * Sticky delivery means an event posted while no subscriber was registered is still handled on
     * the next registration. Removing it after handling stops it from being delivered again. Slots
     * are reloaded only when interview ids are present, but markSystemMessageAsRead is called even
     * when they are null or empty.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: ParentTeacherInterviewEvent) {
        if (!event.teacherInterviewIds.isNullOrEmpty()) {
            viewModel.updateMeetingsSlots()
        }
        viewModel.markSystemMessageAsRead(event.teacherInterviewIds)
        SchoolFoxApplication.getEventBus().removeStickyEvent(event)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onParentTeacherInterviewEvent(event: ParentTeacherInterviewChangesEvent) {
        viewModel.updateMeetingsSlots()
        SchoolFoxApplication.getEventBus().removeStickyEvent(event)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onRefreshMeetingsEvent(event: RefreshMeetingsEvent) {
        viewModel.updateMeetingsSlots()
        SchoolFoxApplication.getEventBus().removeStickyEvent(event)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onReloadMessageEvent(event: ReloadMessageEvent) {
        viewModel.updateMessage(event.messageId)
        viewModel.updateMeetingsSlots()
        viewModel.checkUnreadStatus()
        SchoolFoxApplication.getEventBus().removeStickyEvent(event)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onReloadInventoryEvent(event: ReloadInventoryEvent) {
        viewModel.checkUnreadStatus()
        SchoolFoxApplication.getEventBus().removeStickyEvent(event)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onSyncMessageByIdEvent(event: SyncMessageByIdWorker.FinishEvent) {
        viewModel.updateMessage(event.messageId, event.classId, event.pupilId)
        SchoolFoxApplication.getEventBus().removeStickyEvent(event)
    }

    // Scrolls back to the top when a single new message is inserted while the list is near the top
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            // Only a single item inserted at index 0 triggers this; page loads and bulk submits
            // insert more than one item and are ignored. findFirstCompletelyVisibleItemPosition
            // returns -1 when no item is fully visible, which also passes the <= 2 check.
            if (positionStart == 0 && itemCount == 1) {
                if ((viewBinding.rvMessagesList.layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition() <= 2) {
                    viewBinding.rvMessagesList.smoothScrollToPosition(0)
                }

            }
        }
    }

    /**
     * dataObserver is unregistered from the adapter before the superclass teardown, and only while
     * isAdded is true.
     */
    override fun onDestroy() {
        if (isAdded) {
            messagesAdapter.unregisterAdapterDataObserver(dataObserver)
        }
        super.onDestroy()
    }

    /**
     * BIND attaches to the view already inflated from R.layout.fragment_messages, which is passed
     * to the base constructor, rather than inflating a new one.
     */
    override val viewBinding: FragmentMessagesBinding by viewBinding(createMethod = CreateMethod.BIND)

    /**
     * Koin builds the view model with the MessagesParams from arguments. They are null when
     * newInstance got none or arguments are absent.
     */
    override val viewModel: MessagesViewModel by viewModel {
        parametersOf(arguments?.getParcelable<MessagesParams>(MESSAGE_PARAMS))
    }
    /**
     * Assigned in initViews; onPause and the isParent and showPopUpWindowAction observers all use
     * it.
     */
    private lateinit var popUpWindow: MessagesPopUpWindow

    companion object {
        const val TAG = "MessagesFragment"

        /**
         * Request codes matched in onActivityResult and onRequestPermissionsResult.
         */
        private const val REQUEST_SEARCH_CODE = 111
        private const val MY_PERMISSIONS_REQUEST_WRITE_CALENDAR = 1

        const val EMPTY_MESSAGE_ID = "-1"

        /**
         * The params are always stored under MESSAGE_PARAMS, even when null; the viewModel
         * delegate reads them back with the same key.
         */
        fun newInstance(messagesParams: MessagesParams? = null): Fragment {
            return MessagesFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(MESSAGE_PARAMS, messagesParams)
                }
            }
        }

        private const val MESSAGE_PARAMS = "messageParams"
    }
}
