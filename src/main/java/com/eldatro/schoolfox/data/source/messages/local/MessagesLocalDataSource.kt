/*
 * Reads messages, absence notices, parent-teacher interviews and meetings, and survey options from
 * local persistence. Each method suspends, switches to Dispatchers.IO with withContext, and
 * returns the PersistenceFacade result unchanged, so callers never run the storage call on their
 * own thread. The only state is the facade reference, so calls need no particular order.
 */
package com.eldatro.schoolfox.data.source.messages.local

import com.eldatro.schoolfox.data.entities.MessageSurveyOptions
import com.eldatro.schoolfox.data.entities.Messages
import com.eldatro.schoolfox.data.entities.ParentTeacherInterviews
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetings
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.source.messages.MessagesDataSource
import com.eldatro.schoolfox.presentation.model.messages.MessagesFilter
import com.eldatro.schoolfox.presentation.model.messages.SearchFilter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

class MessagesLocalDataSource(
    private val persistenceFacade: PersistenceFacade
) : MessagesDataSource {

    override suspend fun getTodayAbsenceMessages(classId: String): List<Messages> = withContext(Dispatchers.IO) {
        return@withContext persistenceFacade.getTodayAbsenceMessages(classId)
    }

    override suspend fun getMessage(id: String): Messages? = withContext(Dispatchers.IO) {
        // The nullable result is passed straight through, so callers must handle a missing
        // message.
        return@withContext persistenceFacade.getMessagesById(id)
    }

    override suspend fun getMessagesByPupilId(
        pupilId: String,
        pageNumber: Int,
        classId: String,
        filter: MessagesFilter,
        searchFilter: SearchFilter,
        searchQuery: String?
    ): List<Messages> = withContext(Dispatchers.IO) {
        // The page number, filter, search type and optional query go unchanged to the facade,
        // which does all selection and paging here.
        return@withContext persistenceFacade.getMessagesByPupilId(pupilId, pageNumber, filter, searchFilter, searchQuery)
    }

    override suspend fun getMessagesByPupilId(
        pupilId: String,
        classId: String
    ): List<Messages> = withContext(Dispatchers.IO) {
        // This overload has no paging or filtering and returns the facade's whole list for the
        // pupil.
        return@withContext persistenceFacade.getMessagesByPupilId(pupilId)
    }

    override suspend fun getMessagesByClassId(classId: String): List<Messages> = withContext(Dispatchers.IO) {
        // Unpaged counterpart of the overload below; the facade call receives only the class id.
        return@withContext persistenceFacade.getMessages(classId)
    }

    override suspend fun getMessagesByClassId(
        classId: String,
        pageNumber: Int,
        filter: MessagesFilter,
        searchFilter: SearchFilter,
        searchQuery: String?
    ): List<Messages> = withContext(Dispatchers.IO) {
        return@withContext persistenceFacade.getMessages(classId, pageNumber, filter, searchFilter, searchQuery)
    }

    override suspend fun getParentTeacherInterviews(date: Date): List<ParentTeacherInterviews> = withContext(
        Dispatchers.IO){
        // The date is the only criterion passed, so results are not narrowed by class or teacher.
        return@withContext persistenceFacade.getParentTeacherInterviews(date)
    }

    override suspend fun getParentTeacherMeeting(
        classId: String,
        teacherId: String,
        date: Date
    ): List<ParentTeacherMeetings> = withContext(Dispatchers.IO){
        // Class, teacher and date are passed together to the facade's getMeetings query.
        return@withContext persistenceFacade.getMeetings(classId, teacherId, date)
    }

    override suspend fun getSurveyOptions(messageId: String): List<MessageSurveyOptions> = withContext(
        Dispatchers.IO){
        return@withContext persistenceFacade.getMessagesSurveyOptions(messageId)
    }
}
