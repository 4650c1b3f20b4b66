/*
 * Receives Firebase push data payloads and turns them into app reactions. onMessageReceived reads
 * the keys set by the hub template and maps notificationType to a case. That case picks the
 * notification text, posts sticky EventBus reload events and queues message sync work. Then,
 * unless the push is silent or has no text, it shows a notification that opens MainActivity for a
 * parent or teacher target, or StartActivity otherwise. A case with a non-default group key gets
 * its own group, with a summary on Android 7.0 and later. onNewToken hands a refreshed token to
 * RegistrationPushesService only while the app is in the foreground.
 */
package com.eldatro.schoolfox.data.remote;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.util.Pair;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.entities.DiscussionParams;
import com.eldatro.schoolfox.data.entities.Pupils;
import com.eldatro.schoolfox.data.enums.NotificationType;
import com.eldatro.schoolfox.data.enums.ParentTeacherMeetingAction;
import com.eldatro.schoolfox.data.enums.RoleType;
import com.eldatro.schoolfox.data.events.ParentTeacherInterviewChangesEvent;
import com.eldatro.schoolfox.data.events.ReloadDiscussionEvent;
import com.eldatro.schoolfox.data.events.ReloadInventoryEvent;
import com.eldatro.schoolfox.data.events.ReloadMessageAnswersEvent;
import com.eldatro.schoolfox.data.events.SyncSystemMessagesEvent;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.model.message.MessagesParams;
import com.eldatro.schoolfox.data.workers.SyncMessageByIdWorker;
import com.eldatro.schoolfox.presentation.screen.main.MainActivity;
import com.eldatro.schoolfox.presentation.screen.start.StartActivity;
import com.eldatro.schoolfox.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class MessagingService extends FirebaseMessagingService {

    public static final String TAG = MessagingService.class.getSimpleName();

    /**
     * Default notification group; a notification under any other group key also gets a summary
     * posted with an id taken from the key's hash.
     */
    static final String GROUP_KEY_MESSAGES = "group_key_messages";

    /**
     * Assigned in onMessageReceived before the intent builders run; getClassActivityIntent reads
     * it to find a pupil's class.
     */
    private PersistenceFacade persistenceFacade;

    /**
     * Channel id passed to both notification builders.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "com.eldatro.schoolfox";
    public static final String NOTIFICATION_CHANNEL_NAME = "BrightdeskNotificationHubsChannel";
    public static final String NOTIFICATION_CHANNEL_DESCRIPTION = "Brightdesk notification hubs channel";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        // When Play services are missing or the app is in the background, the new token is not
        // passed on from this callback.
        if (getApplicationContext()!=null&& CommonUtils.isAvailableGooglePlayService(getApplicationContext())){
            if (SchoolFoxApplication.isForeground()) {
                RegistrationPushesService_.intent(getApplicationContext())
                        .extra(RegistrationPushesService.EXTRA_NEW_TOKEN, token)
                        .start();
            }
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        final Map<String, String> data = message.getData();

        // A payload without a data map produces nothing.
        if (data == null) {
            return;
        }

        Log.d(TAG, "data.get(\"messageId\") = " + data.get("messageId"));
        Log.d(TAG, "data.get(\"topic\") = " + data.get("topic"));
        Log.d(TAG, "data.get(\"pupilId\") = " + data.get("pupilId"));
        Log.d(TAG, "data.get(\"classId\") = " + data.get("classId"));
        Log.d(TAG, "data.get(\"notificationType\") = " + data.get("notificationType"));
        Log.d(TAG, "data.get(\"forActorType\") = " + data.get("forActorType"));
        Log.d(TAG, "data.get(\"silent\") = " + data.get("silent"));
        Log.d(TAG, "data.get(\"param1\") = " + data.get("param1"));
        Log.d(TAG, "data.get(\"param2\") = " + data.get("param2"));
        Log.d(TAG, "data.get(\"param3\") = " + data.get("param3"));

        // These keys match the template registered in RegistrationPushesService.handleToken; a
        // non-empty topic later becomes the notification title.
        String messageId = data.get("messageId");
        String systemMessageId = data.get("topic");
        String pupilId = data.get("pupilId");
        String classId = data.get("classId");
        String type = data.get("notificationType");
        String param1 = data.get("param1");
        String param2 = data.get("param2");
        String param3 = data.get("param3");
        String forActorType = data.get("forActorType");
        // A missing or empty forActorType keeps DEFAULT, which sends a tap to StartActivity;
        // otherwise the value is lowercased before lookup, e.g. "Teacher" becomes "teacher".
        RoleType forActor = RoleType.DEFAULT;

        if (forActorType != null) {
            forActor = (!TextUtils.isEmpty(forActorType)) ?
                    RoleType.get(forActorType.toLowerCase(Locale.getDefault())) : RoleType.DEFAULT;
        }

        boolean silent;

        try {
            // parseBoolean gives true only for the text true in any letter case and false for null
            // or anything else, so a missing flag means the notification is shown.
            silent = Boolean.parseBoolean(data.get("silent"));
        } catch (Exception e) {
            silent = false;
        }

        String instantMessageGroupId = data.get("instantMessageGroupId");

        String body;

        boolean highlightSignature = false;
        DiscussionParams discussionParams = null;
        // The cases below may change groupKey, messageId and discussionParams, which decide
        // grouping and what the opened screen shows.
        String groupKey = GROUP_KEY_MESSAGES;

        EventBus eventBus = SchoolFoxApplication.getEventBus();
        Context applicationContext = this.getApplicationContext();

        // Sync requests are gathered as pairs of message id and worker and enqueued after the
        // switch but before the silent check, so silent pushes still refresh data.
        List<Pair<String, OneTimeWorkRequest>> workers = new ArrayList<>();

        NotificationType notificationType = NotificationType.getTypeByName(applicationContext, type);
        switch (notificationType) {
            case DISCUSSION_NEW_MESSAGE:
            case DISCUSSION_NEW_ATTACHMENT:
                eventBus.postSticky(new ReloadDiscussionEvent(messageId));
                // For discussions the id travels in DiscussionParams; messageId is cleared below
                // so MessagesParams carries none, and the id becomes the group key so each
                // discussion stacks on its own.
                discussionParams = new DiscussionParams(messageId, notificationType == NotificationType.DISCUSSION_NEW_ATTACHMENT);
                body = String.format(notificationType.getTopic(applicationContext), param1, param2);
                eventBus.postSticky(new ReloadInventoryEvent());
                groupKey = messageId;
                messageId = null;
                break;
            case NEW_MESSAGE:
                body = applicationContext.getString(R.string.notification_new_message);
                eventBus.postSticky(new ReloadInventoryEvent());
                // Each push about a message's content or signatures queues a SyncMessageByIdWorker
                // with the message, class, pupil and target role.
                workers.add(new Pair<>(messageId, SyncMessageByIdWorker.newWorker(messageId, classId, pupilId, forActor)));
                break;
            case SIGNATURE_REMINDER:
                body = applicationContext.getString(R.string.notification_reminder);
                break;
            case ATTENDANCE_CHANGED:
                body = applicationContext.getString(R.string.notification_changed_attendance);
                // Asks the teacher screen to highlight the signature; the parent intent always
                // passes false.
                highlightSignature = true;
                workers.add(new Pair<>(messageId, SyncMessageByIdWorker.newWorker(messageId, classId, pupilId, forActor)));
                groupKey = messageId;
                break;
            case EVENT:
                body = applicationContext.getString(R.string.notification_event);
                break;
            case CO_USER_SIGNED:
                body = applicationContext.getString(R.string.notification_co_user_signed, param1);
                workers.add(new Pair<>(messageId, SyncMessageByIdWorker.newWorker(messageId, classId, pupilId, forActor)));
                break;
            case CHANGED_MESSAGE:
                body = applicationContext.getString(R.string.notification_changed_message);
                workers.add(new Pair<>(messageId, SyncMessageByIdWorker.newWorker(messageId, classId, pupilId, forActor)));
                eventBus.postSticky(new ReloadInventoryEvent());
                break;
            case ALL_SIGNED:
                body = applicationContext.getString(R.string.notification_all_signed);
                workers.add(new Pair<>(messageId, SyncMessageByIdWorker.newWorker(messageId, classId, pupilId, forActor)));
                break;
            case NEW_INSTANT_MESSAGE:

                body = String.format(applicationContext.getString(R.string.notification_new_instant_message), param1);
                // Instant messages reload the answers of their group and are grouped per message
                // id.
                eventBus.postSticky(new ReloadMessageAnswersEvent(instantMessageGroupId, true));
                eventBus.postSticky(new ReloadInventoryEvent());
                workers.add(new Pair<>(messageId, SyncMessageByIdWorker.newWorker(messageId, classId, pupilId, forActor)));
                groupKey = messageId;
                break;
            case NEW_SYSTEM_MESSAGE:
                body = applicationContext.getString(R.string.notification_new_system_message);
                // The system-message sync event is posted every time, but a notification appears
                // only while the app is in the background.
                eventBus.postSticky(new SyncSystemMessagesEvent(true));

                if (SchoolFoxApplication.isForeground()) {
                    return;
                }

                break;
            case RECIPIENT_READ:
                // Read receipts end here with no worker, event or notification.
                return;
            case PARENT_TEACHER_MEETING:
                // param3 holds the meeting action; without it nothing is shown.
                if (TextUtils.isEmpty(param3)) {
                    return;
                }

                // An empty pupilId selects the teacher wording.
                boolean isTeacher = TextUtils.isEmpty(pupilId);
                // The title is forced to the meeting topic, overriding any topic sent in the
                // payload.
                systemMessageId = notificationType.getTopic(applicationContext);
                switch (ParentTeacherMeetingAction.value(param3)) {
                    case CREATED:
                        // With no sender name in param1, a neutral text using only param2 is
                        // shown; otherwise the teacher or parent text gets both params.
                        body = TextUtils.isEmpty(param1) ?
                                applicationContext.getString(R.string.parent_teacher_meeting_notification_created_without_sender, param2) :
                                isTeacher ?
                                        applicationContext.getString(R.string.parent_teacher_meeting_notification_teacher_created, param1, param2) :
                                        applicationContext.getString(R.string.parent_teacher_meeting_notification_parent_created, param1, param2);
                        break;
                    case CANCELLED:
                        body = isTeacher ?
                                applicationContext.getString(R.string.parent_teacher_meeting_notification_teacher_cancelled, param1, param2) :
                                applicationContext.getString(R.string.parent_teacher_meeting_notification_parent_cancelled, param1, param2);

                        // Only cancellations post the meeting-change event.
                        eventBus.postSticky(new ParentTeacherInterviewChangesEvent());
                        break;
                    case CHANGED:
                        // Changes are shown to teachers only; parents get no notification, and
                        // unknown actions return too.
                        if (isTeacher) {
                            body = applicationContext.getString(R.string.parent_teacher_meeting_notification_teacher_changed, param1, param2);
                        } else {
                            return;
                        }
                        break;
                    default:
                        return;
                }
                // Meeting notifications carry -1 as message id and always join the default group,
                // so no summary is posted.
                messageId = "-1";
                groupKey = GROUP_KEY_MESSAGES;
                break;
            default:
                // Unrecognised types fall back to the generic new-message text and queue no sync.
                body = applicationContext.getString(R.string.notification_new_message);
                break;
        }

        if (!workers.isEmpty()) {
            for (Pair<String, OneTimeWorkRequest> worker : workers) {
                if (worker.first != null && worker.second != null) {
                    // Unique work named by the message id with KEEP leaves a sync already queued
                    // for that message in place, so repeated pushes do not stack; pairs with a
                    // null id or worker are skipped.
                    WorkManager.getInstance().enqueueUniqueWork(
                            worker.first,
                            ExistingWorkPolicy.KEEP,
                            worker.second);
                }
            }
        }

        if (silent) {
            return;
        }

        // No text means no notification.
        if (TextUtils.isEmpty(body)) {
            return;
        }

        String title = systemMessageId;
        // The payload topic wins; an empty one falls back to the type's topic text.
        title = TextUtils.isEmpty(title) ? notificationType.getTopic(applicationContext) : title;

        Intent intent = null;

        Intent activityIntent = null;
        // Must be assigned before the TEACHER branch below, which reads it.
        persistenceFacade = PersistenceFacade_.getInstance_(applicationContext);

        // PARENT opens the child's class and TEACHER the class view; DEFAULT and any other role
        // leave activityIntent null and fall through to StartActivity.
        switch (forActor) {
            case PARENT:
                activityIntent = getChildClassActivityIntent(
                        applicationContext,
                        pupilId,
                        classId,
                        new MessagesParams(messageId, instantMessageGroupId, false),
                        discussionParams
                );
                break;
            case TEACHER:
                activityIntent = getClassActivityIntent(
                        applicationContext,
                        pupilId,
                        classId,
                        new MessagesParams(messageId, instantMessageGroupId, highlightSignature),
                        discussionParams
                );
                break;
        }

        if (activityIntent != null) {
            // setFlags replaces, rather than adds to, any flags already on the intent, leaving
            // only NEW_TASK.
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent = activityIntent;
        } else {
            intent = StartActivity.Companion.getIntent(MessagingService.this);
        }

        // nextInt(8999) yields 0 to 8998, so codes run from 1000 to 9998. The same number is the
        // pending intent request code and the notification id, so two pushes rarely replace each
        // other's notification or, under FLAG_UPDATE_CURRENT, each other's extras.
        int requestCode = new Random().nextInt(8999) + 1000;

        PendingIntent contentIntent = PendingIntent.getActivity(
                applicationContext,
                requestCode,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        Notification notification = buildNotification(applicationContext, title, body, contentIntent, groupKey);
        // Sound is set on the built notification's field after the builder, to the system default
        // notification sound.
        notification.sound = Settings.System.DEFAULT_NOTIFICATION_URI;
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(applicationContext);

        notificationManager.notify(requestCode, notification);
        // notifications outside the default group also get a group summary
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && groupKey != null && !groupKey.equals(GROUP_KEY_MESSAGES)) {
            Notification summaryNotification = buildSummaryNotification(applicationContext, title, body, contentIntent, groupKey);
            // Using the key's hashCode as id means later pushes with the same key update one
            // summary instead of adding more.
            notificationManager.notify(groupKey.hashCode(), summaryNotification);
        }
    }

    /**
     * Same content as buildNotification but marked as the summary of groupKey, so the system
     * bundles that group's notifications under it.
     */
    private Notification buildSummaryNotification(Context context, String title, String message, PendingIntent contentIntent, String groupKey) {
        return new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message))
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setGroup(groupKey)
                .setGroupSummary(true)
                .build();
    }

    /**
     * Auto-cancel removes the notification on tap; the group key joins it to others with the same
     * key.
     */
    private Notification buildNotification(Context context, String title, String message, PendingIntent contentIntent, String groupKey) {
        return new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(message))
                .setContentText(message)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setGroup(groupKey)
                .build();
    }

    /**
     * Parent target: passes the child and class ids as given, unchecked, and asks MainActivity to
     * check login.
     */
    private Intent getChildClassActivityIntent(Context context, String childId, String classId, MessagesParams messagesParams, DiscussionParams discussionParams) {
        Intent intent = MainActivity.Companion.newIntent(context);
        intent.putExtra("MESSAGES_PARAMS", messagesParams);
        intent.putExtra("DISCUSSION_PARAMS_EXTRA", discussionParams);
        intent.putExtra("CHECK_LOGIN_EXTRA", true);
        intent.putExtra("CLASS_ID_EXTRA", classId);
        intent.putExtra("CHILD_ID_EXTRA", childId);
        return intent;
    }

    @Nullable
    private Intent getClassActivityIntent(Context context, String childId, String classId, MessagesParams messagesParams, DiscussionParams discussionParams) {
        Intent intent = null;

        // A missing class id is taken from the stored pupil, e.g. a push with pupilId set and
        // classId empty uses that pupil's class; an unknown pupil leaves it empty.
        if (TextUtils.isEmpty(classId)) {
            Pupils pupil = persistenceFacade.getPupilById(childId);
            if (pupil != null) {
                classId = pupil.getClassId();
            }
        }

        // Without a class id the method returns null, which sends the tap to StartActivity; for
        // teachers the child id extra is always empty.
        if (!TextUtils.isEmpty(classId)) {
            intent = MainActivity.Companion.newIntent(context);
            intent.putExtra("MESSAGES_PARAMS", messagesParams);
            intent.putExtra("DISCUSSION_PARAMS_EXTRA", discussionParams);
            intent.putExtra("CHECK_LOGIN_EXTRA", true);
            intent.putExtra("CLASS_ID_EXTRA", classId);
            intent.putExtra("CHILD_ID_EXTRA", "");
        }

        return intent;
    }

}
