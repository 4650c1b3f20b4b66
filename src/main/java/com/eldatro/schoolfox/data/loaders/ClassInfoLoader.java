/*
 * Gathers what a class-info view needs for one class: the class, the current user's teacher link,
 * all teacher links of the class and the school's principals. When online it first syncs teacher
 * links and the class, then reads them locally, then syncs principals using the school id from the
 * stored class. Everything is packed into a TeacherClassInfo. Any exception inside the try
 * replaces that object with one that carries only the exception.
 */
package com.eldatro.schoolfox.data.loaders;

import android.content.Context;

import com.eldatro.schoolfox.data.entities.Principals;
import com.eldatro.schoolfox.data.entities.SchoolClasses;
import com.eldatro.schoolfox.data.entities.TeacherToClasses;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.settings.SettingsFacade_;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.util.List;

public class ClassInfoLoader extends OneTimeLoader<ClassInfoLoader.TeacherClassInfo>
{
    private final String classId;

    private final PersistenceFacade persistenceFacade;
    private final RemoteFacade remoteFacade;
    private final SettingsFacade settingsFacade;

    public ClassInfoLoader(Context context, String classId)
    {
        super(context);
        this.classId = classId;

        persistenceFacade = PersistenceFacade_.getInstance_(context);
        remoteFacade = RemoteFacade_.getInstance_(context);
        settingsFacade = SettingsFacade_.getInstance_(context);
    }

    @Override
    public TeacherClassInfo loadInBackground()
    {
        // Read outside the try, so a failure here is thrown out of the loader instead of being
        // wrapped in a TeacherClassInfo.
        String userId = settingsFacade.getUser().getId();

        TeacherClassInfo teacherClassInfo = new TeacherClassInfo();
        // Checked once and stored, so both sync steps and the caller see the same connectivity
        // answer.
        teacherClassInfo.setInternetAvailable(NetworkUtil.isInternetAvailable(getContext()));

        try
        {
            if (teacherClassInfo.isInternetAvailable())
            {
                remoteFacade.syncTeacherToClasses(classId);
                remoteFacade.syncSchoolClass(classId);
            }

            SchoolClasses schoolClasses = persistenceFacade.getSchoolClassById(classId);

            TeacherToClasses teacherToClasses =
                    persistenceFacade.getTeacherToClassesByUserId(classId, userId);

            List<TeacherToClasses> teachers =
                    persistenceFacade.getTeacherToClassesByClassId(classId);

            // Principals are synced only after the class is read, because their school id comes
            // from that stored class. If no class is stored, getSchoolId throws and the catch
            // below takes over.
            if (teacherClassInfo.isInternetAvailable())
            {
                remoteFacade.syncPrincipals(schoolClasses.getSchoolId());
            }

            List<Principals> principals =
                    persistenceFacade.getPrincipalsBySchoolId(schoolClasses.getSchoolId());

            teacherClassInfo.setTeacherToClasses(teacherToClasses);
            teacherClassInfo.setTeachers(teachers);
            teacherClassInfo.setPrincipals(principals);
            teacherClassInfo.setSchoolClass(schoolClasses);
        }
        catch (Exception e)
        {
            // The replacement drops any data already gathered, and its internet flag falls back to
            // false.
            teacherClassInfo = new TeacherClassInfo(e);
        }
        return teacherClassInfo;
    }

    /**
     * Result holder: on success the setters fill it, while on failure only exception is set. A
     * non-null getException therefore marks a failed load.
     */
    public static class TeacherClassInfo
    {
        private boolean isInternetAvailable = false;
        private List<TeacherToClasses> teachers = null;
        private List<Principals> principals = null;
        private SchoolClasses schoolClass = null;
        private TeacherToClasses teacherToClasses = null;
        private Exception exception = null;

        public TeacherClassInfo()
        {
        }

        public TeacherClassInfo(Exception exception)
        {
            this.exception = exception;
        }

        public List<TeacherToClasses> getTeachers()
        {
            return teachers;
        }

        public void setTeachers(List<TeacherToClasses> teachers)
        {
            this.teachers = teachers;
        }

        public SchoolClasses getSchoolClass()
        {
            return schoolClass;
        }

        public void setSchoolClass(SchoolClasses schoolClass)
        {
            this.schoolClass = schoolClass;
        }

        public TeacherToClasses getTeacherToClasses()
        {
            return teacherToClasses;
        }

        public void setTeacherToClasses(TeacherToClasses teacherToClasses)
        {
            this.teacherToClasses = teacherToClasses;
        }

        public boolean isInternetAvailable()
        {
            return isInternetAvailable;
        }

        public void setInternetAvailable(boolean isInternetAvailable)
        {
            this.isInternetAvailable = isInternetAvailable;
        }

        public List<Principals> getPrincipals()
        {
            return principals;
        }

        public void setPrincipals(List<Principals> principals)
        {
            this.principals = principals;
        }

        public Exception getException()
        {
            return exception;
        }

        /**
         * True if any of the four parts is missing. Empty teacher or principal lists still count
         * as present. A failed load is always empty, since its parts stay null.
         */
        public boolean isEmpty()
        {
            return teacherToClasses == null || schoolClass == null || teachers == null
                    || principals == null;
        }
    }
}
