/*
 * Combines two MessagesDataSource instances, a local one and a remote one, behind
 * MessagesRepository. Most reads take a force flag: true goes straight to remote, and false asks
 * local first, then falls back to remote when local gives null or an empty list. Writes, read and
 * done marks, sync, unread counts and file transfers go to remote only. Nothing in this class
 * copies remote results into local, and it holds no state besides the two sources.
 */
package com.eldatro.schoolfox.data.source.messages

import com.eldatro.schoolfox.data.entities.MessageFile
import com.eldatro.schoolfox.data.entities.MessageSurveyOptions
import com.eldatro.schoolfox.data.entities.Messages
import com.eldatro.schoolfox.data.entities.ParentTeacherInterviews
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetings
import com.eldatro.schoolfox.data.entities.UnreadMessageInfo
import com.eldatro.schoolfox.data.facades.RemoteFacadeException
import com.eldatro.schoolfox.domain.model.MobileServiceCodes
import com.eldatro.schoolfox.domain.model.SurveyOptions
import com.eldatro.schoolfox.presentation.model.messages.MessagesFilter
import com.eldatro.schoolfox.presentation.model.messages.SearchFilter
import java.io.File
import java.util.Date

/**
 * Both parameters have the same type, so swapping them at construction still compiles but reverses
 * which source is tried first.
 */
