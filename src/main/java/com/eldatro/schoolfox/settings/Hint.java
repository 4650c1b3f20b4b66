/*
 * Identifies one-time hints; SettingsFacade stores each shown hint by its name().
 */
package com.eldatro.schoolfox.settings;

@SuppressWarnings("unused")
public enum Hint {
    TOOLBAR_SETTINGS,
    FAB,
    CHOOSE_TIMETABLE,
    BOTTOM_NAVIGATION,
    MAIN_HINT,
    ACTIVATE_APPS,
    CREATE_EVENT
}
