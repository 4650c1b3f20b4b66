/*
 * Loads the message templates. It syncs them from the server when online, then returns whatever
 * local persistence holds, so offline loads still get the last synced templates.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.MessageTemplates;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.List;

public class MessageTemplatesLoader extends OneTimeLoader<List<MessageTemplates>> {

    private final PersistenceFacade persistenceFacade;
    private final RemoteFacade remoteFacade;

    public MessageTemplatesLoader(Context context) {
        super(context);

        persistenceFacade = PersistenceFacade_.getInstance_(context);
        remoteFacade = RemoteFacade_.getInstance_(context);
    }

    @Override
    public List<MessageTemplates> loadInBackground() {
        if (NetworkUtil.isInternetAvailable(getContext())) {
            // No id is passed, so each load refreshes the whole template set rather than a single
            // template.
            remoteFacade.syncMessageTemplates();
        }

        return persistenceFacade.getMessageTemplates();
    }
}
