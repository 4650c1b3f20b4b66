/*
 * Stand-in for the app's backend (the server behind MobileServiceClient and CustomApiFacade), which
 * cannot be had: login, sessions, SSO, account mails, registration with invitation codes, demo
 * classes (endpoints.md A and B; paths as in src/main/res/values/strings_api.xml).
 */
package com.eldatro.schoolfox.stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Accounts are in the hidden table _Accounts {id (= Users id), email, password, emailConfirmed,
 * roles {role: actorId}}. Invitation codes are in _Codes {id (= the code), kind "teacher" (joins a
 * class: classId) or "parent" (a child: pupilId)}; teacher codes are longer than six characters,
 * parent codes six or fewer, as the app tells them apart by length. Mails the server "sends"
 * (confirmation and password-reset links, demo class codes) go to the hidden table _Mail {to,
 * subject, text, link} and are printed on standard output.
 */
final class AuthApi {

    /** A child may have this many parents connected. */
    static final int MAX_PARENTS = 2;

    private static final SecureRandom RANDOM = new SecureRandom();

    private AuthApi() {
    }

    static void register(Api api) {
        api.open("POST", "Login", AuthApi::login);
        api.route("GET", "Login/Token", AuthApi::checkToken);
        api.open("GET", "Login/Sso/{id}/{app}", AuthApi::loginWithSso);
        api.open("GET", "Sso", AuthApi::ssoPage);
        api.open("POST", "Sso", AuthApi::ssoSignIn);
        api.open("GET", "Sso/sso-success", AuthApi::ssoDone);
        api.open("PUT", "Users/PasswordReset/{email}/{lang}/{app}", AuthApi::passwordReset);
        api.open("GET", "Users/ResetPassword/{token}", AuthApi::resetPasswordPage);
        api.open("POST", "Users/ResetPassword/{token}", AuthApi::resetPassword);
        api.open("POST", "Users/ResendValidationEmail/{email}/{app}", AuthApi::resendValidationEmail);
        api.open("GET", "Users/ConfirmEmail/{token}", AuthApi::confirmEmail);
        api.open("GET", "Users/CheckEmail/{email}", AuthApi::checkEmail);
        api.route("POST", "Users/SupportLoginCode", AuthApi::supportLoginCode);
        api.open("GET", "Schools/InvitationCode/{code}/{app}", AuthApi::invitationCode);
        api.open("GET", "Pupils/ParentCode/{code}", AuthApi::parentCode);
        api.route("PUT", "Parents/Connect/{code}", AuthApi::connectParent);
        api.route("POST", "Teachers/Connect/{code}", AuthApi::connectTeacher);
        api.open("POST", "Parents/Register/{code}", AuthApi::registerParent);
        api.open("POST", "Teachers/Register/{code}", AuthApi::registerTeacher);
        api.open("GET", "Demo/Create/{email}/{app}/{lang}", AuthApi::createDemoClass);
        api.open("GET", "Demo/ResendEmail/{demoId}", AuthApi::resendDemoEmail);
    }

    // ----- A1, A2: login and token check -----

    private static Object login(Api.Call c) {
        JsonObject body = c.object();
        String email = Json.str(body, "username");
        String password = Json.str(body, "password");
        Store store = c.store;
        synchronized (store) {
            JsonObject account = Access.accountByEmail(store, email);
            if (account == null || password == null || !password.equals(Json.str(account, "password"))) {
                throw new Api.ApiError(401, "unauthorized");
            }
            if (!Json.bool(account, "emailConfirmed")) {
                // the app reads a 401 after registering as "confirm your e-mail first"
                throw new Api.ApiError(401, "email_not_confirmed");
            }
            return loginResponse(c, Json.str(account, "id"));
        }
    }

    /** Logs the user in: one token per role, the one of the user's actor type as "token". */
    static JsonObject loginResponse(Api.Call c, String userId) {
        Map<String, String> roles = Access.roles(c.store, userId);
        if (roles.isEmpty()) {
            throw new Api.ApiError(403, "no_roles");
        }
        Map<String, String> tokens = c.server.sessions().issue(userId, roles.keySet());
        return response(c.store, userId, tokens, null);
    }

