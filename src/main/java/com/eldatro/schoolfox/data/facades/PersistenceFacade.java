/*
 * Keeps the app's offline data in one SQLite store per role and answers the app's reads and local
 * writes against it through Azure Mobile Services sync tables. initDatabase declares every table's
 * columns and then initialises the client's sync context. Most data methods first call
 * initDatabaseIfNeed, so that setup runs once per client before the first read. Reads build a
 * Query with a table's where() builder, run it through a sync table and block on the future; most
 * catch failures, pass them to handleException and return an empty list or null. Several methods
 * use the DEFAULT or PRINCIPAL role's client instead of the active one, and clear drops every
 * role's database file.
 */
package com.eldatro.schoolfox.data.facades;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.microsoft.windowsazure.mobileservices.table.MobileServiceTable;
import com.microsoft.windowsazure.mobileservices.table.query.ExecutableQuery;
import com.microsoft.windowsazure.mobileservices.table.query.Query;
import com.microsoft.windowsazure.mobileservices.table.query.QueryOperations;
import com.microsoft.windowsazure.mobileservices.table.query.QueryOrder;
import com.microsoft.windowsazure.mobileservices.table.sync.MobileServiceSyncContext;
import com.microsoft.windowsazure.mobileservices.table.sync.MobileServiceSyncTable;
import com.microsoft.windowsazure.mobileservices.table.sync.localstore.ColumnDataType;
import com.microsoft.windowsazure.mobileservices.table.sync.localstore.MobileServiceLocalStoreException;
import com.microsoft.windowsazure.mobileservices.table.sync.localstore.SQLiteLocalStore;
import com.microsoft.windowsazure.mobileservices.table.sync.synchandler.MobileServiceSyncHandler;
import com.microsoft.windowsazure.mobileservices.table.sync.synchandler.SimpleSyncHandler;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.entities.Countries;
import com.eldatro.schoolfox.data.entities.DiscussionAttachments;
import com.eldatro.schoolfox.data.entities.DiscussionMessages;
import com.eldatro.schoolfox.data.entities.Discussions;
import com.eldatro.schoolfox.data.entities.FoxDriveItems;
import com.eldatro.schoolfox.data.entities.InstantMessageGroups;
import com.eldatro.schoolfox.data.entities.InstantMessages;
import com.eldatro.schoolfox.data.entities.Inventory;
import com.eldatro.schoolfox.data.entities.LessonTimes;
import com.eldatro.schoolfox.data.entities.MessageRelatedPupils;
import com.eldatro.schoolfox.data.entities.MessageSurveyOptionAnswers;
import com.eldatro.schoolfox.data.entities.MessageSurveyOptions;
import com.eldatro.schoolfox.data.entities.MessageTemplates;
import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.entities.ParentTeacherInterviews;
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetingSlots;
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetings;
import com.eldatro.schoolfox.data.entities.ParentUser;
import com.eldatro.schoolfox.data.entities.ParentsToChildren;
import com.eldatro.schoolfox.data.entities.Principals;
import com.eldatro.schoolfox.data.entities.Pupils;
import com.eldatro.schoolfox.data.entities.PupilsListItems;
import com.eldatro.schoolfox.data.entities.PupilsLists;
import com.eldatro.schoolfox.data.entities.SchoolClasses;
import com.eldatro.schoolfox.data.entities.SchoolClassesShort;
import com.eldatro.schoolfox.data.entities.SchoolInfoItems;
import com.eldatro.schoolfox.data.entities.Schools;
import com.eldatro.schoolfox.data.entities.SystemMessages;
import com.eldatro.schoolfox.data.entities.TeacherAbsences;
import com.eldatro.schoolfox.data.entities.TeacherToClasses;
import com.eldatro.schoolfox.data.entities.Teachers;
import com.eldatro.schoolfox.data.entities.TimetableItems;
import com.eldatro.schoolfox.data.entities.Users;
import com.eldatro.schoolfox.data.enums.MessageTemplate;
import com.eldatro.schoolfox.data.enums.RoleType;
import com.eldatro.schoolfox.data.enums.SystemMessageType;
import com.eldatro.schoolfox.data.events.UnauthorizedErrorEvent;
import com.eldatro.schoolfox.presentation.model.messages.MessagesFilter;
import com.eldatro.schoolfox.presentation.model.messages.SearchFilter;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.utils.CommonUtils;
import com.eldatro.schoolfox.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * Keeps no data of its own between calls: every read and write goes through a client obtained from
 * msClient. For calls without a role argument, the store is initialised under the role that
 * settingsFacade reports as active, so which SQLite file is touched follows that setting.
 */
public class PersistenceFacade {

    private final static String TAG = PersistenceFacade.class.getSimpleName();

    /**
     * Source of the MobileServiceClient used by every query. getServiceClient() with no argument
     * is paired with the active role from the settings, and the overload taking a RoleType serves
     * the DEFAULT and PRINCIPAL stores. It must be set before any method here runs.
     */
    MSClient msClient;

    /**
     * Supplies the active role, the logged-in user, the current pupil and class ids and the
     * per-list hidden-names flag, all of which shape the queries below.
     */
    SettingsFacade settingsFacade;

    /**
     * Used only to trigger remote work after local steps: syncUsers in syncUser, and syncAll once
     * a related-pupil update has succeeded.
     */
    RemoteFacade remoteFacade;

    /**
     * Needed by handleException to classify errors, and to resolve string resources such as the
     * absence type and the first-name sort value that some queries compare against.
     */
    Context context;

    /**
     * Builds the local schema and starts the sync context for one client. The store file name
     * carries the role, so TEACHER gives SchoolFoxOfflineStore_TEACHER and each role keeps its own
     * database. clear deletes files by the same pattern, so the two must stay in step.
     */
    public void initDatabase(MobileServiceClient mobileServiceClient, RoleType roleType) {
        try {
            MobileServiceSyncContext syncContext = mobileServiceClient.getSyncContext();
            // The last argument is the database version handed to the SQLite helper; the null is
            // the cursor factory.
            SQLiteLocalStore localStore = new SQLiteLocalStore(mobileServiceClient.getContext(), "SchoolFoxOfflineStore_" + roleType.toString(), null, 1);

            // Every table has to be defined on the store before syncContext.initialize runs. The
            // order of the define calls does not matter, since each builds and registers its own
            // column map.
            defineTableUser(localStore);
            defineTableSchool(localStore);
            defineTableSchoolClass(localStore);
            defineTablePupils(localStore);
            defineTablePupilsLists(localStore);
            defineTablePupilsListItems(localStore);
            defineTableParentsToChild(localStore);
            defineTableTeachers(localStore);
            defineTableMessages(localStore);
            defineTableMessageRelatedPupils(localStore);
            defineTableMessageSurveyOptions(localStore);
            defineTableMessageSurveyOptionAnswers(localStore);
            defineTableTeacherToClasses(localStore);
            defineTableInstantMessages(localStore);
            defineTableInstantMessageGroups(localStore);
            defineTableMessageTemplates(localStore);
            defineTableParentTeacherMeetings(localStore);
            defineTableParentTeacherMeetingSlots(localStore);
            defineTableParentTeacherInteviews(localStore);
            defineTableSystemMessages(localStore);
            defineTableCountries(localStore);
            defineTableDiscussions(localStore);
            defineTableDiscussionMessages(localStore);
            defineTableDiscussionAttachments(localStore);
            defineTableFoxDriveItems(localStore);
            defineTableInventories(localStore);
            defineTableSchoolInfoItems(localStore);
            defineTablePrincipals(localStore);
            defineTableTimeTableItems(localStore);
            defineLessonTimesTable(localStore);
            defineRolesSchoolClassesTable(localStore);
            defineTeacherAbsencesTable(localStore);

            // SimpleSyncHandler keeps the SDK's default push handling; no custom conflict or
            // result processing is added here.
            MobileServiceSyncHandler handler = new SimpleSyncHandler();

            // Blocks the caller until the store is opened and its tables are set up, so a caller
            // on the main thread waits for this disk work.
            syncContext.initialize(localStore, handler).get();

        } catch (Exception exception) {
            // Failures are not rethrown: a definition or initialisation error is only passed to
            // handleException, and the caller carries on.
            handleException(exception);
        }
    }

    /**
     * Guards against setting the same client up twice. Once its sync context reports initialised,
     * later calls return at once, whatever role is passed.
     */
    public void initDatabaseIfNeed(MobileServiceClient mobileServiceClient, RoleType roleType) {
        MobileServiceSyncContext syncContext = mobileServiceClient.getSyncContext();
        if (syncContext.isInitialized()) {
            return;
        }

        initDatabase(mobileServiceClient, roleType);
    }

    /**
     * Short form used by most reads: takes the client from msClient.getServiceClient() and names
     * the store after the role that is active in the settings.
     */
    public void initDatabaseIfNeed() {
        MobileServiceClient mobileServiceClient = msClient.getServiceClient();
        initDatabaseIfNeed(mobileServiceClient, settingsFacade.getActiveRole());
    }


    /**
     * Declares the Users table. The keys are column names in the local table and are matched by
     * name against the entity's serialized fields, so they must be spelled exactly as the entity
     * serializes them.
     */
    private void defineTableUser(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        // Adds the shared system columns first; the table's own columns follow.
        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("email", ColumnDataType.String);
        tableDefinition.put("title", ColumnDataType.String);
        tableDefinition.put("firstName", ColumnDataType.String);
        tableDefinition.put("lastName", ColumnDataType.String);
        tableDefinition.put("phoneNumber1Country", ColumnDataType.String);
        tableDefinition.put("phoneNumber1", ColumnDataType.String);
        tableDefinition.put("phoneNumber2Country", ColumnDataType.String);
        tableDefinition.put("phoneNumber2", ColumnDataType.String);
        tableDefinition.put("actorType", ColumnDataType.String);
        tableDefinition.put("relatedActorId", ColumnDataType.String);
        tableDefinition.put("appLanguageCode", ColumnDataType.String);
        tableDefinition.put("languageCode", ColumnDataType.String);
        tableDefinition.put("emailNotificationsEnabled", ColumnDataType.Boolean);
        tableDefinition.put("marketingEmailsAllowed", ColumnDataType.Boolean);
        tableDefinition.put("multipleRolesEnabled", ColumnDataType.Boolean);
        tableDefinition.put("askForRatingOnDate", ColumnDataType.Date);
        tableDefinition.put("applicationRating", ColumnDataType.String);
        tableDefinition.put("ratingComment", ColumnDataType.String);
        tableDefinition.put("quietHoursFromUtc", ColumnDataType.String);
        tableDefinition.put("quietHoursToUtc", ColumnDataType.String);
        tableDefinition.put("quietOnWeekends", ColumnDataType.Boolean);
        tableDefinition.put("isDemoAccount", ColumnDataType.Boolean);

        localStore.defineTable("Users", tableDefinition);
    }

    private void defineTableSchool(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("name", ColumnDataType.String);
        tableDefinition.put("applicationType", ColumnDataType.String);
        tableDefinition.put("appsIntegrationsEnabled", ColumnDataType.Boolean);

        localStore.defineTable("Schools", tableDefinition);
    }

    /**
     * Declares SchoolClasses. teachersUserIds is an array on the entity, so it uses
     * ColumnDataType.Other rather than String; getTeachers later expands that array into an OR
     * query on Users.
     */
    private void defineTableSchoolClass(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("name", ColumnDataType.String);
        tableDefinition.put("schoolGrade", ColumnDataType.String);
        tableDefinition.put("schoolYearStart", ColumnDataType.Integer);
        tableDefinition.put("schoolId", ColumnDataType.String);
        tableDefinition.put("schoolName", ColumnDataType.String);
        tableDefinition.put("teachersUserIds", ColumnDataType.Other);
        tableDefinition.put("adminTeacherEmail", ColumnDataType.String);
        tableDefinition.put("schoolPostCode", ColumnDataType.String);
        tableDefinition.put("purchasedFeature", ColumnDataType.String);
        tableDefinition.put("purchasedUntil", ColumnDataType.Date);
        tableDefinition.put("pupilsCount", ColumnDataType.Integer);
        tableDefinition.put("organizationEmployeesType", ColumnDataType.String);
        tableDefinition.put("organizationParticipantsType", ColumnDataType.String);
        tableDefinition.put("pictureId", ColumnDataType.String);
        tableDefinition.put("isConnectedToPrincipal", ColumnDataType.Boolean);
        // The FoxDrive sizes are Real columns, so fractional values keep their decimals in the
        // local copy.
        tableDefinition.put("foxDriveMaxSize", ColumnDataType.Real);
        tableDefinition.put("foxDriveUsedSize", ColumnDataType.Real);
        tableDefinition.put("applicationType", ColumnDataType.String);
        tableDefinition.put("colorCode", ColumnDataType.String);
        tableDefinition.put("isTeamClass", ColumnDataType.Boolean);
        tableDefinition.put("schoolAppsIntegrationsEnabled", ColumnDataType.Boolean);

        localStore.defineTable("SchoolClasses", tableDefinition);
    }


