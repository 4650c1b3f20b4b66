/*
 * Shows one pupil's signature state in a teacher's signature list. bind first writes the
 * parents-of-pupil label and then sets the signer and date line, the attendance and signature
 * icons, and a click handler. The view fields are assigned by a subclass after inflation. The two
 * facades are declared here but not used by this class.
 */
package com.eldatro.schoolfox.ui.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.MessageRelatedPupils;
import com.eldatro.schoolfox.data.entities.Pupils;
import com.eldatro.schoolfox.data.entities.Signature;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.helpers.StringsHelper;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.utils.DateTimeUtils;
import com.eldatro.schoolfox.utils.DialogUtils;

import java.util.Date;

public class TeacherSignaturesListItem extends FrameLayout {

    private static final String DATE_FORMAT = "d.M.yyyy, HH:mm";

    protected TextView userName;

    protected TextView signatureInfo;

    protected ImageView attendanceIcon;

    protected ImageView signatureIcon;

    protected SettingsFacade settingsFacade;

    protected PersistenceFacade persistenceFacade;

    public TeacherSignaturesListItem(Context context) {
        super(context);
    }

    public TeacherSignaturesListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeacherSignaturesListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Name first, then signature state; the second step still runs when the first returns early.
     */
    public View bind(Signature signature) {
        bindUserName(signature);
        bindSignatureInfo(signature);

        return this;
    }

    private void bindUserName(Signature signature) {
        // For a teacher's own signature, userName is left unchanged.
        if (signature.isTeacherSignature()) {
            return;
        }

        MessageRelatedPupils relatedPupils = signature.getRelatedPupils();
        // getRelatedPupils is dereferenced without a check, so it must be non-null for every
        // non-teacher signature.
        String pupilNameString = relatedPupils.getPupilName();

        // With no pupil attached, userName is left as it was.
        if(signature.getPupil() == null) {
            return;
        }

        Pupils pupil = signature.getPupil();
        // The name comes from the related-pupils record, while the two organization types come
        // from the pupil entity.
        userName.setText(StringsHelper.getString( getContext()
                , R.string.recipient_parents
                , pupil.getOrganizationEmployeesType()
                , pupil.getOrganizationParticipantsType()
                , pupilNameString));
    }

    private void bindSignatureInfo(Signature signature) {
        MessageRelatedPupils relatedPupils = signature.getRelatedPupils();
        String signerId = relatedPupils.getSignedByUserId();
        // Any non-empty signer id counts as signed; a null or empty id does not.
        boolean signed = !TextUtils.isEmpty(signerId);

        // INVISIBLE keeps the info line's space in unsigned rows, while the icons below use GONE
        // and give theirs up.
        signatureInfo.setVisibility(signed ? View.VISIBLE : View.INVISIBLE);
        attendanceIcon.setVisibility(relatedPupils.isAttending() ? View.VISIBLE : View.GONE);
        // Attendance and signature icons follow their own flags and are independent of whether a
        // signer id is present.
        signatureIcon.setVisibility(relatedPupils.hasSignature() ? View.VISIBLE : View.GONE);

        if (signed) {
            String signerName = relatedPupils.getSignedByUserName();

            if (signerName != null) {
                signerName = getContext().getString(R.string.signature_signer_label, signerName);
            }

            // Stays empty when there is no signing date, so the outer label then gets an empty
            // date part.
            String date = "";

            Date signatureDate = relatedPupils.getSigningDate();
            if (signatureDate != null) {
                date = getContext().getString(R.string.signature_date_label,
                        DateTimeUtils.getFormattedDate(signatureDate, DATE_FORMAT));
            }

            signatureInfo.setText(getContext().getString(R.string.signature_label, signerName, date));

            // Only a signed row that also has a signature becomes clickable; a tap shows a dialog
            // pointing to the web app for all signatures.
            if (relatedPupils.hasSignature()) {
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.createAndShowDialog(getContext(),
                                getContext().getString(R.string.see_all_the_signatures_webapp),
                                getContext().getString(R.string.signatures_activity_title));
                    }
                });
            } else {
                // Clearing the listener in both unsigned cases stops a reused view from keeping an
                // earlier row's dialog handler.
                setOnClickListener(null);
            }
        } else {
            setOnClickListener(null);
        }
    }
}
