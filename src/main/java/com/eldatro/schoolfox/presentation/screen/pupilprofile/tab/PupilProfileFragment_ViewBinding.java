/*
 * Connects the pupil profile form to its fragment: it looks up the text layouts, edit fields,
 * gender label and spinner, and routes each user action to a fragment method. Text fields report
 * every text change and the gender spinner reports the chosen position. The birthday field reports
 * clicks, focus changes and text changes, while the country field reports only clicks. Each view
 * that gets a listener is kept with its watcher, if it has one, so unbind can remove exactly what
 * was added and then null the fragment's fields.
 */
package com.eldatro.schoolfox.presentation.screen.pupilprofile.tab;

import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.eldatro.schoolfox.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Binds the views and click handlers of PupilProfileFragment; unbinding twice throws.
 */
public final class PupilProfileFragment_ViewBinding implements Unbinder {
  private PupilProfileFragment target;

  /**
   * Kept only to clear the item-selected listener on unbind.
   */
  private View viewSpinnerGenderEdit;

  /**
   * The birthday field carries three listeners: click, focus and a text watcher; all three are
   * removed on unbind.
   */
  private View viewEtBirthday;

  private TextWatcher viewEtBirthdayTextWatcher;

  /**
   * The country field gets only a click listener, so there is no watcher to keep for it.
   */
  private View viewEtCountry;

  private View viewEtFirstName;

  private TextWatcher viewEtFirstNameTextWatcher;

  private View viewEtLastName;

  private TextWatcher viewEtLastNameTextWatcher;

  private View viewEtAddress;

  private TextWatcher viewEtAddressTextWatcher;

  private View viewEtZipCode;

  private TextWatcher viewEtZipCodeTextWatcher;

  private View viewEtPlace;

  private TextWatcher viewEtPlaceTextWatcher;

  private View viewEtNotes;

  private TextWatcher viewEtNotesTextWatcher;

