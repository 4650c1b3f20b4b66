/*
 * Edits a pupils checklist for one school class, or creates one when no list id is passed in. init
 * fills the form from local storage: the name, the pupil ids, the sharing mode and who may change
 * it. Saving sends the list to the server first and then the chosen pupil ids, chaining
 * updateOrInsertPupilsListsCallback into apiCallback. Delete and reset go through their own
 * confirm dialogs and callbacks. Every server failure ends in handleApiError, and many error and
 * offline dialogs send the user back to the main screen through onDeleteListSuccess.
 */
package com.eldatro.schoolfox.ui.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.transition.AutoTransition;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.util.concurrent.FutureCallback;
import com.microsoft.windowsazure.mobileservices.MobileServiceException;
import com.microsoft.windowsazure.mobileservices.http.ServiceFilterResponse;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.app.SchoolFoxApplication_;
import com.eldatro.schoolfox.common.extension.ContextExtensionsKt;
import com.eldatro.schoolfox.data.entities.Pupils;
import com.eldatro.schoolfox.data.entities.PupilsListItems;
import com.eldatro.schoolfox.data.entities.PupilsLists;
import com.eldatro.schoolfox.data.entities.SchoolClasses;
import com.eldatro.schoolfox.data.entities.Users;
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType;
import com.eldatro.schoolfox.data.enums.OrganizationParticipantsType;
import com.eldatro.schoolfox.data.events.ReloadPupilsListsDetailsEvent;
import com.eldatro.schoolfox.data.events.ReloadPupilsListsEvent;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.helpers.StringsHelper;
import com.eldatro.schoolfox.presentation.screen.main.MainActivity;
import com.eldatro.schoolfox.presentation.screen.pupilschecklists.CheckListChoosePupilsActivity;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.utils.DialogUtils;
import com.eldatro.schoolfox.utils.NetworkUtil;

import org.androidannotations.annotations.AfterTextChange;
import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.activity_pupils_checklist_settings)
public class PupilsChecklistSettingsActivity extends ToolbarActivity {

    @Extra
    protected String pupilsListsId;

    @Extra
    protected String classId;

    @Bean
    protected SettingsFacade settingsFacade;

    @Bean
    protected PersistenceFacade persistenceFacade;

    /**
     * Shared by the pupil-id upload and the reset call; both report back with the updated list,
     * whose id is used to open the details screen.
     */
    final private FutureCallback<PupilsLists> apiCallback = new FutureCallback<PupilsLists>() {

        @Override
        public void onSuccess(PupilsLists pupilsLists) {
            onSaveChangesSuccess(pupilsLists);
        }

        @Override
        public void onFailure(Throwable e) {
            handleApiError(e);
        }

    };

    /**
     * First step of a save: the server answers with the list id, which the pupil-id upload needs.
     * If there are no pupil ids to send, the save ends here with a null list, so no details screen
     * is opened.
     */
    final private RemoteFacade.Listener<String> updateOrInsertPupilsListsCallback = new RemoteFacade.Listener<String>() {

        @Override
        public void onSuccess(String pupilListId) {
            if (pupilIds != null) {
                remoteFacade.setPupilsListsPupilsIds(pupilListId, pupilIds, apiCallback);
            } else {
                onSaveChangesSuccess(null);
            }
        }

        @Override
        public void onFailed(Throwable e) {
            handleApiError(e);
        }
    };

    /**
     * Ends a delete by returning to the main screen for this class.
     */
    final private RemoteFacade.Listener<String> deletePupilsListsCallback = new RemoteFacade.Listener<String>() {

        @Override
        public void onSuccess(String pupilListId) {
            onDeleteListSuccess();
        }

        @Override
        public void onFailed(Throwable e) {
            handleApiError(e);
        }
    };

    @Bean
    protected RemoteFacade remoteFacade;

    @ViewById
    protected Toolbar toolbar;

    @ViewById
    protected RadioGroup rgSharedAccess;

    @ViewById
    protected ConstraintLayout clRoot;

    @ViewById
    protected TextInputEditText etChecklistName;

    @ViewById
    protected TextInputLayout etChecklistNameBox;

