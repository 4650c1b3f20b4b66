/*
 * Shows a class's parent-teacher meetings in a swipe-to-refresh list that PupilBookMeetingsLoader
 * fills for the current classId. init wires up the list and starts the loader. A swipe, a
 * RefreshMeetingsEvent or setNewClassId each restart the same loader ID, and onCreateLoader reads
 * classId at that moment, so a changed class takes effect on the next load. Each result goes to
 * updateUI, which stops the spinner, replaces the adapter's list and shows or hides the empty
 * message. Tapping a meeting either opens its slot booking screen or shows its deadline in a
 * dialog.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.common.extension.DateExtensionsKt;
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetings;
import com.eldatro.schoolfox.data.events.RefreshMeetingsEvent;
import com.eldatro.schoolfox.data.loaders.PupilBookMeetingsLoader;
import com.eldatro.schoolfox.presentation.screen.meeting.BookingMeetingSlotsActivity;
import com.eldatro.schoolfox.ui.adapters.BookMeetingsListAdapter;
import com.eldatro.schoolfox.utils.DialogUtils;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@EFragment(R.layout.fragment_book_meetings_list)
public class BookMeetingsListFragment extends BaseNeedAuthorizationFragment implements SwipeRefreshLayout.OnRefreshListener, LoaderManager.LoaderCallbacks<List<ParentTeacherMeetings>> {

    /**
     * Derived from the simple class name; each fragment instance uses it on its own loader
     * manager.
     */
    private static final int LOADER_ID = BookMeetingsListFragment.class.getSimpleName().hashCode();

    /**
     * Kept across recreation through the saved state. It is read only when a loader is created, so
     * changing the field alone does not reload anything.
     */
    @InstanceState
    String classId;

    @ViewById(R.id.rv_book_meetings)
    RecyclerView bookMeetings;

    @ViewById(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewById(R.id.tv_no_meetings_message)
    TextView noMeetingsMessage;

    private BookMeetingsListAdapter adapter;

    @AfterViews
    void init() {
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner shows from the start and stays on until the first result reaches updateUI.
        swipeRefreshLayout.setRefreshing(true);
        // Same as the meetings screen: slots open once isDeadlinePassed(), otherwise the deadline
        // is shown.
        adapter = new BookMeetingsListAdapter(meetings -> {
            if (meetings.isDeadlinePassed()) {
                startActivity(BookingMeetingSlotsActivity.Companion.newIntent(requireContext(), meetings.getMeetingId()));
            } else {
                DialogUtils.createAndShowDialog(requireContext(), getString(R.string.appointment_deadline_dialog, DateExtensionsKt.toDDMMYYYY_SPACE_HHMM(meetings.getDeadline())), getString(R.string.information));
            }
        });
        bookMeetings.setLayoutManager(new LinearLayoutManager(getContext()));
        bookMeetings.setAdapter(adapter);
        // If a loader with this ID already exists for this fragment, it is reused and
        // onCreateLoader is not called.
        LoaderManager.getInstance(this).initLoader(LOADER_ID, new Bundle(), this);
    }

    @UiThread
    protected void updateUI(List<ParentTeacherMeetings> meetings) {
        // A load can finish after the view is gone, and the view fields are then null, so this
        // returns without touching any view.
        if (swipeRefreshLayout == null) {
            return;
        }
        swipeRefreshLayout.setRefreshing(false);
        adapter.setMeetings(meetings);
        adapter.notifyDataSetChanged();
        // For example, zero meetings makes the message VISIBLE, while one or more makes it GONE.
        noMeetingsMessage.setVisibility(meetings.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRefresh() {
        // Restarting drops the current loader and builds a new one through onCreateLoader, so the
        // list is fetched again with the current classId. The null bundle does no harm because
        // onCreateLoader ignores its args.
        LoaderManager.getInstance(this).restartLoader(LOADER_ID, null, this);
    }

    @Override
    public Loader<List<ParentTeacherMeetings>> onCreateLoader(int id, Bundle args) {
        return new PupilBookMeetingsLoader(getContext(), classId);
    }

    @Override
    public void onLoadFinished(Loader<List<ParentTeacherMeetings>> loader, List<ParentTeacherMeetings> data) {
        updateUI(data);
    }

    @Override
    public void onLoaderReset(Loader<List<ParentTeacherMeetings>> loader) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshMeetingsEvent event) {
        LoaderManager.getInstance(this).restartLoader(LOADER_ID, null, this);
    }

    public void setNewClassId(String classId) {
        // The class is stored before the restart so that the new loader picks it up.
        this.classId = classId;
        LoaderManager.getInstance(this).restartLoader(LOADER_ID, null, this);
    }

    /**
     * classId goes onto the field rather than into the arguments bundle. It survives recreation
     * only through the saved state.
     */
    public static BookMeetingsListFragment getInstance(String classId) {
        BookMeetingsListFragment bookMeetingsListFragment = BookMeetingsListFragment_.builder().build();
        bookMeetingsListFragment.classId = classId;
        return bookMeetingsListFragment;
    }
}
