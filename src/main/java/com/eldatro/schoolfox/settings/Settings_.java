/*
 * Backs Settings with the private SharedPreferences file "Settings". Each reader returns a field
 * bound to a key equal to its method name, with the interface's default or an empty string;
 * SettingsEditor_ offers the same keys for chained puts and removes that take effect when the
 * chain calls apply(). Reader and editor key strings must match exactly, or written values are
 * never read back.
 */
package com.eldatro.schoolfox.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.HashSet;

import org.androidannotations.api.sharedpreferences.BooleanPrefEditorField;
import org.androidannotations.api.sharedpreferences.BooleanPrefField;
import org.androidannotations.api.sharedpreferences.EditorHelper;
import org.androidannotations.api.sharedpreferences.IntPrefEditorField;
import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.LongPrefEditorField;
import org.androidannotations.api.sharedpreferences.LongPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringPrefField;
import org.androidannotations.api.sharedpreferences.StringSetPrefEditorField;
import org.androidannotations.api.sharedpreferences.StringSetPrefField;

public final class Settings_
    extends SharedPreferencesHelper
{


    public Settings_(Context context) {
        // MODE_PRIVATE limits the file to this app; every instance opens the same file, so all of
        // them see one set of values.
        super(context.getSharedPreferences("Settings", Context.MODE_PRIVATE));
    }

    /**
     * Each call makes a fresh editor; its changes stay invisible until apply() on that chain.
     */
    public SettingsEditor_ edit() {
        return new SettingsEditor_(getSharedPreferences());
    }

    /**
     * The empty default is what SettingsFacade.getUser parses to a null user.
     */
    public StringPrefField user() {
        return stringField("user", "");
    }

    /**
     * Empty until a role is set, and again after clearUserInfo.
     */
    public StringPrefField role() {
        return stringField("role", "");
    }

    /**
     * The empty default parses to a null token map in SettingsFacade.
     */
    public StringPrefField tokens() {
        return stringField("tokens", "");
    }

    public StringPrefField appLanguage() {
        return stringField("appLanguage", "");
    }

    /**
     * Empty string, not null, when no class is chosen.
     */
    public StringPrefField currentClassId() {
        return stringField("currentClassId", "");
    }

    public StringPrefField currentPupilId() {
        return stringField("currentPupilId", "");
    }

    public StringPrefField currentInventoryId() {
        return stringField("currentInventoryId", "");
    }

    public StringPrefField pushRegistrationId() {
        return stringField("pushRegistrationId", "");
    }

    /**
     * Defaults to true until a false is stored through the facade.
     */
    public BooleanPrefField needShowTutorial() {
        return booleanField("needShowTutorial", true);
    }

    public BooleanPrefField needShowHintPrivateMode() {
        return booleanField("needShowHintPrivateMode", true);
    }

    public BooleanPrefField needShowHintChecklistDetails() {
        return booleanField("needShowHintChecklistDetails", true);
    }

    /**
     * The empty default makes SettingsFacade treat every checklist list as visible.
     */
    public StringPrefField checklistMarkedNamesVisibility() {
        return stringField("checklistMarkedNamesVisibility", "");
    }

    /**
     * The default set holds one empty string, not zero elements.
     */
    public StringSetPrefField plusDemoClassesOpened() {
        return stringSetField("plusDemoClassesOpened", new HashSet<String>(Arrays.asList(new String[] {""})));
    }

    /**
     * 0 stands for never set.
     */
    public LongPrefField lastPushRegistrationDate() {
        return longField("lastPushRegistrationDate", (long) 0);
    }

    public BooleanPrefField blockCallerId() {
        return booleanField("blockCallerId", false);
    }

    public StringPrefField organizationEmployeesType() {
        return stringField("organizationEmployeesType", "");
    }

    public StringPrefField organizationParticipantsType() {
        return stringField("organizationParticipantsType", "");
    }

    /**
     * Unlike most string keys here, this one defaults to "[]".
     */
    public StringPrefField planExpirationNotifySkipDates() {
        return stringField("planExpirationNotifySkipDates", "[]");
    }

    /**
     * Same one-empty-string default as plusDemoClassesOpened; no Hint name is empty, so none
     * counts as shown.
     */
    public StringSetPrefField shownHints() {
        return stringSetField("shownHints", new HashSet<String>(Arrays.asList(new String[] {""})));
    }

    /**
     * 0 when no sort type was stored.
     */
    public IntPrefField foxDriveSortType() {
        return intField("foxDriveSortType", 0);
    }

    /**
     * The key is "FCMToken" exactly, matching the editor method below.
     */
    public StringPrefField FCMToken() {
        return stringField("FCMToken", "");
    }

    /**
     * Defaults to "{}", which clearUserInfo restores by removing the key.
     */
    public StringPrefField classTimeTable() {
        return stringField("classTimeTable", "{}");
    }

    public StringPrefField allActorTypeIds() {
        return stringField("allActorTypeIds", "");
    }

    /**
     * The self type parameter lets each field's put or remove return this editor, so
     * SettingsFacade can chain many keys and end with one apply().
     */
    public static final class SettingsEditor_
        extends EditorHelper<SettingsEditor_>
    {


        /**
         * Package-private: outside this package an editor comes only from edit().
         */
        SettingsEditor_(SharedPreferences sharedPreferences) {
            super(sharedPreferences);
        }

        /**
         * Must name the same key as the reader user(); a mismatch would store values the reader
         * never sees.
         */
        public StringPrefEditorField<SettingsEditor_> user() {
            return stringField("user");
        }

        public StringPrefEditorField<SettingsEditor_> role() {
            return stringField("role");
        }

        public StringPrefEditorField<SettingsEditor_> tokens() {
            return stringField("tokens");
        }

        public StringPrefEditorField<SettingsEditor_> appLanguage() {
            return stringField("appLanguage");
        }

        public StringPrefEditorField<SettingsEditor_> currentClassId() {
            return stringField("currentClassId");
        }

        public StringPrefEditorField<SettingsEditor_> currentPupilId() {
            return stringField("currentPupilId");
        }

        public StringPrefEditorField<SettingsEditor_> currentInventoryId() {
            return stringField("currentInventoryId");
        }

        public StringPrefEditorField<SettingsEditor_> pushRegistrationId() {
            return stringField("pushRegistrationId");
        }

        /**
         * clearUserInfo never removes this key, so a stored false outlives a user switch.
         */
        public BooleanPrefEditorField<SettingsEditor_> needShowTutorial() {
            return booleanField("needShowTutorial");
        }

        public BooleanPrefEditorField<SettingsEditor_> needShowHintPrivateMode() {
            return booleanField("needShowHintPrivateMode");
        }

        public BooleanPrefEditorField<SettingsEditor_> needShowHintChecklistDetails() {
            return booleanField("needShowHintChecklistDetails");
        }

        public StringPrefEditorField<SettingsEditor_> checklistMarkedNamesVisibility() {
            return stringField("checklistMarkedNamesVisibility");
        }

        /**
         * A put replaces the whole stored set.
         */
        public StringSetPrefEditorField<SettingsEditor_> plusDemoClassesOpened() {
            return stringSetField("plusDemoClassesOpened");
        }

        public LongPrefEditorField<SettingsEditor_> lastPushRegistrationDate() {
            return longField("lastPushRegistrationDate");
        }

        public BooleanPrefEditorField<SettingsEditor_> blockCallerId() {
            return booleanField("blockCallerId");
        }

        public StringPrefEditorField<SettingsEditor_> organizationEmployeesType() {
            return stringField("organizationEmployeesType");
        }

        public StringPrefEditorField<SettingsEditor_> organizationParticipantsType() {
            return stringField("organizationParticipantsType");
        }

        public StringPrefEditorField<SettingsEditor_> planExpirationNotifySkipDates() {
            return stringField("planExpirationNotifySkipDates");
        }

        public StringSetPrefEditorField<SettingsEditor_> shownHints() {
            return stringSetField("shownHints");
        }

        public IntPrefEditorField<SettingsEditor_> foxDriveSortType() {
            return intField("foxDriveSortType");
        }

        public StringPrefEditorField<SettingsEditor_> FCMToken() {
            return stringField("FCMToken");
        }

        public StringPrefEditorField<SettingsEditor_> classTimeTable() {
            return stringField("classTimeTable");
        }

        /**
         * clearUserInfo removes this key along with the other per-user keys.
         */
        public StringPrefEditorField<SettingsEditor_> allActorTypeIds() {
            return stringField("allActorTypeIds");
        }

    }

}
