/*
 * Edits a pupil's profile fields and mirrors them to and from a PupilProfileViewModel obtained
 * with Koin's sharedViewModel, so the same instance is scoped to the host activity. init wires
 * three things: the country field's end icon, the gender spinner's items, and LiveData observers
 * that push view model values into the fields. User input runs the other way: ButterKnife
 * text-change, click, focus and item-selected callbacks forward each change to a view model
 * handler. Text set by an observer also fires the matching text-change callback, so values can
 * flow back into the view model. Gender is exchanged as the boy or girl string resource, mapped to
 * spinner positions 0 and 1.
 */
package com.eldatro.schoolfox.presentation.screen.pupilprofile.tab

import android.content.Intent
import android.net.Uri
import android.text.util.Linkify
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import butterknife.BindView
import butterknife.OnClick
import butterknife.OnFocusChange
import butterknife.OnItemSelected
import butterknife.OnTextChanged
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.drawable
import com.eldatro.schoolfox.common.extension.setTextSafely
import com.eldatro.schoolfox.common.extension.toDDMMYYYYwithSlashes
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.pupilprofile.PupilProfileViewModel
import com.eldatro.schoolfox.ui.views.CustomMovementMethod
import com.eldatro.schoolfox.utils.DialogUtils
import java.util.Date
import org.koin.android.viewmodel.ext.android.sharedViewModel

/**
* Class [PupilProfileFragment] implements Pupil Profile tab
*/
class PupilProfileFragment : BaseNewFragment<PupilProfileViewModel>() {

    companion object {

        /**
         * Takes no arguments; the tab reads all its data from the shared view model rather than
         * from fragment arguments.
         */
        fun newInstance(): Fragment = PupilProfileFragment()
    }

    /**=============================================================================================
     *                                      Injects
     *============================================================================================*/

    override val viewModel: PupilProfileViewModel by sharedViewModel()

    /**=============================================================================================
     *                                      UI Binding
     *============================================================================================*/

    @BindView(R.id.et_first_name)
    lateinit var etFirstName: TextInputEditText

    @BindView(R.id.et_last_name)
    lateinit var etLastName: TextInputEditText

    @BindView(R.id.et_birthday)
    lateinit var etBirthday: TextInputEditText

    @BindView(R.id.et_country)
    lateinit var etCountry: TextInputEditText

    @BindView(R.id.et_address)
    lateinit var etAddress: TextInputEditText

    @BindView(R.id.et_place)
    lateinit var etPlace: TextInputEditText

    @BindView(R.id.et_zip_code)
    lateinit var etZipCode: TextInputEditText

    @BindView(R.id.et_notes)
    lateinit var etNotes: TextInputEditText

    /**
     * Positions match the gender_pupils array and are mapped to and from the gender strings by the
     * gender observer and onGenderSelected.
     */
    @BindView(R.id.spinner_gender_edit)
    lateinit var genderEdit: Spinner

    @BindView(R.id.til_first_name)
    lateinit var tilFirstName: TextInputLayout

    @BindView(R.id.til_last_name)
    lateinit var tilLastName: TextInputLayout

    @BindView(R.id.til_country)
    lateinit var tilCountry: TextInputLayout

    /**
     * Shows the gender_pupils entry at the same index as the spinner selection.
     */
    @BindView(R.id.tv_gender)
    lateinit var tvGender: TextView

    @BindView(R.id.til_place)
    lateinit var tilPlace: TextInputLayout

    @BindView(R.id.til_zip_code)
    lateinit var tilZipCode: TextInputLayout

    /**=============================================================================================
     *                                      Initialization
     *============================================================================================*/

    /**
     * Method '[init]' initializes views, adapters and view model
     */
    override fun init() {
        // initAdapters must run before initViewModel so the spinner already has items when the
        // gender observer calls setSelection.
        initViews()
        initAdapters()
        initViewModel()
    }

    /**
     * Method '[initViews]' method for initialize views
     */
    private fun initViews() {
        // setCompoundDrawables draws nothing for a drawable without bounds, so a square of
        // validation_icon_size is set here; if the drawable is null the field simply gets no icon.
        val compoundDrawable = requireContext().drawable(R.drawable.ic_right)?.apply {
            setBounds(
                0, 0,
                resources.getDimensionPixelSize(R.dimen.validation_icon_size),
                resources.getDimensionPixelSize(R.dimen.validation_icon_size)
            )
        }
        // Places the icon at the end (right) of the country field, whose click opens country
        // selection.
        etCountry.setCompoundDrawables(null, null, compoundDrawable, null)
    }

