/*
 * Decides which expiration prompt, if any, to show for one inventory entry, based on its purchase
 * end date and school flags, and returns one Expiration case wrapped in Result.Success.Value. run
 * loads the entry and returns Nothing for entries that have a schoolHolder. For school items it
 * uses the item's own dates; for any other item type it reads the school item with the same
 * schoolId. Both paths apply the same steps in order: a day-window check, a change-request check,
 * the ask-tomorrow skip check, and then a choice by school validity, admin flag and whether the
 * end date has passed. All time math uses LocalDateTime in the system default zone.
 */
package com.eldatro.schoolfox.domain.purchase

import com.eldatro.schoolfox.BuildConfig
import com.eldatro.schoolfox.data.entities.Inventory
import com.eldatro.schoolfox.data.enums.PurchasedFeatureType
import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.source.inventory.InventoryRepository
import com.eldatro.schoolfox.data.source.school.SchoolRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseUseCase
import com.eldatro.schoolfox.domain.model.ExpirationData
import com.eldatro.schoolfox.domain.model.Result

import kotlinx.coroutines.flow.first

import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.temporal.ChronoUnit

private const val DAYS_BEFORE_EXPIRATION = 60
private const val DAYS_BEFORE_EXPIRATION_DEMO = 7

/**
 * Runs through BaseUseCase with Params in and Expiration out. It keeps no state of its own, so
 * each run reads the repositories again.
 */
