/*
 * Builds the teacher selector from its arguments, saved state and view. In onCreate it reads
 * selectedParticipants, classId and currentTeacherId from the arguments and fetches the
 * persistence and settings facades. Any saved state then overrides those values. After view
 * creation, onViewChanged binds the list, refresh layout, "select all" and divider, and then calls
 * init(). It inflates the same participant layout as the pupil selector. The builder and
 * onSaveInstanceState share one set of bundle keys.
 */
package com.eldatro.schoolfox.ui.fragments.discussions;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TeachersSelectorFragment_ extends TeachersSelectorFragment implements BeanHolder, HasViews, OnViewChangedListener {

    public final static String CLASS_ID_ARG = "classId";
    public final static String CURRENT_TEACHER_ID_ARG = "currentTeacherId";
    public final static String SELECTED_PARTICIPANTS_ARG = "selectedParticipants";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While init_ runs, this instance's notifier is the current one, so the listener
        // registration lands on it. The prior notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Yields null while no root view is stored, for example after onDestroyView has cleared
        // it.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The layout is inflated only when the superclass created no view, and it is returned
            // unattached.
            contentView_ = inflater.inflate(R.layout.fragment_choose_discussion_participants, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the root and the four bound widgets. The next onViewCreated binds them again
        // through onViewChanged.
        contentView_ = null;
        rvParticipants = null;
        srlRefresh = null;
        tvSelectAll = null;
        viewDivider = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
        // Saved state is read after the arguments, so a recreated fragment keeps its latest
        // selection and ids, not the original arguments. On a first creation the bundle is null
        // and nothing changes.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment once the superclass has processed the new view.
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
        rvParticipants = (RecyclerView) hasViews.internalFindViewById(R.id.rv_participants);
        srlRefresh = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_refresh_participants);
        tvSelectAll = (TextView) hasViews.internalFindViewById(R.id.tv_select_all);
        viewDivider = hasViews.internalFindViewById(R.id.divider);
        // The handler is attached only when the layout contains the "select all" view.
        if (tvSelectAll != null) {
            tvSelectAll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    TeachersSelectorFragment_.this.onClickSelectAll();
                }
            });
        }
        // init() runs only after every widget field has been looked up, so the adapter setup sees
        // bound views.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Only keys that are present overwrite fields. With null arguments, all three fields keep
        // their existing values.
        if (args_ != null) {
            if (args_.containsKey(SELECTED_PARTICIPANTS_ARG)) {
                selectedParticipants = args_.getStringArrayList(SELECTED_PARTICIPANTS_ARG);
            }
            if (args_.containsKey(CLASS_ID_ARG)) {
                classId = args_.getString(CLASS_ID_ARG);
            }
            if (args_.containsKey(CURRENT_TEACHER_ID_ARG)) {
                currentTeacherId = args_.getString(CURRENT_TEACHER_ID_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // All three values are written every time, matching the keys that
        // restoreSavedInstanceState_ reads.
        outState.putStringArrayList(SELECTED_PARTICIPANTS_ARG, selectedParticipants);
        outState.putString(CLASS_ID_ARG, classId);
        outState.putString(CURRENT_TEACHER_ID_ARG, currentTeacherId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // A key missing from the bundle reads back as null, which would clear that field.
        selectedParticipants = savedInstanceState.getStringArrayList(SELECTED_PARTICIPANTS_ARG);
        classId = savedInstanceState.getString(CLASS_ID_ARG);
        currentTeacherId = savedInstanceState.getString(CURRENT_TEACHER_ID_ARG);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, TeachersSelectorFragment> {

        @Override
        public TeachersSelectorFragment build() {
            TeachersSelectorFragment_ fragment_ = new TeachersSelectorFragment_();
            // The accumulated bundle becomes the new fragment's arguments. Each setter below adds
            // one entry and returns the builder for chaining.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ selectedParticipants(ArrayList<String> selectedParticipants) {
            args.putStringArrayList(SELECTED_PARTICIPANTS_ARG, selectedParticipants);
            return this;
        }

        public FragmentBuilder_ classId(String classId) {
            args.putString(CLASS_ID_ARG, classId);
            return this;
        }

        public FragmentBuilder_ currentTeacherId(String currentTeacherId) {
            args.putString(CURRENT_TEACHER_ID_ARG, currentTeacherId);
            return this;
        }
    }
}
