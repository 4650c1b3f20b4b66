package com.eldatro.schoolfox.presentation.screen.message

/**
 * The message id a push carries to open the Events tab (meetings) instead of one message.
 */
internal const val MEETING_MESSAGE = "-1"
