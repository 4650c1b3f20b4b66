/*
 * Stand-in for the app's backend (the server behind MobileServiceClient and CustomApiFacade), which
 * cannot be had: who may see and change which rows, the per-user views (Inventory) and sessions.
 */
package com.eldatro.schoolfox.stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Rules of the stand-in server.
 *
 * <p>Accounts live in the hidden table _Accounts: {id (= Users id), email, password, roles: {role:
 * actorId}}. A login issues one token per role of the account; a call's X-ZUMO-AUTH token names the
 * user and the role it acts in. What a role reaches:
 * <ul>
 * <li>teacher: the classes of its TeacherToClasses rows, their pupils and school;</li>
 * <li>parent: the children of its ParentsToChildren rows, their classes and school (rows of a class
 * that name a pupil only when it is one of the children);</li>
 * <li>principal / admin: the schools of its Principals rows (userId) and all their classes.</li>
 * </ul>
 */
final class Access {

    static final String APPLICATION_TYPE = "SchoolFox";

    /** Tables the app may write through the table protocol, with the operations allowed. */
    private static final Map<String, String> WRITABLE = new HashMap<>();

    /** Fields the server owns (the billing side among them): a client's write never changes them. */
    private static final Map<String, Set<String>> PROTECTED = new HashMap<>();

    /** The fields of an Inventory item (all present, null where they don't apply). */
    private static final String[] INVENTORY_FIELDS = {"id", "name", "itemType", "schoolClassId", "schoolClassName",
            "schoolId", "schoolName", "schoolClassPictureId", "colorCode", "applicationType", "hasUnreadMessages",
            "hasUnreadDiscussions", "isFoxAdmin", "canCreateClasses", "isActive", "isSchoolValid",
            "isConnectedToPrincipal", "isTeamClass", "purchasedFeature", "purchasedUntil", "schoolHolder"};

    /** Tables computed per user rather than stored. */
    static final Set<String> COMPUTED = new HashSet<>(Arrays.asList("Common", "Inventory", "AllRolesSchoolClassesShort",
            "MessageRelatedPupils"));

    static {
        WRITABLE.put("Users", "U");
        WRITABLE.put("SchoolClasses", "U");
        WRITABLE.put("Pupils", "U");
        WRITABLE.put("Messages", "IUD");
        WRITABLE.put("MessageRelatedPupils", "U");
        WRITABLE.put("MessageTemplates", "IUD");
        WRITABLE.put("InstantMessageGroups", "I");
        WRITABLE.put("InstantMessages", "I");
        WRITABLE.put("Discussions", "D");
        WRITABLE.put("DiscussionMessages", "I");
        WRITABLE.put("DiscussionAttachments", "D");
        WRITABLE.put("FoxDriveItems", "D");
        WRITABLE.put("PupilsLists", "IUD");
        WRITABLE.put("PupilsListItems", "U");

        protect("SchoolClasses", "schoolId", "schoolName", "schoolPostCode", "purchasedFeature", "purchasedUntil",
                "pupilsCount", "teachersUserIds", "adminTeacherEmail", "foxDriveMaxSize", "foxDriveUsedSize",
                "isConnectedToPrincipal", "applicationType", "isTeamClass", "schoolAppsIntegrationsEnabled", "pictureId");
        protect("Users", "actorType", "relatedActorId", "isDemoAccount", "multipleRolesEnabled");
        protect("Pupils", "classId", "className", "schoolId", "schoolName", "pupilParentsUserIds",
                "organizationEmployeesType", "organizationParticipantsType");
        protect("Messages", "isOwned", "isRead", "isDone", "isSigned", "isAttending", "numberSigned",
                "numberAttending", "numberAttendingPupils", "numberAttendingParents", "recipientsCount",
                "instantMessagesCount", "hasUnreadInstantMessages", "senderName", "createdAsActorType", "signedByUserName",
                "signingDate", "hasSignature");
        protect("PupilsLists", "pupilsCount", "checkedPupilsCount", "creatorFullName");
        protect("PupilsListItems", "pupilId", "pupilsListId", "pupilFullName");
    }