    private static Object checkToken(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            if (Access.account(store, c.userId()) == null) {
                throw new Api.ApiError(401, "unauthorized");
            }
            Map<String, String> roles = Access.roles(store, c.userId());
            Map<String, String> tokens = c.server.sessions().refresh(c.session, roles.keySet());
            return response(store, c.userId(), tokens, c.session.tokens.get(c.session.role));
        }
    }

    private static JsonObject response(Store store, String userId, Map<String, String> tokens, String token) {
        Map<String, String> roles = Access.roles(store, userId);
        JsonObject user = Json.copy(store.get("Users", userId));
        JsonObject all = new JsonObject();
        JsonObject actors = new JsonObject();
        for (Map.Entry<String, String> e : roles.entrySet()) {
            if (tokens.containsKey(e.getKey())) {
                all.addProperty(e.getKey(), tokens.get(e.getKey()));
                actors.addProperty(e.getKey(), e.getValue());
            }
        }
        if (token == null) {
            String primary = Access.nz(Json.str(user, "actorType")).toLowerCase(Locale.ROOT);
            token = tokens.containsKey(primary) ? tokens.get(primary) : tokens.values().iterator().next();
        }
        JsonObject out = new JsonObject();
        out.add("user", user);
        out.add("allTokens", all);
        out.add("allRelatedActorTypeIds", actors);
        out.addProperty("token", token);
        return out;
    }

    // ----- A3, A4: single sign-on -----

    /** The app's web view opens this page with a fresh id; signing in here binds the id to the account. */
    private static Object ssoPage(Api.Call c) {
        String id = c.query("id");
        if (id == null || id.isEmpty()) {
            throw new Api.ApiError(400, "bad_request");
        }
        String code = c.query("invitationCode");
        StringBuilder form = new StringBuilder();
        form.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Sign in</title></head><body>")
                .append("<h1>Sign in</h1><form method=\"post\" action=\"Sso\">")
                .append(hidden("id", id))
                .append(hidden("invitationCode", code))
                .append(hidden("relationship", c.query("relationship")))
                .append(hidden("isLegalGuardian", c.query("isLegalGuardian")))
                .append("<p><label>E-mail <input name=\"email\" type=\"email\"></label></p>")
                .append("<p><label>Password <input name=\"password\" type=\"password\"></label></p>");
        if (code != null && !code.isEmpty()) {
            form.append("<p>New here? Your name:</p>")
                    .append("<p><label>First name <input name=\"firstName\"></label></p>")
                    .append("<p><label>Last name <input name=\"lastName\"></label></p>");
        }
        form.append("<p><button type=\"submit\">Sign in</button></p></form></body></html>");
        return Api.Reply.html(form.toString());
    }

    private static String hidden(String name, String value) {
        return value == null ? "" : "<input type=\"hidden\" name=\"" + name + "\" value=\"" + escape(value) + "\">";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Object ssoSignIn(Api.Call c) throws UnsupportedEncodingException {
        Map<String, String> form = StubServer.query(new String(c.body, StandardCharsets.UTF_8));
        String id = form.get("id");
        String email = form.get("email");
        String password = form.get("password");
        String code = form.get("invitationCode");
        if (id == null || id.isEmpty() || email == null || password == null || password.isEmpty()) {
            return page(400, "Please enter your e-mail and password.");
        }
        Store store = c.store;
        synchronized (store) {
            JsonObject account = Access.accountByEmail(store, email);
            String userId;
            if (account != null) {
                if (!password.equals(Json.str(account, "password"))) {
                    return page(401, "E-mail or password is wrong.");
                }
                userId = Json.str(account, "id");
            } else if (code != null && !code.isEmpty() && notEmpty(form.get("firstName")) && notEmpty(form.get("lastName"))) {
                JsonObject codeRow = code(store, code);
                String actorType = "teacher".equals(Json.str(codeRow, "kind")) ? "Teacher" : "Parent";
                // the sign-on provider vouches for the address, so no confirmation mail
                userId = createUser(c, email, password, form.get("firstName"), form.get("lastName"), "", "en", actorType, true);
            } else {
                return page(401, "E-mail or password is wrong.");
            }
            if (code != null && !code.isEmpty()) {
                JsonObject codeRow = code(store, code);
                if ("teacher".equals(Json.str(codeRow, "kind"))) {
                    joinClass(store, userId, Json.str(codeRow, "classId"), false);
                } else {
                    connectChild(store, userId, Json.str(codeRow, "pupilId"), relation(form.get("relationship")),
                            Boolean.parseBoolean(form.get("isLegalGuardian")));
                }
            }
            JsonObject binding = new JsonObject();
            binding.addProperty("id", id);
            binding.addProperty("userId", userId);
            if (store.get("_Sso", id) != null) {
                store.update("_Sso", id, binding, null);
            } else {
                store.insert("_Sso", binding, null);
            }
        }
        // the app's web view closes on a URL holding "sso-success"
        Api.Reply done = new Api.Reply(302, "text/plain", new byte[0]);
        done.headers.put("Location", c.server.url() + "/api/Sso/sso-success");
        return done;
    }

    private static Object ssoDone(Api.Call c) {
        return page(200, "You are signed in. Return to the app.");
    }

    private static String relation(String enumName) {
        // the registration screen sends the enum name (MOTHER); rows hold its value (Mother)
        if (enumName == null || enumName.isEmpty() || "NONE".equalsIgnoreCase(enumName)) {
            return "Other";
        }
        return enumName.substring(0, 1).toUpperCase(Locale.ROOT) + enumName.substring(1).toLowerCase(Locale.ROOT);
    }

    private static Api.Reply page(int status, String text) {
        Api.Reply r = Api.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>"
                + escape(text) + "</p></body></html>");
        return new Api.Reply(status, r.contentType, r.body);
    }

    private static Object loginWithSso(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            JsonObject binding = store.live("_Sso", c.param("id"));
            if (binding == null) {
                throw new Api.ApiError(403, "sso_not_signed_in");
            }
            store.delete("_Sso", c.param("id"), null);
            return loginResponse(c, Json.str(binding, "userId"));
        }
    }

    // ----- A5, A6: account mails -----

    private static Object passwordReset(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            JsonObject account = Access.accountByEmail(store, c.param("email"));
            if (account != null) {
                String token = token();
                JsonObject t = new JsonObject();
                t.addProperty("id", token);
                t.addProperty("userId", Json.str(account, "id"));
                t.addProperty("purpose", "reset");
                store.insert("_Tokens", t, null);
                mail(c, Json.str(account, "email"), "Reset your password",
                        "Open this link to choose a new password.", "/api/Users/ResetPassword/" + token);
            }
        }
        // the same answer whether or not the address has an account
        return null;
    }

    private static Object resetPasswordPage(Api.Call c) {
        if (mailToken(c.store, c.param("token"), "reset") == null) {
            return page(404, "This link is no longer valid.");
        }
        return Api.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h1>New password</h1>"
                + "<form method=\"post\"><p><input name=\"password\" type=\"password\"></p>"
                + "<p><button type=\"submit\">Save</button></p></form></body></html>");
    }

    private static Object resetPassword(Api.Call c) throws UnsupportedEncodingException {
        Map<String, String> form = StubServer.query(new String(c.body, StandardCharsets.UTF_8));
        String password = form.get("password");
        Store store = c.store;
        synchronized (store) {
            JsonObject t = mailToken(store, c.param("token"), "reset");
            if (t == null) {
                return page(404, "This link is no longer valid.");
            }
            if (password == null || password.isEmpty()) {
                return page(400, "Please enter a password.");
            }
            JsonObject change = new JsonObject();
            change.addProperty("password", password);
            store.update("_Accounts", Json.str(t, "userId"), change, null);
            store.delete("_Tokens", Json.str(t, "id"), null);
            c.server.sessions().revoke(Json.str(t, "userId"));
        }
        return page(200, "Your password was changed. You can sign in with it now.");
    }

    private static Object resendValidationEmail(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            JsonObject account = Access.accountByEmail(store, c.param("email"));
            if (account != null && !Json.bool(account, "emailConfirmed")) {
                sendConfirmation(c, account);
            }
        }
        return null;
    }

    static void sendConfirmation(Api.Call c, JsonObject account) {
        String token = token();
        JsonObject t = new JsonObject();
        t.addProperty("id", token);
        t.addProperty("userId", Json.str(account, "id"));
        t.addProperty("purpose", "confirm");
        c.store.insert("_Tokens", t, null);
        mail(c, Json.str(account, "email"), "Confirm your e-mail address",
                "Open this link to confirm your e-mail address.", "/api/Users/ConfirmEmail/" + token);
    }

    private static Object confirmEmail(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            JsonObject t = mailToken(store, c.param("token"), "confirm");
            if (t == null) {
                return page(404, "This link is no longer valid.");
            }
            JsonObject change = new JsonObject();
            change.addProperty("emailConfirmed", true);
            store.update("_Accounts", Json.str(t, "userId"), change, null);
            store.delete("_Tokens", Json.str(t, "id"), null);
        }
        return page(200, "Your e-mail address is confirmed. You can sign in now.");
    }

    private static JsonObject mailToken(Store store, String token, String purpose) {
        JsonObject t = store.live("_Tokens", token);
        return t != null && purpose.equals(Json.str(t, "purpose")) ? t : null;
    }

    static void mail(Api.Call c, String to, String subject, String text, String path) {
        JsonObject m = new JsonObject();
        m.addProperty("to", to);
        m.addProperty("subject", subject);
        m.addProperty("text", text);
        m.addProperty("link", path == null ? null : c.server.url() + path);
        c.store.insert("_Mail", m, null);
        System.out.println("[stand-in server mail] to " + to + ": " + subject + " - " + text
                + (path == null ? "" : " " + c.server.url() + path));
    }

    private static String token() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    // ----- A7, A8 -----

    private static Object checkEmail(Api.Call c) {
        return new JsonPrimitive(Access.accountByEmail(c.store, c.param("email")) != null);
    }

    /** A one-time code support staff can sign in with for an hour (stored in _SupportCodes). */
    private static Object supportLoginCode(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            String code;
            do {
                code = String.format("%06d", RANDOM.nextInt(1000000));
            } while (store.live("_SupportCodes", code) != null);
            JsonObject row = new JsonObject();
            row.addProperty("id", code);
            row.addProperty("userId", c.userId());
            row.addProperty("validUntil", Json.format(java.time.Instant.now().plusSeconds(3600)));
            store.insert("_SupportCodes", row, c.userId());
            return new JsonPrimitive(code);
        }
    }

    // ----- B1-B6: invitation codes, registration, connecting -----

    static JsonObject code(Store store, String code) {
        if (code != null) {
            for (JsonObject row : store.rows("_Codes")) {
                if (!Json.bool(row, "deleted") && code.trim().equalsIgnoreCase(Json.str(row, "id"))) {
                    return row;
                }
            }
        }
        throw new Api.ApiError(404, "not_found");
    }

    private static JsonObject codeClass(Store store, JsonObject code) {
        String classId = "teacher".equals(Json.str(code, "kind")) ? Json.str(code, "classId")
                : Json.str(store.live("Pupils", Json.str(code, "pupilId")), "classId");
        JsonObject c = store.live("SchoolClasses", classId);
        if (c == null) {
            throw new Api.ApiError(404, "not_found");
        }
        return c;
    }

    /** B1: the school a code leads to; a code of another app's school is a 400 naming that app. */
    private static Object invitationCode(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            JsonObject school = store.live("Schools", Json.str(codeClass(store, code(store, c.param("code"))), "schoolId"));
            if (school == null) {
                throw new Api.ApiError(404, "not_found");
            }
            String app = Json.str(school, "applicationType");
            if (app != null && !app.equals(c.param("app"))) {
                throw new Api.ApiError(400, app);
            }
            return Json.copy(school);
        }
    }

    /** B2: the child a parent code names, unless it has all its parents or the caller already is one. */
    private static Object parentCode(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            JsonObject code = code(store, c.param("code"));
            if (!"parent".equals(Json.str(code, "kind"))) {
                throw new Api.ApiError(404, "get_pupil.failed");
            }
            JsonObject pupil = store.live("Pupils", Json.str(code, "pupilId"));
            if (pupil == null) {
                throw new Api.ApiError(404, "get_pupil.failed");
            }
            checkParentSlot(store, c.session == null ? null : c.userId(), Json.str(pupil, "id"));
            Access.Scope nobody = new Access.Scope("", "parent");
            return Access.present(store, nobody, "Pupils", pupil);
        }
    }

    private static void checkParentSlot(Store store, String userId, String pupilId) {
        int parents = 0;
        for (JsonObject link : store.find("ParentsToChildren", "childId", pupilId)) {
            if (userId != null && userId.equals(Json.str(link, "parentUserId"))) {
                throw new Api.ApiError(400, "pupil.parent_alredy_assigned");
            }
            parents++;
        }
        if (parents >= MAX_PARENTS) {
            throw new Api.ApiError(400, "pupil.no_more_parents");
        }
    }

    private static Object connectParent(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            JsonObject code = code(store, c.param("code"));
            if (!"parent".equals(Json.str(code, "kind"))) {
                throw new Api.ApiError(404, "get_pupil.failed");
            }
            connectChild(store, c.userId(), Json.str(code, "pupilId"), Json.str(c.object(), "ParentType"),
                    Json.bool(c.object(), "IsLegalGuardian"));
        }
        return null;
    }

    private static Object connectTeacher(Api.Call c) {
        Store store = c.store;
        synchronized (store) {
            JsonObject code = code(store, c.param("code"));
            if (!"teacher".equals(Json.str(code, "kind"))) {
                throw new Api.ApiError(404, "not_found");
            }
            joinClass(store, c.userId(), Json.str(code, "classId"), true);
        }
        return null;
    }

    private static Object registerParent(Api.Call c) {
        JsonObject body = c.object();
        Store store = c.store;
        synchronized (store) {
            JsonObject code = code(store, c.param("code"));
            if (!"parent".equals(Json.str(code, "kind"))) {
                throw new Api.ApiError(404, "get_pupil.failed");
            }
            String pupilId = Json.str(code, "pupilId");
            if (store.live("Pupils", pupilId) == null) {
                throw new Api.ApiError(404, "get_pupil.failed");
            }
            checkParentSlot(store, null, pupilId);
            String userId = newAccount(c, body, "Parent");
            connectChild(store, userId, pupilId, Json.str(body, "ParentType"), Json.bool(body, "IsLegalGuardian"));
        }
        return null;
    }

    private static Object registerTeacher(Api.Call c) {
        JsonObject body = c.object();
        Store store = c.store;
        synchronized (store) {
            JsonObject code = code(store, c.param("code"));
            if (!"teacher".equals(Json.str(code, "kind")) || store.live("SchoolClasses", Json.str(code, "classId")) == null) {
                throw new Api.ApiError(404, "not_found");
            }
            String userId = newAccount(c, body, "Teacher");
            joinClass(store, userId, Json.str(code, "classId"), false);
        }
        return null;
    }

    /** A new, unconfirmed account from a registration body; a confirmation mail goes out. */
    private static String newAccount(Api.Call c, JsonObject body, String actorType) {
        String email = Json.str(body, "Email");
        String password = Json.str(body, "Password");
        if (email == null || !email.contains("@") || password == null || password.isEmpty()
                || !notEmpty(Json.str(body, "FirstName")) || !notEmpty(Json.str(body, "LastName"))) {
            throw new Api.ApiError(400, "bad_request");
        }
        String app = Json.str(body, "ApplicationType");
        if (app != null && !Access.APPLICATION_TYPE.equals(app)) {
            throw new Api.ApiError(400, app);
        }
        String userId = createUser(c, email, password, Json.str(body, "FirstName"), Json.str(body, "LastName"),
                Json.str(body, "Title"), Json.str(body, "AppLanguageCode"), actorType, false);
        sendConfirmation(c, c.store.get("_Accounts", userId));
        return userId;
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.trim().isEmpty();
    }

    /** Creates the Users row and the account (no roles yet: connecting adds them). */
    static String createUser(Api.Call c, String email, String password, String firstName, String lastName, String title,
                             String language, String actorType, boolean confirmed) {
        Store store = c.store;
        if (Access.accountByEmail(store, email) != null) {
            throw new Api.ApiError(409, "already_exists");
        }
        String userId = UUID.randomUUID().toString();
        String lang = notEmpty(language) ? language : "en";
        JsonObject user = new JsonObject();
        user.addProperty("id", userId);
        user.addProperty("email", email.trim());
        user.addProperty("title", title == null ? "" : title);
        user.addProperty("firstName", firstName.trim());
        user.addProperty("lastName", lastName.trim());
        user.add("phoneNumber1Country", null);
        user.add("phoneNumber1", null);
        user.add("phoneNumber2Country", null);
        user.add("phoneNumber2", null);
        user.addProperty("actorType", actorType);
        user.add("relatedActorId", null);
        user.addProperty("appLanguageCode", lang);
        user.addProperty("languageCode", lang);
        user.addProperty("emailNotificationsEnabled", true);
        user.addProperty("marketingEmailsAllowed", false);
        user.addProperty("multipleRolesEnabled", false);
        user.add("askForRatingOnDate", null);
        user.add("applicationRating", null);
        user.add("ratingComment", null);
        user.add("quietHoursFromUtc", null);
        user.add("quietHoursToUtc", null);
        user.addProperty("quietOnWeekends", false);
        user.addProperty("isDemoAccount", false);
        user.addProperty("isActive", true);
        store.insert("Users", user, userId);
        JsonObject account = new JsonObject();
        account.addProperty("id", userId);
        account.addProperty("email", email.trim());
        account.addProperty("password", password);
        account.addProperty("emailConfirmed", confirmed);
        account.add("roles", new JsonObject());
        store.insert("_Accounts", account, userId);
        return userId;
    }

    /** Gives the account a role (with a new actor id) unless it has it; returns the actor id. */
    private static String addRole(Store store, String userId, String role) {
        JsonObject account = store.get("_Accounts", userId);
        JsonObject roles = Json.get(account, "roles").isJsonObject()
                ? Json.get(account, "roles").getAsJsonObject().deepCopy() : new JsonObject();
        if (roles.has(role)) {
            return roles.get(role).getAsString();
        }
        String actorId = role + "-" + UUID.randomUUID();
        roles.addProperty(role, actorId);
        JsonObject change = new JsonObject();
        change.add("roles", roles);
        store.update("_Accounts", userId, change, null);
        JsonObject user = store.get("Users", userId);
        JsonObject userChange = new JsonObject();
        if (Json.str(user, "relatedActorId") == null) {
            userChange.addProperty("relatedActorId", actorId);
        }
        if (roles.size() > 1) {
            userChange.addProperty("multipleRolesEnabled", true);
        }
        if (userChange.size() > 0) {
            store.update("Users", userId, userChange, null);
        }
        return actorId;
    }

    static void connectChild(Store store, String userId, String pupilId, String relationType, boolean legalGuardian) {
        if (store.live("Pupils", pupilId) == null) {
            throw new Api.ApiError(404, "get_pupil.failed");
        }
        checkParentSlot(store, userId, pupilId);
        addRole(store, userId, "parent");
        JsonObject link = new JsonObject();
        link.addProperty("childId", pupilId);
        link.addProperty("relationType", notEmpty(relationType) ? relationType : "Other");
        link.addProperty("isLegalGuardian", String.valueOf(legalGuardian));
        link.addProperty("parentUserId", userId);
        link.addProperty("isActive", true);
        store.insert("ParentsToChildren", link, userId);
    }

    /** Makes the user a teacher of the class (a Teachers row per school, a TeacherToClasses row). */
    static void joinClass(Store store, String userId, String classId, boolean failIfMember) {
        JsonObject schoolClass = store.live("SchoolClasses", classId);
        if (schoolClass == null) {
            throw new Api.ApiError(404, "not_found");
        }
        for (JsonObject t : store.find("TeacherToClasses", "teacherUserId", userId)) {
            if (classId.equals(Json.str(t, "classId"))) {
                if (failIfMember) {
                    throw new Api.ApiError(409, "already_exists");
                }
                return;
            }
        }
        String actorId = addRole(store, userId, "teacher");
        JsonObject user = store.get("Users", userId);
        String schoolId = Json.str(schoolClass, "schoolId");
        boolean inSchool = false;
        for (JsonObject t : store.find("Teachers", "userId", userId)) {
            inSchool |= schoolId.equals(Json.str(t, "schoolId"));
        }
        if (!inSchool) {
            JsonObject teacher = new JsonObject();
            teacher.addProperty("id", store.get("Teachers", actorId) == null ? actorId : UUID.randomUUID().toString());
            teacher.addProperty("userId", userId);
            teacher.addProperty("schoolId", schoolId);
            teacher.add("firstName", Json.get(user, "firstName"));
            teacher.add("lastName", Json.get(user, "lastName"));
            teacher.addProperty("isActive", true);
            store.insert("Teachers", teacher, userId);
        }
        JsonObject link = new JsonObject();
        link.addProperty("teacherId", actorId);
        link.addProperty("teacherUserId", userId);
        link.addProperty("classId", classId);
        link.addProperty("teacherRole", store.find("TeacherToClasses", "classId", classId).isEmpty() ? "Teacher" : "CoTeacher");
        link.add("firstName", Json.get(user, "firstName"));
        link.add("lastName", Json.get(user, "lastName"));
        link.addProperty("pupilSortOrder", "ByFirstName");
        link.addProperty("blockCallerId", false);
        link.addProperty("subject", "");
        link.add("quietHoursFromUtc", null);
        link.add("quietHoursToUtc", null);
        link.addProperty("quietOnWeekends", false);
        link.addProperty("ShareMessageWithColleagues", false);
        link.addProperty("isActive", true);
        store.insert("TeacherToClasses", link, userId);
    }

    // ----- B7, B8: demo classes -----

    /**
     * Creates a demo school and class on the unpaid plan with a teacher invitation code and mails
     * the code to the address; returns the demo's id (for resending the mail).
     */
    private static Object createDemoClass(Api.Call c) {
        String email = c.param("email");
        if (email == null || !email.contains("@")) {
            throw new Api.ApiError(400, "bad_request");
        }
        Store store = c.store;
        synchronized (store) {
            String demoId = UUID.randomUUID().toString();
            String now = Json.format(java.time.Instant.now());
            String until = Json.format(java.time.Instant.now().plus(java.time.Duration.ofDays(30)));
            JsonObject school = new JsonObject();
            school.addProperty("id", "school-" + demoId);
            school.addProperty("name", "Demo School");
            school.addProperty("applicationType", c.param("app"));
            school.addProperty("address", "");
            school.addProperty("postCode", "");
            school.addProperty("city", "");
            school.addProperty("countryNativeName", "");
            school.addProperty("appsIntegrationsEnabled", false);
            school.addProperty("purchasedFeature", "Basic");
            school.addProperty("purchasedUntil", until);
            school.addProperty("isSchoolValid", false);
            school.addProperty("colorCode", "#4A90D9");
            school.addProperty("isActive", true);
            store.insert("Schools", school, null);
            JsonObject schoolClass = new JsonObject();
            schoolClass.addProperty("id", "class-" + demoId);
            schoolClass.addProperty("name", "Demo class");
            schoolClass.addProperty("schoolGrade", "1");
            schoolClass.addProperty("schoolYearStart", Integer.parseInt(now.substring(0, 4)));
            schoolClass.addProperty("schoolId", "school-" + demoId);
            schoolClass.addProperty("adminTeacherEmail", email);
            schoolClass.addProperty("purchasedFeature", "Basic");
            schoolClass.addProperty("purchasedUntil", until);
            schoolClass.addProperty("organizationEmployeesType", "Teachers");
            schoolClass.addProperty("organizationParticipantsType", "ParentsOfStudents");
            schoolClass.add("pictureId", null);
            schoolClass.addProperty("isConnectedToPrincipal", false);
            schoolClass.addProperty("foxDriveMaxSize", 0);
            schoolClass.addProperty("foxDriveUsedSize", 0);
            schoolClass.addProperty("applicationType", c.param("app"));
            schoolClass.addProperty("colorCode", "#4A90D9");
            schoolClass.addProperty("isTeamClass", false);
            schoolClass.addProperty("isActive", true);
            store.insert("SchoolClasses", schoolClass, null);
            String code;
            do {
                code = "DEMO" + String.format("%06d", RANDOM.nextInt(1000000));
            } while (store.get("_Codes", code) != null);
            JsonObject codeRow = new JsonObject();
            codeRow.addProperty("id", code);
            codeRow.addProperty("kind", "teacher");
            codeRow.addProperty("classId", "class-" + demoId);
            store.insert("_Codes", codeRow, null);
            JsonObject demo = new JsonObject();
            demo.addProperty("id", demoId);
            demo.addProperty("email", email);
            demo.addProperty("code", code);
            demo.addProperty("language", c.param("lang"));
            store.insert("_Demos", demo, null);
            demoMail(c, demo);
            return new JsonPrimitive(demoId);
        }
    }

    private static void demoMail(Api.Call c, JsonObject demo) {
        mail(c, Json.str(demo, "email"), "Your demo class",
                "Register as a teacher with the invitation code " + Json.str(demo, "code") + ".", null);
    }

    private static Object resendDemoEmail(Api.Call c) {
        JsonObject demo = c.store.live("_Demos", c.param("demoId"));
        if (demo == null) {
            throw new Api.ApiError(404, "not_found");
        }
        demoMail(c, demo);
        return null;
    }
}