    /**
     * Declares Pupils. classId is the column that getPupilsFromClass, getPupilsExcludeCurrent and
     * getPupils filter on, and firstName and lastName are the sort keys they choose between.
     */
    private void defineTablePupils(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("gender", ColumnDataType.String);
        tableDefinition.put("firstName", ColumnDataType.String);
        tableDefinition.put("lastName", ColumnDataType.String);
        tableDefinition.put("schoolGrade", ColumnDataType.String);
        tableDefinition.put("birthday", ColumnDataType.Date);
        tableDefinition.put("address", ColumnDataType.String);
        tableDefinition.put("city", ColumnDataType.String);
        tableDefinition.put("postCode", ColumnDataType.String);
        tableDefinition.put("country", ColumnDataType.String);
        tableDefinition.put("pupilComments", ColumnDataType.String);
        tableDefinition.put("emergencyComments", ColumnDataType.String);
        tableDefinition.put("classId", ColumnDataType.String);
        // Holds a list of parent user ids, so it is stored as Other like the other list-valued
        // columns.
        tableDefinition.put("pupilParentsUserIds", ColumnDataType.Other);
        tableDefinition.put("genderString", ColumnDataType.String);
        tableDefinition.put("className", ColumnDataType.String);
        tableDefinition.put("schoolId", ColumnDataType.String);
        tableDefinition.put("schoolName", ColumnDataType.String);
        tableDefinition.put("organizationEmployeesType", ColumnDataType.String);
        tableDefinition.put("organizationParticipantsType", ColumnDataType.String);

        localStore.defineTable("Pupils", tableDefinition);
    }


    /**
     * Declares PupilsLists, tied to a class by schoolClassId; getPupilsLists sorts these by
     * updatedAt, one of the base columns.
     */
    private void defineTablePupilsLists(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("name", ColumnDataType.String);
        tableDefinition.put("shareMode", ColumnDataType.String);
        tableDefinition.put("pupilsCount", ColumnDataType.Integer);
        tableDefinition.put("checkedPupilsCount", ColumnDataType.Integer);
        tableDefinition.put("schoolClassId", ColumnDataType.String);
        tableDefinition.put("creatorFullName", ColumnDataType.String);
        tableDefinition.put("deleted", ColumnDataType.Boolean);

        localStore.defineTable("PupilsLists", tableDefinition);
    }


    /**
     * Declares the per-pupil rows of a list. pupilsListId links each row to its PupilsLists entry,
     * and isSelected is the flag that getPupilsListItemsByPupilsListsId can filter out.
     */
    private void defineTablePupilsListItems(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("pupilId", ColumnDataType.String);
        tableDefinition.put("pupilsListId", ColumnDataType.String);
        tableDefinition.put("isSelected", ColumnDataType.Boolean);
        tableDefinition.put("pupilFullName", ColumnDataType.String);
        tableDefinition.put("comment", ColumnDataType.String);

        localStore.defineTable("PupilsListItems", tableDefinition);
    }


    /**
     * Declares ParentsToChildren, the link that getParentsForChild reads by childId and that
     * getParents joins to Users through parentUserId.
     */
    private void defineTableParentsToChild(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("childId", ColumnDataType.String);
        tableDefinition.put("relationType", ColumnDataType.String);
        tableDefinition.put("isLegalGuardian", ColumnDataType.String);
        tableDefinition.put("parentUserId", ColumnDataType.String);

        localStore.defineTable("ParentsToChildren", tableDefinition);
    }

    /**
     * Declares Teachers. classes is an Other column, and getTeachersByClassId matches a class id
     * against it with a substring test, not an equality.
     */
    private void defineTableTeachers(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("userId", ColumnDataType.String);
        tableDefinition.put("classes", ColumnDataType.Other);
        tableDefinition.put("firstName", ColumnDataType.String);
        tableDefinition.put("lastName", ColumnDataType.String);

        localStore.defineTable("Teachers", tableDefinition);
    }

    /**
     * Declares Messages, the widest table. The columns the message queries in this class filter or
     * sort on are schoolClassId, pupilId, pupilName, messageType, isDone, dueDate, startDate,
     * endDate, createdAt and updatedAt; the rest are only stored.
     */
    private void defineTableMessages(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("messageType", ColumnDataType.String);
        tableDefinition.put("topic", ColumnDataType.String);
        tableDefinition.put("dueDate", ColumnDataType.Date);
        tableDefinition.put("startDate", ColumnDataType.Date);
        tableDefinition.put("endDate", ColumnDataType.Date);
        tableDefinition.put("oldTime", ColumnDataType.Date);
        tableDefinition.put("newTime", ColumnDataType.Date);
        tableDefinition.put("schoolClassId", ColumnDataType.String);
        tableDefinition.put("content", ColumnDataType.String);
        tableDefinition.put("isCompletedBySender", ColumnDataType.Boolean);
        tableDefinition.put("recipientsCount", ColumnDataType.Integer);
        tableDefinition.put("recipientsType", ColumnDataType.String);
        tableDefinition.put("messageProperties", ColumnDataType.String);
        tableDefinition.put("pupilId", ColumnDataType.String);
        tableDefinition.put("pupilName", ColumnDataType.String);
        tableDefinition.put("pupilNameForParent", ColumnDataType.String);
        tableDefinition.put("numberSigned", ColumnDataType.Integer);
        tableDefinition.put("numberAttending", ColumnDataType.Integer);
        tableDefinition.put("isDone", ColumnDataType.Boolean);
        tableDefinition.put("isOwned", ColumnDataType.Boolean);
        tableDefinition.put("isRead", ColumnDataType.Boolean);
        tableDefinition.put("isSigned", ColumnDataType.Boolean);
        tableDefinition.put("isAttending", ColumnDataType.Boolean);
        tableDefinition.put("eventDate", ColumnDataType.Date);
        tableDefinition.put("senderName", ColumnDataType.String);
        tableDefinition.put("instantMessagesCount", ColumnDataType.Integer);
        tableDefinition.put("instantMessagesAllowed", ColumnDataType.Boolean);
        tableDefinition.put("hasUnreadInstantMessages", ColumnDataType.Boolean);
        tableDefinition.put("allowMultipleSurveyOptions", ColumnDataType.Boolean);
        tableDefinition.put("arePupilsInvited", ColumnDataType.Boolean);
        tableDefinition.put("maxPupilParticipants", ColumnDataType.Integer);
        tableDefinition.put("pupilRegistratioOpenUntil", ColumnDataType.Date);
        tableDefinition.put("areParentsInvited", ColumnDataType.Boolean);
        tableDefinition.put("maxParentParticipants", ColumnDataType.Integer);
        tableDefinition.put("parentRegistratioOpenUntil", ColumnDataType.Date);
        tableDefinition.put("numberAttendingPupils", ColumnDataType.Integer);
        tableDefinition.put("numberAttendingParents", ColumnDataType.Integer);
        tableDefinition.put("signatureRequired", ColumnDataType.Boolean);
        tableDefinition.put("hasSignature", ColumnDataType.Boolean);
        tableDefinition.put("createdAsActorType", ColumnDataType.String);
        tableDefinition.put("allDayEvent", ColumnDataType.Boolean);
        tableDefinition.put("isPrivate", ColumnDataType.Boolean);
        tableDefinition.put("isVideoConference", ColumnDataType.Boolean);
        tableDefinition.put("signedByUserName", ColumnDataType.String);
        tableDefinition.put("signingDate", ColumnDataType.Date);

        localStore.defineTable("Messages", tableDefinition);
    }

    /**
     * Declares MessageRelatedPupils. messageId links a row to Messages, and
     * getMessageRelatedPupils narrows by pupilId and sorts by pupilName.
     */
    private void defineTableMessageRelatedPupils(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("messageId", ColumnDataType.String);
        tableDefinition.put("pupilId", ColumnDataType.String);
        tableDefinition.put("pupilName", ColumnDataType.String);
        tableDefinition.put("schoolClassId", ColumnDataType.String);
        tableDefinition.put("isAttending", ColumnDataType.Boolean);
        tableDefinition.put("isCompleted", ColumnDataType.Boolean);
        tableDefinition.put("isRead", ColumnDataType.Boolean);
        tableDefinition.put("signingDate", ColumnDataType.Date);
        tableDefinition.put("signedByUserId", ColumnDataType.String);
        tableDefinition.put("signedByUserName", ColumnDataType.String);
        // Recipient ids and names are lists, so both use Other.
        tableDefinition.put("userRecipientsIds", ColumnDataType.Other);
        tableDefinition.put("userRecipientsNames", ColumnDataType.Other);
        tableDefinition.put("attendanceChangeDate", ColumnDataType.Date);
        tableDefinition.put("attendaceChangedByUserId", ColumnDataType.String);
        tableDefinition.put("attendaceChangedByUserName", ColumnDataType.String);
        tableDefinition.put("isPupilAttending", ColumnDataType.Boolean);
        tableDefinition.put("areParentsAttending", ColumnDataType.Boolean);
        tableDefinition.put("numberAttendingParents", ColumnDataType.Other);
        tableDefinition.put("hasSignature", ColumnDataType.Boolean);
        tableDefinition.put("createdAsActorType", ColumnDataType.String);

        localStore.defineTable("MessageRelatedPupils", tableDefinition);
    }

    /**
     * Declares MessageSurveyOptions; optionOrder is the column the option reads sort on.
     */
    private void defineTableMessageSurveyOptions(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("messageId", ColumnDataType.String);
        tableDefinition.put("selectedCount", ColumnDataType.Integer);
        tableDefinition.put("optionText", ColumnDataType.String);
        tableDefinition.put("optionOrder", ColumnDataType.Integer);
        tableDefinition.put("isSelected", ColumnDataType.Boolean);

        localStore.defineTable("MessageSurveyOptions", tableDefinition);
    }


    /**
     * Declares MessageSurveyOptionAnswers, one row per answer, linking a message, the chosen
     * option and a pupil.
     */
    private void defineTableMessageSurveyOptionAnswers(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("messageId", ColumnDataType.String);
        tableDefinition.put("surveyOptionId", ColumnDataType.String);
        tableDefinition.put("pupilId", ColumnDataType.String);
        tableDefinition.put("pupilName", ColumnDataType.String);
        tableDefinition.put("creatorFullName", ColumnDataType.String);

        localStore.defineTable("MessageSurveyOptionAnswers", tableDefinition);

    }


    /**
     * Declares TeacherToClasses, the teacher-per-class link. pupilSortOrder decides how getPupils
     * orders a class, and teacherRole lets getTeacherToClassesByClassId leave out hidden
     * co-teachers.
     */
    private void defineTableTeacherToClasses(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("teacherId", ColumnDataType.String);
        tableDefinition.put("teacherUserId", ColumnDataType.String);
        tableDefinition.put("classId", ColumnDataType.String);
        tableDefinition.put("teacherRole", ColumnDataType.String);
        tableDefinition.put("firstName", ColumnDataType.String);
        tableDefinition.put("lastName", ColumnDataType.String);
        tableDefinition.put("pupilSortOrder", ColumnDataType.String);
        tableDefinition.put("blockCallerId", ColumnDataType.Boolean);
        tableDefinition.put("subject", ColumnDataType.String);
        tableDefinition.put("quietHoursFromUtc", ColumnDataType.String);
        tableDefinition.put("quietHoursToUtc", ColumnDataType.String);
        tableDefinition.put("quietOnWeekends", ColumnDataType.Boolean);
        tableDefinition.put("ShareMessageWithColleagues", ColumnDataType.Boolean);

        localStore.defineTable("TeacherToClasses", tableDefinition);
    }


    /**
     * Declares InstantMessages. Each row belongs to a group through instantMessageGroupId, and
     * reads narrow it by schoolClassId for teachers or by pupilId for parents.
     */
    private void defineTableInstantMessages(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("messageId", ColumnDataType.String);
        tableDefinition.put("instantMessageGroupId", ColumnDataType.String);
        tableDefinition.put("schoolClassId", ColumnDataType.String);
        tableDefinition.put("pupilId", ColumnDataType.String);
        tableDefinition.put("pupilFullName", ColumnDataType.String);
        tableDefinition.put("creatorFullName", ColumnDataType.String);
        tableDefinition.put("content", ColumnDataType.String);
        tableDefinition.put("isIncoming", ColumnDataType.Boolean);

        localStore.defineTable("InstantMessages", tableDefinition);
    }


    /**
     * Declares InstantMessageGroups, read per message and narrowed by class or by pupil according
     * to the active role.
     */
    private void defineTableInstantMessageGroups(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("messageId", ColumnDataType.String);
        tableDefinition.put("schoolClassId", ColumnDataType.String);
        tableDefinition.put("pupilId", ColumnDataType.String);
        tableDefinition.put("pupilFullName", ColumnDataType.String);
        tableDefinition.put("lastInstantMessagePreview", ColumnDataType.String);
        tableDefinition.put("creatorFullName", ColumnDataType.String);
        tableDefinition.put("hasUnread", ColumnDataType.Boolean);

        localStore.defineTable("InstantMessageGroups", tableDefinition);

    }

