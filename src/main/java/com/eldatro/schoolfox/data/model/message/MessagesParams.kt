/*
 * Parcelable holder of a nullable message id, optional group id and attendance flag.
 */
package com.eldatro.schoolfox.data.model.message

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MessagesParams(
    val messageId: String?,
    val instantMessageGroupId: String? = null,
    val needOpenAttendanceList: Boolean = false
) : Parcelable