    @ViewById
    protected SwitchCompat swShare;

    @ViewById
    protected Button btnResetChecklist;

    @ViewById
    protected AppCompatRadioButton rbSharedAccessRead, rbSharedAccessReadEdit;

    @ViewById
    protected TextView tvStudentsCount, tvShareSwitchState, tvStudentsHint, tvStudentsLabel;

    @ViewById
    protected FrameLayout flProgressLayout;

    @ViewById
    protected Group gpResetDeleteButtons;


    /**
     * Ids of the pupils on the list. In create mode it starts as every pupil of the class, when
     * editing it holds the stored list items, and the pupil chooser's result replaces it.
     */
    protected ArrayList<String> pupilIds;
    /**
     * The entity that savePupilsLists fills and sends. It is a new object for a new list and the
     * stored one when editing.
     */
    protected PupilsLists pupilsLists;
    protected boolean isNewChecklist;

    @AfterViews
    protected void init() {
        // The class decides which wording the student label and hint use, through its participant
        // and employee types.
        SchoolClasses schoolClass = persistenceFacade.getClassById(classId);
        OrganizationParticipantsType participantsType  = schoolClass.getOrganizationParticipantsType();
        OrganizationEmployeesType employeesType = schoolClass.getOrganizationEmployeesType();

        Drawable drawable = ContextExtensionsKt.getDrawable(this, R.drawable.ic_reset_right,
            0, ContextCompat.getColor(this, R.color.colorPrimary));
        btnResetChecklist.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        tvStudentsLabel.setText(String.format("%s:", StringsHelper.getString(this, R.string.students_label, employeesType,
                participantsType)));
        tvStudentsHint.setText(StringsHelper.getString(this, R.string.checklist_students_hint, employeesType,
                participantsType));

        // A missing list id is what switches the screen into create mode; reset and delete are
        // then hidden, since there is nothing stored to act on.
        isNewChecklist = pupilsListsId == null;
        getSupportActionBar().setTitle(isNewChecklist
                ? R.string.checklist_title_new : R.string.checklist_title_edit);
        gpResetDeleteButtons.setVisibility(isNewChecklist ? View.GONE : View.VISIBLE);
        // Bolds whichever access option is checked and un-bolds the other, so the choice stays
        // visible after a programmatic check too.
        rgSharedAccess.setOnCheckedChangeListener((radioGroup, i) -> {
            rbSharedAccessRead.setTypeface(null, (rbSharedAccessRead.isChecked()
                    ? Typeface.BOLD : Typeface.NORMAL));
            rbSharedAccessReadEdit.setTypeface(null, (rbSharedAccessReadEdit.isChecked()
                    ? Typeface.BOLD : Typeface.NORMAL));
        });

        if (isNewChecklist) {
            pupilsLists = new PupilsLists();
            // The handler is called directly because setChecked only notifies listeners when the
            // state actually changes. A switch that is already off would otherwise leave the
            // sharing options visible.
            swShare.setChecked(false);
            onSwitchShareCheckedChanged(false);

            pupilIds = new ArrayList<>();
            List<Pupils> pupils = persistenceFacade.getPupilsFromClass(classId);
            for (Pupils pupil : pupils) {
                pupilIds.add(pupil.getId());
            }

            updatePupilsCount(pupilIds.size());
        } else {
            // Any failure here returns before the toolbar is set up. The not-found text is worded
            // so that handleApiError's not-found branch matches it and shows the no-access dialog.
            pupilsLists = persistenceFacade.getPupilsListsById(pupilsListsId);
            // the list is not stored locally, so report it as not found
            if (pupilsLists == null) {
                handleApiError(new Exception(getString(R.string.error_not_found)));
                return;
            }
            List<PupilsListItems> pupilsListItems = persistenceFacade
                    .getPupilsListItemsByPupilsListsId(pupilsListsId);

            pupilIds = new ArrayList<>();
            for (PupilsListItems item : pupilsListItems) {
                pupilIds.add(item.getPupilId());
            }

            etChecklistName.setText(pupilsLists.getName());
            // The count comes from the stored list rather than from pupilIds.size(), so it matches
            // what the server reported.
            updatePupilsCount(pupilsLists.getPupilsCount());


            // Each branch checks the radio button before turning the switch on. The switch handler
            // only picks the read option when nothing is checked, so a full-access list keeps its
            // own option.
            switch (pupilsLists.getShareMode()) {
                case NOT_SHARED:
                    swShare.setChecked(false);
                    onSwitchShareCheckedChanged(false);
                    break;
                case READ_ONLY:
                    rbSharedAccessRead.setChecked(true);
                    swShare.setChecked(true);
                    onSwitchShareCheckedChanged(true);
                    break;
                case FULL_ACCESS:
                    rbSharedAccessReadEdit.setChecked(true);
                    swShare.setChecked(true);
                    onSwitchShareCheckedChanged(true);
                    break;
            }

            // Only the creator of the list may change its sharing. With no signed-in user, the
            // switch and both options stay disabled.
            boolean isUserCreatedList = false;
            Users user = settingsFacade.getUser();
            if (user != null) {
                isUserCreatedList = pupilsLists.getCreatedBy().equals(user.getId());
            }

            swShare.setEnabled(isUserCreatedList);
            rbSharedAccessRead.setEnabled(isUserCreatedList);
            rbSharedAccessReadEdit.setEnabled(isUserCreatedList);
        }

        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar.setNavigationIcon(R.drawable.ic_close_new);

        // Offline, the dialog's action leaves for the main screen, because nothing on this screen
        // can be saved without the server.
        if (!NetworkUtil.isInternetAvailable(this))
            DialogUtils.createAndShowDialog(this, getString(R.string.internet_connection_dialog),
                    getString(R.string.internet_connection_dialog_title),
                    this::onDeleteListSuccess,
                    false);
    }

