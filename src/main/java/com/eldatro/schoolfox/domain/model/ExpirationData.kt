/*
 * Holds a purchased plan's name, expiry date and ids, plus a school-validity flag and an
 * ask-tomorrow flag that defaults to false.
 */
package com.eldatro.schoolfox.domain.model

import com.eldatro.schoolfox.data.enums.PurchasedFeatureType
import java.util.Date

data class ExpirationData(
    val name: String,
    val expirationDate: Date,
    val plan: PurchasedFeatureType,
    val id: String,
    val purchaseId: String,
    val isSchoolValid: Boolean,
    val isAskTomorrowEnabled: Boolean = false
)
