/*
 * Sets up MyScheduleMeetingsFragment in two stages. In onCreate it fills persistenceFacade,
 * settingsFacade and childId before the superclass onCreate runs. After onViewCreated, its
 * notifier calls onViewChanged, which looks up the views in the content view and runs init(). The
 * content view comes from the superclass, or from fragment_my_schedule_meetings when the
 * superclass returns none. onDestroyView clears every view reference, so each new view is bound
 * again.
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
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that injects the facades and the childId argument, binds the refresh layout, list and
 * empty message of MyScheduleMeetingsFragment and then runs init(). Create it through builder().
 */
public final class MyScheduleMeetingsFragment_ extends MyScheduleMeetingsFragment implements BeanHolder, HasViews, OnViewChangedListener {

    public final static String CHILD_ID_ARG = "childId";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier becomes the current one so that the registration in init_ lands
        // on it. The previous notifier is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        // Injection comes first, so the fields are already set when the superclass onCreate runs.
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Before onCreateView and after onDestroyView there is no content view, so every lookup
        // gives null instead of throwing.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The fragment manager attaches the view itself, hence attachToRoot is false.
            contentView_ = inflater.inflate(R.layout.fragment_my_schedule_meetings, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these lets the destroyed view tree go while the fragment lives on, for example
        // on the back stack.
        contentView_ = null;
        swipeRefreshLayout = null;
        myScheduleMeetings = null;
        noBookedSlotsMessage = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass, so the content view is set when onViewChanged looks up the
        // views.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Gives null for a class that was never put.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null.
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_refresh_layout));
        myScheduleMeetings = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_my_schedule_meetings));
        noBookedSlotsMessage = ((TextView) hasViews.internalFindViewById(R.id.tv_no_meetings_message));
        // init() runs on every new view, after all three fields are bound.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Without arguments or without the key, childId keeps its value. A key stored with null
        // sets it to null.
        if (args_ != null) {
            if (args_.containsKey(CHILD_ID_ARG)) {
                childId = args_.getString(CHILD_ID_ARG);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, MyScheduleMeetingsFragment> {

        @Override
        public MyScheduleMeetingsFragment build() {
            // Only this subclass runs the injection and binding, so instances should come from
            // here.
            MyScheduleMeetingsFragment_ fragment_ = new MyScheduleMeetingsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ childId(String childId) {
            args.putString(CHILD_ID_ARG, childId);
            return this;
        }

    }
}
