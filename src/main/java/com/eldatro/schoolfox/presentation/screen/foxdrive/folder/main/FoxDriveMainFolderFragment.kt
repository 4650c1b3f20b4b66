/*
 * Shows the drive's root folder as a refreshable list and turns the view model's LiveData events
 * into dialogs, started screens and view state. init sets up the toolbar binding, the adapter, the
 * click binding for the sort row, the views and then the observers. Most user actions (pull to
 * refresh, toolbar refresh, add button, sort row, item menus, dialog choices) go to the view
 * model, which answers through the observed streams. Tapping an item opens the sub-folder screen
 * directly. Data is refreshed on every resume and loaded whenever the page becomes visible to the
 * user.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.main

import android.animation.ObjectAnimator
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.ButterKnife
import butterknife.OnClick
import by.kirich1409.viewbindingdelegate.viewBinding
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.color
import com.eldatro.schoolfox.common.extension.gone
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.common.extension.toMegabytesFormat
import com.eldatro.schoolfox.common.extension.visible
import com.eldatro.schoolfox.common.extension.visibleOrGone
import com.eldatro.schoolfox.data.enums.SortType
import com.eldatro.schoolfox.data.helpers.StringsHelper
import com.eldatro.schoolfox.databinding.LayoutFoxDriveFolderBinding
import com.eldatro.schoolfox.presentation.adapter.foxdrive.FoxDriveItemsAdapter
import com.eldatro.schoolfox.presentation.dialog.ActionFoxDriveBottomSheetDialog
import com.eldatro.schoolfox.presentation.dialog.SortFoxDriveBottomSheetDialog
import com.eldatro.schoolfox.presentation.model.foxdrive.FoxDriveItem
import com.eldatro.schoolfox.presentation.model.foxdrive.WebFeature
import com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit.EditFolderFoxDriveActivity
import com.eldatro.schoolfox.presentation.screen.foxdrive.folder.sub.FoxDriveSubFolderActivity
import com.eldatro.schoolfox.presentation.screen.main.BaseMainFragment
import com.eldatro.schoolfox.ui.activities.FeatureOnlyForWebActivity_
import com.eldatro.schoolfox.ui.dividers.ExtendedDividerItemDecoration
import com.eldatro.schoolfox.utils.DialogUtils
import org.koin.android.viewmodel.ext.android.viewModel

/**
 * The base class is given the layout resource and the view model and binding types; this fragment
 * supplies both instances lazily through Koin and the view-binding delegate.
 */
class FoxDriveMainFolderFragment : BaseMainFragment<FoxDriveMainFolderViewModel, LayoutFoxDriveFolderBinding>(R.layout.layout_fox_drive_folder) {
    override val viewModel: FoxDriveMainFolderViewModel by viewModel()
    override val viewBinding: LayoutFoxDriveFolderBinding by viewBinding()

    /**
     * lateinit because it is built in initAdapter; the driveItems observer reads it, so
     * initAdapter must run before initViewModel.
     */
    private lateinit var adapter: FoxDriveItemsAdapter

    /**
     * Refreshes on each resume, so changes made in screens started from here show up on return.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onRefresh()
    }

    /**
     * Only the visible case triggers a load; becoming hidden does nothing.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            viewModel.onLoad(true)
        }
    }

    override fun init() {
        super.init()
        // The inherited toolbar binding must be set here, before initToolbar reads it through
        // with(binding).
        binding = viewBinding.layoutToolbar
        initAdapter()
        // binds the sorting row's click (FoxDriveMainFolderFragment_ViewBinding)
        ButterKnife.bind(this, viewBinding.root)
        initViews()
        initViewModel()
        initToolbar()
    }

    /**
     * Reuses the toolbar's option icon as a refresh button and hides the settings icon.
     */
    private fun initToolbar() = with (binding) {
        ivOption.setImageResource(R.drawable.ic_refresh_new)
        ivSettings.gone()

        ivOption.setOnSingleClickListener {
            viewModel.onRefresh()
        }
    }

