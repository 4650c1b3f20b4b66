/*
 * Lets the user pick a date filter, a status filter and a topic, and choose whether to show
 * interviews, then returns those choices to the caller. The starting positions arrive as extras.
 * init builds one list per group with the matching row checked. Item clicks and the checkbox
 * update the fields, and the done action packs the four values into a RESULT_OK intent and
 * finishes. The toolbar's navigation button goes back through onBackPressed instead.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.enums.DateFilter;
import com.eldatro.schoolfox.data.enums.MessageStatusFilter;
import com.eldatro.schoolfox.data.enums.MessageTemplate;
import com.eldatro.schoolfox.ui.adapters.FilterListViewAdapter;
import com.eldatro.schoolfox.ui.views.ExpandableHeightListView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.CheckedChange;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

import java.util.ArrayList;
import java.util.List;

@EActivity(R.layout.activity_messages_filter)
public class MessagesFilterActivity extends ToolbarActivity {
    /**
     * Each position is a row index in the list init builds; 0 is the first row, which for topics
     * is the all-topics row.
     */
    @Extra
    protected int dateCheckedPosition = 0;
    @Extra
    protected int statusCheckedPosition = 0;
    @Extra
    protected int topicCheckedPosition = 0;
    @Extra
    protected boolean showInterviews = true;

    @ViewById
    ExpandableHeightListView dateFiltersList, statusFiltersList, topicFiltersList;
    @ViewById
    CheckBox cbShowInterviews;
    @ViewById
    Toolbar toolbar;

    private List<FilterListViewAdapter.FilterItem> dateFilterItems, statusFilterItems, topicFilterItems;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_filter, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_done) {
            Intent intent = new Intent();
            // The caller has to read the result under these exact key strings.
            intent.putExtra("EXTRA_MESSAGE_DATE_FILTER", dateCheckedPosition);
            intent.putExtra("EXTRA_MESSAGE_STATUS_FILTER", statusCheckedPosition);
            intent.putExtra("EXTRA_MESSAGE_TOPIC_FILTER", topicCheckedPosition);
            intent.putExtra("EXTRA_MESSAGE_SHOW_INTERVIEWS_FILTER", showInterviews);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @AfterViews
    void init() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        dateFilterItems = new ArrayList<>();
        // Row i is DateFilter.values()[i], so the date position returned equals the enum ordinal;
        // the status list below follows the same rule.
        for (int i = 0; i < DateFilter.values().length; i++) {
            dateFilterItems.add(new FilterListViewAdapter.FilterItem(
                    DateFilter.values()[i].getTitle(MessagesFilterActivity.this), dateCheckedPosition == i));
        }
        dateFiltersList.setAdapter(new FilterListViewAdapter(MessagesFilterActivity.this, dateFilterItems, dateCheckedPosition));
        dateFiltersList.setExpanded(true);

        statusFilterItems = new ArrayList<>();
        for (int i = 0; i < MessageStatusFilter.values().length; i++) {
            statusFilterItems.add(new FilterListViewAdapter.FilterItem(
                    MessageStatusFilter.values()[i].getTitle(MessagesFilterActivity.this), statusCheckedPosition == i));
        }
        statusFiltersList.setAdapter(new FilterListViewAdapter(MessagesFilterActivity.this, statusFilterItems, statusCheckedPosition));
        statusFiltersList.setExpanded(true);

        topicFilterItems = new ArrayList<>();
        // Row 0 is the all-topics entry, so every template row sits at least one place after it.
        topicFilterItems.add(new FilterListViewAdapter.FilterItem(getString(R.string.msg_filter_all_topics), topicCheckedPosition == 0));
        for (int i = 0; i < MessageTemplate.values().length; i++) {
            MessageTemplate msgTemp = MessageTemplate.values()[i];
            // Templates whose title resource is 0 are skipped, so a topic position counts only
            // titled templates and is not an enum ordinal. For example, if the first template has
            // no title and the next two do, those two fill rows 1 and 2.
            if (msgTemp.getMsgTempTitleRes() != 0) {
                // size() is read before add, so it equals the index this row will take, and the
                // row is checked when that index equals topicCheckedPosition.
                topicFilterItems.add(new FilterListViewAdapter.FilterItem(
                        msgTemp.getMsgTempTitle(MessagesFilterActivity.this), topicCheckedPosition == topicFilterItems.size()));
            }
        }
        topicFiltersList.setAdapter(new FilterListViewAdapter(MessagesFilterActivity.this, topicFilterItems, topicCheckedPosition));
        topicFiltersList.setExpanded(true);

        cbShowInterviews.setChecked(showInterviews);
    }

    @ItemClick(R.id.dateFiltersList)
    protected void onDateFilterSelected(int position) {
        // The field holds what done will return, and the adapter shows the check mark, so both are
        // updated together.
        dateCheckedPosition = position;
        ((FilterListViewAdapter) dateFiltersList.getAdapter()).checkItem(position);
    }

    @ItemClick(R.id.statusFiltersList)
    protected void onSentFilterSelected(int position) {
        statusCheckedPosition = position;
        ((FilterListViewAdapter) statusFiltersList.getAdapter()).checkItem(position);
    }

    @ItemClick(R.id.topicFiltersList)
    protected void onTopicFilterSelected(int position) {
        topicCheckedPosition = position;
        ((FilterListViewAdapter) topicFiltersList.getAdapter()).checkItem(position);
    }

    @CheckedChange(R.id.cbShowInterviews)
    protected void onShowInterviewsChecked(CompoundButton buttonView, boolean isChecked) {
        // Only stored here; the value reaches the caller when done is pressed.
        showInterviews = isChecked;
    }

    @Override
    protected void onToolbarCreated(ActionBar toolbar) {
        super.onToolbarCreated(toolbar);
        toolbar.setTitle(R.string.msg_filter_activity_title);
    }
}