    private static void protect(String table, String... fields) {
        Set<String> s = new HashSet<>();
        for (String f : fields) {
            s.add(f.toLowerCase());
        }
        PROTECTED.put(table, s);
    }

    private Access() {
    }

    // ----- sessions -----

    /** A token's owner: the user and the role the token acts in, plus the tokens of that login (role -> token). */
    static final class Session {
        final String userId;
        final String role;
        final Map<String, String> tokens;

        Session(String userId, String role, Map<String, String> tokens) {
            this.userId = userId;
            this.role = role;
            this.tokens = tokens;
        }
    }

    static final class Sessions {
        private final Map<String, Session> byToken = new ConcurrentHashMap<>();
        private final SecureRandom random = new SecureRandom();

        /** Issues one new token per role; returns role -> token (shared by the sessions of this login). */
        Map<String, String> issue(String userId, Set<String> roles) {
            return add(userId, new ConcurrentHashMap<String, String>(), roles);
        }

        /**
         * Gives the login of this session tokens for roles the account gained since (after
         * connecting to a child or class); returns the login's tokens.
         */
        Map<String, String> refresh(Session session, Set<String> roles) {
            Set<String> missing = new LinkedHashSet<>(roles);
            missing.removeAll(session.tokens.keySet());
            return add(session.userId, session.tokens, missing);
        }

        private Map<String, String> add(String userId, Map<String, String> tokens, Set<String> roles) {
            for (String role : roles) {
                byte[] b = new byte[24];
                random.nextBytes(b);
                StringBuilder sb = new StringBuilder();
                for (byte x : b) {
                    sb.append(String.format("%02x", x));
                }
                String token = sb.toString();
                tokens.put(role, token);
                byToken.put(token, new Session(userId, role, tokens));
            }
            return tokens;
        }

        Session get(String token) {
            return token == null || token.isEmpty() ? null : byToken.get(token);
        }

        /** Ends every session of a user (after a password reset). */
        void revoke(String userId) {
            byToken.values().removeIf(s -> s.userId.equals(userId));
        }
    }

    // ----- accounts -----

    static JsonObject account(Store store, String userId) {
        return store.live("_Accounts", userId);
    }

    static JsonObject accountByEmail(Store store, String email) {
        if (email == null) {
            return null;
        }
        for (JsonObject a : store.rows("_Accounts")) {
            if (!Json.bool(a, "deleted") && email.trim().equalsIgnoreCase(Json.str(a, "email"))) {
                return a;
            }
        }
        return null;
    }

    /** role -> actor id of an account, in a stable order (teacher, principal, admin, parent). */
    static Map<String, String> roles(Store store, String userId) {
        Map<String, String> out = new LinkedHashMap<>();
        JsonObject a = account(store, userId);
        if (a == null || !Json.get(a, "roles").isJsonObject()) {
            return out;
        }
        JsonObject roles = Json.get(a, "roles").getAsJsonObject();
        for (String r : new String[]{"teacher", "principal", "admin", "parent"}) {
            if (roles.has(r) && roles.get(r).isJsonPrimitive()) {
                out.put(r, roles.get(r).getAsString());
            }
        }
        return out;
    }

    // ----- scopes -----

    /** What one role of one user reaches. */
    static final class Scope {
        final String userId;
        final String role;
        final Set<String> classIds = new LinkedHashSet<>();
        final Set<String> schoolIds = new LinkedHashSet<>();
        final Set<String> pupilIds = new LinkedHashSet<>();
        /** Schools this user administers (principal/admin role). */
        final Set<String> adminSchoolIds = new LinkedHashSet<>();

        Scope(String userId, String role) {
            this.userId = userId;
            this.role = role;
        }

        boolean isParent() {
            return "parent".equals(role);
        }

        boolean isTeacher() {
            return "teacher".equals(role);
        }
    }

