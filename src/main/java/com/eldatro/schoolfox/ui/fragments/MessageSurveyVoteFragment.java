/*
 * Shows a message's survey options as checkboxes and sends the chosen option ids as votes for the
 * current pupil. init builds the tabs, the send action and the option rows from the options held
 * in surveyParcelerStore. Sending and checkbox taps first go through readOnlyPlusFeatureHelper; a
 * disabled result opens the feature screen, and returning from it asks the listener to switch
 * layout. In single-choice mode the shared checkedChangeListener keeps at most the tapped row
 * checked. A successful vote closes the activity and posts a sticky ReloadMessageEvent for the
 * message.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.google.common.util.concurrent.FutureCallback;
import com.google.gson.JsonElement;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.entities.MessageSurveyOptions;
import com.eldatro.schoolfox.data.entities.SchoolClasses;
import com.eldatro.schoolfox.data.events.ReloadMessageEvent;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.helpers.ReadOnlyPlusFeatureHelper;
import com.eldatro.schoolfox.domain.model.FeatureForClassData;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.ui.activities.MessageDetailsActivity;
import com.eldatro.schoolfox.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;
import org.koin.java.KoinJavaComponent;

@SuppressLint("NonConstantResourceId")
@EFragment(R.layout.fragment_message_survey_vote)
public class MessageSurveyVoteFragment extends BaseNeedAuthorizationFragment implements ReadOnlyPlusFeatureHelper.CheckFeatureCallback {
    public static final String TAG = MessageSurveyVoteFragment.class.getSimpleName();

    @InstanceState
    protected String messageId;

    @InstanceState
    protected String classId;

    @ViewById(R.id.survey_vote_container)
    protected ViewGroup vgSurveyVote;

    @ViewById(R.id.multiple_answers)
    protected TextView multipleAnswers;

    @ViewById(R.id.btn_send)
    protected Button send;

    @ViewById(R.id.tl_tabs)
    protected TabLayout tlTabs;

    @InstanceState
    protected boolean allowMultipleOptions;

    /**
     * Holds the option list that updateUI renders and that init scans for an already selected
     * option.
     */
    @InstanceState
    protected SurveyParcelerStore surveyParcelerStore;

    @Bean
    protected RemoteFacade remoteFacade;

    @Bean
    protected SettingsFacade settingsFacade;

    @InstanceState
    protected boolean isInstantMessagesAllowed;

    private final ReadOnlyPlusFeatureHelper readOnlyPlusFeatureHelper = KoinJavaComponent.get(ReadOnlyPlusFeatureHelper.class);

    /**
     * Set only by getInstance, so a fragment recreated by the system has it null; init then hides
     * the tabs.
     */
    private MessageDetailsActivity.MessageDetailsLayoutListener listener;

    private ProgressDialog progressDialog;

    @AfterViews
    protected void init() {
        progressDialog = DialogUtils.getProgressDialog(getActivity());
        Toolbar toolbar = getActivity().findViewById(R.id.nc_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });

        // Tab index 0 is the message and index 1 the survey; selecting index 1 below marks this
        // view as the current one.
        tlTabs.addTab(tlTabs.newTab().setText(R.string.message));
        tlTabs.addTab(tlTabs.newTab().setText(R.string.survey));

        if (listener == null) {
            tlTabs.setVisibility(View.GONE);
        } else {
            // The tab is selected before the listener is added, so only a later user tab change
            // calls onLayoutChangeRequest.
            tlTabs.selectTab(tlTabs.getTabAt(1));
            tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    listener.onLayoutChangeRequest(MessageSurveyVoteFragment.this);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }

        // Each press re-checks the feature for the class, and the vote is only built inside the
        // enabled callback.
        send.setOnClickListener(v -> readOnlyPlusFeatureHelper.checkIsFeatureEnabledForClass(new ReadOnlyPlusFeatureHelper.CheckFeatureCallback() {
            @Override
            public void onFeatureEnabled() {
                // A sender who blocks instant answers gets an explanatory dialog instead of a
                // request.
                if (!isInstantMessagesAllowed) {
                    DialogUtils.createAndShowDialog(getActivity(), getString(R.string.sender_disabled_sending_survey_answer), getString(R.string.survey));
                    return;
                }
                final List<String> chosenOptions = new ArrayList<>();
                // Each container child is a wrapper whose first child is the option checkbox; its
                // tag holds the option id set in updateUI. Disabled (inactive) options are skipped
                // even if checked, so a preselected inactive answer is never resent.
                for (int i = 0; i < vgSurveyVote.getChildCount(); i++) {
                    ViewGroup wrapperLayout = (ViewGroup) vgSurveyVote.getChildAt(i);
                    if (wrapperLayout.getChildCount() != 0) {
                        View surveyVote = wrapperLayout.getChildAt(0);
                        if (surveyVote instanceof CheckBox && ((CheckBox) surveyVote).isChecked() && surveyVote.isEnabled()) {
                            chosenOptions.add((String) surveyVote.getTag());
                        }
                    }
                }

                if (chosenOptions.isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.survey_select_at_least_one_option), Toast.LENGTH_LONG).show();
                    return;
                }
                // The dialog is hidden by either branch of surveyVotesResult.
                showProgressDialog();
                remoteFacade.surveyVotes(messageId,
                        settingsFacade.getCurrentPupilId(),
                        chosenOptions,
                        surveyVotesResult);
            }

            @Override
            public void onFeatureDisabled(FeatureForClassData.Disabled disabled) {
                MessageSurveyVoteFragment.this.onFeatureDisabled(disabled);
            }
        }));

        // A class missing from persistence counts as basic, so the early feature check below also
        // runs for unknown classes.
        boolean isBasic = true;
        SchoolClasses schoolClasses = persistenceFacade.getClassById(classId);
        if (schoolClasses != null && !schoolClasses.isBasic()) {
            isBasic = false;
        }

        // In a basic (or unknown) class with no answer chosen yet, check the feature right away
        if (isBasic && !surveyParcelerStore.surveyOptions.stream().anyMatch(MessageSurveyOptions::isSelected)) {
            readOnlyPlusFeatureHelper.checkIsFeatureEnabledForClass(this);
        }

        // Rows are built last, from the stored options, whether or not the feature check above
        // ran.
        updateUI();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from the disabled-feature screen leaves the survey view, and only when a
        // listener exists to switch layout.
        if (ReadOnlyPlusFeatureHelper.Companion.isRequestCodeFromDisabledFeatureScreen(requestCode) && listener != null) {
            listener.onLayoutChangeRequest(this);
        }
    }

    /**
     * Shared by every option checkbox; in multiple-choice mode it does nothing and boxes toggle
     * independently.
     */
    private final CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton vote, boolean isChecked) {
            if (allowMultipleOptions) {
                return;
            }
            // The view is nulled in onDestroyView, so a late callback after that is ignored.
            if (vgSurveyVote == null) {
                return;
            }

            // Clears every option, then reapplies the tapped box's new state; for example, with A
            // checked, tapping B unchecks A and leaves B checked and bold.
            for (int i = 0; i < vgSurveyVote.getChildCount(); i++) {
                ViewGroup wrapperLayout = (ViewGroup) vgSurveyVote.getChildAt(i);
                if (wrapperLayout != null && wrapperLayout.getChildCount() != 0) {
                    View surveyVote = wrapperLayout.getChildAt(0);
                    if (surveyVote instanceof CheckBox) {
                        ((CheckBox) surveyVote).setChecked(false);
                    }
                }
            }
            vote.setChecked(isChecked);
            vote.setTypeface(null, vote.isChecked() ? Typeface.BOLD : Typeface.NORMAL);
        }
    };

    /**
     * Every tap re-runs the feature check with this fragment as callback; onFeatureEnabled is
     * empty, so only the disabled path has an effect.
     */
    private final View.OnClickListener checkBoxClickListener = view -> readOnlyPlusFeatureHelper.checkIsFeatureEnabledForClass(this);

    final FutureCallback<JsonElement> surveyVotesResult = new FutureCallback<JsonElement>() {
        @Override
        public void onSuccess(JsonElement result) {
            hideProgressDialog();
            Toast.makeText(getContext(), R.string.answer_has_been_sent, Toast.LENGTH_LONG).show();
            // Closing the activity and posting the sticky event lets whichever screen subscribes
            // reload the message and show the new vote.
            getActivity().finish();
            SchoolFoxApplication.getEventBus().postSticky(new ReloadMessageEvent(messageId));
        }

        @Override
        public void onFailure(@NonNull final Throwable t) {
            hideProgressDialog();
            // Errors handled by onHandleError stop here; the rest get a dialog.
            if (onHandleError(t)) return;
            String message = t.getMessage();
            // The title depends on whether the server message contains the localized "voting not
            // allowed" text; a null message always yields the generic server error title.
            String title = message != null && message.contains(getString(R.string.error_survey_voting_not_allowed)) ?
                    getString(R.string.sender_disabled_sending_survey_answer)
                    : getString(R.string.server_error_message);
            DialogUtils.createAndShowDialog(
                    getActivity(),
                    title,
                    getString(R.string.save_attendance_dialog_error_message));
        }
    };

    final void showProgressDialog() {
        // progressDialog is only created in init, so calls before the view exists do nothing.
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    private void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void updateUI() {
        multipleAnswers.setVisibility(allowMultipleOptions ? View.VISIBLE : View.GONE);

        // Rows are rebuilt from scratch on each call, so repeated calls never duplicate options.
        vgSurveyVote.removeAllViews();

        List<MessageSurveyOptions> surveyOptions = surveyParcelerStore.surveyOptions;
        if (surveyOptions.isEmpty()) {
            return;
        }

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        for (int i = 0; i < surveyOptions.size(); i++) {
            MessageSurveyOptions surveyOption = surveyOptions.get(i);
            // Inflating against the fragment root without attaching gives the row proper layout
            // params before it is added to the container.
            ViewGroup wrapperLayout = (ViewGroup) layoutInflater.inflate(R.layout.layout_survey_vote, (ViewGroup) getView(), false);
            final CheckBox checkbox = (CheckBox) wrapperLayout.findViewById(R.id.survey_vote);
            checkbox.setText(surveyOption.getOptionText());
            // Checked state is set before the listener is attached, so restoring a selection does
            // not trigger the single-choice clearing.
            checkbox.setChecked(surveyOption.isSelected());
            checkbox.setEnabled(surveyOption.isActive());
            checkbox.setTag(surveyOption.getId());
            checkbox.setTypeface(null, checkbox.isChecked() ? Typeface.BOLD : Typeface.NORMAL);

            checkbox.setOnCheckedChangeListener(checkedChangeListener);
            checkbox.setOnClickListener(checkBoxClickListener);

            // The last option's wrapper drops its final child view, so the last row differs from
            // the others.
            if (i == surveyOptions.size() - 1) {
                wrapperLayout.removeViewAt(wrapperLayout.getChildCount() - 1);
            }

            vgSurveyVote.addView(wrapperLayout);
        }
    }

    public static MessageSurveyVoteFragment getInstance(String messageId,
                                                        String classId,
                                                        MessageDetailsActivity.MessageDetailsLayoutListener listener,
                                                        List<MessageSurveyOptions> surveyOptions,
                                                        boolean allowMultipleOptions,
                                                        boolean isInstantMessagesAllowed) {
        MessageSurveyVoteFragment messageSurveyVoteFragment = MessageSurveyVoteFragment_.builder().build();
        messageSurveyVoteFragment.listener = listener;
        messageSurveyVoteFragment.messageId = messageId;
        messageSurveyVoteFragment.classId = classId;
        messageSurveyVoteFragment.allowMultipleOptions = allowMultipleOptions;
        messageSurveyVoteFragment.surveyParcelerStore = new SurveyParcelerStore(surveyOptions);
        messageSurveyVoteFragment.isInstantMessagesAllowed = isInstantMessagesAllowed;
        return messageSurveyVoteFragment;
    }

    @Override
    public void onFeatureEnabled() {

    }

    @Override
    public void onFeatureDisabled(FeatureForClassData.Disabled disabled) {
        Pair<Intent, Integer> pair = ReadOnlyPlusFeatureHelper.Companion.getIntent(requireContext(), disabled);
        startActivityForResult(pair.getFirst(), pair.getSecond());
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
    }

    /**
     * Wraps the option list so it can be saved as a single Parcelable in the instance-state
     * Bundle.
     */
    static class SurveyParcelerStore implements Parcelable {

        private final List<MessageSurveyOptions> surveyOptions;

        public SurveyParcelerStore(List<MessageSurveyOptions> surveyOptions) {
            this.surveyOptions = surveyOptions;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written as a typed list and read back with MessageSurveyOptions.CREATOR, so the
            // order and element type must match the Parcel constructor.
            dest.writeTypedList(surveyOptions);
        }

        protected SurveyParcelerStore(Parcel in) {
            surveyOptions = in.createTypedArrayList(MessageSurveyOptions.CREATOR);
        }

        public static final Parcelable.Creator<SurveyParcelerStore> CREATOR = new Parcelable.Creator<SurveyParcelerStore>() {
            @Override
            public SurveyParcelerStore createFromParcel(Parcel source) {
                return new SurveyParcelerStore(source);
            }

            @Override
            public SurveyParcelerStore[] newArray(int size) {
                return new SurveyParcelerStore[size];
            }
        };
    }
}
