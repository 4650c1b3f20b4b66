/*
 * Builds a SignaturesInfo for one message, made of the message itself plus one Signature per pupil
 * related to it. It syncs the message's related pupils and reads the message from storage. Only if
 * the message is missing and a connection exists does it sync that message and read it again. It
 * returns null if the message still cannot be found. Each related pupil record is then paired with
 * its stored pupil and a flag taken from the settings.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.MessageRelatedPupils;
import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.entities.Signature;
import com.eldatro.schoolfox.data.entities.SignaturesInfo;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.settings.SettingsFacade_;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.List;

public class SignaturesLoader extends OneTimeLoader<SignaturesInfo> {

    private final String messageId;
    private final PersistenceFacade persistenceFacade;
    private final RemoteFacade remoteFacade;
    private final SettingsFacade settingsFacade;

    public SignaturesLoader(Context context, String messageId) {
        super(context);
        this.messageId = messageId;
        settingsFacade = SettingsFacade_.getInstance_(context);
        persistenceFacade = PersistenceFacade_.getInstance_(context);
        remoteFacade = RemoteFacade_.getInstance_(context);
    }

    @Override
    public SignaturesInfo loadInBackground() {
        // Related pupils are synced before the message check and without a connectivity check, so
        // this call is made even when the loader later returns null.
        remoteFacade.syncMessageRelatedPupils(messageId);
        Messages message = persistenceFacade.getMessagesById(messageId);
        if(null == message) {
            if (NetworkUtil.isInternetAvailable(getContext())) {
                remoteFacade.syncMessage(messageId, true);
                message = persistenceFacade.getMessagesById(messageId);
            }
            // Both the offline case and an unsuccessful resync end here, so callers must handle a
            // null result.
            if(null == message) {
                return null;
            }
        }

        SignaturesInfo signaturesInfo = new SignaturesInfo();
        signaturesInfo.setMessages(message);
        List<MessageRelatedPupils> relatedPupils = persistenceFacade.getMessageRelatedPupils(messageId);

        boolean isTeacher = settingsFacade.isParent();

        // If no related pupils are stored, the result holds the message and no signatures.
        for (MessageRelatedPupils relatedPupilsItem : relatedPupils) {
            Signature signature = new Signature();
            signature.setRelatedPupils(relatedPupilsItem);
            signature.setPupil(persistenceFacade.getPupilById(relatedPupilsItem.getPupilId()));
            signature.setIsTeacherSignature(isTeacher);
            signaturesInfo.addSignature(signature);
        }
        return signaturesInfo;
    }
}
