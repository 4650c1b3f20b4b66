/*
 * Lists who answers yes or no to one message, loading an AttendanceInfo for the message ID from
 * the arguments through a LoaderManager loader. onViewCreated adds two tabs, shows the refresh
 * spinner and starts the loader. onLoadFinished stops the spinner, writes the counts into the tab
 * titles, puts a new adapter over the whole list and applies the filter of the selected tab. A tab
 * change refilters the current adapter; a pull restarts the loader so onLoadFinished runs again.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.AttendanceInfo;
import com.eldatro.schoolfox.data.loaders.AttendanceLoader;
import com.eldatro.schoolfox.ui.adapters.AttendanceAdapter;

/**
 * The answers to an event message, split into attending and not attending on two tabs whose
 * titles carry the counts. The message and its pupils are synced on open and on pull-to-refresh.
 */
public class AttendanceFragment extends BaseNeedAuthorizationFragment implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "AttendanceFragment";

    private static final String ARG_MESSAGE_ID = "ARG_MESSAGE_ID";
    /**
     * One fixed ID, so initLoader reconnects to an existing loader and restartLoader replaces that
     * same one.
     */
    private static final int ATTENDANCE_LOADER_ID = 312;

    /**
     * Read from the arguments in onViewCreated before the loader starts, because onCreateLoader
     * passes it on.
     */
    private String messageId;
    private TabLayout tlAttendance;
    private SwipeRefreshLayout srlAttendance;
    private ListView lvAttendance;
    /**
     * Null until the first load finishes; applyFilter checks for that.
     */
    private AttendanceAdapter adapter;

    public static AttendanceFragment getInstance(String messageId) {
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE_ID, messageId);
        AttendanceFragment fragment = new AttendanceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private final LoaderManager.LoaderCallbacks<AttendanceInfo> attendanceCallbacks = new LoaderManager.LoaderCallbacks<AttendanceInfo>() {
        @NonNull
        @Override
        public Loader<AttendanceInfo> onCreateLoader(int id, @Nullable Bundle args) {
            return new AttendanceLoader(requireContext(), messageId, true);
        }

        @Override
        public void onLoadFinished(@NonNull Loader<AttendanceInfo> loader, AttendanceInfo data) {
            // Stops the spinner whether it was started in onViewCreated or by a pull.
            srlAttendance.setRefreshing(false);
            // A message that could not be loaded leaves an empty list.
            AttendanceInfo info = data == null ? new AttendanceInfo() : data;
            // The filter constants serve as tab indices, so each count lands on its tab; for
            // example 3 attending gives the attending text followed by " (3)".
            tlAttendance.getTabAt(AttendanceAdapter.FILTER_ATTENDING).setText(
                    String.format("%s (%d)", getString(R.string.attendance_true), info.getAttendCount()));
            tlAttendance.getTabAt(AttendanceAdapter.FILTER_NOT_ATTENDING).setText(
                    String.format("%s (%d)", getString(R.string.attendance_false), info.getNotAttendCount()));
            // A new adapter for each load, so the list always shows the latest data; applyFilter
            // then puts the selected tab's filter back on it.
            adapter = new AttendanceAdapter(requireContext(), info.getAttendanceList());
            lvAttendance.setAdapter(adapter);
            applyFilter();
        }

        @Override
        public void onLoaderReset(@NonNull Loader<AttendanceInfo> loader) {
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_attendance, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageId = requireArguments().getString(ARG_MESSAGE_ID);
        tlAttendance = view.findViewById(R.id.tl_attendance);
        srlAttendance = view.findViewById(R.id.srl_attendance);
        lvAttendance = view.findViewById(R.id.lv_attendance);

        // Tab positions follow the adapter's filter constants.
        tlAttendance.addTab(tlAttendance.newTab().setText(R.string.attendance_true));
        tlAttendance.addTab(tlAttendance.newTab().setText(R.string.attendance_false));
        // Only a selection needs a refilter; unselecting and reselecting the shown tab change
        // nothing.
        tlAttendance.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                applyFilter();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        srlAttendance.setOnRefreshListener(this);

        // Set by hand because setRefreshing does not call onRefresh, and the first load is not
        // started by a pull.
        srlAttendance.setRefreshing(true);
        // If a loader with this ID already holds data, initLoader reuses it and delivers that
        // result instead of loading again.
        LoaderManager.getInstance(this).initLoader(ATTENDANCE_LOADER_ID, null, attendanceCallbacks);
    }

    private void applyFilter() {
        // Tab events can come before the first load finishes, when there is no list to filter yet.
        if (adapter == null) {
            return;
        }
        // The selected tab position is the filter mode; filter(null) passes no query text and runs
        // the adapter's Filter asynchronously.
        adapter.setCurrentFilter(tlAttendance.getSelectedTabPosition());
        adapter.getFilter().filter(null);
    }

    @Override
    public void onRefresh() {
        // restartLoader drops the current loader and makes a new one through onCreateLoader, so
        // the data is fetched again and onLoadFinished stops the spinner the pull started.
        LoaderManager.getInstance(this).restartLoader(ATTENDANCE_LOADER_ID, null, attendanceCallbacks);
    }
}
