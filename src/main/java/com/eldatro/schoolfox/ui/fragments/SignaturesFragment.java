/*
 * Shows who has and has not signed one message. A loader fetches a SignaturesInfo for messageId.
 * onLoadFinished hands it to updateUI, which fills the topic, the recipients line, the summaries
 * and the list, then rebuilds the options menu. The loaded SignaturesInfo is kept in a field so
 * the tab handler and the remind item can reuse it; both do little until the first load arrives.
 * Switching tabs only changes the adapter's filter and the summary text, without reloading, while
 * swipe-to-refresh restarts the same loader. init expects the view fields and facades to be set
 * already.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.common.util.concurrent.FutureCallback;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.MessageRelatedPupils;
import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.entities.Pupils;
import com.eldatro.schoolfox.data.entities.Signature;
import com.eldatro.schoolfox.data.entities.SignatureItem;
import com.eldatro.schoolfox.data.entities.SignaturesInfo;
import com.eldatro.schoolfox.data.enums.MessageTemplate;
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType;
import com.eldatro.schoolfox.data.enums.OrganizationParticipantsType;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.helpers.StringsHelper;
import com.eldatro.schoolfox.data.loaders.SignaturesLoader;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.tracking.TrackingEvent;
import com.eldatro.schoolfox.ui.adapters.AbstractSignaturesAdapter;
import com.eldatro.schoolfox.ui.adapters.ParentSignaturesAdapter;
import com.eldatro.schoolfox.ui.adapters.TeacherSignaturesAdapter;
import com.eldatro.schoolfox.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fragment for displaying signatures.
 */
public class SignaturesFragment extends BaseNeedAuthorizationFragment implements LoaderManager.LoaderCallbacks<SignaturesInfo>, TabLayout.OnTabSelectedListener, SwipeRefreshLayout.OnRefreshListener {
    public static final String TAG = "SignaturesFragment";

    protected RemoteFacade remoteFacade;
    protected SettingsFacade settingsFacade;
    protected TextView recipients;
    protected TextView topic;
    protected TabLayout tabLayout;
    protected TextView signaturesSummary;
    protected TextView attendanceSummary;
    protected ListView signaturesList;
    protected TextView emptyList;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected CardView signaturesCard;
    /**
     * Set by getInstance or restored from saved state; onCreateLoader reads it, so it must be set
     * before init starts the first load.
     */
    protected String messageId;

    /**
     * Latest loaded result, null until the first non-null load; onPrepareOptionsMenu,
     * createRemindDialog and the tab handler all check it for null.
     */
    private SignaturesInfo signaturesInfo;

