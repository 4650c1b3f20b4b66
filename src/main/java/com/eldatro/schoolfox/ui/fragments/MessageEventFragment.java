/*
 * Shows a parent's answer to an event invitation and sends it: whether the current pupil attends,
 * whether the parents attend, and how many parents come. init wires the views and listeners, then
 * updateUI fills both sections from attendanceInfo, using the entry that getMyRelatedPupils finds
 * for the current pupil. Sending first passes the read-only-plus feature check, then calls
 * remoteFacade.storeParentAttendance, whose outcome reaches storeAttendanceResult. Some server
 * rejections restart the attendance loader, whose callback replaces attendanceInfo and runs
 * updateUI again. When a listener was supplied, the tab bar, a return from the feature screen and
 * the sign dialog can each ask it to swap layouts through onLayoutChangeRequest.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.google.android.material.tabs.TabLayout;
import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.JsonElement;
import com.travijuu.numberpicker.library.NumberPicker;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.common.extension.DateExtensionsKt;
import com.eldatro.schoolfox.data.entities.Attendance;
import com.eldatro.schoolfox.data.entities.AttendanceInfo;
import com.eldatro.schoolfox.data.entities.MessageRelatedPupils;
import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.entities.SchoolClasses;
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType;
import com.eldatro.schoolfox.data.enums.OrganizationParticipantsType;
import com.eldatro.schoolfox.data.events.ReloadMessageDetailsEvent;
import com.eldatro.schoolfox.data.events.ReloadMessageEvent;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.helpers.ReadOnlyPlusFeatureHelper;
import com.eldatro.schoolfox.data.helpers.StringsHelper;
import com.eldatro.schoolfox.data.loaders.AttendanceLoader;
import com.eldatro.schoolfox.domain.model.FeatureForClassData;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.ui.activities.MessageDetailsActivity;
import com.eldatro.schoolfox.ui.activities.StartVideoLessonActivity_;
import com.eldatro.schoolfox.utils.DateTimeUtils;
import com.eldatro.schoolfox.utils.DialogUtils;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import kotlin.Pair;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.koin.java.KoinJavaComponent;

public class MessageEventFragment extends BaseNeedAuthorizationFragment implements ReadOnlyPlusFeatureHelper.CheckFeatureCallback {

    public static final String TAG = MessageEventFragment.class.getSimpleName();

    /**
     * Because the id comes from TAG's hash, destroyLoader in the tab listener and restartLoader in
     * onFailure both address the same loader on the host activity's LoaderManager.
     */
    private static final int LOADER_ID = TAG.hashCode();

    /**
     * The quoted ', ' is literal text, so the video lesson start reads as day.month.year, a comma
     * and space, then hour:minute.
     */
    private static final String DATE_FORMAT = "dd.MM.yyyy', 'HH:mm";

    /**
     * Identifies the message for the attendance request, the attendance loader and both reload
     * events.
     */
    @FragmentArg
    protected String messageId;

    @FragmentArg
    protected String classId;

    /**
     * Everything updateUI draws comes from this; it is replaced when the loader finishes, and a
     * null value makes updateUI stop before changing any view.
     */
    @FragmentArg
    protected AttendanceInfo attendanceInfo;

    @ViewById
    protected TabLayout tlTabs;

    @ViewById
    protected CardView cvVideoLesson;

    @ViewById
    protected TextView tvVideoLessonStart;

    @ViewById
    protected TextView attendChildTitle;

    @ViewById
    protected TextView attendParentTitle;

    @ViewById
    protected RadioGroup childAttend;

    @ViewById
    protected RadioGroup parentAttend;

    @ViewById
    protected RadioButton rbChildYes;

    @ViewById
    protected RadioButton rbChildNo;

    @ViewById
    protected RadioButton rbParentYes;

    @ViewById
    protected RadioButton rbParentNo;

    @ViewById
    protected TextView numberAttending;

    @ViewById
    protected TextView childSpots;

    @ViewById
    protected TextView parentSpots;

    @ViewById
    protected TextView tvPupilRegistrationOpenUntil;

    @ViewById
    protected TextView tvParentRegistrationOpenUntil;

    @ViewById
    protected NumberPicker numberAttendingPicker;

    @ViewById
    protected Button send;

    @ViewById
    protected View divider;

    @Inject
    protected SettingsFacade settingsFacade;

    @Inject
    protected RemoteFacade remoteFacade;

    /**
     * Set only through getInstance; when null, the tabs are hidden, and feature-screen results and
     * the sign dialog's button do not switch layouts.
     */
    private MessageDetailsActivity.MessageDetailsLayoutListener listener;
    private ProgressDialog progressDialog;
    /**
     * Taken from Koin when the fragment is constructed; each checkIsFeatureEnabledForClass call
     * answers through onFeatureEnabled or onFeatureDisabled of the callback it is given.
     */
    private final ReadOnlyPlusFeatureHelper readOnlyPlusFeatureHelper =
            KoinJavaComponent.get(ReadOnlyPlusFeatureHelper.class);

    @AfterViews
    protected void init() {
        // Created before any listener that may show it, so showProgressDialog has a dialog once
        // init has run.
        progressDialog = DialogUtils.getProgressDialog(getActivity());

        // Both organization types go to StringsHelper so the three question labels follow the
        // organization's wording.
        OrganizationEmployeesType employeesType = settingsFacade.getOrganizationEmployeesType();
        OrganizationParticipantsType participantsType = settingsFacade.getOrganizationParticipantsType();
        attendChildTitle.setText(StringsHelper.getString(getContext(),
                R.string.will_your_child_attend_the_event,
                employeesType,
                participantsType));
        attendParentTitle.setText(StringsHelper.getString(getContext(),
                R.string.will_you_as_a_parent_attend_the_event,
                employeesType,
                participantsType));
        numberAttending.setText(StringsHelper.getString(getContext(),
                R.string.add_number_of_attending_parents,
                employeesType,
                participantsType));

        // The toolbar belongs to the host activity; the activity null check covers a click that
        // arrives after the fragment is detached.
        Toolbar toolbar = getActivity().findViewById(R.id.nc_toolbar);
        toolbar.setNavigationOnClickListener(view -> {
            Activity activity = getActivity();
            if (activity != null)
                activity.onBackPressed();
        });

        // Tab index 0 is the message view and index 1 is this event view.
        tlTabs.addTab(tlTabs.newTab().setText(R.string.message));
        tlTabs.addTab(tlTabs.newTab().setText(R.string.event));

        // Without a listener there is nothing to switch to, so the tab bar is hidden.
        if (listener == null) {
            tlTabs.setVisibility(View.GONE);
        } else {
            // The event tab is selected before the listener is added, so this initial selection
            // does not trigger a layout change.
            tlTabs.selectTab(tlTabs.getTabAt(1));
            tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                // The event tab is already selected, so a newly selected tab means the message
                // tab. The attendance loader is dropped before the listener swaps layouts.
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    getActivity().getSupportLoaderManager().destroyLoader(LOADER_ID);
                    listener.onLayoutChangeRequest(MessageEventFragment.this);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {}

                @Override
                public void onTabReselected(TabLayout.Tab tab) {}
            });
        }

        // Bolds the checked parent option. The count picker is toggled only when parent capacity
        // is unlimited (null) or positive. Choosing "no" resets the picker to 1 and hides it. With
        // a max of 0, neither branch runs and visibility stays as it was.
        parentAttend.setOnCheckedChangeListener((group, checkedId) -> {

            Messages messages = attendanceInfo.getMessages();
            if(messages == null)
                return;

            rbParentNo.setTypeface(null, rbParentNo.isChecked() ? Typeface.BOLD: Typeface.NORMAL);
            rbParentYes.setTypeface(null, rbParentYes.isChecked() ? Typeface.BOLD: Typeface.NORMAL);

            if (messages.getMaxParentParticipants() == null || messages.getMaxParentParticipants() > 0) {
                if (checkedId == R.id.rb_parent_no) {
                    numberAttendingPicker.setValue(1);
                    numberAttending.setVisibility(View.GONE);
                    numberAttendingPicker.setVisibility(View.GONE);
                } else {
                    numberAttending.setVisibility(View.VISIBLE);
                    numberAttendingPicker.setVisibility(View.VISIBLE);
                }
            }
        });

        // Every value change runs the feature check with this fragment as callback: enabled does
        // nothing, disabled opens the feature screen.
        numberAttendingPicker.setValueChangedListener((value, action) -> {
            readOnlyPlusFeatureHelper.checkIsFeatureEnabledForClass(this);
        });

        // The request is built only after the feature check reports the feature enabled.
        send.setOnClickListener(view -> {
            readOnlyPlusFeatureHelper.checkIsFeatureEnabledForClass(
                    new ReadOnlyPlusFeatureHelper.CheckFeatureCallback() {
                        @Override
                        public void onFeatureEnabled() {
                            // Null means the question was left unanswered, and it reaches
                            // storeParentAttendance as null.
                            Boolean willAttend = null;
                            Boolean willParentAttend = null;
                            Integer numberOfParents = null;

                            // A RadioGroup returns -1 when no button is checked.
                            if (childAttend.getCheckedRadioButtonId() != -1)
                                willAttend = childAttend.getCheckedRadioButtonId() == R.id.rb_child_yes;

                            // "Yes" with the picker at 2 sends true and 2. "No" sends false and
                            // null, so the picker count is sent only when parents are not
                            // declined.
                            if (parentAttend.getCheckedRadioButtonId() != -1) {
                                willParentAttend = parentAttend.getCheckedRadioButtonId() != R.id.rb_parent_yes ? false : true;
                                numberOfParents = parentAttend.getCheckedRadioButtonId() != R.id.rb_parent_no ? numberAttendingPicker.getValue() : null;
                            }

                            // Shown before the request starts; storeAttendanceResult dismisses it
                            // on both success and failure.
                            showProgressDialog();
                            remoteFacade.storeParentAttendance(
                                    messageId,
                                    settingsFacade.getCurrentPupilId(),
                                    willAttend,
                                    willParentAttend,
                                    numberOfParents,
                                    storeAttendanceResult);
                        }

                        // Defers to the fragment's own handler, which opens the feature screen.
                        @Override
                        public void onFeatureDisabled(FeatureForClassData.Disabled status) {
                            MessageEventFragment.this.onFeatureDisabled(status);
                        }
                    });
        });
        // With no stored answer for this pupil (no entry, or both attendance flags null), the
        // feature is checked as soon as the screen opens, so a disabled feature leads straight to
        // its screen.
        MessageRelatedPupils myRelatedPupils = getMyRelatedPupils();

        if (myRelatedPupils == null ||
                (myRelatedPupils.isAreParentsAttending() == null
                        && myRelatedPupils.isPupilAttending() == null)) {
            readOnlyPlusFeatureHelper.checkIsFeatureEnabledForClass(this);
        }

        // The child group only restyles its buttons; it changes no visibility.
        childAttend.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rbChildNo.setTypeface(null, rbChildNo.isChecked() ? Typeface.BOLD: Typeface.NORMAL);
                rbChildYes.setTypeface(null, rbChildYes.isChecked() ? Typeface.BOLD: Typeface.NORMAL);
            }
        });
        // Runs after every listener is registered, so the check() calls inside updateUI fire them
        // and apply bolding and picker visibility to prefilled answers.
        updateUI();
    }

    /**
     * On return from the disabled-feature screen, a present listener switches the layout away from
     * this event view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ReadOnlyPlusFeatureHelper.Companion.isRequestCodeFromDisabledFeatureScreen(requestCode)
                && listener != null)
            listener.onLayoutChangeRequest(this);
    }

    /**
     * Guarded because the dialog exists only after init.
     */
    final void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * Dismisses only a dialog that is actually showing, so calling it twice is harmless.
     */
    private void hideProgressDialog() {
        if ((progressDialog != null) && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The dialog is hidden before the null checks, so a load or failure that ends in an early
     * return still dismisses it, as long as the fragment is attached. Missing info, missing
     * messages or no entry for this pupil each leave the views as they were.
     */
    private void updateUI() {
        if (!isAdded())
            return;
        hideProgressDialog();

        if (attendanceInfo == null)
            return;

        Messages messages = attendanceInfo.getMessages();
        if(messages == null)
            return;

        MessageRelatedPupils myRelatedPupils = getMyRelatedPupils();
        if (myRelatedPupils == null)
            return;

        // Captured once so both registration deadlines are compared against the same instant.
        Date now = new Date();

        if (messages.isArePupilsInvited()) {
            childAttend.setVisibility(View.VISIBLE);
            attendChildTitle.setVisibility(View.VISIBLE);

            // Prefills the earlier answer; a null answer leaves both buttons unchecked.
            if (myRelatedPupils.isPupilAttending() != null)
                childAttend.check(myRelatedPupils.isPupilAttending() ? R.id.rb_child_yes : R.id.rb_child_no);

            // Past the deadline, every child option is disabled and the spots text is left
            // untouched. Otherwise spots left is max minus attending: a max of 20 with 15
            // attending shows 5.
            Date pupilRegistrationOpen = messages.getPupilRegistratioOpenUntil();
            if (pupilRegistrationOpen != null && pupilRegistrationOpen.before(now)) {
                for (int i = 0; i < childAttend.getChildCount(); i++) {
                    childAttend.getChildAt(i).setEnabled(false);
                }
            } else if (messages.getMaxPupilParticipants() != null && messages.getMaxPupilParticipants() > 0) {
                childSpots.setText(getString(R.string.spots_left, messages.getMaxPupilParticipants() - messages.getNumberAttendingPupils()));
                childSpots.setVisibility(View.VISIBLE);
            } else {
                childSpots.setVisibility(View.GONE);
            }

            // The deadline label is shown whenever a deadline exists, whether it has passed or
            // not.
            if (attendanceInfo.getMessages().getPupilRegistratioOpenUntil() != null) {
                String register = DateExtensionsKt.toDDMMYYYY_COMMA_HHMM(attendanceInfo.getMessages().getPupilRegistratioOpenUntil());
                tvPupilRegistrationOpenUntil.setText(getString(R.string.registration_open_until, register));
                tvPupilRegistrationOpenUntil.setVisibility(View.VISIBLE);
            } else {
                tvPupilRegistrationOpenUntil.setVisibility(View.GONE);
            }
        } else {
            // Not invited: the child section and the shared divider are hidden.
            childAttend.setVisibility(View.GONE);
            attendChildTitle.setVisibility(View.GONE);
            childSpots.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            tvPupilRegistrationOpenUntil.setVisibility(View.GONE);
        }
        // All four parent views start visible; the steps below may hide the picker again.
        if (messages.isAreParentsInvited()) {
            parentAttend.setVisibility(View.VISIBLE);
            attendParentTitle.setVisibility(View.VISIBLE);
            numberAttending.setVisibility(View.VISIBLE);
            numberAttendingPicker.setVisibility(View.VISIBLE);

            if (myRelatedPupils.isAreParentsAttending() != null)
                parentAttend.check(myRelatedPupils.isAreParentsAttending() ? R.id.rb_parent_yes : R.id.rb_parent_no);

            // A passed deadline disables every parent option and hides the count picker and its
            // label.
            Date parentRegistrationOpen = messages.getParentRegistratioOpenUntil();
            if (parentRegistrationOpen != null && parentRegistrationOpen.before(now)) {
                for (int i = 0; i < parentAttend.getChildCount(); i++) {
                    parentAttend.getChildAt(i).setEnabled(false);
                }
                numberAttending.setVisibility(View.GONE);
                numberAttendingPicker.setVisibility(View.GONE);
            } else {
                // The picker cap adds back the parents this pupil already registered, so they keep
                // their own seats. With a max of 10 and 8 attending, 2 of them from this family,
                // spotsLeft is 2 and the cap is 4. Without a positive max the cap is 5.
                if (messages.getMaxParentParticipants() != null && messages.getMaxParentParticipants() > 0) {
                    int spotsLeft = messages.getMaxParentParticipants() - messages.getNumberAttendingParents();
                    parentSpots.setText(getString(R.string.spots_left, spotsLeft));
                    parentSpots.setVisibility(View.VISIBLE);

                    int numberAttendingParents = myRelatedPupils.getNumberAttendingParents() != null
                            ? myRelatedPupils.getNumberAttendingParents() : 0;
                    numberAttendingPicker.setMax(spotsLeft + numberAttendingParents);
                } else {
                    parentSpots.setVisibility(View.GONE);
                    numberAttendingPicker.setMax(5);
                }

                // Applies the same rule as the parent listener: the picker shows only with "yes"
                // checked and capacity null or positive.
                boolean parentAttending = parentAttend.getCheckedRadioButtonId() == R.id.rb_parent_yes
                        && (messages.getMaxParentParticipants() == null || messages.getMaxParentParticipants() > 0);

                numberAttendingPicker.setVisibility(parentAttending ? View.VISIBLE : View.GONE);
                numberAttending.setVisibility(parentAttending ? View.VISIBLE : View.GONE);

                // Restores the earlier count only when it is positive; otherwise the picker keeps
                // its current value.
                if (myRelatedPupils.getNumberAttendingParents() != null &&
                        myRelatedPupils.getNumberAttendingParents() > 0) {
                    numberAttendingPicker.setValue(myRelatedPupils.getNumberAttendingParents());
                }
            }

            // Shown for any deadline, past or future, in the same format as the pupil deadline.
            if (parentRegistrationOpen != null) {
                String rr = DateExtensionsKt.toDDMMYYYY_COMMA_HHMM(attendanceInfo.getMessages().getParentRegistratioOpenUntil());
                tvParentRegistrationOpenUntil.setText(getString(R.string.registration_open_until, rr));
                tvParentRegistrationOpenUntil.setVisibility(View.VISIBLE);
            } else {
                tvParentRegistrationOpenUntil.setVisibility(View.GONE);
            }
        } else {
            // Clearing the check makes send report the parents' answer as null (unanswered).
            parentAttend.setVisibility(View.GONE);
            parentAttend.check(-1);
            attendParentTitle.setVisibility(View.GONE);
            parentSpots.setVisibility(View.GONE);
            numberAttending.setVisibility(View.GONE);
            numberAttendingPicker.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            tvParentRegistrationOpenUntil.setVisibility(View.GONE);
        }

        // The video card needs a video-conference message and a class on plus, plus demo or max;
        // if the current class is not found, the card stays hidden.
        SchoolClasses currentClass = persistenceFacade.getClassById(settingsFacade.getCurrentClassId());
        boolean isPlusEnabled = currentClass != null && (currentClass.isPlus() || currentClass.isPlusDemo() || currentClass.isMax());

        if (messages.isVideoConference() && isPlusEnabled) {
            cvVideoLesson.setVisibility(View.VISIBLE);
            tvVideoLessonStart.setText(DateTimeUtils.getFormattedDate(messages.getStartDate(), DATE_FORMAT));
        } else {
            cvVideoLesson.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the video lesson for this message as a non-discussion, passing its id, pupil id and
     * sender name.
     */
    @Click
    protected void onJoinVideoLessonClick() {
        Messages message = attendanceInfo.getMessages();
        StartVideoLessonActivity_.intent(getContext())
                .isDiscussion(false)
                .id(message.getId())
                .pupilId(message.getPupilId())
                .senderName(message.getSenderName())
                .start();
    }

    /**
     * Runs the feature check with this fragment as callback; only a disabled result does anything
     * visible.
     */
    @Click
    protected void onClick() {
        readOnlyPlusFeatureHelper.checkIsFeatureEnabledForClass(this);
    }

    /**
     * Used only through restartLoader in onFailure. A finished load replaces attendanceInfo and
     * redraws both sections.
     */
    private LoaderManager.LoaderCallbacks<AttendanceInfo> attendanceCallback = new LoaderManager.LoaderCallbacks<AttendanceInfo>() {
        @Override
        public Loader<AttendanceInfo> onCreateLoader(int id, Bundle args) {
            return new AttendanceLoader(getContext(), messageId, true);
        }

        @Override
        public void onLoadFinished(Loader<AttendanceInfo> loader, AttendanceInfo data) {
            attendanceInfo = data;
            updateUI();
        }

        @Override
        public void onLoaderReset(Loader<AttendanceInfo> loader) {
        }
    };

    /**
     * Handles the answer from storeParentAttendance; both outcomes dismiss the progress dialog
     * first.
     */
    FutureCallback<JsonElement> storeAttendanceResult = new FutureCallback<JsonElement>() {
        @Override
        public void onSuccess(JsonElement result) {
            hideProgressDialog();
            // The toast and finishing the activity need an attached fragment. For video-conference
            // messages the activity stays open.
            if (isAdded()) {
                Toast.makeText(getContext(), R.string.answer_has_been_sent, Toast.LENGTH_LONG).show();
                if (!attendanceInfo.getMessages().isVideoConference())
                    getActivity().finish();
            }

            // Posted sticky even when the fragment is no longer attached.
            SchoolFoxApplication.getEventBus().postSticky(new ReloadMessageEvent(messageId));
        }

        // The base class gets the error first, and a true result ends handling. Otherwise the
        // message is matched against the known error strings in order, and the first match wins.
        @Override
        public void onFailure(Throwable t) {
            hideProgressDialog();

            if (MessageEventFragment.this.onHandleError(t))
                return;

            String errorMessage;
            boolean reloadAttendance = false;

            // A null message becomes empty, so the contains checks below never see null.
            String realError = t.getMessage() != null ? t.getMessage() : "";
            // Each of the six rejections about permission, closed registration or a full event
            // reloads attendance, so the screen shows the server's current state.
            if (realError.contains(getString(R.string.error_pupils_attendance_not_allowed))) {
                errorMessage = getString(R.string.pupils_attendance_not_allowed);
                reloadAttendance = true;
            } else if (realError.contains(getString(R.string.error_parents_attendance_not_allowed))) {
                errorMessage = getString(R.string.parents_attendance_not_allowed);
                reloadAttendance = true;
            } else if (realError.contains(getString(R.string.error_pupils_registration_closed))) {
                errorMessage = getString(R.string.pupils_registration_closed);
                reloadAttendance = true;
            } else if (realError.contains(getString(R.string.error_parents_registration_closed))) {
                errorMessage = getString(R.string.parents_registration_closed);
                reloadAttendance = true;
            } else if (realError.contains(getString(R.string.error_max_pupils_registered))) {
                errorMessage = getString(R.string.max_pupils_registered);
                reloadAttendance = true;
            } else if (realError.contains(getString(R.string.error_max_parents_registered))) {
                errorMessage = getString(R.string.max_parents_registered);
                reloadAttendance = true;
            } else if (realError.contains(getString(R.string.error_not_signed))) {
                SchoolFoxApplication.getEventBus()
                        .post(new ReloadMessageDetailsEvent(messageId));

                DialogUtils.createAndShowDialog(getActivity(),
                        getString(R.string.please_sign),
                        getString(R.string.sign_message),
                                new DialogUtils.NeutralButtonListener() {
                                    @Override
                            public void onNeutralButtonClicked() {
                                if (listener != null) {
                                    listener.onLayoutChangeRequest(MessageEventFragment.this);
                                }
                            }
                        });
                return;
            } else {
                // Any unmatched error gets the general server message and no reload.
                errorMessage = getString(R.string.server_error_message);
            }

            // The reload starts before the dialog; its data arrives through attendanceCallback.
            if (reloadAttendance) {
                getActivity().getSupportLoaderManager().restartLoader(LOADER_ID, null, attendanceCallback);
            }
            DialogUtils.createAndShowDialog(
                    getActivity(),
                    errorMessage,
                    getString(R.string.save_attendance_dialog_error_message));
        }
    };

    /**
     * Returns the related-pupils entry of the first attendance whose pupil id equals the current
     * pupil id. Entries without related pupils are skipped, and null is returned when none matches
     * or no info is loaded.
     */
    private MessageRelatedPupils getMyRelatedPupils() {
        if (attendanceInfo == null)
            return null;

        List<Attendance> attendanceList = attendanceInfo.getAttendanceList();
        for (Attendance attendance : attendanceList) {
            if (attendance.getRelatedPupils() != null
                    && attendance.getRelatedPupils().getPupilId().equals(settingsFacade.getCurrentPupilId())) {
                return attendance.getRelatedPupils();
            }
        }
        return null;
    }

    /**
     * Nothing to do when the feature is enabled; the user continues normally.
     */
    @Override
    public void onFeatureEnabled() {}

    /**
     * The helper supplies both the intent and the request code, and onActivityResult later
     * recognizes that code. The screen slides in from below.
     */
    @Override
    public void onFeatureDisabled(FeatureForClassData.Disabled status) {
        Pair<Intent, Integer> resultPair = ReadOnlyPlusFeatureHelper.Companion.getIntent(requireContext(), status);
        startActivityForResult(resultPair.getFirst(), resultPair.getSecond());
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }

    /**
     * Builds the fragment with the MessageEventFragment_ builder, then assigns the listener and
     * the three argument fields directly on the instance.
     */
    public static MessageEventFragment getInstance(String messageId, String classId,
                                                   AttendanceInfo attendanceInfo,
                                                   MessageDetailsActivity.MessageDetailsLayoutListener listener) {
        MessageEventFragment fragment = MessageEventFragment_.builder().build();
        fragment.listener = listener;
        fragment.messageId = messageId;
        fragment.classId = classId;
        fragment.attendanceInfo = attendanceInfo;
        return fragment;
    }
}
