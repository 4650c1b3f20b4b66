/*
 * Shows the contents of one drive folder, named by intent extras, as a thin view over
 * FoxDriveSubFolderViewModel. onCreate reads the folder id and name, then builds the toolbar,
 * click handlers, list adapter and observers in that order. The order matters because the
 * observers write into views and into the pop-up window that the earlier steps create. User input
 * from clicks, swipe refresh, the menu, dialogs and permission or activity results is forwarded to
 * the view model. Each change the user sees comes back as a LiveData value that one observer turns
 * into view updates, dialogs or navigation.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.sub

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.OnClick

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.color
import com.eldatro.schoolfox.common.extension.gone
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.common.extension.toMegabytesFormat
import com.eldatro.schoolfox.common.extension.visible
import com.eldatro.schoolfox.data.entities.AttachmentFile
import com.eldatro.schoolfox.data.enums.SortType
import com.eldatro.schoolfox.data.helpers.StringsHelper
import com.eldatro.schoolfox.presentation.adapter.foxdrive.FoxDriveItemsAdapter
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import com.eldatro.schoolfox.presentation.dialog.ActionFoxDriveBottomSheetDialog
import com.eldatro.schoolfox.presentation.dialog.AddFileBottomSheetDialog
import com.eldatro.schoolfox.presentation.dialog.RenameFileBottomSheetDialog
import com.eldatro.schoolfox.presentation.dialog.SortFoxDriveBottomSheetDialog
import com.eldatro.schoolfox.presentation.model.foxdrive.FoxDriveItem
import com.eldatro.schoolfox.presentation.model.foxdrive.WebFeature
import com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit.EditFolderFoxDriveActivity
import com.eldatro.schoolfox.presentation.screen.foxdrive.folder.participants.FoxDriveFolderParticipantsActivity
import com.eldatro.schoolfox.presentation.screen.foxdrive.link.LinkFoxDriveActivity
import com.eldatro.schoolfox.presentation.screen.foxdrive.note.NoteFoxDriveActivity
import com.eldatro.schoolfox.presentation.view.FoxDrivePopUpWindow
import com.eldatro.schoolfox.ui.activities.AttachmentActivity_
import com.eldatro.schoolfox.ui.activities.FeatureOnlyForWebActivity_
import com.eldatro.schoolfox.ui.dividers.ExtendedDividerItemDecoration
import com.eldatro.schoolfox.ui.fragments.CommentBottomDialogFragment
import com.eldatro.schoolfox.utils.DialogUtils
import com.eldatro.schoolfox.utils.FileUtils

import org.koin.android.viewmodel.ext.android.viewModel

/**
 * Holds no folder data of its own. Apart from the two starting extras, all state lives in the view
 * model, and this class only renders it and forwards events.
 */
class FoxDriveSubFolderActivity : BaseNewActivity<FoxDriveSubFolderViewModel>() {
    /**
     * Resolved lazily through Koin's viewModel delegate, so the instance is tied to this
     * activity's ViewModel store rather than created on each access.
     */
    override val viewModel: FoxDriveSubFolderViewModel by viewModel()

    @BindView(R.id.cl_root)
    lateinit var clRoot: ConstraintLayout

    @BindView(R.id.cl_toolbar)
    lateinit var mainToolbar: ConstraintLayout

    @BindView(R.id.tb_toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.srl_refresh_items)
    lateinit var srlRefresh: SwipeRefreshLayout

    @BindView(R.id.rv_items)
    lateinit var rvItems: RecyclerView

    /**
     * Overlay made visible while disableUI is true, so touches reach it instead of the list
     * underneath.
     */
    @BindView(R.id.fl_block_layout)
    lateinit var flBlock: FrameLayout

    @BindView(R.id.view_blur)
    lateinit var viewBlur: View

    /**
     * The four toolbar views below are not bound by ButterKnife because they belong to the custom
     * toolbar view inflated in initToolbar. They are looked up with findViewById there, after the
     * custom view is set.
     */
    private lateinit var tvToolbarTitle: TextView

