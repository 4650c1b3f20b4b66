/*
 * Loads a message's survey options. It refreshes them from the server when online, then reads from
 * local persistence in every case, so the list is served from the cache whether or not the sync
 * ran.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.MessageSurveyOptions;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.List;

public class MessageSurveyOptionsLoader extends OneTimeLoader<List<MessageSurveyOptions>> {

    private final RemoteFacade remoteFacade;
    private final PersistenceFacade persistenceFacade;
    private final String messageId;

    public MessageSurveyOptionsLoader(Context context, String messageId) {
        super(context);

        remoteFacade = RemoteFacade_.getInstance_(context);
        persistenceFacade = PersistenceFacade_.getInstance_(context);
        this.messageId = messageId;
    }

    @Override
    public List<MessageSurveyOptions> loadInBackground() {
        if (NetworkUtil.isInternetAvailable(getContext())) {
            // The sync has to finish before the read below, because only locally stored options
            // are returned.
            remoteFacade.syncMessageSurveyOptions(messageId);
        }

        return persistenceFacade.getMessageSurveyOptions(messageId);
    }
}