    static Scope scope(Store store, String userId, String role) {
        synchronized (store) {
            Scope s = new Scope(userId, role);
            if ("teacher".equals(role)) {
                for (JsonObject t : store.find("TeacherToClasses", "teacherUserId", userId)) {
                    addClass(store, s, Json.str(t, "classId"));
                }
                for (String classId : s.classIds) {
                    for (JsonObject p : store.find("Pupils", "classId", classId)) {
                        s.pupilIds.add(Json.str(p, "id"));
                    }
                }
            } else if ("parent".equals(role)) {
                for (JsonObject link : store.find("ParentsToChildren", "parentUserId", userId)) {
                    JsonObject pupil = store.live("Pupils", Json.str(link, "childId"));
                    if (pupil != null) {
                        s.pupilIds.add(Json.str(pupil, "id"));
                        addClass(store, s, Json.str(pupil, "classId"));
                    }
                }
            } else if ("principal".equals(role) || "admin".equals(role)) {
                for (JsonObject p : store.find("Principals", "userId", userId)) {
                    String schoolId = Json.str(p, "schoolId");
                    s.adminSchoolIds.add(schoolId);
                    s.schoolIds.add(schoolId);
                    for (JsonObject c : store.find("SchoolClasses", "schoolId", schoolId)) {
                        s.classIds.add(Json.str(c, "id"));
                    }
                }
                for (String classId : s.classIds) {
                    for (JsonObject p : store.find("Pupils", "classId", classId)) {
                        s.pupilIds.add(Json.str(p, "id"));
                    }
                }
            }
            return s;
        }
    }

    private static void addClass(Store store, Scope s, String classId) {
        JsonObject c = store.live("SchoolClasses", classId);
        if (c != null) {
            s.classIds.add(classId);
            s.schoolIds.add(Json.str(c, "schoolId"));
        }
    }

    /** Users this scope may see: itself, the teachers of its classes and the parents of its pupils. */
    static Set<String> relatedUsers(Store store, Scope s) {
        Set<String> ids = new HashSet<>();
        ids.add(s.userId);
        for (String classId : s.classIds) {
            for (JsonObject t : store.find("TeacherToClasses", "classId", classId)) {
                ids.add(Json.str(t, "teacherUserId"));
            }
        }
        for (String pupilId : s.pupilIds) {
            for (JsonObject link : store.find("ParentsToChildren", "childId", pupilId)) {
                ids.add(Json.str(link, "parentUserId"));
            }
        }
        for (String schoolId : s.adminSchoolIds) {
            for (JsonObject p : store.find("Principals", "schoolId", schoolId)) {
                ids.add(Json.str(p, "userId"));
            }
        }
        return ids;
    }

    // ----- visibility -----

