/*
 * Holds the string keys, names and numbers that the rest of the app refers to instead of repeating
 * literals: record field names grouped under matching prefixes, table and store names, request
 * header names, screen parameter keys, store link prefixes and a few numeric limits. There are no
 * methods, and every member is a public static final constant. Each one is a primitive or a String
 * set from a literal, so the compiler copies its value into every class that reads it, and a
 * changed value only takes effect once those classes are rebuilt. Many constants in different
 * groups carry the same text, such as "schoolId", "name" or "firstName", so editing one of them
 * leaves the others unchanged.
 */
package com.eldatro.schoolfox.utils;

public class Constants {
    /**
     * Equals 1024 × 1024 = 2^20. It is a long so that arithmetic with it is done in 64 bits: 3000
     * × 1048576 = 3,145,728,000 fits in a long but would overflow an int, whose maximum is
     * 2,147,483,647. Dividing a byte count by it truncates: 5,242,880 / 1048576 gives 5, while
     * 1,500,000 / 1048576 gives 1, not 1.43.
     */
    public static final long ONE_MEGABYTE_IN_BYTES = 1048576;

    /**
     * A float tolerance. Because of the f suffix it holds the nearest binary float to 0.02, not
     * exactly 0.02, so results very close to the boundary may fall on either side. Well inside the
     * range, a difference of 0.015 is below it and 0.03 is above it.
     */
    public final static float COMPUTATION_ERROR = 0.02f;

    /**
     * These keys use lower snake_case values, unlike the EXTRA_ keys below, whose values repeat
     * their own names. The writer and the reader must use the same constant, because a lookup
     * under any other spelling finds nothing.
     */
    public final static String BUNDLE_USER_ID = "bundle_user_id";
    public final static String BUNDLE_NEED_RETURN_OLD_DATA = "bundle_need_return_old_data";
    public final static String BUNDLE_WITH_SYNC = "bundle_with_sync";

    /**
     * Each value equals the constant's own name. That keeps these keys distinct from one another
     * and from the lower-case BUNDLE_ and PARAM_ keys.
     */
    public final static String EXTRA_MESSAGE_SHOW_INTERVIEWS_FILTER = "EXTRA_MESSAGE_SHOW_INTERVIEWS_FILTER";
    public final static String EXTRA_MESSAGE_TOPIC_FILTER = "EXTRA_MESSAGE_TOPIC_FILTER";
    public final static String EXTRA_MESSAGE_DATE_FILTER = "EXTRA_MESSAGE_DATE_FILTER";
    public final static String EXTRA_MESSAGE_STATUS_FILTER = "EXTRA_MESSAGE_STATUS_FILTER";
    public final static String EXTRA_PROFILE_LANGUAGE_TITLE = "EXTRA_PROFILE_LANGUAGE_TITLE";

    /**
     * Extra keys of the survey option answers screen (MessageSurveyOptionAnswersActivity).
     */
    public final static String PARAM_MESSAGE_ID = "messageId";
    /**
     * The value "optionText" is the same text as MESSAGE_SURVEY_OPTIONS_OPTION_TEXT, but the two
     * are separate constants and do not change together.
     */
    public final static String PARAM_OPTION_ID = "optionId";
    public final static String PARAM_OPTION_TEXT = "optionText";

    /**
     * Two name fields for one country record: "name" and "nativeName". The first has the same text
     * as several other *_NAME keys in this class.
     */
    public final static String COUNTRIES_NAME = "name";
    public final static String COUNTRIES_NATIVE_NAME = "nativeName";

    /**
     * Field names of a lesson-times record. "startTime" and "endTime" form a pair, and "schoolId"
     * is the same text used by many other groups here.
     */
    public final static String LESSON_TIMES_ITEMS_LESSON = "lesson";
    public final static String LESSON_TIMES_ITEMS_END_TIME = "endTime";
    public final static String LESSON_TIMES_ITEMS_SCHOOL_ID = "schoolId";
    public final static String LESSON_TIMES_ITEMS_START_TIME = "startTime";

    public final static String GOOGLE_PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=";
    public static final String MARKET_APP_URL = "market://details?id=";

    /**
     * Rating-related user fields: a rating value, a date on which to ask for a rating, and a
     * free-text comment.
     */
    public final static String USER_APPLICATION_RATING = "applicationRating";
    public final static String USER_ASK_FOR_RATING_ON_DATE = "askForRatingOnDate";
    public final static String USER_RATING_COMMENT = "ratingComment";

    /**
     * Registration keys use PascalCase values ("Email", "FirstName"), while the USER_ field keys
     * use camelCase ("email", "firstName"). String matching in Java is case-sensitive, so the two
     * sets are not interchangeable. REG_IS_EMAILS_ALLOWED holds "MarketingEmailsAllowed", which is
     * the PascalCase form of USER_MARKETING_EMAILS_ALLOWED.
     */
    public final static String REG_EMAIL = "Email";
    public final static String REG_PASSWORD = "Password";
    public final static String REG_APPLICATION_TYPE = "ApplicationType";
    public final static String REG_APP_LANGUAGE_CODE = "AppLanguageCode";
    public final static String REG_FIRST_NAME = "FirstName";
    public final static String REG_LAST_NAME = "LastName";
    public final static String REG_IS_EMAILS_ALLOWED = "MarketingEmailsAllowed";
    public final static String REG_TITLE = "Title";

    /**
     * Fields that link a parent user to a child: the child id, the relation type, the parent's
     * user id and a legal-guardian flag.
     */
    public final static String PTC_CHILD_ID = "childId";
    public final static String PTC_RELATION_TYPE = "relationType";
    public final static String PTC_PARENT_USER_ID = "parentUserId";
    public final static String PTC_IS_LEGAL_GUARDIAN = "isLegalGuardian";

