/*
 * Toolbar screen for the parent-teacher meeting. It sets the action bar title and turns the
 * toolbar's navigation icon into a close button that acts like Back.
 */
package com.eldatro.schoolfox.ui.activities;

import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.eldatro.schoolfox.R;

public class TeacherSideInterviewActivity extends ToolbarActivity {

    protected Toolbar toolbar;

    protected void init() {
        // toolbar must already be bound when init runs. In the shown subclass, init runs after
        // initToolbar, so the close icon and this click handler replace the up arrow set there.
        toolbar.setNavigationIcon(R.drawable.ic_close_new);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onToolbarCreated(ActionBar actionBar) {
        super.onToolbarCreated(actionBar);
        actionBar.setTitle(R.string.parent_teacher_meeting);
    }

}
