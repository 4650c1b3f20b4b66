/*
 * Declares the message operations callers use, mirroring MessagesDataSource but with no default
 * bodies, so every implementation must provide all of them. Most reads add a force flag that the
 * data source lacks. List queries default to the TO_DO filter with no search filter.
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

interface MessagesRepository {
    suspend fun sendMessage(messages: Messages, recipientIds: List<String>, pupilId: String? = null)
    /**
     * Unlike sendMessage, pupilId has no default here, so callers must pass it, even as null.
     */
    suspend fun sendMessageAfterSave(messageId: String, recipientIds: List<String>, pupilId: String?)
    suspend fun saveMessage(message: Messages): Messages
    /**
     * searchQuery is a non-null String here; the data source variant accepts null.
     */
    suspend fun getMessagesByClassId(classId: String, pageNumber: Int, force: Boolean = false, filter: MessagesFilter = MessagesFilter.TO_DO, searchFilter: SearchFilter = SearchFilter.NONE, searchQuery : String = ""): List<Messages>
    suspend fun getMessagesByPupilId(pupilId: String, pageNumber: Int, classId: String, force: Boolean = false, filter: MessagesFilter = MessagesFilter.TO_DO, searchFilter: SearchFilter = SearchFilter.NONE, searchQuery : String = ""): List<Messages>
    suspend fun getMessagesByClassId(classId: String, force: Boolean = false): List<Messages>
    suspend fun getMessagesByPupilId(pupilId: String, classId: String, force: Boolean = false): List<Messages>
    /**
     * Returns a non-null Messages, although MessagesDataSource.getMessage may return null.
     */
    suspend fun getMessage(id: String, force: Boolean = false): Messages
    suspend fun updateMessage(message: Messages)
    /**
     * Both ids are required here, while the data source accepts nulls.
     */
    suspend fun getUnreadMessagesInfo(classId: String, pupilId: String): UnreadMessageInfo
    /**
     * force has no default here, unlike the other reads that take it.
     */
    suspend fun getSurveyOptions(messageId: String, force: Boolean): List<MessageSurveyOptions>
    suspend fun sendAttachmentsToMessage(messageId: String, filePath: List<String>)
    suspend fun markMessageAsDone(messageId: String, isDone: Boolean)
    suspend fun getParentTeacherMeeting(classId: String, teacherId: String, date: Date, force: Boolean = false): List<ParentTeacherMeetings>
    suspend fun getParentTeacherInterviews(date: Date, force: Boolean = false): List<ParentTeacherInterviews>
    suspend fun sendSurveyOption(options: List<SurveyOptions>, messageId: String)
    suspend fun getTodayAbsenceMessages(classId: String, force: Boolean = false): List<Messages>
    suspend fun syncMessage(id: String)
    /**
     * No force flag, unlike most reads.
     */
    suspend fun getRemoteMessageFiles(messageId: String): List<MessageFile>
    suspend fun loadMessageFilesIfNeed(messageId: String, remoteFilename: String, messageFolder: File)
    suspend fun markSystemMessageAsRead(messageId: String)
}
