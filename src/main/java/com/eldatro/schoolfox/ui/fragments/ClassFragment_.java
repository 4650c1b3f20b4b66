/*
 * Wraps ClassFragment with dependency setup, view binding, state saving and UI-thread dispatch
 * around the parent's lifecycle. onCreate installs this instance's notifier, injects the three
 * facades and restores saved fields, all before the parent's onCreate runs. onCreateView keeps the
 * root view, and onViewCreated fires the notifier, which calls onViewChanged to look up every
 * child view and then run beforeInit. onDestroyView drops those view references, and the nested
 * builder creates this subclass with the collected arguments.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.tabs.TabLayout;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.DiscussionParams;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ClassFragment_
        extends com.eldatro.schoolfox.ui.fragments.ClassFragment
        implements BeanHolder, HasViews, OnViewChangedListener {


    /**
     * Collects the listener registered in init_ and notifies it from onViewCreated, once for each
     * new view hierarchy.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Root view searched by internalFindViewById; null before onCreateView and again after
     * onDestroyView.
     */
    private android.view.View contentView_;

    /**
     * Class-keyed bean store behind getBean and putBean; putting a second bean of the same class
     * replaces the first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one so the registration in init_ lands on it,
        // then the last line of the method puts the previous one back.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the parent's onCreate already sees the facades and any
        // restored fields.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null instead of throwing when there is no view, so bindings made at the wrong
        // time leave null fields.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view returned by the parent wins; the fragment_class layout is inflated only when the
        // parent returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_class, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the views lets the old hierarchy be collected while the fragment object lives
        // on; until the next onViewChanged these fields are null.
        contentView_ = null;
        tabsPager = null;
        tabLayout = null;
        fabMenu = null;
        createEmergency = null;
        createEvent = null;
        createSurvey = null;
        createVideoLesson = null;
        blurView = null;
        vColorBar = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        this.settingsFacade = SettingsFacade_.getInstance_(getActivity());
        this.settingsFacade = SettingsFacade_.getInstance_(getActivity());
        this.persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        this.remoteFacade = RemoteFacade_.getInstance_(getActivity());
        // With a null bundle, on first creation, nothing is overwritten and the fields keep their
        // defaults.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the parent's onViewCreated, so the view fields are still unbound while that
        // parent method runs.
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
        // A lookup gives null if the id is absent from the inflated layout; beforeInit runs only
        // once every field has been assigned.
        tabsPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewpager));
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabs));
        fabMenu = ((FloatingActionMenu) hasViews.internalFindViewById(R.id.fab_menu));
        createEmergency = ((FloatingActionButton) hasViews.internalFindViewById(R.id.fab_emergency));
        createEvent = ((FloatingActionButton) hasViews.internalFindViewById(R.id.fab_create_event));
        createSurvey = ((FloatingActionButton) hasViews.internalFindViewById(R.id.fab_create_survey));
        createVideoLesson = ((FloatingActionButton) hasViews.internalFindViewById(R.id.fab_video_lesson));
        blurView = hasViews.internalFindViewById(R.id.blur_view);
        vColorBar = hasViews.internalFindViewById(R.id.view_color_bar);
        beforeInit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each key must match the one read in restoreSavedInstanceState_, or that value is lost
        // across recreation.
        outState.putString("classId", classId);
        outState.putString("className", className);
        outState.putString("userId", userId);
        outState.putBoolean("checkLogin", checkLogin);
        outState.putString("messageId", messageId);
        outState.putBoolean("needOpenAttendanceList", needOpenAttendanceList);
        outState.putInt("selectedTab", selectedTab);
        outState.putString("instantMessageGroupId", instantMessageGroupId);
        outState.putBoolean("isPlusClass", isPlusClass);
        outState.putParcelable("discussionParams", discussionParams);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // A missing key restores null for strings and the parcelable, false for booleans and 0 for
        // selectedTab.
        this.classId = savedInstanceState.getString("classId");
        this.className = savedInstanceState.getString("className");
        this.userId = savedInstanceState.getString("userId");
        this.checkLogin = savedInstanceState.getBoolean("checkLogin");
        this.messageId = savedInstanceState.getString("messageId");
        this.needOpenAttendanceList = savedInstanceState.getBoolean("needOpenAttendanceList");
        this.selectedTab = savedInstanceState.getInt("selectedTab");
        this.instantMessageGroupId = savedInstanceState.getString("instantMessageGroupId");
        this.isPlusClass = savedInstanceState.getBoolean("isPlusClass");
        this.discussionParams = ((DiscussionParams) savedInstanceState.getParcelable("discussionParams"));
    }

    @Override
    protected void initInUI() {
        // Posts the parent's initInUI to the main thread with no delay, so it can be requested
        // from callbacks running on other threads.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ClassFragment_.super.initInUI();
            }
        }, 0L);
    }

    /**
     * Fills the inherited args bundle; build() returns this subclass so the injection and view
     * binding above take effect.
     */
    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, ClassFragment> {


        @Override
        public ClassFragment build() {
            ClassFragment_ fragment_ = new ClassFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