    /** Whether the scope may read this row of this (stored) table. */
    static boolean visible(Store store, Scope s, String table, JsonObject row) {
        switch (table) {
            case "Countries":
                return true;
            case "Users":
                return relatedUsers(store, s).contains(Json.str(row, "id"));
            case "Schools":
                return s.schoolIds.contains(Json.str(row, "id"));
            case "SchoolClasses":
                return s.classIds.contains(Json.str(row, "id"));
            case "Pupils":
                return s.isParent() ? s.pupilIds.contains(Json.str(row, "id"))
                        : s.classIds.contains(Json.str(row, "classId"));
            case "ParentsToChildren":
                return s.pupilIds.contains(Json.str(row, "childId"));
            case "Teachers":
                return s.userId.equals(Json.str(row, "userId")) || s.schoolIds.contains(Json.str(row, "schoolId"));
            case "TeacherToClasses":
            case "ParentTeacherMeetings":
            case "ParentTeacherMeetingSlots":  // a parent sees others' bookings as taken (MeetingApi.present)
                return s.classIds.contains(Json.str(row, "classId"));
            case "Principals":
            case "LessonTimes":
            case "TimeTableItems":
            case "TeacherAbsences":
            case "SchoolInfoItems":
                return s.schoolIds.contains(Json.str(row, "schoolId"));
            case "ParentTeacherInterviews": {
                if (!s.schoolIds.contains(Json.str(row, "schoolId"))) {
                    return false;
                }
                List<String> classes = Json.strings(row, "classesIds");
                if (classes.isEmpty() || s.adminSchoolIds.contains(Json.str(row, "schoolId"))) {
                    return true;
                }
                for (String c : classes) {
                    if (s.classIds.contains(c)) {
                        return true;
                    }
                }
                return false;
            }
            case "MessageTemplates":
                return s.userId.equals(Json.str(row, "createdBy"));
            case "SystemMessages": {
                String recipient = Json.str(row, "recipientId");
                if (recipient != null && !recipient.isEmpty()) {
                    return recipient.equals(s.userId);
                }
                String classId = Json.str(row, "schoolClassId");
                String schoolId = Json.str(row, "schoolId");
                if (classId != null && !classId.isEmpty()) {
                    return s.classIds.contains(classId) && pupilAllowed(s, Json.str(row, "pupilId"));
                }
                return schoolId == null || schoolId.isEmpty() || s.schoolIds.contains(schoolId);
            }
            case "Messages":
                return MessageState.visible(store, s, row);
            case "MessageRelatedPupils":
            case "InstantMessageGroups":
            case "InstantMessages":
                return s.classIds.contains(Json.str(row, "schoolClassId")) && pupilAllowed(s, Json.str(row, "pupilId"));
            case "FoxDriveItems":
                return FoxDriveApi.visible(store, s, row);
            case "PupilsLists":
                return ChecklistApi.visible(s, row);
            case "MessageSurveyOptions":
            case "MessageSurveyOptionAnswers":
                return parentVisible(store, s, "Messages", Json.str(row, "messageId"));
            case "Discussions":
                return DiscussionApi.visible(store, s, row);
            case "DiscussionMessages":
            case "DiscussionAttachments":
                return DiscussionApi.visibleItem(store, s, row);
            case "PupilsListItems":
                return parentVisible(store, s, "PupilsLists", Json.str(row, "pupilsListId"));
            default:
                return false;
        }
    }

    /** Rows naming a pupil reach a parent only for its own children; others reach every member of the class. */
    private static boolean pupilAllowed(Scope s, String pupilId) {
        return !s.isParent() || pupilId == null || pupilId.isEmpty() || s.pupilIds.contains(pupilId);
    }

    private static boolean parentVisible(Store store, Scope s, String table, String id) {
        JsonObject parent = store.get(table, id);
        return parent != null && visible(store, s, table, parent);
    }

    // ----- writes -----

    /** Whether the table protocol allows this operation (I, U or D) on the table at all. */
    static boolean writable(String table, char op) {
        String ops = WRITABLE.get(table);
        return ops != null && ops.indexOf(op) >= 0;
    }

    /** Whether a write by this scope may leave the row as given (before: visible, after: still visible). */
    static boolean mayWrite(Store store, Scope s, String table, JsonObject row) {
        if ("Users".equals(table)) {
            return s.userId.equals(Json.str(row, "id"));
        }
        if ("FoxDriveItems".equals(table)) {
            return FoxDriveApi.mayChange(store, s, row);
        }
        if ("SchoolClasses".equals(table)) {
            // class settings are the teachers' (and the school's administrators') business
            return !s.isParent() && visible(store, s, table, row);
        }
        if (table.startsWith("Discussion")) {
            return DiscussionApi.mayWrite(store, s, table, row);
        }
        if ("PupilsLists".equals(table) || "PupilsListItems".equals(table)) {
            return visible(store, s, table, row) && ChecklistApi.mayChange(store, s, table, row);
        }
        if ("Messages".equals(table) && s.isParent()) {
            // a parent writes to the teachers about one of its children
            return s.pupilIds.contains(Json.str(row, "pupilId")) && visible(store, s, table, row);
        }
        return visible(store, s, table, row);
    }

    /** The client's changes without the fields the server owns. */
    static JsonObject writableFields(String table, JsonObject changes) {
        Set<String> prot = PROTECTED.get(table);
        JsonObject out = new JsonObject();
        for (Map.Entry<String, com.google.gson.JsonElement> e : changes.entrySet()) {
            String lower = e.getKey().toLowerCase();
            if (Store.isSystemField(e.getKey()) || lower.equals("createdby") || lower.equals("updatedby")
                    || (prot != null && prot.contains(lower))) {
                continue;
            }
            out.add(e.getKey(), e.getValue());
        }
        return out;
    }