    /**
     * Pull to refresh and the add button only notify the view model; the spinner is stopped by the
     * showProgress observer, not here.
     */
    private fun initViews() = with(viewBinding) {
        srlRefreshItems.setOnRefreshListener {
            viewModel.onRefresh()
        }

        fabAdd.setOnSingleClickListener {
            viewModel.onAddFolderClicked()
        }
    }

    private fun initAdapter() {
        // The listener either opens a screen directly (item tap) or hands the item to the view
        // model (more actions).
        adapter = FoxDriveItemsAdapter(object : FoxDriveItemsAdapter.Listener {

            override fun onItemClicked(item: FoxDriveItem) {
                val intent = Intent(context, FoxDriveSubFolderActivity::class.java)
                // The sub-folder screen reads these two string keys, so they must match there.
                intent.putExtra("EXTRA_STARTING_FOLDER_ID", item.id)
                intent.putExtra("EXTRA_STARTING_FOLDER_NAME", item.name)
                startActivity(intent)
            }

            override fun onMoreActionsClicked(item: FoxDriveItem) {
                viewModel.onMoreActionsClicked(item)
            }
        })
        viewBinding.rvItems.layoutManager = LinearLayoutManager(context)
        // Adds a divider in the mid bluish grey colour, with 2f passed as its second argument.
        viewBinding.rvItems.addItemDecoration(ExtendedDividerItemDecoration(requireContext().color(R.color.colorBasicMidBluishGrey), 2f))
        viewBinding.rvItems.adapter = adapter
    }


    /**
     * Bound by ButterKnife.bind in init rather than by a listener set in code; the chosen type is
     * sent to the view model, which echoes it back through sortingOrder.
     */
    @OnClick(R.id.ll_sorting_order)
    fun onSortingOrderClick() {
        SortFoxDriveBottomSheetDialog.newInstance { type ->
            viewModel.onSortingOrderChange(type)
        }.show(childFragmentManager, "FoxDriveSortByBottomSheetDialog")
    }