    /**
     * "IsLegalGuardian" differs from PTC_IS_LEGAL_GUARDIAN's "isLegalGuardian" only in the case of
     * its first letter. A case-sensitive comparison treats them as two different keys.
     */
    public final static String PARENT_REG_PARENT_TYPE = "ParentType";
    public final static String PARENT_REG_IS_LEGAL = "IsLegalGuardian";

    /**
     * Field names of a school info item. "order" and "itemType" sit next to the content, title and
     * action text.
     */
    public final static String SCHOOL_INFO_ITEMS_CONTENT = "content";
    public final static String SCHOOL_INFO_ITEMS_SCHOOL_ID = "schoolId";
    public final static String SCHOOL_INFO_ITEMS_ORDER = "order";
    public final static String SCHOOL_INFO_ITEMS_TITLE = "title";
    public final static String SCHOOL_INFO_ITEMS_ITEM_TYPE = "itemType";
    public final static String SCHOOL_INFO_ITEMS_ACTION_TEXT = "actionText";

    /**
     * The 32 TABLE_ constants from here down to TABLE_TEACHER_ABSENCES name stores in PascalCase.
     * Each value must be unique within this group, or two constants would point at the same store.
     */
    public final static String TABLE_USER = "Users";
    public final static String TABLE_CLASS = "SchoolClasses";
    public final static String TABLE_PRINCIPALS = "Principals";
    /**
     * The value is "Common", not a form of the constant's name. Use the value exactly as written.
     */
    public final static String TABLE_INVENTORIES = "Common";
    public final static String TABLE_PUPILS = "Pupils";
    public final static String TABLE_SYSTEM_MESSAGES = "SystemMessages";
    public final static String TABLE_MESSAGES = "Messages";
    public final static String TABLE_TEACHERTOCLASSES = "TeacherToClasses";
    public final static String TABLE_TEACHER = "Teachers";
    public final static String TABLE_PARENT_TEACHER_MEETINGS = "ParentTeacherMeetings";
    public final static String TABLE_PARENT_TEACHER_MEETING_SLOTS = "ParentTeacherMeetingSlots";
    public final static String TABLE_PARENT_TEACHER_INTERVIEWS = "ParentTeacherInterviews";
    public final static String TABLE_MESSAGE_SURVEY_OPTIONS = "MessageSurveyOptions";
    public final static String TABLE_MESSAGE_SURVEY_OPTION_ANSWERS = "MessageSurveyOptionAnswers";
    public final static String TABLE_MESSAGE_RELATED_PUPILS = "MessageRelatedPupils";
    public final static String TABLE_INSTANT_MESSAGES = "InstantMessages";
    public final static String TABLE_INSTANT_MESSAGE_GROUPS = "InstantMessageGroups";
    /**
     * The value "AllRolesSchoolClassesShort" is the store name. The ROLES_SCHOOL_CLASSES_ field
     * keys further down belong to this name.
     */
    public final static String TABLE_ROLES_SCHOOL_CLASSES = "AllRolesSchoolClassesShort";
    public final static String TABLE_SCHOOL_INFO_ITEMS = "SchoolInfoItems";
    public final static String TABLE_SCHOOL = "Schools";
    public final static String TABLE_COUNTRIES = "Countries";
    public final static String TABLE_PARENT_TO_CHILD = "ParentsToChildren";
    public final static String TABLE_TIMETABLE_ITEMS = "TimeTableItems";
    public final static String TABLE_DISCUSSIONS = "Discussions";
    public final static String TABLE_DISCUSSION_ATTACHMENTS = "DiscussionAttachments";
    public final static String TABLE_DISCUSSION_MESSAGES = "DiscussionMessages";
    public final static String TABLE_FOX_DRIVE_ITEMS = "FoxDriveItems";
    public final static String TABLE_LESSON_TIMES = "LessonTimes";
    public final static String TABLE_MESSAGE_TEMPLATES = "MessageTemplates";
    public final static String TABLE_PUPILS_LISTS = "PupilsLists";
    public final static String TABLE_PUPILS_LIST_ITEMS = "PupilsListItems";
    public final static String TABLE_TEACHER_ABSENCES = "TeacherAbsences";

    /**
     * This key and the CREATED_/UPDATED_ keys have no table prefix, so one constant serves any
     * record that carries an "id" field.
     */
    public final static String ID = "id";

    /**
     * Teacher absence fields. "absentFrom" and "absentTo" bound the absence, and "replacementType"
     * sits next to the teacher's id and name.
     */
    public final static String TEACHER_ABSENCES_SCHOOL_ID = "schoolId";
    public final static String TEACHER_ABSENCES_TEACHER_ID = "teacherId";
    public final static String TEACHER_ABSENCES_TEACHER_NAME = "teacherName";
    public final static String TEACHER_ABSENCES_ABSENT_FROM = "absentFrom";
    public final static String TEACHER_ABSENCES_ABSENT_TO = "absentTo";
    public final static String TEACHER_ABSENCES_REPLACEMENT_TYPE = "replacementType";

    /**
     * A shared "version" field key with no table prefix, kept apart from the numeric DB_VERSION
     * below.
     */
    public final static String VERSION = "version";

    /**
     * Despite the singular constant name, the value "pupilParentsUserIds" is plural.
     * TEACHER_CLASSES holds just "classes".
     */
    public final static String PUPIL_PARENTS_ID = "pupilParentsUserIds";
    public final static String TEACHER_CLASSES = "classes";

