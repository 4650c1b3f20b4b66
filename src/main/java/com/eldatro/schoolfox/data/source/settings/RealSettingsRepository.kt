/*
 * Implements SettingsRepository by passing each call, with its arguments and result unchanged, to
 * the one SettingsDataSource given to the constructor. Nothing is cached, filtered or checked
 * here. Null ids, null maps and null enum values reach the data source as given, and the data
 * source decides what a null or a missing key means. Reads take two forms. Most return the data
 * source's Flow, so its updates reach callers directly. Tokens, actor-type ids, the tutorial flag,
 * skip dates and timetable items are suspend calls that return a single value.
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
 * The only state is local, and every member is a one-line delegation. Threading, persistence and
 * default values therefore all come from the SettingsDataSource implementation, and a different
 * implementation changes storage without touching callers.
 */
class RealSettingsRepository(private val local: SettingsDataSource): SettingsRepository {
    override suspend fun setCurrentInventoryId(id: String?) {
        local.setCurrentInventoryId(id)
    }

    override fun getCurrentInventoryId(): Flow<String?> {
        return local.getCurrentInventoryId()
    }

    override suspend fun setCurrentPupilId(id: String?) {
        local.setCurrentPupilId(id)
    }

    override fun getCurrentPupilId(): Flow<String?> {
        return local.getCurrentPupilId()
    }

    override suspend fun setCurrentClassId(id: String?) {
        local.setCurrentClassId(id)
    }

    override fun getCurrentClassId(): Flow<String?> {
        return local.getCurrentClassId()
    }

    override suspend fun setActiveRole(role: RoleType?) {
        local.setActiveRole(role)
    }

    override fun getActiveRole(): Flow<RoleType?> {
        return local.getActiveRole()
    }

    override suspend fun setFoxDriveSortingOrder(sortType: SortType?) {
        local.setFoxDriveSortingOrder(sortType)
    }

    override fun getFoxDriveSortingOrder(): Flow<SortType?> {
        return local.getFoxDriveSortingOrder()
     }

    /**
     * This setter is not suspend, so code outside a coroutine can call it. Whether the write
     * blocks or is deferred depends on local.
     */
    override fun setNeedShowTutorial(flag: Boolean) {
        local.setNeedShowTutorial(flag)
    }

    override suspend fun getNeedShowTutorial(): Boolean {
        return local.getNeedShowTutorial()
    }

    /**
     * A null map is forwarded as is. getTokens is typed non-null, so callers still receive a map
     * after setToken(null). What that map holds is up to local.
     */
    override suspend fun setToken(tokens: Map<RoleType, String>?) {
        local.setToken(tokens)
    }

    override suspend fun getTokens(): Map<RoleType, String> {
        return local.getTokens()
    }

    /**
     * This setter is not suspend and only accepts a non-null Users, so this method can't be used
     * to clear the stored user.
     */
    override fun setUser(user: Users) {
        local.setUser(user)
    }

    override fun getUser(): Flow<Users?> {
        return local.getUser()
    }

    /**
     * The id is forwarded together with the date, which lets the data source keep one date per id.
     * Either argument may be null.
     */
    override suspend fun setExpirationNotifySkipDate(id: String?, date: Date?) {
        local.setExpirationNotifySkipDate(id, date)
    }

    override suspend fun getExpirationNotifySkipDate(id: String?): Date? {
        return local.getExpirationNotifySkipDate(id)
    }

    /**
     * The school id is passed along with the item, so each school can have its own current
     * timetable entry.
     */
    override suspend fun setCurrentTimetableItem(schoolId: String?, current: CurrentTimetable?) {
        local.setCurrentTimetableItem(schoolId, current)
    }

    override suspend fun getCurrentTimetableItem(schoolId: String?): CurrentTimetable? {
        return local.getCurrentTimetableItem(schoolId)
    }

    override suspend fun setLastActivityName(name: String?) {
        local.setLastActivityName(name)
    }

    override fun getLastActivityName(): Flow<String?> {
        return local.getLastActivityName()
    }

    override suspend fun setAllActorTypeIds(allIds: Map<RoleType, String>?) {
        local.setAllActorTypeIds(allIds)
    }

    override suspend fun getAllActorTypeIds(): Map<RoleType, String> {
        return local.getAllActorTypeIds()
    }

    override suspend fun setHintShown(hint: Hint?) {
        local.setHintShown(hint)
    }

    /**
     * The reader needs a non-null Hint, while setHintShown accepts null.
     */
    override fun isHintShown(hint: Hint): Flow<Boolean> {
        return local.isHintShown(hint)
    }

    override suspend fun setFCMToken(fcmToken: String?) {
        local.setFCMToken(fcmToken)
    }

    override fun getFCMToken(): Flow<String?> = local.getFCMToken()

    /**
     * This is forwarded without extra work, so what it removes, compared with clearAllData, is
     * defined entirely by local.
     */
    override suspend fun clearUserInfo() {
        local.clearUserInfo()
    }

    override suspend fun setCurrentVersionName(versionName: String?) {
        local.setCurrentVersionName(versionName)
    }

    override fun getCurrentVersionName(): Flow<String?> {
        return local.getCurrentVersionName()
    }

    /**
     * This setter and setOrganizationParticipantsType have no matching reader in this interface.
     */
    override suspend fun setOrganizationEmployeesType(type: OrganizationEmployeesType?) {
        local.setOrganizationEmployeesType(type)
    }

    override suspend fun setOrganizationParticipantsType(type: OrganizationParticipantsType?) {
        local.setOrganizationParticipantsType(type)
    }

    override suspend fun setDialogReadStatus(version: String?) {
        local.setDialogReadStatus(version)
    }

    /**
     * The reader needs a non-null version string, while setDialogReadStatus accepts null.
     */
    override fun getDialogReadStatus(version: String): Flow<Boolean> {
        return local.getDialogReadStatus(version)
    }

    override suspend fun clearAllData() {
        local.clearAllData()
    }
}
