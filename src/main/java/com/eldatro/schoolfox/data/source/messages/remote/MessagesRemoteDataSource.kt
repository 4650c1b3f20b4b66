/*
 * Serves message data by pairing a network step with a local store. Most read methods first ask
 * remoteFacade to sync the relevant messages, meetings or survey options, then return what
 * persistenceFacade holds afterwards. Sending, updating, marking and attaching files go straight
 * to remoteFacade, as do the unread-info and remote-file lookups. Each method wraps its work in
 * withContext(IO), so the facade calls run on the IO dispatcher whatever thread the caller uses.
 */
package com.eldatro.schoolfox.data.source.messages.remote

import com.eldatro.schoolfox.data.entities.MessageFile
import com.eldatro.schoolfox.data.entities.MessageSurveyOptions
import com.eldatro.schoolfox.data.entities.Messages
import com.eldatro.schoolfox.data.entities.ParentTeacherInterviews
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetings
import com.eldatro.schoolfox.data.entities.UnreadMessageInfo
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.source.messages.MessagesDataSource
import com.eldatro.schoolfox.domain.model.SurveyOptions
import com.eldatro.schoolfox.presentation.model.messages.MessagesFilter
import com.eldatro.schoolfox.presentation.model.messages.SearchFilter
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.withContext
import java.io.File
import java.util.Date

/**
 * Holds no state of its own beyond the two facades it delegates to.
 */
