package com.eldatro.schoolfox.data.entities;

import android.text.TextUtils;

/**
 * One row of a message's signature list: the message's record for one pupil and that pupil.
 */
public class Signature {
    private MessageRelatedPupils relatedPupils;
    private Pupils pupil;
    private boolean isTeacherSignature;

    public MessageRelatedPupils getRelatedPupils() {
        return relatedPupils;
    }

    public void setRelatedPupils(MessageRelatedPupils relatedPupils) {
        this.relatedPupils = relatedPupils;
    }

    /**
     * May be null when the pupil is not in the local store.
     */
    public Pupils getPupil() {
        return pupil;
    }

    public void setPupil(Pupils pupil) {
        this.pupil = pupil;
    }

    public boolean isTeacherSignature() {
        return isTeacherSignature;
    }

    public void setIsTeacherSignature(boolean isTeacherSignature) {
        this.isTeacherSignature = isTeacherSignature;
    }

    /**
     * Signed when the record names the user who signed.
     */
    boolean isSigned() {
        return relatedPupils != null && !TextUtils.isEmpty(relatedPupils.getSignedByUserId());
    }
}
