/*
 * Stores app and session settings in Settings_ and converts between stored strings and app types.
 * The user, role-to-token map, actor type ids and checklist visibility are Gson JSON, parsed on
 * each read and rewritten whole on each change. getActiveRole reads the role key and falls back to
 * the stored user's actor type. Most setters end an edit() chain with apply(), updating memory at
 * once and disk later; organization types and shown hints are put on their fields directly.
 */
package com.eldatro.schoolfox.settings;

import androidx.annotation.AnyThread;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eldatro.schoolfox.data.entities.Users;
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType;
import com.eldatro.schoolfox.data.enums.OrganizationParticipantsType;
import com.eldatro.schoolfox.data.enums.RoleType;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

@EBean(scope = EBean.Scope.Singleton)
public class SettingsFacade {

    /**
     * Filled by SettingsFacade_.init_() with a Settings_ bound to the application context; null
     * before that.
     */
    @Pref
    Settings_ preferences;
    private final Gson gson = new Gson();

    /**
     * An unset user is stored as an empty string, which Gson parses to null; malformed JSON
     * throws, is printed and also yields null.
     */
    public Users getUser() {
        try {
            String json = preferences.user().get();
            return gson.fromJson(json, Users.class);
        } catch (Exception e) {

            e.printStackTrace();
        }

        return null;
    }

    /**
     * Overwrites the whole stored user; Gson writes null as the JSON text "null", which reads back
     * as null.
     */
    public void setUser(Users user) {
        String json = gson.toJson(user);
        preferences.edit().user().put(json).apply();
    }

    /**
     * Returns null when no map is stored or the active role has no token; e.g. active role PARENT
     * with only a TEACHER entry gives null.
     */
    public String getToken() {
        Map<RoleType, String> tokens = getTokens();
        if (tokens == null) {
            return null;
        }

        RoleType roleType = getActiveRole();
        return tokens.get(roleType);
    }

    public String getTokenByRole(RoleType roleType) {
        Map<RoleType, String> tokens = getTokens();
        if (tokens == null) {
            return null;
        }

        return tokens.get(roleType);
    }

    public void setActiveRole(RoleType roleType) {
        preferences.edit().role().put(roleType.getValue(false)).apply();
    }

    /**
     * When RoleType.get maps the stored text to DEFAULT, the stored user's actor type decides:
     * TEACHER, PARENT or PRINCIPAL become that role, while any other type or no user leaves
     * DEFAULT.
     */
    public RoleType getActiveRole() {
        RoleType role = RoleType.get(preferences.role().get());
        if (role == RoleType.DEFAULT) {
            Users user = getUser();
            if (user == null) {
                return role;
            }

            switch (user.getActorType()) {
                case TEACHER:
                    role = RoleType.TEACHER;
                    break;
                case PARENT:
                    role = RoleType.PARENT;
                    break;
                case PRINCIPAL:
                    role = RoleType.PRINCIPAL;
                    break;
            }
        }
        return role;
    }

    @Nullable
    public Map<RoleType, String> getTokens() {
        // The TypeToken keeps the generic key and value types so Gson rebuilds RoleType keys
        // instead of plain strings.
        Type type = new TypeToken<HashMap<RoleType, String>>() {
        }.getType();
        // The empty-string default parses to null, hence @Nullable and the null checks in the
        // callers here.
        return gson.fromJson(preferences.tokens().get(), type);
    }

    /**
     * True only when a map is stored and its TEACHER entry is non-null; the parent and principal
     * checks below work the same way.
     */
    public boolean hasTeacherToken() {
        Map<RoleType, String> tokens = getTokens();
        if (tokens == null) {
            return false;
        }

        return tokens.get(RoleType.TEACHER) != null;
    }

    public boolean hasParentToken() {
        Map<RoleType, String> tokens = getTokens();
        if (tokens == null) {
            return false;
        }

        return tokens.get(RoleType.PARENT) != null;
    }