    /**
     * Method '[initAdapters]' method for initialize adapters
     */
    private fun initAdapters() {
        // The array order fixes the meaning of positions: 0 pairs with enum_gender_boy and 1 with
        // every other value.
        genderEdit.adapter = ArrayAdapter(
            requireContext(),
            R.layout.pupil_profile_gender_spinner_dropdown_item,
            resources.getStringArray(R.array.gender_pupils)
        )
    }

    /**
     * Method '[initViewModel]' method for initialize view model
     */
    private fun initViewModel() {
        with(viewModel) {
            // Null emissions are skipped, so a field keeps its current text until a non-null value
            // arrives.
            firstName.observe(viewLifecycleOwner) { it?.let { value -> etFirstName.setTextSafely(value) } }
            lastName.observe(viewLifecycleOwner) { it?.let { value -> etLastName.setTextSafely(value) } }
            place.observe(viewLifecycleOwner) { it?.let { value -> etPlace.setTextSafely(value) } }
            zipCode.observe(viewLifecycleOwner) { it?.let { value -> etZipCode.setTextSafely(value) } }
            address.observe(viewLifecycleOwner) { it?.let { value -> etAddress.setTextSafely(value) } }
            country.observe(viewLifecycleOwner) {
                // Shows the country's nativeName and writes it with setText rather than
                // setTextSafely.
                it?.let { value -> etCountry.setText(value.nativeName) }
            }

            notes.observe(viewLifecycleOwner) {
                it?.let { value ->
                    with(etNotes) {
                        setTextSafely(value)
                        // Setting new text replaces the old spans, so web URLs are linkified again
                        // after each emission.
                        Linkify.addLinks(this, Linkify.WEB_URLS)
                        // A new movement method is installed on each emission and routes taps on
                        // linked URLs to onUrlClick.
                        movementMethod = object : CustomMovementMethod() {
                            override fun onUrlClick(url: String) {
                                try {
                                    // If no activity can handle the URL, the exception is
                                    // swallowed and the tap does nothing.
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                } catch (ignored: Exception) {
                                    // The link cannot be opened; ignore it
                                }
                            }
                        }
                    }
                }
            }
            birthday.observe(viewLifecycleOwner) {
                // The Date is shown day/month/year with slashes; this text also reaches
                // onBirthdayTextChanged.
                it?.let { date -> etBirthday.setTextSafely(date.toDDMMYYYYwithSlashes()) }
            }

            gender.observe(viewLifecycleOwner) {
                it?.let { value ->
                    val position = if (value != getString(R.string.enum_gender_boy)) 1 else 0
                    // setSelection is called only when the position differs, so an emission that
                    // matches the current selection leaves the spinner untouched.
                    if (genderEdit.selectedItemPosition != position) genderEdit.setSelection(position)
                    // Keeps the read-only label in step with the spinner, using the same index
                    // into gender_pupils.
                    tvGender.text = resources.getStringArray(R.array.gender_pupils)[position]
                }
            }
            // True clears the layout error and false shows empty_field_error; the same rule holds
            // for the last name, place, country and zip code observers below.
            isFirstNameValid.observe(viewLifecycleOwner) {
                it?.let { valid ->
                    tilFirstName.error =
                        if (valid) null else getString(R.string.empty_field_error)
                }
            }
            isLastNameValid.observe(viewLifecycleOwner) {
                it?.let { valid ->
                    tilLastName.error =
                        if (valid) null else getString(R.string.empty_field_error)
                }
            }
            isPlaceValid.observe(viewLifecycleOwner) {
                it?.let { valid ->
                    tilPlace.error =
                        if (valid) null else getString(R.string.empty_field_error)
                }
            }
            isCountryValid.observe(viewLifecycleOwner) {
                it?.let { valid ->
                    tilCountry.error =
                        if (valid) null else getString(R.string.empty_field_error)
                }
            }
            isZipCodeValid.observe(viewLifecycleOwner) {
                it?.let { valid ->
                    tilZipCode.error =
                        if (valid) null else getString(R.string.empty_field_error)
                }
            }
            // Only first and last name are toggled here; the other fields keep their current state
            // whatever this emits.
            isEditEnabled.observe(viewLifecycleOwner) { enabled ->
                listOf(
                    etFirstName,
                    etLastName
                ).forEach { parent ->
                    with(parent) {
                        // All four flags are set together so a disabled field can neither take
                        // focus by touch nor react to clicks.
                        isFocusable = enabled
                        isFocusableInTouchMode = enabled
                        isClickable = enabled
                        isEnabled = enabled
                    }
                }
            }

            // Each emission opens a picker preset to the emitted date.
            showDatePickerAction.observe(this@PupilProfileFragment.viewLifecycleOwner) { date ->
                DialogUtils.showDatePickerDialog(
                    this@PupilProfileFragment.context,
                    date,
                    false,
                    false,
                    object : DialogUtils.DateTimePickerListener {
                        override fun onDateTimePicked(pickedDate: Date?) {
                            // A null result is ignored; a picked date goes to
                            // onBirthdayDateChanged on the view model.
                            pickedDate?.let { onBirthdayDateChanged(it) }
                        }

                        // Clearing is a no-op, so the birthday cannot be removed through this
                        // dialog.
                        override fun onClearClicked() {}
                    })
            }
        }
    }

