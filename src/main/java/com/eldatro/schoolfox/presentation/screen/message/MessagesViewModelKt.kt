package com.eldatro.schoolfox.presentation.screen.message

/**
 * Private to this file, so only code here can read it.
 */
private const val MEETING_MESSAGE = "-1"
