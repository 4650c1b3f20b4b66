/*
 * Extends EventDetailsFragment with the wiring that class relies on. onCreate injects the
 * persistence and settings facades, registers this fragment for view notifications and restores
 * the attendance data from a saved state. onCreateView inflates fragment_event_details unless the
 * parent already returned a view. onViewCreated then leads to onViewChanged, which binds thirteen
 * views, hooks the video lesson button to onVideoLessonClick and calls init(). onSaveInstanceState
 * and restoreSavedInstanceState_ use the same key, and onDestroyView resets every view field bound
 * in onViewChanged.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.AttendanceInfo;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that injects the facades and binds the tabs, attendee counts and list, deadlines and
 * video lesson button of EventDetailsFragment, then runs init(); it keeps the attendance data
 * across recreation. Create it through builder().
 */
public final class EventDetailsFragment_ extends EventDetailsFragment implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; internalFindViewById looks only inside it.
     */
    private View contentView_;
    /**
     * A notifier owned by this fragment, so view notifications from it reach only its own
     * listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static current notifier is swapped in while init_ runs so registration goes to this
        // fragment's notifier, then the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Null before the view exists and after it is destroyed, so lookups outside that window
        // find nothing.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent wins; the layout is inflated only when the parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_event_details, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Every field bound in onViewChanged is reset here, so the fragment keeps no view once its
        // view is gone.
        super.onDestroyView();
        contentView_ = null;
        tlTabs = null;
        attendingPupilsCountText = null;
        attendingParentsCountText = null;
        attendingPupilsLabel = null;
        attendeesCard = null;
        attendeesList = null;
        noAttendeesText = null;
        btnVideoLesson = null;
        attendingPupilsContainer = null;
        attendingParentsContainer = null;
        attendeesListTitle = null;
        tvParentRegistrationOpenUntil = null;
        tvPupilRegistrationOpenUntil = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The facades are taken from getActivity() and set before super.onCreate, so code in the
        // parent's onCreate already sees them.
        persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
        // Also runs before super.onCreate, so attendanceInfo is restored before any parent code in
        // onCreate reads it.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // contentView_ is set by now, so onViewChanged can find the views through
        // internalFindViewById.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The parent saves its state first; the attendance data then goes in under the key that
        // restoreSavedInstanceState_ reads back.
        super.onSaveInstanceState(outState);
        // Only the attendance data is saved; listener is not part of the state.
        outState.putParcelable("attendanceInfo", attendanceInfo);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // Null on first creation, so the value set by getInstance stays.
        if (savedInstanceState == null) {
            return;
        }
        // A saved bundle without this key yields null, which replaces the earlier value.
        attendanceInfo = ((AttendanceInfo) savedInstanceState.getParcelable("attendanceInfo"));
    }

    /**
     * Returns a fresh builder; it has no setters of its own, only the base class ones.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are bound before init() runs, so init() finds them set.
        tlTabs = ((TabLayout) hasViews.internalFindViewById(R.id.tl_tabs));
        attendingPupilsCountText = ((TextView) hasViews.internalFindViewById(R.id.attending_pupils_count));
        attendingParentsCountText = ((TextView) hasViews.internalFindViewById(R.id.attending_parents_count));
        attendingPupilsLabel = ((TextView) hasViews.internalFindViewById(R.id.attending_pupils_label));
        attendeesCard = ((CardView) hasViews.internalFindViewById(R.id.attendance_card));
        attendeesList = ((ViewGroup) hasViews.internalFindViewById(R.id.attendees_list));
        noAttendeesText = ((TextView) hasViews.internalFindViewById(R.id.no_attendees));
        btnVideoLesson = ((MaterialButton) hasViews.internalFindViewById(R.id.btn_video_lesson));
        attendingPupilsContainer = ((View) hasViews.internalFindViewById(R.id.attending_pupils_container));
        attendingParentsContainer = ((View) hasViews.internalFindViewById(R.id.attending_parents_container));
        attendeesListTitle = ((TextView) hasViews.internalFindViewById(R.id.list_attendees_title_text_view));
        tvParentRegistrationOpenUntil = ((TextView) hasViews.internalFindViewById(R.id.tv_parent_registration_open_until));
        tvPupilRegistrationOpenUntil = ((TextView) hasViews.internalFindViewById(R.id.tv_pupil_registration_open_until));
        // Looked up again for the click; a layout without btn_video_lesson yields null and no
        // handler is attached.
        View view_btn_video_lesson = hasViews.internalFindViewById(R.id.btn_video_lesson);
        if (view_btn_video_lesson != null) {
            view_btn_video_lesson.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    EventDetailsFragment_.this.onVideoLessonClick();
                }
            });
        }
        // Called last, once every view is bound and the button is clickable.
        init();
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, EventDetailsFragment> {

        @Override
        public EventDetailsFragment build() {
            EventDetailsFragment_ fragment_ = new EventDetailsFragment_();
            // The builder's bundle becomes the arguments, which the framework keeps when it
            // recreates the fragment.
            fragment_.setArguments(args);
            return fragment_;
        }

    }
}
