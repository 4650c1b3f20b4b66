/*
 * Builds an absence message: an absence reason chosen in a spinner plus a start and end shown as
 * separate date and time texts, with an all-day switch. init fills the spinner with the reasons
 * followed by a selected prompt entry and sets both dates to today and the times to the next whole
 * hour and two hours later. isValidMessage checks that a real reason and both bounds are set and
 * that the start is strictly before the end; getMessage parses the same texts into the message,
 * widening all-day ranges to whole days. Before the base flow continues, onMessageCreated asks the
 * server whether an absence already covers that range for the current pupil.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.common.util.concurrent.FutureCallback;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.enums.AbsenceReason;
import com.eldatro.schoolfox.data.enums.MessageTemplate;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.ui.adapters.AbsenceReasonAdapter;
import com.eldatro.schoolfox.utils.DialogUtils;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@EFragment
public class CreateMessageAbsenceFragment extends BaseCreateMessageFragment {

    /**
     * The combined formatter parses "date time" built with FULL_DATE_STRING_PATTERN, so the date
     * and time texts must be written with these two patterns.
     */
    private static final String DATE_PATTERN = "E.', 'dd.MM.yyyy";
    private static final String TIME_PATTERN = "HH:mm";
	private static final String FULL_DATE_STRING_PATTERN = "%s %s";

    @Bean
	protected RemoteFacade remoteFacade;
    @ViewById
    protected Spinner spReason;
    @ViewById
    protected AppCompatTextView tvDateFrom;
    @ViewById
    protected AppCompatTextView tvDateUntil;
    @ViewById
    protected AppCompatTextView tvTimeFrom;
    @ViewById
    protected AppCompatTextView tvTimeUntil;
    @ViewById
    protected Switch switchAllDay;

    private final SimpleDateFormat timeFormatter = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());
    private final SimpleDateFormat dateFormatter = new SimpleDateFormat(DATE_PATTERN, Locale.getDefault());
    private final SimpleDateFormat fullDateTimeFormatter = new SimpleDateFormat(String.format(FULL_DATE_STRING_PATTERN, DATE_PATTERN, TIME_PATTERN), Locale.getDefault());

	@Override
	protected void init() {
		super.init();
		initReason();
		initNewDate();
		initNewTime();
	}

	private void initReason() {
		List<String> values = AbsenceReason.getTitles(requireContext());
		// The prompt is appended after the reason titles and selected, so a fresh form has no
		// reason chosen yet.
		values.add(requireContext().getString(R.string.please_choose));
		ArrayAdapter<String> adapter = new AbsenceReasonAdapter(requireContext(), values);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spReason.setAdapter(adapter);
		spReason.setSelection(values.size() - 1);
	}

	private void initNewDate() {
		Calendar calendar = Calendar.getInstance();
		tvDateFrom.setText(dateFormatter.format(calendar.getTime()));
		tvDateUntil.setText(dateFormatter.format(calendar.getTime()));
	}

	private void initNewTime() {
		Calendar initialDate = Calendar.getInstance();
		String today = dateFormatter.format(initialDate.getTime());
		// Rounds up to the next whole hour, so 10:15 becomes 11:00 and 10:00 stays; the lenient
		// calendar carries 23:30 into 00:00 of the next day.
		if (initialDate.get(Calendar.MINUTE) > 0) {
			initialDate.set(Calendar.HOUR, initialDate.get(Calendar.HOUR) + 1);
		}
		initialDate.set(Calendar.MINUTE, 0);
		initialDate.set(Calendar.SECOND, 0);
		tvTimeFrom.setText(timeFormatter.format(initialDate.getTime()));
		// If rounding crossed midnight, a date field still showing today is moved to the new day;
		// a date the user already changed is left alone.
		if (today.equals(tvDateFrom.getText().toString())) {
			tvDateFrom.setText(dateFormatter.format(initialDate.getTime()));
		}
		// The end is two hours after the rounded start, so 11:00 gives 13:00 and 23:00 gives 01:00
		// of the next day, moving the until date in the same way.
		initialDate.set(Calendar.HOUR, initialDate.get(Calendar.HOUR) + 2);
		tvTimeUntil.setText(timeFormatter.format(initialDate.getTime()));
		if (today.equals(tvDateUntil.getText().toString())) {
			tvDateUntil.setText(dateFormatter.format(initialDate.getTime()));
		}
	}

	@Override
    protected View getView(ViewGroup rootView) {
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_create_message_absence, rootView, false);
    }

    @CheckResult
	@Override
	public boolean isValidMessage() {
		// Positions at or past the number of AbsenceReason constants do not map to a reason, which
		// includes the trailing prompt entry.
		if (spReason.getSelectedItemPosition() >= AbsenceReason.values().length) {
			DialogUtils.createAndShowDialog(getActivity(), getString(R.string.msg_error_message_reason), getString(R.string.msg_error_title));
		} else if (TextUtils.isEmpty(tvDateFrom.getText()) || TextUtils.isEmpty(tvTimeFrom.getText())) {
            DialogUtils.createAndShowDialog(getActivity(), getString(R.string.msg_error_message_from), getString(R.string.msg_error_title));
        } else if (TextUtils.isEmpty(tvDateUntil.getText()) || TextUtils.isEmpty(tvTimeUntil.getText())) {
            DialogUtils.createAndShowDialog(getActivity(), getString(R.string.msg_error_message_until), getString(R.string.msg_error_title));
        } else {
			Date startDate = new Date();
            Date endDate = new Date();
			// A parse failure leaves that bound at the time of the call rather than ending
			// validation.
			try {
				startDate = fullDateTimeFormatter.parse(String.format(FULL_DATE_STRING_PATTERN, tvDateFrom.getText().toString(), tvTimeFrom.getText().toString()));
				endDate = fullDateTimeFormatter.parse(String.format(FULL_DATE_STRING_PATTERN, tvDateUntil.getText().toString(), tvTimeUntil.getText().toString()));
			} catch (ParseException ignored) {}

			// Equal bounds are rejected too, so a range must have positive length.
			if (startDate.after(endDate) || startDate.equals(endDate)) {
                DialogUtils.createAndShowDialog(getActivity(), getString(R.string.invalid_date_range), getString(R.string.error));
            } else {
                 return true;
            }
		}
		return false;
	}

	@Override
	protected Messages getMessage() {
		Messages message = new Messages();
		message.setTopic(getString(R.string.enum_template_absence));
		message.setMessageType(MessageTemplate.ABSENCE.getEnumName(requireContext()));
		message.setAllDayEvent(switchAllDay.isChecked());
        // Indexes the reasons by spinner position, so it relies on isValidMessage having passed
        // first.
        message.setContent(AbsenceReason.values()[spReason.getSelectedItemPosition()].getValue());
		try {
			Date startDate = fullDateTimeFormatter.parse(String.format(FULL_DATE_STRING_PATTERN, tvDateFrom.getText().toString(), tvTimeFrom.getText().toString()));
			// For all-day events the start is moved to 00:00:00 of its day; a parse failure leaves
			// the message start unset.
			if (message.isAllDayEvent()) {
				Calendar startCalendar = Calendar.getInstance();
				startCalendar.setTime(startDate);
				startCalendar.set(Calendar.HOUR_OF_DAY, 0);
				startCalendar.set(Calendar.MINUTE, 0);
				startCalendar.set(Calendar.SECOND, 0);
				startDate = startCalendar.getTime();
			}
			message.setStartDate(startDate);
		} catch (ParseException ignored) {
		}
		try {
			Date endDate = fullDateTimeFormatter.parse(String.format(FULL_DATE_STRING_PATTERN, tvDateUntil.getText().toString(), tvTimeUntil.getText().toString()));
			// For all-day events the end is moved to 23:59:59 of its day, so one chosen day covers
			// the whole day.
			if (message.isAllDayEvent()) {
				Calendar endCalendar = Calendar.getInstance();
				endCalendar.setTime(endDate);
				endCalendar.set(Calendar.HOUR_OF_DAY, 23);
				endCalendar.set(Calendar.MINUTE, 59);
				endCalendar.set(Calendar.SECOND, 59);
				endDate = endCalendar.getTime();
			}
			message.setEndDate(endDate);
		} catch (ParseException ignored) {
		}
        return message;
    }

    @CheckedChange(R.id.switch_all_day)
    protected void onAllDaySwitchChanged(boolean isChecked) {
        // Toggling resets both times and may move today's dates forward, discarding times the user
        // picked.
        initNewTime();
        if (isChecked) {
            tvTimeFrom.setVisibility(View.GONE);
            tvTimeUntil.setVisibility(View.GONE);
        } else {
            tvTimeFrom.setVisibility(View.VISIBLE);
            tvTimeUntil.setVisibility(View.VISIBLE);
        }
    }

	@Override
	protected void onMessageCreated(final Messages message) {
		DialogUtils.showProgressDialog(getFragmentManager());
		// The progress dialog stays up until either callback hides it; only when no absence exists
		// does the base message flow continue.
		remoteFacade.checkAbsenceExistence(settingsFacade.getCurrentPupilId(), message.getStartDate(), message.getEndDate(), new FutureCallback<Boolean>() {
			@Override
			public void onSuccess(Boolean isExists) {
				DialogUtils.hideProgressDialog(getFragmentManager());
				if (isExists) {
					DialogUtils.createAndShowDialog(getActivity(), getString(R.string.msg_error_absence_exists), getString(R.string.msg_error_title));
				} else {
					CreateMessageAbsenceFragment.super.onMessageCreated(message);
				}
			}

			@Override
			public void onFailure(Throwable exception) {
				DialogUtils.hideProgressDialog(getFragmentManager());
				DialogUtils.createAndShowDialog(getActivity(), getString(R.string.server_error_message), getString(R.string.absence));
			}
		});
	}

	@Click(R.id.tv_date_from)
	protected void onDateFromClicked() {
		// The picker gets the combined text and formatter to parse it; the inverse of the all-day
		// switch is passed as the third argument, and clearing is ignored.
		showDatePickerDialog(String.format(FULL_DATE_STRING_PATTERN, tvDateFrom.getText().toString(), tvTimeFrom.getText().toString()),
				false, !switchAllDay.isChecked(), fullDateTimeFormatter, new DateTimePickerListener() {
					@Override
					public void onDateTimePicked(Date date) {
						tvDateFrom.setText(dateFormatter.format(date));
						tvTimeFrom.setText(timeFormatter.format(date));
					}

					@Override
					public void onClearClicked() {

					}
				});
	}

	@Click(R.id.tv_date_until)
	protected void onDateUntilClicked() {
		showDatePickerDialog(String.format(FULL_DATE_STRING_PATTERN, tvDateUntil.getText().toString(), tvTimeUntil.getText().toString()),
				false, !switchAllDay.isChecked(), fullDateTimeFormatter, new DateTimePickerListener() {
					@Override
					public void onDateTimePicked(Date date) {
						tvDateUntil.setText(dateFormatter.format(date));
						tvTimeUntil.setText(timeFormatter.format(date));
					}
					@Override
					public void onClearClicked() {

					}
				});
	}

	@NonNull
	public static CreateMessageAbsenceFragment getInstance() {
		return CreateMessageAbsenceFragment_.builder().build();
	}

	@Override
	public void onBackPressed() {
		// Back closes the whole hosting activity instead of popping this fragment.
		requireActivity().finish();
	}

}
