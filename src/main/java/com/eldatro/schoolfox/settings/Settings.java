/*
 * Declares the preference keys of an AndroidAnnotations SharedPref; the generated Settings_ turns
 * each method into a field keyed by its name, with the annotated default, or an empty string where
 * a string key has none. Several string keys hold Gson JSON.
 */
package com.eldatro.schoolfox.settings;

import org.androidannotations.annotations.sharedpreferences.DefaultBoolean;
import org.androidannotations.annotations.sharedpreferences.DefaultInt;
import org.androidannotations.annotations.sharedpreferences.DefaultLong;
import org.androidannotations.annotations.sharedpreferences.DefaultString;
import org.androidannotations.annotations.sharedpreferences.DefaultStringSet;
import org.androidannotations.annotations.sharedpreferences.SharedPref;

import java.util.Set;

/**
 * UNIQUE scope keeps everything in one file named Settings, shared by every caller.
 */
@SuppressWarnings("unused")
@SharedPref(value = SharedPref.Scope.UNIQUE)
public interface Settings {

    String user();

    String role();

    /**
     * Map<RoleType, String>
     */
    String tokens();

    /**
     * HashMap<RoleType, String>
     */
    String allActorTypeIds();

    String appLanguage();

    String currentClassId();

    String currentPupilId();

    String currentInventoryId();

    String pushRegistrationId();

    @DefaultBoolean(true)
    boolean needShowTutorial();

    @DefaultBoolean(true)
    boolean needShowHintPrivateMode();

    @DefaultBoolean(true)
    boolean needShowHintChecklistDetails();

    /**
     * Map<String, Boolean>
     */
    String checklistMarkedNamesVisibility();

    /**
     * An empty-string default gives a set holding one empty string, not an empty set.
     */
    @DefaultStringSet("")
    Set<String> plusDemoClassesOpened();

    @DefaultLong(0)
    long lastPushRegistrationDate();

    @DefaultBoolean(false)
    boolean blockCallerId();

    String organizationEmployeesType();

    String organizationParticipantsType();

    @DefaultString("[]")
    String planExpirationNotifySkipDates();

    @DefaultStringSet("")
    Set<String> shownHints();

    @DefaultInt(0)
    int foxDriveSortType();

    /**
     * The key is the method name, so renaming the method leaves the stored token unread.
     */
    String FCMToken();

    @DefaultString("{}")
    String classTimeTable();

}