    /**
     * User record field keys. Several values repeat those of other groups ("title", "lastName",
     * "email", "firstName"), so each group must be edited on its own.
     */
    public final static String USER_MARKETING_EMAILS_ALLOWED = "marketingEmailsAllowed";
    public final static String USER_TITLE = "title";
    /**
     * Pairs with USER_QUIET_HOURS_TO_UTC and USER_QUIET_ON_WEEKENDS. The TEACHERTOCLASSES_QUIET_*
     * constants carry the same three values.
     */
    public static final String USER_QUIET_HOURS_FROM_UTC = "quietHoursFromUtc";
    public static final String USER_IS_GLOBAL_ADMIN = "isGlobalAdmin";
    public final static String USER_LAST_NAME = "lastName";
    public final static String USER_MULTIPLE_ROLES_ENABLED = "multipleRolesEnabled";
    public final static String USER_IS_DEMO_ACCOUNT = "isDemoAccount";
    public final static String USER_QUIET_HOURS_TO_UTC = "quietHoursToUtc";
    public final static String USER_APP_LANG_CODE = "appLanguageCode";
    public final static String USER_RELATED_ACTOR_ID = "relatedActorId";
    public final static String USER_QUIET_ON_WEEKENDS = "quietOnWeekends";
    /**
     * Each phone number key has a matching *_COUNTRY key. Number 1 pairs with phoneNumber1Country
     * and number 2 with phoneNumber2Country.
     */
    public final static String USER_PHONE_NUMBER_1 = "phoneNumber1";
    public final static String USER_PHONE_NUMBER_2 = "phoneNumber2";
    public final static String USER_PHONE_NUMBER_1_COUNTRY = "phoneNumber1Country";
    public final static String USER_PHONE_NUMBER_2_COUNTRY = "phoneNumber2Country";
    public final static String USER_EMAIL_NOTIFICATIONS_ENABLED = "emailNotificationsEnabled";
    public final static String USER_EMAIL = "email";
    public final static String USER_FIRST_NAME = "firstName";
    /**
     * "actorType" is the user's own type. The message groups use the separate key
     * "createdAsActorType".
     */
    public final static String USER_ACTOR_TYPE = "actorType";
    public final static String USER_LANG_CODE = "languageCode";

    /**
     * Fields of an inventory entry. It mixes class-level keys (schoolClassId, schoolClassName,
     * colorCode) with school-level keys (schoolId, schoolName, isSchoolValid) and purchase keys.
     */
    public final static String INVENTORIES_SCHOOL_CLASS_PICTURE_ID = "schoolClassPictureId";
    public final static String INVENTORIES_IS_FOX_ADMIN = "isFoxAdmin";
    public final static String INVENTORIES_IS_CONNECTED_TO_PRINCIPAL = "isConnectedToPrincipal";
    public final static String INVENTORIES_IS_SCHOOL_VALID = "isSchoolValid";
    public final static String INVENTORIES_SCHOOL_CLASS_NAME = "schoolClassName";
    public final static String INVENTORIES_SCHOOL_CLASS_ID = "schoolClassId";
    public final static String INVENTORIES_COLOR_CODE = "colorCode";
    public final static String INVENTORIES_NAME = "name";
    public final static String INVENTORIES_IS_ACTIVE = "isActive";
    public final static String INVENTORIES_SCHOOL_HOLDER = "schoolHolder";
    public final static String INVENTORIES_IS_TEAM_CLASS = "isTeamClass";
    public final static String INVENTORIES_SCHOOL_ID = "schoolId";
    public final static String INVENTORIES_SCHOOL_NAME = "schoolName";
    public final static String INVENTORIES_APPLICATION_TYPE = "applicationType";
    public final static String INVENTORIES_CAN_CREATE_CLASSES = "canCreateClasses";
    /**
     * "purchasedFeature" and "purchasedUntil" also appear as CLASS_PURCHASED_* and
     * SYSTEM_MESSAGES_PURCHASED_*. They are the same text in three independent constants.
     */
    public final static String INVENTORIES_PURCHASED_FEATURE = "purchasedFeature";
    public final static String INVENTORIES_PURCHASED_UNTIL = "purchasedUntil";
    /**
     * "hasUnreadMessages" is also the value of DISCUSSIONS_HAS_UNREAD_MESSAGES.
     */
    public static final String INVENTORIES_HAS_UNREAD_MESSAGES = "hasUnreadMessages";
    public static final String INVENTORIES_HAS_UNREAD_DISCUSSIONS = "hasUnreadDiscussions";
    public final static String INVENTORIES_ITEM_TYPE = "itemType";

    /**
     * Principal fields: the school id plus first and last name, in camelCase like the user keys.
     */
    public final static String PRINCIPALS_SCHOOL_ID = "schoolId";
    public final static String PRINCIPALS_LAST_NAME = "lastName";
    public final static String PRINCIPALS_FIRST_NAME = "firstName";

    /**
     * TEACHER_USER_ID is "userId", while TEACHERTOCLASSES_TEACHER_USER_ID is "teacherUserId".
     * These are different keys, even though both carry a teacher's user id.
     */
    public final static String TEACHER_FIRST_NAME = "firstName";
    public final static String TEACHER_LAST_NAME = "lastName";
    public final static String TEACHER_USER_ID = "userId";

    /**
     * Audit fields with no table prefix. Each creation or update stores a time ("…At") together
     * with who did it ("…By").
     */
    public final static String CREATED_AT = "createdAt";
    public final static String CREATED_BY = "createdBy";
    public final static String UPDATED_AT = "updatedAt";
    public final static String UPDATED_BY = "updatedBy";

