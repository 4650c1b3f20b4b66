/*
 * Drives the registration step where the user picks a title and enters a first and last name. Each
 * text change and spinner pick goes to EnterNameViewModel. The fragment observes that view model's
 * LiveData to enable the continue button, mark empty fields and put stored values back into the
 * fields and spinner. The continue button and toolbar navigation go to RegistrationViewModel,
 * which also supplies isParentCode for the header text. init sets up views and listeners before
 * any observer is attached, so observers always find the adapter and hints in place.
 */
package com.eldatro.schoolfox.presentation.screen.registration.steps.entername

import android.text.Editable
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import butterknife.BindView
import butterknife.OnClick

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.setTextSafely
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.registration.RegistrationViewModel
import com.eldatro.schoolfox.presentation.view.CustomEditText
import com.eldatro.schoolfox.presentation.view.CustomSpinner
import com.eldatro.schoolfox.ui.adapters.SpinnerAdapterWithHint

import org.koin.android.viewmodel.ext.android.sharedViewModel

class EnterNameFragment : BaseNewFragment<EnterNameViewModel>() {

    companion object {
        fun newInstance(): Fragment = EnterNameFragment()
    }

    @BindView(R.id.top_text)
    lateinit var tvTopText: TextView

    @BindView(R.id.btn_complete)
    lateinit var btnComplete: Button

    @BindView(R.id.et_last_name)
    lateinit var etLastName: CustomEditText

    @BindView(R.id.et_first_name)
    lateinit var etFirstName: CustomEditText

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.cs_title)
    lateinit var csTitle: CustomSpinner

    /**
     * Both view models come from sharedViewModel, so they are the activity-scoped instances and
     * keep their state when this fragment's view is recreated.
     */
    private val enterNameVm: EnterNameViewModel by sharedViewModel()
    private val registrationVm: RegistrationViewModel by sharedViewModel()

    override fun init() {
        initViews()
        initToolbar()
        initViewModel()
    }

    private fun initViews() {
        val data = resources.getStringArray(R.array.titles)
        val adapter = SpinnerAdapterWithHint(context, R.layout.spinner_item_white, data)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        // The adapter and the CustomSpinner both get the same data array, so spinner positions
        // index into the titles array.
        csTitle.setAdapter(adapter, data)
        // the last entry of the titles array serves as the hint
        csTitle.setHint(data[data.size - 1])
        // The raw spinner position is sent on. The same position is later used as a Title ordinal,
        // so the titles array order must follow the Title enum order.
        csTitle.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, v: View, position: Int, id: Long) {
                v.isSelected = true
                viewModel.onTitleItemSelected(position)
            }
        })

        val firstNameHint = getString(R.string.profile_first_name)
        etFirstName.setHint(firstNameHint)
        etFirstName.setInputType(CustomEditText.InputTypes.CAP_SENTENCES)
        etFirstName.setTextChangedListener(object : CustomEditText.OnTextChanged {
            override fun onTextChanged(text: Editable?) {
                viewModel.onFirstNameTextChanged(text.toString())
            }
        })

        val lastNameHint = getString(R.string.profile_last_name)
        etLastName.setHint(lastNameHint)
        etLastName.setInputType(CustomEditText.InputTypes.CAP_SENTENCES)
        etLastName.setTextChangedListener(object : CustomEditText.OnTextChanged {
            override fun onTextChanged(text: Editable?) {
                viewModel.onLastNameTextChanged(text.toString())
            }
        })
    }

    private fun initToolbar() {
        toolbar.setTitle(R.string.create_user_account)
        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                getParentViewModel().onBackPressed()
            }
        })
    }

    /**
     * Sends the names and title only when both fields return non-null text. An empty string still
     * passes this check.
     */
    @OnClick(R.id.btn_complete)
    fun onContinueClicked() {
        val firstName = etFirstName.getText()
        if (firstName != null) {
            val lastName = etLastName.getText()
            if (lastName != null) {
                // The title is looked up by spinner position in Title.values(). For example,
                // position 1 gives the second constant's value. A position equal to or above the
                // number of constants throws ArrayIndexOutOfBoundsException.
                getParentViewModel().onNameEntered(
                    firstName, lastName, EnterNameViewModel.Title.values()[csTitle.getSelectedItemPosition()].value
                )
            }
        }
    }

    private fun initViewModel() {
        // A null value leaves the header unchanged. True shows the teacher string and false shows
        // the parent string.
        getParentViewModel().isParentCode.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            if (it != null) {
                tvTopText.setText(if (it) {
                    getString(R.string.registration_final_step_teacher)
                } else {
                    getString(R.string.registration_final_step_parent)
                }

                )
            }
        })

        // Button state is controlled only by the view model. A null emission keeps the current
        // enabled state.
        viewModel.isContinueButtonEnabled.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            if (it != null) {
                btnComplete.isEnabled = it
            }
        })

        // Only a true value puts the field into the error state. False or null does nothing here.
        viewModel.isFirstNameEmpty.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            if (it != null && it) {
                val errorMessage = getString(R.string.empty_field_error)
                etFirstName.setState(CustomEditText.State.Error(errorMessage))
            }
        })

        viewModel.isLastNameEmpty.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            if (it != null && it) {
                val errorMessage = getString(R.string.empty_field_error)
                etLastName.setState(CustomEditText.State.Error(errorMessage))
            }
        })

        // Writes the stored name back into the inner text view so the field matches view model
        // state after recreation.
        viewModel.firstName.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            if (it != null) {
                (etFirstName.getEtText() as TextView).setTextSafely(it)
            }
        })

        viewModel.lastName.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            if (it != null) {
                (etLastName.getEtText() as TextView).setTextSafely(it)
            }
        })

        // Maps the Title back to a spinner position by ordinal, the reverse of the lookup in
        // onContinueClicked.
        viewModel.selectedTitle.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            if (it != null) {
                csTitle.setSelection(it.ordinal)
            }
        })
    }

    private fun getParentViewModel(): RegistrationViewModel {
        return registrationVm
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_confirm_registration
    }

    /**
     * Returns the same shared instance as enterNameVm, so base-class code and the listeners above
     * share one object.
     */
    override val viewModel: EnterNameViewModel get() {
        return enterNameVm
    }
}
