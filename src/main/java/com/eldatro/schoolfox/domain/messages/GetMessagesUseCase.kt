/*
 * Loads one page of messages for the class stored in settings and turns them into display items.
 * It reads the current class id, pupil id, that class's organization types and the active role,
 * taking the first value each flow emits. Parents get a pupil-scoped query; every other role gets
 * a class-scoped query. Entries without a pupil name are dropped, and the mapper at the end
 * converts each remaining entity, replacing null text with empty strings.
 */
package com.eldatro.schoolfox.domain.messages

import com.eldatro.schoolfox.data.entities.Messages
import com.eldatro.schoolfox.data.entities.SchoolClasses
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType
import com.eldatro.schoolfox.data.enums.OrganizationParticipantsType
import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.model.message.MessageInfoItem
import com.eldatro.schoolfox.data.source.messages.MessagesRepository
import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.model.messages.MessagesFilter
import com.eldatro.schoolfox.presentation.model.messages.SearchFilter

import kotlinx.coroutines.flow.first

class GetMessagesUseCase(
    private val settingsRepository: SettingsRepository,
    private val messagesRepository: MessagesRepository,
    private val schoolClassRepository: SchoolClassRepository,
) : BaseUseCase<List<MessageInfoItem>, GetMessagesUseCase.Params>() {

    /**
     * The defaults ask for the TO_DO filter with no search and no sync. pageNumber goes to the
     * repository unchanged, and withSync becomes its force flag.
     */
    data class Params(
        val pageNumber: Int,
        val withSync: Boolean = false,
        val filter: MessagesFilter = MessagesFilter.TO_DO,
        val searchFilter: SearchFilter = SearchFilter.NONE,
        val searchQuery: String = "",
    )

    override suspend fun run(params: GetMessagesUseCase.Params): Result<List<MessageInfoItem>> {

        /**
         * Each first() suspends until the flow emits once, then stops collecting. Later settings
         * changes do not affect a run that is already in progress.
         */
        val currentClassId = settingsRepository.getCurrentClassId().first().orEmpty()
        val currentPupilId = settingsRepository.getCurrentPupilId().first().orEmpty()
        /**
         * The class is looked up only for its two organization types, which are copied into every
         * item so the item can be shown without another lookup.
         */
        val schoolClass: SchoolClasses = schoolClassRepository.getSchoolClass(
            currentClassId,
        ).first()
        val organizationEmployeesType = schoolClass.organizationEmployeesType
        val organizationParticipantsType = schoolClass.organizationParticipantsType

        val currentRole = settingsRepository.getActiveRole().first()

        /**
         * Enum constants are singletons, so the identity check matches equality here. Any role
         * other than PARENT, including a null role, takes the class query.
         */
        val messages = if (currentRole !== RoleType.PARENT) {
            // sending all params
            messagesRepository.getMessagesByClassId(
                classId = currentClassId,
                pageNumber = params.pageNumber,
                force = params.withSync,
                filter = params.filter,
                searchFilter = params.searchFilter,
                searchQuery = params.searchQuery,
            )
        } else {
            // The first four arguments are positional, in the order pupil id, page, class id, sync
            // flag. Swapping the two id strings would still compile.
            messagesRepository.getMessagesByPupilId(
                currentPupilId,
                params.pageNumber,
                currentClassId,
                params.withSync,
                filter = params.filter,
                searchFilter = params.searchFilter,
                searchQuery = params.searchQuery,
            )
        }

        val messageList: List<MessageInfoItem> =
            messages.filter {
                // Messages with a null or empty pupilName are discarded before mapping. For
                // example, a page of 10 that has 2 such entries yields 8 items, so a short list
                // does not mean the last page was reached.
                !it.pupilName.isNullOrEmpty()
            }.map {
                it.toMessageInfoItem(
                    isParent = currentRole === RoleType.PARENT,
                    organizationEmployeesType = organizationEmployeesType,
                    organizationParticipantsType = organizationParticipantsType,
                )
            }
        /**
         * Both branches return Success, so an empty page is reported as an empty list, not a
         * failure.
         */
        return if (messageList.isEmpty()) {
            Result.Success.Value(emptyList())
        } else {
            Result.Success.Value(messageList)
        }
    }
}

/**
 * isParent and the organization types come from the caller, not the entity. Only the nullable text
 * fields (topic, pupilName, messageType, recipientsType, content and senderName) are defaulted to
 * "". Dates, flags and counts pass through as they are.
 */
fun Messages.toMessageInfoItem(
    isParent: Boolean,
    organizationEmployeesType: OrganizationEmployeesType,
    organizationParticipantsType: OrganizationParticipantsType,
): MessageInfoItem {
    return MessageInfoItem(
        id = id,
        schoolClassId = schoolClassId,
        topic = topic ?: "",
        pupilName = pupilName ?: "",
        messageType = messageType ?: "",
        dueDate = dueDate,
        startDate = startDate,
        endDate = endDate,
        newTime = newTime,
        isRead = isRead,
        isOwned = isOwned,
        createdAt = createdAt,
        updatedAt = updatedAt,
        isCompletedBySender = isCompletedBySender,
        isSigned = isSigned,
        isHasUnreadInstantMessages = isHasUnreadInstantMessages,
        instantMessagesCount = instantMessagesCount,
        recipientsType = recipientsType ?: "",
        numberSigned = numberSigned,
        recipientsCount = recipientsCount,
        numberAttendingParents = numberAttendingParents,
        numberAttendingPupils = numberAttendingPupils,
        isAttending = isAttending,
        content = content ?: "",
        senderName = senderName ?: "",
        isParent = isParent,
        organizationEmployeesType = organizationEmployeesType,
        organizationParticipantsType = organizationParticipantsType,
    )
}
