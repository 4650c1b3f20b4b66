/*
 * Loads the answers for one option of a message survey. It syncs that option's answers from the
 * server when online, then reads them from local persistence, so offline loads return the last
 * synced answers.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.MessageSurveyOptionAnswers;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.List;

public class MessageSurveyOptionAnswersLoader extends OneTimeLoader<List<MessageSurveyOptionAnswers>> {

    private final RemoteFacade remoteFacade;
    private final PersistenceFacade persistenceFacade;
    private final String messageId;
    private final String optionId;

    public MessageSurveyOptionAnswersLoader(Context context, String messageId, String optionId) {
        super(context);

        remoteFacade = RemoteFacade_.getInstance_(context);
        persistenceFacade = PersistenceFacade_.getInstance_(context);
        this.messageId = messageId;
        this.optionId = optionId;
    }

    @Override
    public List<MessageSurveyOptionAnswers> loadInBackground() {
        if (NetworkUtil.isInternetAvailable(getContext())) {
            // The message id and the option id are both passed to the sync and to the read, so
            // both must refer to the same survey.
            remoteFacade.syncMessageSurveyOptionAnswers(messageId, optionId);
        }

        return persistenceFacade.getMessageSurveyOptionAnswers(messageId, optionId);
    }
}
