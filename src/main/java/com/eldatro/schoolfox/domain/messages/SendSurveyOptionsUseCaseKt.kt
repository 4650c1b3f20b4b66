/*
 * Converts a MessageSurveyOptions into a SurveyOptions, copying text and order; throws when
 * optionText is null.
 */
@file:JvmName("SendSurveyOptionsUseCaseKt")

package com.eldatro.schoolfox.domain.messages

import com.eldatro.schoolfox.data.entities.MessageSurveyOptions
import com.eldatro.schoolfox.domain.model.SurveyOptions

fun MessageSurveyOptions.toSurveyOptions() = SurveyOptions(optionText = optionText!!, optionOrder = optionOrder)
