/*
 * List row that shows a pupil's recipient label and, when attendance was changed by a user, who
 * signed it and when. bind() fills the name view and then hands off to bindAttendanceInfo. The two
 * TextViews are assigned by the AttendanceListItem_ subclass after inflation, so instances must
 * come from its build methods.
 */
package com.eldatro.schoolfox.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.Attendance;
import com.eldatro.schoolfox.data.entities.Pupils;
import com.eldatro.schoolfox.data.helpers.StringsHelper;
import com.eldatro.schoolfox.utils.DateTimeUtils;

import java.util.Date;

public class AttendanceListItem extends FrameLayout {

  /**
   * Day and month have no leading zeros, the year has four digits, and the time uses a 24-hour
   * clock with two-digit hours and minutes.
   */
  private static final String DATE_FORMAT = "d.M.yyyy, HH:mm";

  /**
   * Assigned in AttendanceListItem_.onViewChanged, not in this class.
   */
  protected TextView userName;
  protected TextView attendanceInfo;

  public AttendanceListItem(Context context) {
    super(context);
  }

  public AttendanceListItem(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AttendanceListItem(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Returns this so an adapter can use the row directly. A reused row gets both views set again on
   * every call.
   */
  public View bind(Attendance attendance) {
    String name = attendance.getRelatedPupils().getPupilName();
    Pupils pupil = attendance.getPupil();
    // Without a pupil the name view is cleared so a reused row shows no earlier text.
    if (pupil != null) {
      // Builds the recipient text from the pupil's employee and participant type strings plus the
      // related pupil name.
      userName.setText(StringsHelper.getString(getContext(), R.string.recipient_parents,
          pupil.getOrganizationEmployeesType(), pupil.getOrganizationParticipantsType(), name));
    } else {
      userName.setText("");
    }
    bindAttendanceInfo(attendance);
    return this;
  }

  /**
   * Decides whether to show the attendance line, then builds it from the signer and date parts.
   */
  private void bindAttendanceInfo(Attendance attendance) {
    // Attendance counts as reported only when a changed-by user id is present. An empty string
    // counts the same as null.
    boolean reported = !TextUtils.isEmpty(attendance.getRelatedPupils().getAttendaceChangedByUserId());
    // INVISIBLE rather than GONE keeps the row height the same whether or not the info line is
    // shown.
    attendanceInfo.setVisibility(reported ? View.VISIBLE : View.INVISIBLE);
    if (reported) {
      String signerName = attendance.getRelatedPupils().getSignedByUserName();
      // A null signer name becomes empty, so the label leaves out the signer part.
      if (signerName != null) {
        signerName = getContext().getString(R.string.attendance_signer_label, signerName);
      } else {
        signerName = "";
      }
      // Without a change date the date part stays empty, so the label shows only the signer part.
      String date = "";
      Date attendanceDate = attendance.getRelatedPupils().getAttendanceChangeDate();
      if (attendanceDate != null) {
        date = getContext().getString(R.string.attendance_date_label,
            DateTimeUtils.getFormattedDate(attendanceDate, DATE_FORMAT));
      }
      // Both parts go into one format string. If both are empty, only the fixed text of
      // attendance_label remains.
      attendanceInfo.setText(getContext().getString(R.string.attendance_label, signerName, date));
    }
  }
}