    private fun initViewModel() = with(viewModel) {
        // Each event opens a bottom sheet whose options depend on whether the item is a file; the
        // chosen action goes back to the view model together with that item.
        showMoreActionsAction.observe(viewLifecycleOwner, { item ->
            ActionFoxDriveBottomSheetDialog.newInstance(item.isFile) { action ->
                viewModel.onItemActionSelected(item, action)
            }.show(childFragmentManager,  "ActionFoxDriveBottomSheetDialog")
        })
        // The confirmation uses the folder-delete message for any item sent here; only the
        // positive button calls onDeleteItem.
        showDeleteConfirmationAction.observe(viewLifecycleOwner, { item ->
            DialogUtils.createAndShowDialog(this@FoxDriveMainFolderFragment.context,
                getString(R.string.delete),
                getString(R.string.fox_drive_confirm_folder_delete),
                R.string.delete,
                R.string.cancel,
                object : DialogUtils.YesNoListener {
                    // These return values go back to DialogUtils; true only on the positive
                    // button.
                    override fun onPositiveButtonClick(): Boolean {
                        viewModel.onDeleteItem(item)
                        return true
                    }

                    override fun onNegativeButtonClick(): Boolean {
                        return false
                    }
                })
        })
        // Only WebFeature.EDIT_FOLDER maps to 5; every other web feature is sent as 4.
        featureOnlyForWebAction.observe(viewLifecycleOwner, {
            // Numeric feature id passed to the web-only feature screen
            val feature = if (it == WebFeature.EDIT_FOLDER) 5 else 4
            FeatureOnlyForWebActivity_.intent(this@FoxDriveMainFolderFragment).feature(feature).start()
        })

        // submitList hands the new list to the adapter, replacing what it shows.
        driveItems.observe(viewLifecycleOwner, { items ->
            adapter.submitList(items)
        })

        // Drives the pull-to-refresh spinner, so both the swipe and the toolbar refresh show the
        // same indicator.
        showProgress.observe(viewLifecycleOwner, { showProgress ->
            viewBinding.srlRefreshItems.isRefreshing = showProgress
        })

        showPlaceholder.observe(viewLifecycleOwner, { showPlaceholder ->
            viewBinding.clFoxDriveHint.visibleOrGone(showPlaceholder)
        })

        // Parents see neither the add button nor the hint arrow pointing to it.
        isParent.observe(viewLifecycleOwner, { isParent ->
            viewBinding.fabAdd.visibleOrGone(!isParent)
            viewBinding.ivHintArrow.visibleOrGone(!isParent)
        })

        // Both branches set the same icon; only the message differs, and the parent message is
        // filled in with the employees type.
        emptyStateInfo.observe(viewLifecycleOwner, { emptyStateInfo ->
            if (emptyStateInfo.isParent) {
                viewBinding.ivHintIcon.setImageResource(R.drawable.ic_fox_drive_empty)
                viewBinding.tvHintMessage.text = StringsHelper.getString(context, R.string.fox_drive_main_folder_empty_state_parent_teachers, emptyStateInfo.employeesType, null)
            } else {
                viewBinding.ivHintIcon.setImageResource(R.drawable.ic_fox_drive_empty)
                viewBinding.tvHintMessage.setText(R.string.fox_drive_main_folder_empty_state_teacher)
            }
        })

        folderInfo.observe(viewLifecycleOwner, { folderInfo ->
            if (folderInfo.showSize) {
                viewBinding.ivAccess.setImageResource(R.drawable.ic_book_open)
                viewBinding.ivAccess.visible()
                viewBinding.tvFolderInfo.setText(R.string.read)
            } else {
                // A negative used or max value means the sizes are unknown, e.g. used = -1f shows
                // "-" in place of each number.
                if (folderInfo.size.used < 0f || folderInfo.size.max < 0f) {
                    viewBinding.ivAccess.gone()
                    // Unlimited storage shows only the used amount; otherwise used and max are
                    // both shown.
                    viewBinding.tvFolderInfo.text = if (folderInfo.size.isUnlimited) getString(R.string.storage_used, "-") else getString(R.string.fox_drive_storage, "-", "-")
                } else {
                    viewBinding.ivAccess.gone()
                    viewBinding.tvFolderInfo.text = if (folderInfo.size.isUnlimited) getString(R.string.storage_used, folderInfo.size.used.toMegabytesFormat()) else getString(R.string.fox_drive_storage, folderInfo.size.used.toMegabytesFormat(), folderInfo.size.max.toMegabytesFormat())
                }
            }
        })

        sortingOrder.observe(viewLifecycleOwner, { sortingOrder ->
            val rotationAngle: Float

            // Descending orders keep the icon at 0°, ascending orders turn it to -180°; any type
            // not listed falls to else and is labelled by name.
            when (sortingOrder) {
                SortType.NAME_DESCENDING -> {
                    rotationAngle = 0f
                    viewBinding.tvSortingOrderText.setText(R.string.name)
                }
                SortType.LAST_EDITED_DESCENDING -> {
                    rotationAngle = 0f
                    viewBinding.tvSortingOrderText.setText(R.string.last_edited)
                }
                SortType.LAST_EDITED_ASCENDING -> {
                    rotationAngle = -180f
                    viewBinding.tvSortingOrderText.setText(R.string.last_edited)
                }
                else -> {
                    rotationAngle = -180f
                    viewBinding.tvSortingOrderText.setText(R.string.name)
                }
            }

            // Animates over 300 ms from the icon's current rotation, so picking the same direction
            // again leaves the icon where it is.
            ObjectAnimator.ofFloat(viewBinding.ivSortingOrderIcon, View.ROTATION, viewBinding.ivSortingOrderIcon.rotation, rotationAngle).setDuration(300).start()
        })

        // Opens the edit screen with the folder id and its parent id taken from the event.
        editFolderAction.observe(viewLifecycleOwner, { editFolderData ->
            val intent = EditFolderFoxDriveActivity.newIntent(requireContext(), editFolderData.id, editFolderData.parentId)
            startActivity(intent)
        })
    }

    companion object {
        const val TAG = "FoxDriveMainFolderFragment"

        /**
         * Takes no arguments; the fragment loads everything it shows through its view model.
         */
        fun newInstance(): FoxDriveMainFolderFragment = FoxDriveMainFolderFragment()
    }
}