    // ----- per-user views -----

    /** The row as this scope sees it: derived fields filled in from the rows they come from. */
    static JsonObject present(Store store, Scope s, String table, JsonObject stored) {
        JsonObject row = Json.copy(stored);
        switch (table) {
            case "SchoolClasses": {
                String id = Json.str(row, "id");
                stamp(row, store.findAll("TeacherToClasses", "classId", id));
                stamp(row, store.findAll("Pupils", "classId", id));
                stamp(row, Collections.singletonList(store.get("Schools", Json.str(row, "schoolId"))));
                List<String> teachers = new ArrayList<>();
                for (JsonObject t : store.find("TeacherToClasses", "classId", id)) {
                    teachers.add(Json.str(t, "teacherUserId"));
                }
                Json.put(row, "teachersUserIds", Json.array(teachers));
                Json.put(row, "pupilsCount", store.find("Pupils", "classId", id).size());
                JsonObject school = store.get("Schools", Json.str(row, "schoolId"));
                if (school != null) {
                    Json.put(row, "schoolName", Json.str(school, "name"));
                    Json.put(row, "schoolPostCode", Json.str(school, "postCode"));
                    Json.put(row, "schoolAppsIntegrationsEnabled", Json.bool(school, "appsIntegrationsEnabled"));
                }
                break;
            }
            case "Pupils": {
                stamp(row, store.findAll("ParentsToChildren", "childId", Json.str(row, "id")));
                stamp(row, Collections.singletonList(store.get("SchoolClasses", Json.str(row, "classId"))));
                List<String> parents = new ArrayList<>();
                for (JsonObject link : store.find("ParentsToChildren", "childId", Json.str(row, "id"))) {
                    parents.add(Json.str(link, "parentUserId"));
                }
                Json.put(row, "pupilParentsUserIds", Json.array(parents));
                JsonObject c = store.get("SchoolClasses", Json.str(row, "classId"));
                if (c != null) {
                    Json.put(row, "className", Json.str(c, "name"));
                    Json.put(row, "schoolId", Json.str(c, "schoolId"));
                    Json.put(row, "organizationEmployeesType", Json.str(c, "organizationEmployeesType"));
                    Json.put(row, "organizationParticipantsType", Json.str(c, "organizationParticipantsType"));
                    JsonObject school = store.get("Schools", Json.str(c, "schoolId"));
                    Json.put(row, "schoolName", school == null ? null : Json.str(school, "name"));
                }
                break;
            }
            case "Teachers": {
                stamp(row, store.findAll("TeacherToClasses", "teacherUserId", Json.str(row, "userId")));
                List<String> classes = new ArrayList<>();
                for (JsonObject t : store.find("TeacherToClasses", "teacherUserId", Json.str(row, "userId"))) {
                    classes.add(Json.str(t, "classId"));
                }
                Json.put(row, "classes", Json.array(classes));
                break;
            }
            case "Messages":
                MessageState.present(store, s, row);
                break;
            case "Discussions":
                DiscussionApi.present(store, s, row);
                break;
            case "PupilsLists":
                ChecklistApi.present(store, row);
                break;
            case "InstantMessageGroups":
                MessageState.presentChats(store, s, row, store.find("InstantMessages", "instantMessageGroupId", Json.str(row, "id")));
                break;
            case "InstantMessages":
                Json.put(row, "isIncoming", !s.userId.equals(Json.str(row, "createdBy")));
                break;
            case "SystemMessages": {
                JsonObject mark = MessageState.mark(store, table, Json.str(row, "id"), s.userId);
                if (mark != null) {
                    Json.put(row, "wasReadOn", Json.str(mark, "createdAt"));
                }
                stamp(row, Collections.singletonList(mark));
                break;
            }
            case "FoxDriveItems":
                FoxDriveApi.present(store, s, row);
                break;
            case "ParentTeacherMeetingSlots":
                MeetingApi.present(s, row);
                break;
            default:
                break;
        }
        EventApi.present(store, s, table, row);
        return row;
    }

