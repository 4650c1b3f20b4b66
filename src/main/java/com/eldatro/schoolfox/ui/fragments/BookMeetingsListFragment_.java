/*
 * Puts the base fragment's annotations into effect. It inflates the layout, binds the view fields
 * once the view is created and then runs init. It also saves and restores classId, releases the
 * views in onDestroyView and moves updateUI onto the main thread. The builder creates this
 * subclass, so every instance made through getInstance gets these hooks.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetings;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BookMeetingsListFragment_
    extends BookMeetingsListFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so that the listener registered in init_ is attached
        // to it. The previous notifier is put back once the base onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, so any binding done at those
        // times yields null fields.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to inflating the fixed layout when the superclass supplies no view.
            contentView_ = inflater.inflate(R.layout.fragment_book_meetings_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields lets a late updateUI see a null swipeRefreshLayout and skip the
        // work.
        contentView_ = null;
        noMeetingsMessage = null;
        bookMeetings = null;
        swipeRefreshLayout = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
        // Restoring here, before the base onCreate, means classId is already set before any loader
        // can be created.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, so the views are bound and init runs again for each new view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static BookMeetingsListFragment_.FragmentBuilder_ builder() {
        return new BookMeetingsListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        noMeetingsMessage = hasViews.internalFindViewById(R.id.tv_no_meetings_message);
        bookMeetings = hasViews.internalFindViewById(R.id.rv_book_meetings);
        swipeRefreshLayout = hasViews.internalFindViewById(R.id.swipe_refresh_layout);
        // init relies on the fields bound just above. When a view is recreated, initLoader reuses
        // the existing loader instead of creating one.
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("classId", classId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        classId = ((String) savedInstanceState.getString("classId"));
    }

    @Override
    protected void updateUI(final List<ParentTeacherMeetings> meetings) {
        // Posts the base updateUI to the main thread with zero delay, so callers on any thread end
        // up updating the views on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                BookMeetingsListFragment_.super.updateUI(meetings);
            }

        }
        , 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<BookMeetingsListFragment_.FragmentBuilder_, BookMeetingsListFragment>
    {


        @Override
        public BookMeetingsListFragment build() {
            BookMeetingsListFragment_ fragment_ = new BookMeetingsListFragment_();
            // Passes the builder's arguments on. getInstance sets classId on the returned object
            // afterwards.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