    /**
     * Fields of a teacher-to-class link. They include the subject, the role, how pupils are
     * sorted, and the teacher's own quiet-hour and name fields.
     */
    public final static String TEACHERTOCLASSES_TEACHER_ID = "teacherId";
    public final static String TEACHERTOCLASSES_CLASS_ID = "classId";
    public final static String TEACHERTOCLASSES_SUBJECT = "subject";
    public final static String TEACHERTOCLASSES_TEACHER_ROLE = "teacherRole";
    public final static String TEACHERTOCLASSES_TEACHER_USER_ID = "teacherUserId";
    public final static String TEACHERTOCLASSES_PUPIL_SORT_ORDER = "pupilSortOrder";
    /**
     * Unlike its camelCase siblings, this value starts with a capital letter
     * ("ShareMessageWithColleagues"). Matching it needs that exact case.
     */
    public final static String TEACHERTOCLASSES_SHARE_MESSAGE = "ShareMessageWithColleagues";
    public final static String TEACHERTOCLASSES_BLOCK_CALLER_ID = "blockCallerId";
    public final static String TEACHERTOCLASSES_QUIET_HOURS_FROM_UTC = "quietHoursFromUtc";
    public final static String TEACHERTOCLASSES_QUIET_HOURS_TO_UTC = "quietHoursToUtc";
    public final static String TEACHERTOCLASSES_QUIET_ON_WEEKENDS = "quietOnWeekends";
    public final static String TEACHERTOCLASSES_FIRST_NAME = "firstName";
    public final static String TEACHERTOCLASSES_LAST_NAME = "lastName";

    /**
     * Class record fields. CLASS_NAME is just "name", while the school's name on a class is
     * "schoolName".
     */
    public final static String CLASS_NAME = "name";
    public static final String CLASS_PICTURE_ID = "pictureId";
    public static final String CLASS_IS_TEAM_CLASS = "isTeamClass";
    public static final String CLASS_SCHOOL_ID = "schoolId";
    public static final String CLASS_SCHOOL_NAME = "schoolName";
    public static final String CLASS_SCHOOL_GRADE = "schoolGrade";
    public static final String CLASS_ADMIN_TEACHER_EMAIL = "adminTeacherEmail";
    public static final String CLASS_COLOR_CODE = "colorCode";
    public static final String CLASS_IS_CONNECTED_TO_PRINCIPAL = "isConnectedToPrincipal";
    public static final String CLASS_PUPILS_COUNT = "pupilsCount";
    /**
     * The value "teachersUserIds" is plural, like PUPIL_PARENTS_ID. It names a collection, not a
     * single id.
     */
    public static final String CLASS_TEACHER_USER_ID = "teachersUserIds";
    /**
     * "foxDriveMaxSize" and "foxDriveUsedSize" form a pair, and the space left is their
     * difference.
     */
    public static final String CLASS_IS_FOX_DRIVE_MAX_SIZE = "foxDriveMaxSize";
    public static final String CLASS_IS_FOX_DRIVE_USED_SIZE = "foxDriveUsedSize";
    public static final String CLASS_ORGANIZATION_EMPLOYEES_TYPE = "organizationEmployeesType";
    public static final String CLASS_ORGANIZATION_PARTICIPANTS_TYPE = "organizationParticipantsType";
    /**
     * "schoolAppsIntegrationsEnabled" is not the same string as SCHOOL_APP_INTEGRATION's
     * "appsIntegrationsEnabled". A class record and a school record use different keys for this
     * flag.
     */
    public static final String CLASS_APPS_ENABLED = "schoolAppsIntegrationsEnabled";
    public static final String CLASS_APPLICATION_TYPE = "applicationType";
    public final static String CLASS_SCHOOL_POST_CODE = "schoolPostCode";
    public final static String CLASS_SCHOOL_YEAR_START = "schoolYearStart";
    public final static String CLASS_PURCHASED_UNTIL = "purchasedUntil";
    public final static String CLASS_PURCHASED_FEATURE = "purchasedFeature";

    /**
     * School record fields. SCHOOL_NAME is "name", which is the same text as CLASS_NAME and
     * INVENTORIES_NAME.
     */
    public static final String SCHOOL_NAME = "name";
    public final static String SCHOOL_APPLICATION_TYPE = "applicationType";
    public static final String SCHOOL_APP_INTEGRATION = "appsIntegrationsEnabled";

    /**
     * Fields of the AllRolesSchoolClassesShort records. "hasTimeTable" uses a capital T, while the
     * timetable store is named "TimeTableItems".
     */
    public final static String ROLES_SCHOOL_CLASSES_SCHOOL_ID = "schoolId";
    public final static String ROLES_SCHOOL_CLASSES_NAME = "name";
    public final static String ROLES_SCHOOL_CLASSES_HAS_TIMETABLE = "hasTimeTable";

    /**
     * Pupil record fields. PUPIL_GENDER and PUPIL_GENDER_STRING are separate keys, "gender" and
     * "genderString".
     */
    public final static String PUPIL_SCHOOL_ID = "schoolId";
    public final static String PUPIL_CLASS_ID = "classId";
    public final static String PUPIL_BIRTHDAY = "birthday";
    public final static String PUPIL_GENDER = "gender";
    public final static String PUPIL_FIRST_NAME = "firstName";
    public final static String PUPIL_LAST_NAME = "lastName";
    public final static String PUPIL_SCHOOL_GRADE = "schoolGrade";
    public final static String PUPIL_CLASS_NAME = "className";
    public final static String PUPIL_SCHOOL_NAME = "schoolName";
    public final static String PUPIL_GENDER_STRING = "genderString";
    public static final String PUPIL_POST_CODE = "postCode";
    public static final String PUPIL_ADDRESS = "address";
    public static final String PUPIL_CITY = "city";
    public static final String PUPIL_COUNTRY= "country";
    public static final String PUPIL_ORGANIZATION_EMPLOYEES_TYPE= "organizationEmployeesType";
    public static final String PUPIL_ORGANIZATION_PARTICIPANTS_TYPE= "organizationParticipantsType";
    /**
     * "pupilComments" and "emergencyComments" are two distinct free-text fields on a pupil.
     */
    public static final String PUPIL_COMMENTS = "pupilComments";
    public static final String PUPIL_EMERGENCY_COMMENTS = "emergencyComments";