    /**
     * A row shown with fields derived from other rows (or with the user's own marks) changes when
     * they change: its updatedAt becomes the latest of theirs, and its version gets the newest
     * one's appended, so incremental pulls (updatedAt ge …) bring the change. Null sources are
     * skipped.
     */
    static void stamp(JsonObject row, List<JsonObject> sources) {
        String newest = null;
        for (JsonObject source : sources) {
            if (source != null && nz(Json.str(source, "updatedAt")).compareTo(nz(Json.str(row, "updatedAt"))) > 0) {
                Json.put(row, "updatedAt", Json.str(source, "updatedAt"));
                newest = Json.str(source, "version");
            }
        }
        if (newest != null) {
            Json.put(row, "version", Json.str(row, "version") + "." + newest);
        }
    }

    /** The rows of a computed table for this session. */
    static List<JsonObject> computed(Store store, Session session, String table) {
        synchronized (store) {
            if ("AllRolesSchoolClassesShort".equals(table)) {
                return schoolClassesShort(store, scope(store, session.userId, session.role));
            }
            if ("MessageRelatedPupils".equals(table)) {
                return EventApi.relatedPupils(store, scope(store, session.userId, session.role));
            }
            return inventory(store, session.userId);
        }
    }

    /**
     * The drawer's items (table "Common", entity Inventory) over all roles of the user: one School
     * item per school reached (its plan, validity, whether the user administers it), one Class item
     * per class taught and one Pupil item per child. Item ids are the school, class and pupil ids.
     */
    static List<JsonObject> inventory(Store store, String userId) {
        Map<String, String> roles = roles(store, userId);
        Map<String, JsonObject> schools = new LinkedHashMap<>();
        List<JsonObject> items = new ArrayList<>();
        Set<String> adminSchools = new HashSet<>();
        Map<String, Scope> scopes = new LinkedHashMap<>();
        for (String role : roles.keySet()) {
            Scope s = scope(store, userId, role);
            scopes.put(role, s);
            adminSchools.addAll(s.adminSchoolIds);
            for (String schoolId : s.schoolIds) {
                JsonObject school = store.live("Schools", schoolId);
                if (school != null) {
                    schools.put(schoolId, school);
                }
            }
        }
        for (JsonObject school : schools.values()) {
            String schoolId = Json.str(school, "id");
            JsonObject item = baseItem(school, "School", schoolId, Json.str(school, "name"));
            Json.put(item, "schoolId", schoolId);
            Json.put(item, "schoolName", Json.str(school, "name"));
            Json.put(item, "colorCode", Json.str(school, "colorCode"));
            Json.put(item, "isFoxAdmin", adminSchools.contains(schoolId));
            Json.put(item, "canCreateClasses", adminSchools.contains(schoolId));
            Json.put(item, "isSchoolValid", Json.bool(school, "isSchoolValid"));
            Json.put(item, "isConnectedToPrincipal", !store.find("Principals", "schoolId", schoolId).isEmpty());
            Json.put(item, "purchasedFeature", Json.str(school, "purchasedFeature"));
            Json.put(item, "purchasedUntil", Json.str(school, "purchasedUntil"));
            Json.put(item, "schoolHolder", Json.str(school, "schoolHolder"));
            Json.put(item, "hasUnreadMessages", false);
            Json.put(item, "hasUnreadDiscussions", false);
            items.add(item);
        }
        Scope teacher = scopes.get("teacher");
        if (teacher != null) {
            for (String classId : teacher.classIds) {
                JsonObject c = store.live("SchoolClasses", classId);
                JsonObject item = classItem(store, c, "Class", classId, Json.str(c, "name"));
                Json.put(item, "hasUnreadMessages", MessageState.hasUnread(store, teacher, classId, null));
                Json.put(item, "hasUnreadDiscussions", MessageState.hasUnreadDiscussions(store, teacher, classId, null));
                items.add(item);
            }
        }
        Scope parent = scopes.get("parent");
        if (parent != null) {
            for (String pupilId : parent.pupilIds) {
                JsonObject p = store.live("Pupils", pupilId);
                JsonObject c = store.live("SchoolClasses", Json.str(p, "classId"));
                String name = (nz(Json.str(p, "firstName")) + " " + nz(Json.str(p, "lastName"))).trim();
                JsonObject item = classItem(store, c, "Pupil", pupilId, name);
                Json.put(item, "hasUnreadMessages", MessageState.hasUnread(store, parent, Json.str(c, "id"), pupilId));
                Json.put(item, "hasUnreadDiscussions", MessageState.hasUnreadDiscussions(store, parent, Json.str(c, "id"), pupilId));
                items.add(item);
            }
        }
        return items;
    }

