/*
 * Lists the booked meeting slots for one child, loaded through an activity-level loader and shown
 * in a RecyclerView. init sets up swipe refresh, the adapter and the loader; swipe refresh, a
 * child change and a sticky RefreshMeetingsEvent each restart the loader. Each load result goes to
 * updateUI, which feeds the adapter, stops the refresh spinner and shows the empty message when
 * there are no slots.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.BookingMeetingSlots;
import com.eldatro.schoolfox.data.events.RefreshMeetingsEvent;
import com.eldatro.schoolfox.data.loaders.MeetingBookedPupilSlotsLoader;
import com.eldatro.schoolfox.ui.adapters.BookedMeetingSlotsListAdapter;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("NonConstantResourceId")
@EFragment
public class MyScheduleMeetingsFragment extends BaseNeedAuthorizationFragment
        implements SwipeRefreshLayout.OnRefreshListener, LoaderManager.LoaderCallbacks<List<BookingMeetingSlots>> {

    /**
     * Derived from the class name hash, so every instance in the same activity shares one loader
     * id in the activity's loader manager.
     */
    private static final int LOADER_ID = MyScheduleMeetingsFragment.class.getSimpleName().hashCode();

    @FragmentArg
    String childId;

    @ViewById(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    @ViewById(R.id.rv_my_schedule_meetings)
    RecyclerView myScheduleMeetings;

    @ViewById(R.id.tv_no_meetings_message)
    TextView noBookedSlotsMessage;

    private BookedMeetingSlotsListAdapter adapter;

    @AfterViews
    void init() {
        swipeRefreshLayout.setOnRefreshListener(this);

        adapter = new BookedMeetingSlotsListAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        myScheduleMeetings.setLayoutManager(manager);
        myScheduleMeetings.setAdapter(adapter);

        // initLoader reuses an existing loader with this id and its last data instead of starting
        // a new load.
        getActivity().getSupportLoaderManager().initLoader(LOADER_ID, new Bundle(), this);
    }

    @Override
    public void onRefresh() {
        getActivity().getSupportLoaderManager().restartLoader(LOADER_ID, null, this);
    }

    @Override
    public void onDestroy() {
        // The loader lives in the activity's manager, so it is destroyed here rather than
        // outliving the fragment.
        getActivity().getSupportLoaderManager().destroyLoader(LOADER_ID);
        super.onDestroy();
    }

    @Override
    public Loader<List<BookingMeetingSlots>> onCreateLoader(int id, Bundle args) {
        // Reads childId at creation time; the Bundle is ignored, which is why restarts can pass
        // null.
        return new MeetingBookedPupilSlotsLoader(getContext(), childId);
    }

    @Override
    public void onLoadFinished(Loader<List<BookingMeetingSlots>> loader, List<BookingMeetingSlots> data) {
        updateUI(data);
    }

    @Override
    public void onLoaderReset(Loader<List<BookingMeetingSlots>> loader) {

    }

    void updateUI(List<BookingMeetingSlots> slots) {
        // Called for every load result, so a swipe refresh always ends its spinner here.
        swipeRefreshLayout.setRefreshing(false);
        adapter.setSlots(slots);
        adapter.notifyDataSetChanged();
        noBookedSlotsMessage.setVisibility(slots.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void setNewChildId(String newId) {
        // The field is updated before the restart because onCreateLoader reads it when building
        // the new loader.
        childId = newId;
        getActivity().getSupportLoaderManager().restartLoader(LOADER_ID, null, this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshMeeting(RefreshMeetingsEvent event) {
        getActivity().getSupportLoaderManager().restartLoader(LOADER_ID, null, this);
    }

    public static MyScheduleMeetingsFragment getInstance(String childId) {
        MyScheduleMeetingsFragment fragment = MyScheduleMeetingsFragment_.builder().childId(childId).build();
        // childId is added to the builder arguments and also set on the field after build.
        fragment.childId = childId;

        return fragment;
    }
}
