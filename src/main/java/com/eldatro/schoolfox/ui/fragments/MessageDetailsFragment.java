/*
 * Shows one message in detail and handles what can be done with it: signing, with or without a
 * signature image or attendance choice, translating, marking it done or to-do, and editing it in
 * place. Data arrives in messagesInfo through getInstance or setNewMessagesInfo. updateUI and
 * updateDates render it, and updateViews switches every view between read and edit mode according
 * to isEditMode. Remote work goes through remoteFacade and callbacks shared by several actions. A
 * successful sign reloads the message through a loader, then runs the success and rating dialogs
 * and ends in onSignedMessage. Attachments load through a second loader id into
 * AttachmentsAdapter, and edits are gathered by updateMessage and handed to the notes screen.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ArrowKeyMovementMethod;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.common.util.concurrent.FutureCallback;
import com.viewpagerindicator.CirclePageIndicator;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.common.extension.DateExtensionsKt;
import com.eldatro.schoolfox.data.MessageChange;
import com.eldatro.schoolfox.data.SignMessageCallback;
import com.eldatro.schoolfox.data.entities.AttachmentFile;
import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.entities.MessagesInfo;
import com.eldatro.schoolfox.data.entities.SendMessageInfo;
import com.eldatro.schoolfox.data.entities.Users;
import com.eldatro.schoolfox.data.enums.AbsenceReason;
import com.eldatro.schoolfox.data.enums.MessageTemplate;
import com.eldatro.schoolfox.data.enums.MessageType;
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType;
import com.eldatro.schoolfox.data.enums.RecipientType;
import com.eldatro.schoolfox.data.enums.RoleType;
import com.eldatro.schoolfox.data.events.ReloadMessageEvent;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.helpers.LinkTransformationMethod;
import com.eldatro.schoolfox.data.helpers.StringsHelper;
import com.eldatro.schoolfox.data.loaders.MessageDetailsFilesLoader;
import com.eldatro.schoolfox.data.loaders.MessageDetailsLoader;
import com.eldatro.schoolfox.presentation.screen.message.creation.CreateMessageActivity;
import com.eldatro.schoolfox.presentation.screen.message.event.EditEventMessageActivity;
import com.eldatro.schoolfox.presentation.screen.userprofile.UserProfileActivity;
import com.eldatro.schoolfox.tracking.TrackingEvent;
import com.eldatro.schoolfox.ui.activities.AddAttachmentsActivity_;
import com.eldatro.schoolfox.ui.activities.AttachmentActivity_;
import com.eldatro.schoolfox.ui.activities.AttendanceActivity_;
import com.eldatro.schoolfox.ui.activities.MessageDetailsActivity;
import com.eldatro.schoolfox.ui.activities.MessageNotesActivity_;
import com.eldatro.schoolfox.ui.activities.SignaturePadActivity_;
import com.eldatro.schoolfox.ui.activities.SignaturesActivity_;
import com.eldatro.schoolfox.ui.activities.ToolbarActivity;
import com.eldatro.schoolfox.ui.adapters.AbsenceReasonAdapter;
import com.eldatro.schoolfox.ui.adapters.AttachmentsAdapter;
import com.eldatro.schoolfox.ui.adapters.MessageChangesAdapter;
import com.eldatro.schoolfox.ui.dialogs.AppRatingDialog;
import com.eldatro.schoolfox.ui.dialogs.SignatureSuccessDialog;
import com.eldatro.schoolfox.ui.listeners.OnBackPressedListener;
import com.eldatro.schoolfox.ui.views.EditTextWithSelectionFix;
import com.eldatro.schoolfox.utils.DateTimeUtils;
import com.eldatro.schoolfox.utils.DialogUtils;
import com.eldatro.schoolfox.utils.FileUtils;
import com.eldatro.schoolfox.utils.ImagePicker;
import com.eldatro.schoolfox.utils.NetworkUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.ZoneId;

/**
 * Implements OnBackPressedListener through onBackPressed at the bottom of the class. It leaves
 * edit mode first and only finishes the activity when the screen is already in read mode.
 */