    /**
     * Instantiate a new instance of {@code SignaturesFragment}.
     *
     * @param messageId the identifier of message.
     * @return the new instance of {@code SignaturesFragment}.
     */
    public static SignaturesFragment getInstance(String messageId) {
        // Builds the subclass rather than this class because the subclass sets the facades, binds
        // the view fields and calls init; an instance of this class alone would leave them null.
        SignaturesFragment fragment = SignaturesFragment_.builder().build();
        fragment.messageId = messageId;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called and the remind
        // item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_reminder, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.remind);
        // The remind item is hidden for parents, before any data has loaded, and once every
        // recipient has signed; updateUI calls invalidateOptionsMenu, so this is checked again
        // after each load.
        if (settingsFacade.isParent() || signaturesInfo == null || signaturesInfo.isAllRecipientsSigned())
            item.setVisible(false);
        else
            item.setVisible(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the remind item is handled here; any other item goes to the superclass.
        if (item.getItemId() != R.id.remind) {
            return super.onOptionsItemSelected(item);
        }
        createRemindDialog();
        return true;
    }

    private void createRemindDialog() {
        // Without loaded data there is no message id to send, so the menu tap does nothing.
        if (signaturesInfo != null) {
            DialogUtils.createAndShowDialog(requireActivity(), getString(R.string.signatures_reminder_dialog_title),
                    getString(R.string.signatures_reminder_dialog_message), new DialogUtils.YesNoListener() {
                        @Override
                        public boolean onPositiveButtonClick() {
                            trackingClient.trackEvent(TrackingEvent.Action.SEND_REMINDER);
                            // The outcome goes to the shared callback, whose onFailure shows an
                            // error toast unless onHandleError deals with the error.
                            remoteFacade.notifyMessageRecipients(signaturesInfo.getMessages().getId(), callback);
                            Toast.makeText(getActivity(), R.string.signatures_reminder_sent_successfully, Toast.LENGTH_LONG).show();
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
     * Hides both summary lines for parents; for other roles it shows them, and later tab changes
     * adjust the attendance line.
     */
    protected void init() {
        restartLoader();
        initTabs();

        swipeRefreshLayout.setOnRefreshListener(this);

        if (settingsFacade.isParent()) {
            signaturesSummary.setVisibility(View.GONE);
            attendanceSummary.setVisibility(View.GONE);
        } else {
            signaturesSummary.setVisibility(View.VISIBLE);
            attendanceSummary.setVisibility(View.VISIBLE);
        }
    }

    private void restartLoader() {
        // Posting defers setRefreshing to the view's message queue, so it runs after the current
        // layout work.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        // Any earlier loader with id 0 is discarded and onCreateLoader builds a fresh
        // SignaturesLoader, so each refresh fetches again instead of reusing a cached result.
        getLoaderManager().restartLoader(0, null, this);
    }

    private void initTabs() {
        tabLayout.addTab(tabLayout.newTab().setText(R.string.msg_signed_label), true);
        tabLayout.addTab(tabLayout.newTab().setText(R.string.msg_not_signed_label));
        // The listener is attached after the tabs are added, so selecting the first tab above does
        // not call onTabSelected before an adapter exists.
        tabLayout.setOnTabSelectedListener(this);
    }

    /**
     * The field is stored before updateSignaturesList runs, because that method calls
     * onTabSelected, which returns early while signaturesInfo is null.
     */
    private void updateUI(SignaturesInfo signaturesInfo) {
        swipeRefreshLayout.setRefreshing(false);
        signaturesCard.setVisibility(View.VISIBLE);
        this.signaturesInfo = signaturesInfo;
        Messages message = signaturesInfo.getMessages();

        MessageTemplate messageTemplate = MessageTemplate.getMessageTemplateByName(getContext(), message.getMessageType());
        // An unrecognised message type falls back to UNDEFINED, so the switch below uses the
        // message's own topic.
        if (messageTemplate == null) messageTemplate = MessageTemplate.UNDEFINED;

        switch (messageTemplate) {
            case EMERGENCY:
                topic.setText(R.string.emergency);
                break;
            case ABSENCE:
                topic.setText(R.string.absence);
                break;
            default:
                topic.setText(message.getTopic());
        }

        updateRecipients(signaturesInfo);
        // The signaturesSummary text set here is replaced by onTabSelected, which
        // updateSignaturesList calls, with wording for the current tab; the attendance text set
        // here is kept.
        updateSummary(signaturesInfo);

        updateSignaturesList(signaturesInfo.getSignatures());

        // Runs onPrepareOptionsMenu again so the remind item matches the new signing state.
        getActivity().invalidateOptionsMenu();
    }

    private void updateSummary(SignaturesInfo signaturesInfo) {
        // The number of Signature rows is passed as the total after the signed count in the
        // summary string.
        int count = signaturesInfo.getSignatures().size();

        OrganizationParticipantsType participantsType = settingsFacade.getOrganizationParticipantsType();
        OrganizationEmployeesType employeesType = settingsFacade.getOrganizationEmployeesType();

        String signSummary = null;
        // A role other than TEACHER or PARENT leaves signSummary null and the attendance text
        // unchanged.
        switch (settingsFacade.getActiveRole()) {
            case TEACHER:
                signSummary = StringsHelper.getString(getContext(), R.string.signatures_sign_parents_summary, employeesType, participantsType, signaturesInfo.getSignedCount(), count);
                attendanceSummary.setText(getString(R.string.signatures_attend_parents_summary, String.valueOf(signaturesInfo.getAttendCount())));
                break;
            case PARENT:
                signSummary = StringsHelper.getString(getContext(), R.string.signatures_sign_teachers_summary, employeesType, participantsType, signaturesInfo.getSignedCount(), count);
                attendanceSummary.setText(getString(R.string.signatures_attend_teachers_summary, String.valueOf(signaturesInfo.getAttendCount())));
                break;
        }
        signaturesSummary.setText(signSummary);
    }

    private void updateSignaturesList(List<Signature> signatures) {
        AbstractSignaturesAdapter adapter = null;
        if (settingsFacade.isParent()) {

            // With no signatures a parent gets a null adapter, so the list shows only emptyList.
            if (signatures.size() > 0) {
                List<SignatureItem> recipients = new ArrayList<>();

                MessageRelatedPupils relatedPupils = signatures.get(0).getRelatedPupils();
                // The first entry decides the parent view. If it has no signer yet, every
                // recipient user of every signature is listed with no date. Otherwise only that
                // signer and the signing date are listed. The ids array is read by the names
                // array's index, so it must be at least as long.
                if (TextUtils.isEmpty(relatedPupils.getSignedByUserId())) {
                    for (Signature signature : signatures) {
                        MessageRelatedPupils pupils = signature.getRelatedPupils();
                        for (int i = 0; i < pupils.getUserRecipientsNames().length; i++) {
                            recipients.add(new SignatureItem(pupils.getUserRecipientsIds()[i], pupils.getUserRecipientsNames()[i], null));
                        }
                    }
                } else {
                    recipients.add(new SignatureItem(relatedPupils.getSignedByUserId(), relatedPupils.getSignedByUserName(), relatedPupils.getSigningDate()));
                }

                adapter = new ParentSignaturesAdapter(requireContext(), recipients);
            }

        } else {
            // Teachers get the raw signature list, one row per signature.
            adapter = new TeacherSignaturesAdapter(requireContext(), signatures);
        }
        // Applies the selected tab's filter to the new adapter before it is attached, so a refresh
        // keeps the current tab; this also refreshes the summary and empty-list texts.
        onTabSelected(adapter, tabLayout.getSelectedTabPosition());

        signaturesList.setAdapter(adapter);
        // The empty view shows both when the filtered adapter has no rows and when the adapter is
        // null.
        signaturesList.setEmptyView(emptyList);

        signaturesList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Refresh is enabled only when the list is scrolled fully to the top: first
                // visible item 0 and its top edge not above the list. For example, first item 0
                // with top -12 px disables it, so a downward drag scrolls the list instead of
                // refreshing.
                int top = (signaturesList == null || signaturesList.getChildCount() == 0) ?
                        0 : signaturesList.getChildAt(0).getTop();
                swipeRefreshLayout.setEnabled(i == 0 && top >= 0);
            }
        });
    }

    private void updateRecipients(SignaturesInfo signaturesInfo) {
        List<Signature> signatures = signaturesInfo.getSignatures();
        // With no signatures the recipients text is left as it was.
        if (signatures.isEmpty()) return;
        switch (settingsFacade.getActiveRole()) {
            case TEACHER: {
                // Teachers: the wording uses the first signature's pupil, and nothing is written
                // if that pupil is null. One signature names that pupil's parents. Several choose
                // the all or several wording by whether recipientsType is exactly "All".
                Signature signature = signatures.get(0);
                Pupils pupil = signature.getPupil();
                if (pupil != null) {
                    OrganizationParticipantsType participantsType = pupil.getOrganizationParticipantsType();
                    OrganizationEmployeesType employeesType = pupil.getOrganizationEmployeesType();
                    if (signatures.size() == 1) {
                        recipients.setText(StringsHelper.getString(getContext(), R.string.recipient_parents, employeesType, participantsType, signature.getRelatedPupils().getPupilName()));
                    } else {
                        if (signaturesInfo.getMessages().getRecipientsType().equals("All")) {
                            recipients.setText(StringsHelper.getString(getContext(), R.string.all_parents, employeesType, participantsType));
                        } else {
                            recipients.setText(StringsHelper.getString(getContext(), R.string.several_parents, employeesType, participantsType));
                        }

                    }
                }
            }
            break;
            case PARENT: {
                // Parents: the names come from the first signature, but the organisation types
                // come from the current pupil in persistence. Nothing is written if that pupil is
                // not found, and a single name is shown as it is.
                String[] parentRecipientsNames = signatures.get(0).getRelatedPupils().getUserRecipientsNames();
                Pupils pupil = persistenceFacade.getPupilById(settingsFacade.getCurrentPupilId());
                if (pupil != null) {
                    OrganizationParticipantsType participantsType = pupil.getOrganizationParticipantsType();
                    OrganizationEmployeesType employeesType = pupil.getOrganizationEmployeesType();
                    if (parentRecipientsNames.length == 1) {
                        recipients.setText(parentRecipientsNames[0]);
                    } else {
                        if (signaturesInfo.getMessages().getRecipientsType().equals("All")) {
                            recipients.setText(StringsHelper.getString(getContext(), R.string.all_teachers, employeesType, participantsType));
                        } else {
                            recipients.setText(StringsHelper.getString(getContext(), R.string.several_teachers, employeesType, participantsType));
                        }
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        int position = tab.getPosition();

        // Reuses the adapter already on the list; the cast expects a signatures adapter, and null
        // is allowed.
        onTabSelected((AbstractSignaturesAdapter) signaturesList.getAdapter(), position);
    }

    /**
     * Shared by the tab listener and updateSignaturesList. Position 0 is the signed tab and 1 the
     * not-signed tab, matching the order in initTabs.
     */
    private void onTabSelected(AbstractSignaturesAdapter adapter, int position) {
        if (adapter != null) {
            adapter.setCurrentFilter(position);
            // The tab position goes in through setCurrentFilter; the filter call itself passes no
            // text constraint.
            adapter.getFilter().filter(null);
        }

        boolean signaturesTabSelected = position == 0;
        emptyList.setText(signaturesTabSelected ? R.string.signatures_no_signed : R.string.signatures_no_not_signed);

        // The empty-list text above is set even before data arrives, but the summary needs counts,
        // so it stops here until the first load.
        if (signaturesInfo == null) return;
        int recipientsCount = signaturesInfo.getSignatures().size();

        String signSummary = null;

        OrganizationEmployeesType employeesType = settingsFacade.getOrganizationEmployeesType();
        OrganizationParticipantsType participantsType = settingsFacade.getOrganizationParticipantsType();
        switch (settingsFacade.getActiveRole()) {
            case PARENT:
                signSummary = signaturesTabSelected ?
                        StringsHelper.getString(getContext(), R.string.signatures_sign_teachers_summary, employeesType, participantsType, signaturesInfo.getSignedCount(), recipientsCount)
                        : StringsHelper.getString(getContext(), R.string.signatures_no_sign_teachers_summary, employeesType, participantsType, signaturesInfo.getNotSignedCount(), recipientsCount);
                break;
            case TEACHER:
                signSummary = signaturesTabSelected ?
                        StringsHelper.getString(getContext(), R.string.signatures_sign_parents_summary, employeesType, participantsType, signaturesInfo.getSignedCount(), recipientsCount)
                        : StringsHelper.getString(getContext(), R.string.signatures_no_sign_parents_summary, employeesType, participantsType, signaturesInfo.getNotSignedCount(), recipientsCount);
                break;
        }
        // Shown only on the signed tab when needAttendance holds; INVISIBLE, unlike GONE, keeps
        // its space in the layout.
        attendanceSummary.setVisibility(signaturesTabSelected && needAttendance(signaturesInfo.getMessages()) ? View.VISIBLE : View.INVISIBLE);
        signaturesSummary.setText(signSummary);

        if (!signaturesTabSelected) {
            // Also fires when updateSignaturesList reapplies the not-signed tab after a reload.
            trackingClient.trackEvent(TrackingEvent.Action.CHECK_NOT_SIGNED);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Attendance applies only when the message has an appointment date and its template allows
     * attendance; an unknown template counts as allowing it. For example, an appointment date with
     * a null template gives true, while no date gives false whatever the template.
     */
    private boolean needAttendance(Messages message) {
        if (message == null)
            return false;
        Date appointmentsDate = message.getAppointmentsDate();
        MessageTemplate messageTemplate = MessageTemplate.getMessageTemplateByName(getContext(), message.getMessageType());

        boolean attendanceRequired = true;
        if (messageTemplate != null && !messageTemplate.canAttendanceRequired()) {
            attendanceRequired = false;
        }

        return appointmentsDate != null && attendanceRequired;
    }

    @Override
    public Loader<SignaturesInfo> onCreateLoader(int i, Bundle bundle) {
        // The loader id and bundle are ignored; only messageId decides what is loaded.
        return new SignaturesLoader(getContext(), messageId);
    }

    @Override
    public void onLoadFinished(Loader<SignaturesInfo> loader, SignaturesInfo signaturesInfo) {
        // A null result skips updateUI, so no field or view is changed.
        if (signaturesInfo != null) {
            updateUI(signaturesInfo);
        }
    }

    @Override
    public void onLoaderReset(Loader<SignaturesInfo> loader) {

    }

    @Override
    public void onRefresh() {
        restartLoader();
    }

    /**
     * One instance serves every reminder request; onSuccess does nothing because the success toast
     * is shown when the request is sent.
     */
    private final FutureCallback<Void> callback = new FutureCallback<Void>() {
        @Override
        public void onSuccess(Void aVoid) {

        }

        @Override
        public void onFailure(Throwable throwable) {
            // onHandleError gets the first chance at the error; the generic toast appears only if
            // it returns false.
            if (!onHandleError(throwable)) {
                Toast.makeText(getContext(), R.string.signatures_reminder_was_not_sent, Toast.LENGTH_LONG).show();
            }
        }
    };
}
