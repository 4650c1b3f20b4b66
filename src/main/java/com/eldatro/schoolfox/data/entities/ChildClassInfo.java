/*
 * Carries one pupil's class view: the pupil, their class, that class's teachers and classmates,
 * plus whether the data was requested with a sync. ChildClassInfoLoader fills it field by field
 * and stops early when data is missing, so any of these may stay null. isEmpty lets callers tell
 * when nothing beyond the pupil was found.
 */
package com.eldatro.schoolfox.data.entities;

import java.util.List;

public class ChildClassInfo {
    private Pupils pupil;
    private SchoolClasses schoolClass;
    private List<Users> teachers;
    private List<Pupils> pupilsList;
    private boolean withSync;

    public Pupils getPupil() {
        return pupil;
    }

    public void setPupil(Pupils pupil) {
        this.pupil = pupil;
    }

    public SchoolClasses getSchoolClass() {
        return schoolClass;
    }

    public void setSchoolClass(SchoolClasses schoolClass) {
        this.schoolClass = schoolClass;
    }

    public List<Users> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<Users> teachers) {
        this.teachers = teachers;
    }

    public List<Pupils> getPupilsList() {
        return pupilsList;
    }

    public void setPupilsList(List<Pupils> pupilsList) {
        this.pupilsList = pupilsList;
    }

    public boolean isWithSync() {
        return withSync;
    }

    public void setWithSync(boolean withSync) {
        this.withSync = withSync;
    }

    /**
     * Ignores pupil and withSync. It is true when the class is null and both lists are null or
     * empty, so a found pupil whose class is missing still counts as empty.
     */
    public boolean isEmpty() {
        return schoolClass == null && (teachers == null || teachers.isEmpty()) &&
                (pupilsList == null || pupilsList.isEmpty());
    }
}