class CheckExpirationUseCase(private val inventoryRepository: InventoryRepository,
                             private val schoolRepository: SchoolRepository,
                             private val settingsRepository: SettingsRepository) : BaseUseCase<CheckExpirationUseCase.Expiration, CheckExpirationUseCase.Params>(){

    companion object {
        /**
         * Hour of the day, in the system zone, before which a skip made on the previous calendar
         * day still holds.
         */
        const val SKIP_UNTIL_HOURS = 9
    }
    override suspend fun run(params: CheckExpirationUseCase.Params): Result<Expiration> {
        // A build flag that returns Nothing before any repository is read.
        if(BuildConfig.SKIP_EXPIRATION_CHECKS)
            return Result.Success.Value(Expiration.Nothing)
        val inventory = inventoryRepository.getInventory(params.inventoryId, params.withSync)!!
        // One timestamp is taken and reused, so every comparison in a run sees the same instant.
        val now = LocalDateTime.now(ZoneId.systemDefault())
        // Only entries with a null or empty schoolHolder are evaluated; any other entry falls to
        // the final else and yields Nothing.
        if(inventory.schoolHolder.isNullOrEmpty()) {//mine
            // True only for the PARENT role; it later withholds the not-yet-expired warning from
            // regular users of an invalid school.
            val isTeacherOrParent =  settingsRepository.getActiveRole().first() == RoleType.PARENT
            if(Inventory.ItemType.get(inventory.itemType) == Inventory.ItemType.SCHOOL) {//school item
                val schoolId = inventory.schoolId
                val type = PurchasedFeatureType.get(inventory.purchasedFeature)
                val date = inventory.purchasedUntil
                val purchaseDate = Instant.ofEpochMilli(date.time).atZone(ZoneId.systemDefault()).toLocalDateTime()
                // Whole days from now to the end date, negative once the date has passed. For
                // example, an end date 10 days away gives 10, which is inside the 60-day window of
                // a valid school but outside the 7-day window of an invalid one.
                val diff = ChronoUnit.DAYS.between(now, purchaseDate)
                if(diff >= (if(inventory.isSchoolValid) 60 else 7)) {//not expiring for 60/7 days
                    return Result.Success.Value(Expiration.NotExpiring)
                }
                val changeRequestWasAlreadySent = schoolRepository.hasChangeRequest(schoolId)
                if(changeRequestWasAlreadySent)
                    return Result.Success.Value(Expiration.ChangeRequestWasAlreadySent)
                // True when more than 24 hours remain: 30 hours gives true, while 20 hours or a
                // passed date gives false. It feeds the skip check and is also stored in
                // ExpirationData.
                val isAskMeTomorrow = ChronoUnit.HOURS.between(now, purchaseDate) > 24//24h
                // The skip date is stored per schoolId, so skipping one school does not silence
                // another.
                val lastSkipDate = settingsRepository.getExpirationNotifySkipDate(schoolId)
                val skipDateAsDateTime = lastSkipDate?.let { Instant.ofEpochMilli(it.time).atZone(ZoneId.systemDefault()).toLocalDateTime() }
                if (isCheckShouldBeSkippedByAskTomorrow(isAskMeTomorrow, isAdmin = inventory.isFoxAdmin, now = now, lastSkipDate = skipDateAsDateTime)) {//ask tomorrow
                    return Result.Success.Value(Expiration.AskTomorrow)
                } else {
                    val isExpired = now.isAfter(purchaseDate)
                    // schoolId fills both id slots here, whereas the class path passes the school
                    // item's id and the entry's own schoolId.
                    val expirationData = ExpirationData(inventory.schoolName, date, type, schoolId, schoolId, inventory.isSchoolValid, isAskMeTomorrow)
                    if(inventory.isSchoolValid) {//valid school
                        if (inventory.isFoxAdmin) {//admin
                            return if(isExpired) Result.Success.Value(Expiration.ValidPrincipalSchoolExpired(expirationData)) else Result.Success.Value(Expiration.ValidPrincipalSchoolExpiration(expirationData))
                        } else {//regular user, nothing happens
                            return Result.Success.Value(Expiration.Nothing)
                        }
                    } else {//not valid school
                        if (inventory.isFoxAdmin) {//admin
                            return if(isExpired) Result.Success.Value(Expiration.NotValidPrincipalSchoolExpired(expirationData)) else Result.Success.Value(Expiration.NotValidPrincipalSchoolExpiration(expirationData))
                        } else {//regular user
                            // Every regular user is told once the date has passed, but the
                            // approaching warning is withheld when the active role is PARENT.
                            return if(isExpired) Result.Success.Value(Expiration.NotValidTeacherSchoolOnAddCodeExpired(expirationData)) else {
                                if(isTeacherOrParent)
                                    Result.Success.Value(Expiration.Nothing)
                                else
                                    Result.Success.Value(Expiration.NotValidTeacherSchoolOnAddCodeExpiration(expirationData))
                            }
                        }
                    }
                }
            } else {//class item
                // This path covers every item type other than SCHOOL; isClass separates CLASS
                // entries from the rest, which end in the last branch below.
                val isClass = Inventory.ItemType.get(inventory.itemType) == Inventory.ItemType.CLASS
                val schoolId = inventory.schoolId
                // Dates, validity, admin flag and school name all come from the school item, so a
                // class entry is judged by its school's purchase.
                val schoolInventory = inventoryRepository.getInventorySchoolItem(inventory.schoolId)!!
                val type =  PurchasedFeatureType.get(schoolInventory.purchasedFeature)
                val date = schoolInventory.purchasedUntil
                val purchaseDate = Instant.ofEpochMilli(date.time).atZone(ZoneId.systemDefault()).toLocalDateTime()
                val changeRequestWasAlreadySent = schoolRepository.hasChangeRequest(schoolInventory.schoolId)
                val diff = ChronoUnit.DAYS.between(now, purchaseDate)
                // Unlike the school path, an existing change request here ends in NotExpiring
                // rather than ChangeRequestWasAlreadySent.
                if(diff >= (if(schoolInventory.isSchoolValid) 60 else 7) || changeRequestWasAlreadySent) {//not expiring
                    return if(schoolInventory.isSchoolValid) Result.Success.Value(Expiration.NotExpiring) else {
                        Result.Success.Value(Expiration.NotExpiring)
                    }
                }
                val isAskMeTomorrow = ChronoUnit.HOURS.between(now, purchaseDate) > 24//24h
                val lastSkipDate = settingsRepository.getExpirationNotifySkipDate(schoolInventory.schoolId)
                val skipDateAsDateTime = lastSkipDate?.let { Instant.ofEpochMilli(it.time).atZone(ZoneId.systemDefault()).toLocalDateTime() }
                if (isCheckShouldBeSkippedByAskTomorrow(isAskMeTomorrow, isAdmin = schoolInventory.isFoxAdmin, now = now, lastSkipDate = skipDateAsDateTime)) {//ask tomorrow
                    return Result.Success.Value(Expiration.AskTomorrow)
                } else {
                    val isExpired = now.isAfter(purchaseDate)
                    if(schoolInventory.isSchoolValid) {//valid school
                        return if (schoolInventory.isFoxAdmin) {//admin
                            val expirationData = ExpirationData(schoolInventory.schoolName, date, type, schoolInventory.schoolId, schoolId, schoolInventory.isSchoolValid, isAskMeTomorrow)
                            if(isExpired) Result.Success.Value(Expiration.ValidPrincipalSchoolExpired(expirationData)) else Result.Success.Value(Expiration.ValidPrincipalSchoolExpiration(expirationData))
                        } else {//regular user, nothing happens
                            Result.Success.Value(Expiration.Nothing)
                        }
                    } else {//not valid school
                        if (schoolInventory.isFoxAdmin) {//admin
                            val expirationData = ExpirationData(schoolInventory.schoolName, date, type, schoolInventory.schoolId, schoolId, schoolInventory.isSchoolValid, isAskMeTomorrow)
                            if(isExpired)
                                return Result.Success.Value(Expiration.NotValidPrincipalSchoolExpired(expirationData))
                            else
                                return Result.Success.Value(Expiration.NotValidPrincipalSchoolExpiration(expirationData))
                        } else if(isClass) {//class item of a regular user
                            // Class entries are labelled with the entry's class name instead of
                            // the school name.
                            val expirationData = ExpirationData(inventory.schoolClassName, date, type, schoolInventory.schoolId, schoolId, schoolInventory.isSchoolValid, isAskMeTomorrow)
                            if(isExpired)
                                return Result.Success.Value(Expiration.NotValidTeacherClassExpired(expirationData))
                            else
                                return Result.Success.Value(Expiration.NotValidTeacherClassExpiration(expirationData))
                        } else {
                            // Non-class entries of an invalid school get a prompt only once the
                            // date has passed.
                            if(isExpired) {
                                val expirationData = ExpirationData(inventory.schoolClassName, date, type, schoolInventory.schoolId, schoolId, schoolInventory.isSchoolValid, isAskMeTomorrow)
                                return Result.Success.Value(Expiration.NotValidParentClassExpired(expirationData))
                            } else {
                                return Result.Success.Value(Expiration.Nothing)
                            }
                        }
                    }
                }
            }
        } else {//holder
            return Result.Success.Value(Expiration.Nothing)
        }
    }

    //returns true when the user has ask me tomorrow enabled or is not an admin,
    // the last skip (a day ago if there was none) was less than 24 hours ago,
    // and the last skip was today or it is now earlier than SKIP_UNTIL_HOURS o'clock
    private fun isCheckShouldBeSkippedByAskTomorrow(isAskMeTomorrowEnabled: Boolean, isAdmin: Boolean, now: LocalDateTime, lastSkipDate: LocalDateTime?): Boolean {
        // Admins can only skip while more than 24 hours remain, whereas non-admins can skip at any
        // time.
        if (!isAskMeTomorrowEnabled && isAdmin) return false
        // With no stored skip, now minus one day gives exactly 24 hours, so nothing is skipped.
        // For example, a skip at 20:00 yesterday still holds at 08:00 today (12 hours, before 9)
        // but not at 10:00. A skip at 10:00 holds until 09:00 the next morning, while one at 05:00
        // ends at 05:00 the next day, when the 24 hours run out.
        return (ChronoUnit.HOURS.between(lastSkipDate ?: now.minusDays(1), now) < 24)
            .and((lastSkipDate?.toLocalDate()?.isEqual(now.toLocalDate()) ?: false || now.hour < SKIP_UNTIL_HOURS))
    }

    /**
     * inventoryId selects the entry, and withSync is passed to getInventory unchanged.
     */
    data class Params(val inventoryId: String, val withSync: Boolean)

    /**
     * The data-free objects leave expirationData null; every other case carries the ExpirationData
     * built in run, so callers can read it from the base type.
     */
    sealed class Expiration(val expirationData: ExpirationData? = null) {
        object Nothing: Expiration()//nothing to ask
        object NotExpiring: Expiration()//not expiring soon
        object AskTomorrow: Expiration()//ask me tomorrow
        /**
         * Returned only from the school-item path.
         */
        object ChangeRequestWasAlreadySent : Expiration()

        class ValidPrincipalSchoolExpiration(expirationData: ExpirationData): Expiration(expirationData)
        class ValidPrincipalSchoolExpired(expirationData: ExpirationData): Expiration(expirationData)

        class NotValidTeacherSchoolOnAddCodeExpiration(expirationData: ExpirationData): Expiration(expirationData)
        class NotValidTeacherSchoolOnAddCodeExpired(expirationData: ExpirationData): Expiration(expirationData)

        class NotValidPrincipalSchoolExpiration(expirationData: ExpirationData): Expiration(expirationData)
        class NotValidPrincipalSchoolExpired(expirationData: ExpirationData): Expiration(expirationData)

        class NotValidTeacherClassExpiration(expirationData: ExpirationData): Expiration(expirationData)
        class NotValidTeacherClassExpired(expirationData: ExpirationData): Expiration(expirationData)

        /**
         * Has no Expiration counterpart because the matching not-yet-expired case in run returns
         * Nothing.
         */
        class NotValidParentClassExpired(expirationData: ExpirationData): Expiration(expirationData)
    }
}