    /**
     * A page size of 30. For example, 95 items fill ceil(95 / 30) = 4 pages, and a zero-based page
     * 2 starts at item 2 × 30 = 60.
     */
    public final static int MESSAGES_ON_PAGE_COUNT = 30;

    /**
     * Message record fields. They cover signing, event dates, registration windows, attendance
     * counts, instant-message counters and survey options.
     */
    public final static String MESSAGE_SENDER_NAME = "senderName";
    public final static String MESSAGE_SIGNING_DATE = "signingDate";
    public final static String MESSAGE_NUMBER_SIGNED = "numberSigned";
    public final static String MESSAGE_SCHOOL_CLASS_ID = "schoolClassId";
    public final static String MESSAGE_IS_SIGNED = "isSigned";
    public final static String MESSAGE_SIGNED_BY_USER_NAME = "signedByUserName";
    public final static String MESSAGE_START_DATE = "startDate";
    public final static String MESSAGE_END_DATE = "endDate";
    public final static String MESSAGE_PARENT_REGISTRATIO_OPEN_UNTIL = "parentRegistratioOpenUntil";
    public final static String MESSAGE_PUPIL_REGISTRATIO_OPEN_UNTIL = "pupilRegistratioOpenUntil";
    public final static String MESSAGE_ARE_PARENTS_INVITED = "areParentsInvited";
    public final static String MESSAGE_ARE_PUPILS_INVITED = "arePupilsInvited";
    /**
     * These two PascalCase values are also the values of MSG_PROPERTIES_SCHOOL_SUBJECT and
     * MSG_PROPERTIES_PLACE. They are duplicate strings under different names.
     */
    public final static String MESSAGE_PROPERTY_SCHOOL_SUBJECT = "SchoolSubject";
    public final static String MESSAGE_PROPERTY_PLACE = "Place";
    public final static String MESSAGE_IS_VIDEO_CONFERENCE = "isVideoConference";
    public final static String MESSAGE_NEW_TIME = "newTime";
    public final static String MESSAGE_OLD_TIME = "oldTime";
    /**
     * "Changes" holds entries whose parts use the keys "Date" and "Text". The note constant's
     * value is "Text", not "Note".
     */
    public final static String MESSAGE_PROPERTY_CHANGES = "Changes";
    public final static String MESSAGE_CHANGES_DATE = "Date";
    public final static String MESSAGE_CHANGES_NOTE = "Text";
    public final static String MESSAGE_PUPIL_NAME_FOR_PARENT = "pupilNameForParent";
    public final static String MESSAGE_HAS_SIGNATURE = "hasSignature";
    public final static String MESSAGE_PUPIL_NAME = "pupilName";
    public final static String MESSAGE_CREATED_AS_ACTOR_TYPE = "createdAsActorType";
    /**
     * "isRead" and "isAttending" here have the same text as MESSAGE_PUPILS_IS_READ and
     * MESSAGE_PUPILS_IS_ATTENDING.
     */
    public final static String MESSAGE_IS_READ = "isRead";
    public final static String MESSAGE_IS_OWNED = "isOwned";
    public final static String MESSAGE_PUPIL_ID = "pupilId";
    public final static String MESSAGE_EVENT_DATE = "eventDate";
    public final static String MESSAGE_TOPIC = "topic";
    public final static String MESSAGE_DUE_DATE = "dueDate";
    public final static String MESSAGE_NUMBER_ATTENDING_PARENTS = "numberAttendingParents";
    public final static String MESSAGE_NUMBER_ATTENDING_PUPILS = "numberAttendingPupils";
    public final static String MESSAGE_IS_ATTENDING = "isAttending";
    public final static String MESSAGE_NUMBER_ATTENDING = "numberAttending";
    /**
     * Upper limits for parent and pupil participants. They are read alongside the
     * NUMBER_ATTENDING_* counts above.
     */
    public final static String MESSAGE_MAX_PARENT_PARTICIPANTS = "maxParentParticipants";
    public final static String MESSAGE_MAX_PUPIL_PARTICIPANTS = "maxPupilParticipants";
    public final static String MESSAGE_ALL_DAY_EVENT = "allDayEvent";
    public final static String MESSAGE_IS_DONE = "isDone";
    public final static String MESSAGE_IS_PRIVATE = "isPrivate";
    public final static String MESSAGE_IS_COMPLETED_BY_SENDER = "isCompletedBySender";
    public final static String MESSAGE_HAS_UNREAD_INSTANT_MESSAGES = "hasUnreadInstantMessages";
    public final static String MESSAGE_INSTANT_MESSAGES_COUNT = "instantMessagesCount";
    public final static String MESSAGE_INSTANT_MESSAGES_ALLOWED = "instantMessagesAllowed";
    public final static String MESSAGE_MESSAGE_PROPERTIES = "messageProperties";
    public final static String MESSAGE_CONTENT = "content";
    public final static String MESSAGE_TYPE = "messageType";
    public static final String MESSAGE_ALLOW_MULTIPLE_SURVEY_OPTIONS = "allowMultipleSurveyOptions";
    public static final String MESSAGE_RECIPIENTS_COUNT = "recipientsCount";
    public static final String MESSAGE_RECIPIENTS_TYPE = "recipientsType";
    public static final String MESSAGE_SIGNATURE_REQUIRED = "signatureRequired";

    /**
     * Property names inside a message's "messageProperties". These are PascalCase values, like the
     * MESSAGE_PROPERTY_ keys.
     */
    public final static String MSG_PROPERTIES_SCHOOL_SUBJECT = "SchoolSubject";
    public final static String MSG_PROPERTIES_PLACE = "Place";
    public final static String MSG_PROPERTIES_TIMETABLE = "TimetableChangeType";
    public final static String MSG_PROPERTIES_ADDITIONAL_CONTENT = "AdditionalContent";

