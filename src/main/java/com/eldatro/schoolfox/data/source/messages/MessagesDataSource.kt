/*
 * Declares every message read and write a data source can offer, from paged message lists and
 * unread counts to surveys, attachments, file downloads and parent-teacher meetings. Each member
 * has a default body that throws UnsupportedOperationException. An implementation therefore
 * overrides only the operations it supports, and a call to any other member fails at runtime
 * rather than at compile time.
 */
package com.eldatro.schoolfox.data.source.messages

import com.eldatro.schoolfox.data.entities.MessageFile
import com.eldatro.schoolfox.data.entities.MessageSurveyOptions
import com.eldatro.schoolfox.data.entities.Messages
import com.eldatro.schoolfox.data.entities.ParentTeacherInterviews
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetings
import com.eldatro.schoolfox.data.entities.UnreadMessageInfo
import com.eldatro.schoolfox.domain.model.SurveyOptions
import com.eldatro.schoolfox.presentation.model.messages.MessagesFilter
import com.eldatro.schoolfox.presentation.model.messages.SearchFilter
import java.io.File
import java.util.Date

interface MessagesDataSource {
    suspend fun sendMessage(messages: Messages, recipientIds: List<String>, pupilId: String? = null): Unit = throw UnsupportedOperationException()
    /**
     * Paged variant: pageNumber selects the page, and searchQuery may be null, unlike the non-null
     * String in MessagesRepository.
     */
    suspend fun getMessagesByClassId(classId: String, pageNumber: Int, filter: MessagesFilter, searchFilter: SearchFilter, searchQuery : String?): List<Messages> = throw UnsupportedOperationException()
    suspend fun getMessagesByPupilId(pupilId: String, pageNumber: Int, classId: String, filter: MessagesFilter, searchFilter: SearchFilter, searchQuery : String?): List<Messages> = throw UnsupportedOperationException()
    /**
     * Unpaged overload with no filter or search arguments.
     */
    suspend fun getMessagesByClassId(classId: String): List<Messages> = throw UnsupportedOperationException()
    suspend fun getMessagesByPupilId(pupilId: String, classId: String): List<Messages> = throw UnsupportedOperationException()
    /**
     * The result is nullable here, while MessagesRepository.getMessage promises a non-null
     * Messages, so any repository built on this must resolve a null.
     */
    suspend fun getMessage(id: String): Messages? = throw UnsupportedOperationException()
    /**
     * Both ids are nullable here but required in MessagesRepository.
     */
    suspend fun getUnreadMessagesInfo(classId: String?, pupilId: String?): UnreadMessageInfo = throw UnsupportedOperationException()
    suspend fun getSurveyOptions(messageId: String): List<MessageSurveyOptions> = throw UnsupportedOperationException()
    suspend fun updateMessage(message: Messages): Unit = throw UnsupportedOperationException()
    suspend fun sendAttachmentsToMessage(messageId: String, filePath: List<String>): Unit = throw UnsupportedOperationException()
    suspend fun markMessageAsDone(messageId: String, isDone: Boolean): Unit = throw UnsupportedOperationException()
    suspend fun getParentTeacherMeeting(classId: String, teacherId: String, date: Date): List<ParentTeacherMeetings> = throw UnsupportedOperationException()
    suspend fun getParentTeacherInterviews(date: Date): List<ParentTeacherInterviews> = throw UnsupportedOperationException()
    suspend fun sendSurveyOption(options: List<SurveyOptions>, messageId: String): Unit = throw UnsupportedOperationException()
    suspend fun getTodayAbsenceMessages(classId: String): List<Messages>  = throw UnsupportedOperationException()
    suspend fun syncMessage(id: String): Unit = throw UnsupportedOperationException()
    suspend fun getRemoteMessageFiles(messageId: String): List<MessageFile>  = throw UnsupportedOperationException()
    suspend fun loadMessageFilesIfNeed(messageId: String, remoteFilename: String, messageFolder: File): Unit = throw UnsupportedOperationException()
    suspend fun markSystemMessageAsRead(messageId: String): Unit  = throw UnsupportedOperationException()
    /**
     * Returns a Messages rather than Unit, unlike the other writes in this interface.
     */
    suspend fun saveMessage(message: Messages): Messages = throw UnsupportedOperationException()
    /**
     * Takes a message id instead of a Messages object, unlike sendMessage; pupilId again defaults
     * to null.
     */
    suspend fun sendMessageAfterSave(messageId: String, recipientIds: List<String>, pupilId: String? = null): Unit = throw UnsupportedOperationException()
}