public class MessageDetailsFragment extends BaseMessageFragment implements
        OnBackPressedListener {

    public static final String TAG = MessageDetailsFragment.class.getSimpleName();
    /**
     * Day-only pattern of two-digit day, two-digit month and four-digit year separated by dots.
     * dateFormatter uses it for all-day absence dates.
     */
    private static final String DATE_FORMAT = "dd.MM.yyyy";
    /**
     * Extends DATE_FORMAT with a quoted literal comma and space, then 24-hour hours and minutes.
     * The quotes keep the comma and space out of pattern parsing. Every date row written through
     * DateTimeUtils.getFormattedDate uses this form.
     */
    private static final String DEFAULT_DATE_FORMAT = DATE_FORMAT + "', 'HH:mm";
    /**
     * Loader ids. Id 0 reloads the whole MessagesInfo after signing, and id 1 fetches attachment
     * files. Both loaders are destroyed as soon as they deliver, so every restartLoader call with
     * these ids builds a fresh loader.
     */
    private static final int LOADER_MESSAGE_INFO_ID = 0;
    private static final int LOADER_MESSAGE_FILES_ID = 1;
    /**
     * Request codes for startActivityForResult. onActivityResult reacts to the signature pad and
     * attachments codes. REQUEST_CODE_NOTES is public and is used here only to start the notes
     * screen from updateMessage.
     */
    public static final int REQUEST_CODE_NOTES = 100;
    private static final int REQUEST_CODE_SIGNATURE_PAD = 101;
    private static final int REQUEST_CODE_ATTACHMENTS = 102;

    /**
     * The message being shown, set by getInstance or setNewMessagesInfo. Most methods call
     * messagesInfo.getMessage() without a null check on messagesInfo, so it has to be set before
     * init and any click handler run.
     */
    protected MessagesInfo messagesInfo;
    /**
     * Set to false when an already signed message only has its attendance changed, so
     * onMessageCompleted skips the moved-to-completed toast. No code in this class sets it back to
     * true.
     */
    protected boolean needDisplayToast = true;

    /**
     * Consumed by the first updateUI that sees it set. That call clears it before opening the
     * attendance screen.
     */
    protected boolean needOpenAttendanceList;
    /**
     * Attendance choice from the context menu: item 0 sets true and item 1 sets false.
     * signMessage, signSignatureMessage and updateAttendance all send this value.
     */
    protected boolean selectedAttendance;
    protected boolean isMessageSent;
    /**
     * Passed to MessageDetailsLoader when the message is reloaded. The sign callback sets it to
     * true, and the reload's onLoadFinished sets it back to false.
     */
    protected boolean withSync;
    /**
     * Read by updateUI, updateViews, the options menu and onBackPressed. The edit_message menu
     * item switches it on for templates edited in place, and showPreviousScreen switches it off.
     */
    protected boolean isEditMode;

    /**
     * Labels for the three entries built in onCreateContextMenu, which indexes 0, 1 and 2. It must
     * therefore hold at least three strings before that menu opens.
     */
    protected String[] attendanceList;
    protected String pupilId;
    /**
     * Non-null while a translation is displayed. The translate menu item toggles between this and
     * the stored message, and updateTopicAndContent picks whichever is set.
     */
    protected Messages translatedMessage;
    /**
     * Formats and parses day-only text for all-day absences, while the inherited
     * defaultDateFormatter handles texts with a time part. onDateClicked and onAllDaySwitchChanged
     * move texts between the two forms.
     */
    private final SimpleDateFormat dateFormatter = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault());

    protected TableRow subjectRow;
    protected TextView tvDate;
    protected AppCompatTextView tvIsSignedBy;
    protected TextView tvSentTo;

    protected TabLayout tlTabs;
    protected ImageView icon;
    protected Switch switchAbsenceAllDay;

    protected LinearLayout vgAbsenceReason;
    protected TextView tvAbsenceReason;
    protected Spinner spAbsenceReason;

    protected TableRow startsRow;
    protected TextView startsDate;
    protected AppCompatTextView startDateLabel;

    protected TableRow endsRow;
    protected AppCompatTextView endDateLabel;
    protected TextView endsDate;

    protected ConstraintLayout vgAbsenceAllDay;
    protected TextView user;
    protected TableRow oldTimeRow;
    protected TextView oldTime;
    protected TableRow newTimeRow;
    protected TextView newTime;
    protected TableRow dueRow;
    protected TextView dueDate;
    protected TextView dueDateLabel;
    protected EditTextWithSelectionFix contentEdit;
    protected ViewGroup translateLayout;
    protected TableRow attendanceRow;
    protected AppCompatSpinner attendance;
    protected TextView content;
    protected TextView tvAttachments;
    protected EditText subjectView;
    protected EditText topic;
    protected TableRow placeRow;
    protected EditText placeView;
    protected ViewGroup attachmentsLayout;
    protected ProgressBar attachmentsProgress;
    protected CirclePageIndicator pageIndicator;
    protected FrameLayout signMessageBtnLayout;
    protected Button signMessageBtn;
    protected Button btnYourVideoLesson;
    protected ExpandableListView changesList;
    LinearLayout llChangeList;
    protected ViewPager attachmentList;

    private AttachmentsAdapter attachmentsAdapter;
    /**
     * Notified through onLayoutChangeRequest when a tab is selected on an owned or signed message.
     * The tab listener calls it without a null check, so setListener must run before the user can
     * pick a tab.
     */
    private MessageDetailsActivity.MessageDetailsLayoutListener listener;
    protected RemoteFacade remoteFacade;
    /**
     * One dialog shared by signing, marking done, translating and the absence check.
     * showProgressDialog and hideProgressDialog are null-safe wrappers around it.
     */
    private ProgressDialog progressDialog;

    /**
     * Runs after super.init() with the views already bound, since they are used directly. It wires
     * the toolbar, tabs, text movement, attachment pager and absence spinner, and then renders
     * through updateUI.
     */
    @Override
    protected void init() {
        super.init();
        progressDialog = DialogUtils.getProgressDialog(getActivity());
        Toolbar toolbar = requireActivity().findViewById(R.id.nc_toolbar);
        // Routes the toolbar navigation icon to the activity's back handling. If the fragment has
        // already been detached, the click is ignored.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.onBackPressed();
            }
        });

        // A null message stops init here. The tabs, attachmentsAdapter and spinner below are then
        // never set up, so nothing that uses them may run for such a message.
        Messages message = messagesInfo.getMessage();
        if (message == null) {
            return;
        }

        ((ToolbarActivity) requireActivity()).setTitle(getTopic(message));

        // The read-only content view becomes selectable only above API level 23. On level 23 and
        // below, selection is explicitly turned off.
        if (Build.VERSION.SDK_INT > 23)
            content.setTextIsSelectable(true);
        else
            content.setTextIsSelectable(false);

        contentEdit.setTextIsSelectable(true);
        // In edit mode a touch on the editor requests focus and opens the soft keyboard. Returning
        // false in both branches lets the EditText still handle the touch itself, such as placing
        // the cursor.
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isEditMode) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        contentEdit.requestFocus();
                        imm.showSoftInput(contentEdit, 0);
                    }
                    return false;
                }
                return false;
            }
        });
        // The two tabs are added in this order, so position 0 is always the message and position 1
        // is the tab that updateUI relabels. btnYourVideoLesson and onSignedMessage select that
        // second tab.
        TabLayout.Tab firstTab = tlTabs.newTab();
        firstTab.setText(R.string.message);
        tlTabs.addTab(firstTab);

        TabLayout.Tab secondTab = tlTabs.newTab();
        secondTab.setText(R.string.answers);
        tlTabs.addTab(secondTab);
        Linkify.addLinks(content, Linkify.WEB_URLS);
        content.setTransformationMethod(new LinkTransformationMethod());
        content.setMovementMethod(LinkMovementMethod.getInstance());
        contentEdit.setMovementMethod(ArrowKeyMovementMethod.getInstance());
        // For an owned or signed message, selecting any tab asks the listener to change layout.
        // Otherwise only the second tab is blocked: it jumps back to tab 0 and a please-sign
        // dialog is shown.
        tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (messagesInfo.getMessage().isOwned() || messagesInfo.getMessage().isSigned()) {
                    listener.onLayoutChangeRequest(MessageDetailsFragment.this);
                } else if (tab.getPosition() == 1) {
                    // Selecting tab 0 fires onTabSelected again with position 0. On an unsigned,
                    // not owned message that call matches neither branch, so only one dialog
                    // appears.
                    tlTabs.selectTab(tlTabs.getTabAt(0));
                    DialogUtils.createAndShowDialog(getActivity(),
                            getString(R.string.please_sign),
                            getString(R.string.sign_message));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The attachment fetch starts only when the message reports files. Otherwise the adapter
        // stays empty until updateAttachments runs.
        if (messagesInfo != null && messagesInfo.isHasFiles()) {
            getLoaderManager().restartLoader(LOADER_MESSAGE_FILES_ID, null, updateMessageFilesCallback);
        }

        // Tapping any attachment opens the viewer, unless the fragment has been detached in the
        // meantime.
        attachmentsAdapter = new AttachmentsAdapter(getChildFragmentManager(), file -> {
            if (!isAdded()) return;
            trackingClient.trackEvent(TrackingEvent.Action.OPEN_ATTACHMENT);

            // The viewer gets the whole attachment list plus the pager's current index, so it
            // opens on the page that was showing. The cast requires getAttachments to return an
            // ArrayList.
            AttachmentActivity_.intent(getContext())
                    .attachmentList((ArrayList<AttachmentFile>) attachmentsAdapter.getAttachments())
                    .currentPosition(attachmentList.getCurrentItem())
                    .start();
        });

        // Icons are scaled to 66.5% of their intrinsic width and 65% of their height, truncated to
        // int. For a 24 by 24 drawable, 15.96 and 15.6 both become 15. setCompoundDrawables draws
        // with these bounds, so they have to be set first.
        Drawable d = ContextCompat.getDrawable(requireContext(), R.drawable.ic_paperclip_new);
        d.setBounds(0, 0, (int) (d.getIntrinsicWidth() * 0.665),
                (int) (d.getIntrinsicHeight() * 0.650));
        tvAttachments.setCompoundDrawables(null, null, d, null);
        Drawable dd = ContextCompat.getDrawable(getContext(), R.drawable.ic_calendar_new);
        dd.setBounds(0, 0, (int) (dd.getIntrinsicWidth() * 0.665),
                (int) (dd.getIntrinsicHeight() * 0.650));
        tvDate.setCompoundDrawables(null, null, dd, null);
        attachmentList.setAdapter(attachmentsAdapter);
        pageIndicator.setViewPager(attachmentList);

        // The please-choose entry is appended after all AbsenceReason titles. updateUI selects the
        // spinner by AbsenceReason ordinal, and updateMessage indexes AbsenceReason.values() by
        // spinner position. Both assume that positions before that last entry line up with the
        // ordinals.
        List<String> absenceReason = AbsenceReason.getTitles(requireContext());
        absenceReason.add(requireContext().getString(R.string.please_choose));
        ArrayAdapter<String> adapter = new AbsenceReasonAdapter(requireContext(), absenceReason);
        adapter.setDropDownViewResource(
                android.R.layout.simple_spinner_dropdown_item);
                spAbsenceReason.setAdapter(adapter);

// The first render happens only after every listener and adapter above exists, because updateUI
// touches the tabs, buttons and spinner.
updateUI();
    }

    /**
     * Finds unsaved edits by comparing the editable views with what updateUI and updateDates wrote
     * for the stored message. The topic is checked against getTopic, the editor against the raw
     * content, and tvDate against the formatted due date or the add-a-date text. Any single
     * difference returns true. onBackPressed consults it only for UNDEFINED templates.
     */
    private boolean messageHasChanges(Messages message) {
        boolean topicHasChanges = !topic.getText().toString().equals(getTopic(message));
        boolean contentHasChanges = !contentEdit.getText().toString().equals(message.getContent());

        boolean dateHasChanges;

        if (message.getDueDate() != null) {
            dateHasChanges = !tvDate.getText().toString().equals(defaultDateFormatter.format(message.getDueDate()));
        } else {
            dateHasChanges = !tvDate.getText().toString().equals(getString(R.string.add_a_date));
        }

        return topicHasChanges || contentHasChanges || dateHasChanges;
    }

    /**
     * Builds the fragment through MessageDetailsFragment_.builder() and assigns the four values
     * directly to fields, not through fragment arguments. withSync decides whether the first
     * reload after signing syncs.
     */
    public static MessageDetailsFragment getInstance(MessagesInfo messagesInfo, String pupilId,
                                                     boolean withSync, boolean needOpenAttendanceList) {
        MessageDetailsFragment fragment = MessageDetailsFragment_.builder().build();
        fragment.messagesInfo = messagesInfo;
        fragment.pupilId = pupilId;
        fragment.withSync = withSync;
        fragment.needOpenAttendanceList = needOpenAttendanceList;

        return fragment;
    }

    /**
     * Leaves edit mode and restores the stored message through showOldMessage. It then rebuilds
     * the menu, so edit items come back, and resets the title and up icon. If the message is null,
     * the title and icon stay as they were.
     */
    private void showPreviousScreen(Activity activity, View view) {
        isEditMode = false;
        showOldMessage();
        activity.invalidateOptionsMenu();

        Messages messages = messagesInfo.getMessage();
        if (messages == null) return;

        ((ToolbarActivity) activity).setTitle(getTopic(messages));
        ((ToolbarActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_left);
        // Hides the soft keyboard using the window token of the given view. A null view skips this
        // step.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Restores read mode after edits are dropped. It re-renders from messagesInfo and re-fetches
     * attachments, so files added during editing are replaced by the stored list, or cleared when
     * the message has none. It then empties two temporary folders.
     */
    private void showOldMessage() {
        updateUI();
        updateViews();
        // While the files reload, the pager stays INVISIBLE rather than GONE and the progress bar
        // is shown. updateMessageFilesCallback hides the progress bar when the list arrives.
        if (messagesInfo.isHasFiles()) {
            attachmentList.setVisibility(View.INVISIBLE);
            pageIndicator.setVisibility(View.GONE);
            attachmentsLayout.setVisibility(View.VISIBLE);
            attachmentsProgress.setVisibility(View.VISIBLE);
            getLoaderManager().restartLoader(LOADER_MESSAGE_FILES_ID, null, updateMessageFilesCallback);
        } else {
            updateAttachments(new ArrayList<>());
        }
        // clear cached attachments
        FileUtils.deleteRecursively(FileUtils.getTempFolder(requireContext()));
        FileUtils.deleteRecursively(ImagePicker.getTempResizedFolder(getContext()));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code, so nothing is signed or
        // reloaded.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            // At this point the pad has saved a signature image for this message id.
            // signSignatureMessage uploads it, and the shared callback deletes the file on both
            // success and error.
            case REQUEST_CODE_SIGNATURE_PAD: {
                showProgressDialog();
                signSignatureMessage();
            }
            break;
            case REQUEST_CODE_ATTACHMENTS: {
                // The extra key must match the one onAttachmentsClicked puts into the intent. The
                // returned list replaces the adapter's list as a whole.
                List<AttachmentFile> attachments = data.getParcelableArrayListExtra("EXTRA_ATTACHMENTS");
                updateAttachments(attachments);
                break;
            }
            // The event editor code and 999, the code used when opening the survey editor, end the
            // same way. A sticky ReloadMessageEvent for this message id is posted, and this screen
            // finishes.
            case EditEventMessageActivity.REQUEST_CODE:
            case 999: {
                if (messagesInfo != null && messagesInfo.getMessage() != null) {
                    SchoolFoxApplication.getEventBus().postSticky(new ReloadMessageEvent(messagesInfo.getMessage()
                            .getId()));
                }
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            }
        }
    }

    /**
     * Renders messagesInfo into every read-mode view. It returns when the fragment is detached,
     * finishes the activity when messagesInfo is null, and does nothing for a null message. It is
     * called from init, showOldMessage and setNewMessagesInfo, so each step sets texts, visibility
     * and listeners outright instead of toggling them.
     */
    private void updateUI() {
        if (!isAdded()) return;

        if (messagesInfo == null) {
            getActivity().finish();
            return;
        }
        Messages message = messagesInfo.getMessage();
        if (message == null) return;

        topic.setText(getTopic(message));
        content.setText(message.getContent());
        // setText with the plain content replaces any spans Linkify added before. Links, the
        // transformation method and the movement method are therefore applied again after every
        // text change.
        Linkify.addLinks(content, Linkify.WEB_URLS);
        content.setTransformationMethod(new LinkTransformationMethod());
        content.setMovementMethod(LinkMovementMethod.getInstance());
        contentEdit.setText(message.getContent());
        updateIcon(message);
        updateUser(messagesInfo);
        updateSubject(message);
        updateDates(message);
        updatePlace(message);
        updateSentTo(message);

        if (messagesInfo.isHasFiles()) {
            attachmentsLayout.setVisibility(View.VISIBLE);
            attachmentsProgress.setVisibility(View.VISIBLE);
        } else {
            attachmentsLayout.setVisibility(View.GONE);
            attachmentsProgress.setVisibility(View.GONE);
        }

        // The sign button is hidden for owned messages and for signed messages that need no
        // attendance. A signed, not owned message with an appointments date and an
        // attendance-capable template keeps the button, which then offers the attendance choice.
        signMessageBtnLayout.setVisibility(message.isOwned() || ((message.isSigned()
                && !needAttendance())) ? View.GONE : View.VISIBLE);

        // For a signed message without attendance the label is left unchanged, because the button
        // is hidden in that case.
        if (!messagesInfo.getMessage().isSigned()) {
            signMessageBtn.setText(R.string.sign_message);
        } else if (messagesInfo.getMessage().isSigned() && needAttendance()) {
            signMessageBtn.setText(getAttendanceState());
            // A down arrow, sized to button_icon_size on both axes and tinted white, is drawn on
            // the button's right edge while it shows the attendance state.
            Drawable dd = getResources().getDrawable(R.drawable.ic_down);
            dd.setBounds(0, 0, getResources()
                    .getDimensionPixelSize(R.dimen.button_icon_size), getResources()
                    .getDimensionPixelSize(R.dimen.button_icon_size));
            dd.setTint(getResources().getColor(R.color.colorBasicWhite));
            signMessageBtn.setCompoundDrawables(null, null, dd, null);
        }
        // The click listener sits on the surrounding layout, which is also what
        // registerForContextMenu and showContextMenu use in signMessageBtnClicked.
        signMessageBtnLayout.setOnClickListener(view -> signMessageBtnClicked());

        btnYourVideoLesson.setOnClickListener(view -> tlTabs.selectTab(tlTabs.getTabAt(1)));

        updateChangesList(message.getChanges());

        // Opens the attendance screen once, on the first updateUI call after the flag is set.
        if (needOpenAttendanceList) {
            needOpenAttendanceList = false;
            openAttendanceActivity();
        }

        // An unknown message type falls back to UNDEFINED here, so the template comparisons below
        // never see null.
        final MessageTemplate messageTemplate;
        {
            MessageTemplate template = MessageTemplate.getMessageTemplateByName(getActivity(),
                    message.getMessageType());
            if (template == null) {
                template = MessageTemplate.UNDEFINED;
            }
            messageTemplate = template;
        }

        // The video lesson button appears only for video conferences when isPlusOrMax holds, and
        // then only once the message is owned or signed. Tapping it selects the second tab.
        if (message.isVideoConference() && isPlusOrMax) {
            final boolean isMessageFinished = message.isOwned() || message.isSigned();
            btnYourVideoLesson.setVisibility(isMessageFinished ? View.VISIBLE : View.GONE);
        } else {
            btnYourVideoLesson.setVisibility(View.GONE);
        }

        // For absences, the all-day switch mirrors the stored flag but can only be toggled in edit
        // mode. Its row shows when editing or when the absence is all-day. In read mode the reason
        // shows as text, and in edit mode it shows as the spinner.
        if (messageTemplate == MessageTemplate.ABSENCE) {
            switchAbsenceAllDay.setChecked(message.isAllDayEvent());
            switchAbsenceAllDay.setFocusable(isEditMode);
            switchAbsenceAllDay.setClickable(isEditMode);
            vgAbsenceAllDay.setVisibility(isEditMode || message.isAllDayEvent() ? View.VISIBLE : View.GONE);

            vgAbsenceReason.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
            spAbsenceReason.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            // For absences the message content carries the reason value. AbsenceReason.get maps it
            // both to the title text and, by ordinal, to the spinner position that updateMessage
            // reads back.
            tvAbsenceReason.setText(requireContext().getString(AbsenceReason.get(message.getContent()).getTitleResId()));
            spAbsenceReason.setSelection(AbsenceReason.get(message.getContent()).ordinal());
        }

        // The second tab's label follows the template. EVENT and SURVEY get their own names, and
        // every other template reads answers, with the count added through answers_with_count when
        // there are instant messages, for example three answers.
        TabLayout.Tab tab = tlTabs.getTabAt(1);

        if (tab != null) {
            if (messageTemplate == MessageTemplate.EVENT) {
                tab.setText(R.string.event);
            } else if (messageTemplate == MessageTemplate.SURVEY) {
                tab.setText(R.string.survey);
            } else {
                tab.setText(R.string.answers);
                if (message.getInstantMessagesCount() > 0) {
                    tab.setText(getString(R.string.answers_with_count, message.getInstantMessagesCount()));
                }
            }
        }

        // The confirmed-by line needs both the signed flag and a signing date. The date is shown
        // as day, month and year followed by a comma and the time.
        if (message.isSigned() && message.getSigningDate() != null) {
            tvIsSignedBy.setVisibility(View.VISIBLE);
            String date = DateExtensionsKt.toDDMMYYYY_COMMA_HHMM(message.getSigningDate());
            tvIsSignedBy.setText(getString(R.string.confirmed_by, message.getSignedByUserName(), date));
        } else {
            tvIsSignedBy.setVisibility(View.GONE);
        }
    }

    /**
     * The sent-to line shows only when the current user is not a parent, the message was created
     * as the PARENT role, and its recipients type is not Single. It says all teachers for
     * RecipientType All and several teachers otherwise, worded for the organization's employees
     * type.
     */
    private void updateSentTo(Messages message) {
        if (!settingsFacade.isParent() && RoleType.get(message.getCreatedAsActorType().toLowerCase()) == RoleType.PARENT
                && !message.getRecipientsType().equals(RecipientType.Single.name())) {
            tvSentTo.setVisibility(View.VISIBLE);
            OrganizationEmployeesType organizationEmployeesType = settingsFacade.getOrganizationEmployeesType();
            int resId = R.string.several_teachers;
            if (message.getRecipientsType().equals(RecipientType.All.name())) {
                resId = R.string.all_teachers;
            }
            String string = StringsHelper.getString(requireContext(), resId, organizationEmployeesType, null);
            tvSentTo.setText(getString(R.string.sent_to, string));
        } else {
            tvSentTo.setVisibility(View.GONE);
        }
    }

    /**
     * A null changes array leaves the list and its visibility untouched. updateViews later hides
     * the block when the adapter is missing or empty.
     */
    private void updateChangesList(MessageChange[] changes) {
        if (changes != null) {
            llChangeList.setVisibility(View.VISIBLE);
            // Sorts newest first by reversing compareTo. If only one date parses, the parsed one
            // comes first: date1 set and date2 null gives -1, and the reverse gives 1. Two
            // unparseable dates compare as 0.
            Arrays.sort(changes, (change, t1) -> {
                Date date1 = DateTimeUtils.getMessageChangesParsed(change.date);
                Date date2 = DateTimeUtils.getMessageChangesParsed(t1.date);
                if (date1 != null && date2 != null) {
                    return date1.compareTo(date2) * -1;
                }
                if (date1 == date2) return 0;
                return date1 == null ? 1 : -1;
            });
            changesList.setAdapter(new MessageChangesAdapter(requireContext(), changes));
        }
    }


    /**
     * Updates the adapter and the attachments label. Three files, for example, give the count 3, a
     * space and the attachments string, and an empty list shows the add-a-file text.
     */
    private void updateAttachments(List<AttachmentFile> files) {
        attachmentsAdapter.setAttachments(files);
        tvAttachments.setText(files.isEmpty()
                ? getString(R.string.add_a_file_brackets)
                : String.format(Locale.getDefault(), "%d %s", files.size(), getString(R.string.attachments)));

        // In edit mode only the adapter and label change. Visibility is left to updateViews, which
        // hides the pager while editing.
        if (isEditMode) return;
        if (files.isEmpty()) {
            attachmentsLayout.setVisibility(View.GONE);
            attachmentList.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.GONE);
        } else {
            attachmentsLayout.setVisibility(View.VISIBLE);
            attachmentList.setVisibility(View.VISIBLE);
            // Setting the adapter again makes the pager rebuild its pages for the new list. The
            // dot indicator shows only when there is more than one file.
            attachmentList.setAdapter(attachmentsAdapter);
            pageIndicator.setVisibility(files.size() > 1
                    ? View.VISIBLE
                    : View.GONE);
        }
    }

    private void updateIcon(Messages message) {
        int id = MessageTemplate.getIconResByName(getContext(), message.getMessageType());
        icon.setImageResource(id);
    }

    /**
     * A null sender name leaves whatever the user view showed before.
     */
    private void updateUser(MessagesInfo messagesInfo) {
        if (messagesInfo.getMessage().getSenderName() != null) {
            user.setText(messagesInfo.getMessage().getSenderName());
        }
    }

    /**
     * An empty or null subject hides the whole subject row, but the text is still copied into the
     * editable field.
     */
    private void updateSubject(Messages message) {
        String subject = message.getSubject();
        subjectRow.setVisibility(TextUtils.isEmpty(subject) ? View.GONE : View.VISIBLE);
        subjectView.setText(subject);
    }

    /**
     * Fills the date rows that fit the message's template. Unknown types are treated as UNDEFINED,
     * and each branch hides a row whose date is null so that old values never show.
     */
    private void updateDates(Messages message) {
        MessageTemplate template = MessageTemplate.getMessageTemplateByName(getActivity(),
                message.getMessageType());
        if (template == null) {
            template = MessageTemplate.UNDEFINED;
        }
        Date startDate = message.getStartDate();
        Date endDate = message.getEndDate();

        switch (template) {
            case EVENT: {
                topic.setVisibility(View.VISIBLE);
                startsRow.setVisibility(startDate != null ? View.VISIBLE : View.GONE);
                if (startDate != null) {
                    String formattedDate = DateTimeUtils.getFormattedDate(startDate, DEFAULT_DATE_FORMAT);
                    startsDate.setText(formattedDate);
                }
                endsRow.setVisibility(endDate != null ? View.VISIBLE : View.GONE);
                if (endDate != null) {
                    String formattedDate = DateTimeUtils.getFormattedDate(endDate, DEFAULT_DATE_FORMAT);
                    endsDate.setText(formattedDate);
                }
                break;
            }
            // Absence hides topic and content and takes its start and end labels from the
            // template. All-day absences show the day only, and timed ones show day and time.
            // onAllDaySwitchChanged and getAllDayAbsenceStartDate later parse these same texts.
            case ABSENCE: {
                topic.setVisibility(View.GONE);
                content.setVisibility(View.GONE);
                startDateLabel.setText(template.getStartDateLabelRes());
                endDateLabel.setText(template.getEndDateLabelRes());
                startsRow.setVisibility(startDate != null ? View.VISIBLE : View.GONE);
                String formattedDate;
                if (startDate != null) {
                    if (message.isAllDayEvent()) {
                        formattedDate = DateTimeUtils.getFormattedDate(startDate, DATE_FORMAT);
                    } else {
                        formattedDate = DateTimeUtils.getFormattedDate(startDate, DEFAULT_DATE_FORMAT);
                    }
                    startsDate.setText(formattedDate);
                }
                endsRow.setVisibility(endDate != null ? View.VISIBLE : View.GONE);
                if (endDate != null) {
                    if (message.isAllDayEvent()) {
                        formattedDate = DateTimeUtils.getFormattedDate(endDate, DATE_FORMAT);
                        endsDate.setText(formattedDate);
                    } else {
                        formattedDate = DateTimeUtils.getFormattedDate(endDate, DEFAULT_DATE_FORMAT);
                        endsDate.setText(formattedDate);
                    }
                }
                break;
            }
            // Emergency hides the topic, the due row and the whole tab bar, so an emergency
            // message has no answers tab.
            case EMERGENCY: {
                topic.setVisibility(View.GONE);
                dueRow.setVisibility(View.GONE);
                tlTabs.setVisibility(View.GONE);
                break;
            }
            case EXCURSION:
            case SCHOOL_EVENT: {
                startsRow.setVisibility(startDate != null ? View.VISIBLE : View.GONE);
                if (startDate != null) {
                    String formattedDate = DateTimeUtils.getFormattedDate(startDate, DEFAULT_DATE_FORMAT);
                    startsDate.setText(formattedDate);
                }
                endsRow.setVisibility(endDate != null ? View.VISIBLE : View.GONE);
                if (endDate != null) {
                    String formattedDate = DateTimeUtils.getFormattedDate(endDate, DEFAULT_DATE_FORMAT);
                    endsDate.setText(formattedDate);
                }
                break;
            }
            // A timetable change shows its old and new times, each in its own row and only when
            // set.
            case CHANGE_OF_TIMETABLE: {
                Date old = message.getOldTime();
                oldTimeRow.setVisibility(old != null ? View.VISIBLE : View.GONE);
                if (old != null) {
                    String formattedDate = DateTimeUtils.getFormattedDate(old, DEFAULT_DATE_FORMAT);
                    oldTime.setText(formattedDate);
                }
                Date new1 = message.getNewTime();
                newTimeRow.setVisibility(new1 != null ? View.VISIBLE : View.GONE);
                if (new1 != null) {
                    String formattedDate = DateTimeUtils.getFormattedDate((new1), DEFAULT_DATE_FORMAT);
                    newTime.setText(formattedDate);
                }
                break;
            }
            case SURVEY:
            case HOMEWORK:
            case BEHAVIOR_IN_CLASS:
            case MEDICAL_INFORMATION:
            case ILLNES:
            case COMING_LEAVING_TIME:
            case APPOINTMENT:
            // dueDate shows the due date with the full pattern. tvDate holds the same date as
            // defaultDateFormatter text, or the add-a-date text when there is none.
            // messageHasChanges compares against exactly these two texts.
            case UNDEFINED: {
                Date due = message.getDueDate();
                dueDateLabel.setText(template.getDueDateLabelRes());
                dueRow.setVisibility(due != null ? View.VISIBLE : View.GONE);
                if (due != null) {
                    String formattedDate = DateTimeUtils.getFormattedDate(due, DEFAULT_DATE_FORMAT);
                    dueDate.setText(formattedDate);
                    tvDate.setText(defaultDateFormatter.format(due));
                } else {
                    tvDate.setText(R.string.add_a_date);
                }
                break;
            }
        }
    }

    /**
     * An empty place hides the row, like the subject.
     */
    private void updatePlace(Messages message) {
        String place = message.getPlace();
        placeRow.setVisibility(TextUtils.isEmpty(place) ? View.GONE : View.VISIBLE);
        placeView.setText(place);
    }

    /**
     * EMERGENCY and ABSENCE always get a fixed title. Every other template, and an unrecognized
     * type, for which the template is null, uses the message's own topic.
     */
    private String getTopic(Messages message) {
        MessageTemplate template = MessageTemplate.getMessageTemplateByName(getActivity(),
                message.getMessageType());
        if (template == null) {
            return message.getTopic();
        }

        switch (template) {
            case EMERGENCY:
                return getString(R.string.emergency);
            case ABSENCE:
                return getString(R.string.absence);
            case APPOINTMENT:
            case BEHAVIOR_IN_CLASS:
            case CHANGE_OF_TIMETABLE:
            case COMING_LEAVING_TIME:
            case EVENT:
            case EXCURSION:
            case HOMEWORK:
            case ILLNES:
            case MEDICAL_INFORMATION:
            case SCHOOL_EVENT:
            case SURVEY:
            case UNDEFINED:
            default:
                return message.getTopic();
        }
    }

    /**
     * Returns the string resource for the current attendance flag, used as the sign button's label
     * once the message is signed.
     */
    @StringRes
    private int getAttendanceState() {
        return messagesInfo.getMessage().isAttending()
                ? R.string.attendance_true
                : R.string.attendance_false;
    }

    /**
     * True only for a message the user does not own that has an appointments date and a template
     * allowing attendance. An unrecognized type counts as allowing it. This decides whether
     * signing goes through the attendance menu and is sent along with every sign request.
     */
    private boolean needAttendance() {
        if (messagesInfo == null) {
            return false;
        }
        Date appointments = messagesInfo.getMessage().getAppointmentsDate();

        MessageTemplate messageTemplate = MessageTemplate.getMessageTemplateByName(getContext(), messagesInfo.getMessage().getMessageType());
        boolean canAttendanceRequired = messageTemplate == null || messageTemplate.canAttendanceRequired();

        return !messagesInfo.getMessage().isOwned() && appointments != null && canAttendanceRequired;
    }

    /**
     * Replaces the shown message. Before the fragment has an activity it only stores the value,
     * and init renders it later. Otherwise it refetches files when there are any and renders
     * again.
     */
    public void setNewMessagesInfo(MessagesInfo messagesInfo) {
        this.messagesInfo = messagesInfo;
        if (getActivity() == null) return;
        if (messagesInfo.isHasFiles()) {
            getLoaderManager().restartLoader(LOADER_MESSAGE_FILES_ID, null,
                    updateMessageFilesCallback);
        }
        updateUI();
    }

    /**
     * A signed message opens the attendance context menu. A message that requires a signature
     * opens the signature pad for this message id. Any other message asks for confirmation first.
     */
    protected void signMessageBtnClicked() {
        Messages message = messagesInfo.getMessage();
        if (message.isSigned()) {
            registerForContextMenu(signMessageBtnLayout);
            signMessageBtnLayout.showContextMenu();
        } else if (message.isSignatureRequired()) {
            SignaturePadActivity_.IntentBuilder_ builder = SignaturePadActivity_.intent(getContext());
            Intent intent = builder.messageId(message.getId()).get();
            startActivityForResult(intent, REQUEST_CODE_SIGNATURE_PAD);
        } else {
            // sendSeveralParents is true for a parent user or a single-recipient message and
            // selects the single-recipient title, text and confirm button. Otherwise the
            // many-recipients and confirm-for-all wording is used.
            boolean sendSeveralParents = settingsFacade.isParent() || message.getRecipientsType().equals(RecipientType.Single.name());

            int title = sendSeveralParents ? R.string.msg_sign_dialog_title : R.string.msg_sign_dialog_title_many_recipients;
            int message1 = sendSeveralParents ? R.string.msg_sign_dialog_text : R.string.msg_sign_dialog_text_many_recipients;
            int positive = sendSeveralParents ? R.string.confirm_message : R.string.confirm_message_for_all;

            DialogUtils.createAndShowDialog(getActivity(), getString(title), getString(message1), positive, R.string.cancel,
                    new DialogUtils.YesNoListener() {
                        // Confirming tracks the sign action. It then either opens the attendance
                        // menu, which signs once an entry is chosen, or shows progress and signs
                        // at once. Both listener methods return false.
                        public boolean onPositiveButtonClick() {
                            trackingClient.trackEvent(TrackingEvent.Action.SIGN_MESSAGE);

                            if (needAttendance()) {
                                registerForContextMenu(signMessageBtnLayout);
                                signMessageBtnLayout.showContextMenu();
                            } else {
                                showProgressDialog();
                                signMessage();
                            }
                            return false;
                        }

                        @Override
                        public boolean onNegativeButtonClick() {
                            return false;
                        }
                    });
        }
    }


    /**
     * Handles the next action in edit mode. Only ABSENCE is checked before saving: its date range
     * is validated locally, then checked on the server for overlaps. Every other template goes
     * straight to updateMessage.
     */
    private void editMessageClicked() {

        Messages message = messagesInfo.getMessage();
        MessageTemplate template = MessageTemplate.getMessageTemplateByName(getContext(),
                message.getMessageType());
        if (template == MessageTemplate.ABSENCE) {
            Date startDate = new Date();
            Date endDate = new Date();
            try {
                // With the all-day switch on, the day-only texts are widened to 00:00:00 through
                // 23:59:59. Otherwise both texts are parsed with the date-time formatter. Any
                // parse failure shows the invalid-range dialog and stops.
                if (switchAbsenceAllDay.isChecked()) {
                    startDate = getAllDayAbsenceStartDate();
                    endDate = getAllDayAbsenceEndDate();
                } else {
                    startDate = defaultDateFormatter.parse(startsDate.getText().toString());
                    endDate = defaultDateFormatter.parse(endsDate.getText().toString());
                }
            } catch (ParseException e) {
                DialogUtils.createAndShowDialog(getActivity(), getString(R.string.invalid_date_range), getString(R.string.error));
                return;
            }

            // The start must lie strictly before the end. A one-day all-day absence passes because
            // 00:00:00 comes before 23:59:59, but a timed absence whose start and end are the same
            // minute is rejected.
            if (startDate.after(endDate) || startDate.equals(endDate)) {
                DialogUtils.createAndShowDialog(getActivity(), getString(R.string.invalid_date_range), getString(R.string.error));
            } else {
                showProgressDialog();
                // The server reports whether an absence for pupilId already overlaps the range.
                // True blocks the save with an error dialog, and false goes on to updateMessage.
                remoteFacade.checkAbsenceExistence(message.getId(), pupilId, startDate, endDate, new FutureCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        hideProgressDialog();
                        if (result) {
                            DialogUtils.createAndShowDialog(getActivity(), getString(R.string.msg_error_absence_exists), getString(R.string.error));
                        } else {
                            updateMessage();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        hideProgressDialog();
                        // When onHandleError returns true, nothing more is shown. Otherwise the
                        // text depends on connectivity: a server error if internet is available,
                        // the connection dialog if not.
                        if (onHandleError(t)) {
                            return;
                        }
                        String message = getString(NetworkUtil.isInternetAvailable(getActivity()) ? R.string.server_error_message : R.string.internet_connection_dialog);
                        DialogUtils.createAndShowDialog(getActivity(), message, getString(R.string.error));
                    }
                });
            }
        } else {
            updateMessage();
        }
    }

    private void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * Dismissing is skipped while the activity is finishing, and when no dialog is showing.
     */
    private void hideProgressDialog() {
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Signs without a signature image and sends needAttendance() together with selectedAttendance.
     * The result arrives through the shared callback.
     */
    protected void signMessage() {
        remoteFacade.signMessage(messagesInfo.getMessage().getId(),
                needAttendance(), selectedAttendance, callback);
    }

    /**
     * Signs with the image the signature pad saved at the per-message path. The callback deletes
     * that file whatever the outcome.
     */
    protected void signSignatureMessage() {
        Messages message = messagesInfo.getMessage();
        String signaturePath = FileUtils.getSignatureMessagePath(getContext(), message.getId());

        remoteFacade.signMessage(message.getId(),
                needAttendance(), selectedAttendance, new File(signaturePath), callback);
    }

    /**
     * Changes only the attendance of an already signed message. It goes through the same callback
     * as signing, so onSigned also runs afterwards.
     */
    protected void updateAttendance() {
        remoteFacade.updateAttendance(messagesInfo.getMessage().getId(), selectedAttendance, callback);
    }

    /**
     * Reloads the message after a sign or attendance update, using withSync. When loading ends it
     * stores the new data. Unless isAttending is true, it then runs the success dialog, the
     * optional rating dialog and onSignedMessage in that order.
     */
    protected void restartLoader(final boolean isAttending, boolean isQuestionnaire) {
        getLoaderManager().restartLoader(LOADER_MESSAGE_INFO_ID, null,
                new LoaderManager.LoaderCallbacks<MessagesInfo>() {
                    @Override
                    public Loader<MessagesInfo> onCreateLoader(int id, Bundle args) {
                        return new MessageDetailsLoader(requireContext(),
                                messagesInfo.getMessage().getId(), withSync);
                    }

                    @Override
                    public void onLoadFinished(Loader<MessagesInfo> loader, MessagesInfo data) {
                        // Destroying the loader right after delivery means the next restartLoader
                        // with id 0 builds a new MessageDetailsLoader from the current message id
                        // and withSync.
                        getLoaderManager().destroyLoader(loader.getId());
                        hideProgressDialog();
                        withSync = false;
                        if (data != null) {
                            setNewMessagesInfo(data);
                        }

                        // When the callback's flag is true, the reload only refreshes the screen,
                        // and neither dialog nor onSignedMessage runs.
                        if (isAttending) return;

                        // The dialog code is posted to handler so that the fragment transaction
                        // for showing it runs after onLoadFinished has returned.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                FragmentManager fm = getFragmentManager();

                                // Showing a dialog fragment after state has been saved throws, so
                                // in that case both dialogs are skipped and onSignedMessage runs
                                // directly.
                                if (fm != null && !fm.isStateSaved()) {
                                    SignatureSuccessDialog fragment = new SignatureSuccessDialog();

                                    // After the success dialog, the rating dialog is offered only
                                    // to a user with no application rating whose ask-for-rating
                                    // date is set. Every other branch goes straight to
                                    // onSignedMessage.
                                    fragment.setListener(() -> {
                                        Users user = settingsFacade.getUser();

                                        if (user != null) {
                                            Date askForRatingOnDate = user.getAskForRatingOnDate();
                                            if (user.getApplicationRating() == null && askForRatingOnDate != null) {

                                                // Both dates are reduced to local days in the system
                                                // zone. The rating dialog is shown when the ask date
                                                // is today or already past.
                                                LocalDate today = LocalDate.now(ZoneId.systemDefault());
                                                LocalDate ratingDate = Instant.ofEpochMilli(askForRatingOnDate.getTime())
                                                        .atZone(ZoneId.systemDefault())
                                                        .toLocalDate();
                                                if (ratingDate.isEqual(today) || ratingDate.isBefore(today)) {

                                                    // The rating dialog cannot be cancelled and calls
                                                    // onSignedMessage from its listener. If showing it
                                                    // throws, the flow still reaches onSignedMessage.
                                                    try {
                                                        AppRatingDialog appRatingDialog = AppRatingDialog.newInstance();
                                                        appRatingDialog.setCancelable(false);
                                                        appRatingDialog.setListener(() -> onSignedMessage(isQuestionnaire));
                                                        appRatingDialog.showNow(fm, AppRatingDialog.TAG);
                                                    } catch (Exception exc) {
                                                        onSignedMessage(isQuestionnaire);
                                                    }
                                                } else {
                                                    onSignedMessage(isQuestionnaire);
                                                }
                                            } else {
                                                onSignedMessage(isQuestionnaire);
                                            }
                                        } else {
                                            onSignedMessage(isQuestionnaire);
                                        }
                                    });
                                    fragment.show(fm, SignatureSuccessDialog.TAG);
                                } else {
                                    onSignedMessage(isQuestionnaire);
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoaderReset(Loader<MessagesInfo> loader) {
                    }
                }
        );
        // Attachments are reloaded alongside the message, through loader id 1.
        getLoaderManager().restartLoader(LOADER_MESSAGE_FILES_ID, null, updateMessageFilesCallback);
    }

    /**
     * Runs first in onSigned. It posts a sticky ReloadMessageEvent for this message id and shows
     * the completed toast unless needDisplayToast was cleared. Both steps are skipped when the
     * fragment is detached.
     */
    protected void onMessageCompleted() {
        if (isAdded()) {
            if (needDisplayToast) {
                Toast.makeText(getActivity(), getString(R.string.msg_moved_to_completed),
                        Toast.LENGTH_LONG).show();
            }
            SchoolFoxApplication.getEventBus().postSticky(new ReloadMessageEvent(messagesInfo
                    .getMessage().getId()));
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_message, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Sets item visibility from the message and edit mode. Without an attached fragment,
     * messagesInfo or a message, the menu keeps its inflated defaults.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (!isAdded() || messagesInfo == null || (messagesInfo != null && messagesInfo.getMessage() == null)) {
            super.onPrepareOptionsMenu(menu);
            return;
        }

        Messages message = messagesInfo.getMessage();
        Users user = settingsFacade.getUser();
        String creatorId = user != null ? user.getId() : "";

        MessageTemplate template = MessageTemplate.getMessageTemplateByName(getContext(),
                message.getMessageType());

        // Edit is offered only to the creator acting in the same role, outside edit mode, for a
        // known template other than emergency. Creator means createdBy equals the current user's
        // id.
        boolean not_emergency = template != MessageTemplate.EMERGENCY;
        boolean same_creator_creator = message.getCreatedBy().equals(creatorId) && RoleType.get(message.getCreatedAsActorType()
                .toLowerCase()) == settingsFacade.getActiveRole();


        menu.findItem(R.id.edit_message).setVisible(same_creator_creator && !isEditMode && not_emergency && template != null);

        // Mark done and mark to-do exclude each other through isCompletedBySender, and both appear
        // only on owned messages outside edit mode.
        menu.findItem(R.id.mark_done).setVisible(message.isOwned() && !isEditMode && !message.isCompletedBySender());

        menu.findItem(R.id.mark_todo).setVisible(message.isOwned() && !isEditMode && message.isCompletedBySender());

        // The attendance item needs an owned message, a non-parent user, an appointments date and
        // a template allowing attendance, where an unknown template counts as allowing it.
        boolean canAttendanceRequired = template == null || template.canAttendanceRequired();
        boolean attendanceVisible = !settingsFacade.isParent() && message.haveAppointmentsDate() && canAttendanceRequired;
        menu.findItem(R.id.attendance).setVisible(message.isOwned() && !isEditMode && attendanceVisible);

        menu.findItem(R.id.signatures).setVisible(message.isOwned() && !isEditMode);

        // Translate appears only on messages the user does not own, and its icon is set each time
        // the menu is prepared.
        MenuItem translateItem = menu.findItem(R.id.translate);
        translateItem.setVisible(!message.isOwned());
        translateItem.setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.ic_message_translate));

        // The next action is the only item left visible in edit mode, and only on owned messages.
        // It leads to editMessageClicked.
        menu.findItem(R.id.action_next).setVisible(message.isOwned() && isEditMode);

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.signatures: {
                // The signatures screen opens only when the message has an id, and is started
                // through onClickDelayed.
                onClickDelayed(() -> {
                    if (messagesInfo.getMessage().getId() != null) {
                        trackingClient.trackEvent(TrackingEvent.Action.CHECK_SIGNATURES);
                        SignaturesActivity_.intent(getContext())
                                .messageId(messagesInfo.getMessage().getId())
                                .start();
                    }
                });
                return true;
            }
            case R.id.attendance: {
                if (messagesInfo.getMessage().getId() != null) {
                    trackingClient.trackEvent(TrackingEvent.Action.CHECK_ATTENDANCES);
                    openAttendanceActivity();
                }
                return true;
            }
            // Shows progress before the request. doneMessageInUI or doneMessageCallback.onFailure
            // hides it again.
            case R.id.mark_done: {
                if (messagesInfo != null) {
                    if (progressDialog != null) progressDialog.show();
                    trackingClient.trackEvent(TrackingEvent.Action.DONE_MESSAGE);
                    changeCompletedState(messagesInfo.getMessage(), true);
                }
                return true;
            }
            case R.id.mark_todo: {
                if (messagesInfo != null) {
                    if (progressDialog != null) progressDialog.show();
                    trackingClient.trackEvent(TrackingEvent.Action.TODO_MESSAGE);
                    changeCompletedState(messagesInfo.getMessage(), false);
                }
                return true;
            }
            // EVENT and SURVEY are edited in separate screens, whose OK result makes
            // onActivityResult post a reload and finish. Every other template switches this screen
            // into edit mode.
            case R.id.edit_message: {
                MessageTemplate template = MessageTemplate.getMessageTemplateByName(getContext(),
                        messagesInfo.getMessage().getMessageType());

                if (template == MessageTemplate.EVENT) {
                    startActivityForResult(EditEventMessageActivity.Companion.newIntent(getContext(),
                            messagesInfo.getMessage().getId(), messagesInfo.getMessage().isVideoConference()),
                                    EditEventMessageActivity.REQUEST_CODE);
                    return true;
                }
                if (template == MessageTemplate.SURVEY) {
                    startActivityForResult(CreateMessageActivity.Companion.newIntent(getContext(),
                            messagesInfo.getMessage().getId(), MessageType.SURVEY),
                                    999);
                    return true;
                }

                // Entering edit mode rebuilds the menu so only the next action remains, sets the
                // edit title and close icon, and switches the views through updateViews.
                isEditMode = true;
                getActivity().invalidateOptionsMenu();
                ((ToolbarActivity) getActivity()).setTitle(getString(R.string.edit_message));
                ((ToolbarActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_new);
                updateViews();
                return true;
            }
            case R.id.action_next: {
                onClickDelayed(this::editMessageClicked);
                return true;
            }
            // Acts as a toggle. A shown translation is dropped and the original text restored.
            // Otherwise a translation is requested when online, or an error dialog is shown.
            case R.id.translate: {
                if (translatedMessage != null) {
                    translatedMessage = null;
                    updateTopicAndContent();
                    translateLayout.setVisibility(View.GONE);
                    getActivity().invalidateOptionsMenu();
                } else if (NetworkUtil.isInternetAvailable(requireContext())) {
                    showProgressDialog();
                    translateMessage();
                } else {
                    DialogUtils.createAndShowDialog(requireActivity(), getString(R.string.translate_internet_connection_dialog), getString(R.string.error));
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Must be called before the user can select a tab, because the tab listener calls the listener
     * without a null check.
     */
    public void setListener(MessageDetailsActivity.MessageDetailsLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the attendance screen for this message id, both from the menu and from updateUI's
     * one-time flag.
     */
    protected void openAttendanceActivity() {
        AttendanceActivity_.intent(getContext()).messageId(messagesInfo.getMessage()
                .getId()).start();
    }

    /**
     * Sends the done or to-do state. doneMessageCallback handles the outcome.
     */
    protected void changeCompletedState(Messages message, boolean isDone) {
        remoteFacade.markMessageAsDone(message.getId(), isDone, doneMessageCallback);
    }

    /**
     * After the state change, it hides progress, shows which list the message moved to, posts a
     * sticky ReloadMessageEvent for the returned id and finishes the activity. It does nothing
     * once the fragment is detached.
     */
    protected void doneMessageInUI(RemoteFacade.MessageDoneResult result) {
        if (!isAdded()) return;
        hideProgressDialog();
        String text = getString(result.isDone ? R.string.messages_moved_to_done :
                R.string.messages_moved_to_todo);
        Toast.makeText(requireContext(), text, Toast.LENGTH_LONG).show();
        SchoolFoxApplication.getEventBus().postSticky(new ReloadMessageEvent(result.messageId));
        getActivity().finish();
    }

    /**
     * Switches shared views between read and edit mode from isEditMode. It first hides or shows
     * the common views, then re-shows the template's own views through their tags, then adjusts
     * ABSENCE and UNDEFINED. The order matters because later steps override earlier visibility.
     */
    private void updateViews() {
        Messages message = messagesInfo.getMessage();
        content.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        tlTabs.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        // The change list is hidden while editing and whenever there are no entries, for example
        // when the changes array was null and no adapter was set.
        llChangeList.setVisibility(isEditMode ||
                changesList.getAdapter() == null ||
                changesList.getAdapter().getCount() <= 0 ? View.GONE : View.VISIBLE);
        // The editor starts from whatever text the content view currently shows.
        contentEdit.setText(content.getText());
        contentEdit.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        updateView(topic);
        updateView(subjectView);
        updateView(placeView);
        startsDate.setClickable(isEditMode);
        endsDate.setClickable(isEditMode);
        oldTime.setClickable(isEditMode);
        newTime.setClickable(isEditMode);
        // Attachments are hidden while editing, and in read mode all three attachment views are
        // made visible here without checking the file count.
        attachmentList.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        pageIndicator.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        attachmentsLayout.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        // Views named by the template's tags are made visible after the generic hiding above, so a
        // template field is not left hidden.
        showViewsForCurrentMessageTemplate();
        MessageTemplate template = MessageTemplate.getMessageTemplateByName(getActivity(),
                message.getMessageType());
        // Absence never shows the free-text content or its editor, and it hides the sender while
        // editing. Its reason and all-day controls switch like in updateUI.
        if (template == MessageTemplate.ABSENCE) {
            user.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
            content.setVisibility(View.GONE);
            contentEdit.setVisibility(View.GONE);
            vgAbsenceAllDay.setVisibility(isEditMode || message.isAllDayEvent() ? View.VISIBLE : View.GONE);
            vgAbsenceReason.setVisibility(isEditMode ? View.GONE : View.VISIBLE);
            spAbsenceReason.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            switchAbsenceAllDay.setClickable(isEditMode);
            switchAbsenceAllDay.setFocusable(isEditMode);
        }
        // Only UNDEFINED messages show the attachment and date chips, and only while editing. The
        // due row is hidden then, because tvDate takes its place.
        if (template == MessageTemplate.UNDEFINED) {
            tvAttachments.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            tvAttachments.setClickable(isEditMode);
            tvDate.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            tvDate.setClickable(isEditMode);
            dueRow.setVisibility(isEditMode || message.getDueDate() == null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Editable fields stay in the layout but accept focus only in edit mode.
     */
    protected void updateView(View view) {
        view.setFocusableInTouchMode(isEditMode);
        view.setFocusable(isEditMode);
    }

    /**
     * Makes visible every view whose tag equals one of the template's tag strings. Tags without a
     * matching view are skipped, and an unknown template changes nothing.
     */
    private void showViewsForCurrentMessageTemplate() {
        if (getView() == null) return;

        MessageTemplate template = MessageTemplate.getMessageTemplateByName(getActivity(),
                messagesInfo.getMessage().getMessageType());

        if (template == null) {
            return;
        }

        for (int tag : template.getViewTags()) {
            View view = getView().findViewWithTag(getString(tag));
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Collects edited fields into message.clone() rather than the instance held by messagesInfo,
     * and hands it to the notes screen. The template is used without a null check. That is only
     * reachable through edit mode, and the edit item is hidden for an unknown template.
     */
    private void updateMessage() {
        Messages message = messagesInfo.getMessage().clone();
        JSONObject properties = message.getMessagePropertiesAsJSON();

        MessageTemplate template = MessageTemplate.getMessageTemplateByName(getActivity(),
                messagesInfo.getMessage().getMessageType());
        int[] tags = template.getViewTags();

        // Each template tag writes its field from the matching view. Empty texts leave the cloned
        // value as it was, except the due date, which becomes null, and the topic, which is always
        // written. A parse failure is logged and keeps the old value.
        for (int i = 0; i < tags.length; i++) {
            switch (tags[i]) {
                case R.string.msg_field_tag_old: {
                    if (TextUtils.isEmpty(oldTime.getText())) break;
                    try {
                        message.setOldTime(defaultDateFormatter.parse(oldTime.getText().toString()));
                    } catch (ParseException e) {
                        handleException(e);
                    }
                    break;
                }
                case R.string.msg_field_tag_new: {
                    if (TextUtils.isEmpty(newTime.getText())) break;
                    try {
                        message.setNewTime(defaultDateFormatter.parse(newTime.getText().toString()));
                    } catch (ParseException e) {
                        handleException(e);
                    }
                    break;
                }
                case R.string.msg_field_tag_textfield: {
                    if (TextUtils.isEmpty(contentEdit.getText())) break;
                    message.setContent(contentEdit.getText().toString());
                    break;
                }
                case R.string.msg_field_tag_due: {
                    if (TextUtils.isEmpty(dueDate.getText())) {
                        message.setDueDate(null);
                    } else {
                        try {
                            message.setDueDate(defaultDateFormatter.parse(dueDate.getText().toString()));
                        } catch (ParseException e) {
                            handleException(e);
                        }
                    }
                    break;
                }
                case R.string.msg_field_tag_topic: {
                    message.setTopic(topic.getText().toString());
                    break;
                }
                // With the all-day switch on, the start becomes the day at 00:00:00 and
                // allDayEvent is true. Otherwise the full date-time text is parsed and the flag
                // cleared. The ends branch does the same with 23:59:59.
                case R.string.msg_field_tag_starts: {
                    if (TextUtils.isEmpty(startsDate.getText())) break;
                    try {
                        if (switchAbsenceAllDay.isChecked()) {
                            message.setStartDate(getAllDayAbsenceStartDate());
                            message.setAllDayEvent(true);
                        } else {
                            message.setStartDate(defaultDateFormatter.parse(startsDate.getText().toString()));
                            message.setAllDayEvent(false);
                        }
                    } catch (ParseException e) {
                        handleException(e);
                    }
                    break;
                }
                case R.string.msg_field_tag_ends: {
                    if (TextUtils.isEmpty(endsDate.getText())) break;
                    try {
                        if (switchAbsenceAllDay.isChecked()) {
                            message.setEndDate(getAllDayAbsenceEndDate());
                            message.setAllDayEvent(true);
                        } else {
                            message.setEndDate(defaultDateFormatter.parse(endsDate.getText().toString()));
                            message.setAllDayEvent(false);
                        }
                    } catch (ParseException e) {
                        handleException(e);
                    }
                    break;
                }
                // Subject and place are not fields of the message. They are stored in its
                // properties JSON under SchoolSubject and Place, which is written back as a string
                // below.
                case R.string.msg_field_tag_subject: {
                    if (TextUtils.isEmpty(subjectView.getText())) break;
                    try {
                        properties.put("SchoolSubject", subjectView.getText().toString());
                    } catch (JSONException e) {
                        handleException(e);
                    }
                    break;
                }
                case R.string.msg_field_tag_place: {
                    if (TextUtils.isEmpty(placeView.getText())) break;
                    try {
                        properties.put("Place", placeView.getText().toString());
                    } catch (JSONException e) {
                        handleException(e);
                    }
                    break;
                }
            }
        }
        // For absences the content is replaced by the value of the AbsenceReason at the spinner's
        // position, matching how updateUI reads it.
        if (template == MessageTemplate.ABSENCE) {
            message.setContent(AbsenceReason.values()[spAbsenceReason.getSelectedItemPosition()].getValue());
        }
        // The message type is rewritten from the template's enum name, and the modified properties
        // JSON is serialized back onto the message.
        message.setMessageType(template.getEnumName(requireContext()));
        message.setMessageProperties(properties.toString());

        // Files come from the adapter, so attachments added in edit mode travel with the message
        // to the notes screen.
        SendMessageInfo sendMessageInfo = new SendMessageInfo();
        sendMessageInfo.message = message;
        sendMessageInfo.files = attachmentsAdapter.getAttachments();

        MessageNotesActivity_.intent(getActivity()).sendMessageInfo(sendMessageInfo).startForResult(REQUEST_CODE_NOTES);
    }

    /**
     * Shared by signMessage, signSignatureMessage and updateAttendance. Success moves the message
     * to completed and reloads it with syncing, and failure deletes the signature file and maps
     * the server text to a dialog.
     */
    private final SignMessageCallback callback = new SignMessageCallback() {
        @Override
        public void onSigned(boolean isAttending) {
            // Order matters: withSync must be true before restartLoader creates the loader, and
            // the reload resets it to false.
            onMessageCompleted();
            withSync = true;
            Messages message = messagesInfo.getMessage();
            FileUtils.deleteSignatureMessage(getContext(), message.getId());
            MessageTemplate template = MessageTemplate.getMessageTemplateByName(getContext(),
                    message.getMessageType());
            // EVENT and SURVEY count as questionnaires, so onSignedMessage switches to their
            // second tab when the flow ends.
            boolean isQuestionnaire = template == MessageTemplate.EVENT ||
                    template == MessageTemplate.SURVEY;
            restartLoader(isAttending, isQuestionnaire);
        }

        // The signature file is deleted first, so a later retry starts from the pad again. A
        // non-empty error containing the not-found marker becomes the not-found alert, and one
        // containing the update marker becomes the validation alert. Anything else, including an
        // empty message, becomes the generic server error.
        @Override
        public void onError(Throwable t) {
            FileUtils.deleteSignatureMessage(getContext(), messagesInfo.getMessage().getId());
            hideProgressDialog();
            if (onHandleError(t)) {
                return;
            }
            String error = t.getMessage();
            if (!TextUtils.isEmpty(error)) {
                if (error.contains(getString(R.string.error_not_found))) {
                    error = getString(R.string.error_alert_not_found);
                } else if (error.contains(getString(R.string.error_message_update))) {
                    error = getString(R.string.error_alert_validation_error);
                } else {
                    error = getString(R.string.server_error_message);
                }
            } else {
                error = getString(R.string.server_error_message);
            }
            DialogUtils.createAndShowDialog(getActivity(), error, getString(R.string.msg_update_message));
        }
    };

    protected void showSignErrorDialog(String message) {
        String title = getString(R.string.msg_sign_dialog_title);
        DialogUtils.createAndShowDialog(getActivity(), message, title);
    }

    /**
     * Routes the done or to-do result to doneMessageInUI. A failure hides progress and maps the
     * error text with the same markers as the sign callback.
     */
    private final FutureCallback<RemoteFacade.MessageDoneResult> doneMessageCallback = new FutureCallback<RemoteFacade.MessageDoneResult>() {
        @Override
        public void onSuccess(RemoteFacade.MessageDoneResult result) {
            doneMessageInUI(result);
        }

        @Override
        public void onFailure(Throwable t) {
            hideProgressDialog();
            if (onHandleError(t)) {
                return;
            }
            String message = t.getMessage();
            String error;
            if (!TextUtils.isEmpty(message) && message.contains(getString(R.string.error_not_found))) {
                error = getString(R.string.error_alert_not_found);
            } else if (!TextUtils.isEmpty(message) && message.contains(getString(R.string.error_message_update))) {
                error = getString(R.string.error_alert_validation_error);
            } else {
                error = getString(R.string.server_error_message);
            }
            DialogUtils.createAndShowDialog(getActivity(), error, getString(R.string.msg_update_message));
        }
    };

    /**
     * Loader id 1 callbacks. The loader is created from the current message id, so a restart after
     * setNewMessagesInfo fetches the new message's files.
     */
    LoaderManager.LoaderCallbacks<List<AttachmentFile>> updateMessageFilesCallback =
            new LoaderManager.LoaderCallbacks<List<AttachmentFile>>() {

                @Override
                public Loader<List<AttachmentFile>> onCreateLoader(int id, Bundle args) {
                    return new MessageDetailsFilesLoader(getActivity(), messagesInfo.getMessage().getId());
                }

                @Override
                public void onLoadFinished(Loader<List<AttachmentFile>> loader,
                                           List<AttachmentFile> attachmentFiles) {
                    // The loader is destroyed before the isAdded check, so it is gone even when
                    // the result is thrown away.
                    getLoaderManager().destroyLoader(loader.getId());

                    if (!isAdded()) return;

                    attachmentsProgress.setVisibility(View.GONE);
                    // An empty list while disconnected counts as a failed fetch: it shows a toast
                    // and hides the attachment block. An empty list while connected is stored and
                    // shown as no attachments.
                    if (attachmentFiles.isEmpty() && !NetworkUtil.isConnected(getContext())) {
                        Toast.makeText(getContext(), getString(R.string.server_error_message),
                                Toast.LENGTH_SHORT).show();
                        attachmentsLayout.setVisibility(View.GONE);
                    } else {
                        messagesInfo.setFiles(attachmentFiles);
                        updateAttachments(messagesInfo.getFiles());
                    }
                }

                @Override
                public void onLoaderReset(Loader<List<AttachmentFile>> loader) {
                }
            };

    /**
     * Ids 0 and 1 carry the two attendance choices handled in onContextItemSelected. Id 2 sits in
     * group 1 and is consumed without any action.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(Menu.NONE, 0, Menu.NONE, attendanceList[0]);
        menu.add(Menu.NONE, 1, Menu.NONE, attendanceList[1]);
        menu.add(1, 2, Menu.NONE, attendanceList[2]);
        super.onCreateContextMenu(menu, view, menuInfo);

    }

    /**
     * Either choice stores the attendance, relabels the button and shows progress. A signed
     * message only updates attendance and suppresses the completed toast, while an unsigned one is
     * signed with the choice.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                selectedAttendance = true;
                signMessageBtn.setText(getString(R.string.attendance_true));
                showProgressDialog();
                if (messagesInfo.getMessage().isSigned()) {
                    needDisplayToast = false;
                    updateAttendance();
                } else {
                    signMessage();
                }
                return true;
            case 1:
                selectedAttendance = false;
                signMessageBtn.setText(getString(R.string.attendance_false));
                showProgressDialog();
                if (messagesInfo.getMessage().isSigned()) {
                    needDisplayToast = false;
                    updateAttendance();
                } else {
                    signMessage();
                }
                return true;
            case 2:
                return true;
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Dismisses a SignatureSuccessDialog still attached under its tag, allowing state loss because
     * this can run after state has been saved.
     */
    @Override
    public void onDestroy() {
        SignatureSuccessDialog fragment = (SignatureSuccessDialog) getFragmentManager()
                .findFragmentByTag(SignatureSuccessDialog.TAG);
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }

        super.onDestroy();
    }

    /**
     * Ends the sign flow. Without isPlusOrMax the activity finishes, and otherwise a questionnaire
     * switches to its second tab. It does nothing once the fragment is detached.
     */
    private void onSignedMessage(boolean isQuestionnaire) {
        if (!isAdded()) return;
        if (!isPlusOrMax) {
            getActivity().finish();
            return;
        }
        if (isQuestionnaire) {
            tlTabs.selectTab(tlTabs.getTabAt(1));
        }
    }

    /**
     * Success stores the translation, shows it, rebuilds the menu and reveals the translation
     * banner before hiding progress. Failure shows the raw server text, unless it is empty or
     * contains the translate error marker, in which case the generic translation error is shown.
     */
    private final FutureCallback<Messages> translateMessageCallback = new FutureCallback<Messages>() {
        @Override
        public void onSuccess(Messages translatedMessage) {
            MessageDetailsFragment.this.translatedMessage = translatedMessage;
            updateTopicAndContent();
            getActivity().invalidateOptionsMenu();
            translateLayout.setVisibility(View.VISIBLE);
            hideProgressDialog();
        }

        @Override
        public void onFailure(Throwable t) {
            hideProgressDialog();

            if (onHandleError(t)) return;

            String message = t.getMessage();
            String error;

            if (TextUtils.isEmpty(message) || message.contains(getString(R.string.error_message_translate))) {
                error = getString(R.string.translate_message_error);
            } else {
                error = message;
            }

            DialogUtils.createAndShowDialog(getActivity(), error, getString(R.string.error));
        }
    };

    /**
     * Shows the translation when one is set, and otherwise the stored message. The topic still
     * goes through getTopic, so emergency and absence keep their fixed titles.
     */
    private void updateTopicAndContent() {
        if (translatedMessage != null) {
            topic.setText(getTopic(translatedMessage));
            content.setText(translatedMessage.getContent());
        } else if (messagesInfo != null) {
            Messages message = messagesInfo.getMessage();
            topic.setText(getTopic(message));
            content.setText(message.getContent());
        }
    }

    /**
     * Requests a translation of the current message by id. translateMessageCallback handles the
     * result.
     */
    protected void translateMessage() {
        remoteFacade.translateMessage(messagesInfo.getMessage().getId(), translateMessageCallback);
    }

    /**
     * Opens UserProfileActivity with nothing but the context.
     */
    protected void linkToProfileClicked() {
        startActivity(
                UserProfileActivity.Companion.getInstance(requireContext())
        );
    }

    /**
     * Only works in edit mode. It opens the picker seeded with the view's current text, and the
     * time part is offered only while the all-day switch is off.
     */
    protected void onDateClicked(final TextView view) {
        if (!isEditMode) {
            return;
        }
        String dateAsString = view.getText().toString();
        boolean isTimePickerEnabled = !switchAbsenceAllDay.isChecked();
        showDatePickerDialog(dateAsString, true, isTimePickerEnabled,
                defaultDateFormatter, new DateTimePickerListener() {
                    @Override
                    public void onDateTimePicked(Date date) {
                        // Picking a date on tvDate also fills dueDate in the full pattern, which
                        // is the text updateMessage parses for the due date.
                        if (view.getId() == R.id.tvDate) {
                            dueDate.setText(DateTimeUtils.getFormattedDate(date, DEFAULT_DATE_FORMAT));
                        }

                        // With time enabled the view gets date-time text, and otherwise day-only
                        // text. These are the two forms editMessageClicked and updateMessage
                        // expect.
                        if (isTimePickerEnabled) {
                            view.setText(defaultDateFormatter.format(date));
                        } else {
                            view.setText(dateFormatter.format(date));
                        }
                    }

                    @Override
                    public void onClearClicked() {
                        // Clearing affects only tvDate: dueDate becomes empty, so updateMessage
                        // sets the due date to null, and the placeholder returns.
                        if (view.getId() == R.id.tvDate) {
                            dueDate.setText(null);
                            view.setText(R.string.add_a_date);
                        }
                    }
                });
    }

    /**
     * Sends the current list as an ArrayList extra under EXTRA_ATTACHMENTS and expects it back
     * under the same key in onActivityResult. The screen slides in from below.
     */
    protected void onAttachmentsClicked() {
        trackingClient.trackEvent(TrackingEvent.Action.ADD_ATTACHMENT);
        Intent intent = AddAttachmentsActivity_.intent(getContext()).extra("EXTRA_ATTACHMENTS", (ArrayList<AttachmentFile>) attachmentsAdapter.getAttachments()).get();
        startActivityForResult(intent, REQUEST_CODE_ATTACHMENTS);
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }

    /**
     * Rewrites both date texts when the all-day switch flips. Turning it on strips the time by
     * parsing with defaultDateFormatter and formatting with dateFormatter. Turning it off adds
     * 00:00 to the start and 23:59 to the end. On a ParseException the texts stay as they were.
     */
    protected void onAllDaySwitchChanged(boolean checked) {
        try {
            if (checked) {
                startsDate.setText(dateFormatter.format(defaultDateFormatter
                        .parse(startsDate.getText().toString())));
                endsDate.setText(dateFormatter.format(defaultDateFormatter
                        .parse(endsDate.getText().toString())));
            } else {
                startsDate.setText(defaultDateFormatter.format(getAllDayAbsenceStartDate()));
                endsDate.setText(defaultDateFormatter.format(getAllDayAbsenceEndDate()));
            }
        } catch (ParseException e) {
        }
    }

    /**
     * Parses the day-only start text and sets hour, minute and second to 0, giving the first
     * second of that day. It throws ParseException when the text still carries the date-time form.
     */
    private Date getAllDayAbsenceStartDate() throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateFormatter.parse(startsDate.getText().toString()));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTime();
    }

    /**
     * Same as the start but sets 23:59:59, so a single all-day absence still has its start
     * strictly before its end.
     */
    private Date getAllDayAbsenceEndDate() throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateFormatter.parse(endsDate.getText().toString()));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTime();
    }

    /**
     * Logs only the exception's message under TAG.
     */
    private void handleException(Exception e) {
        Log.e(TAG, e.getMessage());
    }

    /**
     * Outside edit mode the activity finishes. In edit mode the screen returns to read mode. Only
     * UNDEFINED messages with detected changes ask first, and cancelling that dialog keeps
     * editing. A null message makes this do nothing.
     */
    @Override
    public void onBackPressed() {
        Messages message = messagesInfo.getMessage();
        if (message == null) return;

        MessageTemplate template = MessageTemplate.getMessageTemplateByName(getActivity(),
                message.getMessageType());
        if (isEditMode) {
            if (template == MessageTemplate.UNDEFINED) {
                if (messageHasChanges(message)) {
                    DialogUtils.createAndShowDialog(getActivity(), "", getString(R.string.confirmation_dialog_changes),
                            R.string.discard_changes, R.string.cancel, new DialogUtils.YesNoListener() {
                                public boolean onPositiveButtonClick() {
                                    showPreviousScreen(requireActivity(), requireActivity().findViewById(R.id.nc_toolbar));
                                    return true;
                                }

                                @Override
                                public boolean onNegativeButtonClick() {
                                    return true;
                                }
                            });
                } else {
                    showPreviousScreen(requireActivity(), requireActivity().findViewById(R.id.nc_toolbar));
                }
            } else {
                showPreviousScreen(requireActivity(), requireActivity().findViewById(R.id.nc_toolbar));
            }
        } else {
            requireActivity().finish();
        }
    }
}