    public boolean hasPrincipalToken() {
        Map<RoleType, String> tokens = getTokens();
        if (tokens == null) {
            return false;
        }

        return tokens.get(RoleType.PRINCIPAL) != null;
    }

    /**
     * Replaces the whole map, so a caller adding one role's token must pass the other roles'
     * tokens too or they are lost.
     */
    public void setTokens(HashMap<RoleType, String> map) {
        Type type = new TypeToken<HashMap<RoleType, String>>() {
        }.getType();
        preferences.edit().tokens().put(gson.toJson(map, type)).apply();
    }
    public void setAllActorTypeIds(HashMap<RoleType, String> map) {
        Type type = new TypeToken<HashMap<RoleType, String>>() {
        }.getType();
        preferences.edit().allActorTypeIds().put(gson.toJson(map, type)).apply();
    }

    public HashMap<RoleType, String> getAllActorTypeIds() {
        Type type = new TypeToken<HashMap<RoleType, String>>() {
        }.getType();
        return gson.fromJson(preferences.allActorTypeIds().get(), type);
    }

    public boolean isParent() {
        return getActiveRole() == RoleType.PARENT;
    }

    public boolean isTeacher() {
        return getActiveRole() == RoleType.TEACHER;
    }

    public void setCurrentClassId(String classId) {
        preferences.edit().currentClassId().put(classId).apply();
    }

    public String getCurrentClassId() {
        return preferences.currentClassId().get();
    }

    public void setCurrentPupilId(String pupilId) {
        preferences.edit().currentPupilId().put(pupilId).apply();
    }

    public void setCurrentInventoryId(String inventoryId) {
        preferences.edit().currentInventoryId().put(inventoryId).apply();
    }

    public String getCurrentPupilId() {
        return preferences.currentPupilId().get();
    }

    public void setPushRegistrationId(String registrationId) {
        preferences.edit().pushRegistrationId().put(registrationId).apply();
    }

    public String getPushRegistrationId() {
        return preferences.pushRegistrationId().get();
    }

    public void setNeedShowTutorial(boolean isNeedShow) {
        preferences.edit().needShowTutorial().put(isNeedShow).apply();
    }

    public boolean getNeedShowTutorial() {
        return preferences.needShowTutorial().get();
    }

    public void setNeedShowHintPrivateMode(boolean b){
        preferences.edit().needShowHintPrivateMode().put(b).apply();
    }

    public boolean getNeedShowHintPrivateMode(){
      return preferences.needShowHintPrivateMode().get();
    }
    public void setNeedShowHintChecklistDetails(boolean b){
        preferences.edit().needShowHintChecklistDetails().put(b).apply();
    }
    public boolean getNeedShowHintChecklistDetails(){
      return preferences.needShowHintChecklistDetails().get();
    }

    /**
     * The key joins the user id and the list name, e.g. id "7" and "math" give "7math"; with no
     * stored user the prefix is empty. True only when that key exists and is mapped to true.
     */
    @AnyThread
    public boolean isMarkedNamesHidden(String markedNamesName) {
        Users user = getUser();
        String fullKey = (user != null ? user.getId() : "") + markedNamesName;
        final Map<String, Boolean> markedNamesVisibility = getMarkedNamesVisibility();
        return markedNamesVisibility != null &&
                markedNamesVisibility.containsKey(fullKey) &&
                markedNamesVisibility.get(fullKey);
    }

    /**
     * Reads the whole map, sets one entry and writes it all back; the key uses getUser().getId()
     * directly, so a stored user is expected here.
     */
    public void setIsMarkedNamesHidden(String markedNamesName, boolean isHidden) {
        String fullKey = getUser().getId() + markedNamesName;
        Map<String, Boolean> markedNamesVisibility = getMarkedNamesVisibility();
        // Nothing stored yet parses to null, so the first write starts a new map.
        if (markedNamesVisibility == null) {
            markedNamesVisibility = new HashMap<>();
        }
        markedNamesVisibility.put(fullKey, isHidden);
        setMarkedNamesVisibility(markedNamesVisibility);
    }

