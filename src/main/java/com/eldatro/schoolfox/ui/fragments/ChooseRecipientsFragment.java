/*
 * Lets the user choose who receives a message and set its options before the base class signs it.
 * init sets the empty-state text and checkbox defaults depending on whether the user is a parent,
 * builds the RecipientsAdapter, and starts loaders by active role. A teacher loads the current
 * class's pupils and their own teacher record; a parent loads the class's teachers. Both list
 * loaders feed updateUI, which fills the adapter and stops the refresh spinner. The teacher record
 * sets private mode and reveals the option groups. The send action may first warn about quiet
 * hours, then signMessage copies the checkbox states into messageInfo.message. getRecipients turns
 * the adapter's selection into ids.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.entities.Person;
import com.eldatro.schoolfox.data.entities.Pupils;
import com.eldatro.schoolfox.data.entities.SendMessageInfo;
import com.eldatro.schoolfox.data.entities.TeacherToClasses;
import com.eldatro.schoolfox.data.enums.MessageTemplate;
import com.eldatro.schoolfox.data.enums.RoleType;
import com.eldatro.schoolfox.data.helpers.StringsHelper;
import com.eldatro.schoolfox.data.helpers.TeacherQuietHoursHelper;
import com.eldatro.schoolfox.data.loaders.PupilsFromClassLoader;
import com.eldatro.schoolfox.data.loaders.TeacherInfoLoader;
import com.eldatro.schoolfox.data.loaders.TeacherToClassLoader;
import com.eldatro.schoolfox.ui.activities.hint.HintPrivateModeActivity_;
import com.eldatro.schoolfox.ui.adapters.RecipientsAdapter;
import com.eldatro.schoolfox.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class ChooseRecipientsFragment extends SendMessageBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = ChooseRecipientsFragment.class.getSimpleName();

    RecyclerView recipientsList;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayout llPlaceholder;
    TextView tvFilterAll;
    ImageView ivEmptyState;
    View viewDivider;
    TextView tvEmptyText1;
    TextView tvEmptyText2;
    CheckBox cbPrivateMode;
    CheckBox cbAnswersAllowed;
    CheckBox cbSignatureAllowed;
    Group gpPrivateMode;
    Group gpSignature;
    Group gpAnswers;

    /**
     * Created in init. updateUI, getRecipients and filterAllClicked use it without a null check;
     * only hasQuietRecipients guards against null.
     */
    private RecipientsAdapter adapter;

    /**
     * Registered on the fragment's LoaderManager under id 9, like the pupil and teacher loaders.
     * onRefresh must restart it on the same manager.
     */
    private final LoaderManager.LoaderCallbacks<TeacherToClasses> teacherInfoCallback = new LoaderManager.LoaderCallbacks<TeacherToClasses>() {
        @NonNull
        @Override
        public Loader<TeacherToClasses> onCreateLoader(int id, @Nullable Bundle args) {
            return new TeacherInfoLoader(getActivity());
        }

        @Override
        public void onLoadFinished(@NonNull Loader<TeacherToClasses> loader, TeacherToClasses teacherToClass) {
            // Replaces init's default of checked with the teacher's share-with-colleagues setting;
            // the bold typeface mirrors the checked state.
            cbPrivateMode.setChecked(teacherToClass.isShareMessageWithColleagues());
            cbPrivateMode.setTypeface(null, cbPrivateMode.isChecked() ? Typeface.BOLD : Typeface.NORMAL);
            // For parents the three groups stay hidden, as init left them.
            if (!settingsFacade.isParent()) {
                gpPrivateMode.setVisibility(View.VISIBLE);
                MessageTemplate messageTemplate = MessageTemplate.getMessageTemplateByName(getContext(), messageInfo.message.getMessageType());
                // The signature group shows only for UNDEFINED or EMERGENCY templates; the answers
                // group hides only for EMERGENCY. An EMERGENCY template shows signature and hides
                // answers, while any other defined template does the reverse.
                gpSignature.setVisibility(messageTemplate == MessageTemplate.UNDEFINED || messageTemplate == MessageTemplate.EMERGENCY ? View.VISIBLE : View.GONE);
                gpAnswers.setVisibility(messageTemplate == MessageTemplate.EMERGENCY ? View.GONE : View.VISIBLE);
                // Called after the groups become visible, so the private-mode checkbox can be laid
                // out and measured.
                showHintIfNeeded();
            }
        }

        @Override
        public void onLoaderReset(@NonNull Loader<TeacherToClasses> loader) {
        }
    };

    private final LoaderManager.LoaderCallbacks<List<Pupils>> pupilsLoaderCallbacks = new LoaderManager.LoaderCallbacks<List<Pupils>>() {
        @NonNull
        @Override
        public Loader<List<Pupils>> onCreateLoader(int id, @Nullable Bundle args) {
            // The class id is read when the loader is created. initLoader reuses an existing
            // loader, while restartLoader in onRefresh creates a new one and reads the id again.
            return new PupilsFromClassLoader(getActivity(), settingsFacade.getCurrentClassId());
        }

        @Override
        public void onLoadFinished(@NonNull Loader<List<Pupils>> loader, List<Pupils> data) {
            updateUI(data);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<List<Pupils>> loader) {
        }
    };

    private final LoaderManager.LoaderCallbacks<List<TeacherToClasses>> teachersLoaderCallbacks = new LoaderManager.LoaderCallbacks<List<TeacherToClasses>>() {
        @NonNull
        @Override
        public Loader<List<TeacherToClasses>> onCreateLoader(int id, @Nullable Bundle args) {
            return new TeacherToClassLoader(getActivity(), settingsFacade.getCurrentClassId());
        }

        @Override
        public void onLoadFinished(@NonNull Loader<List<TeacherToClasses>> loader, List<TeacherToClasses> data) {
            updateUI(data);
        }

        @Override
        public void onLoaderReset(@NonNull Loader<List<TeacherToClasses>> loader) {
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the send action in onCreateOptionsMenu to appear.
        setHasOptionsMenu(true);
    }

    @Override
    protected void init() {
        super.init();
        boolean isParent = settingsFacade.isParent();
        swipeRefreshLayout.setOnRefreshListener(this);

        // employeesType comes from the base class and fills the strings for both roles.
        tvEmptyText1.setText(isParent ? StringsHelper.getString(getContext(), R.string.no_teachers_in_class, employeesType, null) : StringsHelper.getString(getContext(), R.string.there_are_no_students, employeesType, null));
        tvEmptyText2.setVisibility(isParent ? View.GONE : View.VISIBLE);
        tvEmptyText2.setText(StringsHelper.getString(getContext(), R.string.use_your_browser_add_students, employeesType, null));
        ivEmptyState.setImageResource(isParent ? R.drawable.ic_no_teachers : R.drawable.ic_pupils_empty_state);

        gpPrivateMode.setVisibility(View.GONE);
        gpSignature.setVisibility(View.GONE);
        gpAnswers.setVisibility(View.GONE);

        if (isParent) {
            // Parents get fixed values: no signature, not private, answers allowed. Their option
            // groups are never shown, so these cannot be changed.
            cbSignatureAllowed.setChecked(false);
            cbSignatureAllowed.setTypeface(null, cbSignatureAllowed.isChecked() ? Typeface.BOLD : Typeface.NORMAL);

            cbPrivateMode.setChecked(false);
            cbPrivateMode.setTypeface(null, cbPrivateMode.isChecked() ? Typeface.BOLD : Typeface.NORMAL);

            cbAnswersAllowed.setChecked(true);
        } else {
            // Teachers start with private mode checked until the teacher-info loader supplies the
            // real value.
            Drawable top = ContextCompat.getDrawable(requireContext(), R.drawable.ic_user_new);
            cbPrivateMode.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
            cbPrivateMode.setChecked(true);
            cbPrivateMode.setTypeface(null, cbPrivateMode.isChecked() ? Typeface.BOLD : Typeface.NORMAL);

            top = ContextCompat.getDrawable(requireContext(), R.drawable.ic_signature);
            cbSignatureAllowed.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);

            top = ContextCompat.getDrawable(requireContext(), R.drawable.ic_message_square);
            cbAnswersAllowed.setCompoundDrawablesWithIntrinsicBounds(null, null, top, null);
        }
        // Shared by both branches; for a teacher the answers checkbox keeps the checked state it
        // has from the layout.
        cbAnswersAllowed.setTypeface(null, cbAnswersAllowed.isChecked() ? Typeface.BOLD : Typeface.NORMAL);

        adapter = new RecipientsAdapter(settingsFacade.isParent());
        recipientsList.setLayoutManager(new LinearLayoutManager(getContext()));
        recipientsList.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));
        recipientsList.setItemAnimator(null);
        recipientsList.setAdapter(adapter);

        // Posted so the spinner is switched on after the current layout pass. updateUI turns it
        // off.
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));

        // Ids 7, 8 and 9 live on the fragment's LoaderManager. Roles other
        // than TEACHER and PARENT start no loader, so the spinner keeps running.
        switch (settingsFacade.getActiveRole()) {
            case TEACHER:
                getLoaderManager().initLoader(7, null, pupilsLoaderCallbacks);
                getLoaderManager().initLoader(9, null, teacherInfoCallback);
                break;
            case PARENT:
                getLoaderManager().initLoader(8, null, teachersLoaderCallbacks);
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_choose_recepients, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Returns true for every item, including ones other than send, so the fragment consumes
        // all selections.
        if (item.getItemId() == R.id.action_send) {
            if (hasQuietRecipients()) {
                showQuietInfoDialog();
            } else {
                signMessage();
            }
        }
        return true;
    }

    private void showHintIfNeeded() {
        if (settingsFacade.getNeedShowHintPrivateMode()) {
            // The flag is cleared before the listener is added, so the hint starts at most once
            // even when the teacher loader delivers again on refresh.
            settingsFacade.setNeedShowHintPrivateMode(false);

            cbPrivateMode.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removes itself on the first layout pass so only one hint activity starts.
                    // Size and screen position are read only after layout, when they are known.
                    cbPrivateMode.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int[] screenPos = new int[2];
                    cbPrivateMode.getLocationOnScreen(screenPos);
                    HintPrivateModeActivity_.intent(requireContext())
                            .anchorViewHeight(cbPrivateMode.getMeasuredHeight())
                            .anchorViewWidth(cbPrivateMode.getMeasuredWidth())
                            .anchorViewX(screenPos[0])
                            .anchorViewY(screenPos[1]).start();
                }
            });
        }
    }

    private boolean hasQuietRecipients() {
        if (adapter == null) {
            return false;
        }
        for (Person person : adapter.getSelectedList()) {
            // Only teacher entries can be in quiet hours, so a teacher's pupil selection never
            // triggers the dialog. The loop returns on the first quiet teacher.
            if (person instanceof TeacherToClasses) {
                if (TeacherQuietHoursHelper.isNowQuietHoursOrWeekends((TeacherToClasses) person)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void showQuietInfoDialog() {
        DialogUtils.createAndShowDialog(requireActivity(), R.layout.dialog_alert_muted_push_notifications, R.string.ok, R.string.cancel, new DialogUtils.YesNoListener() {
            @Override
            public boolean onPositiveButtonClick() {
                // OK continues to signing; cancel leaves the message unsent.
                signMessage();
                return false;
            }

            @Override
            public boolean onNegativeButtonClick() {
                return false;
            }
        });
    }

    @Override
    protected void signMessage() {
        Messages message = messageInfo.message;

        message.setInstantMessagesAllowed(cbAnswersAllowed.isChecked());
        message.setSignatureRequired(cbSignatureAllowed.isChecked());

        // The creator's actor type is lowercased before the RoleType lookup. Parent messages are
        // never private. Otherwise a checked private-mode box (shared with colleagues) gives
        // private = false, and an unchecked box gives true.
        if (RoleType.get(message.getCreatedAsActorType().toLowerCase()) == RoleType.PARENT) {
            message.setPrivate(false);
        } else {
            message.setPrivate(!cbPrivateMode.isChecked());
        }

        // Called last so the base class signs the message with the fields set above.
        super.signMessage();
    }

    protected void updateUI(List<? extends Person> persons) {
        adapter.setRecipients(persons);
        llPlaceholder.setVisibility(persons.isEmpty() ? View.VISIBLE : View.GONE);
        tvFilterAll.setVisibility(persons.isEmpty() ? View.GONE : View.VISIBLE);
        viewDivider.setVisibility(persons.isEmpty() ? View.GONE : View.VISIBLE);

        // With exactly one teacher, a parent's list gets the same toggleSelectAll as the "all"
        // filter.
        if (settingsFacade.isParent() && persons.size() == 1) {
            adapter.toggleSelectAll();
        }

        // Any loader delivery stops the spinner; for a teacher, only the pupils loader reaches
        // this method.
        swipeRefreshLayout.setRefreshing(false);
    }

    protected void filterAllClicked() {
        adapter.toggleSelectAll();
    }

    protected void onPrivateModeClicked() {
        cbPrivateMode.setTypeface(null, cbPrivateMode.isChecked() ? Typeface.BOLD : Typeface.NORMAL);
    }

    protected void onAnswersAllowedClicked() {
        cbAnswersAllowed.setTypeface(null, cbAnswersAllowed.isChecked() ? Typeface.BOLD : Typeface.NORMAL);
    }

    protected void onSignatureAllowedClicked() {
        cbSignatureAllowed.setTypeface(null, cbSignatureAllowed.isChecked() ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public List<String> getRecipients() {
        List<String> recipients = new ArrayList<>();
        for (Person person : adapter.getSelectedList()) {
            // Parents send each teacher's teacher id rather than the person id. The cast relies on
            // the parent list coming from the teachers loader.
            if (settingsFacade.isParent()) {
                recipients.add(((TeacherToClasses) person).getTeacherId());
            } else {
                recipients.add(person.getId());
            }
        }
        return recipients;
    }

    @Override
    public void onRefresh() {
        // Uses the same ids as init, so each loader is recreated in place. Other roles restart
        // nothing and the spinner keeps running.
        switch (settingsFacade.getActiveRole()) {
            case TEACHER:
                getLoaderManager().restartLoader(7, null, pupilsLoaderCallbacks);
                getLoaderManager().restartLoader(9, null, teacherInfoCallback);
                break;
            case PARENT:
                getLoaderManager().restartLoader(8, null, teachersLoaderCallbacks);
                break;
        }
    }

    public static ChooseRecipientsFragment getInstance(SendMessageInfo messageInfo) {
        // messageInfo is set on the field directly and not through the arguments bundle that the
        // builder fills.
        ChooseRecipientsFragment fragment = ChooseRecipientsFragment_.builder().build();
        fragment.messageInfo = messageInfo;
        return fragment;
    }
}
