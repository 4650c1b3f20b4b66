/*
 * Registration step in which the user picks a relationship to the pupil and answers a confirmation
 * question, each through a CustomSpinner filled from a string array. Choices are sent to the
 * RegistrationViewModel shared across the registration steps. LiveData observers on that view
 * model set the toolbar title, the pupil texts, the relationship group's visibility, the error
 * messages, the alert dialog, the continue button's state and the restored spinner selections.
 * Pressing continue sends both selected positions back to the view model.
 */
package com.eldatro.schoolfox.presentation.screen.registration.steps

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import butterknife.BindView
import butterknife.OnClick

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.registration.RegistrationViewModel
import com.eldatro.schoolfox.presentation.view.CustomSpinner
import com.eldatro.schoolfox.ui.adapters.SpinnerAdapterWithHint
import com.eldatro.schoolfox.utils.DialogUtils

import org.koin.android.viewmodel.ext.android.sharedViewModel

class RelationshipFragment : BaseNewFragment<RegistrationViewModel>() {


    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.vg_relationship)
    lateinit var vgRelationship: ViewGroup

    @BindView(R.id.tv_pupil_name)
    lateinit var tvPupilName: TextView

    @BindView(R.id.relationship_text)
    lateinit var tvRelationshipText: TextView

    @BindView(R.id.confirmation_text)
    lateinit var tvConfirmationText: TextView

    @BindView(R.id.btn_continue)
    lateinit var btnContinue: Button

    @BindView(R.id.relationship_select)
    lateinit var csRelationship: CustomSpinner

    @BindView(R.id.confirmation_select)
    lateinit var csConfirmation: CustomSpinner

    /**
     * sharedViewModel gives the activity-scoped instance, so the other registration steps see the
     * same state and selections.
     */
    override val viewModel: RegistrationViewModel by sharedViewModel()

    override fun getLayoutId(): Int = R.layout.fragment_reg_relationship

    /**
     * initViews runs before initViewModel so both spinners already have adapters when the
     * selection observers call setSelection.
     */
    override fun init() {
        initViews()
        initToolbar()
        initViewModel()
    }

    private fun initToolbar() {
        toolbar.setNavigationOnClickListener { viewModel.onBackPressed() }
    }

    private fun initViews() {
        val relationships = resources.getStringArray(R.array.relationships)
        val relationshipsAdapter = SpinnerAdapterWithHint(activity,
                R.layout.spinner_item_white, relationships)
        relationshipsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        csRelationship.setAdapter(relationshipsAdapter, relationships)
        // The last array entry serves as the hint; for a four-entry array, index 3 is shown until
        // the user picks something.
        csRelationship.setHint(relationships[relationships.size - 1])
        // The raw position is passed through, so the view model's mapping depends on the order of
        // the relationships array.
        csRelationship.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, pos, id -> viewModel.onRelationshipItemSelected(pos) })

        val confirmation = resources.getStringArray(R.array.confirmation)
        val confirmationAdapter = SpinnerAdapterWithHint(activity,
                R.layout.spinner_item_white, confirmation)
        confirmationAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        csConfirmation.setAdapter(confirmationAdapter, confirmation)
        csConfirmation.setHint(confirmation[confirmation.size - 1])

        // The clicked row is marked selected before the view model is told which position was
        // chosen.
        csConfirmation.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, pos, id ->
            view!!.isSelected = true
            viewModel.onConfirmationItemSelected(pos)
        })
    }

    private fun initViewModel() {
        // Observing with viewLifecycleOwner ties each observer to the fragment's view, so
        // recreating the view does not stack duplicate observers.
        viewModel.isAddCode.observe(viewLifecycleOwner, Observer {
            it?.let {
                toolbar.setTitle(if (it) R.string.add_invitation_code else R.string.create_user_account)
            }
        })
        viewModel.isPupilParticipantsTypeIsParents.observe(viewLifecycleOwner, Observer {
            it?.let {
                vgRelationship.visibility = if (it) View.VISIBLE else View.GONE
            }
        })
        viewModel.pupilFullName.observe(viewLifecycleOwner, Observer {
            it?.let {
                tvPupilName.text = it
            }
        })
        viewModel.pupilFirstName.observe(viewLifecycleOwner, Observer {
            it?.let {
                tvRelationshipText.text = getString(R.string.relationship_text, it)
                tvConfirmationText.text = getString(R.string.legal_confirmation, it)
            }
        })
        // Any non-null emission shows the error; the emitted value itself is ignored.
        viewModel.showRelationshipErrorAction.observe(viewLifecycleOwner, Observer {
            it?.let {
                csRelationship.setError(getString(R.string.select_relationship))
            }
        })
        viewModel.showConfirmationErrorAction.observe(viewLifecycleOwner, Observer {
            it?.let {
                csConfirmation.setError(getString(R.string.confirm_relationship))
            }
        })

        // As with the error actions, any non-null value opens the dialog with a fixed title and
        // message.
        viewModel.showLegalParentsAlertAction.observe(viewLifecycleOwner, Observer {
            it?.let {
                DialogUtils.createAndShowDialog(context,
                        getString(R.string.legal_parents_alert),
                        getString(R.string.legal_parents_alert_title))
            }
        })

        viewModel.isRelationshipContinueButtonEnabled.observe(viewLifecycleOwner, Observer {
            it?.let {
                btnContinue.isEnabled = it
            }
        })

        viewModel.selectedConfirmation.observe(viewLifecycleOwner, Observer {
            it?.let {
                // true maps to position 0 and false to position 1, so the confirmation array must
                // list the affirmative answer first.
                csConfirmation.setSelection(if (it) 0 else 1)
            }
        })

        viewModel.selectedRelationship.observe(viewLifecycleOwner, Observer {
            it?.let {
                // The enum ordinal is used as the spinner position, so the enum order must match
                // the relationships array order.
                csRelationship.setSelection(it.ordinal)
            }
        })
    }

    @OnClick(R.id.btn_continue)
    fun onContinueClicked() {
        // Confirmation position goes first and relationship position second; the view model checks
        // them and drives the error and alert actions.
        viewModel.onRelationshipAddedClicked(csConfirmation.getSelectedItemPosition(), csRelationship.getSelectedItemPosition())
    }

    companion object {

        /**
         * Takes no arguments because all state comes from the shared view model.
         */
        fun newInstance(): Fragment {
            return RelationshipFragment()
        }

    }
}
