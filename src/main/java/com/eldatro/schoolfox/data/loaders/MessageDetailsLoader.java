/*
 * Builds a MessagesInfo holding a message and a flag for whether it has files. With withSync the
 * message is refreshed from the server before the local read. Without it, the cached copy is used,
 * and the server is contacted only when that copy is missing. The loader returns null when the
 * message cannot be found locally even after any sync.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.entities.MessagesInfo;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.utils.NetworkUtil;

public class MessageDetailsLoader
        extends OneTimeLoader<MessagesInfo> {

    private final PersistenceFacade persistenceFacade;
    private final String messageId;
    private final boolean withSync;
    private final RemoteFacade remoteFacade;

    public MessageDetailsLoader(Context context, String messageId, boolean withSync) {
        super(context);

        this.messageId = messageId;
        this.withSync = withSync;
        persistenceFacade = PersistenceFacade_.getInstance_(context);
        remoteFacade = RemoteFacade_.getInstance_(context);
    }

    @Override
    public MessagesInfo loadInBackground() {
        if (withSync && NetworkUtil.isInternetAvailable(getContext())) {
            remoteFacade.syncMessage(messageId, false);
        }

        Messages message = persistenceFacade.getMessagesById(messageId);

        if (message == null) {
            // The retry runs only when no sync happened above, so a withSync load never repeats
            // the same request. Offline cache misses return null.
            if (!withSync && NetworkUtil.isInternetAvailable(getContext())) {
                remoteFacade.syncMessage(messageId, false);

                message = persistenceFacade.getMessagesById(messageId);

                if (message == null) {
                    return null;
                }
            } else {
                return null;
            }
        }

        MessagesInfo messagesInfo = new MessagesInfo();

        messagesInfo.setMessage(message);
        // The files flag comes from the remote facade rather than from the stored message.
        messagesInfo.setHasFiles(remoteFacade.hasMessageFiles(messageId));

        return messagesInfo;
    }
}
