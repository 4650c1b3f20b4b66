/*
 * Declares the storage contract for user and app settings that RealSettingsRepository forwards to,
 * one call to one method. Most writers are suspend and accept null. Readers either return a Flow
 * for values that callers observe over time, or are suspend functions that return one value.
 * Implementations decide how null arguments, missing keys and the two clearing operations behave,
 * because the repository layer above passes data through untouched.
 */
package com.eldatro.schoolfox.data.source.settings

import com.eldatro.schoolfox.data.entities.Users
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType
import com.eldatro.schoolfox.data.enums.OrganizationParticipantsType
import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.enums.SortType
import com.eldatro.schoolfox.data.model.timetable.CurrentTimetable
import com.eldatro.schoolfox.settings.Hint
import java.util.Date
import kotlinx.coroutines.flow.Flow

interface SettingsDataSource {
    suspend fun setCurrentInventoryId(id: String?)
    fun getCurrentInventoryId(): Flow<String?>
    suspend fun setCurrentPupilId(id:String?)
    fun getCurrentPupilId():Flow<String?>
    suspend fun setCurrentClassId(id:String?)
    fun getCurrentClassId():Flow<String?>
    suspend fun setActiveRole(role:RoleType?)
    fun getActiveRole():Flow<RoleType?>
    suspend fun setFoxDriveSortingOrder(sortType: SortType?)
    fun getFoxDriveSortingOrder():Flow<SortType?>
    /**
     * setNeedShowTutorial and setUser are the only writers that are not suspend, so
     * implementations must be able to run them outside a coroutine.
     */
    fun setNeedShowTutorial(flag:Boolean)
    suspend fun getNeedShowTutorial():Boolean
    suspend fun setToken(tokens: Map<RoleType, String>?)
    /**
     * getTokens and getAllActorTypeIds must return a non-null map even after their setters receive
     * null.
     */
    suspend fun getTokens():Map<RoleType, String>
    fun setUser(user: Users)
    fun getUser(): Flow<Users?>
    suspend fun setExpirationNotifySkipDate(id: String?, date: Date?)
    suspend fun getExpirationNotifySkipDate(id: String?): Date?
    suspend fun setCurrentTimetableItem(schoolId: String?, current: CurrentTimetable?)
    suspend fun getCurrentTimetableItem(schoolId: String?): CurrentTimetable?
    suspend fun setLastActivityName(name: String?)
    fun getLastActivityName(): Flow<String?>
    suspend fun setAllActorTypeIds(allIds: Map<RoleType, String>?)
    suspend fun getAllActorTypeIds(): Map<RoleType, String>
    suspend fun setHintShown(hint: Hint?)
    /**
     * isHintShown and getDialogReadStatus take non-null keys, unlike their setters.
     */
    fun isHintShown(hint: Hint): Flow<Boolean>
    suspend fun setFCMToken(fcmToken: String?)
    fun getFCMToken(): Flow<String?>
    suspend fun clearUserInfo()
    suspend fun setCurrentVersionName(versionName: String?)
    fun getCurrentVersionName(): Flow<String?>
    /**
     * These two organization type writers have no reader in this contract.
     */
    suspend fun setOrganizationEmployeesType(type: OrganizationEmployeesType?)
    suspend fun setOrganizationParticipantsType(type: OrganizationParticipantsType?)
    suspend fun setDialogReadStatus(version: String?)
    fun getDialogReadStatus(version: String): Flow<Boolean>
    suspend fun clearAllData()
}
