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
import com.eldatro.schoolfox.settings.SettingsFacade_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that wires the facades, view fields and saved state around ChildClassFragment. Create
 * instances through builder() or newInstance so this wiring is in place.
 */
public final class ChildClassFragment_
    extends ChildClassFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is active only while init_ registers the view listener. The
        // previous one is restored afterwards, so other fragments keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // fragment_child_class is inflated only when the superclass supplies no view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_child_class, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // View fields are cleared so the destroyed hierarchy is not retained. onViewChanged
        // rebinds them for the next view.
        super.onDestroyView();
        contentView_ = null;
        tabsPager = null;
        tabLayout = null;
        fabCreateMessage = null;
        fabMenu = null;
        createAbsence = null;
        blurView = null;
        vColorBar = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
        persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        // Restores after the facades are set. Field defaults and newInstance values are replaced
        // only when a saved state exists.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying runs onViewChanged and therefore beforeInit, so screen setup repeats on every
        // view creation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static ChildClassFragment_.FragmentBuilder_ builder() {
        return new ChildClassFragment_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return ((T) beans_.get(clazz));
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tabsPager = ((ViewPager) hasViews.internalFindViewById(R.id.viewpager));
        tabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.tabs));
        fabCreateMessage = ((FloatingActionButton) hasViews.internalFindViewById(R.id.fab_create_message));
        fabMenu = ((FloatingActionMenu) hasViews.internalFindViewById(R.id.fab_menu));
        createAbsence = ((FloatingActionButton) hasViews.internalFindViewById(R.id.fab_absence));
        blurView = hasViews.internalFindViewById(R.id.blur_view);
        vColorBar = hasViews.internalFindViewById(R.id.view_color_bar);
        // All views must be bound before beforeInit, because init uses vColorBar, the pager and
        // the FAB views.
        beforeInit();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in restoreSavedInstanceState_.
        outState.putString("childId", childId);
        outState.putString("childName", childName);
        outState.putString("classId", classId);
        outState.putBoolean("checkLogin", checkLogin);
        outState.putString("messageId", messageId);
        outState.putString("instantMessageGroupId", instantMessageGroupId);
        outState.putBoolean("isPlus", isPlus);
        outState.putParcelable("discussionParams", discussionParams);
        outState.putInt("selectedTab", selectedTab);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        childId = savedInstanceState.getString("childId");
        childName = savedInstanceState.getString("childName");
        classId = savedInstanceState.getString("classId");
        checkLogin = savedInstanceState.getBoolean("checkLogin");
        messageId = savedInstanceState.getString("messageId");
        instantMessageGroupId = savedInstanceState.getString("instantMessageGroupId");
        isPlus = savedInstanceState.getBoolean("isPlus");
        discussionParams = ((DiscussionParams) savedInstanceState.getParcelable("discussionParams"));
        selectedTab = savedInstanceState.getInt("selectedTab");
    }

    @Override
    protected void initInUI() {
        // Runs the parent's initInUI on the UI thread with no delay, so callers may be on any
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                ChildClassFragment_.super.initInUI();
            }

        }, 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ChildClassFragment_.FragmentBuilder_, ChildClassFragment>
    {


        @Override
        public ChildClassFragment build() {
            ChildClassFragment_ fragment_ = new ChildClassFragment_();
            // Only the builder's arguments are attached. Values set by newInstance stay in fields.
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