    @Nullable
    @AnyThread
    private Map<String, Boolean> getMarkedNamesVisibility() {
        Type type = new TypeToken<HashMap<String, Boolean>>() {
        }.getType();
        final String markedNames = preferences.checklistMarkedNamesVisibility().get();
        return (Map) gson.fromJson(markedNames, type);
    }

    @WorkerThread
    private void setMarkedNamesVisibility(Map<String, Boolean> markedNamesVisibility) {
        Type type = new TypeToken<HashMap<String, Boolean>>() {
        }.getType();
        preferences.edit().checklistMarkedNamesVisibility().put(gson.toJson(markedNamesVisibility, type)).apply();
    }

    /**
     * All removals share one editor and one apply(), so they land together; removed keys read back
     * as their defaults, e.g. role as "" and classTimeTable as "{}". Tutorial and hint flags,
     * shown hints, checklist visibility, organization types and app language are kept.
     */
    public void clearUserInfo(){
        preferences.edit()
                .currentClassId().remove()
                .currentPupilId().remove()
                .user().remove()
                .tokens().remove()
                .role().remove()
                .lastPushRegistrationDate().remove()
                .pushRegistrationId().remove()
                .FCMToken().remove()
                .planExpirationNotifySkipDates().remove()
                .currentInventoryId().remove()
                .classTimeTable().remove()
                .allActorTypeIds().remove()
        .apply();

    }

    /**
     * Holds a long chosen by the caller; 0 means never set and is also what clearUserInfo
     * restores.
     */
    public void setLastPushRegistrationDate(long registrationDate) {
        preferences.edit().lastPushRegistrationDate().put(registrationDate).apply();
    }

    public long getLastPushRegistrationDate() {
        return preferences.lastPushRegistrationDate().get();
    }

    /**
     * Put directly on the field, not through edit(); clearUserInfo leaves this key untouched.
     */
    public void setOrganizationParticipantsType(OrganizationParticipantsType organizationParticipantsType) {
        preferences.organizationParticipantsType().put(organizationParticipantsType.getValue());
    }

    public OrganizationParticipantsType getOrganizationParticipantsType() {
        return OrganizationParticipantsType.get(preferences.organizationParticipantsType().get());
    }

    public void setOrganizationEmployeesType(OrganizationEmployeesType organizationEmployeesType) {
        preferences.organizationEmployeesType().put(organizationEmployeesType.getValue());
    }

    public OrganizationEmployeesType getOrganizationEmployeesType() {
        return OrganizationEmployeesType.get(preferences.organizationEmployeesType().get());
    }

    /**
     * exists() tells a never-written key from a stored one: absent gives a new empty map, present
     * is parsed as Long values keyed by string.
     */
    private Map<String, Long> getPlanExpirationNotifySkipDates() {
        if (preferences.planExpirationNotifySkipDates().exists()) {
            return gson.fromJson(preferences.planExpirationNotifySkipDates().getOr("[]"), new TypeToken<Map<String, Long>>() {
            }.getType());
        } else {
            return new HashMap<>();
        }
    }

    /**
     * Matches by enum name; the default set holds only an empty string, so every hint reads as not
     * shown until setHintShown adds it.
     */
    public boolean isHintShown(Hint hint) {
        return preferences.shownHints().get().contains(hint.name());
    }

    public void setHintShown(Hint hint) {
        // Copy first: the set returned by SharedPreferences must not be modified in place
        Set<String> shownHints = new HashSet<>(preferences.shownHints().get());
        shownHints.add(hint.name());
        // Writes the copy back as the whole set, replacing the stored one.
        preferences.shownHints().put(shownHints);
    }

    public void setFCMToken(String token) {
        preferences.edit().FCMToken().put(token).apply();
    }

    public String getFCMToken() {
        return preferences.FCMToken().get();
    }
}
