/*
 * Lists who answered one survey option, showing for each answer a recipient label built from the
 * pupil's name and who answered and when. messageId and optionId from the intent select the rows
 * through MessageSurveyOptionAnswersLoader, and optionText titles the toolbar. init shows a
 * progress dialog and starts the loader. onLoadFinished hides the dialog and adds one inflated row
 * per answer, and onDestroy dismisses the dialog.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.MessageSurveyOptionAnswers;
import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType;
import com.eldatro.schoolfox.data.enums.OrganizationParticipantsType;
import com.eldatro.schoolfox.data.facades.PersistenceFacade;
import com.eldatro.schoolfox.data.helpers.StringsHelper;
import com.eldatro.schoolfox.data.loaders.MessageSurveyOptionAnswersLoader;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.utils.Constants;
import com.eldatro.schoolfox.utils.DateTimeUtils;
import com.eldatro.schoolfox.utils.DialogUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_survey_option_answers)
public class MessageSurveyOptionAnswersActivity extends ToolbarActivity  implements LoaderManager.LoaderCallbacks<List<MessageSurveyOptionAnswers>>  {
    @Bean
    protected SettingsFacade settingsFacade;
    @Bean
    protected PersistenceFacade persistenceFacade;

    @ViewById(R.id.survey_option_result)
    protected ViewGroup surveyOptionResult;

    /**
     * Set from the intent; onCreateLoader passes both ids to the loader, which init starts.
     */
    @Extra(Constants.PARAM_MESSAGE_ID)
    protected String messageId;
    @Extra(Constants.PARAM_OPTION_ID)
    protected String optionId;
    @Extra(Constants.PARAM_OPTION_TEXT)
    protected String optionText;

    /**
     * Created in init; it stays null if init never ran, hence the null check in onDestroy.
     */
    private ProgressDialog dialog;

    /**
     * Titles the screen with the chosen option's text; the navigation icon acts as back.
     */
    @Override
    protected void onToolbarCreated(ActionBar actionBar) {
        super.onToolbarCreated(actionBar);

        actionBar.setTitle(optionText);

        final Toolbar toolbar = findViewById(R.id.nc_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * The progress dialog is shown before loading starts. It is hidden when loading finishes and
     * dismissed in onDestroy.
     */
    @AfterViews
    void init() {
        dialog = DialogUtils.getProgressDialog(this);
        dialog.show();
        // Loader id 0 is the only one used; initLoader reuses an existing loader with that id
        // after recreation and calls onCreateLoader only when none exists.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<List<MessageSurveyOptionAnswers>> onCreateLoader(int id, Bundle args) {
        return new MessageSurveyOptionAnswersLoader(this, messageId, optionId);
    }

    @Override
    public void onLoadFinished(Loader<List<MessageSurveyOptionAnswers>> loader, List<MessageSurveyOptionAnswers> data) {
        // hide keeps the dialog attached until onDestroy dismisses it.
        dialog.hide();
        updateUI(data);
    }


    /**
     * An empty list returns early, so the container keeps its layout visibility and gets no rows.
     * Rows are appended in list order, e.g. three answers give three rows, and only the third
     * lacks its separator. Each row is inflated without attaching so the separator can be removed
     * before addView.
     */
    private void updateUI(List<MessageSurveyOptionAnswers> data) {
        if (data.isEmpty()) {
            return;
        }

        OrganizationParticipantsType organizationParticipantsType = settingsFacade.getOrganizationParticipantsType();
        OrganizationEmployeesType organizationEmployeesType = settingsFacade.getOrganizationEmployeesType();
        LayoutInflater inflater = LayoutInflater.from(this);

        for (int idx = 0; idx < data.size(); idx++) {
            MessageSurveyOptionAnswers answer = data.get(idx);
            ViewGroup optionView = (ViewGroup)inflater.inflate(R.layout.layout_survey_option_parent_answered, surveyOptionResult, false);
            TextView nameEt = optionView.findViewById(R.id.parent);
            TextView answeredByParentWithDateEt = optionView.findViewById(R.id.answered_by_parent_with_date);

            // The recipient label comes from StringsHelper, using the organisation's employee and
            // participant types and the pupil's name. The second line combines the answer's
            // creator and creation time, formatted as day.month.year, hours:minutes.
            nameEt.setText(StringsHelper.getString(this, R.string.recipient_parents, organizationEmployeesType, organizationParticipantsType, answer.getPupilName()));
            answeredByParentWithDateEt.setText(getString(R.string.survey_answered_by, answer.getCreatorFullName(), DateTimeUtils.getFormattedDate(answer.getCreatedAt(), "dd.MM.yyyy, HH:mm")));
            // The last entry drops its trailing child view (the separator)
            if (idx == data.size() - 1) {
                optionView.removeViewAt(optionView.getChildCount() - 1);
            }
            surveyOptionResult.addView(optionView);
        }
        surveyOptionResult.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoaderReset(Loader<List<MessageSurveyOptionAnswers>> loader) {

    }

    /**
     * Dismissing here closes the dialog that onLoadFinished only hid, before the window goes away.
     */
    @Override
    protected void onDestroy() {
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