class MessagesRemoteDataSource(
        private val remoteFacade: RemoteFacade,
        private val persistenceFacade: PersistenceFacade
) : MessagesDataSource {

    override suspend fun getTodayAbsenceMessages(classId: String): List<Messages> = withContext(IO) {
        // The whole class is synced first; the narrowing to today's absence messages happens only
        // in the persistence query.
        remoteFacade.syncMessages(classId)
        return@withContext persistenceFacade.getTodayAbsenceMessages(classId)
    }

    override suspend fun getMessage(id: String): Messages? = withContext(IO) {
        // The false flag is passed to syncMessage here and in syncMessage below, and the stored
        // copy is read after the sync.
        remoteFacade.syncMessage(id, false)
        return@withContext persistenceFacade.getMessagesById(id)
    }

    override suspend fun sendMessage(messages: Messages, recipientIds: List<String>, pupilId: String?) {
        withContext(IO) {
            // The message is saved remotely first because sending needs the id from the saved copy
            // that saveMessage returns, not any id on the input.
            val savedMessage = remoteFacade.saveMessage(messages)
            val messageId = savedMessage.id
            // A null pupilId picks the two-argument send; otherwise the pupil overload is used,
            // e.g. pupilId "p1" sends (messageId, "p1", recipientIds).
            if (pupilId == null) remoteFacade.sendMessage(messageId, recipientIds)
            else {
                remoteFacade.sendMessage(messageId, pupilId, recipientIds)
            }
        }
    }

    /**
     * Same branching as sendMessage, but for a message already saved, e.g. one returned earlier by
     * saveMessage, so no save call is made.
     */
    override suspend fun sendMessageAfterSave(messageId: String, recipientIds: List<String>, pupilId: String?) {
        withContext(IO) {
            if (pupilId == null) remoteFacade.sendMessage(messageId, recipientIds)
            else {
                remoteFacade.sendMessage(messageId, pupilId, recipientIds)
            }
        }
    }

    override suspend fun saveMessage(message: Messages): Messages =
            withContext(IO) {
                remoteFacade.saveMessage(message)
            }

    override suspend fun sendSurveyOption(options: List<SurveyOptions>, messageId: String) {
        withContext(IO) {
            // Stored options for the message are deleted before the new list is sent, so if
            // sendSurveyOptions throws, the local options stay removed.
            persistenceFacade.deleteSurveyOptions(messageId)
            remoteFacade.sendSurveyOptions(options, messageId)
        }
    }

    override suspend fun updateMessage(message: Messages) {
        withContext(IO) {
            remoteFacade.updateMessage(message)
        }
    }

    override suspend fun getMessagesByPupilId(pupilId: String, pageNumber: Int, classId: String, filter: MessagesFilter, searchFilter: SearchFilter, searchQuery: String?): List<Messages> =
            withContext(IO) {
                // The sync covers the pupil within the class; paging, filter and search query are
                // applied only by the local query.
                remoteFacade.syncMessagesByPupilId(classId, pupilId)
                persistenceFacade.getMessagesByPupilId(pupilId, pageNumber, filter, searchFilter, searchQuery)
            }

    override suspend fun getMessagesByPupilId(pupilId: String, classId: String): List<Messages> =
            withContext(IO) {
                remoteFacade.syncMessagesByPupilId(classId, pupilId)
                persistenceFacade.getMessagesByPupilId(pupilId)
            }

    override suspend fun getMessagesByClassId(classId: String): List<Messages> =
            withContext(IO) {
                remoteFacade.syncMessages(classId)
                // Unpaged variant: after the same class sync it returns every stored message for
                // the class, with no filter.
                persistenceFacade.getMessages(classId)
            }


    override suspend fun getMessagesByClassId(classId: String, pageNumber: Int, filter: MessagesFilter, searchFilter: SearchFilter, searchQuery: String?): List<Messages> =
            withContext(IO) {
                remoteFacade.syncMessages(classId)
                persistenceFacade.getMessages(classId, pageNumber, filter, searchFilter, searchQuery)
            }

    override suspend fun getParentTeacherInterviews(date: Date): List<ParentTeacherInterviews> =
            withContext(IO) {
                // The sync takes no date, so the date only narrows which stored interviews are
                // returned.
                remoteFacade.syncParentTeacherInterviews()
                persistenceFacade.getParentTeacherInterviews(date)
            }

    override suspend fun getParentTeacherMeeting(classId: String, teacherId: String, date: Date): List<ParentTeacherMeetings> =
            withContext(IO) {
                // As with interviews, the sync is unparameterised and classId, teacherId and date
                // filter only the stored meetings.
                remoteFacade.syncTeacherMeetings()
                persistenceFacade.getMeetings(classId, teacherId, date)
            }

    override suspend fun getUnreadMessagesInfo(classId: String?, pupilId: String?): UnreadMessageInfo = withContext(IO) {
        // Answered by remoteFacade alone with no local read; either id may be null and is passed
        // through unchanged.
        remoteFacade.getUnreadMessagesInfo(classId, pupilId)
    }

    override suspend fun markSystemMessageAsRead(messageId: String) {
        withContext(IO) {
            remoteFacade.markSystemMessageAsRead(messageId)
        }
    }

    override suspend fun markMessageAsDone(messageId: String, isDone: Boolean) {
        withContext(IO) {
            remoteFacade.markMessageAsDone(messageId, isDone)
        }
    }

    override suspend fun syncMessage(id: String) {
        withContext(IO) {
            remoteFacade.syncMessage(id, false)
        }
    }

    override suspend fun getSurveyOptions(messageId: String): List<MessageSurveyOptions> = withContext(IO) {
        // Survey options are synced for this one message, then read back from the store.
        remoteFacade.syncMessagesSurveyOptions(messageId)
        persistenceFacade.getMessagesSurveyOptions(messageId)
    }

    override suspend fun sendAttachmentsToMessage(messageId: String, filePath: List<String>) {
        withContext(IO) {
            remoteFacade.sendFilesToMessage(messageId, filePath)
        }
    }

    override suspend fun getRemoteMessageFiles(messageId: String): List<MessageFile> {
        return withContext(IO) {
            // Returns the remote file list directly, without reading the local store here.
            remoteFacade.getMessageFiles(messageId)
        }
    }

    override suspend fun loadMessageFilesIfNeed(messageId: String, remoteFilename: String, messageFolder: File) {
        withContext(IO) {
            // Whether anything is loaded is decided inside remoteFacade; the filename and folder
            // are passed through unchanged.
            remoteFacade.loadMessageFilesIfNeed(messageId, remoteFilename, messageFolder)
        }
    }
}
