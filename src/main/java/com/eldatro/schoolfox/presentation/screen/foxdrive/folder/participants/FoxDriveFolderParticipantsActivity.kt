/*
 * Shows the participants of one folder in a list. The caller passes the folder id through
 * newIntent, and the view model receives it as its constructor parameter. onCreate sets up the
 * toolbar, then the list adapter, then subscribes to three view model streams. The progress stream
 * fades a progress overlay in or out. The participants stream fills the adapter. The no-internet
 * stream opens a dialog that closes the screen.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.participants

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Fade
import androidx.transition.TransitionManager
import butterknife.BindView
import com.google.android.material.appbar.MaterialToolbar
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import com.eldatro.schoolfox.ui.adapters.ParticipantsAdapter
import com.eldatro.schoolfox.utils.DialogUtils
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FoxDriveFolderParticipantsActivity : BaseNewActivity<FoxDriveFolderParticipantsViewModel>() {

    companion object {
        private const val EXTRA_ID = "EXTRA_ID"

        /**
         * A null id is stored under EXTRA_ID just as given, and the view model then receives null
         * as its id.
         */
        fun newIntent(context: Context, id: String?): Intent {
            return Intent(context, FoxDriveFolderParticipantsActivity::class.java)
                .apply { putExtra(EXTRA_ID, id) }
        }
    }

    /**
     * The Koin delegate reads the extra when viewModel is first used and passes it to the view
     * model's constructor.
     */
    override val viewModel: FoxDriveFolderParticipantsViewModel by viewModel {
        parametersOf(intent.getStringExtra(EXTRA_ID))
    }

    @BindView(R.id.cl_root)
    lateinit var clRoot: ConstraintLayout

    @BindView(R.id.fl_progress_layout)
    lateinit var flProgress: FrameLayout

    @BindView(R.id.tb_toolbar)
    lateinit var toolbar: MaterialToolbar

    @BindView(R.id.rv_participants)
    lateinit var rvParticipants: RecyclerView

    lateinit var adapter: ParticipantsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initToolbar()
        // This must run before initViewModel, because the participants observer calls
        // adapter.setResources. If a value arrived while the lateinit adapter was still unset,
        // that call would throw.
        initAdapter()
        initViewModel()
    }

    private fun initToolbar() {
        setSupportActionBar(toolbar)
        setTitle(R.string.participants)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // The toolbar's up arrow does the same as the back button.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun initAdapter() {
        adapter = ParticipantsAdapter()
        rvParticipants.adapter = adapter
        rvParticipants.layoutManager = LinearLayoutManager(this)
    }

    private fun initViewModel() {
        viewModel.showProgress.observe(this, {
            // The fade targets only flProgress, so showing or hiding the overlay leaves the rest
            // of the layout unanimated.
            TransitionManager.beginDelayedTransition(clRoot, Fade().addTarget(flProgress))
            flProgress.isVisible = it
        })
        viewModel.participants.observe(this, {
            adapter.setResources(it)
        })
        // The dialog's only button finishes the activity, so without a connection the user leaves
        // the screen instead of seeing an empty list.
        viewModel.showNoInternetConnectionAction.observe(this, {
            DialogUtils.createAndShowDialog(
                this,
                getString(R.string.internet_connection_dialog),
                getString(R.string.internet_connection_dialog_title),
                DialogUtils.NeutralButtonListener { finish() },
                false
            )
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_participants
    }
}
