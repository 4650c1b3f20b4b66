/*
 * Shows one row of a signature list for parents. bind shows the full signer and date line only for
 * the first position; every other row shows just the item's name. The three view fields are
 * assigned by a subclass after inflation and must be set before bind runs.
 */
package com.eldatro.schoolfox.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.SignatureItem;
import com.eldatro.schoolfox.utils.DateTimeUtils;

import java.util.Date;

public class ParentSignaturesListItem extends FrameLayout {

    /**
     * Day and month are written without leading zeros, and the time is in 24-hour form.
     */
    private static final String DATE_FORMAT = "d.M.yyyy, HH:mm";

    protected TextView userName;

    protected TextView signatureInfo;

    protected ImageView attendanceIcon;

    public ParentSignaturesListItem(Context context) {
        super(context);
    }

    public ParentSignaturesListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParentSignaturesListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public View bind(SignatureItem item, int position) {
        // Only position 0 is treated as the signed entry; rows from position 1 on show no
        // signature text.
        if (position == 0) {
            bindSignInfo(item);
        } else {
            bindNotSignInfo(item);
        }

        return this;
    }

    private void bindNotSignInfo(SignatureItem item) {
        // INVISIBLE rather than GONE keeps the space of the info line, so the row still has room
        // for it.
        signatureInfo.setVisibility(View.INVISIBLE);
        attendanceIcon.setVisibility(View.GONE);
        userName.setText(item.getName());
    }

    private void bindSignInfo(SignatureItem item) {
        signatureInfo.setVisibility(View.VISIBLE);
        // The attendance icon is hidden in both branches; this list never shows it for parents.
        attendanceIcon.setVisibility(View.GONE);

        Date date = item.getDate();
        String signatureNameString = item.getName();

        // Without a date the info line is made visible but its text is not set here.
        if (date != null) {
            final String signerName = getContext().getString(R.string.signature_signer_label,
                    signatureNameString);
            final String date_ = getContext().getString(R.string.signature_date_label,
                    DateTimeUtils.getFormattedDate(date, DATE_FORMAT));
            // The signer and date labels are formatted first and then inserted into the outer
            // signature_label string.
            signatureInfo.setText(getContext().getString(R.string.signature_label,
                    signerName, date_));
        }

        userName.setText(signatureNameString);
    }
}