    /**
     * Method '[onBirthdayClicked]' method is used for click event
     */
    @OnClick(R.id.et_birthday)
    fun onBirthdayClicked() {
        // The same view model call is made from onBirthdayFocusChanged, so both a tap and gaining
        // focus request the picker.
        viewModel.onDateClicked()
    }

    /**
     * Method '[onSelectCountryClicked]' method is used for click event
     */
    @OnClick(R.id.et_country)
    fun onSelectCountryClicked() {
        // The chosen country comes back through the country observer, which fills the field.
        viewModel.onSelectCountryClicked()
    }

    /**
     * Method '[onFirstNameChanged]' method is used for text change event
     */
    @OnTextChanged(R.id.et_first_name)
    fun onFirstNameChanged(text: CharSequence) {
        // Runs on every change, including text written by the firstName observer.
        viewModel.onFirstNameChanged(text.toString())
    }

    /**
     * Method '[onLastNameChanged]' method is used for text change event
     */
    @OnTextChanged(R.id.et_last_name)
    fun onLastNameChanged(text: CharSequence) {
        viewModel.onLastNameChanged(text.toString())
    }

    /**
     * Method '[onBirthdayTextChanged]' method is used for text change event
     */
    @OnTextChanged(R.id.et_birthday)
    fun onBirthdayTextChanged(text: CharSequence) {
        // Also receives the formatted text written by the birthday observer, not only manual
        // typing.
        viewModel.onBirthdayTextChanged(text.toString())
    }

    /**
     * Method '[onAddressChanged]' method is used for text change event
     */
    @OnTextChanged(R.id.et_address)
    fun onAddressChanged(text: CharSequence) {
        viewModel.onAddressChanged(text.toString())
    }

    /**
     * Method '[onZipCodeChanged]' method is used for text change event
     */
    @OnTextChanged(R.id.et_zip_code)
    fun onZipCodeChanged(text: CharSequence) {
        viewModel.onZipCodeChanged(text.toString())
    }

    /**
     * Method '[onPlaceChanged]' method is used for text change event
     */
    @OnTextChanged(R.id.et_place)
    fun onPlaceChanged(text: CharSequence) {
        viewModel.onPlaceChanged(text.toString())
    }

    /**
     * Method '[onNotesChanged]' method is used for text change event
     */
    @OnTextChanged(R.id.et_notes)
    fun onNotesChanged(text: CharSequence) {
        // Notes text is forwarded as a plain String; the link spans added by Linkify are not
        // passed on.
        viewModel.onNotesChanged(text.toString())
    }

    /**
     * Method '[onGenderSelected]' passes the gender for the selected spinner position to the view model
     */
    @OnItemSelected(R.id.spinner_gender_edit)
    fun onGenderSelected(position: Int) {
        // Mirrors the gender observer's mapping: position 0 yields the boy string, and any other
        // position, e.g. 1, yields the girl string.
        val gender = if (position == 0) {
            getString(R.string.enum_gender_boy)
        } else {
            getString(R.string.enum_gender_girl)
        }
        viewModel.onGenderSelected(gender)
    }

    /**
     * Method '[onBirthdayFocusChanged]' method is used for show Birthday modal when focused
     */
    @OnFocusChange(R.id.et_birthday)
    fun onBirthdayFocusChanged(hasFocus: Boolean) {
        // Only gaining focus opens the picker; losing focus is ignored.
        if (hasFocus) viewModel.onDateClicked()
    }

    /**=============================================================================================
     *                                      Base methods
     *============================================================================================*/

    /**
     * Method '[getLayoutId]' method for getting resource id of this fragment
     */
    override fun getLayoutId() = R.layout.fragment_pupil_profile
}