    private lateinit var tvToolbarSubtitle: TextView

    private lateinit var ivChevron: ImageView

    private lateinit var llToolbarLayout: RelativeLayout

    @BindView(R.id.fab_add)
    lateinit var fabAdd: FloatingActionButton

    /**
     * Container for the empty-folder hint. showPlaceholder sets its visibility, emptyState fills
     * its icon, arrow and message, and disableUI fades it.
     */
    @BindView(R.id.cl_fox_drive_hint)
    lateinit var clHint: ConstraintLayout

    @BindView(R.id.iv_hint_icon)
    lateinit var ivHintIcon: ImageView

    @BindView(R.id.iv_hint_arrow)
    lateinit var ivHintArrow: ImageView

    @BindView(R.id.tv_hint_message)
    lateinit var tvHintMessage: TextView

    @BindView(R.id.ll_sorting_order)
    lateinit var llSortingOrder: LinearLayout

    /**
     * Rotated to 0 or -180 degrees by the sortingOrder observer to show the sort direction.
     */
    @BindView(R.id.iv_sorting_order_icon)
    lateinit var ivSortingOrder: ImageView

    @BindView(R.id.tv_sorting_order_text)
    lateinit var tvSortingOrder: TextView

    /**
     * Its icon follows folderAccess, and it is visible only when isParent is true.
     */
    @BindView(R.id.iv_access)
    lateinit var ivAccess: ImageView

    @BindView(R.id.tv_folder_info)
    lateinit var tvFolderInfo: TextView

    private lateinit var adapter: FoxDriveItemsAdapter

    /**
     * Opens the add pop-up. Its selected state is set when the pop-up is shown and cleared when
     * the pop-up reports NONE.
     */
    @BindView(R.id.fab_add_menu)
    lateinit var fabAddMenu: FloatingActionButton
    /**
     * Shared by the add menu, the storage-size observer and the FAB-state observer. It is created
     * in initViews, which must therefore run before initViewModel and before any onPause.
     */
    private lateinit var popUpWindow: FoxDrivePopUpWindow

    /**
     * Null when the launching intent has no EXTRA_STARTING_FOLDER_ID. It is passed to openFolder
     * unchanged.
     */
    private var startingFolderId: String? = null