    private static JsonObject classItem(Store store, JsonObject c, String type, String id, String name) {
        JsonObject item = baseItem(c, type, id, name);
        JsonObject school = store.get("Schools", Json.str(c, "schoolId"));
        Json.put(item, "schoolClassId", Json.str(c, "id"));
        Json.put(item, "schoolClassName", Json.str(c, "name"));
        Json.put(item, "schoolId", Json.str(c, "schoolId"));
        Json.put(item, "schoolName", school == null ? null : Json.str(school, "name"));
        Json.put(item, "schoolClassPictureId", Json.str(c, "pictureId"));
        Json.put(item, "colorCode", Json.str(c, "colorCode"));
        Json.put(item, "isFoxAdmin", false);
        Json.put(item, "canCreateClasses", false);
        Json.put(item, "isSchoolValid", school != null && Json.bool(school, "isSchoolValid"));
        Json.put(item, "isConnectedToPrincipal", Json.bool(c, "isConnectedToPrincipal"));
        Json.put(item, "isTeamClass", Json.bool(c, "isTeamClass"));
        Json.put(item, "purchasedFeature", Json.str(c, "purchasedFeature"));
        Json.put(item, "purchasedUntil", Json.str(c, "purchasedUntil"));
        Json.put(item, "schoolHolder", school == null ? null : Json.str(school, "schoolHolder"));
        return item;
    }

    /** System fields come from the row the item stands for, so a change there reaches incremental pulls. */
    private static JsonObject baseItem(JsonObject source, String type, String id, String name) {
        JsonObject item = new JsonObject();
        for (String f : INVENTORY_FIELDS) {
            item.add(f, null);
        }
        item.addProperty("id", id);
        item.addProperty("name", name);
        item.addProperty("itemType", type);
        item.addProperty("applicationType", APPLICATION_TYPE);
        item.addProperty("isActive", !Json.get(source, "isActive").isJsonPrimitive() || Json.bool(source, "isActive"));
        item.addProperty("isTeamClass", false);
        Json.put(item, "createdAt", Json.str(source, "createdAt"));
        Json.put(item, "updatedAt", Json.str(source, "updatedAt"));
        Json.put(item, "version", Json.str(source, "version"));
        item.addProperty("deleted", false);
        return item;
    }

    /** The classes of the schools reached (the timetable's class picker). */
    private static List<JsonObject> schoolClassesShort(Store store, Scope s) {
        List<JsonObject> out = new ArrayList<>();
        for (String schoolId : s.schoolIds) {
            for (JsonObject c : store.find("SchoolClasses", "schoolId", schoolId)) {
                JsonObject item = new JsonObject();
                String id = Json.str(c, "id");
                item.addProperty("id", id);
                item.addProperty("name", Json.str(c, "name"));
                item.addProperty("schoolId", schoolId);
                item.addProperty("isTeamClass", Json.bool(c, "isTeamClass"));
                item.addProperty("hasTimeTable", !store.find("TimeTableItems", "schoolClassId", id).isEmpty());
                item.addProperty("isActive", true);
                Json.put(item, "createdAt", Json.str(c, "createdAt"));
                Json.put(item, "updatedAt", Json.str(c, "updatedAt"));
                Json.put(item, "version", Json.str(c, "version"));
                item.addProperty("deleted", false);
                out.add(item);
            }
        }
        return out;
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }
}
