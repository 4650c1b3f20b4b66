/*
 * Shows a message's survey results as one row per option with its vote count; rows with votes open
 * an activity listing that option's answers. getInstance sets the message id, the tab listener and
 * the option list directly on a new instance, and init then wires the toolbar's back navigation,
 * sets up the Message and Survey tabs and builds the rows. Only messageId is instance state, so an
 * instance recreated without getInstance has a null listener and null options, which hides the
 * tabs and leaves the list empty.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.MessageSurveyOptions;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.settings.SettingsFacade;
import com.eldatro.schoolfox.ui.activities.MessageDetailsActivity;
import com.eldatro.schoolfox.ui.activities.MessageSurveyOptionAnswersActivity_;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_message_survey_view)
public class MessageSurveyViewFragment extends BaseNeedAuthorizationFragment {
    public static final String TAG = MessageSurveyViewFragment.class.getSimpleName();

    @ViewById(R.id.survey_options_container)
    protected ViewGroup vgSurveyOptions;

    @ViewById
    protected TabLayout tlTabs;
    @InstanceState
    protected String messageId;

    private List<MessageSurveyOptions> surveyOptions;
    /**
     * When null the tabs are hidden; otherwise selecting a tab asks it to switch the layout.
     */
    private MessageDetailsActivity.MessageDetailsLayoutListener listener;

    @Bean
    protected SettingsFacade settingsFacade;
    @Bean
    protected RemoteFacade remoteFacade;

    @AfterViews
    protected void init() {
        // The toolbar is looked up in the host activity, so that layout must contain nc_toolbar or
        // the next call throws a NullPointerException.
        Toolbar toolbar = getActivity().findViewById(R.id.nc_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity can return null once the fragment is detached, hence the check.
                Activity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });

        // Tabs are added in this order, so index 1 is the Survey tab.
        tlTabs.addTab(tlTabs.newTab().setText(R.string.message));
        tlTabs.addTab(tlTabs.newTab().setText(R.string.survey));
        if (listener == null) {
            tlTabs.setVisibility(View.GONE);
        } else {
            // Survey is selected before the listener is added, so this initial selection does not
            // trigger a layout change.
            tlTabs.selectTab(tlTabs.getTabAt(1));
            tlTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // Only a new selection reaches the listener; unselecting and reselecting do
                    // nothing.
                    listener.onLayoutChangeRequest(MessageSurveyViewFragment.this);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }

        updateUI();
    }

    private void updateUI() {
        // Clearing first lets the rows be rebuilt from scratch; a null or empty list leaves the
        // container empty.
        vgSurveyOptions.removeAllViews();
        if (surveyOptions == null || surveyOptions.isEmpty()) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < surveyOptions.size(); i++) {
            final MessageSurveyOptions option = surveyOptions.get(i);
            // The fragment's root is passed only for layout params; the row is attached later by
            // addView.
            ViewGroup v = (ViewGroup)inflater.inflate(R.layout.layout_survey_option, (ViewGroup) getView(), false);
            TextView title = v.findViewById(R.id.survey_option);
            TextView voteCount = v.findViewById(R.id.survey_vote_count);
            ImageView imageView = v.findViewById(R.id.arrow_right);
            title.setText(option.getOptionText());
            voteCount.setText(String.valueOf(option.getSelectedCount()));

            // The last option drops its layout's trailing child view
            if (i == this.surveyOptions.size() - 1) {
                v.removeViewAt(v.getChildCount() - 1);
            }

            // Only options with at least one vote are clickable and show the arrow; INVISIBLE
            // hides the arrow but keeps its space in the row.
            if (option.getSelectedCount() > 0) {
                v.setClickable(true);
                imageView.setVisibility(View.VISIBLE);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the message id and the option's id and text to the answers
                        // activity.
                        MessageSurveyOptionAnswersActivity_.intent(getContext())
                                .messageId(messageId)
                                .optionId(option.getId())
                                .optionText(option.getOptionText())
                                .start();
                    }
                });
            } else {
                v.setClickable(false);
                imageView.setVisibility(View.INVISIBLE);
            }


            vgSurveyOptions.addView(v);
        }


    }


    /**
     * The fields are set directly rather than through arguments, so of the three values only
     * messageId comes back after recreation.
     */
    public static MessageSurveyViewFragment getInstance(String messageId, MessageDetailsActivity.MessageDetailsLayoutListener listener, List<MessageSurveyOptions> surveyOptions) {
        MessageSurveyViewFragment messageViewFragmentEvent = MessageSurveyViewFragment_.builder().build();
        messageViewFragmentEvent.listener = listener;
        messageViewFragmentEvent.messageId = messageId;
        messageViewFragmentEvent.surveyOptions = surveyOptions;
        return messageViewFragmentEvent;
    }
}