    /**
     * Shown as the toolbar title only until folderInfo delivers the real name.
     */
    private var startingFolderName: String? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_fox_drive_subfolder
    }

    /**
     * The four init calls depend on each other's results: the toolbar views and popUpWindow must
     * exist before any observer in initViewModel writes to them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // getStringExtra yields null for a missing extra, so both fields stay nullable.
        startingFolderId = intent.getStringExtra(EXTRA_STARTING_FOLDER_ID)
        startingFolderName = intent.getStringExtra(EXTRA_STARTING_FOLDER_NAME)

        initToolbar()
        initViews()
        initAdapter()
        initViewModel()
    }

    /**
     * Closes the add pop-up whenever the activity leaves the foreground, so it does not stay shown
     * over a paused screen.
     */
    override fun onPause() {
        super.onPause()
        popUpWindow.dismiss()
    }

    /**
     * Does not call super, so the system back action never finishes the activity directly. The
     * view model decides what back means, and in this class finish() is only called when
     * returnToMainFolderAction emits.
     */
    override fun onBackPressed() {
        viewModel.onBackPressed()
    }

    /**
     * Hides the shared layout toolbar and uses tb_toolbar as the action bar with a custom title
     * view. The custom view must be set before its children can be found by id.
     */
    private fun initToolbar() {
        mainToolbar.gone()
        setSupportActionBar(toolbar)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_left)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setCustomView(R.layout.layout_custom_toolbar)
        supportActionBar?.setDisplayShowCustomEnabled(true)
        // Routes the up arrow through onBackPressed, so up and the system back action take the
        // same view-model path.
        toolbar.setNavigationOnClickListener { onBackPressed() }
        tvToolbarTitle = findViewById(R.id.tv_toolbar_title)
        tvToolbarSubtitle = findViewById(R.id.tv_toolbar_subtitle)
        ivChevron = findViewById(R.id.iv_chevron)
        llToolbarLayout = findViewById(R.id.rl_custom_toolbar_layout)
        // Tapping the title area is forwarded to the view model, which may answer through
        // openFolderParticipantsAction.
        llToolbarLayout.setOnClickListener { viewModel.onToolbarClicked() }
        tvToolbarTitle.text = startingFolderName ?: ""
        // The single add button starts hidden and is shown only when fabState is
        // TEACHER_SUBMISSION_FAB.
        fabAdd.hide()
    }

    /**
     * Wires the refresh gesture and both add buttons to the view model, then creates the add
     * pop-up and maps each of its menu entries to a view-model call.
     */
    private fun initViews() {
        srlRefresh.setOnRefreshListener { viewModel.onRefresh() }
        fabAdd.setOnSingleClickListener { viewModel.onAddFolderClicked() }
        fabAddMenu.setOnSingleClickListener { viewModel.onFabMenuClick()}


        popUpWindow = FoxDrivePopUpWindow(this)
        popUpWindow.listener = (object : FoxDrivePopUpWindow.MenuListener {
            override fun onItemClick(item: FoxDrivePopUpWindow.MenuFoxDriveItem) {
                when (item) {
                    FoxDrivePopUpWindow.MenuFoxDriveItem.ITEM_FOLDER -> {
                        viewModel.onAddFolderClicked()
                    }
                    FoxDrivePopUpWindow.MenuFoxDriveItem.ITEM_FILE -> {
                        // Picks files in a bottom sheet, and the chosen result goes straight to
                        // onFilesUpload. Name clashes come back later through
                        // showUploadFilesErrorAction.
                        AddFileBottomSheetDialog.newInstance {

                            viewModel.onFilesUpload(it)
                        }.show(
                            supportFragmentManager,
                            "AddFileBottomSheetDialog"
                        )
                    }
                    FoxDrivePopUpWindow.MenuFoxDriveItem.ITEM_LINK ->{
                        viewModel.onAddLinkClicked()
                    }
                    FoxDrivePopUpWindow.MenuFoxDriveItem.ITEM_NOTE ->{
                        viewModel.onAddNoteClicked()
                    }
                    // NONE is how the pop-up reports that it closed without a choice. It undoes
                    // the selected state set by the showPopUpWindowAction observer.
                    FoxDrivePopUpWindow.MenuFoxDriveItem.NONE ->{
                        fabAddMenu.isSelected = false
                    }
                }
            }

        })
    }

    /**
     * Each adapter callback passes the tapped item to the view model, so the adapter keeps no
     * click logic of its own.
     */
    private fun initAdapter() {
        adapter = FoxDriveItemsAdapter(object : FoxDriveItemsAdapter.Listener {
            override fun onItemClicked(item: FoxDriveItem) {
                viewModel.onItemClicked(item)
            }

            override fun onMoreActionsClicked(item: FoxDriveItem) {
                viewModel.onMoreActionsClicked(item)
            }

            override fun onSaveItemClicked(item: FoxDriveItem) {
                // Permission state is checked at tap time. A false value lets the view model ask
                // for permissions through requestPermissionsAction before saving.
                viewModel.onSaveItemClicked(item, isPermissionsGranted())
            }
        })

        rvItems.layoutManager = LinearLayoutManager(this)
        // Draws a divider between rows in the given color and width 2f.
        rvItems.addItemDecoration(ExtendedDividerItemDecoration(color(R.color.colorBasicMidBluishGrey), 2f))
        rvItems.adapter = adapter
    }

    /**
     * openFolder runs before the observers are registered. LiveData keeps its latest value and
     * delivers it when observe is called, so values set during openFolder still reach the views.
     */
    private fun initViewModel() {
        viewModel.openFolder(startingFolderId)

        // For an unlimited plan the text shows only the used amount. Otherwise it shows used and
        // maximum, both formatted by toMegabytesFormat. initPopUp runs before setText on every
        // emission.
        viewModel.storageSize.observe(this, Observer {
            it?.let {
                val text = if (it.isUnlimited) {
                    getString(R.string.storage_used, it.used.toMegabytesFormat())
                } else {
                    getString(
                        R.string.fox_drive_storage_text,
                        it.used.toMegabytesFormat(),
                        it.max.toMegabytesFormat()
                    )
                }

                popUpWindow.initPopUp()
                popUpWindow.setText(text)
            }
        })

        // openDetails chooses between viewing and saving. A null or empty path from
        // copyFileToTempFolder skips the viewer silently. A save builds a one-entry attachment
        // list opened at position 0.
        viewModel.fileDownloadedAction.observe(this, Observer {
            it?.let {
                if (it.openDetails) {
                    val path = FileUtils.copyFileToTempFolder(this, it.path, it.name)
                    if (!path.isNullOrEmpty()) {
                        AttachmentActivity_.intent(this)
                            .attachmentList(arrayListOf(AttachmentFile(path, 0, it.name)))
                            .currentPosition(0)
                            .start()
                    }
                } else {
                    // saveFile returns whether the copy succeeded, and the toast text depends on
                    // it.
                    val result = FileUtils.saveFile(this, it.path, it.name)
                    if (!result) {
                        Toast.makeText(
                            this,
                            getString(R.string.attachment_save_error),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            this,
                            "${getString(R.string.attachment_save_success)}\nSchoolFox/${it.name}",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        })

        // The emitted item selects a folder or file wording for the confirmation. Only the
        // positive button triggers onDeleteItem, and it deletes that same item.
        viewModel.showDeleteConfirmationAction.observe(this, Observer {
            it?.let {
                val message =
                    if (it.isFolder) R.string.fox_drive_confirm_folder_delete else R.string.fox_drive_confirm_delete

                DialogUtils.createAndShowDialog(this,
                    getString(R.string.delete),
                    getString(message),
                    R.string.delete,
                    R.string.cancel,
                    object : DialogUtils.YesNoListener {
                        override fun onPositiveButtonClick(): Boolean {
                            viewModel.onDeleteItem(it)
                            return true
                        }

                        override fun onNegativeButtonClick(): Boolean {
                            return false
                        }
                    })
            }
        })

        // Pre-fills the dialog with the name without its extension. The entered name is returned
        // together with the original item.
        viewModel.showRenameDialogAction.observe(this, Observer {
            it?.let { item ->
                RenameFileBottomSheetDialog.newInstance(item.nameWithoutExtension) {
                    viewModel.onItemNameChange(item, it)
                }
                    .show(supportFragmentManager, CommentBottomDialogFragment.TAG)
            }
        })

        // isRealFile is passed so the sheet can vary its actions, and the chosen action goes back
        // paired with the item.
        viewModel.showMoreActionsAction.observe(this, Observer {
            it?.let { item ->
                ActionFoxDriveBottomSheetDialog.newInstance(item.isRealFile) { action ->
                    viewModel.onItemActionSelected(item, action)
                }.show(supportFragmentManager, "ActionFoxDriveBottomSheetDialog")
            }
        })

        // The emitted value is used as the request code. The system's answer returns through
        // onRequestPermissionsResult, which passes it back to the view model.
        viewModel.requestPermissionsAction.observe(this, Observer {
            it?.let {
                ActivityCompat.requestPermissions(this, FoxDriveSubFolderViewModel.REQUIRED_PERMISSIONS, it)
            }
        })

        // WebFeature.EDIT_FOLDER is passed to the web-only screen as 5, and any other feature as
        // 4.
        viewModel.featureOnlyForWebAction.observe(this, Observer {
            it?.let {
                val feature = if (it == WebFeature.EDIT_FOLDER) {
                    5
                } else {
                    4
                }

                FeatureOnlyForWebActivity_.intent(this).feature(feature).start()
            }
        })

        viewModel.driveItems.observe(this, Observer {
            it?.let {
                adapter.submitList(it)
            }
        })

        // Drives the swipe-refresh spinner, so a refresh started from the menu or after an edit
        // shows the same indicator.
        viewModel.showProgress.observe(this, Observer {
            it?.let {
                srlRefresh.isRefreshing = it
            }
        })

        // Shows or hides the blocking overlay and fades the toolbar texts, list and hint to 0.5 or
        // 1 alpha over 300 ms. Each animation starts from the view's current alpha, so a second
        // emission during a fade continues from where the first one stopped.
        viewModel.disableUI.observe(this, Observer {
            it?.let {
                val isDisabled = it
                flBlock.visibility = if (isDisabled) View.VISIBLE else View.GONE
                val alpha = if (isDisabled) 0.5f else 1f

                val set = AnimatorSet()
                val animators = arrayListOf<Animator>(
                    ObjectAnimator.ofFloat(tvToolbarSubtitle, View.ALPHA, tvToolbarSubtitle.alpha, alpha),
                    ObjectAnimator.ofFloat(ivChevron, View.ALPHA, ivChevron.alpha, alpha),
                    ObjectAnimator.ofFloat(tvToolbarTitle, View.ALPHA, tvToolbarTitle.alpha, alpha),
                    ObjectAnimator.ofFloat(rvItems, View.ALPHA, rvItems.alpha, alpha),
                    ObjectAnimator.ofFloat(clHint, View.ALPHA, clHint.alpha, alpha)
                )
                set.playTogether(animators)
                set.duration = 300
                set.start()
            }
        })



        viewModel.showPlaceholder.observe(this, Observer {
            it?.let {
                clHint.visibility = if (it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        })

        // TEACHER_SUBMISSION_FAB shows only the single add button. TEACHER_FAB shows the menu
        // button with the folder option, PARENT_FAB shows it without that option, and any other
        // state hides both buttons.
        viewModel.fabState.observe(this, Observer {
            it?.let { fabState ->
                val changeFabState: Boolean
                val changeFabMenuState: Boolean
                when (fabState) {
                    FoxDriveSubFolderViewModel.FabState.TEACHER_SUBMISSION_FAB -> {
                        changeFabState = true
                        changeFabMenuState = false
                    }
                    FoxDriveSubFolderViewModel.FabState.TEACHER_FAB -> {
                        changeFabMenuState = true
                        changeFabState = false
                        // Reaches into the pop-up's own layout, which is why popUpWindow must
                        // already exist when this observer first runs.
                        popUpWindow.findViewById<View>(R.id.rl_option_folder).visibility = View.VISIBLE
                    }
                    FoxDriveSubFolderViewModel.FabState.PARENT_FAB -> {
                        changeFabMenuState = true
                        changeFabState = false
                        popUpWindow.findViewById<View>(R.id.rl_option_folder).visibility = View.GONE
                    }
                    else -> {
                        changeFabState = false
                        changeFabMenuState = false
                    }
                }

                fabAdd.visibility = if (changeFabState) View.VISIBLE else View.GONE
                fabAddMenu.visibility = if (changeFabMenuState) View.VISIBLE else View.GONE
            }
        })

        viewModel.folderAccess.observe(this, Observer {
            it?.let { access ->
                val (iconResId, messageResId) = when (access) {
                    FoxDriveSubFolderViewModel.FolderAccess.READ -> Pair(R.drawable.ic_book_open, R.string.read)
                    FoxDriveSubFolderViewModel.FolderAccess.READ_EDIT -> Pair(R.drawable.ic_share_new, R.string.read_edit)
                    FoxDriveSubFolderViewModel.FolderAccess.SUBMISSION -> Pair(R.drawable.ic_upload_new, R.string.submit)
                }

                ivAccess.setImageResource(iconResId)
                tvFolderInfo.setText(messageResId)
            }
        })

        viewModel.isParent.observe(this, Observer {
            it?.let { isParent ->
                ivAccess.visibility = if (isParent) View.VISIBLE else View.GONE
            }
        })

        // Chooses the empty-folder message by role and access. The arrow is hidden for
        // TEACHER_READ, TEACHER_SUBMISSION and PARENT_READ and shown for the two READ_EDIT states.
        viewModel.emptyState.observe(this, Observer {
            it?.let {
                val state = it.state

                var hideArrow = false
                val message = when (state) {
                    FoxDriveSubFolderViewModel.EmptyState.TEACHER_READ -> {
                        hideArrow = true
                        getString(R.string.fox_drive_folder_empty_state_teacher_read)
                    }
                    FoxDriveSubFolderViewModel.EmptyState.TEACHER_READ_EDIT -> {
                        getString(R.string.fox_drive_folder_empty_state_teacher_read_edit)
                    }
                    FoxDriveSubFolderViewModel.EmptyState.TEACHER_SUBMISSION -> {
                        hideArrow = true
                        // The submission and parent-read texts are built by StringsHelper. One
                        // passes participantsType and the other employeesType, with null in the
                        // other slot.
                        StringsHelper.getString(
                            this,
                            R.string.fox_drive_folder_empty_state_teacher_submission_parents,
                            null,
                            it.participantsType
                        )
                    }
                    FoxDriveSubFolderViewModel.EmptyState.PARENT_READ -> {
                        hideArrow = true
                        StringsHelper.getString(
                            this,
                            R.string.fox_drive_folder_empty_state_parent_read_teachers,
                            it.employeesType,
                            null
                        )
                    }
                    FoxDriveSubFolderViewModel.EmptyState.PARENT_READ_EDIT -> {
                        getString(R.string.fox_drive_folder_empty_state_parent_read_edit)
                    }
                }

                // The same icon is used for every empty state; only the arrow and the message
                // vary.
                val icon = R.drawable.ic_fox_drive_files_empty
                ivHintIcon.setImageResource(icon)
                ivHintArrow.visibility = if (hideArrow) View.GONE else View.VISIBLE

                tvHintMessage.text = message
            }
        })

        // Replaces the starting name from the intent, reveals the chevron that marks the title as
        // tappable, and shows the participant count.
        viewModel.folderInfo.observe(this, Observer {
            it?.let {
                tvToolbarTitle.text = it.name
                ivChevron.visible()
                tvToolbarSubtitle.text = getString(R.string.participants_count, it.numberOfParticipants)
            }
        })

        // NAME_DESCENDING and LAST_EDITED_DESCENDING leave the arrow at 0 degrees.
        // LAST_EDITED_ASCENDING and any other value turn it to -180, and unknown values get the
        // name label. The turn animates from the current rotation over 300 ms.
        viewModel.sortingOrder.observe(this, Observer {
            it?.let {
                val rotation: Float
                when (it) {
                    SortType.NAME_DESCENDING -> {
                        tvSortingOrder.setText(R.string.name)
                        rotation = 0f
                    }
                    SortType.LAST_EDITED_ASCENDING -> {
                        tvSortingOrder.setText(R.string.last_edited)
                        rotation = -180f
                    }
                    SortType.LAST_EDITED_DESCENDING -> {
                        tvSortingOrder.setText(R.string.last_edited)
                        rotation = 0f
                    }
                    else -> {
                        tvSortingOrder.setText(R.string.name)
                        rotation = -180f
                    }
                }

                ObjectAnimator.ofFloat(ivSortingOrder, View.ROTATION, ivSortingOrder.rotation, rotation)
                    .setDuration(300).start()
            }
        })

        // Only the event matters, not its value. This is the sole place in this class that
        // finishes the activity.
        viewModel.returnToMainFolderAction.observe(this, Observer {
            it?.let {
                finish()
            }
        })

        // The folder, link and note editors are started for a result with distinct codes. A
        // RESULT_OK from any of them triggers a refresh in onActivityResult.
        viewModel.editFolderAction.observe(this, Observer {
            it?.let {
                val intent = EditFolderFoxDriveActivity.newIntent(this, it.id, it.parentId)
                startActivityForResult(intent, REQUEST_CODE_EDIT_FOLDER_ID)
            }
        })

        viewModel.editLinkAction.observe(this, Observer {
            it?.let {
                val intent = LinkFoxDriveActivity.newIntent(this, it.id, it.parentId, it.isEdit)
                startActivityForResult(intent, REQUEST_CODE_LINK_ID)
            }
        })

        viewModel.editNoteAction.observe(this, Observer {
            it?.let {
                val intent = NoteFoxDriveActivity.newIntent(this, it.id, it.parentId, it.isEdit)
                startActivityForResult(intent, REQUEST_CODE_NOTE_ID)
            }
        })

        // Opened without a result code, so returning from the participants screen does not refresh
        // the list.
        viewModel.openFolderParticipantsAction.observe(this, Observer {
            it?.let {
                val intent = FoxDriveFolderParticipantsActivity.newIntent(this, it)
                startActivity(intent)
            }
        })

        // Folds the clashing names into one string, one name per line. For ["a.pdf", "b.png"] the
        // result is "\na.pdf\nb.png", and an empty list gives "".
        viewModel.showUploadFilesErrorAction.observe(this, Observer {
            it?.let {
                val files = it.fold("") { result, name ->
                    "$result\n$name"
                }

                val message = getString(R.string.fox_drive_file_already_exists, files)

                DialogUtils.createAndShowDialog(this, message, getString(R.string.error))
            }
        })

        // Shows the pop-up anchored to the menu button and marks the button selected until the
        // pop-up reports NONE.
        viewModel.showPopUpWindowAction.observe(this, Observer{
            popUpWindow.showPopUpWindow(fabAddMenu)
            fabAddMenu.isSelected = true
        })
    }

    /**
     * Cancelled or failed results are ignored. Request codes other than the three editor codes
     * fall through the when without action.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            REQUEST_CODE_EDIT_FOLDER_ID, REQUEST_CODE_LINK_ID, REQUEST_CODE_NOTE_ID -> {
                viewModel.onRefresh()
            }
        }
    }

    /**
     * Forwards unchanged, so the view model matches the code it emitted through
     * requestPermissionsAction.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        viewModel.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menuInflater.inflate(R.menu.menu_refresh, it)
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Returning true marks the refresh item as handled; all other items go to the default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.action_refresh) {
            viewModel.onRefresh()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * True only when every permission in REQUIRED_PERMISSIONS is granted. An empty array would
     * also give true, because all holds for no elements.
     */
    private fun isPermissionsGranted(): Boolean {
        return FoxDriveSubFolderViewModel.REQUIRED_PERMISSIONS.all {
            ContextCompat.checkSelfPermission(
                this,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Opens the sort sheet, and the chosen order goes to the view model, which answers through
     * sortingOrder.
     */
    @OnClick(R.id.ll_sorting_order)
    fun onSortingOrderClick() {
        SortFoxDriveBottomSheetDialog.newInstance {
            viewModel.onSortingOrderChange(it)
        }.show(supportFragmentManager, "FoxDriveSortByBottomSheetDialog")
    }

    /**
     * The three request codes only route onActivityResult. The extra keys are public so that
     * callers can build the launching intent.
     */
    companion object {
        private const val REQUEST_CODE_EDIT_FOLDER_ID = 101

        private const val REQUEST_CODE_LINK_ID = 102

        private const val REQUEST_CODE_NOTE_ID = 103

        const val EXTRA_STARTING_FOLDER_ID = "EXTRA_STARTING_FOLDER_ID"

        const val EXTRA_STARTING_FOLDER_NAME = "EXTRA_STARTING_FOLDER_NAME"
    }
}
