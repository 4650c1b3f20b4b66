/*
 * Base for message screens that need the current class's plan details and a combined date and time
 * picker. init loads the class for the current class id and records its employees type and whether
 * it is on a plus, plus demo or max plan. showDatePickerDialog opens a date dialog preset from an
 * optional formatted string, optionally follows it with a 24-hour time dialog, and reports the
 * chosen moment or a clear request through DateTimePickerListener.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.TimePicker;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.SchoolClasses;
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType;
import com.eldatro.schoolfox.settings.SettingsFacade;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class BaseMessageFragment extends BaseNeedAuthorizationFragment {
    public static final String EXTRA_LAST_NON_SEND_MESSAGE_GROUP_ID = "EXTRA_LAST_NON_SEND_MESSAGE_GROUP_ID";
    public static final String EXTRA_LAST_NON_SEND_MESSAGE = "EXTRA_LAST_NON_SEND_MESSAGE";
    public static final int NON_SEND_MESSAGE_ID = 235;

    protected String fileName;
    protected OrganizationEmployeesType employeesType;
    /**
     * Pattern is day.month.year, then the literal text ", ", then 24-hour hour and minute.
     */
    protected final SimpleDateFormat defaultDateFormatter = new SimpleDateFormat("dd.MM.yyyy', 'HH:mm", Locale.getDefault());

    protected boolean isPlusOrMax = false;

    protected SettingsFacade settingsFacade;

    void init() {
        SchoolClasses classes = persistenceFacade.getClassById(settingsFacade.getCurrentClassId());
        // isPlusOrMax is true only when a class is found and one of its three flags is set. A
        // missing class leaves employeesType unchanged.
        isPlusOrMax = classes != null && (classes.isPlus() || classes.isPlusDemo() || classes.isMax());
        if (classes != null) {
            employeesType = classes.getOrganizationEmployeesType();
        }
    }

    /**
     * onClearClicked is called only when the dialog was opened with showClearButton set.
     */
    protected interface DateTimePickerListener {

        void onDateTimePicked(Date dateTime);

        void onClearClicked();
    }

    protected void showDatePickerDialog(String defaultDate, boolean showClearButton, final boolean showTimePicker, final SimpleDateFormat dateFormat, final DateTimePickerListener listener) {
        final Calendar calendar = Calendar.getInstance();
        try {
            // A null, empty or unparseable defaultDate leaves the calendar at the current time, so
            // the dialog opens on today.
            if (!TextUtils.isEmpty(defaultDate)) {
                Date defaultCalendarDate = dateFormat.parse(defaultDate);
                calendar.setTime(defaultCalendarDate);

            }
        } catch (ParseException e) {
            //Unparseable date
        }

        // With a null date listener, the chosen date is read from the picker only when the done
        // button is pressed.
        final DatePickerDialog datePicker = new DatePickerDialog(getActivity(), null,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));

        if (showClearButton) {
            datePicker.setButton(AlertDialog.BUTTON_NEUTRAL, getString(R.string.clear), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@SuppressWarnings("unused") DialogInterface dialog, int which) {
                    // Clear notifies the listener without touching the calendar.
                    listener.onClearClicked();
                }
            });
        }

        datePicker.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.dialog_done_btn), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(@SuppressWarnings("unused") DialogInterface dialog, int which) {
                // Only year, month and day come from the picker; hour, minute, seconds and
                // milliseconds stay as they were. For example, without the time picker, a default
                // of "…, 09:15" gives a result at 09:15 on the chosen day.
                calendar.set(datePicker.getDatePicker().getYear(), datePicker.getDatePicker().getMonth(), datePicker.getDatePicker().getDayOfMonth());

                if (showTimePicker) {
                    // The time dialog opens at the calendar's hour and minute in 24-hour mode. The
                    // listener is called only after a time is set, so cancelling this dialog
                    // reports nothing.
                    new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(@SuppressWarnings("unused") TimePicker view, int hourOfDay, int minute) {
                            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            calendar.set(Calendar.MINUTE, minute);
                            listener.onDateTimePicked(calendar.getTime());
                        }
                    }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();

                }
                else {
                    listener.onDateTimePicked(calendar.getTime());
                }
            }

        });
        datePicker.show();
    }

}