    /**
     * System message fields. "messageProperties" is the same text as MESSAGE_MESSAGE_PROPERTIES,
     * and the purchase and application-type keys repeat those of INVENTORIES_.
     */
    public final static String SYSTEM_MESSAGES_SYSTEM_MESSAGE_TYPE = "systemMessageType";
    public final static String SYSTEM_MESSAGES_SCHOOL_ID = "schoolId";
    public final static String SYSTEM_MESSAGES_SCHOOL_NAME = "schoolName";
    public final static String SYSTEM_MESSAGES_CONTENT = "content";
    public final static String SYSTEM_MESSAGES_RECIPIENT_NAME = "recipientName";
    public final static String SYSTEM_MESSAGES_SCHOOL_CLASS_NAME = "schoolClassName";
    public final static String SYSTEM_MESSAGES_WAS_READ_ON = "wasReadOn";
    public final static String SYSTEM_MESSAGES_SENDER_NAME = "senderName";
    public final static String SYSTEM_MESSAGES_LINK = "link";
    public final static String SYSTEM_MESSAGES_SCHOOL_CLASS_ID = "schoolClassId";
    public final static String SYSTEM_MESSAGES_PUPIL_NAME = "pupilName";
    public final static String SYSTEM_MESSAGES_RECIPIENT_ID = "recipientId";
    public final static String SYSTEM_MESSAGES_PUPIL_ID = "pupilId";
    public final static String SYSTEM_MESSAGES_SYSTEM_MESSAGE_PROPERTIES = "messageProperties";
    public final static String SYSTEM_MESSAGES_TOPIC = "topic";
    public final static String SYSTEM_MESSAGES_PURCHASED_UNTIL = "purchasedUntil";
    public final static String SYSTEM_MESSAGES_PURCHASED_FEATURE = "purchasedFeature";
    public final static String SYSTEM_MESSAGES_APPLICATION_TYPE = "applicationType";

    /**
     * Per-pupil message state: read, completed, signed, and attendance changes with who made them.
     * "messageId" links each entry to its message.
     */
    public final static String MESSAGE_PUPILS_IS_READ = "isRead";
    public final static String MESSAGE_PUPILS_IS_COMPLETED = "isCompleted";
    public final static String MESSAGE_PUPILS_IS_PUPIL_ATTENDING = "isPupilAttending";
    public final static String MESSAGE_PUPILS_SIGNED_BY_USER_ID = "signedByUserId";
    public final static String MESSAGE_PUPILS_PUPIL_NAME = "pupilName";
    public final static String MESSAGE_PUPILS_CREATED_AS_ACTOR_TYPE = "createdAsActorType";
    public final static String MESSAGE_PUPILS_IS_ATTENDING = "isAttending";
    public final static String MESSAGE_PUPILS_SIGNING_DATE = "signingDate";
    public final static String MESSAGE_PUPILS_ATTENDANCE_DATE = "attendanceChangeDate";
    public final static String MESSAGE_PUPILS_NUMBER_ATTENDING_PARENTS = "numberAttendingParents";
    public final static String MESSAGE_PUPILS_USER_RECIPIENTS_NAMES = "userRecipientsNames";
    public final static String MESSAGE_PUPILS_ATTENDANCE_BY_USER_NAME = "attendaceChangedByUserName";
    public final static String MESSAGE_PUPILS_HAS_SIGNATURE = "hasSignature";
    public final static String MESSAGE_PUPILS_PUPIL_ID = "pupilId";
    public final static String MESSAGE_PUPILS_ATTENDANCE_BY_USER_ID = "attendaceChangedByUserId";
    public final static String MESSAGE_PUPILS_ARE_PARENTS_ATTENDING = "areParentsAttending";
    public final static String MESSAGE_PUPILS_SCHOOL_CLASS_ID = "schoolClassId";
    /**
     * "userRecipientsIds" pairs with MESSAGE_PUPILS_USER_RECIPIENTS_NAMES. One holds the ids and
     * the other the names.
     */
    public final static String MESSAGE_PUPILS_USER_RECIPIENTS_IDS = "userRecipientsIds";
    public final static String MESSAGE_PUPILS_SIGNED_BY_USER_NAME = "signedByUserName";
    public final static String MESSAGE_PUPILS_MESSAGE_ID = "messageId";

    /**
     * Instant message fields. "instantMessageGroupId" ties a message to a group, and "isIncoming"
     * is a per-message flag.
     */
    public final static String INSTANT_MESSAGES_IS_INCOMING = "isIncoming";
    public final static String INSTANT_MESSAGES_CONTENT = "content";
    public final static String INSTANT_MESSAGES_CREATOR_FULL_NAME = "creatorFullName";
    public final static String INSTANT_MESSAGES_SCHOOL_CLASS_ID = "schoolClassId";
    public final static String INSTANT_MESSAGES_PUPIL_FULL_NAME = "pupilFullName";
    public final static String INSTANT_MESSAGES_GROUP_ID = "instantMessageGroupId";
    public final static String INSTANT_MESSAGES_PUPIL_ID = "pupilId";
    public final static String INSTANT_MESSAGES_MESSAGE_ID = "messageId";

    /**
     * Group summary fields: an unread flag and a preview of the last instant message.
     */
    public final static String INSTANT_MESSAGE_GROUPS_HAS_UNREAD = "hasUnread";
    public final static String INSTANT_MESSAGE_GROUPS_LAST_INSTANT_MESSAGE_PREVIEW = "lastInstantMessagePreview";

