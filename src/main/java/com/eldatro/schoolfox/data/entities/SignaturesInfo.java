package com.eldatro.schoolfox.data.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * The signature overview of one message: the message and one Signature per related pupil.
 */
public class SignaturesInfo {
    private Messages messages;
    private final List<Signature> signatures = new ArrayList<>();

    public Messages getMessages() {
        return messages;
    }

    public void setMessages(Messages messages) {
        this.messages = messages;
    }

    public List<Signature> getSignatures() {
        return signatures;
    }

    public void addSignature(Signature signature) {
        signatures.add(signature);
    }

    public int getSignedCount() {
        return getSignatures(signatures, true).size();
    }

    public int getNotSignedCount() {
        return getSignatures(signatures, false).size();
    }

    /**
     * Rows whose pupil takes part in the event.
     */
    public int getAttendCount() {
        int count = 0;
        for (Signature signature : signatures) {
            if (signature.getRelatedPupils() != null && signature.getRelatedPupils().isAttending()) {
                count++;
            }
        }
        return count;
    }

    public boolean isAllRecipientsSigned() {
        return getNotSignedCount() == 0;
    }

    /**
     * The signed rows of the list when signed is true, otherwise the rows not signed yet, in list
     * order.
     */
    public static List<Signature> getSignatures(List<Signature> signatures, boolean signed) {
        List<Signature> result = new ArrayList<>();
        for (Signature signature : signatures) {
            if (signature.isSigned() == signed) {
                result.add(signature);
            }
        }
        return result;
    }
}
