/*
 * Carries the app's network traffic for its data layer: it pulls server tables into the Azure
 * Mobile Apps offline store, pushes queued local edits, calls named custom APIs and moves files
 * through Retrofit services. Many operations come in two forms: a blocking one that waits on a
 * Guava ListenableFuture and throws ExecutionException or InterruptedException, and one that hands
 * the outcome to a FutureCallback or Listener. Most sync methods first call
 * persistenceFacade.initDatabaseIfNeed() so the local store exists before a sync table is touched,
 * and many route failures into handleException instead of reporting them. Scope comes from
 * settingsFacade at call time, and URL patterns come from the protected api fields through
 * String.format.
 */
package com.eldatro.schoolfox.data.facades;

import com.eldatro.schoolfox.BuildConfig;
import android.content.Context;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.microsoft.windowsazure.mobileservices.MobileServiceClient;
import com.microsoft.windowsazure.mobileservices.table.MobileServiceTable;
import com.microsoft.windowsazure.mobileservices.table.query.Query;
import com.microsoft.windowsazure.mobileservices.table.query.QueryOperations;
import com.microsoft.windowsazure.mobileservices.table.query.QueryOrder;
import com.microsoft.windowsazure.mobileservices.table.sync.MobileServiceSyncTable;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.SignMessageCallback;
import com.eldatro.schoolfox.data.entities.AttachmentFile;
import com.eldatro.schoolfox.data.entities.Countries;
import com.eldatro.schoolfox.data.entities.DiscussionAttachments;
import com.eldatro.schoolfox.data.entities.DiscussionMessages;
import com.eldatro.schoolfox.data.entities.Discussions;
import com.eldatro.schoolfox.data.entities.DiscussionsApiModel;
import com.eldatro.schoolfox.data.entities.FoxDriveItems;
import com.eldatro.schoolfox.data.entities.InstantMessageGroups;
import com.eldatro.schoolfox.data.entities.InstantMessages;
import com.eldatro.schoolfox.data.entities.Inventory;
import com.eldatro.schoolfox.data.entities.LessonTimes;
import com.eldatro.schoolfox.data.entities.MessageFile;
import com.eldatro.schoolfox.data.entities.MessageRelatedPupils;
import com.eldatro.schoolfox.data.entities.MessageSurveyOptionAnswers;
import com.eldatro.schoolfox.data.entities.MessageSurveyOptions;
import com.eldatro.schoolfox.data.entities.MessageTemplates;
import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.entities.ParentTeacherInterviews;
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetingSlots;
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetings;
import com.eldatro.schoolfox.data.entities.ParentsToChildren;
import com.eldatro.schoolfox.data.entities.Participant;
import com.eldatro.schoolfox.data.entities.Principals;
import com.eldatro.schoolfox.data.entities.Pupils;
import com.eldatro.schoolfox.data.entities.PupilsListItems;
import com.eldatro.schoolfox.data.entities.PupilsLists;
import com.eldatro.schoolfox.data.entities.SchoolClasses;
import com.eldatro.schoolfox.data.entities.SchoolClassesShort;
import com.eldatro.schoolfox.data.entities.SchoolInfoItems;
import com.eldatro.schoolfox.data.entities.Schools;
import com.eldatro.schoolfox.data.entities.SubmitPurchasedFeature;
import com.eldatro.schoolfox.data.entities.SystemMessages;
import com.eldatro.schoolfox.data.entities.TeacherAbsences;
import com.eldatro.schoolfox.data.entities.TeacherToClasses;
import com.eldatro.schoolfox.data.entities.Teachers;
import com.eldatro.schoolfox.data.entities.TimetableItems;
import com.eldatro.schoolfox.data.entities.UnreadDiscussionsInfo;
import com.eldatro.schoolfox.data.entities.UnreadMessageInfo;
import com.eldatro.schoolfox.data.entities.Users;
import com.eldatro.schoolfox.data.enums.RoleType;
import com.eldatro.schoolfox.data.events.UnauthorizedErrorEvent;
import com.eldatro.schoolfox.data.model.foxdrive.FoxDriveFile;
import com.eldatro.schoolfox.data.model.foxdrive.FoxDriveFileUploadResult;
import com.eldatro.schoolfox.data.model.foxdrive.FoxDriveFolder;
import com.eldatro.schoolfox.data.remote.beans.LoginRequest;
import com.eldatro.schoolfox.data.remote.beans.LoginResponse;
import com.eldatro.schoolfox.domain.model.MobileServiceCodes;
import com.eldatro.schoolfox.domain.model.SurveyOptions;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.utils.CommonUtils;
import com.eldatro.schoolfox.utils.FileUtils;
import com.eldatro.schoolfox.utils.ImagePicker;
import com.eldatro.schoolfox.utils.NewFileUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no request state of its own beyond the collaborators below; each call reads the current
 * user, role, class and pupil from settingsFacade when it runs, so two calls can target different
 * scopes if the settings change in between.
 */
public class RemoteFacade {

    private static final String TAG = "RemoteFacade";

    /**
     * Verbs passed to the longer invokeApi overloads; calls that use the one- or two-argument
     * invokeApi forms name no verb and take the client's default.
     */
    private static final String HTTP_METHOD_POST = "POST";
    private static final String HTTP_METHOD_GET = "GET";
    private static final String HTTP_METHOD_PATCH = "PATCH";
    private static final String HTTP_METHOD_PUT = "PUT";

    /**
     * Endpoint names or String.format patterns, read by the method that uses each one; the number
     * of arguments at the call site must match the pattern's placeholders, e.g. the sign and
     * attendance patterns take three (message id, pupil or class id, flag) and the read-message
     * patterns take two.
     */
    protected String loginApi;
    protected String loginTokenApi;
    protected String checkParentCodeApi;
    protected String checkEmailApi;
    protected String connectParentApi;
    protected String connectTeacherApi;
    protected String parentNoCodeApi;
    protected String sendParentApi;
    protected String sendTeacherApi;
    protected String sendMessageToParentsApi;
    protected String sendMessageToTeacherApi;
    protected String notifyMessageRecipients;
    protected String editMessageApi;
    protected String passwordResetApi;
    protected String termsAndPrivacyApi;
    protected String getTeachersToClassApi;
    protected String updateClassSettingsApi;
    protected String messageMarkAsDoneApi;
    protected String signMessageParentApi;
    protected String signMessageTeacherApi;
    protected String changeAttendanceParentApi;
    protected String changeAttendanceTeacherApi;
    protected String readMessageParentApi;
    protected String readMessageTeacherApi;
    protected String unreadMessagesInfoApi;
    protected String readInstantMessagesApi;
    protected String enableInstantMessagesApi;
    protected String parentTeacherMeetingsApi;
    protected String checkAbsenceExistenceApi;
    protected String readSystemMessageApi;
    protected String checkInternetConnectionApi;
    protected String unreadDiscussionsInfoApi;
    protected String translateMessageApi;
    protected String discussionsCreateApi;
    protected String discussionsDownloadAttachmentApi;
    protected String discussionsUploadAttachmentApi;
    protected String discussionsUpdateApi;
    protected String discussionsMarkAsReadApi;
    protected String discussionsMarkAttachmentsAsSeenApi;
    protected String discussionsLeaveApi;
    protected String discussionsCloseApi;
    protected String discussionsParticipantsApi;
    protected String sendReminderPupilsListsApi;
    protected String resendValidationEmail;
    protected String discussionsGetVideoConferenceLinkApi;
    protected String setPupilsListsPupilsIdsApi;
    protected String resetPupilsListsApi;
    protected String submitPurchasedFeatureChangeRequestApi;
    protected String schoolSubmitPurchasedFeatureChangeRequestApi;
    protected String messageGetVideoConferenceLinkApi;
    protected String foxDriveCreateFolderApi;
    protected String foxDriveUpdateFolderApi;
    protected String foxDriveCreateLinkApi;
    protected String foxDriveUpdateLinkApi;
    protected String foxDriveCreateNoteApi;
    protected String foxDriveUpdateNoteApi;
    protected String foxDriveParticipantsApi;
    protected String generateSupportLoginCodeApi;
    protected String isInvitationCodeValidApi;
    protected String foxDriveItemRenameApi;
    protected String createDemoClassApi;
    protected String resendDemoEmailApi;
    protected String hasPurchasedFeatureChangeRequestApi;
    protected String commonInventoryApi;
    protected String schoolHasPurchasedFeatureChangeRequest;
    protected String meetingGetVideoConferenceLink;
    protected String loginWithSsoApi;
    protected String sendSurveyOptions;
    protected String messageSurveyVotes;
    protected String messageStoreParentAttendance;


    /**
     * Source of MobileServiceClient instances: the no-argument getServiceClient() serves most
     * calls, and getServiceClient(RoleType) selects the client for one role, as the PRINCIPAL and
     * DEFAULT paths below do for both store setup and pulls.
     */
    MSClient msClient;

    /**
     * Local store access: initDatabaseIfNeed prepares the offline store before sync tables are
     * used, and getters such as getPupilById, getClassById and getDiscussionAttachments read rows
     * that earlier pulls wrote.
     */
    PersistenceFacade persistenceFacade;

    /**
     * Supplies the current user, active role, stored tokens and the selected class and pupil; many
     * filters, query ids and URL arguments below are read from it at the moment of the call.
     */
    SettingsFacade settingsFacade;

    /**
     * Retrofit services for file, logo, attachment and signing endpoints that are called directly
     * instead of through the mobile-service client, mostly with blocking execute().
     */
    CustomApiFacade customApiFacade;

    /**
     * Used by handleException and by the discussion and FoxDrive file helpers; the message-file
     * helpers take their own Context parameter instead.
     */
    Context context;


    /**
     * Reports every connectivity update ReactiveNetwork emits, so the callback can run many times,
     * not just once; it receives true only when the detailed state is CONNECTED and false for
     * CONNECTING, DISCONNECTED or any other state.
     */
    public void checkInternetConnection(Context context, final Consumer<Boolean> callback) {
        ReactiveNetwork.observeNetworkConnectivity(context).subscribe(new Consumer<Connectivity>() {
            @Override
            public void accept(Connectivity connectivity) throws Exception {
                callback.accept(connectivity.getDetailedState() == NetworkInfo.DetailedState.CONNECTED);
            }
        });

    }

    /**
     * Prepares the local store, then POSTs the credentials with the fixed application-type string
     * to loginApi; the parsed LoginResponse or the failure reaches callback when the future
     * completes, and this method returns at once.
     */
    public void login(String username, String password, FutureCallback<LoginResponse> callback) {
        persistenceFacade.initDatabaseIfNeed();
        LoginRequest loginRequest = new LoginRequest(username, password, "SchoolFox");
        ListenableFuture<LoginResponse> future = msClient.getServiceClient().invokeApi(
                loginApi, loginRequest, HTTP_METHOD_POST, null, LoginResponse.class);
        Futures.addCallback(future, callback);

    }

    /**
     * Same request as the callback form, but blocks the calling thread until the response arrives;
     * server or transport errors surface as ExecutionException.
     */
    public LoginResponse login(String username, String password)
            throws ExecutionException, InterruptedException {
        persistenceFacade.initDatabaseIfNeed();
        LoginRequest loginRequest = new LoginRequest(username, password, "SchoolFox");
        ListenableFuture<LoginResponse> future = msClient.getServiceClient().invokeApi(
                loginApi, loginRequest, HTTP_METHOD_POST, null, LoginResponse.class);
        return future.get();
    }

    /**
     * Sends a GET to loginTokenApi with no body, so the answer depends only on the credentials the
     * client already carries; the result or failure goes to callback.
     */
    public void checkToken(FutureCallback<LoginResponse> callback) {
        persistenceFacade.initDatabaseIfNeed();
        ListenableFuture<LoginResponse> future = msClient.getServiceClient().invokeApi(
                loginTokenApi, null, HTTP_METHOD_GET, null, LoginResponse.class);
        Futures.addCallback(future, callback);
    }

    /**
     * Blocking form of checkToken; the LoginResponse is returned directly and failures are thrown
     * as ExecutionException.
     */
    public LoginResponse checkToken() throws ExecutionException, InterruptedException {
        persistenceFacade.initDatabaseIfNeed();
        ListenableFuture<LoginResponse> future = msClient.getServiceClient().invokeApi(
                loginTokenApi, null, HTTP_METHOD_GET, null, LoginResponse.class);
        return future.get();
    }

