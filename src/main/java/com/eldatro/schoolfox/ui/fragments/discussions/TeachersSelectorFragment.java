/*
 * Lists the teachers linked to one class as possible discussion recipients. It supplies the base
 * selector with a loader for classId and handles each result in updateUI. updateUI refreshes the
 * adapter, marks the current teacher, and reselects teachers whose ids appear in
 * selectedParticipants.
 */
package com.eldatro.schoolfox.ui.fragments.discussions;

import android.view.View;
import android.widget.TextView;

import androidx.loader.content.Loader;

import com.eldatro.schoolfox.data.entities.TeacherToClasses;
import com.eldatro.schoolfox.data.loaders.TeacherToClassesLoader;
import com.eldatro.schoolfox.ui.adapters.DiscussionRecipientsAdapter;

import java.util.ArrayList;
import java.util.List;

public class TeachersSelectorFragment extends BasePersonSelectorFragment<TeacherToClasses> {
    /**
     * The loader id this screen registers under, which keeps it apart from other loaders in the
     * same manager.
     */
    private static final int TEACHERS_LOADER_ID = 2214;

    protected String currentTeacherId;
    protected String classId;
    protected TextView tvSelectAll;
    protected View viewDivider;

    private DiscussionRecipientsAdapter adapter;

    @Override
    protected void init() {
        // Creates the adapter before super.init(), so getAdapter() is non-null for the whole of
        // that call.
        adapter = new DiscussionRecipientsAdapter();
        super.init();
    }

    @Override
    protected void updateUI(List<TeacherToClasses> data) {
        adapter.setResources(new ArrayList<>(data));
        // Passes the current teacher id to the adapter along with the freshly copied list.
        adapter.setCurrentTeacherId(currentTeacherId);

        // Matches each loaded entry by teacher id, not by entry id, against the stored selection.
        for (TeacherToClasses teacherToClass : data) {
            if (selectedParticipants.contains(teacherToClass.getTeacherId())) {
                adapter.getSelectedList().add(teacherToClass);
            }
        }

        tvSelectAll.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
        viewDivider.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
        // The adapter is notified after the selection list is rebuilt, so the redraw shows the
        // restored selection.
        adapter.notifyDataSetChanged();
        srlRefresh.setRefreshing(false);
    }

    @Override
    protected DiscussionRecipientsAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected Loader<List<TeacherToClasses>> getLoader() {
        return new TeacherToClassesLoader(requireContext(), classId);
    }

    @Override
    protected int getLoaderId() {
        return TEACHERS_LOADER_ID;
    }
}
