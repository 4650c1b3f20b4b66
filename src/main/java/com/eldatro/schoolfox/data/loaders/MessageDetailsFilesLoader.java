/*
 * Lists a message's attachments as AttachmentFile entries sorted by name. It first asks the remote
 * facade to fetch the files if needed, then reads them from local file storage.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.AttachmentFile;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.utils.FileUtils;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageDetailsFilesLoader extends OneTimeLoader<List<AttachmentFile>> {

    private final String messageId;
    private final RemoteFacade remoteFacade;

    public MessageDetailsFilesLoader(Context context, String messageId) {
        super(context);

        this.messageId = messageId;
        remoteFacade = RemoteFacade_.getInstance_(context);
    }

    @Override
    public List<AttachmentFile> loadInBackground() {
        // Offline, an empty list is returned without reading local storage, even if files were
        // downloaded earlier.
        if (!NetworkUtil.isInternetAvailable(getContext())) {
            return new ArrayList<>();
        }

        // The download step must run before the local listing, which only sees files already on
        // disk.
        remoteFacade.loadFilesIfNeed(getContext(), messageId);

        List<File> files = FileUtils.getAttachmentFilesForMessage(getContext(), messageId);

        List<AttachmentFile> attachmentFiles = new ArrayList<>();

        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            attachmentFiles.add(new AttachmentFile(file.getPath(), file.length(), file.getName()));
        }

        // Names are compared case-sensitively, so uppercase initials sort before lowercase ones.
        Collections.sort(attachmentFiles, (one, two) -> one.getName().compareTo(two.getName()));

        return attachmentFiles;
    }
}
