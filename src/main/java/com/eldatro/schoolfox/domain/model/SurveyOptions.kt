/*
 * Parcelable pair of a survey option's text and its sort position.
 */
package com.eldatro.schoolfox.domain.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SurveyOptions(
    val optionText: String,
    val optionOrder: Int
) : Parcelable