    /**
     * Pulls the whole Countries table with no filter and no query id, so each call is a full pull;
     * any failure goes to handleException and the caller is not told.
     */
    public void syncCountries() {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<Countries> pullTable = msClient.getServiceClient().getSyncTable(Countries.class);
        try {
            pullTable.pull(msClient.getServiceClient().getTable(Countries.class).where()).get();
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Pulls one class row by id; passing classId as the query id makes the pull incremental per
     * class, so a repeat call asks only for rows changed since that class was last pulled. Errors
     * reach the caller.
     */
    public void syncSchoolClass(String classId) throws ExecutionException, InterruptedException {
        persistenceFacade.initDatabaseIfNeed();
        msClient.getServiceClient().getSyncTable(
                "SchoolClasses",
                SchoolClasses.class)
                .pull(msClient.getServiceClient().getTable(SchoolClasses.class).where().field("id").eq(classId), classId)
                .get();
    }

    /**
     * Pulls the pupils of one class, tracked incrementally under the class id; errors are
     * swallowed into handleException, unlike syncPupilsByClassId, which sends the same request but
     * throws.
     */
    public void syncPupilsForClass(String classId) {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<Pupils> pupilRegistrantsTable = msClient.getServiceClient().getSyncTable("Pupils", Pupils.class);
        try {
            pupilRegistrantsTable.pull(msClient.getServiceClient().getTable(Pupils.class).where().field("classId").eq(classId), classId).get();
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * Throwing twin of syncPupilsForClass, used by syncChildClassInfo so a failed pull stops the
     * rest of that sequence.
     */
    public void syncPupilsByClassId(String classId) throws ExecutionException, InterruptedException {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<Pupils> pupilRegistrantsTable = msClient.getServiceClient().getSyncTable("Pupils", Pupils.class);
        pupilRegistrantsTable.pull(msClient.getServiceClient().getTable(Pupils.class).where().field("classId").eq(classId), classId).get();
    }

    /**
     * A null query pulls every Pupils row the server returns for the current credentials, with no
     * query id, so it is a full pull each time.
     */
    public void syncPupilsForParent() {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<Pupils> pupilRegistrantsTable = msClient.getServiceClient().getSyncTable("Pupils", Pupils.class);
        try {
            pupilRegistrantsTable.pull(null).get();
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * A null class id selects the unfiltered parent pull and any other value the class-filtered
     * pull; an empty string counts as a class id here and is sent as the filter value.
     */
    public void syncPupils(String classId) {
        if (classId == null) {
            syncPupilsForParent();
        } else {
            syncPupilsForClass(classId);
        }
    }

    /**
     * Pulls the parent links for one child with no query id; failures only reach handleException.
     */
    public void syncParentToChild(String childId) {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<ParentsToChildren> parentsToChildrenTable = msClient.getServiceClient().getSyncTable("ParentsToChildren", ParentsToChildren.class);
        Query pullQuery = msClient.getServiceClient().getTable(ParentsToChildren.class).where().field("childId").eq(childId);

        try {
            parentsToChildrenTable.pull(pullQuery).get();
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }

    }

    /**
     * The query id joins class and pupil with a colon, e.g. class c1 and pupil p7 give "c1:p7", so
     * this incremental pull is tracked apart from syncMessages, which keys on the class id alone.
     * It does not call initDatabaseIfNeed, so the store must already be prepared.
     */
    public void syncMessagesByPupilId(String classId, String pupilId) {
        MobileServiceSyncTable<Messages> messageTable = msClient.getServiceClient().getSyncTable("Messages", Messages.class);
        Query pullQuery =
                msClient.getServiceClient().getTable(Messages.class)
                        .where().field("schoolClassId").eq(classId)
                        .and().field("pupilId").eq(pupilId)
                        .orderBy("updatedAt", QueryOrder.Descending);
        try {

            messageTable.pull(pullQuery, classId + ":" + pupilId).get();

        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * Pulls all messages of a class, newest update first, tracked incrementally under the class
     * id; like syncMessagesByPupilId it relies on the store already being prepared.
     */
    public void syncMessages(String classId) {
        MobileServiceSyncTable<Messages> messageTable = msClient.getServiceClient().getSyncTable("Messages", Messages.class);
        Query pullQuery =
                msClient.getServiceClient().getTable(Messages.class)
                        .where().field("schoolClassId").eq(classId)
                        .orderBy("updatedAt", QueryOrder.Descending);
        try {

            messageTable.pull(pullQuery, classId).get();

        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * Refreshes one message, optionally after pulling the pupils related to it. The filter depends
     * on settings: with a non-empty current pupil id it pairs the message id with that pupil,
     * otherwise with the current class id. No query id is given, so the matching rows are pulled
     * in full.
     */
    public void syncMessage(String messageId, boolean needSyncRelatedPupils) {
        if (needSyncRelatedPupils) {
            syncMessageRelatedPupils(messageId);
        }

        MobileServiceSyncTable<Messages> messageTable = msClient.getServiceClient().getSyncTable(Messages.class);
        try {
            String pupilId = settingsFacade.getCurrentPupilId();
            Query pullQuery = (pupilId != null && !pupilId.isEmpty())
                    ? msClient.getServiceClient()
                    .getTable(Messages.class)
                    .where()
                    .field("id").eq(messageId)
                    .and()
                    .field("pupilId").eq(pupilId)
                    : msClient.getServiceClient()
                    .getTable(Messages.class)
                    .where()
                    .field("id").eq(messageId)
                    .and()
                    .field("schoolClassId").eq(settingsFacade.getCurrentClassId());

            messageTable.pull(pullQuery).get();

        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * Pulls the messages of one instant-message group with no query id; interruption and execution
     * failures both go to handleException.
     */
    public void syncInstantMessages(String groupId) {
        MobileServiceSyncTable<InstantMessages> messageContentTable = msClient.getServiceClient().getSyncTable("InstantMessages", InstantMessages.class);
        Query pullQuery =
                msClient.getServiceClient().getTable(InstantMessages.class)
                        .where().field("instantMessageGroupId").eq(groupId);
        try {

            messageContentTable.pull(pullQuery).get();

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * Pulls the instant-message groups attached to one message, in full each time; failures are
     * only logged or posted by handleException.
     */
    public void syncInstantMessageGroups(String messageId) {
        MobileServiceSyncTable<InstantMessageGroups> messageGroupTable = msClient.getServiceClient().getSyncTable("InstantMessageGroups", InstantMessageGroups.class);
        Query pullQuery =
                msClient.getServiceClient().getTable(InstantMessageGroups.class)
                        .where().field("messageId").eq(messageId);
        try {

            messageGroupTable.pull(pullQuery).get();

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * Prepares the store and pulls the rows linking pupils to one message; syncMessage calls it
     * first when asked for related pupils.
     */
    public void syncMessageRelatedPupils(String messageId) {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<MessageRelatedPupils> messageRegistrantsTable = msClient.getServiceClient().getSyncTable("MessageRelatedPupils", MessageRelatedPupils.class);
        try {
            messageRegistrantsTable.pull(msClient.getServiceClient().getTable(MessageRelatedPupils.class).where().field("messageId").eq(messageId)).get();
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * Optimistic update: the new user is written to the local sync table, then every queued change
     * is pushed. On success the listener gets null; on failure it is told first and then the
     * earlier user is written back locally. A failure of the local write itself only reaches
     * handleException, so the listener is then not called.
     */
    public void updateUser(final Users user, final Listener<String> listener) {
        persistenceFacade.initDatabaseIfNeed();
        try {
            // Snapshot taken before the local write; onFailure writes exactly this object back to
            // the sync table.
            final Users oldUser = settingsFacade.getUser();
            final MobileServiceSyncTable<Users> usersTable = msClient.getServiceClient().getSyncTable(Users.class);
            usersTable.update(user).get();
            // push() sends all pending operations in the sync context, not only this update, so a
            // failure of any queued change also lands in onFailure and triggers the rollback.
            Futures.addCallback(msClient.getServiceClient().getSyncContext().push(), new FutureCallback<Void>() {
                @Override
                public void onSuccess(Void v) {
                    if (listener != null) {
                        listener.onSuccess(null);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (listener != null) {
                        listener.onFailed(throwable);
                    }

                    // Roll back the local change when the push failed
                    try {
                        usersTable.update(oldUser).get();
                    } catch (InterruptedException e) {
                        handleException(e);
                    } catch (ExecutionException e) {
                        handleException(e);
                    }

                }
            });
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * A null id marks a new list, which is stamped with the current user as creator and updater
     * and inserted; any other id updates the existing row. Both paths go straight to the server
     * table, not the sync store, and the listener receives the id from the row the server returns.
     */
    public void insertOrUpdatePupilsLists(PupilsLists pupilsLists, final Listener<String> listener) {
        persistenceFacade.initDatabaseIfNeed();
        try {
            ListenableFuture<PupilsLists> pupilsListFuture;
            if (pupilsLists.getId() == null) {
                // settingsFacade.getUser() must return a user here; if it returned null the
                // exception would reach handleException and the listener would hear nothing.
                Users currentUser = settingsFacade.getUser();
                pupilsLists.setCreatedBy(currentUser.getId());
                pupilsLists.setUpdatedBy(currentUser.getId());
                MobileServiceTable<PupilsLists> pupilsListsTable = msClient.getServiceClient().getTable(PupilsLists.class);
                pupilsListFuture = pupilsListsTable.insert(pupilsLists);
            } else {
                MobileServiceTable<PupilsLists> pupilsListsTable = msClient.getServiceClient().getTable(PupilsLists.class);
                pupilsListFuture = pupilsListsTable.update(pupilsLists);
            }

            Futures.addCallback(pupilsListFuture, new FutureCallback<PupilsLists>() {
                @Override
                public void onSuccess(PupilsLists pupilsLists) {
                    if (listener != null) {
                        listener.onSuccess(pupilsLists.getId());
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (listener != null) {
                        listener.onFailed(throwable);
                    }
                }
            });
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Sends the pupil ids as a JSON string array, e.g. ["p1","p2"], to the endpoint for that list;
     * an empty list sends [], and the server's answer is parsed into a PupilsLists for the
     * callback.
     */
    public void setPupilsListsPupilsIds(String pupilsListsId, List<String> pupilsIds, FutureCallback<PupilsLists> callback) {
        JsonElement jsonElement = new Gson().toJsonTree(pupilsIds, new TypeToken<List<String>>() {
        }.getType());
        ListenableFuture<PupilsLists> future = msClient.getServiceClient().invokeApi(
                String.format(setPupilsListsPupilsIdsApi, pupilsListsId),
                jsonElement,
                HTTP_METHOD_POST,
                null,
                PupilsLists.class);
        Futures.addCallback(future, callback);
    }

    public void resetPupilsLists(final String pupilsListsId, final FutureCallback<PupilsLists> setPupilsIdsCallback) {
        // Pushes all pending local changes before asking the server to reset the list, so the
        // reset sees the latest local edits. If the push fails, the reset is not sent and
        // setPupilsIdsCallback receives the failure.
        syncAll(new FutureCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                // The list id fills the single placeholder of resetPupilsListsApi; this request is
                // only made after the push in syncAll succeeded.
                ListenableFuture<PupilsLists> future = msClient.getServiceClient().invokeApi(
                        String.format(resetPupilsListsApi, pupilsListsId),
                        null,
                        HTTP_METHOD_POST,
                        null,
                        PupilsLists.class);
                Futures.addCallback(future, setPupilsIdsCallback);

            }

            @Override
            public void onFailure(Throwable throwable) {
                setPupilsIdsCallback.onFailure(throwable);
            }
        });

    }

    /**
     * POSTs with no body to the reminder endpoint for one list; the raw JSON answer or the failure
     * goes to callback.
     */
    public void sendReminderPupilsLists(String pupilsListsId, FutureCallback<JsonElement> callback) {
        ListenableFuture<JsonElement> future = msClient.getServiceClient().invokeApi(
                String.format(sendReminderPupilsListsApi, pupilsListsId),
                null,
                HTTP_METHOD_POST,
                null);
        Futures.addCallback(future, callback);
    }

    /**
     * Deletes the list by id on the server table, not through the local sync table; success gives
     * the listener null and a failure passes the throwable on.
     */
    public void deletePupilsLists(String pupilsListsId, final Listener<String> listener) {
        persistenceFacade.initDatabaseIfNeed();
        try {
            MobileServiceTable<PupilsLists> pupilsListsTable = msClient.getServiceClient().getTable(PupilsLists.class);

            ListenableFuture<Void> voidFuture = pupilsListsTable.delete(pupilsListsId);

            Futures.addCallback(voidFuture, new FutureCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if (listener != null) {
                        listener.onSuccess(null);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (listener != null) {
                        listener.onFailed(throwable);
                    }
                }
            });
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Same optimistic pattern as updateUser, for a class: write the new class locally, push all
     * queued changes, and on push failure tell the listener and then write the earlier class back
     * to the local table.
     */
    public void updateClasses(SchoolClasses schoolClasses, String classId, final Listener<String> listener) {
        persistenceFacade.initDatabaseIfNeed();
        try {
            // Snapshot read from the local row for classId before the write; onFailure restores
            // it.
            final SchoolClasses oldSchoolClasses = persistenceFacade.getClassById(classId);
            final MobileServiceSyncTable<SchoolClasses> schoolClassTable = msClient.getServiceClient().getSyncTable(SchoolClasses.class);
            schoolClassTable.update(schoolClasses).get();
            ListenableFuture<Void> future = msClient.getServiceClient().getSyncContext().push();
            Futures.addCallback(future, new FutureCallback<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if (listener != null) {
                        listener.onSuccess(null);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    if (listener != null) {
                        listener.onFailed(throwable);
                    }

                    // Roll back the local change when the push failed
                    try {
                        schoolClassTable.update(oldSchoolClasses).get();
                    } catch (InterruptedException e) {
                        handleException(e);
                    } catch (ExecutionException e) {
                        handleException(e);
                    }

                }

            });
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * Updates the pupil on the server table directly and blocks until done; the local sync store
     * is not written here.
     */
    public void updatePupil(Pupils pupil) throws ExecutionException, InterruptedException {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceTable<Pupils> pupilsTable = msClient.getServiceClient().getTable(Pupils.class);
        pupilsTable.update(pupil).get();
    }

    /**
     * Blocking GET that formats the parent code into the endpoint and returns the Pupils the
     * server answers with; an unknown or rejected code surfaces as ExecutionException.
     */
    public Pupils checkParentCode(String code) throws ExecutionException, InterruptedException {
        persistenceFacade.initDatabaseIfNeed();
        ListenableFuture<Pupils> checkParentCode = msClient.getServiceClient().invokeApi(
                String.format(checkParentCodeApi, code),
                null,
                HTTP_METHOD_GET,
                null,
                Pupils.class);
        return checkParentCode.get();
    }

    /**
     * Returns the raw JSON answer for the e-mail lookup; isEmailAlreadyInUse calls the same
     * endpoint and reads the answer as a boolean.
     */
    public JsonElement checkEmail(String email) throws ExecutionException, InterruptedException {
        persistenceFacade.initDatabaseIfNeed();
        ListenableFuture<JsonElement> checkParentCode = msClient.getServiceClient().invokeApi(
                String.format(checkEmailApi, email),
                null,
                HTTP_METHOD_GET,
                null,
                JsonElement.class);
        return checkParentCode.get();
    }

    /**
     * Picks the client by role: a stored parent token wins, then a teacher token, and only when
     * neither exists is the active role from settings used. The body carries ParentType and
     * IsLegalGuardian, sent with PUT, and the call blocks until the server answers.
     */
    public void connectParent(String code, String parentType, boolean isLegalGuardian) throws ExecutionException, InterruptedException {
        persistenceFacade.initDatabaseIfNeed();
        RoleType activeRole = settingsFacade.getActiveRole();
        if (settingsFacade.hasParentToken()) {
            activeRole = RoleType.PARENT;
        } else if (settingsFacade.hasTeacherToken()) {
            activeRole = RoleType.TEACHER;
        }

        JsonObject jo = new JsonObject();
        jo.addProperty("ParentType", parentType);
        jo.addProperty("IsLegalGuardian", isLegalGuardian);
        ListenableFuture<JsonElement> connectParent = msClient.getServiceClient(activeRole).invokeApi(
                String.format(connectParentApi, code),
                jo,
                HTTP_METHOD_PUT,
                null);
        connectParent.get();
    }

    /**
     * Blocking call with the code formatted into the endpoint and no body; the response is
     * discarded and only a failure is visible, as ExecutionException.
     */
    public void connectTeacher(String code) throws ExecutionException, InterruptedException {
        ListenableFuture<JsonElement> connectTeacher = msClient.getServiceClient().invokeApi(
                String.format(connectTeacherApi, code));
        connectTeacher.get();
    }

    /**
     * Builds the registration body from the parent fields plus the device language from
     * CommonUtils.getLocale() and the fixed application type, then blocks until the server accepts
     * or rejects it.
     */
    public void registerParent(String code, String parentType, boolean isLegalGuardian, String email, String password, String firstName, String lastName, String title) throws ExecutionException, InterruptedException {

        JsonObject jo = new JsonObject();
        jo.addProperty("ParentType", parentType);
        jo.addProperty("IsLegalGuardian", isLegalGuardian);
        jo.addProperty("Email", email);
        jo.addProperty("Password", password);
        jo.addProperty("FirstName", firstName);
        jo.addProperty("LastName", lastName);
        jo.addProperty("Title", title);
        jo.addProperty("AppLanguageCode", CommonUtils.getLocale().getLanguage());
        jo.addProperty("ApplicationType", "SchoolFox");

        ListenableFuture<JsonElement> sendParent = msClient.getServiceClient().invokeApi(
                String.format(sendParentApi, code),
                jo
        );
        sendParent.get();
    }

    /**
     * Same as registerParent without the parent type and guardian flag; the teacher code fills the
     * single placeholder of sendTeacherApi.
     */
    public void registerTeacher(String code, String email, String password, String firstName, String lastName, String title) throws ExecutionException, InterruptedException {
        JsonObject jo = new JsonObject();
        jo.addProperty("Email", email);
        jo.addProperty("Password", password);
        jo.addProperty("FirstName", firstName);
        jo.addProperty("LastName", lastName);
        jo.addProperty("Title", title);
        jo.addProperty("AppLanguageCode", CommonUtils.getLocale().getLanguage());
        jo.addProperty("ApplicationType", "SchoolFox");

        ListenableFuture<JsonElement> sendParent = msClient.getServiceClient().invokeApi(
                String.format(sendTeacherApi, code),
                jo
        );
        sendParent.get();
    }

    /**
     * Full pull of every Teachers row visible to the default client, after the default store is
     * prepared.
     */
    public void syncTeachers() throws ExecutionException, InterruptedException {

        persistenceFacade.initDatabaseIfNeed();
        msClient.getServiceClient().getSyncTable(Teachers.class).pull(null).get();
    }

    /**
     * Uses the PRINCIPAL client both to prepare its store and to pull, so the rows land in that
     * client's local store, not in the default one.
     */
    public void syncTeachersToSchool() throws ExecutionException, InterruptedException {
        persistenceFacade.initDatabaseIfNeed(msClient.getServiceClient(RoleType.PRINCIPAL), RoleType.PRINCIPAL);
        msClient.getServiceClient(RoleType.PRINCIPAL).getSyncTable(Teachers.class).pull(null).get();
    }

    /**
     * Central failure sink for the swallowing methods: when CommonUtils classifies the exception
     * as an authorization failure, an UnauthorizedErrorEvent is posted on the app event bus;
     * otherwise the message is logged. An exception with a null message that is not an
     * authorization failure leaves no trace.
     */
    private void handleException(Exception exc) {
        if (CommonUtils.isNonAuthorizedException(context, exc)) {
            SchoolFoxApplication.getEventBus().post(new UnauthorizedErrorEvent());
        } else if (exc.getMessage() != null) {
            Log.e(TAG, exc.getMessage());
        }
    }


    /**
     * Sends a saved message to the given groups: the list is serialized as a JSON string array and
     * posted with the message id in the URL; the answer goes to callback.
     */
    public void sendMessage(String messageId, List<String> groups, FutureCallback<JsonElement> callback) {
        persistenceFacade.initDatabaseIfNeed();

        JsonElement jsonElement = new Gson().toJsonTree(groups, new TypeToken<List<String>>() {
        }.getType());
        ListenableFuture<JsonElement> sendMessage = msClient.getServiceClient().invokeApi(
                String.format(sendMessageToParentsApi, messageId),
                jsonElement);
        Futures.addCallback(sendMessage, callback);
    }

    /**
     * Blocking form of the group send; the response body is ignored and only failures surface.
     */
    public void sendMessage(String messageId, List<String> groups) throws ExecutionException, InterruptedException {
        persistenceFacade.initDatabaseIfNeed();

        JsonElement jsonElement = new Gson().toJsonTree(groups, new TypeToken<List<String>>() {
        }.getType());
        ListenableFuture<JsonElement> sendMessage = msClient.getServiceClient().invokeApi(
                String.format(sendMessageToParentsApi, messageId),
                jsonElement);
        sendMessage.get();
    }

    /**
     * Teacher-directed variant: the pattern takes the message id and the pupil id, and the groups
     * go in the body as a JSON array.
     */
    public void sendMessage(String messageId, String pupilId, List<String> groups, FutureCallback<JsonElement> callback) {
        persistenceFacade.initDatabaseIfNeed();

        JsonElement jsonElement = new Gson().toJsonTree(groups, new TypeToken<List<String>>() {
        }.getType());
        ListenableFuture<JsonElement> sendMessage = msClient.getServiceClient().invokeApi(
                String.format(sendMessageToTeacherApi, messageId, pupilId),
                jsonElement);
        Futures.addCallback(sendMessage, callback);
    }

    /**
     * Blocking form of the teacher-directed send, with the same body and URL.
     */
    public void sendMessage(String messageId, String pupilId, List<String> groups) throws ExecutionException, InterruptedException {
        persistenceFacade.initDatabaseIfNeed();

        JsonElement jsonElement = new Gson().toJsonTree(groups, new TypeToken<List<String>>() {
        }.getType());
        ListenableFuture<JsonElement> sendMessage = msClient.getServiceClient().invokeApi(
                String.format(sendMessageToTeacherApi, messageId, pupilId),
                jsonElement);
        sendMessage.get();
    }

    /**
     * Inserts straight into the server table and returns the row the server sends back, which
     * carries the server-assigned fields the caller passes to the later send calls.
     */
    public Messages saveMessage(Messages message) throws ExecutionException, InterruptedException {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceTable<Messages> messagesTable = msClient.getServiceClient().getTable(Messages.class);
        return messagesTable.insert(message).get();
    }

    /**
     * Pushes every queued local operation and reports the outcome to callback; resetPupilsLists
     * uses it to push before its reset request.
     */
    public void syncAll(FutureCallback<Void> callback) {
        persistenceFacade.initDatabaseIfNeed();
        ListenableFuture<Void> pushTask = msClient.getServiceClient().getSyncContext().push();

        Futures.addCallback(pushTask, callback);
    }

    /**
     * Same push as syncAll, but the outcome is handed to ConflictResolverFutureCallback, which
     * receives the listener and the sync context.
     */
    public void syncAllResolvingConflicts(Listener<Void> callback) {
        persistenceFacade.initDatabaseIfNeed();
        ListenableFuture<Void> pushTask = msClient.getServiceClient().getSyncContext().push();
        Futures.addCallback(pushTask, new ConflictResolverFutureCallback(callback, msClient.getServiceClient().getSyncContext()));
    }


    /**
     * Starts the push and returns at once; the future is dropped, so neither completion nor
     * failure is reported to anyone.
     */
    public void syncAll() {
        persistenceFacade.initDatabaseIfNeed();
        msClient.getServiceClient().getSyncContext().push();
    }

    /**
     * Blocking push: returns only after all queued operations were sent, and throws if any of them
     * fails.
     */
    public void push() throws ExecutionException, InterruptedException {
        persistenceFacade.initDatabaseIfNeed();
        msClient.getServiceClient().getSyncContext().push().get();
    }

    /**
     * PUTs to the recipients endpoint for the message and logs the outcome; the JSON result is not
     * passed on, so the callback sees null on success and the original throwable on failure.
     */
    public void notifyMessageRecipients(final String messageId, final FutureCallback<Void> callback) {
        ListenableFuture<JsonElement> notifyMessageRecipients =
                msClient.getServiceClient().invokeApi(String.format(this.notifyMessageRecipients, messageId), null,
                        HTTP_METHOD_PUT, null);
        Futures.addCallback(notifyMessageRecipients, new FutureCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement result) {
                Log.d(TAG, "Reminder for " + messageId + " was sent successfully");
                callback.onSuccess(null);
            }

            @Override
            public void onFailure(Throwable t) {
                Log.d(TAG, "Reminder for " + messageId + " wasn't sent", t);
                callback.onFailure(t);
            }
        });
    }

    /**
     * Copies each attachment into the message folder, clears the temp and resized-image folders,
     * then uploads every copied file whose content type can be guessed. Each step is best effort:
     * copy and upload errors go to handleException and the loop moves on, so a partial upload
     * looks the same to the caller as a full one.
     */
    public void attachFilesToMessage(Context context, String messageId, List<AttachmentFile> attachedFiles) {
        File messageDir = FileUtils.getMessageDir(context, messageId);
        List<String> savedFiles = new ArrayList<>();
        if (messageDir != null) {
            for (int i = 0; i < attachedFiles.size(); i++) {
                AttachmentFile attachedFile = attachedFiles.get(i);
                File file = new File(attachedFiles.get(i).getFilePath());
                // Names are lower-cased on copy, e.g. "Report.PDF" is stored as "report.pdf"; an
                // existing file of that name is truncated and overwritten by the new
                // FileOutputStream.
                File saveFile = new File(messageDir.getPath() + "/" + attachedFile.getName().toLowerCase());
                try {
                    saveFile.createNewFile();
                    FileUtils.copyStream(new FileInputStream(file), new FileOutputStream(saveFile));
                    savedFiles.add(saveFile.getPath());
                } catch (IOException e) {
                    handleException(e);
                }
            }
            // Cleanup runs only after all copies, because the sources may live in these temp
            // folders; when the message folder is null nothing is copied and the temp folders are
            // left alone.
            FileUtils.deleteRecursively(FileUtils.getTempFolder(context));
            FileUtils.deleteRecursively(ImagePicker.getTempResizedFolder(context));
        }
        // Nothing copied means nothing to upload, including when attachedFiles is empty.
        if (savedFiles.isEmpty()) {
            return;
        }
        for (String savedFileName : savedFiles) {
            File file = new File(savedFileName);
            String contentType = NewFileUtils.guessContentTypeFromName(file.getName());
            // A file whose type cannot be guessed from its name is skipped and never uploaded.
            if (TextUtils.isEmpty(contentType)) {
                continue;
            }
            RequestBody reqFile;
            try {
                reqFile = RequestBody.create(MediaType.parse(contentType), file);
            } catch (Exception e) {
                // If the request body cannot be built, that file is skipped silently and the loop
                // continues.
                continue;
            }
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), reqFile);
            // One blocking request per file, each sent as a multipart part named "file"; an
            // IOException goes to handleException and the next file is still tried.
            Call<Void> uploadFile = customApiFacade.getFileService().uploadFile(messageId, body);
            try {
                uploadFile.execute();
            } catch (IOException e) {
                handleException(e);
            }
        }
    }

    /**
     * Never returns null: a transport error, a non-successful response or an empty body all yield
     * an empty list, so callers cannot tell a failure from a message with no files.
     */
    public List<MessageFile> getMessageFiles(String messageId) {
        List<MessageFile> filesList = null;
        Call<List<MessageFile>> call = customApiFacade.getFileService().getMessageFiles(messageId);
        try {
            Response<List<MessageFile>> response = call.execute();
            if (response.isSuccessful()) {
                filesList = response.body();
            }
        } catch (IOException e) {
            handleException(e);
        }
        if (filesList == null) {
            filesList = new ArrayList<>();
        }
        return filesList;
    }

    /**
     * Makes a network request on every call; any failure of that request reads as false.
     */
    public boolean hasMessageFiles(String messageId) {
        return !getMessageFiles(messageId).isEmpty();
    }

    /**
     * Brings the message folder in line with the server list. Each server file is matched against
     * local files by name ignoring case; a size mismatch deletes the local copy, and a missing or
     * deleted copy is downloaded. Last, local files whose exact name is not in the server list are
     * deleted. Returns early, leaving local files untouched, when the server list is empty or
     * could not be fetched.
     */
    public void loadFilesIfNeed(Context context, String messageId) {
        List<String> localFiles = FileUtils.getFilesForMessage(context, messageId);
        List<MessageFile> messageFiles = getMessageFiles(messageId);
        if (messageFiles.isEmpty()) {
            return;
        }
        List<String> messageFilesNames = new ArrayList<>();
        File messageDir = FileUtils.getMessageDir(context, messageId);
        for (MessageFile messageFile : messageFiles) {
            String expectedFileName = messageFile.getName();
            messageFilesNames.add(expectedFileName);

            boolean fileExistsOnDevice = false;
            // The first local file whose name matches decides: equal size marks it present, a
            // different size deletes it and, if the delete worked, drops it from localFiles.
            // Example: server "a.pdf" with 1200 bytes and local "A.pdf" with 1100 bytes is deleted
            // and fetched again.
            for (Iterator<String> iterator = localFiles.iterator(); iterator.hasNext(); ) {
                String localFileName = iterator.next();
                File localFile = new File(localFileName);
                if (localFile.exists()) {
                    if (localFile.getName().equalsIgnoreCase(expectedFileName)) {
                        if (localFile.length() != messageFile.getSize()) {
                            if (localFile.delete()) {
                                iterator.remove();
                            }
                        } else {
                            fileExistsOnDevice = true;
                        }
                        break;
                    }
                }
            }
            // Download errors go to handleException and leave no file; the loop continues with the
            // next server file.
            if (!fileExistsOnDevice) {
                ResponseBody responseBody = null;
                try {
                    Response<ResponseBody> response = customApiFacade.getFileService().getMessageFile(messageId, expectedFileName).execute();
                    responseBody = response.isSuccessful() ? response.body() : null;
                } catch (IOException e) {
                    handleException(e);
                }
                if (responseBody != null) {
                    try {
                        // fileInDir throws for a name that resolves outside messageDir, and the
                        // catch below drops that error, so such a file is not written.
                        FileUtils.copyStream(responseBody.byteStream(), new FileOutputStream(fileInDir(messageDir, expectedFileName)));
                    } catch (IOException e) {
                        //ignore
                    }
                }
            }
        }
        // Runs after the downloads, so files just written under server names are kept; the name
        // check here is case-sensitive, unlike the matching above.
        for (String localFileName : localFiles) {
            File localFile = new File(localFileName);
            if (localFile.exists()) {
                if (!messageFilesNames.contains(localFile.getName())) {
                    FileUtils.deleteRecursively(localFile);
                }
            }

        }
    }

    /**
     * Downloads one named file into messageDir with no local check, replacing any existing copy;
     * request errors go to handleException and write errors are dropped.
     */
    public void loadMessageFilesIfNeed(String messageId, final String fileName, File messageDir) {
        ResponseBody responseBody = null;
        try {
            Response<ResponseBody> response = customApiFacade.getFileService().getMessageFile(messageId, fileName).execute();
            responseBody = response.isSuccessful() ? response.body() : null;
        } catch (IOException e) {
            handleException(e);
        }
        if (responseBody != null) {
            try {
                FileUtils.copyStream(responseBody.byteStream(), new FileOutputStream(fileInDir(messageDir, fileName)));
            } catch (IOException e) {
                //ignore
            }
        }
    }

    /**
     * Diffs the server files against the attachments by name. Example: server has [a, b] and the
     * user keeps [b, c], so a is deleted on the server and locally, b is left alone, and c is
     * copied and uploaded. Returns at once when both lists are empty.
     */
    public void updateFilesList(Context context, String messageId, List<AttachmentFile> attachedFiles) {
        List<MessageFile> currentMessageFiles = getMessageFiles(messageId);
        if (currentMessageFiles.isEmpty() && attachedFiles.isEmpty()) {
            return;
        }
        List<String> currentMessageFilesNames = new ArrayList<>();
        for (MessageFile messageFile : currentMessageFiles) {
            currentMessageFilesNames.add(messageFile.getName());
        }
        List<String> attachedFilesNames = new ArrayList<>();
        for (AttachmentFile attachmentFile : attachedFiles) {
            attachedFilesNames.add(attachmentFile.getName());
        }
        List<String> deletedFilesNames = new ArrayList<>();
        for (String fileName : currentMessageFilesNames) {
            if (!attachedFilesNames.contains(fileName)) {
                deletedFilesNames.add(fileName);
            }
        }
        List<AttachmentFile> newAttachedFiles = new ArrayList<>();
        for (int i = 0; i < attachedFiles.size(); i++) {
            AttachmentFile attachedFile = attachedFiles.get(i);
            if (!currentMessageFilesNames.contains(attachedFile.getName())) {
                newAttachedFiles.add(attachedFile);
            }
        }
        // Each deletion is a separate blocking request; failures go to handleException and do not
        // stop the remaining deletions or the uploads.
        for (String fileName : deletedFilesNames) {
            Call<Void> deleteFile = customApiFacade.getFileService().deleteFile(messageId, fileName);
            try {
                deleteFile.execute();
            } catch (IOException e) {
                handleException(e);
            }
        }
        // Local copies are removed only for the names just deleted on the server, matched by exact
        // file name.
        if (!deletedFilesNames.isEmpty()) {
            List<String> allFileNames = FileUtils.getFilesForMessage(context, messageId);
            for (String fileName : allFileNames) {
                File file = new File(fileName);
                if (file.exists()) {
                    if (deletedFilesNames.contains(file.getName())) {
                        FileUtils.deleteRecursively(file);
                    }
                }

            }
        }
        // Only attachments whose names the server does not already hold are sent, through the same
        // copy-and-upload path as a first attach.
        attachFilesToMessage(context, messageId, newAttachedFiles);
    }

    /**
     * Pulls one pupil by id with a query built from QueryOperations alone and no query id;
     * failures are swallowed, unlike syncPupil.
     */
    public void syncPupilById(String id) {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<Pupils> pupilRegistrantsTable = msClient.getServiceClient().getSyncTable("Pupils", Pupils.class);
        try {
            pupilRegistrantsTable.pull(QueryOperations.field("id").eq(id)).get();
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * Throwing form that also passes the pupil id as query id, so repeated pulls of the same pupil
     * are incremental.
     */
    public void syncPupil(String id) throws ExecutionException, InterruptedException {
        persistenceFacade.initDatabaseIfNeed();
        msClient.getServiceClient().getSyncTable("Pupils", Pupils.class).pull(QueryOperations.field("id").eq(id), id).get();
    }

    /**
     * Pulls all visible users with a query id made by concatenating the current class and pupil
     * ids, e.g. "c1" and "p7" give "c1p7"; a null value is concatenated as the text "null", which
     * then becomes part of the id.
     */
    public void syncUsers() {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<Users> usersTable = msClient.getServiceClient().getSyncTable(Users.class);
        try {
            usersTable.pull(null, settingsFacade.getCurrentClassId() + settingsFacade.getCurrentPupilId()).get();
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * Builds an OR chain over the ids, e.g. ["a","b","c"] gives id eq a or id eq b or id eq c.
     * With an empty array no filter is added at all, which is why syncChildClassInfo calls it only
     * when there is at least one id.
     */
    public void syncUsers(String[] ids) {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<Users> usersTable = msClient.getServiceClient().getSyncTable(Users.class);
        try {
            Query query = msClient.getServiceClient().getTable(Users.class).where();
            for (int i = 0; i < ids.length; i++) {
                if (i != 0) {
                    query.or();
                }
                query.field("id").eq(ids[i]);
            }


            usersTable.pull(query).get();
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * Pulls what the child's class page reads from the local store: the pupil, its class, the
     * classmates and the users of the class's teachers. Failures go to handleException, so the
     * caller then reads whatever is stored.
     */
    public void syncChildClassInfo(String pupilId) {
        persistenceFacade.initDatabaseIfNeed();
        try {
            // Order matters: the pupil must be in the local store before its class id can be read,
            // and the class row must be pulled before its teacher user ids can be read.
            syncPupil(pupilId);
            Pupils pupil = persistenceFacade.getPupilById(pupilId);
            // An unknown pupil stops the sequence, so no class, classmates or teachers are pulled.
            if (pupil == null) {
                return;
            }
            syncSchoolClass(pupil.getClassId());
            syncPupilsByClassId(pupil.getClassId());
            SchoolClasses schoolClass = persistenceFacade.getClassById(pupil.getClassId());
            if (schoolClass != null && schoolClass.getTeachersUserIds() != null && schoolClass.getTeachersUserIds().length > 0) {
                syncUsers(schoolClass.getTeachersUserIds());
            }
        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * Pulls all pupil lists of one class with no query id; failures are swallowed into
     * handleException.
     */
    public void syncPupilsLists(String classId) {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<PupilsLists> pupilsListsTable = msClient.getServiceClient().getSyncTable(PupilsLists.class);
        try {
            pupilsListsTable.pull(msClient.getServiceClient().getTable(PupilsLists.class).where().field("schoolClassId").eq(classId)).get();
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * Pulls the items of one pupil list by its id, in full each time; failures are swallowed.
     */
    public void syncPupilsListsItems(String pupilsListId) {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<PupilsListItems> pupilsListItemsTable = msClient.getServiceClient().getSyncTable(PupilsListItems.class);
        try {
            pupilsListItemsTable.pull(msClient.getServiceClient().getTable(PupilsListItems.class).where().field("pupilsListId").eq(pupilsListId)).get();
        } catch (InterruptedException e) {
            handleException(e);
        } catch (ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * Serializes the message with the client's own Gson setup so field names match the table
     * format, forces deleted to false and drops version before a PATCH to the message's edit
     * endpoint. The parameter list is empty, not null.
     */
    public void updateMessage(Messages message, FutureCallback<JsonElement> callback) {
        Gson gson = msClient.getServiceClient().getGsonBuilder().create();
        JsonObject jsonObject = gson.toJsonTree(message).getAsJsonObject();
        jsonObject.addProperty("deleted", false);
        jsonObject.remove("version");

        List<Pair<String, String>> parameters = new ArrayList<>();
        ListenableFuture<JsonElement> updateMessage = msClient.getServiceClient().invokeApi(
                String.format(editMessageApi, message.getId()),
                jsonObject,
                HTTP_METHOD_PATCH,
                parameters
        );
        Futures.addCallback(updateMessage, callback);
    }

    /**
     * Blocking form of updateMessage with the identical body; only failures are visible to the
     * caller.
     */
    public void updateMessage(Messages message) throws ExecutionException, InterruptedException {
        Gson gson = msClient.getServiceClient().getGsonBuilder().create();
        JsonObject jsonObject = gson.toJsonTree(message).getAsJsonObject();
        jsonObject.addProperty("deleted", false);
        jsonObject.remove("version");

        List<Pair<String, String>> parameters = new ArrayList<>();
        ListenableFuture<JsonElement> updateMessage = msClient.getServiceClient().invokeApi(
                String.format(editMessageApi, message.getId()),
                jsonObject,
                HTTP_METHOD_PATCH,
                parameters
        );
        updateMessage.get();
    }

    /**
     * Each Boolean or Integer may be null: Gson's addProperty then writes a JSON null for that
     * key, e.g. a null parent count sends "NumberAttendingParents": null. Posted to the endpoint
     * formatted with message and pupil id.
     */
    public void storeParentAttendance(String messageId,
                                      String pupilId,
                                      Boolean isPupilAttending,
                                      Boolean areParentsAttending,
                                      Integer numberAttendingParents,
                                      FutureCallback<JsonElement> callback) {
        JsonObject jo = new JsonObject();
        jo.addProperty("IsPupilAttending", isPupilAttending);
        jo.addProperty("AreParentsAttending", areParentsAttending);
        jo.addProperty("NumberAttendingParents", numberAttendingParents);

        List<Pair<String, String>> parameters = new ArrayList<>();
        ListenableFuture<JsonElement> updateMessage = msClient.getServiceClient().invokeApi(
                String.format(messageStoreParentAttendance, messageId, pupilId),
                jo,
                HTTP_METHOD_POST,
                parameters
        );
        Futures.addCallback(updateMessage, callback);
    }


    /**
     * Wraps each chosen option id in its own object, e.g. ids [o1, o2] give
     * [{"Id":"o1"},{"Id":"o2"}]; an empty list sends [], and the POST goes to the votes endpoint
     * for that message and pupil.
     */
    public void surveyVotes(String messageId, String pupilId, List<String> ids, FutureCallback<JsonElement> callback) {
        JsonArray array = new JsonArray();
        for (String id : ids) {
            JsonObject jo = new JsonObject();
            jo.addProperty("Id", id);
            array.add(jo);
        }

        List<Pair<String, String>> parameters = new ArrayList<>();
        ListenableFuture<JsonElement> voteRequest = msClient.getServiceClient().invokeApi(
                String.format(messageSurveyVotes, messageId, pupilId),
                array,
                HTTP_METHOD_POST,
                parameters
        );
        Futures.addCallback(voteRequest, callback);
    }

    /**
     * Chooses the target language from the stored user and falls back to the device locale when
     * there is no user or the code is empty, e.g. no user and a German device locale give "de";
     * the translated message comes back as a Messages object.
     */
    public void translateMessage(String messageId, FutureCallback<Messages> callback) {
        Users user = settingsFacade.getUser();
        String languageCode = user != null ? user.getLanguageCode() : "";
        if (TextUtils.isEmpty(languageCode)) {
            languageCode = CommonUtils.getLocale().getLanguage();
        }
        ListenableFuture<Messages> voteRequest = msClient.getServiceClient().invokeApi(
                String.format(translateMessageApi, messageId, languageCode),
                null,
                HTTP_METHOD_GET,
                null,
                Messages.class
        );
        Futures.addCallback(voteRequest, callback);
    }

    /**
     * The pattern takes three values in order: e-mail, the given app type, then the fixed
     * application-type string; the request is a PUT with no body.
     */
    public void resetPassword(String email, String appType, FutureCallback<JsonElement> callback) {
        ListenableFuture<JsonElement> future = msClient.getServiceClient().invokeApi(
                String.format(passwordResetApi, email, appType, "SchoolFox"),
                null,
                HTTP_METHOD_PUT,
                null);

        Futures.addCallback(future, callback);
    }

    /**
     * The pattern takes the user role and the fixed application type; POST with no body, answer
     * passed to callback.
     */
    public void resendValidationEmail(String userRole, FutureCallback<JsonElement> callback) {
        ListenableFuture<JsonElement> future = msClient.getServiceClient().invokeApi(
                String.format(resendValidationEmail, userRole, "SchoolFox"),
                null,
                HTTP_METHOD_POST,
                null);

        Futures.addCallback(future, callback);
    }

    /**
     * PATCHes the teacher's class settings with the object itself as the body, serialized by the
     * client, and hands the updated TeacherToClasses to callback.
     */
    public void saveTeacherToClasses(final String teacherId, final TeacherToClasses teacherToClasses, FutureCallback<TeacherToClasses> callback) {
        final ListenableFuture<TeacherToClasses> updateTeacherRelatedSchoolClassesRequest =
                msClient.getServiceClient().invokeApi(
                        String.format(updateClassSettingsApi, teacherId),
                        teacherToClasses,
                        HTTP_METHOD_PATCH,
                        null,
                        TeacherToClasses.class);
        Futures.addCallback(updateTeacherRelatedSchoolClassesRequest, callback);
    }

    /**
     * The server's answer is ignored; the result passed on is rebuilt from the arguments, so on
     * success callback learns which message was set to which state.
     */
    public void markMessageAsDone(final String messageId, final boolean isDone, final FutureCallback<MessageDoneResult> callback) {
        ListenableFuture<JsonElement> future = msClient.getServiceClient().invokeApi(
                String.format(messageMarkAsDoneApi, messageId, isDone));
        Futures.addCallback(future, new FutureCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement result) {
                MessageDoneResult doneResult = new MessageDoneResult();
                doneResult.isDone = isDone;
                doneResult.messageId = messageId;
                callback.onSuccess(doneResult);
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Blocking form; returns once the server accepts, with no result object.
     */
    public void markMessageAsDone(final String messageId, final boolean isDone) throws ExecutionException, InterruptedException {
        ListenableFuture<JsonElement> future = msClient.getServiceClient().invokeApi(
                String.format(messageMarkAsDoneApi, messageId, isDone));
        future.get();
    }

    /**
     * Parents sign per current pupil, teachers per current class, each with its own pattern. When
     * no signature is wanted the last path segment is cut off, e.g. a formatted "x/y/z" becomes
     * "x/y", so the flag segment is dropped from the URL.
     */
    private String getSignApiUrl(String messageId, boolean needSign, boolean isMandatory) {
        boolean isParent = settingsFacade.isParent();
        String urlPattern = isParent ? this.signMessageParentApi : this.signMessageTeacherApi;
        String senderId = isParent ? settingsFacade.getCurrentPupilId() : settingsFacade.getCurrentClassId();
        String signUrl =
                String.format(urlPattern, messageId, senderId, isMandatory);
        if (!needSign) {
            signUrl = signUrl.substring(0, signUrl.lastIndexOf("/"));
        }
        return signUrl;
    }

    /**
     * Success reports onSigned(false), the same value the file-upload form reports, while
     * updateAttendance reports true; the JSON answer is not read.
     */
    public void signMessage(final String messageId, boolean needSign, boolean isMandatory, final SignMessageCallback callback) {
        String signUrl = getSignApiUrl(messageId, needSign, isMandatory);
        ListenableFuture<JsonElement> signRequest = msClient.getServiceClient().invokeApi(signUrl);
        Futures.addCallback(signRequest, new FutureCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement result) {
                callback.onSigned(false);
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onError(t);
            }
        });
    }

    /**
     * Sends the signature file as a multipart part named "file"; the Retrofit call is given the
     * base URL from BuildConfig.server joined with the relative sign path. A non-successful status
     * becomes a generic Exception with the message "Unknown".
     */
    public void signMessage(String messageId, boolean needSign, boolean isMandatory, File file, final SignMessageCallback callback) {
        String contentType = NewFileUtils.guessContentTypeFromName(file.getName());
        RequestBody requestFile = RequestBody.create(MediaType.parse(contentType), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Call<Void> signCall = customApiFacade.getMessageService().signMessage(BuildConfig.server("https://api.backend.example/api/")+getSignApiUrl(messageId, needSign, isMandatory), body);
        signCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    callback.onSigned(false);
                } else {
                    callback.onError(new Exception("Unknown"));
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onError(t);
            }
        });
    }


    /**
     * Chooses pattern and sender id the same way as getSignApiUrl and formats the participate flag
     * as the third argument; success reports onSigned(true).
     */
    public void updateAttendance(String messageId, boolean participate, final SignMessageCallback callback) {
        boolean isParent = settingsFacade.isParent();
        String urlPattern = isParent ? this.changeAttendanceParentApi : this.changeAttendanceTeacherApi;
        String senderId = isParent ? settingsFacade.getCurrentPupilId() : settingsFacade.getCurrentClassId();
        String attendanceUrl = String.format(urlPattern, messageId, senderId, participate);
        ListenableFuture<JsonElement> changeRequest = msClient.getServiceClient().invokeApi(attendanceUrl);
        Futures.addCallback(changeRequest, new FutureCallback<JsonElement>() {
            @Override
            public void onSuccess(JsonElement result) {
                callback.onSigned(true);
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onError(t);
            }
        });
    }

    /**
     * Two-placeholder pattern: the message id and, depending on role, the current pupil id for
     * parents or the current class id for teachers.
     */
    public void markMessageAsRead(String messageId, FutureCallback<JsonElement> callback) {
        boolean isParent = settingsFacade.isParent();
        String urlPattern = isParent ? this.readMessageParentApi : this.readMessageTeacherApi;
        String senderId = isParent ? settingsFacade.getCurrentPupilId() : settingsFacade.getCurrentClassId();
        String readMessageUrl = String.format(urlPattern, messageId, senderId);
        ListenableFuture<JsonElement> readMessageRequest = msClient.getServiceClient().invokeApi(readMessageUrl);
        Futures.addCallback(readMessageRequest, callback);
    }

    /**
     * Marks all messages of one instant-message group as read; the group id fills the single
     * placeholder.
     */
    public void markInstantMessagesAsRead(String groupId, FutureCallback<JsonElement> callback) {
        String url = String.format(readInstantMessagesApi, groupId);
        ListenableFuture<JsonElement> readInstantMessagesRequest = msClient.getServiceClient().invokeApi(url);
        Futures.addCallback(readInstantMessagesRequest, callback);
    }

    /**
     * The flag is formatted into the URL as true or false next to the group id.
     */
    public void enableInstantMessages(String groupId, boolean enable, FutureCallback<JsonElement> callback) {
        String url = String.format(enableInstantMessagesApi, groupId, enable);
        ListenableFuture<JsonElement> readInstantMessagesRequest = msClient.getServiceClient().invokeApi(url);
        Futures.addCallback(readInstantMessagesRequest, callback);
    }

    /**
     * Returns null instead of throwing when the request fails, after handleException has run, so
     * callers must check for null.
     */
    public TeacherToClasses[] getTeachersToClass(String classId) {
        try {
            ListenableFuture<TeacherToClasses[]> getTeachersToClass = msClient.getServiceClient().invokeApi(
                    String.format(getTeachersToClassApi, classId),
                    null,
                    HTTP_METHOD_GET,
                    null,
                    TeacherToClasses[].class);

            return getTeachersToClass.get();
        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
            return null;
        }
    }

    /**
     * Pulls the templates created by the current user; any exception, including one raised when no
     * user is stored, goes to handleException.
     */
    public void syncMessageTemplates() {
        try {
            MobileServiceSyncTable<MessageTemplates> messageTemplatesTable = msClient.getServiceClient().getSyncTable("MessageTemplates", MessageTemplates.class);
            Query query = msClient.getServiceClient().getTable(MessageTemplates.class)
                    .where()
                    .field("createdBy").eq(settingsFacade.getUser().getId());
            messageTemplatesTable.pull(query).get();
        } catch (Exception exc) {
            handleException(exc);
        }
    }

    /**
     * Pulls the survey options of one message, sorted by option order, and swallows failures.
     */
    public void syncMessageSurveyOptions(String messageId) {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<MessageSurveyOptions> optionsTable = msClient.getServiceClient().getSyncTable("MessageSurveyOptions", MessageSurveyOptions.class);

        try {
            Query query = msClient.getServiceClient().getTable(MessageSurveyOptions.class)
                    .where()
                    .orderBy("OptionOrder", QueryOrder.Ascending)
                    .field("MessageId").eq(messageId);
            optionsTable.pull(query).get();

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * Throwing form used where the caller must know the options were refreshed.
     */
    public void syncMessagesSurveyOptions(String messageId) throws InterruptedException, ExecutionException {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<MessageSurveyOptions> optionsTable = msClient.getServiceClient().getSyncTable("MessageSurveyOptions", MessageSurveyOptions.class);

        Query query = msClient.getServiceClient().getTable(MessageSurveyOptions.class)
                .where()
                .orderBy("optionOrder", QueryOrder.Ascending)
                .field("messageId").eq(messageId);
        optionsTable.pull(query).get();
    }

    /**
     * Pulls the answers for one option of one survey, sorted by pupil name; failures are
     * swallowed.
     */
    public void syncMessageSurveyOptionAnswers(String messageId, String surveyOptionId) {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<MessageSurveyOptionAnswers> optionsTable = msClient.getServiceClient().getSyncTable("MessageSurveyOptionAnswers", MessageSurveyOptionAnswers.class);
        try {
            Query query = msClient.getServiceClient().getTable(MessageSurveyOptionAnswers.class)
                    .where()
                    .orderBy("PupilName", QueryOrder.Ascending)
                    .field("MessageId").eq(messageId)
                    .and()
                    .field("SurveyOptionId").eq(surveyOptionId);
            optionsTable.pull(query).get();

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * Unfiltered pull tracked under class id plus pupil id, so each class and pupil selection
     * keeps its own incremental state.
     */
    public void syncTeacherMeetings() {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<ParentTeacherMeetings> teacherMeetingsTable = msClient.getServiceClient().getSyncTable("ParentTeacherMeetings", ParentTeacherMeetings.class);

        try {
            Query query = msClient.getServiceClient().getTable(ParentTeacherMeetings.class).where();
            teacherMeetingsTable.pull(query, settingsFacade.getCurrentClassId() + settingsFacade.getCurrentPupilId()).get();

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * Pulls one meeting by id, with the id as query id; errors reach the caller.
     */
    public void syncTeacherMeeting(final String id) throws ExecutionException, InterruptedException {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<ParentTeacherMeetings> teacherMeetingsTable = msClient.getServiceClient().getSyncTable("ParentTeacherMeetings", ParentTeacherMeetings.class);
        Query query = msClient.getServiceClient().getTable(ParentTeacherMeetings.class).where().field("id").eq(id);
        teacherMeetingsTable.pull(query, id).get();
    }

    /**
     * Unfiltered slot pull keyed the same way as syncTeacherMeetings, by current class plus pupil.
     */
    public void syncTeacherMeetingSlots() {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<ParentTeacherMeetingSlots> teacherMeetingSlotsTable = msClient.getServiceClient().getSyncTable("ParentTeacherMeetingSlots", ParentTeacherMeetingSlots.class);

        try {
            Query query = msClient.getServiceClient().getTable(ParentTeacherMeetingSlots.class).where();
            teacherMeetingSlotsTable.pull(query, settingsFacade.getCurrentClassId() + settingsFacade.getCurrentPupilId()).get();

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * Full pull of all interviews visible to the client; failures are swallowed.
     */
    public void syncParentTeacherInterviews() {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<ParentTeacherInterviews> interviewsTable = msClient.getServiceClient().getSyncTable("ParentTeacherInterviews", ParentTeacherInterviews.class);
        try {
            Query query = msClient.getServiceClient().getTable(ParentTeacherInterviews.class).where();
            interviewsTable.pull(query).get();

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * Pulls the slots of one meeting, tracked incrementally under the meeting id.
     */
    public void syncTeacherMeetingSlotsByMeetingId(String meetingId) throws ExecutionException, InterruptedException {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<ParentTeacherMeetingSlots> teacherMeetingSlotsTable = msClient.getServiceClient().getSyncTable("ParentTeacherMeetingSlots", ParentTeacherMeetingSlots.class);

        Query query = msClient.getServiceClient().getTable(ParentTeacherMeetingSlots.class).where().field("meetingId").eq(meetingId);
        teacherMeetingSlotsTable.pull(query, meetingId).get();
    }

    /**
     * The value passed as meetingId is sent as interviewSlotId; with book set to false the same
     * request carries the cancel case. Blocks until the server answers.
     */
    public void bookMeetingSlot(String meetingId, String pupilId, boolean isBooking) throws ExecutionException, InterruptedException {
        JsonObject jo = new JsonObject();
        jo.addProperty("interviewSlotId", meetingId);
        jo.addProperty("pupilId", pupilId);
        jo.addProperty("book", isBooking);

        ListenableFuture<JsonElement> bookMeetingSlotRequest = msClient.getServiceClient().invokeApi(
                parentTeacherMeetingsApi,
                jo,
                HTTP_METHOD_POST,
                new ArrayList()
        );

        bookMeetingSlotRequest.get();
    }

    /**
     * Convenience overload with no message to ignore, so no ignoreMessageId parameter is sent.
     */
    public void checkAbsenceExistence(String pupilId, Date startDate, Date endDate, FutureCallback<Boolean> callback) {
        checkAbsenceExistence(null, pupilId, startDate, endDate, callback);
    }

    /**
     * Sends the check as query parameters. Dates are written in UTC to the minute, e.g. 09:15
     * local time in a UTC+2 zone becomes "…T07:15Z" and seconds are dropped. An empty or null
     * messageId omits ignoreMessageId. If building the request throws, handleException runs and
     * callback is not called.
     */
    public void checkAbsenceExistence(String messageId, String pupilId, Date startDate, Date endDate, FutureCallback<Boolean> callback) {
        try {
            List<Pair<String, String>> parameters = new ArrayList<>();
            if (!TextUtils.isEmpty(messageId)) {
                parameters.add(new Pair<>("ignoreMessageId", messageId));
            }
            parameters.add(new Pair<>("pupilId", pupilId));
            TimeZone timeZone = TimeZone
                    .getTimeZone("UTC");
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm'Z'", Locale.US);
            df.setTimeZone(timeZone);
            parameters.add(new Pair<>("startDate", df.format(startDate)));
            parameters.add(new Pair<>("endDate", df.format(endDate)));
            ListenableFuture<Boolean> checkAbsenceExistenceRequest = msClient.getServiceClient().invokeApi(
                    checkAbsenceExistenceApi,
                    HTTP_METHOD_GET,
                    parameters,
                    Boolean.class);

            Futures.addCallback(checkAbsenceExistenceRequest, callback);
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Pulls system messages meant for every application (null type) or for this one, tracked under
     * class id plus pupil id.
     */
    public void syncSystemMessages() {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<SystemMessages> systemMessagesTable = msClient.getServiceClient().getSyncTable("SystemMessages", SystemMessages.class);
        try {
            MobileServiceTable<SystemMessages> table = msClient.getServiceClient().getTable(SystemMessages.class);
            // The OR is passed as a nested query so it stays one grouped condition:
            // applicationType eq null or applicationType eq the fixed application type.
            Query query = table.where(table.where()
                    .field("applicationType")
                    .eq((String) null)
                    .or()
                    .field("applicationType")
                    .eq("SchoolFox"));
            systemMessagesTable.pull(query, settingsFacade.getCurrentClassId() + settingsFacade.getCurrentPupilId()).get();

        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * Pulls the teacher assignments of one class, incremental under the class id; failures are
     * swallowed.
     */
    public void syncTeacherToClasses(String classId) {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<TeacherToClasses> teacherToClassesTable = msClient.getServiceClient().getSyncTable("TeacherToClasses", TeacherToClasses.class);
        try {
            teacherToClassesTable.pull(msClient.getServiceClient().getTable(TeacherToClasses.class).where().field("classId").eq(classId), classId).get();
        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * Pulls the principals of one school, tracked under the school id; errors reach the caller.
     */
    public void syncPrincipals(String schoolId) throws ExecutionException, InterruptedException {
        persistenceFacade.initDatabaseIfNeed();
        msClient.getServiceClient().getSyncTable("Principals", Principals.class)
                .pull(msClient.getServiceClient().getTable(Principals.class).where().field("schoolId").eq(schoolId), schoolId).get();
    }


    /**
     * Narrows to one teacher in one class; the query id concatenates the two, e.g. "c1" and "u9"
     * give "c1u9", so it does not share state with the class-only pull keyed "c1".
     */
    public void syncTeacherToClasses(String classId, String userId) throws ExecutionException, InterruptedException {
        persistenceFacade.initDatabaseIfNeed();
        msClient.getServiceClient().getSyncTable("TeacherToClasses", TeacherToClasses.class)
                .pull(msClient.getServiceClient().getTable(TeacherToClasses.class).where().field("classId").eq(classId).and().field("teacherUserId").eq(userId), classId + userId).get();
    }

    /**
     * Pulls one discussion by id, incremental under that id; failures are swallowed.
     */
    public void syncDiscussion(String discussionId) {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<Discussions> discussionsTable = msClient.getServiceClient().getSyncTable("Discussions", Discussions.class);
        try {
            discussionsTable.pull(msClient.getServiceClient().getTable(Discussions.class).where().field("id").eq(discussionId), discussionId).get();
        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * Pulls the discussions of a class, narrowed to one pupil only when a pupil id is given; any
     * exception is swallowed.
     */
    public void syncDiscussions(String classId, String pupilId) {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<Discussions> discussionsTable = msClient.getServiceClient().getSyncTable("Discussions", Discussions.class);
        try {
            Query query = msClient.getServiceClient().getTable(Discussions.class).where().field("schoolClassId").eq(classId);
            if (!TextUtils.isEmpty(pupilId)) {
                query.and().field("pupilId").eq(pupilId);
            }
            discussionsTable.pull(query).get();
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Pulls a discussion's messages oldest first, tracked under the discussion id.
     */
    public void syncDiscussionMessages(String discussionId) {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<DiscussionMessages> messagesSyncTable = msClient.getServiceClient().getSyncTable("DiscussionMessages", DiscussionMessages.class);
        try {
            messagesSyncTable.pull(msClient.getServiceClient()
                    .getTable(DiscussionMessages.class)
                    .where()
                    .field("discussionId")
                    .eq(discussionId)
                    .orderBy("createdAt", QueryOrder.Ascending), discussionId).get();
        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * Pulls a discussion's attachment rows newest first; downloadDiscussionAttachmentsIfNeeded
     * reads these rows from the local store.
     */
    public void syncDiscussionAttachments(String discussionId) {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<DiscussionAttachments> attachmentsSyncTable = msClient.getServiceClient().getSyncTable("DiscussionAttachments", DiscussionAttachments.class);
        try {
            attachmentsSyncTable.pull(msClient.getServiceClient()
                    .getTable(DiscussionAttachments.class)
                    .where()
                    .field("discussionId")
                    .eq(discussionId)
                    .orderBy("createdAt", QueryOrder.Descending), discussionId).get();
        } catch (InterruptedException | ExecutionException e) {
            handleException(e);
        }
    }

    /**
     * Inserts the message on the server table and passes the stored row to callback; the local
     * store only sees it after a later pull.
     */
    public void sendDiscussionMessage(DiscussionMessages message, FutureCallback<DiscussionMessages> callback) {
        MobileServiceTable<DiscussionMessages> messagesTable = msClient.getServiceClient().getTable(DiscussionMessages.class);
        Futures.addCallback(messagesTable.insert(message), callback);
    }

    /**
     * Deletes through the sync table, so the removal is made locally and queued until the next
     * push, unlike the attachment deletion below, which goes straight to the server.
     */
    public void deleteDiscussion(String discussionId, FutureCallback<Void> callback) {
        Futures.addCallback(msClient.getServiceClient().getSyncTable(Discussions.class).delete(discussionId), callback);
    }

    /**
     * Deletes the attachment row on the server by id; local copies of the file are not touched
     * here.
     */
    public void deleteDiscussionAttachment(String attachmentId, FutureCallback<Void> callback) {
        MobileServiceTable<DiscussionAttachments> attachmentsTable = msClient.getServiceClient().getTable(DiscussionAttachments.class);
        Futures.addCallback(attachmentsTable.delete(attachmentId), callback);
    }

    /**
     * Marks one system message read; the id fills the single placeholder and the answer goes to
     * callback.
     */
    public void markSystemMessageAsRead(String systemMessageId, FutureCallback<JsonElement> callback) {
        Futures.addCallback(msClient.getServiceClient().invokeApi(String.format(readSystemMessageApi, systemMessageId)), callback);
    }

    /**
     * Blocking form of markSystemMessageAsRead; the response is discarded.
     */
    public void markSystemMessageAsRead(String systemMessageId) throws ExecutionException, InterruptedException {
        msClient.getServiceClient().invokeApi(String.format(readSystemMessageApi, systemMessageId)).get();
    }

    /**
     * Serializes the request with plain Gson and posts it with the default client, blocking until
     * the server answers.
     */
    public void submitPurchasedFeatureChangeRequestForClass(SubmitPurchasedFeature request) throws ExecutionException, InterruptedException {
        JsonElement jsonElement = new Gson().toJsonTree(request);
        ListenableFuture<JsonElement> future = msClient.getServiceClient().invokeApi(submitPurchasedFeatureChangeRequestApi, jsonElement, HTTP_METHOD_POST, null);
        future.get();
    }

    /**
     * Same body as the class form, but sent with the PRINCIPAL client to the school endpoint.
     */
    public void submitPurchasedFeatureChangeRequestForSchool(SubmitPurchasedFeature request) throws ExecutionException, InterruptedException {
        JsonElement jsonElement = new Gson().toJsonTree(request);
        ListenableFuture<JsonElement> future = msClient.getServiceClient(RoleType.PRINCIPAL)
                .invokeApi(schoolSubmitPurchasedFeatureChangeRequestApi, jsonElement, HTTP_METHOD_POST, null);
        future.get();
    }

    /**
     * Only non-empty ids are added, so with both empty the body is {} and the server decides the
     * scope.
     */
    public UnreadMessageInfo getUnreadMessagesInfo(String classId, String pupilId) throws ExecutionException, InterruptedException {
        JsonObject jsonBody = new JsonObject();
        if (!TextUtils.isEmpty(classId)) {
            jsonBody.addProperty("SchoolClassId", classId);
        }
        if (!TextUtils.isEmpty(pupilId)) {
            jsonBody.addProperty("PupilId", pupilId);
        }
        ListenableFuture<UnreadMessageInfo> unreadMessagesInfoRequest =
                msClient.getServiceClient().invokeApi(unreadMessagesInfoApi, jsonBody, HTTP_METHOD_POST, null, UnreadMessageInfo.class);
        return unreadMessagesInfoRequest.get();
    }

    /**
     * Async multipart upload of the class logo; a non-successful status is reported as a bare
     * IOException, and transport errors pass through unchanged.
     */
    public void uploadLogoForClass(final String classId, File file, final FutureCallback<Void> callback) {
        String contentType = NewFileUtils.guessContentTypeFromName(file.getName());
        RequestBody requestFile = RequestBody.create(MediaType.parse(contentType), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Call<Void> signCall = customApiFacade.getFileService().uploadClassLogo(classId, body);
        signCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(null);
                } else {
                    callback.onFailure(new IOException());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Plain Gson is used, so null fields of the model are left out of the body; the created
     * Discussions row goes to callback.
     */
    public void createDiscussion(DiscussionsApiModel discussion, FutureCallback<Discussions> callback) {
        JsonElement jsonElement = new Gson().toJsonTree(discussion);
        ListenableFuture<Discussions> createDiscussionRequest = msClient.getServiceClient().invokeApi(
                discussionsCreateApi,
                jsonElement,
                HTTP_METHOD_POST,
                null,
                Discussions.class);
        Futures.addCallback(createDiscussionRequest, callback);
    }

    /**
     * PATCH to a fixed endpoint; the discussion to change is identified only through the body.
     */
    public void updateDiscussion(DiscussionsApiModel discussion, FutureCallback<Discussions> callback) {
        JsonElement jsonElement = new Gson().toJsonTree(discussion);
        ListenableFuture<Discussions> updateDiscussionRequest = msClient.getServiceClient().invokeApi(
                discussionsUpdateApi,
                jsonElement,
                HTTP_METHOD_PATCH,
                null,
                Discussions.class);
        Futures.addCallback(updateDiscussionRequest, callback);
    }

    /**
     * Marks a whole discussion read; the discussion id fills the single placeholder.
     */
    public void markDiscussionAsRead(String discussionId, FutureCallback<JsonElement> callback) {
        Futures.addCallback(
                msClient.getServiceClient().invokeApi(String.format(discussionsMarkAsReadApi, discussionId)), callback);
    }

    /**
     * Marks the attachments of one discussion as seen, with the discussion id in the URL.
     */
    public void markDiscussionAttachmentsAsSeen(String discussionId, FutureCallback<JsonElement> callback) {
        Futures.addCallback(
                msClient.getServiceClient().invokeApi(
                        String.format(discussionsMarkAttachmentsAsSeenApi, discussionId)), callback);
    }

    /**
     * The closed flag is formatted into the URL as true or false after the discussion id.
     */
    public void setDiscussionClosed(String discussionId, boolean closed, FutureCallback<JsonElement> callback) {
        Futures.addCallback(
                msClient.getServiceClient().invokeApi(
                        String.format(discussionsCloseApi, discussionId, closed)), callback);
    }

    /**
     * The pattern takes the discussion id and the user id of the participant leaving.
     */
    public void leaveDiscussion(String discussionId, String userId, FutureCallback<JsonElement> callback) {
        Futures.addCallback(
                msClient.getServiceClient().invokeApi(
                        String.format(discussionsLeaveApi, discussionId, userId)), callback);
    }

    /**
     * Copies each attachment into the discussion folder, clears the temp folders and uploads the
     * copies one by one. The listener hears once: onSuccess after every upload succeeded, or
     * onFailed at the first IOException or non-successful response. Files already uploaded at that
     * point stay on the server.
     */
    public void uploadDiscussionAttachments(String discussionId, List<AttachmentFile> attachedFiles, Listener<Void> callback) {
        try {
            File discussionDir = FileUtils.getDiscussionDir(context, discussionId);
            List<String> savedFiles = new ArrayList<>();
            if (discussionDir != null) {
                for (int i = 0; i < attachedFiles.size(); i++) {
                    File file = new File(attachedFiles.get(i).getFilePath());
                    String attachedFileName = attachedFiles.get(i).getName();
                    if (attachedFileName == null) {
                        // A missing name is replaced by the current time in milliseconds plus the
                        // original extension, e.g. "photo.jpg" at 1700000000000 gives
                        // "1700000000000.jpg", then lower-cased below.
                        attachedFileName = System.currentTimeMillis() + file.getName().substring(
                                file.getName().lastIndexOf("."));
                    }
                    File saveFile = new File(discussionDir.getPath() + "/" + attachedFileName.toLowerCase());
                    saveFile.createNewFile();
                    FileUtils.copyStream(new FileInputStream(file), new FileOutputStream(saveFile));
                    savedFiles.add(saveFile.getPath());
                }
                FileUtils.deleteRecursively(FileUtils.getTempFolder(context));
                FileUtils.deleteRecursively(ImagePicker.getTempResizedFolder(context));
            }
            for (String fileName : savedFiles) {
                File file = new File(fileName);
                String contentType = NewFileUtils.guessContentTypeFromName(file.getName());
                RequestBody reqFile = RequestBody.create(MediaType.parse(contentType), file);
                MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), reqFile);
                Call<Void> uploadCall =
                        customApiFacade.getFileService().uploadDiscussionsAttachment(discussionId, body);
                // Stops at the first rejected upload; the error text joins code, message and body
                // with no separator, e.g. 413 and "Payload Too Large" give "413Payload Too
                // Large…".
                Response<Void> response = uploadCall.execute();
                if (!response.isSuccessful()) {
                    String errorBody = "";
                    if (response.errorBody() != null) {
                        errorBody = response.errorBody().string();
                    }
                    Exception exception = new Exception("" + response.code() + response.message() + errorBody);
                    callback.onFailed(exception);
                    return;
                }
            }
            callback.onSuccess(null);
        } catch (IOException e) {
            callback.onFailed(e);
        }
    }

    /**
     * Reconciles the discussion folder with the attachment rows in the local store, so
     * syncDiscussionAttachments should run first. Local files with no row of the same name and
     * size are deleted; rows left unmatched are downloaded by attachment id and stored under their
     * name. IOExceptions reach the caller.
     */
    public void downloadDiscussionAttachmentsIfNeeded(String discussionId) throws IOException {
        persistenceFacade.initDatabaseIfNeed();
        List<String> localDiscussionAttachments = FileUtils.getFilesForDiscussion(context, discussionId);
        List<DiscussionAttachments> remoteDiscussionAttachments = persistenceFacade.getDiscussionAttachments(discussionId);
        File discussionDir = FileUtils.getDiscussionDir(context, discussionId);
        for (String attachmentName : localDiscussionAttachments) {
            File file = new File(attachmentName);
            boolean attachmentExistInWS = false;
            // Every row matching the local file by exact name and size is removed from the list,
            // so what remains afterwards is only the rows that still need a download.
            for (Iterator<DiscussionAttachments> iterator = remoteDiscussionAttachments.iterator(); iterator.hasNext(); ) {
                DiscussionAttachments discussionAttachment = iterator.next();
                if (discussionAttachment.getName().equals(file.getName())
                        && discussionAttachment.getSize() == file.length()) {
                    attachmentExistInWS = true;
                    iterator.remove();
                }
            }
            if (!attachmentExistInWS) {
                FileUtils.deleteRecursively(file);
            }
        }
        // Each download is blocking; a non-successful response is skipped without error, while
        // fileInDir rejects any name that resolves outside the discussion folder with an
        // IOException.
        for (DiscussionAttachments discussionAttachment : remoteDiscussionAttachments) {
            Call<ResponseBody> getContentCall =
                    customApiFacade.getFileService().getDiscussionAttachment(discussionId, discussionAttachment.getId());
            Response<ResponseBody> response = getContentCall.execute();
            ResponseBody responseBody = response != null && response.isSuccessful() ? response.body() : null;
            if (responseBody != null) {
                FileUtils.copyStream(responseBody.byteStream(), new FileOutputStream(fileInDir(discussionDir, discussionAttachment.getName())));
            }
        }
    }

    /**
     * Wraps the single attachment in a list and reuses the batch upload, so the listener behaves
     * the same way.
     */
    public void uploadDiscussionAttachment(String discussionId, AttachmentFile attachmentFile, Listener<Void> callback) {
        List<AttachmentFile> attachments = new ArrayList<>();
        attachments.add(attachmentFile);
        uploadDiscussionAttachments(discussionId, attachments, callback);
    }

    /**
     * Blocking GET that returns the participants of one discussion, parsed as an array.
     */
    public Participant[] getDiscussionParticipants(String discussionId) throws ExecutionException, InterruptedException {
        ListenableFuture<Participant[]> getDiscussionParticipantsRequest =
                msClient.getServiceClient().invokeApi(String.format(discussionsParticipantsApi, discussionId), null, HTTP_METHOD_GET, null, Participant[].class);
        return getDiscussionParticipantsRequest.get();
    }

    /**
     * Blocking form; only non-empty ids go into the body, and the answer is parsed as an array.
     */
    public UnreadDiscussionsInfo[] getUnreadDiscussionsInfo(String classId, String pupilId) throws ExecutionException, InterruptedException {
        JsonObject jsonBody = new JsonObject();
        if (!TextUtils.isEmpty(classId)) {
            jsonBody.addProperty("SchoolClassId", classId);
        }
        if (!TextUtils.isEmpty(pupilId)) {
            jsonBody.addProperty("PupilId", pupilId);
        }
        ListenableFuture<UnreadDiscussionsInfo[]> getUnreadDiscussionsInfo =
                msClient.getServiceClient().invokeApi(unreadDiscussionsInfoApi, jsonBody, HTTP_METHOD_POST, null, UnreadDiscussionsInfo[].class);
        return getUnreadDiscussionsInfo.get();
    }

    /**
     * Same request as above, answered through the callback instead of blocking.
     */
    public void getUnreadDiscussionsInfo(String classId, String pupilId, FutureCallback<UnreadDiscussionsInfo[]> callback) {
        JsonObject jsonBody = new JsonObject();
        if (!TextUtils.isEmpty(classId)) {
            jsonBody.addProperty("SchoolClassId", classId);
        }
        if (!TextUtils.isEmpty(pupilId)) {
            jsonBody.addProperty("PupilId", pupilId);
        }
        Futures.addCallback(
                msClient.getServiceClient().invokeApi(unreadDiscussionsInfoApi, jsonBody, HTTP_METHOD_POST, null, UnreadDiscussionsInfo[].class),
                callback);
    }

    /**
     * Inserts on the server table and passes the stored row to callback.
     */
    public void saveInstantMessage(InstantMessages message, FutureCallback<InstantMessages> callback) {
        MobileServiceTable<InstantMessages> table = msClient.getServiceClient().getTable(InstantMessages.class);
        Futures.addCallback(table.insert(message), callback);
    }

    /**
     * Inserts a new group on the server table; callback receives the row as the server stored it.
     */
    public void saveInstantMessageGroup(InstantMessageGroups message, FutureCallback<InstantMessageGroups> callback) {
        MobileServiceTable<InstantMessageGroups> table = msClient.getServiceClient().getTable(InstantMessageGroups.class);
        Futures.addCallback(table.insert(message), callback);
    }

    /**
     * GETs the conference link for a message and pupil and parses the answer directly as a String.
     */
    public void getMessagesVideoConferenceLink(String messageId, String pupilId, FutureCallback<String> callback) {
        String apiUrl = String.format(messageGetVideoConferenceLinkApi, messageId, pupilId);
        Futures.addCallback(
                msClient.getServiceClient().invokeApi(apiUrl, null, HTTP_METHOD_GET, null, String.class),
                callback);
    }

    /**
     * Same as the message link, keyed by discussion and user.
     */
    public void getDiscussionsVideoConferenceLink(String discussionId, String userId, FutureCallback<String> callback) {
        String apiUrl = String.format(discussionsGetVideoConferenceLinkApi, discussionId, userId);
        Futures.addCallback(
                msClient.getServiceClient().invokeApi(apiUrl, null, HTTP_METHOD_GET, null, String.class),
                callback);
    }

    /**
     * Builds the folder view filter: class, then either root items (parentItemId null) or children
     * of the given folder, and, with a pupil id, items with no pupil or that pupil. Example:
     * parent empty and pupil p7 give schoolClassId eq class and parentItemId eq null and (pupilId
     * eq null or pupilId eq p7). Full pull each time.
     */
    public void syncFoxDriveItems(String classId, String parentFolderId, String pupilId) throws ExecutionException, InterruptedException {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<FoxDriveItems> foxdriveItemsTable = msClient.getServiceClient().getSyncTable("FoxDriveItems", FoxDriveItems.class);

        MobileServiceTable<FoxDriveItems> foxDriveItemsTable = msClient.getServiceClient().getTable(FoxDriveItems.class);
        Query query = foxDriveItemsTable.where().field("schoolClassId").eq(classId);
        if (TextUtils.isEmpty(parentFolderId)) {
            query.and(foxDriveItemsTable.where().field("parentItemId").eq((String) null));
        } else {
            query.and(foxDriveItemsTable.where().field("parentItemId").eq(parentFolderId));
        }
        if (!TextUtils.isEmpty(pupilId)) {
            query.and(foxDriveItemsTable.where().field("pupilId").eq((String) null)
                    .or()
                    .field("pupilId").eq(pupilId));
        }
        foxdriveItemsTable.pull(query).get();
    }

    /**
     * Sends all files in one multipart request; the content type is guessed from the path's name,
     * while the part's file name comes from the FoxDriveFile. Temp folders are cleared once
     * execute() returns, whatever the status. Each returned item with no id becomes an Error
     * result and every other one a Success, in server order.
     */
    public List<FoxDriveFileUploadResult> uploadFileToFoxDrive(String parentItemId, List<FoxDriveFile> files) throws RemoteFacadeException, IOException {
        List<MultipartBody.Part> fileList = new ArrayList<>();
        for (FoxDriveFile file : files) {
            File file1 = new File(file.getPath());
            String contentType = NewFileUtils.guessContentTypeFromName(file1.getName());
            RequestBody reqFile = RequestBody.create(MediaType.parse(contentType), file1);
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), reqFile);
            fileList.add(body);
        }
        Response<List<FoxDriveItems>> uploadResponse =
                customApiFacade.getFileService().uploadFileToFoxDrive(parentItemId, fileList).execute();
        FileUtils.deleteRecursively(FileUtils.getTempFolder(context));
        FileUtils.deleteRecursively(ImagePicker.getTempResizedFolder(context));
        // A non-successful response throws with the HTTP code and the message joined with the
        // error body; a successful one with no body throws BAD_REQUEST.
        if (!uploadResponse.isSuccessful()) {
            String message = uploadResponse.message();
            if (uploadResponse.errorBody() != null) {
                message += uploadResponse.errorBody().string();
            }
            throw new RemoteFacadeException(uploadResponse.code(), message, null);
        }
        List<FoxDriveItems> itemsList = uploadResponse.body();
        if (itemsList == null) {
            throw new RemoteFacadeException(MobileServiceCodes.BAD_REQUEST, "", null);
        }
        List<FoxDriveFileUploadResult> result = new ArrayList<>();
        for (int i = 0; i < itemsList.size(); i++) {
            FoxDriveItems item = itemsList.get(i);
            if (item.getId() == null) {
                result.add(new FoxDriveFileUploadResult.Error(item.getName()));
            } else {
                result.add(new FoxDriveFileUploadResult.Success(item.getName()));
            }
        }
        return result;
    }

    /**
     * Returns the local path of the item. Unless forceReload is set, an existing file whose length
     * equals fileSize is reused with no request, e.g. 2048 bytes expected and 2048 on disk.
     * Otherwise the old copy is deleted and the item downloaded again; HTTP errors and an empty
     * body throw RemoteFacadeException.
     */
    public String downloadFoxDriveItem(String classId, String id, String fileName, long fileSize, boolean forceReload) throws RemoteFacadeException, IOException {
        ResponseBody responseBody;
        FileUtils.deleteRecursively(FileUtils.getTempFolder(context));
        // The returned path is built with a plain "/" join, while the file actually written is
        // resolved through fileInDir; both name the same file for ordinary names.
        String fileLocalPath = FileUtils.getFoxDriveDir(context, classId) + "/" + fileName;
        File saveFile = fileInDir(FileUtils.getFoxDriveDir(context, classId), fileName);
        if (!forceReload) {
            if (saveFile.exists()) {
                if (saveFile.length() == fileSize) {
                    return fileLocalPath;
                }
            }
        }
        if (saveFile.exists()) {
            FileUtils.deleteRecursively(saveFile);
        }

        Response<ResponseBody> response = customApiFacade.getFileService().getFoxDriveItem(id, fileName).execute();
        if (!response.isSuccessful()) {
            throw new RemoteFacadeException(response.code(), response.message(), null);
        }
        responseBody = response.body();

        if (responseBody == null) {
            throw new RemoteFacadeException(MobileServiceCodes.UNKNOWN, "", null);
        }

        FileUtils.copyStream(responseBody.byteStream(), new FileOutputStream(saveFile));
        return fileLocalPath;
    }

    /**
     * Resolves name inside dir and throws IOException when the canonical result is not below the
     * canonical dir, e.g. "../x" or an absolute path is rejected while "sub/a.txt" is accepted.
     * dir may be a File or a String, since only String.valueOf(dir) is used.
     */
    private static File fileInDir(Object dir, String name) throws IOException {
        File base = new File(String.valueOf(dir));
        File target = new File(base, name);
        String basePath = base.getCanonicalPath();
        if (!target.getCanonicalPath().startsWith(basePath + File.separator)) {
            throw new IOException("Invalid file name: " + name);
        }
        return target;
    }

    /**
     * Deletes the item on the server table by id and blocks; the local sync store is not written
     * here.
     */
    public void deleteFoxDriveItem(String itemId) throws ExecutionException, InterruptedException {
        MobileServiceTable<FoxDriveItems> foxDriveItemsTable = msClient.getServiceClient().getTable(FoxDriveItems.class);
        ListenableFuture<Void> future = foxDriveItemsTable.delete(itemId);
        future.get();
    }

    /**
     * The new name travels as the newName query parameter on a PUT; the pattern takes the parent
     * id and then the item id.
     */
    public void renameFoxDriveItem(String parentId, String itemId, String newName) throws ExecutionException, InterruptedException {
        List<Pair<String, String>> parameters = new ArrayList<>();
        parameters.add(new Pair<String, String>("newName", newName));

        ListenableFuture<FoxDriveItems> renameFoxDriveItemFuture =
                msClient.getServiceClient().invokeApi(String.format(foxDriveItemRenameApi, parentId, itemId), null, HTTP_METHOD_PUT, parameters, FoxDriveItems.class);
        renameFoxDriveItemFuture.get();
    }

    /**
     * Blocking GET for the participants of one folder, parsed as an array.
     */
    public Participant[] getFoxDriveFolderParticipants(String folderId) throws ExecutionException, InterruptedException {
        ListenableFuture<Participant[]> getFoxDriveFolderParticipantsRequest =
                msClient.getServiceClient().invokeApi(String.format(foxDriveParticipantsApi, folderId), null, HTTP_METHOD_GET, null, Participant[].class);
        return getFoxDriveFolderParticipantsRequest.get();
    }

    /**
     * serializeNulls keeps null fields in the body as explicit nulls instead of omitting them; the
     * created item the server returns is discarded.
     */
    public void createFoxDriveFolder(FoxDriveFolder folder) throws ExecutionException, InterruptedException {
        Gson gson = new GsonBuilder().serializeNulls().create();
        ListenableFuture<FoxDriveItems> createFolderFuture =
                msClient.getServiceClient().invokeApi(foxDriveCreateFolderApi, gson.toJsonTree(folder), HTTP_METHOD_POST, null, FoxDriveItems.class);
        createFolderFuture.get();
    }

    /**
     * PATCH with the same null-keeping serialization, so a field set to null is sent as null.
     */
    public void updateFoxDriveFolder(FoxDriveFolder folder) throws ExecutionException, InterruptedException {
        Gson gson = new GsonBuilder().serializeNulls().create();
        ListenableFuture<FoxDriveItems> updateFolderFuture =
                msClient.getServiceClient().invokeApi(foxDriveUpdateFolderApi, gson.toJsonTree(folder), HTTP_METHOD_PATCH, null, FoxDriveItems.class);
        updateFolderFuture.get();
    }

    /**
     * The pupil id is added only when non-empty; otherwise the key is absent. The created item is
     * returned.
     */
    public FoxDriveItems createFoxDriveLink(String parentId, String name, String url, String description, String pupilId) throws ExecutionException, InterruptedException {
        JsonObject jo = new JsonObject();
        jo.addProperty("name", name);
        jo.addProperty("url", url);
        jo.addProperty("description", description);
        if (!TextUtils.isEmpty(pupilId)) {
            jo.addProperty("pupilId", pupilId);
        }
        ListenableFuture<FoxDriveItems> createLinkFuture =
                msClient.getServiceClient().invokeApi(String.format(foxDriveCreateLinkApi, parentId), jo, HTTP_METHOD_POST, null, FoxDriveItems.class);
        return createLinkFuture.get();
    }

    /**
     * The update pattern takes the parent id first and the item id second, the reverse of this
     * method's argument order.
     */
    public FoxDriveItems updateFoxDriveLink(String id, String parentId, String name, String url, String description, String pupilId) throws ExecutionException, InterruptedException {
        JsonObject jo = new JsonObject();
        jo.addProperty("name", name);
        jo.addProperty("url", url);
        jo.addProperty("description", description);
        if (!TextUtils.isEmpty(pupilId)) {
            jo.addProperty("pupilId", pupilId);
        }
        ListenableFuture<FoxDriveItems> updateLinkFuture =
                msClient.getServiceClient().invokeApi(String.format(foxDriveUpdateLinkApi, parentId, id), jo, HTTP_METHOD_PUT, null, FoxDriveItems.class);
        return updateLinkFuture.get();
    }

    /**
     * Same shape as the link call, with content instead of url and description.
     */
    public FoxDriveItems createFoxDriveNote(String parentId, String name, String content, String pupilId) throws ExecutionException, InterruptedException {
        JsonObject jo = new JsonObject();
        jo.addProperty("name", name);
        jo.addProperty("content", content);
        if (!TextUtils.isEmpty(pupilId)) {
            jo.addProperty("pupilId", pupilId);
        }
        ListenableFuture<FoxDriveItems> createNoteFuture =
                msClient.getServiceClient().invokeApi(String.format(foxDriveCreateNoteApi, parentId), jo, HTTP_METHOD_POST, null, FoxDriveItems.class);
        return createNoteFuture.get();
    }

    /**
     * The pattern takes parent id then item id; the pupil id is omitted when empty.
     */
    public FoxDriveItems updateFoxDriveNote(String id, String parentId, String name, String content, String pupilId) throws ExecutionException, InterruptedException {
        JsonObject jo = new JsonObject();
        jo.addProperty("name", name);
        jo.addProperty("content", content);
        if (!TextUtils.isEmpty(pupilId)) {
            jo.addProperty("pupilId", pupilId);
        }
        ListenableFuture<FoxDriveItems> updateNoteFuture =
                msClient.getServiceClient().invokeApi(String.format(foxDriveUpdateNoteApi, parentId, id), jo, HTTP_METHOD_PUT, null, FoxDriveItems.class);
        return updateNoteFuture.get();
    }

    /**
     * POSTs with no body and returns the server's answer parsed as a String.
     */
    public String generateSupportLoginCode() throws ExecutionException, InterruptedException {
        ListenableFuture<String> future = msClient.getServiceClient().invokeApi(generateSupportLoginCodeApi, null, HTTP_METHOD_POST, null, String.class);
        return future.get();
    }

    /**
     * The pattern takes the invitation code and the fixed application type; the matching school is
     * returned, and an invalid code surfaces as ExecutionException.
     */
    public Schools isInvitationCodeValid(String invitationCode) throws ExecutionException, InterruptedException {
        ListenableFuture<Schools> future =
                msClient.getServiceClient().invokeApi(
                        String.format(isInvitationCodeValidApi, invitationCode, "SchoolFox"),
                        null,
                        HTTP_METHOD_GET,
                        null,
                        Schools.class);
        return future.get();
    }

    /**
     * Three placeholders: the requested language, the fixed application type and the device's
     * default language, which can differ from the first.
     */
    public String createDemoClass(String language) throws ExecutionException, InterruptedException {
        ListenableFuture<String> future = msClient.getServiceClient().invokeApi(
                String.format(createDemoClassApi, language, "SchoolFox", Locale.getDefault().getLanguage()),
                null,
                HTTP_METHOD_GET,
                null,
                String.class);
        return future.get();
    }

    /**
     * Blocking GET with the address formatted into the endpoint; the response is discarded.
     */
    public void resendDemoClassEmail(String emailAddress) throws ExecutionException, InterruptedException {
        ListenableFuture<JsonElement> future = msClient.getServiceClient().invokeApi(
                String.format(resendDemoEmailApi, emailAddress),
                null,
                HTTP_METHOD_GET,
                null);
        future.get();
    }

    /**
     * The inventory list as the server sends it, read with the DEFAULT role client like
     * syncInventories but without going through the local store.
     */
    public Inventory[] getInventoryList() throws ExecutionException, InterruptedException {
        return msClient.getServiceClient(RoleType.DEFAULT).invokeApi(
                commonInventoryApi, null, HTTP_METHOD_GET, null, Inventory[].class).get();
    }

    /**
     * Despite the variable name, this is the DEFAULT-role client, whose store is prepared and
     * pulled into; the local sync table is named "Common" and rows are asked for sorted by name.
     */
    public void syncInventories() throws ExecutionException, InterruptedException {
        MobileServiceClient principalClient = msClient.getServiceClient(RoleType.DEFAULT);
        persistenceFacade.initDatabaseIfNeed(principalClient, RoleType.DEFAULT);
        MobileServiceSyncTable<Inventory> inventorySyncTable = principalClient.getSyncTable("Common", Inventory.class);
        inventorySyncTable.pull(principalClient.getTable(Inventory.class).where().orderBy("name", QueryOrder.Ascending)).get();
    }

    /**
     * Pulls the info items of one school with no query id, so it is a full pull each time.
     */
    public void syncSchoolInfoItems(String schoolId) throws ExecutionException, InterruptedException {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<SchoolInfoItems> schoolInfoItemsSyncTable = msClient.getServiceClient().getSyncTable("SchoolInfoItems", SchoolInfoItems.class);
        schoolInfoItemsSyncTable.pull(
                msClient.getServiceClient()
                        .getTable(SchoolInfoItems.class)
                        .where()
                        .field("schoolId")
                        .eq(schoolId)).get();
    }

    /**
     * Returns the server's answer parsed as a Boolean for the school.
     */
    public Boolean schoolHasPurchasedFeatureChangeRequest(String schoolId) throws ExecutionException, InterruptedException {
        ListenableFuture<Boolean> future = msClient.getServiceClient().invokeApi(
                String.format(schoolHasPurchasedFeatureChangeRequest, schoolId),
                null,
                HTTP_METHOD_GET,
                null,
                Boolean.class);
        return future.get();
    }

    /**
     * Expects a JSON object with a boolean hasForClass member and returns that value.
     */
    public Boolean classHasPurchasedFeatureChangeRequest(String classId) throws ExecutionException, InterruptedException {
        ListenableFuture<JsonElement> future = msClient.getServiceClient().invokeApi(
                String.format(hasPurchasedFeatureChangeRequestApi, classId),
                null,
                HTTP_METHOD_GET,
                null);
        return future.get().getAsJsonObject().get("hasForClass").getAsBoolean();
    }

    /**
     * Async delete of the class logo; a non-successful status becomes a bare IOException for the
     * listener.
     */
    public void deleteClassPicture(final String classId, final Listener<Void> callback) {
        Call<Void> deleteClassLogo = customApiFacade.getFileService().deleteClassLogo(classId);
        deleteClassLogo.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(null);
                } else {
                    callback.onFailed(new IOException());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                callback.onFailed(t);
            }
        });
    }

    /**
     * Pulls the timetable of one class of one school through the DEFAULT-role client and its own
     * store; no query id, so it is a full pull.
     */
    public void syncTimetableItems(String schoolId, String classId) throws ExecutionException, InterruptedException {
        MobileServiceClient principalClient = msClient.getServiceClient(RoleType.DEFAULT);
        persistenceFacade.initDatabaseIfNeed(principalClient, RoleType.DEFAULT);
        MobileServiceSyncTable<TimetableItems> timetableItemsSyncTable = principalClient.getSyncTable("TimeTableItems", TimetableItems.class);
        timetableItemsSyncTable.pull(
                principalClient.getTable(TimetableItems.class)
                        .where()
                        .field("schoolId")
                        .eq(schoolId)
                        .and()
                        .field("schoolClassId")
                        .eq(classId)).get();
    }

    /**
     * Same table and client as syncTimetableItems, filtered by teacher instead of class.
     */
    public void syncTimetableItemsByTeacherId(String schoolId, String teacherId) throws ExecutionException, InterruptedException {
        MobileServiceClient principalClient = msClient.getServiceClient(RoleType.DEFAULT);
        persistenceFacade.initDatabaseIfNeed(principalClient, RoleType.DEFAULT);
        MobileServiceSyncTable<TimetableItems> timetableItemsSyncTable = principalClient.getSyncTable("TimeTableItems", TimetableItems.class);
        timetableItemsSyncTable.pull(
                principalClient.getTable(TimetableItems.class)
                        .where()
                        .field("schoolId")
                        .eq(schoolId)
                        .and()
                        .field("teacherId")
                        .eq(teacherId)).get();
    }

    /**
     * Pulls the lesson times of one school, tracked incrementally under the school id.
     */
    public void syncLessonTimes(String schoolId) throws ExecutionException, InterruptedException {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<LessonTimes> lessonTimesSyncTable = msClient.getServiceClient().getSyncTable("LessonTimes", LessonTimes.class);
        lessonTimesSyncTable.pull(
                msClient.getServiceClient()
                        .getTable("LessonTimes", LessonTimes.class)
                        .where().field("schoolId").eq(schoolId), schoolId).get();
    }

    /**
     * Pulls the short class rows of a school, excluding rows whose isTeamClass equals true.
     */
    public void syncRolesSchoolClasses(String schoolId) throws ExecutionException, InterruptedException {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<SchoolClassesShort> syncTable = msClient.getServiceClient().getSyncTable("AllRolesSchoolClassesShort", SchoolClassesShort.class);
        syncTable.pull(
                msClient.getServiceClient()
                        .getTable("AllRolesSchoolClassesShort", SchoolClassesShort.class)
                        .where()
                        .field("schoolId")
                        .eq(schoolId)
                        .and()
                        .field("isTeamClass")
                        .ne(true)
        ).get();
    }

    /**
     * Blocking form of the conference-link lookup, for a parent-teacher meeting.
     */
    public String getMeetingVideoConferenceLink(String parentTeacherMeetingId) throws ExecutionException, InterruptedException {
        String apiUrl = String.format(meetingGetVideoConferenceLink, parentTeacherMeetingId);
        return msClient.getServiceClient().invokeApi(apiUrl, null, HTTP_METHOD_GET, null, String.class).get();
    }

    /**
     * The single-sign-on code and the fixed application type go into the URL of a GET; the
     * LoginResponse is returned.
     */
    public LoginResponse loginWithSso(String code) throws ExecutionException, InterruptedException {
        String loginWithSsoApiUrl = String.format(loginWithSsoApi, code, "SchoolFox");
        ListenableFuture<LoginResponse> future = msClient.getServiceClient().invokeApi(
                loginWithSsoApiUrl, null, HTTP_METHOD_GET, null, LoginResponse.class);
        return future.get();
    }

    /**
     * Updates the user on the server table and blocks, without the local write and rollback that
     * updateUser performs.
     */
    public void updateUsers(Users user) throws ExecutionException, InterruptedException {
        persistenceFacade.initDatabaseIfNeed();
        msClient.getServiceClient().getTable(Users.class).update(user).get();
    }

    /**
     * Blocking form of resetPassword with the same URL pattern and PUT verb.
     */
    public void resetUserPassword(String email, String appType) throws ExecutionException, InterruptedException {
        msClient.getServiceClient().invokeApi(
                String.format(passwordResetApi, email, appType, "SchoolFox"),
                null,
                HTTP_METHOD_PUT,
                null).get();
    }

    /**
     * Reads the lookup answer as a single JSON boolean; any other shape throws from getAsBoolean.
     */
    public boolean isEmailAlreadyInUse(String email) throws ExecutionException, InterruptedException {
        ListenableFuture<JsonElement> future = msClient.getServiceClient().invokeApi(
                String.format(checkEmailApi, email),
                null,
                HTTP_METHOD_GET,
                null,
                JsonElement.class);
        return future.get().getAsBoolean();
    }

    /**
     * Pulls the absences of a school that end at or after currentDate, tracked incrementally under
     * the school id.
     */
    public void syncTeacherAbsences(String schoolId, Date currentDate) throws ExecutionException, InterruptedException {
        persistenceFacade.initDatabaseIfNeed();
        MobileServiceSyncTable<TeacherAbsences> syncTable = msClient.getServiceClient().getSyncTable("TeacherAbsences", TeacherAbsences.class);

        syncTable.pull(msClient
                .getServiceClient()
                .getTable("TeacherAbsences", TeacherAbsences.class)
                .where()
                .field("schoolId")
                .eq(schoolId)
                .and()
                .field("absentTo")
                .ge(currentDate), schoolId).get();
    }

    /**
     * Posts the options as a JSON array with nulls kept, to the endpoint for the message, and
     * blocks until done.
     */
    public void sendSurveyOptions(List<SurveyOptions> options, String messageId) throws ExecutionException, InterruptedException {
        Gson gson = new GsonBuilder().serializeNulls().create();
        String apiUrl = String.format(sendSurveyOptions, messageId);
        msClient.getServiceClient().invokeApi(
                apiUrl,
                gson.toJsonTree(options),
                HTTP_METHOD_POST,
                new ArrayList()).get();
    }

    /**
     * Uploads files that are already in place, with no copy and no temp cleanup; unknown content
     * types and unbuildable bodies are skipped, and request errors go to handleException.
     */
    public void sendFilesToMessage(String messageId, List<String> addedAttachments) {
        if (addedAttachments.isEmpty()) {
            return;
        }
        for (String filePath : addedAttachments) {
            File file = new File(filePath);
            String contentType = NewFileUtils.guessContentTypeFromName(file.getName());
            if (TextUtils.isEmpty(contentType)) {
                continue;
            }
            RequestBody reqFile;
            try {
                reqFile = RequestBody.create(MediaType.parse(contentType), file);
            } catch (Exception e) {
                continue;
            }
            MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), reqFile);
            Call<Void> uploadFile = customApiFacade.getFileService().uploadFile(messageId, body);
            try {
                uploadFile.execute();
            } catch (IOException e) {
                handleException(e);
            }
        }
    }

    /**
     * Callback used by the update, delete and upload methods: onSuccess carries a result or null,
     * onFailed the throwable.
     */
    public interface Listener<T> {

        void onSuccess(T item);

        void onFailed(Throwable throwable);

    }

    /**
     * Result of markMessageAsDone, filled from the call's own arguments, not from the server's
     * answer.
     */
    public static class MessageDoneResult {
        public String messageId;
        public boolean isDone;
    }
}