    /**
     * Declares MessageTemplates. createdBy from the base columns is what ties a template to the
     * logged-in user in the template queries.
     */
    private void defineTableMessageTemplates(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("topic", ColumnDataType.String);
        tableDefinition.put("content", ColumnDataType.String);

        localStore.defineTable("MessageTemplates", tableDefinition);
    }

    /**
     * Declares ParentTeacherMeetings; getMeetings filters on end and classId and sorts by
     * teacherFullName and then start.
     */
    private void defineTableParentTeacherMeetings(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("interviewId", ColumnDataType.String);
        tableDefinition.put("meetingId", ColumnDataType.String);
        tableDefinition.put("teacherId", ColumnDataType.String);
        tableDefinition.put("teacherFullName", ColumnDataType.String);
        tableDefinition.put("durationMinutes", ColumnDataType.Integer);
        tableDefinition.put("start", ColumnDataType.Date);
        tableDefinition.put("end", ColumnDataType.Date);
        tableDefinition.put("subject", ColumnDataType.String);
        tableDefinition.put("classId", ColumnDataType.String);
        tableDefinition.put("deadline", ColumnDataType.Date);

        localStore.defineTable("ParentTeacherMeetings", tableDefinition);

    }


    /**
     * Declares the bookable slots of a meeting. booked, pupilId, teacherId, classId and the start
     * and end times drive the slot queries further down.
     */
    private void defineTableParentTeacherMeetingSlots(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("meetingId", ColumnDataType.String);
        tableDefinition.put("booked", ColumnDataType.Boolean);
        tableDefinition.put("start", ColumnDataType.Date);
        tableDefinition.put("end", ColumnDataType.Date);
        tableDefinition.put("pupilId", ColumnDataType.String);
        tableDefinition.put("pupilName", ColumnDataType.String);
        tableDefinition.put("teacherId", ColumnDataType.String);
        tableDefinition.put("teacherName", ColumnDataType.String);
        tableDefinition.put("classId", ColumnDataType.String);

        localStore.defineTable("ParentTeacherMeetingSlots", tableDefinition);

    }


    /**
     * Declares ParentTeacherInterviews; classesIds is a list and so is stored as Other.
     */
    private void defineTableParentTeacherInteviews(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("creatorFirstName", ColumnDataType.String);
        tableDefinition.put("creatorLastName", ColumnDataType.String);
        tableDefinition.put("end", ColumnDataType.Date);
        tableDefinition.put("start", ColumnDataType.Date);
        tableDefinition.put("schoolId", ColumnDataType.String);
        tableDefinition.put("classesIds", ColumnDataType.Other);

        localStore.defineTable("ParentTeacherInterviews", tableDefinition);

    }


    /**
     * Declares SystemMessages, read either all together or filtered by systemMessageType, newest
     * createdAt first.
     */
    private void defineTableSystemMessages(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("systemMessageType", ColumnDataType.String);
        tableDefinition.put("topic", ColumnDataType.String);
        tableDefinition.put("messageProperties", ColumnDataType.String);
        tableDefinition.put("content", ColumnDataType.String);
        tableDefinition.put("link", ColumnDataType.String);
        tableDefinition.put("senderName", ColumnDataType.String);
        tableDefinition.put("wasReadOn", ColumnDataType.Date);
        tableDefinition.put("pupilId", ColumnDataType.String);
        tableDefinition.put("pupilName", ColumnDataType.String);
        tableDefinition.put("schoolClassId", ColumnDataType.String);
        tableDefinition.put("schoolClassName", ColumnDataType.String);
        tableDefinition.put("schoolId", ColumnDataType.String);
        tableDefinition.put("schoolName", ColumnDataType.String);
        tableDefinition.put("recipientId", ColumnDataType.String);
        tableDefinition.put("recipientName", ColumnDataType.String);
        tableDefinition.put("purchasedFeature", ColumnDataType.String);
        tableDefinition.put("purchasedUntil", ColumnDataType.Date);
        tableDefinition.put("applicationType", ColumnDataType.String);

        localStore.defineTable("SystemMessages", tableDefinition);
    }


    /**
     * Declares Countries with only id, name and nativeName. No base columns are added, so this
     * table has no version, audit or timestamp columns.
     */
    private void defineTableCountries(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        tableDefinition.put("id", ColumnDataType.String);
        tableDefinition.put("name", ColumnDataType.String);
        tableDefinition.put("nativeName", ColumnDataType.String);

        localStore.defineTable("Countries", tableDefinition);

    }



    /**
     * Declares Discussions, read per class and optionally per pupil, newest updatedAt first.
     */
    private void defineTableDiscussions(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("topic", ColumnDataType.String);
        tableDefinition.put("contentPreview", ColumnDataType.String);
        tableDefinition.put("firstMessageContent", ColumnDataType.String);
        tableDefinition.put("creatorName", ColumnDataType.String);
        tableDefinition.put("numberOfParticipants", ColumnDataType.Integer);
        tableDefinition.put("numberOfMessages", ColumnDataType.Integer);
        tableDefinition.put("numberOfAttachments", ColumnDataType.Integer);
        tableDefinition.put("firstMessageModifiedAt", ColumnDataType.Date);
        tableDefinition.put("isClosed", ColumnDataType.Boolean);
        tableDefinition.put("schoolClassId", ColumnDataType.String);
        tableDefinition.put("pupilId", ColumnDataType.String);
        tableDefinition.put("lastReadMessageId", ColumnDataType.String);
        tableDefinition.put("hasUnreadMessages", ColumnDataType.Boolean);
        tableDefinition.put("lastSeenAttachmentId", ColumnDataType.String);
        tableDefinition.put("hasUnseenAttachments", ColumnDataType.Boolean);

        localStore.defineTable("Discussions", tableDefinition);

    }


    /**
     * Declares DiscussionMessages; getDiscussionMessages reads them per discussion, oldest
     * createdAt first.
     */
    private void defineTableDiscussionMessages(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("discussionId", ColumnDataType.String);
        tableDefinition.put("content", ColumnDataType.String);
        tableDefinition.put("creatorName", ColumnDataType.String);
        tableDefinition.put("schoolClassId", ColumnDataType.String);
        tableDefinition.put("pupilId", ColumnDataType.String);

        localStore.defineTable("DiscussionMessages", tableDefinition);

    }


    /**
     * Declares DiscussionAttachments; getDiscussionAttachments reads them per discussion, newest
     * createdAt first.
     */
    private void defineTableDiscussionAttachments(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("discussionId", ColumnDataType.String);
        tableDefinition.put("name", ColumnDataType.String);
        tableDefinition.put("size", ColumnDataType.Integer);
        tableDefinition.put("creatorName", ColumnDataType.String);

        localStore.defineTable("DiscussionAttachments", tableDefinition);

    }


    /**
     * Declares FoxDriveItems. parentItemId links an item to its parent item and is the optional
     * filter in getFoxDriveItemsList.
     */
    private void defineTableFoxDriveItems(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("name", ColumnDataType.String);
        tableDefinition.put("fullPath", ColumnDataType.String);
        tableDefinition.put("creatorName", ColumnDataType.String);
        tableDefinition.put("itemType", ColumnDataType.String);
        tableDefinition.put("itemSubType", ColumnDataType.String);
        tableDefinition.put("teachersAccessType", ColumnDataType.String);
        tableDefinition.put("parentsAccessType", ColumnDataType.String);
        tableDefinition.put("numberOfParticipants", ColumnDataType.Integer);
        tableDefinition.put("size", ColumnDataType.Real);
        tableDefinition.put("lastEditedDate", ColumnDataType.Date);
        tableDefinition.put("parentItemId", ColumnDataType.String);
        tableDefinition.put("schoolClassId", ColumnDataType.String);
        tableDefinition.put("pupilId", ColumnDataType.String);
        tableDefinition.put("accessType", ColumnDataType.String);
        tableDefinition.put("hasPreview", ColumnDataType.Boolean);

        localStore.defineTable("FoxDriveItems", tableDefinition);
    }


    /**
     * Declares the table named Common, which the Inventory entity is read from; every Inventory
     * method passes this name explicitly. It lists id and isActive itself instead of calling
     * defineBaseDatabaseFields.
     */
    private void defineTableInventories(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        tableDefinition.put("id", ColumnDataType.String);
        tableDefinition.put("name", ColumnDataType.String);
        tableDefinition.put("itemType", ColumnDataType.String);
        tableDefinition.put("schoolClassId", ColumnDataType.String);
        tableDefinition.put("schoolClassName", ColumnDataType.String);
        tableDefinition.put("schoolId", ColumnDataType.String);
        tableDefinition.put("schoolName", ColumnDataType.String);
        tableDefinition.put("schoolClassPictureId", ColumnDataType.String);
        tableDefinition.put("purchasedFeature", ColumnDataType.String);
        tableDefinition.put("purchasedUntil", ColumnDataType.Date);
        tableDefinition.put("hasUnreadMessages", ColumnDataType.Boolean);
        tableDefinition.put("hasUnreadDiscussions", ColumnDataType.Boolean);
        tableDefinition.put("applicationType", ColumnDataType.String);
        tableDefinition.put("isFoxAdmin", ColumnDataType.Boolean);
        tableDefinition.put("canCreateClasses", ColumnDataType.Boolean);
        tableDefinition.put("isActive", ColumnDataType.Boolean);
        tableDefinition.put("isSchoolValid", ColumnDataType.Boolean);
        tableDefinition.put("isConnectedToPrincipal", ColumnDataType.Boolean);
        tableDefinition.put("colorCode", ColumnDataType.String);
        tableDefinition.put("isTeamClass", ColumnDataType.Boolean);
        tableDefinition.put("schoolHolder", ColumnDataType.String);

        localStore.defineTable("Common", tableDefinition);
    }


    /**
     * Declares SchoolInfoItems. Its column order has the same name as an SQL keyword, which is why
     * getSchoolInfoItems quotes it in its select list.
     */
    private void defineTableSchoolInfoItems(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("schoolId", ColumnDataType.String);
        tableDefinition.put("itemType", ColumnDataType.String);
        tableDefinition.put("title", ColumnDataType.String);
        tableDefinition.put("content", ColumnDataType.String);
        tableDefinition.put("actionText", ColumnDataType.String);
        tableDefinition.put("order", ColumnDataType.Integer);

        localStore.defineTable("SchoolInfoItems", tableDefinition);

    }

    /**
     * Declares Principals, read per school and sorted by firstName.
     */
    private void defineTablePrincipals(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("firstName", ColumnDataType.String);
        tableDefinition.put("lastName", ColumnDataType.String);
        tableDefinition.put("schoolId", ColumnDataType.String);

        localStore.defineTable("Principals", tableDefinition);

    }


    /**
     * Declares TimeTableItems with id but no base columns. The timetable methods filter it by
     * schoolId together with either schoolClassId or teacherId, and the delete methods remove rows
     * by the same pairs.
     */
    private void defineTableTimeTableItems(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        tableDefinition.put("id", ColumnDataType.String);
        tableDefinition.put("schoolId", ColumnDataType.String);
        tableDefinition.put("schoolClassId", ColumnDataType.String);
        tableDefinition.put("dayOfWeek", ColumnDataType.Integer);
        tableDefinition.put("lesson", ColumnDataType.Integer);
        tableDefinition.put("subject", ColumnDataType.String);
        tableDefinition.put("teacherName", ColumnDataType.String);
        tableDefinition.put("roomName", ColumnDataType.String);
        tableDefinition.put("teacherId", ColumnDataType.String);
        tableDefinition.put("schoolClassName", ColumnDataType.String);

        localStore.defineTable("TimeTableItems", tableDefinition);

    }


    /**
     * Declares LessonTimes without base columns; startTime and endTime are String columns, not
     * Date columns, so they are kept as the text they arrive as.
     */
    private void defineLessonTimesTable(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        tableDefinition.put("id", ColumnDataType.String);
        tableDefinition.put("schoolId", ColumnDataType.String);
        tableDefinition.put("lesson", ColumnDataType.Integer);
        tableDefinition.put("startTime", ColumnDataType.String);
        tableDefinition.put("endTime", ColumnDataType.String);

        localStore.defineTable("LessonTimes", tableDefinition);

    }


    /**
     * Declares the table AllRolesSchoolClassesShort, read through SchoolClassesShort; hasTimeTable
     * is the flag that getRolesSchoolClasses requires to be true.
     */
    private void defineRolesSchoolClassesTable(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("name", ColumnDataType.String);
        tableDefinition.put("hasTimeTable", ColumnDataType.Boolean);
        tableDefinition.put("schoolId", ColumnDataType.String);

        localStore.defineTable("AllRolesSchoolClassesShort", tableDefinition);

    }


    /**
     * Declares TeacherAbsences. absentFrom and absentTo are Date columns, and getTeacherAbsences
     * keeps rows whose absentTo is on or after a given date.
     */
    private void defineTeacherAbsencesTable(SQLiteLocalStore localStore) throws MobileServiceLocalStoreException {
        Map<String, ColumnDataType> tableDefinition = new HashMap<>();

        defineBaseDatabaseFields(tableDefinition);

        tableDefinition.put("schoolId", ColumnDataType.String);
        tableDefinition.put("teacherId", ColumnDataType.String);
        tableDefinition.put("teacherName", ColumnDataType.String);
        tableDefinition.put("absentFrom", ColumnDataType.Date);
        tableDefinition.put("absentTo", ColumnDataType.Date);
        tableDefinition.put("replacementType", ColumnDataType.String);

        localStore.defineTable("TeacherAbsences", tableDefinition);

    }


