/*
 * Provides the single RemoteFacade instance and fills its fields before use. On the first
 * getInstance_ call the object is built on the application context, then init_ copies each
 * endpoint name from the app's string resources into its field and links the settings, MSClient,
 * PersistenceFacade and CustomApiFacade singletons. Later calls return the same object without
 * reading resources again. Because instance_ is set before init_ runs, singletons that ask for
 * RemoteFacade_ during their own setup get this object rather than a second one.
 */
package com.eldatro.schoolfox.data.facades;

import android.content.Context;
import android.content.res.Resources;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RemoteFacade_
    extends RemoteFacade
{


    private static RemoteFacade_ instance_;
    private Context context_;
    private Object rootFragment_;

    private RemoteFacade_(Context context) {
        context_ = context;
    }

    private RemoteFacade_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * The notifier is replaced with null while the instance is built and put back after, so the
     * caller's notifier is the same once this returns.
     */
    public static RemoteFacade_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new RemoteFacade_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Every string is read once, here, so a later change in resources or locale does not
        // update these fields.
        Resources resources_ = context_.getResources();
        checkInternetConnectionApi = resources_.getString(R.string.api_check_internet_connection);
        loginApi = resources_.getString(R.string.api_login);
        // Each field takes exactly one resource id; names do not always match, such as
        // sendParentApi reading api_send_parent_info, so a rename must follow the resource id.
        loginTokenApi = resources_.getString(R.string.api_login_token);
        checkParentCodeApi = resources_.getString(R.string.api_check_parent_code);
        checkEmailApi = resources_.getString(R.string.api_check_email);
        termsAndPrivacyApi = resources_.getString(R.string.api_terms_and_privacy);
        connectParentApi = resources_.getString(R.string.api_connect_parent);
        sendParentApi = resources_.getString(R.string.api_send_parent_info);
        sendMessageToParentsApi = resources_.getString(R.string.api_send_message_to_parents);
        sendMessageToTeacherApi = resources_.getString(R.string.api_send_message_to_teacher);
        // Fields without the Api suffix, such as notifyMessageRecipients and messageSurveyVotes,
        // are filled the same way and hold endpoint names too.
        notifyMessageRecipients = resources_.getString(R.string.api_notify_message_recipients);
        editMessageApi = resources_.getString(R.string.api_edit_message);
        messageStoreParentAttendance = resources_.getString(R.string.api_message_store_parent_attendance);
        messageSurveyVotes = resources_.getString(R.string.api_message_survey_votes);
        translateMessageApi = resources_.getString(R.string.api_translate_message);
        passwordResetApi = resources_.getString(R.string.api_password_reset);
        resendValidationEmail = resources_.getString(R.string.api_resend_validation_email);
        parentNoCodeApi = resources_.getString(R.string.api_parent_no_code);
        sendTeacherApi = resources_.getString(R.string.api_send_teacher_info);
        connectTeacherApi = resources_.getString(R.string.api_connect_teacher);
        setPupilsListsPupilsIdsApi = resources_.getString(R.string.api_set_pupils_lists_pupils_ids);
        resetPupilsListsApi = resources_.getString(R.string.api_reset_pupils_lists);
        sendReminderPupilsListsApi = resources_.getString(R.string.api_send_reminder_pupils_lists);
        updateClassSettingsApi = resources_.getString(R.string.api_update_class_settings);
        getTeachersToClassApi = resources_.getString(R.string.api_get_teachers_to_class);
        // This field reads api_has_latest_purchased_feature_change_request, which has a word its
        // own name lacks.
        hasPurchasedFeatureChangeRequestApi = resources_.getString(R.string.api_has_latest_purchased_feature_change_request);
        submitPurchasedFeatureChangeRequestApi = resources_.getString(R.string.api_submit_purchased_feature_change_request);
        messageMarkAsDoneApi = resources_.getString(R.string.api_message_mark_as_done);
        messageGetVideoConferenceLinkApi = resources_.getString(R.string.api_message_get_video_conference_link);
        signMessageTeacherApi = resources_.getString(R.string.api_sign_message_teacher);
        signMessageParentApi = resources_.getString(R.string.api_sign_message_parent);
        changeAttendanceTeacherApi = resources_.getString(R.string.api_change_attendance_teacher);
        changeAttendanceParentApi = resources_.getString(R.string.api_change_attendance_parent);
        readMessageTeacherApi = resources_.getString(R.string.api_read_message_teacher);
        readMessageParentApi = resources_.getString(R.string.api_read_message_parent);
        readInstantMessagesApi = resources_.getString(R.string.api_read_instant_messages);
        enableInstantMessagesApi = resources_.getString(R.string.api_enable_instant_messages);
        unreadMessagesInfoApi = resources_.getString(R.string.api_unread_messages_info);
        parentTeacherMeetingsApi = resources_.getString(R.string.api_parent_teacher_meetings);
        checkAbsenceExistenceApi = resources_.getString(R.string.api_check_absence_existence);
        readSystemMessageApi = resources_.getString(R.string.api_read_system_message);
        commonInventoryApi = resources_.getString(R.string.api_common_inventory);
        discussionsCreateApi = resources_.getString(R.string.api_discussions_create);
        discussionsUpdateApi = resources_.getString(R.string.api_discussions_update);
        discussionsMarkAsReadApi = resources_.getString(R.string.api_discussions_mark_as_read);
        discussionsMarkAttachmentsAsSeenApi = resources_.getString(R.string.api_discussions_mark_attachments_as_seen);
        discussionsCloseApi = resources_.getString(R.string.api_discussions_close);
        discussionsLeaveApi = resources_.getString(R.string.api_discussions_leave);
        discussionsUploadAttachmentApi = resources_.getString(R.string.api_discussions_upload_attachment);
        discussionsDownloadAttachmentApi = resources_.getString(R.string.api_discussions_download_attachment);
        discussionsParticipantsApi = resources_.getString(R.string.api_discussions_participants);
        unreadDiscussionsInfoApi = resources_.getString(R.string.api_unread_discussions_info);
        discussionsGetVideoConferenceLinkApi = resources_.getString(R.string.api_discussions_get_video_conference_link);
        foxDriveItemRenameApi = resources_.getString(R.string.api_fox_drive_item_rename);
        foxDriveParticipantsApi = resources_.getString(R.string.api_fox_drive_participants);
        foxDriveCreateFolderApi = resources_.getString(R.string.api_fox_drive_create_folder);
        foxDriveUpdateFolderApi = resources_.getString(R.string.api_fox_drive_update_folder);
        foxDriveCreateLinkApi = resources_.getString(R.string.api_fox_drive_create_link);
        foxDriveUpdateLinkApi = resources_.getString(R.string.api_fox_drive_update_link);
        foxDriveCreateNoteApi = resources_.getString(R.string.api_fox_drive_create_note);
        foxDriveUpdateNoteApi = resources_.getString(R.string.api_fox_drive_update_note);
        generateSupportLoginCodeApi = resources_.getString(R.string.api_generate_support_login_code);
        // isInvitationCodeValidApi and schoolHasPurchasedFeatureChangeRequest read ids under
        // api_schools_, though their field names omit that prefix.
        isInvitationCodeValidApi = resources_.getString(R.string.api_schools_is_invitation_code_valid);
        createDemoClassApi = resources_.getString(R.string.api_create_demo_class);
        resendDemoEmailApi = resources_.getString(R.string.api_resend_demo_email);
        schoolHasPurchasedFeatureChangeRequest = resources_.getString(R.string.api_schools_has_feature_change_request);
        schoolSubmitPurchasedFeatureChangeRequestApi = resources_.getString(R.string.api_schools_submit_purchased_feature_change_request);
        meetingGetVideoConferenceLink = resources_.getString(R.string.api_meeting_get_video_conference_link);
        loginWithSsoApi = resources_.getString(R.string.api_login_with_sso);
        sendSurveyOptions = resources_.getString(R.string.api_send_survey_options);
        // Singleton links come after all strings; each getInstance_ either returns an existing
        // object or builds it now, and MSClient_ and PersistenceFacade_ reuse the same
        // SettingsFacade_ instance.
        settingsFacade = SettingsFacade_.getInstance_(context_);
        msClient = MSClient_.getInstance_(context_);
        // PersistenceFacade_'s init_ asks for RemoteFacade_ and gets this already-assigned
        // instance, so the cycle ends after one step; persistenceFacade and customApiFacade are
        // still unset at that moment.
        persistenceFacade = PersistenceFacade_.getInstance_(context_);
        customApiFacade = CustomApiFacade_.getInstance_(context_);
        // Set last, from the application context the constructor saved; it is the inherited field
        // the parent class uses.
        context = context_;
    }

}