    @Click(R.id.btn_edit_checklist_student)
    protected void onEditStudentsListClicked() {
        // The current ids go to the chooser so that it can open with them preselected. The result
        // comes back through onActivityResult.
        Intent intent = CheckListChoosePupilsActivity.Companion.newIntent(this, pupilIds);
        startActivityForResult(intent, CheckListChoosePupilsActivity.REQUEST_CODE_CHOOSE_PUPILS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled chooser or a missing result leaves pupilIds as it was.
        if (requestCode == CheckListChoosePupilsActivity.REQUEST_CODE_CHOOSE_PUPILS && resultCode == RESULT_OK && data != null) {
            pupilIds = data.getStringArrayListExtra("EXTRA_SELECTED_PUPILS");
            updatePupilsCount(pupilIds.size());
        }
    }

    private void  onSaveChangesSuccess(PupilsLists pupilsList) {
        // Posted as sticky events so that the list and details screens, which may not be listening
        // yet, reload when they next subscribe.
        SchoolFoxApplication_.getEventBus().postSticky(new ReloadPupilsListsEvent());
        SchoolFoxApplication_.getEventBus().postSticky(new ReloadPupilsListsDetailsEvent());
        setInProgress(false);

        if (pupilsList != null) {
            // CLEAR_TOP brings back an existing details screen if there is one and removes
            // whatever sits above it, so no second copy is stacked.
            PupilsChecklistDetailsActivity_
                    .intent(this)
                    .classId(classId)
                    .pupilsListsId(pupilsList.getId())
                    .flags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    .start();
        }

        finish();
    }

    private void onDeleteListSuccess() {
        SchoolFoxApplication_.getEventBus().postSticky(new ReloadPupilsListsEvent());
        // Passes the class id so that the main screen opens on this class. The same path also
        // serves the offline and permission dialogs, not just real deletes.
        SchoolClasses schoolClass = persistenceFacade.getClassById(classId);
        Intent mainIntent = MainActivity.Companion.newIntent(this);
        mainIntent.putExtra("CLASS_ID_EXTRA", schoolClass.getId());
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
    }

    /**
     * Shows the all-pupils text when the count equals the class size, otherwise the plain number.
     * For a class of 25 pupils, a count of 25 shows the all text and 18 shows "18".
     */
    private void updatePupilsCount(int count) {
        SchoolClasses schoolClass = persistenceFacade.getClassById(classId);
        if (count == schoolClass.getPupilsCount()) {
            tvStudentsCount.setText(R.string.checklist_all);
        } else {
            tvStudentsCount.setText(String.format("%s", count));
        }
    }

    /**
     * Sorts errors by searching the message text for known codes and phrases. Forbidden and
     * not-found errors lead back to the main screen, and anything else stays on this screen with
     * an error dialog.
     */
    private void handleApiError(Throwable e) {
        setInProgress(false);

        String message = e.getMessage();

        // A message is always needed here, because the contains checks below run on it.
        if (message == null) {
            message = getString(R.string.error);
        }

        if (e instanceof MobileServiceException) {
            MobileServiceException mobileServiceException = (MobileServiceException)e;
            ServiceFilterResponse response = mobileServiceException.getResponse();
            // Adds the HTTP status code to the message so that a bare code, such as the forbidden
            // one, can match even when the exception text doesn't contain it.
            if (response != null && response.getStatus() != null)  {
                message = message + response.getStatus().code;
            }
        }

        if (message.contains(getString(R.string.error_code_forbidden)) ||
                message.contains(getString(R.string.error_message_forbidden))) {
            DialogUtils.createAndShowDialog(this, getString(R.string.you_dont_have_permission_pupils_lists),
                    getString(R.string.error), this::onDeleteListSuccess, false);
        } else if (message.contains(getString(R.string.error_not_found)) ||
                message.contains(getString(R.string.error_message_not_found))) {
            DialogUtils.createAndShowDialog(this, getString(R.string.you_dont_have_access_pupils_lists),
                    getString(R.string.error), this::onDeleteListSuccess, false);
        }  else {

            // Replaces known raw server texts with friendlier alerts; any other message is shown
            // as it is.
            if (message.contains(getString(R.string.error_message_pupils_lists))) {
                message = getString(R.string.error_alert_db_operation_failed);
            } else if (message.contains(getString(R.string.error_unauthorized)) ||
                    message.contains(getString(R.string.error_unauthorized_2))) {
                message = getString(R.string.error_alert_unauthorized);
            }
            DialogUtils.createAndShowDialog(this, message, getString(R.string.error));
        }
    }

    /**
     * Fades the progress overlay in or out over 100 ms. The transition is started on the overlay's
     * parent so that the visibility change below is animated.
     */
    protected void setInProgress(boolean inProgress) {
        Transition transition = new Fade()
                .addTarget(flProgressLayout)
                .setDuration(100);

        TransitionManager.beginDelayedTransition(
                (ViewGroup)flProgressLayout.getParent(), transition);

        flProgressLayout.setVisibility(inProgress ? View.VISIBLE : View.GONE);
    }

    @CheckedChange(R.id.sw_share)
    protected void onSwitchShareCheckedChanged(boolean checked) {
        // Animates the access group appearing or disappearing, and the reset and delete buttons
        // moving to fit, within the root layout.
        TransitionSet transition = new AutoTransition()
                .setDuration(200)
                .addTarget(R.id.rg_shared_access)
                .addTarget(R.id.btn_reset_checklist)
                .addTarget(R.id.btn_delete_checklist);
        TransitionManager.beginDelayedTransition(clRoot, transition);
        if (checked) {
            rgSharedAccess.setVisibility(View.VISIBLE);
            // When sharing is turned on with no option chosen, read-only becomes the default, so a
            // shared list never saves as not shared.
            if (rgSharedAccess.getCheckedRadioButtonId() == -1)
                rbSharedAccessRead.setChecked(true);
            tvShareSwitchState.setText(R.string.on);
        } else {
            // Clearing the choice when sharing is turned off makes savePupilsLists fall through to
            // NOT_SHARED. It also lets the read default apply again if sharing is turned back on.
            rgSharedAccess.clearCheck();
            rgSharedAccess.setVisibility(View.GONE);
            tvShareSwitchState.setText(R.string.off);
        }
    }

    protected void onChecklistDeleteClicked() {
        // Offline, no confirm dialog is shown, and the dialog's action goes back to the main
        // screen.
        if (!NetworkUtil.isInternetAvailable(this)) {
            DialogUtils.createAndShowDialog(this, getString(R.string.internet_connection_dialog),
                    getString(R.string.internet_connection_dialog_title),
                    this::onDeleteListSuccess,
                    false);
            return;
        }

        // The delete request is only sent after the user confirms. The progress overlay stays up
        // until deletePupilsListsCallback or handleApiError runs.
        DialogUtils.createAndShowDialog(this, getString(R.string.checklist_delete_list),
                getString(R.string.checklist_delete_list_message),
                new DialogUtils.YesNoListener() {
                    @Override
                    public boolean onPositiveButtonClick() {
                        setInProgress(true);
                        remoteFacade.deletePupilsLists(pupilsListsId, deletePupilsListsCallback);
                        return false;
                    }

                    @Override
                    public boolean onNegativeButtonClick() {
                        return false;
                    }
                });
    }

    protected void onChecklistResetClicked() {
        if (!NetworkUtil.isInternetAvailable(this)) {
            DialogUtils.createAndShowDialog(this, getString(R.string.internet_connection_dialog),
                    getString(R.string.internet_connection_dialog_title),
                    this::onDeleteListSuccess,
                    false);
            return;
        }

        // Resetting also uses apiCallback, so a successful reset reloads the lists and reopens the
        // details screen like a save does.
        DialogUtils.createAndShowDialog(this, getString(R.string.checklist_reset_list),
                getString(R.string.checklist_reset_list_message),
                new DialogUtils.YesNoListener() {
                    @Override
                    public boolean onPositiveButtonClick() {
                        setInProgress(true);
                        remoteFacade.resetPupilsLists(pupilsListsId, apiCallback);
                        return false;
                    }

                    @Override
                    public boolean onNegativeButtonClick() {
                        return false;
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_checklist_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The offline check runs before the item is looked at, so while offline every menu item is
        // consumed here and the dialog is shown.
        if (!NetworkUtil.isInternetAvailable(this)) {
            DialogUtils.createAndShowDialog(this, getString(R.string.internet_connection_dialog),
                    getString(R.string.internet_connection_dialog_title),
                    this::onDeleteListSuccess,
                    false);
            return true;
        }

        if (item.getItemId() == R.id.action_save) {
            savePupilsLists();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void savePupilsLists() {
        // The active flag and class id are set before the name is checked, so a failed check still
        // leaves them changed on the entity.
        pupilsLists.setActive(true);
        pupilsLists.setSchoolClassId(classId);

        // A name made only of spaces, such as "   ", trims to empty and is rejected. A valid name
        // is stored untrimmed.
        if (TextUtils.isEmpty(etChecklistName.getText().toString().trim())) {
            etChecklistNameBox.setError(getString(R.string.empty_field_error));
            return;
        }

        pupilsLists.setName(etChecklistName.getText().toString());

        // Makes sure that no option left checked while the switch is off can change the share mode
        // below.
        if (!swShare.isChecked()) {
            rgSharedAccess.clearCheck();
        }

        // Maps the checked option to a share mode: the read button gives read-only, the
        // read-and-edit button gives full access, and no choice gives not shared.
        switch (rgSharedAccess.getCheckedRadioButtonId()) {
            case R.id.rb_shared_access_read:
                pupilsLists.setShareMode(PupilsLists.ShareMode.READ_ONLY);
                break;
            case R.id.rb_shared_access_read_edit:
                pupilsLists.setShareMode(PupilsLists.ShareMode.FULL_ACCESS);
                break;
            default:
                pupilsLists.setShareMode(PupilsLists.ShareMode.NOT_SHARED);
                break;
        }

        setInProgress(true);
        // Starts the save chain: the list is saved first and the pupil ids are sent once its id
        // comes back.
        remoteFacade.insertOrUpdatePupilsLists(pupilsLists, updateOrInsertPupilsListsCallback);
    }

    /**
     * Clears the empty-name error on every edit, so it disappears as soon as the user types.
     */
    @AfterTextChange(R.id.et_checklist_name)
    void afterTextChange(Editable etChecklistName) {
        this.etChecklistNameBox.setError("");
    }

}
