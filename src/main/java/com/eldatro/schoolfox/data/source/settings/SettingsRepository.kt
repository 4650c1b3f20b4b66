/*
 * Defines the settings API that the rest of the app calls. It matches SettingsDataSource member
 * for member, with the same names, nullability and suspend modifiers, so RealSettingsRepository
 * can delegate each call unchanged. A member added here has to be added there as well, or the
 * delegating class can't implement it.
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

/**
 * Flow readers let callers follow a value over time. Suspend readers return the stored value once.
 */
interface SettingsRepository {
    suspend fun setCurrentInventoryId(id: String?)
    fun getCurrentInventoryId(): Flow<String?>
    suspend fun setCurrentPupilId(id:String?)
    fun getCurrentPupilId():Flow<String?>
    suspend fun setCurrentClassId(id:String?)
    fun getCurrentClassId():Flow<String?>
    suspend fun setActiveRole(role: RoleType?)
    fun getActiveRole():Flow<RoleType?>
    suspend fun setFoxDriveSortingOrder(sortType: SortType?)
    fun getFoxDriveSortingOrder():Flow<SortType?>
    /**
     * The tutorial setter is not suspend, unlike most setters.
     */
    fun setNeedShowTutorial(flag:Boolean)
    suspend fun getNeedShowTutorial():Boolean
    suspend fun setToken(tokens: Map<RoleType, String>?)
    /**
     * The map return types are non-null even though setToken and setAllActorTypeIds accept null.
     */
    suspend fun getTokens():Map<RoleType, String>
    fun setUser(user: Users)
    fun getUser():Flow<Users?>
    suspend fun setExpirationNotifySkipDate(id: String?, date: Date?)
    suspend fun getExpirationNotifySkipDate(id: String?): Date?
    suspend fun setCurrentTimetableItem(schoolId: String?, current: CurrentTimetable?)
    suspend fun getCurrentTimetableItem(schoolId: String?): CurrentTimetable?
    suspend fun setLastActivityName(name: String?)
    fun getLastActivityName(): Flow<String?>
    suspend fun setAllActorTypeIds(allIds: Map<RoleType, String>?)
    suspend fun getAllActorTypeIds(): Map<RoleType, String>
    suspend fun setHintShown(hint: Hint?)
    fun isHintShown(hint: Hint): Flow<Boolean>
    suspend fun setFCMToken(fcmToken:String?)
    fun getFCMToken(): Flow<String?>
    /**
     * clearUserInfo and clearAllData are separate operations, and what each removes is decided by
     * the data source.
     */
    suspend fun clearUserInfo()
    suspend fun setCurrentVersionName(versionName: String?)
    fun getCurrentVersionName(): Flow<String?>
    suspend fun setOrganizationEmployeesType(type: OrganizationEmployeesType?)
    suspend fun setOrganizationParticipantsType(type: OrganizationParticipantsType?)
    /**
     * The setter accepts a null version, but the reader needs a non-null one.
     */
    suspend fun setDialogReadStatus(version: String?)
    fun getDialogReadStatus(version: String): Flow<Boolean>
    suspend fun clearAllData()
}