    /**
     * Adds the seven columns that most tables here share: the id key, the version string the
     * service uses for change tracking, creator and updater ids, the isActive flag and the
     * createdAt and updatedAt times. Tables that skip this call (Countries, Common,
     * TimeTableItems, LessonTimes) declare id themselves.
     */
    private void defineBaseDatabaseFields(Map<String, ColumnDataType> tableDefinition) {
        tableDefinition.put("id", ColumnDataType.String);
        tableDefinition.put("version", ColumnDataType.String);
        tableDefinition.put("createdBy", ColumnDataType.String);
        tableDefinition.put("updatedBy", ColumnDataType.String);
        tableDefinition.put("isActive", ColumnDataType.Boolean);
        tableDefinition.put("createdAt", ColumnDataType.Date);
        tableDefinition.put("updatedAt", ColumnDataType.Date);
    }

    /**
     * Reads every SchoolClasses row of the active role's store; a null query reads the table
     * unfiltered. On failure the error goes to handleException and an empty list comes back, so a
     * caller cannot tell a failure from an empty store.
     */
    public List<SchoolClasses> getClasses() {
        initDatabaseIfNeed();

        MobileServiceSyncTable<SchoolClasses> table = msClient.getServiceClient()
                .getSyncTable("SchoolClasses", SchoolClasses.class);

        try {
            return table.read(null).get();
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }
        return Collections.emptyList();
    }


    /**
     * Finds one class by id with a filtered read rather than lookUp. Errors are swallowed and give
     * null, the same result as an unknown id.
     */
    public SchoolClasses getClassById(String id) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<SchoolClasses> table = msClient.getServiceClient()
                .getSyncTable("SchoolClasses", SchoolClasses.class);

        List<SchoolClasses> list;

        try {
            // QueryOperations.field builds a standalone query; the sync table runs it against the
            // local SQLite store.
            list = table.read(QueryOperations.field("id").eq(id)).get();

            if (list.size() > 0) {
                return list.get(0);
            }
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }

        return null;
    }

    /**
     * Same lookup as getClassById but through lookUp, and any failure is thrown to the caller
     * instead of being logged.
     */
    public SchoolClasses getSchoolClassById(String id) throws ExecutionException, InterruptedException {
        initDatabaseIfNeed();

        MobileServiceSyncTable<SchoolClasses> table = msClient.getServiceClient()
                .getSyncTable("SchoolClasses", SchoolClasses.class);

        return table.lookUp(id).get();
    }


    /**
     * Reads one Schools row by id; the result is null both when the id is absent and when the read
     * fails.
     */
    public Schools getSchoolById(String id) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<Schools> table = msClient.getServiceClient()
                .getSyncTable("Schools", Schools.class);

        List<Schools> list;

        try {
            list = table.read(QueryOperations.field("id").eq(id)).get();

            if (list.size() > 0) {
                return list.get(0);
            }
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }

        return null;
    }


    /**
     * Wipes local data for all roles. For each RoleType it deletes the file named the way
     * initDatabase names it, for example SchoolFoxOfflineStore_PARENT. With a null context no file
     * is removed, but msClient.clear() still runs.
     */
    public void clear(Context context) {
        if (context != null) {
            for (RoleType roleType : RoleType.values()) {
                String databaseName = "SchoolFoxOfflineStore_" + roleType.toString();
                context.deleteDatabase(databaseName);
            }
        }
        msClient.clear();
    }

    /**
     * Looks a pupil up by id with lookUp and lets execution and interrupt errors reach the caller.
     */
    public Pupils getPupil(String id) throws ExecutionException, InterruptedException {
        initDatabaseIfNeed();

        MobileServiceSyncTable<Pupils> table = msClient.getServiceClient()
                .getSyncTable("Pupils", Pupils.class);

        return table.lookUp(id).get();
    }

    /**
     * Query-based pupil lookup that returns null both on a read error and for an unknown id.
     */
    public Pupils getPupilById(String id) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<Pupils> table = msClient.getServiceClient()
                .getSyncTable("Pupils", Pupils.class);

        List<Pupils> list;

        try {
            list = table.read(QueryOperations.field("id").eq(id)).get();

            if (list.size() > 0) {
                return list.get(0);
            }
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }

        return null;
    }


    /**
     * Central error sink for this class. If CommonUtils judges the exception to be an
     * authorisation failure, an UnauthorizedErrorEvent is posted on the application's event bus;
     * otherwise the message is logged. Nothing is rethrown, which is why the callers fall back to
     * empty lists or null.
     */
    private void handleException(Exception exception) {

        if (CommonUtils.isNonAuthorizedException(context, exception)) {
            SchoolFoxApplication.getEventBus().post(new UnauthorizedErrorEvent());
        } else {
            // Log.e fails on a null message, so an exception without a message is dropped here
            // without being logged.
            if(exception.getMessage()!= null) {
                Log.e(TAG, exception.getMessage());
            }
        }
    }

    /**
     * Lists the parents of a pupil together with their relation type. It reads the
     * ParentsToChildren links for the child, fetches all matching Users rows in one read, and then
     * pairs each link with its user. Links whose user row is not in the local store are left out,
     * and with no links no Users read is made.
     */
    public List<ParentUser> getParents(String pupilId) {
        initDatabaseIfNeed();

        List<ParentUser> parentUsers = new ArrayList<>();

        List<ParentsToChildren> parentsToChildrens = getParentsForChild(pupilId);


        if(!parentsToChildrens.isEmpty()) {

            MobileServiceSyncTable<Users> table = msClient.getServiceClient()
                    .getSyncTable("Users", Users.class);

            // The remote table serves only as a builder for the where clause; the resulting query
            // is run by the local sync table below.
            Query query = msClient.getServiceClient().getTable(Users.class).where();

            try {
                // Chains the ids as an OR of equalities. For links to users U1 and U2 the filter
                // becomes id == U1 OR id == U2, and or() goes only between terms, never before the
                // first.
                for (int i = 0; i < parentsToChildrens.size(); i++) {
                    if (i > 0) {
                        query.or();
                    }

                    query.field("id").eq(parentsToChildrens.get(i).getParentUserId());
                }

                List<Users> userses = table.read(query).get();

                // The nested loop keeps the order of the links, not that of the users read back,
                // and takes the relation type from each link. With two links and three users it
                // makes six comparisons.
                for (ParentsToChildren parentsToChildren: parentsToChildrens) {
                    for (Users users: userses){
                        if(parentsToChildren.getParentUserId().equals(users.getId())){
                            parentUsers.add(new ParentUser(parentsToChildren.getRelationType(), users));
                        }
                    }
                }

            } catch (InterruptedException e) {
                handleException(e);
            } catch (ExecutionException e) {
                handleException(e);
            }
        }
        return parentUsers;
    }

    /**
     * Reads the link rows whose childId equals the pupil id. On error it logs and returns an empty
     * list, and getParents then returns no parents.
     */
    private List<ParentsToChildren> getParentsForChild(String pupilId) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<ParentsToChildren> table = msClient.getServiceClient()
                .getSyncTable("ParentsToChildren", ParentsToChildren.class);

        ExecutableQuery<ParentsToChildren> query = msClient.getServiceClient()
                .getTable(ParentsToChildren.class)
                .where()
                .field("childId").eq(pupilId);

        try {
            return table.read(query).get();
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }
        return Collections.emptyList();
    }

    /**
     * Removes every list of a class from the local store. Each delete goes straight to the store
     * with a table-name query instead of through the sync table, so no delete is queued for the
     * server. A failed delete is printed and the loop moves on to the next list.
     */
    public void deletePupilsLists(String classId) {
        initDatabaseIfNeed();
        // The lists to delete come from the same local store; an empty result deletes nothing.
        List<PupilsLists> listsList = getPupilsLists(classId);
        for (PupilsLists pupilsLists : listsList) {
            try {
                ExecutableQuery<PupilsLists> executableQuery = new ExecutableQuery<PupilsLists>()
                        .tableName("PupilsLists")
                        .field("id").eq(pupilsLists.getId());
                // getStore() is the local store that initDatabase registered, so the table name in
                // the query must equal one passed to defineTable.
                msClient.getServiceClient().getSyncContext().getStore().delete(executableQuery);
            } catch (MobileServiceLocalStoreException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes all item rows of one list in a single store-level delete, matched on pupilsListId,
     * with no operation queued for the server.
     */
    public void deletePupilsListItem(String listId) {
        initDatabaseIfNeed();
        try {
            ExecutableQuery<PupilsListItems> executableQuery = new ExecutableQuery<PupilsListItems>()
                    .tableName("PupilsListItems")
                    .field("pupilsListId").eq(listId);
            msClient.getServiceClient().getSyncContext().getStore().delete(executableQuery);
        } catch (MobileServiceLocalStoreException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists of a class, most recently updated first. getSyncTable with only the class resolves the
     * table name from the entity, which must match the name in defineTablePupilsLists.
     */
    public List<PupilsLists> getPupilsLists(String classId) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<PupilsLists> table = msClient.getServiceClient()
                .getSyncTable(PupilsLists.class);

        try {
            return table.read(msClient.getServiceClient()
                    .getTable(PupilsLists.class)
                    .where()
                    .field("schoolClassId").eq(classId)
                    .orderBy("updatedAt", QueryOrder.Descending)).get();
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }
        return Collections.emptyList();
    }

    /**
     * One list by id, or null when it is missing or the read fails.
     */
    public PupilsLists getPupilsListsById(String id) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<PupilsLists> table = msClient.getServiceClient()
                .getSyncTable(PupilsLists.class);

        try {
            List<PupilsLists> result = table.read(msClient.getServiceClient()
                    .getTable(PupilsLists.class)
                    .where()
                    .field("id").eq(id)).get();
            if (!result.isEmpty()) {
                return result.get(0);
            }
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }
        return null;
    }

    /**
     * Items of one list ordered by pupil name, with pupilId as a second key so that pupils sharing
     * a name keep a fixed order. Unlike most reads here, a failure returns null rather than an
     * empty list.
     */
    public List<PupilsListItems> getPupilsListItemsByPupilsListsId(String id) {
        initDatabaseIfNeed();
        // If marked names are hidden, show only unselected pupils
        boolean markedNamesHidden = settingsFacade.isMarkedNamesHidden(id);
        MobileServiceSyncTable<PupilsListItems> table = msClient.getServiceClient()
                .getSyncTable(PupilsListItems.class);

        try {
            Query query = msClient.getServiceClient()
                    .getTable(PupilsListItems.class)
                    .where()
                    .field("pupilsListId").eq(id);

            // Narrows to rows whose isSelected is false, so selected pupils are absent from the
            // result; updatePupilsListItems compares against this same read.
            if (markedNamesHidden) {
                query.and().field("isSelected").eq(false);
            }
            // The two orderBy calls stack: pupilFullName first, then pupilId.
            query.orderBy("pupilFullName", QueryOrder.Ascending)
                    .orderBy("pupilId", QueryOrder.Ascending);

            return table.read(query).get();
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }
        return null;
    }

    /**
     * Writes back only the items that differ from what the store holds. The stored list is read
     * for the first item's list id, so every item in modifyList is expected to belong to that same
     * list. An empty list returns before the store is touched.
     */
    public void updatePupilsListItems(List<PupilsListItems> modifyList) {
        if (modifyList.isEmpty()) {
            return;
        }
        initDatabaseIfNeed();
        try {
            List<PupilsListItems> databaseList = getPupilsListItemsByPupilsListsId(modifyList.get(0).getPupilsListId());
            MobileServiceSyncTable<PupilsListItems> table = msClient.getServiceClient()
                    .getSyncTable(PupilsListItems.class);
            for (PupilsListItems modifyPupilsListItem : modifyList) {
                // contains relies on PupilsListItems.equals: an item equal to a stored row is
                // treated as unchanged and skipped, and anything else is sent through the sync
                // table as an update.
                if (!databaseList.contains(modifyPupilsListItem)) {
                    ListenableFuture<Void> result = table.update(modifyPupilsListItem);
                    // Waits at most 500 ms per update. A timeout or any other failure jumps to the
                    // catch, so the items after it in the loop are not written.
                    result.get(500L, TimeUnit.MILLISECONDS);
                }
            }
        } catch (Exception ex) {
            handleException(ex);
        }
    }

    /**
     * Pupils of a class other than the given one, sorted by first name; errors give an empty list.
     */
    public List<Pupils> getPupilsExcludeCurrent(String classId, String pupilId) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<Pupils> table = msClient.getServiceClient()
                .getSyncTable("Pupils", Pupils.class);

        try {
            Query query = msClient.getServiceClient()
                    .getTable(Pupils.class)
                    .where()
                    .field("classId").eq(classId)
                    .and()
                    .field("id").ne(pupilId);

            //order by pupil name
            query.orderBy("firstName", QueryOrder.Ascending);

            return table.read(query).get();
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }

        return Collections.emptyList();
    }

    /**
     * All pupils of a class sorted by first name, regardless of any teacher's sort preference
     * (compare getPupils).
     */
    public List<Pupils> getPupilsFromClass(String classId) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<Pupils> table = msClient.getServiceClient()
                .getSyncTable("Pupils", Pupils.class);

        try {
            Query query = msClient.getServiceClient()
                    .getTable(Pupils.class)
                    .where()
                    .field("classId").eq(classId);

            //order by pupil name
            query.orderBy("firstName", QueryOrder.Ascending);

            return table.read(query).get();
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }

        return Collections.emptyList();
    }

    /**
     * Teacher Users of a class. The ids come from the class row's teachersUserIds array and are
     * turned into an OR filter on Users; ids [T1, T2] give id == T1 OR id == T2.
     */
    public List<Users> getTeachers(String classId) {
        initDatabaseIfNeed();

        // Collections.emptyList is immutable, so a caller that gets this default must not add to
        // it.
        List<Users> users = Collections.emptyList();
        SchoolClasses schoolClass = getClassById(classId);

        MobileServiceSyncTable<Users> table = msClient.getServiceClient()
                .getSyncTable(Users.class);
        // A missing class, a null array or an empty array skips the read and returns the empty
        // default.
        if (schoolClass != null && schoolClass.getTeachersUserIds() != null && schoolClass.getTeachersUserIds().length > 0) {
            try {
                Query query = msClient.getServiceClient().getTable(Users.class).where();
                for (int i = 0; i < schoolClass.getTeachersUserIds().length; i++) {
                    if (i != 0) {
                        query.or();
                    }
                    query.field("id").eq(schoolClass.getTeachersUserIds()[i]);

                }

                return table.read(query).get();
            } catch (InterruptedException e) {
                handleException(e);
            } catch (ExecutionException e) {
                handleException(e);
            }
        }

        return users;
    }

    /**
     * Pulls the Users row of the logged-in user into the local store. Without a stored user there
     * is nothing to pull.
     */
    public void syncUser() {
        Users currentUser = settingsFacade.getUser();
        if (currentUser != null) {
            remoteFacade.syncUsers(new String[]{currentUser.getId()});
        }
    }

    /**
     * The logged-in user's row from the local store. Until that row has been pulled, the user kept
     * in the settings at login is returned; null when nobody is logged in.
     */
    public Users getUser() {
        initDatabaseIfNeed();

        Users currentUser = settingsFacade.getUser();
        if (currentUser == null) {
            return null;
        }

        MobileServiceSyncTable<Users> table = msClient.getServiceClient()
                .getSyncTable(Users.class);

        try {
            List<Users> list = table.read(QueryOperations.field("id").eq(currentUser.getId())).get();

            if (list.size() > 0) {
                return list.get(0);
            }
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }

        // Reached both when the store has no row for the user yet and when the read failed, so
        // after an error the settings copy comes back.
        return currentUser;
    }

    /**
     * One message by id; null when it is missing or the read fails.
     */
    public Messages getMessagesById(String id) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<Messages> table = msClient.getServiceClient()
                .getSyncTable(Messages.class);

        List<Messages> list;

        try {
            list = table.read(QueryOperations.field("id").eq(id)).get();

            if (list.size() > 0) {
                return list.get(0);
            }
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }

        return null;
    }

    /**
     * All messages of a class, newest updatedAt first, with no size limit.
     */
    public List<Messages> getMessages(String classId) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<Messages> table = msClient.getServiceClient().
                getSyncTable(Messages.class);

        try {
            return table.read(msClient.getServiceClient().getTable(Messages.class)
                    .where()
                    .field("schoolClassId").eq(classId)
                    .orderBy("updatedAt", QueryOrder.Descending)).get();
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }

        return Collections.emptyList();
    }

    /**
     * Absence messages of a class that touch today. The day runs from 00:00:00 to 23:59:59, and a
     * message matches if its start falls in that window, its end falls in it, or it spans the
     * whole day. Errors go to the caller.
     */
    public List<Messages> getTodayAbsenceMessages(String classId) throws ExecutionException, InterruptedException {
        initDatabaseIfNeed();

        MobileServiceSyncTable<Messages> table = msClient.getServiceClient().
                getSyncTable(Messages.class);

        // Both bounds use the device's default Calendar, so today means the local calendar day.
        Calendar morning = Calendar.getInstance();
        // Only hour, minute and second are reset; the date stays today.
        morning.set(Calendar.HOUR_OF_DAY, 0);
        morning.set(Calendar.MINUTE, 0);
        morning.set(Calendar.SECOND, 0);

        Calendar night = Calendar.getInstance();
        night.set(Calendar.HOUR_OF_DAY, 23);
        night.set(Calendar.MINUTE, 59);
        night.set(Calendar.SECOND, 59);


        MobileServiceTable<Messages> messages = msClient.getServiceClient().getTable(Messages.class);
        // Fixes the class and the message type; the type compared is the string resource
        // enum_template_absence, and results are sorted by pupilName.
        Query messagesQuery =  messages
                .where()
                .orderBy("pupilName", QueryOrder.Ascending)
                .field("schoolClassId").eq(classId)
                .and().field("messageType").eq(context.getString(R.string.enum_template_absence));


        // First case, starts today: an absence starting at 08:00 today matches here.
        Query dateQuery = messages
                .where()
                .field("startDate").ge(morning.getTime())
                .and()
                .field("startDate").lt(night.getTime());

        // Second case, ends today after midnight: an absence from yesterday 08:00 to today 12:00
        // matches here.
        Query endDateQuery = messages
                .where()
                .field("endDate").gt(morning.getTime())
                .and()
                .field("endDate").le(night.getTime());

        // Third case, covers the whole day: an absence from yesterday to tomorrow starts before
        // 00:00:00 and ends after 23:59:59 today.
        Query startDateQuery = messages
                .where()
                .field("startDate").le(morning.getTime())
                .and()
                .field("endDate").ge(night.getTime());

        // The three cases are ORed inside one group and that group is ANDed with the class and
        // type filter, so the OR cannot widen the class test.
        messagesQuery.and(messages.where(dateQuery).or(endDateQuery).or(startDateQuery));

        return table.read(messagesQuery).get();
    }


    /**
     * All messages for one pupil, newest updatedAt first; orderBy sits before the filter but still
     * sorts the whole result.
     */
    public List<Messages> getMessagesByPupilId(String pupilId) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<Messages> table = msClient.getServiceClient().
                getSyncTable(Messages.class);

        try {
            return table.read(msClient.getServiceClient().getTable(Messages.class)
                    .where().orderBy("updatedAt", QueryOrder.Descending)
                    .field("pupilId").eq(pupilId)).get();
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }

        return Collections.emptyList();
    }

    /**
     * One page of the class's messages with no status, date or topic filter.
     */
    public List<Messages> getMessages(String classId, int page) {
        return getMessages(classId, page, MessagesFilter.NONE, SearchFilter.NONE, null);
    }

    /**
     * All messages about the current pupil (from the settings), newest updated first.
     */
    public List<Messages> getMessagesByPupilId() {
        return getMessagesByPupilId(settingsFacade.getCurrentPupilId());
    }

    /**
     * One page of the current pupil's messages with no status, date or topic filter.
     */
    public List<Messages> getMessagesByPupilId(int page) {
        return getMessagesByPupilId(settingsFacade.getCurrentPupilId(), page, MessagesFilter.NONE, SearchFilter.NONE, null);
    }

    /**
     * One filtered page of a class's messages. The class filter is set here, and getQueryByFilter
     * adds the status, date, topic, sort and size limit.
     */
    public List<Messages> getMessages(String classId, int page, MessagesFilter messagesFilter, SearchFilter searchFilter, String searchText) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<Messages> table = msClient.getServiceClient().
                getSyncTable(Messages.class);

        try {
            MobileServiceTable<Messages> messages = msClient.getServiceClient().getTable(Messages.class);
            Query query = messages
                    .where()
                    .field("schoolClassId").eq(classId);

            query = getQueryByFilter(query, page, messagesFilter, searchFilter, searchText, messages);

            return table.read(query).get();
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }

        return Collections.emptyList();
    }

    /**
     * Appends filters to a message query in place and returns the same object. messagesFilter adds
     * a status or event filter, searchFilter a date or type filter, and a non-empty searchText a
     * topic test; each is ANDed onto the clauses already there. Values without a case below add
     * nothing.
     */
    private Query getQueryByFilter(Query query, int page, MessagesFilter messagesFilter, SearchFilter searchFilter, String searchText, MobileServiceTable<Messages> messages) {
        switch (messagesFilter) {
            // TO_DO and DONE split the messages on the isDone flag.
            case TO_DO:
                query
                        .and()
                        .field("isDone").eq(false);
                break;
            case DONE:
                query
                        .and()
                        .field("isDone").eq(true);
                break;
            // EVENTS keeps meetings, messages whose dueDate is at or after
            // DateTimeUtils.getTodayTime(), and events whose start or end is at or after that
            // time. The outer where() groups the three ORed branches so they are ANDed with the
            // class or pupil filter as one unit.
            case EVENTS:
                query
                        .and(messages.where(messages.where()
                                .field("messageType").eq(MessageTemplate.MEETING.getEnumName(context))
                                        //due date
                                .or().field("dueDate").ge(DateTimeUtils.getTodayTime())
                                .or(messages.where().field("messageType").eq(MessageTemplate.EVENT.getEnumName(context))
                                        .and(messages.where().field("startDate").ge(DateTimeUtils.getTodayTime())
                                                .or().field("endDate").ge(DateTimeUtils.getTodayTime())))));
                break;
        }
        // TODAY, DAYS_7 and DAYS_30 keep messages created since a cutoff that DateTimeUtils
        // computes for 0, 7 or 30 days; meetings pass regardless of age.
        switch (searchFilter) {
            case TODAY:
                query
                        .and(messages.where(messages.where().field("createdAt").ge(DateTimeUtils.subtractDaysFromDateWithHours(new Date(), 0))
                        // if is meeting, should be shown anyway
                        .or().field("messageType").eq(MessageTemplate.MEETING.getEnumName(context))));
                break;
            case DAYS_7:
                query
                        .and(messages.where(messages.where().field("createdAt").ge(DateTimeUtils.subtractDaysFromDateWithHours(new Date(), 7))
                        .or().field("messageType").eq(MessageTemplate.MEETING.getEnumName(context))));
                break;
            case DAYS_30:
                query
                        .and(messages.where(messages.where().field("createdAt").ge(DateTimeUtils.subtractDaysFromDateWithHours(new Date(), 30))
                        .or().field("messageType").eq(MessageTemplate.MEETING.getEnumName(context))));
                break;
            // ABSENCES keeps absence messages and, as with the date windows, meetings as well.
            case ABSENCES:
                query
                        .and(messages.where(messages.where().field("messageType").eq(MessageTemplate.ABSENCE.getEnumName(context))
                            .or().field("messageType").eq(MessageTemplate.MEETING.getEnumName(context))));
                break;
        }
        //select by topic
        if (!TextUtils.isEmpty(searchText)) {
            // Matches topics that contain the text, so "trip" matches "School trip".
            query.and().subStringOf(searchText, "topic");
        }
        // Sorting is always by updatedAt, newest first, whatever filters were added.
        query.orderBy("updatedAt", QueryOrder.Descending);
        // Limits the read to the first page * 30 rows: page 1 gives 30 and page 2 gives 60, so
        // each call returns all pages so far rather than only the new one.
        query.top(page * 30);
        return query;
    }

    /**
     * Same as the class version, but filtered by pupilId instead of schoolClassId.
     */
    public List<Messages> getMessagesByPupilId(String pupilId, int page, MessagesFilter messagesFilter, SearchFilter searchFilter, String searchText) {
        initDatabaseIfNeed();
        MobileServiceSyncTable<Messages> table = msClient.getServiceClient().
                getSyncTable(Messages.class);
        try {
            MobileServiceTable<Messages> messages = msClient.getServiceClient().getTable(Messages.class);
            Query query = messages
                    .where()
                    .field("pupilId").eq(pupilId);
            query = getQueryByFilter(query, page, messagesFilter, searchFilter, searchText, messages);
            return table.read(query).get();
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }

        return Collections.emptyList();
    }


    /**
     * All related pupils of a message, without narrowing to one pupil.
     */
    public List<MessageRelatedPupils> getMessageRelatedPupils(String messageId) {
        return getMessageRelatedPupils(messageId, null);
    }

    /**
     * Related pupils of a message ordered by name. A null or empty studentId skips the pupilId
     * filter; any other value narrows to that pupil.
     */
    public List<MessageRelatedPupils> getMessageRelatedPupils(String messageId, String studentId) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<MessageRelatedPupils> table = msClient.getServiceClient().
                getSyncTable(MessageRelatedPupils.class);

        try {
            Query query = msClient.getServiceClient()
                    .getTable(MessageRelatedPupils.class)
                    .where()
                    .field("messageId").eq(messageId)
                    .orderBy("pupilName", QueryOrder.Ascending);

            if (studentId != null && !studentId.isEmpty())
                query.and()
                        .field("pupilId")
                        .eq(studentId);

            return table.read(query).get();

        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }

        return Collections.emptyList();
    }


    /**
     * Inserts a message into the local table and reports the result through the callback without
     * blocking. Because it goes through the sync table, the insert is also queued for the next
     * push.
     */
    public void saveMessage(Messages message, FutureCallback<Messages> callback) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<Messages> table = msClient.getServiceClient().
                getSyncTable(Messages.class);

        ListenableFuture<Messages> future = table.insert(message);

        Futures.addCallback(future, callback);
    }

    /**
     * Blocking insert that returns the stored message and throws on failure.
     */
    public Messages saveMessage(Messages message) throws ExecutionException, InterruptedException {
        initDatabaseIfNeed();

        MobileServiceSyncTable<Messages> table = msClient.getServiceClient().
                getSyncTable(Messages.class);

        return table.insert(message).get();
    }

    /**
     * Deletes a message through the sync table, so unlike the store-level deletes in this class
     * the removal is queued for the server.
     */
    public void removeMessage(String messageId) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<Messages> table = msClient.getServiceClient().
                getSyncTable(Messages.class);

        try {
            table.delete(messageId).get();
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * Updates one related-pupil row locally and, once that update has succeeded, calls
     * remoteFacade.syncAll. The method returns before either step finishes.
     */
    public void saveMessageRelatedPupils(final MessageRelatedPupils messageRelatedPupils) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<MessageRelatedPupils> table = msClient.getServiceClient().
                getSyncTable(MessageRelatedPupils.class);

        ListenableFuture<Void> future = table.update(messageRelatedPupils);

        Futures.addCallback(future, new FutureCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                remoteFacade.syncAll();
            }

            @Override
            public void onFailure(Throwable t) {
                // The Throwable is wrapped because handleException accepts only an Exception.
                handleException(new Exception(t));
            }
        });

    }

    /**
     * Picks the scope by active role: teachers get the group's messages for the current class,
     * parents those for the current pupil, and any other role an empty list.
     */
    public List<InstantMessages> getInstantMessages(String instantMessageGroupId) {
        RoleType activeRole = settingsFacade.getActiveRole();
        switch (activeRole) {
            case TEACHER:
                return getInstantMessagesByClass(instantMessageGroupId);
            case PARENT:
                return getInstantMessagesByPupil(instantMessageGroupId);
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Messages of a group for the current pupil from the settings, oldest createdAt first; errors
     * give an empty list.
     */
    private List<InstantMessages> getInstantMessagesByPupil(String instantMessageGroupId) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<InstantMessages> table = msClient.getServiceClient().
                getSyncTable(InstantMessages.class);

        try {
            MobileServiceTable<InstantMessages> instantMessages = msClient.getServiceClient().getTable(InstantMessages.class);

            Query query = instantMessages
                    .where()
                    .field("instantMessageGroupId").eq(instantMessageGroupId)
                    .and()
                    .field("pupilId").eq(settingsFacade.getCurrentPupilId())
                    .orderBy("createdAt", QueryOrder.Ascending);

            return table.read(query).get();

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }

        return Collections.emptyList();
    }

    /**
     * Messages of a group for the current class from the settings, oldest createdAt first.
     */
    private List<InstantMessages> getInstantMessagesByClass(String instantMessageGroupId) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<InstantMessages> table = msClient.getServiceClient().
                getSyncTable(InstantMessages.class);

        try {
            MobileServiceTable<InstantMessages> instantMessages = msClient
                    .getServiceClient().getTable(InstantMessages.class);

            Query query = instantMessages
                    .where()
                    .field("instantMessageGroupId").eq(instantMessageGroupId)
                    .and()
                    .field("schoolClassId").eq(settingsFacade.getCurrentClassId())
                    .orderBy("createdAt", QueryOrder.Ascending);

            return table.read(query).get();

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }

        return Collections.emptyList();
    }

    /**
     * Same role switch as getInstantMessages, applied to the groups under one message.
     */
    public List<InstantMessageGroups> getInstantMessageGroups(String messageId) {
        RoleType activeRole = settingsFacade.getActiveRole();
        switch (activeRole) {
            case TEACHER:
                return getInstantMessageGroupsByClass(messageId);
            case PARENT:
                return getInstantMessageGroupsByPupil(messageId);
            default:
                return Collections.emptyList();
        }
    }

    /**
     * Groups under a message for the current pupil, most recently updated first.
     */
    private List<InstantMessageGroups> getInstantMessageGroupsByPupil(String messageId) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<InstantMessageGroups> table = msClient.getServiceClient().
                getSyncTable(InstantMessageGroups.class);

        try {
            MobileServiceTable<InstantMessageGroups> instantMessageGroups = msClient
                    .getServiceClient().getTable(InstantMessageGroups.class);

            Query query = instantMessageGroups
                    .where()
                    .field("messageId").eq(messageId)
                    .and().field("pupilId").eq(settingsFacade.getCurrentPupilId())
                    .orderBy("updatedAt", QueryOrder.Descending);

            return table.read(query).get();

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);

        }

        return Collections.emptyList();
    }

    /**
     * Groups under a message for the current class, most recently updated first.
     */
    private List<InstantMessageGroups> getInstantMessageGroupsByClass(String messageId) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<InstantMessageGroups> table = msClient.getServiceClient().
                getSyncTable(InstantMessageGroups.class);

        try {
            MobileServiceTable<InstantMessageGroups> instantMessageGroups = msClient
                    .getServiceClient().getTable(InstantMessageGroups.class);

            Query query = instantMessageGroups
                    .where()
                    .field("messageId").eq(messageId).and()
                    .field("schoolClassId").eq(settingsFacade.getCurrentClassId())
                    .orderBy("updatedAt", QueryOrder.Descending);

            return table.read(query).get();

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }

        return Collections.emptyList();
    }


    /**
     * Pupils of a class, sorted the way the given teacher chose. If the teacher's TeacherToClasses
     * row holds the first-name sort value, the list is sorted by firstName; otherwise, including
     * when no row exists, by lastName. Any error, checked or not, yields a new mutable empty list,
     * and exceptions other than the two caught first are not logged.
     */
    public List<Pupils> getPupils(String classId, String teacherUserId) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<Pupils> table = msClient.getServiceClient().
                getSyncTable("Pupils", Pupils.class);

        try {
            MobileServiceTable<Pupils> pupils = msClient.getServiceClient().getTable(Pupils.class);

            Query query = pupils
                    .where()
                    .field("classId").eq(classId);


            // This nested call runs its own read and returns null on failure, which falls back to
            // last-name order.
            TeacherToClasses teacherToClasses = getTeacherToClassesByUserId(classId, teacherUserId);
            // equals is called on the resource string, so a null pupilSortOrder is simply not
            // equal.
            if (teacherToClasses != null && context.getString(R.string.enum_order_by_first_name).equals(teacherToClasses.getPupilSortOrder())) {
                query.orderBy("firstName", QueryOrder.Ascending);
            } else {
                query.orderBy("lastName", QueryOrder.Ascending);
            }

            return table.read(query).get();

        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        } catch (Exception ignore) {

        }

        return new ArrayList<>();
    }

    /**
     * Non-blocking insert of a template; the callback receives the stored row or the error.
     */
    public void saveMessageTemplate(MessageTemplates template, FutureCallback<MessageTemplates> callback) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<MessageTemplates> table = msClient.getServiceClient().
                getSyncTable(MessageTemplates.class);

        ListenableFuture<MessageTemplates> future = table.insert(template);

        Futures.addCallback(future, callback);
    }

    /**
     * Finds templates that the logged-in user created today with the same topic as the given one.
     * Today runs from 00:00:00 to 23:59:59 on the local calendar, and both bounds are inclusive.
     */
    public List<MessageTemplates> findDuplicatesForMessageTemplate(MessageTemplates template) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<MessageTemplates> table = msClient.getServiceClient().
                getSyncTable(MessageTemplates.class);

        try {

            Calendar startDay = Calendar.getInstance();
            startDay.set(Calendar.HOUR_OF_DAY, 0);
            startDay.set(Calendar.MINUTE, 0);
            startDay.set(Calendar.SECOND, 0);
            // The same Calendar is reused, so the start time is captured before its fields are
            // moved to the end of the day.
            Date startTime = startDay.getTime();
            startDay.set(Calendar.HOUR_OF_DAY, 23);
            startDay.set(Calendar.MINUTE, 59);
            startDay.set(Calendar.SECOND, 59);
            Date endTime = startDay.getTime();

            Query query = msClient.getServiceClient().getTable(MessageTemplates.class)
                    .where()
                    .field("createdBy").eq(settingsFacade.getUser().getId())
                    .and()
                    .field("topic").eq(template.getTopic())
                    .and()
                    .field("createdAt").ge(startTime)
                    .and()
                    .field("createdAt").le(endTime);

            return table.read(query).get();

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }

        return Collections.emptyList();
    }

    public void removeMessageTemplate(String id) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<MessageTemplates> table = msClient.getServiceClient().
                getSyncTable(MessageTemplates.class);

        try {
            table.delete(id).get();
        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }
    }


    /**
     * All templates created by the logged-in user, with no sort order.
     */
    public List<MessageTemplates> getMessageTemplates() {
        initDatabaseIfNeed();

        MobileServiceSyncTable<MessageTemplates> table = msClient.getServiceClient().
                getSyncTable(MessageTemplates.class);

        try {
            Query query = msClient.getServiceClient().getTable(MessageTemplates.class)
                    .where()
                    .field("createdBy").eq(settingsFacade.getUser().getId());

            return table.read(query).get();

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }

        return Collections.emptyList();
    }

    /**
     * Survey options of a message sorted by the option order column; errors give an empty list.
     */
    public List<MessageSurveyOptions> getMessageSurveyOptions(String messageId) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<MessageSurveyOptions> table = msClient.getServiceClient().
                getSyncTable(MessageSurveyOptions.class);

        try {
            Query query = msClient.getServiceClient().getTable(MessageSurveyOptions.class)
                    .where()
                    .orderBy("OptionOrder", QueryOrder.Ascending)
                    .field("messageId").eq(messageId);

            return table.read(query).get();

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }

        return Collections.emptyList();
    }

    /**
     * The same read as getMessageSurveyOptions, but it sorts by optionOrder and throws errors to
     * the caller; deleteSurveyOptions depends on this version.
     */
    public List<MessageSurveyOptions> getMessagesSurveyOptions(String messageId) throws InterruptedException, ExecutionException {
        initDatabaseIfNeed();

        MobileServiceSyncTable<MessageSurveyOptions> table = msClient.getServiceClient().
                getSyncTable(MessageSurveyOptions.class);

        Query query = msClient.getServiceClient().getTable(MessageSurveyOptions.class)
                .where()
                .orderBy("optionOrder", QueryOrder.Ascending)
                .field("messageId").eq(messageId);

        return table.read(query).get();
    }

    /**
     * Removes every option of a message straight from the local store, one id at a time, with no
     * delete queued for the server. Any failure propagates and leaves the remaining options in
     * place.
     */
    public void deleteSurveyOptions(String messageId) throws ExecutionException, InterruptedException, MobileServiceLocalStoreException {
        MobileServiceClient mClient = msClient.getServiceClient();
        initDatabaseIfNeed();
        List<MessageSurveyOptions> options = getMessagesSurveyOptions(messageId);
        for (MessageSurveyOptions option : options) {
            // delete option
            ExecutableQuery<MessageSurveyOptions> query = new ExecutableQuery<MessageSurveyOptions>()
                    .tableName("MessageSurveyOptions")
                    .field("id").eq(option.getId());
            mClient.getSyncContext().getStore().delete(query);
        }
    }

    /**
     * Answers for one option of a message, sorted by pupil name; errors give an empty list.
     */
    public List<MessageSurveyOptionAnswers> getMessageSurveyOptionAnswers(String messageId, String surveyOptionId) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<MessageSurveyOptionAnswers> table = msClient.getServiceClient().
                getSyncTable(MessageSurveyOptionAnswers.class);

        try {
            Query query = msClient.getServiceClient().getTable(MessageSurveyOptions.class)
                    .where()
                    .orderBy("PupilName", QueryOrder.Ascending)
                    .field("MessageId").eq(messageId)
                    .and().field("SurveyOptionId").eq(surveyOptionId);

            return table.read(query).get();

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }

        return Collections.emptyList();
    }

    /**
     * Meetings of a class that have not ended before minDate, sorted by teacher name and then
     * start. end >= minDate keeps a meeting that began earlier but is still running, such as 14:00
     * to 18:00 with minDate 15:00. An empty or null teacherId skips the teacher filter.
     */
    public List<ParentTeacherMeetings> getMeetings(String classId, String teacherId, Date minDate) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<ParentTeacherMeetings> table = msClient.getServiceClient().
                getSyncTable(ParentTeacherMeetings.class);

        try {
            Query query = msClient.getServiceClient().getTable(ParentTeacherMeetings.class)
                    .where()
                    .orderBy("teacherFullName", QueryOrder.Ascending)
                    .orderBy("start", QueryOrder.Ascending)
                    .field("end").ge(minDate)
                    .and()
                    .field("classId").eq(classId);

            if (!TextUtils.isEmpty(teacherId)) {
                query.and().field("teacherId").eq(teacherId);
            }
            return table.read(query).get();

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }

        return Collections.emptyList();
    }

    /**
     * One meeting by id, or null if it is absent or the read fails.
     */
    public ParentTeacherMeetings getMeetingById(String meetingId) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<ParentTeacherMeetings> table = msClient.getServiceClient().
                getSyncTable(ParentTeacherMeetings.class);

        try {
            List<ParentTeacherMeetings> list = table.read(
                    msClient.getServiceClient()
                            .getTable(ParentTeacherMeetings.class)
                            .where()
                            .field("id")
                            .eq(meetingId)).get();

            if (!list.isEmpty()) {
                return list.get(0);
            }
        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }

        return null;
    }

    /**
     * Booked slots of a pupil in any class that start at or after minDate, earliest first.
     */
    public List<ParentTeacherMeetingSlots> getMeetingBookedSlotsByPupilId(String pupilId, Date minDate) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<ParentTeacherMeetingSlots> table = msClient.getServiceClient().
                getSyncTable(ParentTeacherMeetingSlots.class);

        try {
            Query query = msClient.getServiceClient().getTable(ParentTeacherMeetingSlots.class)
                    .where()
                    .orderBy("start", QueryOrder.Ascending)
                    .field("pupilId").eq(pupilId)
                    .and()
                    .field("start").ge(minDate)
                    .and()
                    .field("booked").eq(true);

            return table.read(query).get();

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }

        return Collections.emptyList();
    }

    /**
     * Class-scoped variant. It compares end, not start, with minDate, so a booked slot still in
     * progress at minDate is kept.
     */
    public List<ParentTeacherMeetingSlots> getMeetingBookedSlotsByPupilId(String classId, String pupilId, Date minDate) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<ParentTeacherMeetingSlots> table = msClient.getServiceClient().
                getSyncTable(ParentTeacherMeetingSlots.class);

        try {
            Query query = msClient.getServiceClient().getTable(ParentTeacherMeetingSlots.class)
                    .where()
                    .orderBy("start", QueryOrder.Ascending)
                    .field("end").ge(minDate)
                    .and()
                    .field("pupilId").eq(pupilId)
                    .and()
                    .field("classId").eq(classId)
                    .and()
                    .field("booked").eq(true);

            return table.read(query).get();

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }

        return Collections.emptyList();
    }

    /**
     * Booked slots of a teacher in a class that end at or after minDate, earliest first.
     */
    public List<ParentTeacherMeetingSlots> getMeetingBookedSlotsByTeacherId(String classId, String teacherId, Date minDate) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<ParentTeacherMeetingSlots> table = msClient.getServiceClient().
                getSyncTable(ParentTeacherMeetingSlots.class);

        try {
            Query query = msClient.getServiceClient().getTable(ParentTeacherMeetingSlots.class)
                    .where()
                    .orderBy("start", QueryOrder.Ascending)
                    .field("end").ge(minDate)
                    .and()
                    .field("teacherId").eq(teacherId)
                    .and()
                    .field("classId").eq(classId)
                    .and()
                    .field("booked").eq(true);

            return table.read(query).get();

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }

        return Collections.emptyList();
    }

    /**
     * Interviews whose end is on or after minDate, earliest start first; errors give an empty
     * list.
     */
    public List<ParentTeacherInterviews> getParentTeacherInterviews(Date minDate) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<ParentTeacherInterviews> table = msClient.getServiceClient().
                getSyncTable(ParentTeacherInterviews.class);

        try {
            Query query = msClient.getServiceClient().getTable(ParentTeacherMeetingSlots.class)
                    .where()
                    .orderBy("start", QueryOrder.Ascending)
                    .field("end").ge(minDate);

            return table.read(query).get();
        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }
        return Collections.emptyList();
    }

    /**
     * Slots of one meeting, starting at or after minDate, that the pupil may see: free slots plus
     * those booked by this pupil. Given slots A (free), B (booked by this pupil) and C (booked by
     * another pupil), A and B come back.
     */
    public List<ParentTeacherMeetingSlots> getFreeMeetingSlotsByMeetingIdAndPupil(String pupilId, String meetingId, Date minDate) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<ParentTeacherMeetingSlots> table = msClient.getServiceClient().
                getSyncTable(ParentTeacherMeetingSlots.class);

        try {
            MobileServiceTable<ParentTeacherMeetingSlots> meetings
                    = msClient.getServiceClient().getTable(ParentTeacherMeetingSlots.class);

            Query query = meetings
                    .where()
                    .orderBy("start", QueryOrder.Ascending)
                    .field("meetingId").eq(meetingId)
                    .and()
                    .field("start").ge(minDate);

            // The OR is wrapped in its own where() group so it is ANDed with the meeting and date
            // filter as a whole.
            query.and(meetings.where(meetings.where().field("pupilId").eq(pupilId)
                    .and().field("booked").eq(true))
                    .or(meetings.where().field("booked").eq(false)));

            return table.read(query).get();

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }

        return Collections.emptyList();
    }

    /**
     * All slots of a meeting from minDate on, booked or not, earliest first; errors reach the
     * caller.
     */
    public List<ParentTeacherMeetingSlots> getMeetingSlotsByMeetingId(String meetingId, Date minDate)
            throws ExecutionException, InterruptedException {
        initDatabaseIfNeed();

        MobileServiceSyncTable<ParentTeacherMeetingSlots> table = msClient.getServiceClient().
                getSyncTable(ParentTeacherMeetingSlots.class);
        MobileServiceTable<ParentTeacherMeetingSlots> meetings
                = msClient.getServiceClient().getTable(ParentTeacherMeetingSlots.class);
        Query query = meetings
                .where()
                .orderBy("start", QueryOrder.Ascending)
                .field("meetingId").eq(meetingId)
                .and()
                .field("start").ge(minDate);

        return table.read(query).get();
    }

    /**
     * All system messages, newest createdAt first.
     */
    public List<SystemMessages> getSystemMessages() {
        initDatabaseIfNeed();

        MobileServiceSyncTable<SystemMessages> table = msClient.getServiceClient()
                .getSyncTable(SystemMessages.class);

        try {
            Query query = msClient.getServiceClient().getTable(SystemMessages.class)
                    .where()
                    .orderBy("createdAt", QueryOrder.Descending);
            return table.read(query).get();
        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }
        return Collections.emptyList();
    }

    /**
     * System messages of one type, matched on the value the enum returns from getValue.
     */
    public List<SystemMessages> getSystemMessageByType(SystemMessageType type) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<SystemMessages> table = msClient.getServiceClient()
                .getSyncTable(SystemMessages.class);

        try {
            Query query = msClient.getServiceClient().getTable(SystemMessages.class)
                    .where()
                    .orderBy("createdAt", QueryOrder.Descending)
                    .field("systemMessageType").eq(type.getValue());
            return table.read(query).get();
        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }
        return Collections.emptyList();
    }

    /**
     * Active teacher links of a class, leaving out rows whose role is the hidden co-teacher role,
     * sorted by first name.
     */
    public List<TeacherToClasses> getTeacherToClassesByClassId(String classId) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<TeacherToClasses> table = msClient.getServiceClient().
                getSyncTable(TeacherToClasses.class);

        try {

            Query query = msClient.getServiceClient().getTable(TeacherToClasses.class)
                    .where()
                    .field("classId").eq(classId)
                    .and().field("isActive").eq(true)
                    .and().field("teacherRole").ne(TeacherToClasses.TeacherRole.CoTeacherHidden.name())
                    .orderBy("firstName", QueryOrder.Ascending);

            return table.read(query).get();

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }

        return Collections.emptyList();
    }

    /**
     * Like getTeacherToClassesByClassId but without the hidden-role exclusion, so every active
     * link of the class is returned.
     */
    public List<TeacherToClasses> getTeacherAndPrincipalsByClassId(String classId) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<TeacherToClasses> table = msClient.getServiceClient().
                getSyncTable(TeacherToClasses.class);

        try {

            Query query = msClient.getServiceClient().getTable(TeacherToClasses.class)
                    .where()
                    .field("classId").eq(classId)
                    .and().field("isActive").eq(true)
                    .orderBy("firstName", QueryOrder.Ascending);

            return table.read(query).get();

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }

        return Collections.emptyList();
    }

    /**
     * Active teachers of the school, read from the PRINCIPAL store whatever role is active: that
     * store is initialised and its sync table runs the query. Errors propagate.
     */
    public List<Teachers> getTeachersToSchool() throws InterruptedException, ExecutionException {
        initDatabaseIfNeed(msClient.getServiceClient(RoleType.PRINCIPAL), RoleType.PRINCIPAL);
        MobileServiceSyncTable<Teachers> table = msClient.getServiceClient(RoleType.PRINCIPAL).
                getSyncTable(Teachers.class);

            // The query is only built from the default client's table; the PRINCIPAL sync table
            // above is what executes it.
            Query query = msClient.getServiceClient().getTable(Teachers.class)
                    .where()
                    .field("isActive").eq(true)
                    .orderBy("firstName", QueryOrder.Ascending);

            return table.read(query).get();

    }


    /**
     * Active teachers whose classes column contains the class id as a substring, sorted by first
     * name. Any exception, not only read failures, goes to handleException and gives an empty
     * list.
     */
    public List<Teachers> getTeachersByClassId(String classId) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<Teachers> table = msClient.getServiceClient().
                getSyncTable(Teachers.class);

        try {
            Query query = msClient.getServiceClient().getTable(Teachers.class)
                    .where()
                    .subStringOf(classId, "classes")
                    .and().field("isActive").eq(true)
                    .orderBy("firstName", QueryOrder.Ascending);

            return table.read(query).get();

        } catch (Exception e) {
            handleException(e);
        }

        return Collections.emptyList();
    }

    /**
     * Principals of a school sorted by first name; errors reach the caller.
     */
    public List<Principals> getPrincipalsBySchoolId(String schoolId) throws ExecutionException, InterruptedException {
        initDatabaseIfNeed();

        MobileServiceSyncTable<Principals> table = msClient.getServiceClient().
                getSyncTable(Principals.class);


        Query query = msClient.getServiceClient().getTable(Principals.class)
                .where()
                .field("schoolId").eq(schoolId)
                .orderBy("firstName", QueryOrder.Ascending);
        return table.read(query).get();

    }

    /**
     * The link row of one user in one class, or null when none exists or the read fails. If
     * several rows match, the first one returned is used.
     */
    public TeacherToClasses getTeacherToClassesByUserId(String classId, String userId) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<TeacherToClasses> table = msClient.getServiceClient().
                getSyncTable(TeacherToClasses.class);

        try {

            List<TeacherToClasses> teacherToClasses = table.read(msClient.getServiceClient().getTable(TeacherToClasses.class)
                    .where()
                    .field("classId").eq(classId)
                    .and().field("teacherUserId").eq(userId))
                    .get();
            return !teacherToClasses.isEmpty() ? teacherToClasses.get(0) : null;

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }

        return null;
    }

    /**
     * Every country in the store, with no sort order.
     */
    public List<Countries> getCountries() {
        initDatabaseIfNeed();

        MobileServiceSyncTable<Countries> table = msClient.getServiceClient().
                getSyncTable(Countries.class);

        try {
            return table.read(msClient.getServiceClient()
                    .getTable(Countries.class)
                    .where()).get();
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }

        return Collections.emptyList();
    }

    /**
     * Country by exact name, or null if none matches or the read fails.
     */
    public Countries getCountry(String name) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<Countries> table = msClient.getServiceClient().
                getSyncTable(Countries.class);

        try {
            List<Countries> countries = table.read(msClient.getServiceClient()
                    .getTable(Countries.class)
                    .where()
                    .field("name")
                    .eq(name)).get();
            if (!countries.isEmpty()) {
                return countries.get(0);
            }
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }

        return null;
    }

    /**
     * Same lookup as getCountry, matched on nativeName instead of name.
     */
    public Countries getCountryByNativeName(String nativeName) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<Countries> table = msClient.getServiceClient().
                getSyncTable(Countries.class);

        try {
            List<Countries> countries = table.read(msClient.getServiceClient()
                    .getTable(Countries.class)
                    .where()
                    .field("nativeName")
                    .eq(nativeName)).get();
            if (!countries.isEmpty()) {
                return countries.get(0);
            }
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }

        return null;
    }

    /**
     * Discussions of a class, newest updatedAt first. With a non-null pupilId only that pupil's
     * discussions are kept; an empty string still filters, unlike the TextUtils.isEmpty checks
     * used elsewhere.
     */
    public List<Discussions> getDiscussions(String schoolClassId, String pupilId) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<Discussions> table = msClient.getServiceClient().
                getSyncTable(Discussions.class);

        try {
            Query query = msClient.getServiceClient().getTable(Discussions.class)
                    .where()
                    .field("schoolClassId").eq(schoolClassId);

            if (pupilId != null) {
                query.and().field("pupilId").eq(pupilId);
            }

            query.orderBy("updatedAt", QueryOrder.Descending);

            return table.read(query).get();

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }

        return Collections.emptyList();
    }

    /**
     * One discussion by id, or null.
     */
    public Discussions getDiscussion(String id) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<Discussions> table = msClient.getServiceClient().
                getSyncTable(Discussions.class);

        try {
            Query query = msClient.getServiceClient().getTable(Discussions.class)
                    .where()
                    .field("id").eq(id);

            List<Discussions> result = table.read(query).get();

            if (!result.isEmpty()) {
                return result.get(0);
            }

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }

        return null;
    }

    /**
     * Messages of a discussion, oldest createdAt first.
     */
    public List<DiscussionMessages> getDiscussionMessages(String discussionId) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<DiscussionMessages> table = msClient.getServiceClient().
                getSyncTable(DiscussionMessages.class);

        try {
            Query query = msClient.getServiceClient().getTable(DiscussionMessages.class)
                    .where()
                    .field("discussionId").eq(discussionId)
                    .orderBy("createdAt", QueryOrder.Ascending);

            return table.read(query).get();

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }

        return Collections.emptyList();
    }

    /**
     * Attachments of a discussion, newest createdAt first.
     */
    public List<DiscussionAttachments> getDiscussionAttachments(String discussionId) {
        initDatabaseIfNeed();

        MobileServiceSyncTable<DiscussionAttachments> table = msClient.getServiceClient().
                getSyncTable(DiscussionAttachments.class);

        try {
            Query query = msClient.getServiceClient().getTable(DiscussionAttachments.class)
                    .where()
                    .field("discussionId").eq(discussionId)
                    .orderBy("createdAt", QueryOrder.Descending);

            return table.read(query).get();

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }

        return Collections.emptyList();
    }

    /**
     * FoxDrive items of a class. A non-empty parentItemId narrows the result to the children of
     * that item; a null or empty one leaves every item of the class. Errors propagate.
     */
    public List<FoxDriveItems> getFoxDriveItemsList(String schoolClassId, String parentItemId, String searchString) throws ExecutionException, InterruptedException {
        initDatabaseIfNeed();

        MobileServiceSyncTable<FoxDriveItems> table = msClient.getServiceClient().
                getSyncTable("FoxDriveItems", FoxDriveItems.class);

        MobileServiceTable<FoxDriveItems> foxDriveItems = msClient.getServiceClient().getTable(FoxDriveItems.class);
        Query query = foxDriveItems.where().field("schoolClassId").eq(schoolClassId);
        if (!TextUtils.isEmpty(parentItemId)) {
            // The parent filter is wrapped in a where() group and ANDed onto the class filter.
            query.and(foxDriveItems.where().field("parentItemId").eq(parentItemId));
        }
        if (!TextUtils.isEmpty(searchString)) {
            // the search string is not applied to the query
        }
        return table.read(query).get();
    }


    /**
     * A single FoxDrive item by id through lookUp; errors propagate.
     */
    public FoxDriveItems getFoxDriveItem(String id) throws ExecutionException, InterruptedException {
        initDatabaseIfNeed();
        return msClient.getServiceClient().getSyncTable(FoxDriveItems.class).lookUp(id).get();
    }


    /**
     * Reads all rows of the Common table from the DEFAULT role's store, initialising that store
     * first if needed; the active role plays no part.
     */
    public List<Inventory> getInventories() throws ExecutionException, InterruptedException {
        MobileServiceClient mobileServiceClient = msClient.getServiceClient(RoleType.DEFAULT);
        initDatabaseIfNeed(mobileServiceClient, RoleType.DEFAULT);
        MobileServiceSyncTable<Inventory> table = mobileServiceClient.
                getSyncTable("Common", Inventory.class);
        // The name Common is passed to both getTable and getSyncTable because the table name
        // differs from the entity class name.
        return table.read(mobileServiceClient.getTable("Common", Inventory.class).where()).get();
    }

    /**
     * Deletes every Common row from the DEFAULT store one id at a time at store level, so nothing
     * is queued for the server. A failure stops the loop and propagates.
     */
    public void deleteInventories() throws ExecutionException, InterruptedException, MobileServiceLocalStoreException {
        MobileServiceClient mobileServiceClient = msClient.getServiceClient(RoleType.DEFAULT);
        initDatabaseIfNeed(mobileServiceClient, RoleType.DEFAULT);
        List<Inventory> inventories = getInventories();
        for (Inventory item : inventories) {
            ExecutableQuery<Inventory> query = new ExecutableQuery<Inventory>()
                    .tableName("Common")
                    .field("id").eq(item.getId());
            mobileServiceClient.getSyncContext().getStore().delete(query);
        }
    }

    /**
     * One Common row by id from the DEFAULT store.
     */
    public Inventory getInventory(String id) throws ExecutionException, InterruptedException {
        MobileServiceClient mobileServiceClient = msClient.getServiceClient(RoleType.DEFAULT);
        initDatabaseIfNeed(mobileServiceClient, RoleType.DEFAULT);
        return mobileServiceClient.getSyncTable("Common",
                Inventory.class).lookUp(id).get();
    }

    /**
     * Rows of Common whose id and schoolId both equal the given id. Because id is the key, this
     * selects at most the one row whose own id is the school id.
     */
    public List<Inventory> getInventorySchoolItem(String schoolId) throws ExecutionException, InterruptedException {
        MobileServiceClient mobileServiceClient = msClient.getServiceClient(RoleType.DEFAULT);
        initDatabaseIfNeed(mobileServiceClient, RoleType.DEFAULT);
        Query query = mobileServiceClient.getTable("Common",
                Inventory.class).where()
                .field("schoolId").eq(schoolId)
                .and().field("id").eq(schoolId);
        return mobileServiceClient.getSyncTable("Common",
                Inventory.class).read(query).get();
    }

    /**
     * All Common rows that belong to a school.
     */
    public List<Inventory> getInventoryBySchoolId(String schoolId) throws ExecutionException, InterruptedException {
        MobileServiceClient mobileServiceClient = msClient.getServiceClient(RoleType.DEFAULT);
        initDatabaseIfNeed(mobileServiceClient, RoleType.DEFAULT);
        Query query = mobileServiceClient.getTable("Common",
                Inventory.class).where()
                .field("schoolId").eq(schoolId);
        return mobileServiceClient.getSyncTable("Common",
                Inventory.class).read(query).get();
    }


    /**
     * Info items of a school, in ascending order of the order column.
     */
    public List<SchoolInfoItems> getSchoolInfoItems(String schoolId) throws ExecutionException, InterruptedException {
        initDatabaseIfNeed();

        MobileServiceSyncTable<SchoolInfoItems> table = msClient.getServiceClient()
                .getSyncTable("SchoolInfoItems", SchoolInfoItems.class);

        // The select lists the columns to return. order is wrapped in double quotes because it is
        // an SQL keyword and would otherwise break the generated statement.
        Query query = msClient.getServiceClient()
                .getTable("SchoolInfoItems", SchoolInfoItems.class)
                .where().field("schoolId").eq(schoolId)
                .select("title", "content", "actionText",
                        "schoolId", "itemType", "\"order\"")
                .orderBy("order", QueryOrder.Ascending);

        return table.read(query).get();
    }

    /**
     * Timetable entries for one class of a school, from the DEFAULT store.
     */
    public List<TimetableItems> getTimetableItems(String schoolId, String classId) throws ExecutionException, InterruptedException {
        MobileServiceClient mobileServiceClient = msClient.getServiceClient(RoleType.DEFAULT);
        initDatabaseIfNeed(mobileServiceClient, RoleType.DEFAULT);
        // The table name TimeTableItems is given explicitly so it matches
        // defineTableTimeTableItems; the query is built from the default client's table but run by
        // this DEFAULT sync table.
        MobileServiceSyncTable<TimetableItems> table = mobileServiceClient.getSyncTable("TimeTableItems",
                TimetableItems.class);
        Query query = msClient.getServiceClient().
                getTable("TimeTableItems", TimetableItems.class)
                .where().field("schoolId").eq(schoolId).and()
                .field("schoolClassId").eq(classId);
        return table.read(query).get();
    }

    /**
     * Timetable entries for one teacher across a school, from the DEFAULT store.
     */
    public List<TimetableItems> getTimetableItemsByTeacherId(String schoolId, String teacherId) throws ExecutionException, InterruptedException {
        MobileServiceClient mobileServiceClient = msClient.getServiceClient(RoleType.DEFAULT);
        initDatabaseIfNeed(mobileServiceClient, RoleType.DEFAULT);
        MobileServiceSyncTable<TimetableItems> table = mobileServiceClient.
                getSyncTable("TimeTableItems", TimetableItems.class);
        Query query = msClient.getServiceClient().
                getTable("TimeTableItems", TimetableItems.class).where()
                .field("schoolId").eq(schoolId).and()
                .field("teacherId").eq(teacherId);
        return table.read(query).get();
    }

    /**
     * Lesson times of a school from the active role's store, with no sort order.
     */
    public List<LessonTimes> getLessonTimes(String schoolId) throws ExecutionException, InterruptedException {
        initDatabaseIfNeed();
        MobileServiceSyncTable<LessonTimes> table = msClient.getServiceClient()
                .getSyncTable("LessonTimes", LessonTimes.class);

        Query query = msClient.getServiceClient().getTable("LessonTimes", LessonTimes.class)
                .where().field("schoolId").eq(schoolId);
        return table.read(query).get();
    }

    /**
     * Short class rows of a school that have a timetable, sorted by name.
     */
    public List<SchoolClassesShort> getRolesSchoolClasses(String schoolId) throws ExecutionException, InterruptedException {
        initDatabaseIfNeed();
        Query query = msClient.getServiceClient().getTable("AllRolesSchoolClassesShort", SchoolClassesShort.class)
                .where().field("schoolId").eq(schoolId)
                .and().field("hasTimeTable").eq(true)
                .orderBy("name", QueryOrder.Ascending);
        MobileServiceSyncTable<SchoolClassesShort> table = msClient.getServiceClient()
                .getSyncTable("AllRolesSchoolClassesShort", SchoolClassesShort.class);
        return table.read(query).get();
    }

    /**
     * Absences of a school's teachers that have not ended before date, meaning absentTo is on or
     * after it. An absence ending at 12:00 is left out when date is 13:00 the same day.
     */
    public List<TeacherAbsences> getTeacherAbsences(String schoolId, Date date) throws ExecutionException, InterruptedException {
        initDatabaseIfNeed();
        Query query = msClient.getServiceClient().getTable("TeacherAbsences", TeacherAbsences.class)
                .where()
                .field("schoolId").eq(schoolId).and()
                .field("absentTo").ge(date);
        MobileServiceSyncTable<TeacherAbsences> table = msClient.getServiceClient()
                .getSyncTable("TeacherAbsences", TeacherAbsences.class);
        return table.read(query).get();
    }

    /**
     * Deletes all short class rows of a school at store level in the active role's store, with no
     * operation queued for the server.
     */
    public void deleteSchoolClassesShort(String schoolId) throws MobileServiceLocalStoreException {
        initDatabaseIfNeed();
        ExecutableQuery<SchoolClassesShort> query = new ExecutableQuery<SchoolClassesShort>()
                .tableName("AllRolesSchoolClassesShort").field("schoolId")
                .eq(schoolId);
        msClient.getServiceClient().getSyncContext().getStore().delete(query);
    }

    /**
     * Deletes a teacher's timetable rows for a school from the DEFAULT store at store level;
     * getTimetableItemsByTeacherId reads the same rows.
     */
    public void deleteTimeTableItemsByTeacherId(String schoolId, String teacherId) throws MobileServiceLocalStoreException {
        MobileServiceClient mobileServiceClient = msClient.getServiceClient(RoleType.DEFAULT);
        initDatabaseIfNeed(mobileServiceClient, RoleType.DEFAULT);
        ExecutableQuery<TimetableItems> query = new ExecutableQuery<TimetableItems>()
                .tableName("TimeTableItems")
                .field("schoolId").eq(schoolId).and()
                .field("teacherId").eq(teacherId);
        mobileServiceClient.getSyncContext().getStore().delete(query);
    }

    /**
     * Deletes a class's timetable rows for a school from the DEFAULT store at store level,
     * matching the rows that getTimetableItems reads.
     */
    public void deleteTimeTableItemsByClassId(String schoolId, String classId) throws MobileServiceLocalStoreException {
        MobileServiceClient mobileServiceClient = msClient.getServiceClient(RoleType.DEFAULT);
        initDatabaseIfNeed(mobileServiceClient, RoleType.DEFAULT);
        ExecutableQuery<TimetableItems> query = new ExecutableQuery<TimetableItems>()
                .tableName("TimeTableItems")
                .field("schoolId").eq(schoolId)
                .and().field("schoolClassId").eq(classId);
        mobileServiceClient.getSyncContext().getStore().delete(query);
    }

}