  /**
   * Each lookup throws if its id is missing from source or has the wrong type; listeners for later
   * views are then never attached.
   */
  public PupilProfileFragment_ViewBinding(final PupilProfileFragment target, View source) {
    this.target = target;

    View view;
    target.tilFirstName = Utils.findRequiredViewAsType(source, R.id.til_first_name, "field 'tilFirstName'", TextInputLayout.class);
    target.tilLastName = Utils.findRequiredViewAsType(source, R.id.til_last_name, "field 'tilLastName'", TextInputLayout.class);
    target.tilCountry = Utils.findRequiredViewAsType(source, R.id.til_country, "field 'tilCountry'", TextInputLayout.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tilPlace = Utils.findRequiredViewAsType(source, R.id.til_place, "field 'tilPlace'", TextInputLayout.class);
    target.tilZipCode = Utils.findRequiredViewAsType(source, R.id.til_zip_code, "field 'tilZipCode'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.spinner_gender_edit, "field 'genderEdit' and method 'onGenderSelected'");
    target.genderEdit = Utils.castView(view, R.id.spinner_gender_edit, "field 'genderEdit'", Spinner.class);
    viewSpinnerGenderEdit = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the position p2 is passed on. A Spinner also reports its initial selection after
        // layout, so this can run without the user choosing anything.
        target.onGenderSelected(p2);
      }

      // A cleared selection is not reported to the fragment.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.et_birthday, "field 'etBirthday' and method 'onBirthdayClicked' and method 'onBirthdayTextChanged' and method 'onBirthdayFocusChanged'");
    target.etBirthday = Utils.castView(view, R.id.et_birthday, "field 'etBirthday'", TextInputEditText.class);
    viewEtBirthday = view;
    // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before the previous
    // click's handling has been released on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthdayClicked();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // p1 is true when the field gains focus and false when it loses it.
        target.onBirthdayFocusChanged(p1);
      }
    });
    viewEtBirthdayTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // A TextWatcher sees every change, so this also runs when the field's text is set in code,
        // not only when the user types.
        target.onBirthdayTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(android.text.Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtBirthdayTextWatcher);
    // Only clicks are routed for the country field; its text changes are not reported to the
    // fragment.
    view = Utils.findRequiredView(source, R.id.et_country, "field 'etCountry' and method 'onSelectCountryClicked'");
    target.etCountry = Utils.castView(view, R.id.et_country, "field 'etCountry'", TextInputEditText.class);
    viewEtCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCountryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.et_first_name, "field 'etFirstName' and method 'onFirstNameChanged'");
    target.etFirstName = Utils.castView(view, R.id.et_first_name, "field 'etFirstName'", TextInputEditText.class);
    viewEtFirstName = view;
    viewEtFirstNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Called once per edit with the whole current text; start, replaced length and inserted
        // length (p1 to p3) are dropped.
        target.onFirstNameChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(android.text.Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtFirstNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_last_name, "field 'etLastName' and method 'onLastNameChanged'");
    target.etLastName = Utils.castView(view, R.id.et_last_name, "field 'etLastName'", TextInputEditText.class);
    viewEtLastName = view;
    viewEtLastNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Last name follows the same pattern: the watcher is kept so the same instance can be
        // removed later.
        target.onLastNameChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(android.text.Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtLastNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_address, "field 'etAddress' and method 'onAddressChanged'");
    target.etAddress = Utils.castView(view, R.id.et_address, "field 'etAddress'", TextInputEditText.class);
    viewEtAddress = view;
    viewEtAddressTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Address, zip code, place and notes each get their own watcher, since one field's watcher
        // cannot tell which field changed.
        target.onAddressChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(android.text.Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtAddressTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_zip_code, "field 'etZipCode' and method 'onZipCodeChanged'");
    target.etZipCode = Utils.castView(view, R.id.et_zip_code, "field 'etZipCode'", TextInputEditText.class);
    viewEtZipCode = view;
    viewEtZipCodeTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onZipCodeChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(android.text.Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtZipCodeTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_place, "field 'etPlace' and method 'onPlaceChanged'");
    target.etPlace = Utils.castView(view, R.id.et_place, "field 'etPlace'", TextInputEditText.class);
    viewEtPlace = view;
    viewEtPlaceTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPlaceChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(android.text.Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtPlaceTextWatcher);
    view = Utils.findRequiredView(source, R.id.et_notes, "field 'etNotes' and method 'onNotesChanged'");
    target.etNotes = Utils.castView(view, R.id.et_notes, "field 'etNotes'", TextInputEditText.class);
    viewEtNotes = view;
    viewEtNotesTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNotesChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(android.text.Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(viewEtNotesTextWatcher);
  }

  @Override
  public void unbind() {
    PupilProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The listeners captured the fragment when they were created, so clearing this field does not
    // stop them; they are detached below.
    this.target = null;

    target.etFirstName = null;
    target.etLastName = null;
    target.etBirthday = null;
    target.etCountry = null;
    target.etAddress = null;
    target.etPlace = null;
    target.etZipCode = null;
    target.etNotes = null;
    target.genderEdit = null;
    target.tilFirstName = null;
    target.tilLastName = null;
    target.tilCountry = null;
    target.tvGender = null;
    target.tilPlace = null;
    target.tilZipCode = null;

    ((AdapterView<?>) viewSpinnerGenderEdit).setOnItemSelectedListener(null);
    viewSpinnerGenderEdit = null;

    // Click and focus listeners are replaced with null. Watchers must be removed by instance,
    // because a TextView can hold several.
    viewEtBirthday.setOnClickListener(null);
    viewEtBirthday.setOnFocusChangeListener(null);
    ((TextView) viewEtBirthday).removeTextChangedListener(viewEtBirthdayTextWatcher);
    viewEtBirthdayTextWatcher = null;
    viewEtBirthday = null;

    // Only a click listener was set on the country field, so this is all there is to detach.
    viewEtCountry.setOnClickListener(null);
    viewEtCountry = null;

    ((TextView) viewEtFirstName).removeTextChangedListener(viewEtFirstNameTextWatcher);
    viewEtFirstNameTextWatcher = null;
    viewEtFirstName = null;

    ((TextView) viewEtLastName).removeTextChangedListener(viewEtLastNameTextWatcher);
    viewEtLastNameTextWatcher = null;
    viewEtLastName = null;

    ((TextView) viewEtAddress).removeTextChangedListener(viewEtAddressTextWatcher);
    viewEtAddressTextWatcher = null;
    viewEtAddress = null;

    ((TextView) viewEtZipCode).removeTextChangedListener(viewEtZipCodeTextWatcher);
    viewEtZipCodeTextWatcher = null;
    viewEtZipCode = null;

    ((TextView) viewEtPlace).removeTextChangedListener(viewEtPlaceTextWatcher);
    viewEtPlaceTextWatcher = null;
    viewEtPlace = null;

    ((TextView) viewEtNotes).removeTextChangedListener(viewEtNotesTextWatcher);
    // Once the watcher reference is dropped, this binding holds no view of the form.
    viewEtNotesTextWatcher = null;
    viewEtNotes = null;
  }
}