    /**
     * Parent-teacher meeting fields. "start", "end" and "durationMinutes" sit next to a
     * "deadline". Interview and meeting ids link to the related records.
     */
    public final static String PARENT_TEACHER_MEETINGS_SUBJECT = "subject";
    public final static String PARENT_TEACHER_MEETINGS_DURATION_MINUTES = "durationMinutes";
    public final static String PARENT_TEACHER_MEETINGS_END = "end";
    public final static String PARENT_TEACHER_MEETINGS_START = "start";
    public final static String PARENT_TEACHER_MEETINGS_TEACHER_ID = "teacherId";
    public final static String PARENT_TEACHER_MEETINGS_DEADLINE = "deadline";
    public final static String PARENT_TEACHER_MEETINGS_TEACHER_FULL_NAME = "teacherFullName";
    public final static String PARENT_TEACHER_MEETINGS_MEETING_ID = "meetingId";
    public final static String PARENT_TEACHER_MEETINGS_INTERVIEW_ID = "interviewId";
    public final static String PARENT_TEACHER_MEETINGS_CLASS_ID = "classId";

    /**
     * Slot fields. "booked" and "pupilId" sit with the meeting, teacher and class ids. "start" and
     * "end" repeat the meeting group's values.
     */
    public final static String PARENT_TEACHER_MEETING_SLOTS_BOOKED = "booked";
    public final static String PARENT_TEACHER_MEETING_SLOTS_TEACHER_NAME = "teacherName";
    public final static String PARENT_TEACHER_MEETING_SLOTS_START = "start";
    public final static String PARENT_TEACHER_MEETING_SLOTS_END = "end";
    public final static String PARENT_TEACHER_MEETING_SLOTS_PUPIL_ID = "pupilId";
    public final static String PARENT_TEACHER_MEETING_SLOTS_CLASS_ID = "classId";
    public final static String PARENT_TEACHER_MEETING_SLOTS_TEACHER_ID = "teacherId";
    public final static String PARENT_TEACHER_MEETING_SLOTS_MEETING_ID = "meetingId";
    public final static String PARENT_TEACHER_MEETING_SLOTS_PUPIL_NAME = "pupilName";

    /**
     * Interview fields. "classesIds" is plural and names several classes.
     */
    public final static String PARENT_TEACHER_INTERVIEWS_START = "start";
    public final static String PARENT_TEACHER_INTERVIEWS_END = "end";
    public final static String PARENT_TEACHER_INTERVIEWS_CREATOR_FIRST_NAME = "creatorFirstName";
    public final static String PARENT_TEACHER_INTERVIEWS_CREATOR_LAST_NAME = "creatorLastName";
    public final static String PARENT_TEACHER_INTERVIEWS_SCHOOL_ID = "schoolId";
    public final static String PARENT_TEACHER_INTERVIEWS_CLASSES_IDS = "classesIds";

    /**
     * Survey option fields. "optionOrder" sets the order, "isSelected" marks this user's choice,
     * and "selectedCount" counts all choices.
     */
    public static final String MESSAGE_SURVEY_OPTIONS_MESSAGE_ID = "messageId";
    public static final String MESSAGE_SURVEY_OPTIONS_OPTION_TEXT = "optionText";
    public static final String MESSAGE_SURVEY_OPTIONS_OPTION_ORDER = "optionOrder";
    public static final String MESSAGE_SURVEY_OPTIONS_IS_SELECTED = "isSelected";
    public static final String MESSAGE_SURVEY_OPTIONS_SELECTED_COUNT = "selectedCount";

    /**
     * Answer fields. "surveyOptionId" links an answer to its option, and "messageId" links it to
     * its message.
     */
    public static final String MESSAGE_SURVEY_OPTION_ANSWERS_CREATOR_FULL_NAME = "creatorFullName";
    public static final String MESSAGE_SURVEY_OPTION_ANSWERS_SURVEY_OPTION_ID = "surveyOptionId";
    public static final String MESSAGE_SURVEY_OPTION_ANSWERS_PUPIL_NAME = "pupilName";
    public static final String MESSAGE_SURVEY_OPTION_ANSWERS_MESSAGE_ID = "messageId";
    public static final String MESSAGE_SURVEY_OPTION_ANSWERS_PUPIL_ID = "pupilId";

    /**
     * Discussion fields. Unread and unseen state is tracked with last-read or last-seen ids and
     * the matching counts.
     */
    public static final String DISCUSSIONS_TOPIC = "topic";
    public static final String DISCUSSIONS_PUPIL_ID = "pupilId";
    public static final String DISCUSSIONS_SCHOOL_CLASS_ID = "schoolClassId";
    public static final String DISCUSSIONS_LAST_SEEN_ATTACHMENT_ID = "lastSeenAttachmentId";
    public static final String DISCUSSIONS_NUMBER_OF_ATTACHMENTS = "numberOfAttachments";
    public static final String DISCUSSIONS_HAS_UNSEEN_ATTACHMENTS = "hasUnseenAttachments";
    public static final String DISCUSSIONS_NUMBER_OF_PARTICIPANTS = "numberOfParticipants";
    public static final String DISCUSSIONS_LAST_READ_MESSAGE_ID = "lastReadMessageId";
    public static final String DISCUSSIONS_HAS_UNREAD_MESSAGES = "hasUnreadMessages";
    public static final String DISCUSSIONS_FIRST_MESSAGE_MODIFIED_AT = "firstMessageModifiedAt";
    public static final String DISCUSSIONS_FIRST_MESSAGE_CONTENT = "firstMessageContent";
    public static final String DISCUSSIONS_IS_CLOSED = "isClosed";
    public static final String DISCUSSIONS_CREATOR_NAME = "creatorName";
    public static final String DISCUSSIONS_CONTENT_PREVIEW = "contentPreview";
    public static final String DISCUSSIONS_NUMBER_OF_MESSAGES = "numberOfMessages";

