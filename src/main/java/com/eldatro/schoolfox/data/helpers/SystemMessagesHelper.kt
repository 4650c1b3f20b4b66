/*
 * Turns synced system messages into screens to launch. getValidSystemMessages returns nothing
 * while the app is in the background; otherwise it posts a sticky SyncedSystemMessagesEvent and
 * keeps the messages a VersionValidator accepts. getIntents then maps each message by its type to
 * an Intent, sending critical updates through getCriticalUpdateIntent and reporting parent-teacher
 * interviews by id through a sticky event. The constructor's coroutine sets pupilId and classId
 * later, not during construction.
 */
package com.eldatro.schoolfox.data.helpers

import android.content.Context
import android.content.Intent

import com.eldatro.schoolfox.app.SchoolFoxApplication
import com.eldatro.schoolfox.common.extension.toVersionName
import com.eldatro.schoolfox.data.entities.SystemMessages
import com.eldatro.schoolfox.data.enums.SystemMessageType
import com.eldatro.schoolfox.data.events.ParentTeacherInterviewEvent
import com.eldatro.schoolfox.data.events.SyncedSystemMessagesEvent
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.presentation.screen.systemmessage.CriticalUpdateActivity
import com.eldatro.schoolfox.ui.activities.ChangedPurchasedFeatureActivity_
import com.eldatro.schoolfox.ui.activities.SystemMessageActivity_

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SystemMessagesHelper(
    private val settingsRepository: SettingsRepository,
    private val context: Context,
    private val scope: CoroutineScope
) {
    private lateinit var pupilId: String
    private lateinit var classId: String

    init {
        // Reads only the first emission of each settings flow and stores a null id as an empty
        // string.
        scope.launch {
            pupilId = settingsRepository.getCurrentPupilId().first().orEmpty()
            classId = settingsRepository.getCurrentClassId().first().orEmpty()
        }
    }

    fun getValidSystemMessages(messages: List<SystemMessages>): List<SystemMessages> {
        // In the background no event is posted; in the foreground the event is posted even when
        // the list is empty.
        if (!SchoolFoxApplication.isForeground()) return listOf()
        SchoolFoxApplication.getEventBus().postSticky(SyncedSystemMessagesEvent())
        return if (messages.isNullOrEmpty()) {
            listOf()
        } else {
            // One validator instance serves the whole list, and a message is kept only when
            // process returns true for it.
            val validator = SystemMessages.VersionValidator()
            messages
                .filter {
                    validator.process(
                        it
                    )
                }
        }
    }

    fun getIntents(systemMessages: List<SystemMessages>): List<Intent> {
        val intents = mutableListOf<Intent>()
        val interviewMessageIds = mutableListOf<String>()
        systemMessages.forEach { systemMessage ->
            val messageType = SystemMessageType.get(systemMessage.systemMessageType) ?: return@forEach
            when (messageType) {
                SystemMessageType.NOTIFICATION -> {
                    val intent = SystemMessageActivity_
                        .intent(context)
                        .message(systemMessage).get()
                    intents.add(intent)
                }

                SystemMessageType.CRITICAL_UPDATE -> {
                    intents.add(getCriticalUpdateIntent(systemMessage))
                }

                SystemMessageType.PURCHASED_FEATURE_CHANGED -> {
                    val intent = ChangedPurchasedFeatureActivity_
                        .intent(context)
                        .message(systemMessage).get()
                    intents.add(intent)
                }

                SystemMessageType.PARENT_TEACHER_INTERVIEW -> {
                    // Interview messages produce no screen; their ids are collected and published
                    // together after the loop.
                    interviewMessageIds.add(systemMessage.id)
                }

                else -> {
                }
            }
        }

        // Posted on every call, with an empty id list when there was no interview message; because
        // it is sticky, subscribers that register later also receive it.
        SchoolFoxApplication.getEventBus().postSticky(
            ParentTeacherInterviewEvent(interviewMessageIds)
        )

        return if (intents.isNotEmpty()) {
            // addFlags changes each Intent in place, so the returned list carries the no-animation
            // flag even though the list built by map is not used.
            intents.map { it.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION) }
            intents
        } else {
            intents
        }
    }

    /**
     * Returns a CriticalUpdateActivity intent when the condition below holds; otherwise the
     * message opens in SystemMessageActivity_, like a notification.
     */
    private fun getCriticalUpdateIntent(message: SystemMessages): Intent {
        // The critical update screen is only shown for version 5.8 of the SchoolFox app
        return if ("5.8.0".toVersionName() == "5.8" && "SchoolFox" == "SchoolFox") {
            CriticalUpdateActivity.newIntent(context)
        } else {
            SystemMessageActivity_
                .intent(context)
                .message(message).get()
        }
    }
}
