/*
 * Keeps the app's settings and session state in one SharedPreferences instance, with each value
 * under a fixed string key that its setter and getter must share. Simple values are stored
 * directly, while maps and the user object are stored as Gson JSON strings. Most getters return a
 * Flow from observeKey, run on Dispatchers.Default, that falls back to a default value when the
 * key is absent; the others read once. Setters write with commit = true, while the two clearing
 * methods use apply. The map-valued keys are read, changed in one entry and written back whole.
 */
package com.eldatro.schoolfox.data.source.settings.local

import android.content.SharedPreferences

import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.eldatro.schoolfox.common.extension.observeKey
import com.eldatro.schoolfox.data.entities.Users
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType
import com.eldatro.schoolfox.data.enums.OrganizationParticipantsType
import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.enums.SortType
import com.eldatro.schoolfox.data.model.timetable.CurrentTimetable
import com.eldatro.schoolfox.data.source.settings.SettingsDataSource
import com.eldatro.schoolfox.settings.Hint

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * The gson instance is used both to write JSON and to read it back, so its configuration decides
 * the stored format of every JSON key.
 */
class SettingsLocalDataSource(private val preferences: SharedPreferences, val gson: Gson) :
    SettingsDataSource {

    override suspend fun setCurrentInventoryId(id: String?) {
        // commit = true writes synchronously on the calling thread. Passing null to putString
        // removes the key, so the getter then emits its default "".
        preferences.edit(commit = true) {
            putString("currentInventoryId", id)
        }
    }

    override fun getCurrentInventoryId(): Flow<String> =
        preferences.observeKey("currentInventoryId", "").flowOn(Dispatchers.Default)

    override suspend fun setCurrentPupilId(id: String?) {
        preferences.edit(commit = true) {
            putString("currentPupilId", id)
        }
    }

    override fun getCurrentPupilId(): Flow<String> =
        preferences.observeKey("currentPupilId", "").flowOn(Dispatchers.Default)

    override suspend fun setCurrentClassId(id: String?) {
        preferences.edit(commit = true) {
            putString("currentClassId", id)
        }
    }

    override fun getCurrentClassId(): Flow<String> =
        preferences.observeKey("currentClassId", "").flowOn(Dispatchers.Default)

    /**
     * A null role removes the key; getActiveRole then maps RoleType.DEFAULT.value through
     * RoleType.get.
     */
    override suspend fun setActiveRole(role: RoleType?) {
        preferences.edit(commit = true) {
            putString("role", role?.value)
        }
    }

    override fun getActiveRole(): Flow<RoleType> {
        return preferences.observeKey("role", RoleType.DEFAULT.value)
            .flowOn(Dispatchers.Default)
            .map { RoleType.get(it) }
    }

    override suspend fun setFoxDriveSortingOrder(sortType: SortType?) {
        // Unlike the string setters, a null sort type leaves the stored order unchanged instead of
        // clearing it.
        sortType ?: return
        preferences.edit(commit = true) {
            // Stores the enum's ordinal, so the meaning of a saved value depends on the
            // declaration order of SortType.
            putInt("foxDriveSortType", sortType.ordinal)
        }
    }

    /**
     * Turns the stored ordinal back into a constant by index, for example 1 becomes the second
     * SortType constant; with no key it uses NAME_ASCENDING.ordinal.
     */
    override fun getFoxDriveSortingOrder(): Flow<SortType> {
        return preferences.observeKey(
            "foxDriveSortType",
            SortType.NAME_ASCENDING.ordinal
        ).flowOn(Dispatchers.Default)
            .map { SortType.values()[it] }
    }

    /**
     * This setter is not suspend, so its synchronous commit runs on whatever thread calls it.
     */
    override fun setNeedShowTutorial(flag: Boolean) {
        preferences.edit(commit = true) {
            putBoolean("needShowTutorial", flag)
        }
    }

    /**
     * Returns true until false has been stored, and again after clearAllData removes the key.
     */
    override suspend fun getNeedShowTutorial(): Boolean {
        return preferences.getBoolean("needShowTutorial", true)
    }

    override suspend fun setToken(tokens: Map<RoleType, String>?) {
        // The TypeToken keeps the generic Map<RoleType, String> type, so Gson writes the keys as
        // RoleType values; null is stored as "{}".
        val type = object : TypeToken<Map<RoleType, String>>() {}.type
        preferences.edit(commit = true) { putString("tokens", gson.toJson(tokens ?: emptyMap<RoleType, String>(), type)) }
    }

    /**
     * If the key is missing, the "{}" default parses to an empty map.
     */
    override suspend fun getTokens(): Map<RoleType, String> {
        return gson.fromJson(
            preferences.getString("tokens", "{}"),
            object : TypeToken<Map<RoleType, String>>() {}.type
        )
    }

    override fun setUser(user: Users) {
        preferences.edit(commit = true) { putString("user", gson.toJson(user)) }
    }

    /**
     * With no stored user, the "" default makes Gson return null, so the Flow emits null.
     */
    override fun getUser(): Flow<Users?> {
        return preferences.observeKey("user", "")
            .flowOn(Dispatchers.Default)
            .map { gson.fromJson(it, Users::class.java) }
    }

    override suspend fun setExpirationNotifySkipDate(id: String?, date: Date?) {
        // A call with either argument null is ignored and changes nothing.
        if (id == null || date == null) return
        // Reads the whole stored map, replaces one entry with epoch milliseconds, then rewrites
        // the JSON; for example, id "a" with time 1000 gives {"a":1000}.
        val dates = getExpirationDates().toMutableMap()
        dates[id] = date.time
        preferences.edit(commit = true) { putString("planExpirationNotifySkipDates", gson.toJson(dates)) }
    }

    override suspend fun getExpirationNotifySkipDate(id: String?): Date? {
        // A null or unknown id finds no entry and returns null.
        val time = getExpirationDates()[id]
        return time?.let { Date(it) }
    }

    override suspend fun setCurrentTimetableItem(schoolId: String?, current: CurrentTimetable?) {
        // Same read-modify-write pattern, keyed by school id; a later call for the same school
        // replaces the earlier entry.
        if (schoolId == null || current == null) return
        val set = getCurrentTimetableSet()
        set[schoolId] = current
        preferences.edit(commit = true) { putString("classTimeTable", gson.toJson(set)) }
    }

    /**
     * Returns a mutable copy for the setter to change. If parsing throws, it yields an empty map,
     * so the next write replaces the stored JSON with only the new entry.
     */
    private fun getCurrentTimetableSet(): MutableMap<String, CurrentTimetable> {
        val json = preferences.getString("classTimeTable", "{}")
        val type = object : TypeToken<Map<String, CurrentTimetable>>() {}.type
        return try {
            gson.fromJson<Map<String, CurrentTimetable>>(json, type).toMutableMap()
        } catch (ex: Exception) {
            mutableMapOf()
        }
    }

    override suspend fun getCurrentTimetableItem(
        schoolId: String?
    ): CurrentTimetable? {
        return getCurrentTimetableSet()[schoolId]
    }

    override suspend fun setLastActivityName(name: String?) {
        preferences.edit(commit = true) {
            putString("currentActivityName", name)
        }
    }

    override fun getLastActivityName(): Flow<String> {
        return preferences.observeKey("currentActivityName", "")
            .flowOn(Dispatchers.Default)
    }

    override suspend fun setHintShown(hint: Hint?) {
        hint ?: return
        // The set from getStringSet is copied before it is changed, as SharedPreferences requires;
        // the copy is then written back with the hint's name added.
        val hints = preferences.getStringSet("hintIsShown", mutableSetOf())?.toMutableSet()
            ?: mutableSetOf()

        hints.add(hint.name)

        preferences.edit(commit = true) {
            putStringSet("hintIsShown", hints)
        }
    }

    /**
     * The explicit Set<String> type gives observeKey the set default, and the Flow emits true once
     * the hint's name is present.
     */
    override fun isHintShown(hint: Hint): Flow<Boolean> {
        return preferences.observeKey<Set<String>>("hintIsShown", mutableSetOf())
            .flowOn(Dispatchers.Default)
            .map { it.contains(hint.name) }
    }

    override suspend fun setAllActorTypeIds(allIds: Map<RoleType, String>?) {
        // Same storage as setToken but under "allActorTypeIds"; null is stored as an empty map.
        val type = object : TypeToken<Map<RoleType, String>>() {}.type
        preferences.edit(commit = true) { putString("allActorTypeIds", gson.toJson(allIds ?: emptyMap<RoleType, String>(), type)) }
    }

    override suspend fun getAllActorTypeIds(): Map<RoleType, String> {
        return gson.fromJson(
            preferences.getString("allActorTypeIds", "{}"),
            object : TypeToken<Map<RoleType, String>>() {}.type
        )
    }

    /**
     * Shared by both skip-date methods. The "{}" default gives an empty map when nothing is
     * stored.
     */
    private fun getExpirationDates(): Map<String, Long> {
        return gson.fromJson(
            preferences.getString("planExpirationNotifySkipDates", "{}"),
            object : TypeToken<Map<String, Long>>() {}.type
        )
    }

    override suspend fun setFCMToken(fcmToken: String?) {
        // A null token removes the key, so getFCMToken emits "".
        preferences.edit(commit = true) {
            putString("FCMToken", fcmToken)
        }
    }

    override fun getFCMToken(): Flow<String> {
        return preferences.observeKey("FCMToken", "").flowOn(Dispatchers.Default)
    }

    override suspend fun clearUserInfo() {
        // Removes only the session keys. Hints, the tutorial flag, the sort order, the version
        // name and dialog status stay. apply writes in the background.
        preferences.edit()
            .remove("currentClassId")
            .remove("currentPupilId")
            .remove("user")
            .remove("tokens")
            .remove("role")
            .remove("pushRegistrationDate")
            .remove("registrationId")
            .remove("FCMToken")
            .remove("planExpirationNotifySkipDates")
            .remove("currentInventoryId")
            .remove("classTimeTable")
            .remove("allActorTypeIds")
            .apply()
    }

    override suspend fun setCurrentVersionName(versionName: String?) {
        preferences.edit(commit = true) {
            putString("versionName", versionName)
        }
    }

    override fun getCurrentVersionName(): Flow<String> {
        return preferences.observeKey("versionName", "")
            .flowOn(Dispatchers.Default)
    }

    override suspend fun setOrganizationEmployeesType(type: OrganizationEmployeesType?) {
        preferences.edit(commit = true) {
            putString("organizationEmployeesType", type?.value)
        }
    }

    override suspend fun setOrganizationParticipantsType(type: OrganizationParticipantsType?) {
        preferences.edit(commit = true) {
            putString("organizationParticipantsType", type?.value)
        }
    }

    override suspend fun setDialogReadStatus(version: String?) {
        // Follows the same pattern as setHintShown: a null version is ignored, and the set is
        // copied and written back with the version added.
        version ?: return
        val set = preferences.getStringSet("versionDialog", mutableSetOf())?.toMutableSet()
            ?: mutableSetOf()

        set.add(version)

        preferences.edit(commit = true) {
            putStringSet("versionDialog", set)
        }
    }

    override fun getDialogReadStatus(version: String): Flow<Boolean> {
        // Emits true once the given version is in the stored set.
        return preferences.observeKey<Set<String>>("versionDialog", mutableSetOf())
            .flowOn(Dispatchers.Default)
            .map { it.contains(version) }
    }

    override suspend fun clearAllData() {
        // Removes every key in this preferences file, including those that clearUserInfo keeps.
        preferences.edit().clear().apply()
    }
}