class RealMessagesRepository(
        private val local:MessagesDataSource,
        private val remote:MessagesDataSource
):MessagesRepository {

    /**
     * Unlike the other reads, the non-forced path never falls back to remote, so an empty local
     * result is returned as it is.
     */
    override suspend fun getTodayAbsenceMessages(classId: String, force: Boolean): List<Messages> =
        if(force)
            remote.getTodayAbsenceMessages(classId)
        else
            local.getTodayAbsenceMessages(classId)

    /**
     * Forcing turns the local lookup into null, so the elvis chain moves on to remote. For
     * example, with force false, local null and remote returning a message, the remote message is
     * returned. If both give null, a RemoteFacadeException with NOT_FOUND and an empty text is
     * thrown.
     */
    override suspend fun getMessage(id: String, force: Boolean): Messages =
       (if (force) null else local.getMessage(id)) ?: remote.getMessage(id) ?: throw RemoteFacadeException(MobileServiceCodes.NOT_FOUND, "")

    override suspend fun sendMessage(messages: Messages, recipientIds: List<String>, pupilId: String?) {
        // Sent through remote only; local is not touched here.
        remote.sendMessage(messages, recipientIds, pupilId)
    }

    override suspend fun updateMessage(message: Messages) {
        remote.updateMessage(message)
    }

    override suspend fun getMessagesByPupilId(
        pupilId: String, pageNumber: Int,
        classId: String, force: Boolean,
        filter: MessagesFilter,
        searchFilter: SearchFilter,
        searchQuery: String
    ): List<Messages> {
        // The force flag is not passed on; the page number, filters and query go to whichever
        // source is asked, unchanged. For example, with force false and local giving an empty list
        // for page 2, remote is then asked for page 2 with the same filter and query.
        return if (force)
            remote.getMessagesByPupilId(
                pupilId,
                pageNumber,
                classId,
                filter,
                searchFilter,
                searchQuery
            )
        else {
            local.getMessagesByPupilId(
                pupilId,
                pageNumber,
                classId,
                filter,
                searchFilter,
                searchQuery
            )
                    ?.takeIf { it.isNotEmpty() }
                    ?: remote.getMessagesByPupilId(
                        pupilId,
                        pageNumber,
                        classId,
                        filter,
                        searchFilter,
                        searchQuery)
        }
    }

    override suspend fun getMessagesByPupilId(
        pupilId: String,
        classId: String ,
        force: Boolean
    ): List<Messages> {
        return if (force)
            // This overload has no paging or filters but uses the same fallback rule: null or
            // empty from local leads to remote.
            remote.getMessagesByPupilId(pupilId, classId)
        else
            local.getMessagesByPupilId(pupilId, classId)?.takeIf { it.isNotEmpty() }
                    ?: remote.getMessagesByPupilId(pupilId, classId)
    }

    override suspend fun getMessagesByClassId(
            classId: String
            , force: Boolean
    ): List<Messages> {
        return if (force)
            // Unpaged class-wide read, with the same local-then-remote fallback.
            remote.getMessagesByClassId(classId)
        else
            local.getMessagesByClassId(classId)
                    ?.takeIf { it.isNotEmpty() }
                    ?: remote.getMessagesByClassId(classId)
    }

    override suspend fun getMessagesByClassId(
        classId: String,
        pageNumber: Int,
        force: Boolean,
        filter: MessagesFilter,
        searchFilter: SearchFilter,
        searchQuery: String
    ): List<Messages> {
        return if (force)
            // Paged class read; unlike the pupil variant, no pupilId is sent to either source.
            remote.getMessagesByClassId(
                    classId,
                    pageNumber,
                    filter,
                    searchFilter,
                    searchQuery
            )
        else
            local.getMessagesByClassId(
                classId,
                pageNumber,
                filter,
                searchFilter,
                searchQuery
            )
                ?.takeIf { it.isNotEmpty() }
                ?: remote.getMessagesByClassId(
                    classId,
                    pageNumber,
                    filter,
                    searchFilter,
                    searchQuery)
    }

    override suspend fun getParentTeacherInterviews(
            date: Date
            , force: Boolean
    ): List<ParentTeacherInterviews> {
        return if (force)
            // Interviews are looked up by date alone, so both sources get only that date.
            remote.getParentTeacherInterviews(date)
        else
            (local.getParentTeacherInterviews(date)?.takeIf { it.isNotEmpty() }
                    ?: remote.getParentTeacherInterviews(date))
    }

    override suspend fun getParentTeacherMeeting(
            classId: String,
            teacherId: String,
            date: Date,
            force: Boolean
    ): List<ParentTeacherMeetings> {
        return if (force)
            // The class, teacher and date go unchanged to whichever source answers.
            remote.getParentTeacherMeeting(classId, teacherId, date)
        else
            (local.getParentTeacherMeeting(classId, teacherId, date)
            ?.takeIf { it.isNotEmpty() }
                    ?: remote.getParentTeacherMeeting(classId, teacherId, date))
    }

    /**
     * No force flag and no local step, so each call reaches remote.
     */
    override suspend fun getUnreadMessagesInfo(classId: String, pupilId: String): UnreadMessageInfo =
        remote.getUnreadMessagesInfo(classId, pupilId)

    override suspend fun markSystemMessageAsRead(messageId: String) {
        remote.markSystemMessageAsRead(messageId)
    }

    override suspend fun markMessageAsDone(messageId: String, isDone: Boolean) {
        // The isDone flag is forwarded, so the same call both sets and clears the mark.
        remote.markMessageAsDone(messageId, isDone)
    }

    override suspend fun syncMessage(id: String) {
        // Sync is handled entirely by remote; this class does not refresh local afterwards.
        remote.syncMessage(id)
    }

    override suspend fun saveMessage(message: Messages): Messages {
        // Returns the Messages object that remote gives back, not the argument passed in.
        return remote.saveMessage(message)
    }

    override suspend fun sendSurveyOption(options: List<SurveyOptions>, messageId: String) {
        remote.sendSurveyOption(options, messageId)
    }

    override suspend fun getSurveyOptions(
        messageId: String,
        force: Boolean
    ): List<MessageSurveyOptions> {
        // An empty local list still goes to remote.
        return if (force)
            // Forcing skips local entirely, even when local holds options for this message.
            remote.getSurveyOptions(messageId)
        else
            local.getSurveyOptions(messageId)?.takeIf { it.isNotEmpty() }
                ?: remote.getSurveyOptions(messageId)
    }

    override suspend fun sendAttachmentsToMessage(messageId: String, filePath: List<String>) {
        // The file paths are passed to remote as they are; this class does not check that they
        // exist.
        remote.sendAttachmentsToMessage(messageId, filePath)
    }

    override suspend fun sendMessageAfterSave(messageId: String, recipientIds: List<String>, pupilId: String?) {
        remote.sendMessageAfterSave(messageId, recipientIds, pupilId)
    }

    /**
     * Always fetches the file list from remote; there is no local or forced path.
     */
    override suspend fun getRemoteMessageFiles(messageId: String): List<MessageFile> =
           remote.getRemoteMessageFiles(messageId)

    override suspend fun loadMessageFilesIfNeed(messageId: String, remoteFilename: String, messageFolder: File) {
            // Remote receives the target folder together with the message id and remote file name,
            // and handles any loading.
            remote.loadMessageFilesIfNeed(messageId, remoteFilename, messageFolder)
    }
}
