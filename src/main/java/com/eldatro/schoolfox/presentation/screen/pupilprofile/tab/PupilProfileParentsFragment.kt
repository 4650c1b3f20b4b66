/*
 * A tab fragment that shows a pupil's connected parents, emergency notes and caller-blocking
 * state. It reads everything from the PupilProfileViewModel, which Koin's sharedViewModel scopes
 * to the host activity. init must build the adapter before it subscribes to the LiveData, because
 * the parents observer hands lists to that adapter. Observers bound to viewLifecycleOwner push
 * view-model values into the bound views. Note edits and block-caller button clicks go back into
 * the view model.
 */
package com.eldatro.schoolfox.presentation.screen.pupilprofile.tab

import android.content.Intent
import android.net.Uri
import android.text.util.Linkify
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick
import butterknife.OnTextChanged

import com.google.android.material.textfield.TextInputEditText
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.color
import com.eldatro.schoolfox.common.extension.setTextSafely
import com.eldatro.schoolfox.presentation.adapter.parents.ConnectedParentsAdapter
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.pupilprofile.PupilProfileViewModel
import com.eldatro.schoolfox.ui.views.CustomMovementMethod
import com.eldatro.schoolfox.utils.DialogUtils
import com.eldatro.schoolfox.utils.NewIntentUtils

import org.koin.android.viewmodel.ext.android.sharedViewModel

class PupilProfileParentsFragment : BaseNewFragment<PupilProfileViewModel>() {

    private lateinit var adapter: ConnectedParentsAdapter

    @BindView(R.id.rv_parents)
    lateinit var rvParents: RecyclerView

    @BindView(R.id.notes_label)
    lateinit var notesLabel: TextView

    @BindView(R.id.notes_card)
    lateinit var notesCard: CardView

    @BindView(R.id.blocking_caller_card)
    lateinit var blockingCallerCard: CardView

    @BindView(R.id.et_notes)
    lateinit var etNotes: TextInputEditText

    @BindView(R.id.blocking_caller_state)
    lateinit var blockingCallerState: TextView

    override val viewModel: PupilProfileViewModel by sharedViewModel()

    override fun getLayoutId(): Int =
        R.layout.fragment_pupil_profile_parents

    override fun init() {
        // The adapter must exist first: the parents observer calls adapter.submitList, and reading
        // the lateinit field before assignment would throw.
        initAdapter()
        initViewModel()
    }

    private fun initAdapter() {
        adapter = ConnectedParentsAdapter(
            listener = object : ConnectedParentsAdapter.Listener {
                override fun onQuietHoursClicked() {
                    // The explanation of muted push notifications is shown as a dialog with only
                    // an OK label set.
                    DialogUtils.createAndShowDialog(
                        context,
                        R.layout.dialog_alert_muted_push_notifications_expain,
                        R.string.ok,
                        0,
                        null
                    )
                }

                override fun onPhoneNumberClicked(number: String, isBlockCaller: Boolean) {
                    // getDialIntent can return null; in that case no activity is started and an
                    // error dialog is shown instead.
                    NewIntentUtils.getDialIntent(number, isBlockCaller, requireContext().packageManager)?.let {
                        startActivity(it)
                    } ?: DialogUtils.createAndShowDialog(
                        context,
                        getString(R.string.phone_call_error_message),
                        getString(R.string.phone_call_error_title)
                    )
                }
            }
        )
        rvParents.adapter = adapter
        rvParents.layoutManager = LinearLayoutManager(context)
    }

    private fun initViewModel() {
        // Null values are skipped. A true value hides the notes card, its label and the
        // blocking-caller card together, and false shows all three.
        viewModel.isParent.observe(viewLifecycleOwner, Observer {
            it?.let { isParent ->
                notesCard.isVisible = !isParent
                notesLabel.isVisible = !isParent
                blockingCallerCard.isVisible = !isParent
            }
        })

        // The whole list from the view model replaces the adapter's contents on each emission.
        viewModel.parents.observe(viewLifecycleOwner, Observer {
            it?.let { items -> adapter.submitList(items) }
        })

        viewModel.isBlockCallerId.observe(viewLifecycleOwner, Observer {
            // The background colour and the label both follow the same flag: true picks the
            // enabled colour and text, and false picks the disabled pair.
            it?.let { isEnabled ->
                blockingCallerState.setBackgroundColor(
                    requireContext().color(
                        if (isEnabled) {
                            R.color.blocking_caller_enabled_bg
                        } else {
                            R.color.blocking_caller_disabled_bg
                        }
                    )
                )
                blockingCallerState.text = getString(
                    if (isEnabled) {
                        R.string.blocking_caller_enabled
                    } else {
                        R.string.blocking_caller_disabled
                    }
                )

            }
        })

        // Each emission replaces the text and links web URLs again. It also installs a new
        // movement method, so tapping a link opens it with ACTION_VIEW.
        viewModel.emergencyNotes.observe(viewLifecycleOwner, Observer {
            it?.let { notes ->
                etNotes.setTextSafely(notes)
                Linkify.addLinks(etNotes, Linkify.WEB_URLS)
                etNotes.movementMethod = object : CustomMovementMethod() {
                    override fun onUrlClick(url: String) {
                        try {
                            // Any exception from starting the viewer, such as no app being able to
                            // handle the URL, is swallowed, so the tap does nothing.
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } catch (e: Exception) {
                            // The link can't be opened; ignore the click
                        }
                    }
                }
            }
        })
    }

    /**
     * Every change to the field's text is passed to the view model as a String.
     */
    @OnTextChanged(R.id.et_notes)
    fun onNotesChanged(text: CharSequence) = viewModel.onEmergencyNotesChanged(text.toString())

    @OnClick(R.id.blocking_caller_btn)
    fun onBlockCallerClicked() {
        // The view model decides the new blocking state; the card's colour and label change only
        // when isBlockCallerId emits.
        viewModel.onBlockCallerIdClicked()
    }

    companion object {

        /**
         * The factory takes no arguments because the fragment gets all its data from the shared
         * view model.
         */
        fun newInstance(): Fragment {
            return PupilProfileParentsFragment()
        }

    }

}