    /**
     * Discussion message fields. "discussionId" links each message to its discussion.
     */
    public static final String DISCUSSION_MESSAGES_SCHOOL_CLASS_ID = "schoolClassId";
    public static final String DISCUSSION_MESSAGES_PUPIL_ID = "pupilId";
    public static final String DISCUSSION_MESSAGES_CONTENT = "content";
    public static final String DISCUSSION_MESSAGES_CREATOR_NAME = "creatorName";
    public static final String DISCUSSION_MESSAGES_DISCUSSION_ID = "discussionId";

    /**
     * Attachment fields. "discussionId" links each attachment, and "size" is kept next to its
     * "name".
     */
    public static final String DISCUSSION_ATTACHMENTS_DISCUSSION_ID = "discussionId";
    public static final String DISCUSSION_ATTACHMENTS_NAME = "name";
    public static final String DISCUSSION_ATTACHMENTS_SIZE = "size";
    public static final String DISCUSSION_ATTACHMENTS_CREATOR_NAME = "creatorName";

    /**
     * Drive item fields. "parentItemId" links an item to its parent item, "fullPath" holds its
     * path, and separate access-type keys exist for parents and teachers.
     */
    public static final String FOX_DRIVE_ITEMS_FULL_PATH = "fullPath";
    public static final String FOX_DRIVE_ITEMS_HAS_PREVIEW = "hasPreview";
    public static final String FOX_DRIVE_ITEMS_PARENTS_ACCESS_TYPE = "parentsAccessType";
    public static final String FOX_DRIVE_ITEMS_ITEM_SUB_TYPE = "itemSubType";
    public static final String FOX_DRIVE_ITEMS_ACCESS_TYPE = "accessType";
    public static final String FOX_DRIVE_ITEMS_LAST_EDITED_DATE = "lastEditedDate";
    public static final String FOX_DRIVE_ITEMS_PUPIL_ID = "pupilId";
    public static final String FOX_DRIVE_ITEMS_PARENT_ITEM_ID = "parentItemId";
    public static final String FOX_DRIVE_ITEMS_NUMBER_OF_PARTICIPANTS = "numberOfParticipants";
    public static final String FOX_DRIVE_ITEMS_SCHOOL_CLASS_ID = "schoolClassId";
    public static final String FOX_DRIVE_ITEMS_SIZE = "size";
    public static final String FOX_DRIVE_ITEMS_NAME = "name";
    public static final String FOX_DRIVE_ITEMS_TEACHERS_ACCESS_TYPE = "teachersAccessType";
    public static final String FOX_DRIVE_ITEMS_CREATOR_NAME = "creatorName";
    public static final String FOX_DRIVE_ITEMS_ITEM_TYPE = "itemType";

    /**
     * An int store version paired with the store name below. Both are compile-time constants, so
     * every reader sees the value it was built with.
     */
    public static final int DB_VERSION = 1;
    public static final String DB_NAME = "SchoolFoxOfflineStore";

    /**
     * Request header names. Under the HTTP standard, header names are matched case-insensitively,
     * so the upper-case form does not need to match exactly on the receiving side.
     */
    public static final String HTTP_HEADER_PUPIL_ID = "X-FOX-PUPIL-ID";
    public static final String HTTP_HEADER_CLASS_ID = "X-FOX-CLASS-ID";

    /**
     * Pupils list fields. "checkedPupilsCount" out of "pupilsCount" gives the progress, and
     * "deleted" and "shareMode" are flags on the list.
     */
    public static final String PUPILS_LISTS_NAME = "name";
    public static final String PUPILS_LISTS_SCHOOL_CLASS_ID = "schoolClassId";
    public static final String PUPILS_LISTS_CREATOR_FULL_NAME = "creatorFullName";
    public static final String PUPILS_LISTS_DELETED = "deleted";
    public static final String PUPILS_LISTS_CHECKED_PUPILS_COUNT = "checkedPupilsCount";
    public static final String PUPILS_LISTS_SHARE_MODE = "shareMode";
    public static final String PUPILS_LISTS_PUPILS_COUNT = "pupilsCount";

    /**
     * List item fields. "pupilsListId" ties an item to its list, and "isSelected" and "comment"
     * are per pupil.
     */
    public static final String PUPILS_LIST_ITEMS_PUPILS_LIST_ID = "pupilsListId";
    public static final String PUPILS_LIST_ITEMS_PUPIL_FULL_NAME = "pupilFullName";
    public static final String PUPILS_LIST_ITEMS_COMMENT = "comment";
    public static final String PUPILS_LIST_ITEMS_PUPIL_ID = "pupilId";
    public static final String PUPILS_LIST_ITEMS_IS_SELECTED = "isSelected";

    /**
     * Timetable entry fields. "dayOfWeek" and "lesson" position an entry, with subject, room,
     * teacher and class beside them.
     */
    public final static String TIMETABLE_ITEMS_LESSON = "lesson";
    public final static String TIMETABLE_ITEMS_DAY_OF_WEEK = "dayOfWeek";
    public final static String TIMETABLE_ITEMS_TEACHER_ID = "teacherId";
    public final static String TIMETABLE_ITEMS_TEACHER_NAME = "teacherName";
    public final static String TIMETABLE_ITEMS_SCHOOL_ID = "schoolId";
    public final static String TIMETABLE_ITEMS_SCHOOL_CLASS_NAME = "schoolClassName";
    public final static String TIMETABLE_ITEMS_SCHOOL_CLASS_ID = "schoolClassId";
    public final static String TIMETABLE_ITEMS_SUBJECT = "subject";
    public final static String TIMETABLE_ITEMS_ROOM_NAME = "roomName";

    /**
     * Unlike the other EXTRA_ constants, its value is not its own name but "filterGenderQuery".
     * Use the value as written.
     */
    public final static String EXTRA_GENDER_FILTER = "filterGenderQuery";

    /**
     * The same text as INVENTORIES_IS_ACTIVE, but declared without a group prefix.
     */
    public final static String IS_ACTIVE = "isActive";
}
