/*
 * Wraps MessagesFragment with dependency setup, view binding, click wiring, state saving and
 * thread dispatch. onCreate installs this instance's notifier, injects the settings, persistence
 * and remote facades and restores saved fields before the parent's onCreate. After the view is
 * built, onViewCreated triggers onViewChanged, which binds each child view, attaches the
 * filter-card click handler and calls init. updateUI and doneMessageInUI are moved onto the main
 * thread, and changeCompletedState is moved onto a background executor with any exception sent to
 * the default uncaught handler.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.Messages;
import com.eldatro.schoolfox.data.entities.MessagesInfo;
import com.eldatro.schoolfox.data.entities.ParentTeacherInterviews;
import com.eldatro.schoolfox.data.entities.ParentTeacherMeetings;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.bundle.BundleHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessagesFragment_
        extends com.eldatro.schoolfox.ui.fragments.MessagesFragment
        implements BeanHolder, HasViews, OnViewChangedListener {


    /**
     * Receives the listener registered in init_ and is fired from onViewCreated once per view
     * hierarchy.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Root view searched by internalFindViewById; set in onCreateView and cleared in
     * onDestroyView.
     */
    private View contentView_;

    /**
     * Backing map for getBean and putBean, one entry per class key.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the current notifier means the registration in init_ goes to this fragment's
        // notifier; the previous one is put back afterward.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Facades and restored state are in place before the parent's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null when no view exists, so any binding done outside the view's lifetime yields
        // null.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Falls back to inflating fragment_messages only if the parent's onCreateView returns
        // null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_messages, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops every bound view so the destroyed hierarchy can be collected; the fields stay null
        // until the next onViewChanged.
        contentView_ = null;
        tabLayout = null;
        messagesList = null;
        swipeRefreshLayout = null;
        tvCurrentFilter = null;
        emptyListLayout = null;
        emptyListIcon = null;
        emptyListText = null;
        vgParentTeacherMeeting = null;
        tvMeetingHeader = null;
        collapsingToolbarLayout = null;
        appBarLayout = null;
        cvCurrentFilter = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.settingsFacade = SettingsFacade_.getInstance_(getActivity());
        this.persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        this.remoteFacade = RemoteFacade_.getInstance_(getActivity());
        // Restoring last lets saved values replace anything set while injecting; a null bundle
        // leaves the fields untouched.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's onViewCreated, so the bound view fields are still null inside
        // that parent call.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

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
        // Each lookup can return null when the layout lacks the id; only cvCurrentFilter is
        // null-checked before use.
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabs));
        messagesList = ((RecyclerView) hasViews.internalFindViewById(R.id.messages_list));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_refresh_layout));
        tvCurrentFilter = ((TextView) hasViews.internalFindViewById(R.id.tv_current_filter));
        emptyListLayout = ((ViewGroup) hasViews.internalFindViewById(R.id.empty_list_layout));
        emptyListIcon = ((ImageView) hasViews.internalFindViewById(R.id.empty_list_icon));
        emptyListText = ((TextView) hasViews.internalFindViewById(R.id.empty_list_text));
        vgParentTeacherMeeting = ((ViewGroup) hasViews.internalFindViewById(R.id.vg_parent_teacher_meeting));
        tvMeetingHeader = ((TextView) hasViews.internalFindViewById(R.id.tv_parent_teacher_meeting_header));
        collapsingToolbarLayout = ((CollapsingToolbarLayout) hasViews.internalFindViewById(R.id.collapsing_toolbar_layout));
        appBarLayout = ((AppBarLayout) hasViews.internalFindViewById(R.id.app_bar_layout));
        cvCurrentFilter = ((CardView) hasViews.internalFindViewById(R.id.cv_current_filter));
        // The click handler is attached only if the filter card exists, and a click routes to
        // onRemoveFilterClick.
        if (cvCurrentFilter != null) {
            cvCurrentFilter.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MessagesFragment_.this.onRemoveFilterClick();
                }
            });
        }
        // init runs only after every view field is bound and the click handler is set.
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys here must stay identical to those read in restoreSavedInstanceState_.
        outState.putString("classId", classId);
        outState.putString("childId", childId);
        outState.putBoolean("showInterviews", showInterviews);
        // The two meeting arrays go in as parcelable arrays and the message ids as a string array;
        // a null array is stored as null.
        outState.putParcelableArray("parentTeacherMeetings", parentTeacherMeetings);
        outState.putParcelableArray("parentTeacherInterviews", parentTeacherInterviews);
        outState.putStringArray("teacherInterviewMessageIds", teacherInterviewMessageIds);
        outState.putString("messageId", messageId);
        outState.putString("instantMessageGroupId", instantMessageGroupId);
        outState.putBoolean("isDataLoaded", isDataLoaded);
        outState.putBoolean("needOpenAttendanceList", needOpenAttendanceList);
        outState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
        outState.putString("userId", userId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        this.classId = savedInstanceState.getString("classId");
        this.childId = savedInstanceState.getString("childId");
        this.showInterviews = savedInstanceState.getBoolean("showInterviews");
        // A Bundle returns Parcelable[], so BundleHelper turns it into the typed array the fields
        // need.
        this.parentTeacherMeetings = ((ParentTeacherMeetings[]) BundleHelper.getParcelableArray(savedInstanceState, "parentTeacherMeetings", ParentTeacherMeetings[].class));
        this.parentTeacherInterviews = ((ParentTeacherInterviews[]) BundleHelper.getParcelableArray(savedInstanceState, "parentTeacherInterviews", ParentTeacherInterviews[].class));
        this.teacherInterviewMessageIds = savedInstanceState.getStringArray("teacherInterviewMessageIds");
        this.messageId = savedInstanceState.getString("messageId");
        this.instantMessageGroupId = savedInstanceState.getString("instantMessageGroupId");
        // Missing boolean keys restore as false and missing string or array keys as null.
        this.isDataLoaded = savedInstanceState.getBoolean("isDataLoaded");
        this.needOpenAttendanceList = savedInstanceState.getBoolean("needOpenAttendanceList");
        this.isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
        this.userId = savedInstanceState.getString("userId");
    }

    @Override
    protected void updateUI(final List<MessagesInfo> messages) {
        // Posts the parent's updateUI to the main thread with zero delay, so background loaders
        // may call it directly.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MessagesFragment_.super.updateUI(messages);
            }
        }, 0L);
    }

    @Override
    protected void doneMessageInUI(final RemoteFacade.MessageDoneResult messages) {
        // Same main-thread hop for the result of marking a message done.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                MessagesFragment_.super.doneMessageInUI(messages);
            }
        }, 0L);
    }

    @Override
    protected void changeCompletedState(final Messages messages, final boolean isCompletedBySender) {
        // Runs the parent's changeCompletedState on a background executor, so a caller returns
        // before the state change finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    MessagesFragment_.super.changeCompletedState(messages, isCompletedBySender);
                } catch (Throwable e) {
                    // Passes any failure to the process-wide default handler rather than letting
                    // it end inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Builder whose build() returns this subclass with the collected arguments attached.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, MessagesFragment> {


        @Override
        public MessagesFragment build() {
            MessagesFragment_ fragment_ = new MessagesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
