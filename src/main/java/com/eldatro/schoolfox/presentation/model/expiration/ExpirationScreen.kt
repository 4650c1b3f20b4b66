/*
 * Models three screen variants as a sealed hierarchy; each passes its id to the base class, so any
 * variant exposes id and a when over them can be exhaustive.
 */
package com.eldatro.schoolfox.presentation.model.expiration

import com.eldatro.schoolfox.data.enums.PurchasedFeatureType

sealed class ExpirationScreen(val id: String) {
    /**
     * Carries both feature-list text and blocker text, so one screen holds two sets of strings.
     */
    class FeatureListAndBlocker(
        val featureListTitle1: String,
        val featureListTitle2: String,
        val featureListTitle3: String,
        val featureListTitleSubtitle1: String,
        val blockerTitle1: String,
        val blockerTitle2: String,
        val blockerTitle3: String,
        val blockerHint: String,
        id: String
    ) : ExpirationScreen(id)

    /**
     * Only this variant has a flag for whether the screen can be skipped.
     */
    class Blocker(
        val title1: String,
        val title2: String,
        val title3: String,
        val hint: String,
        val canBeSkipped: Boolean,
        id: String
    ) : ExpirationScreen(id)

    /**
     * The last two flags default to false, so callers may leave them out.
     */
    class FeatureListAndContactSales(
        val title1: String,
        val title2: String,
        val title3: String,
        val subtitle1: String,
        val subtitle2: String,
        val plan: PurchasedFeatureType,
        val isAskMeTomorrowEnabled: Boolean,
        val isPrincipal: Boolean,
        val purchaseId: String,
        id: String,
        val isSchoolValid: Boolean,
        val isExpired: Boolean = false,
        val isDeactivation: Boolean = false
    ) : ExpirationScreen(id)
}
