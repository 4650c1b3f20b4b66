/*
 * Builds the pupil selector from its arguments, saved state and view. In onCreate it registers for
 * view callbacks, reads selectedParticipants and classId from the arguments, and looks up the
 * persistence and settings facades. Saved state is applied last and overrides the arguments. Once
 * the view is created, onViewChanged binds the list, refresh layout, placeholder and texts, wires
 * "select all", and then calls init(). onSaveInstanceState writes both values back under the same
 * keys that the builder uses.
 */
package com.eldatro.schoolfox.ui.fragments.discussions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class PupilsSelectorFragment_ extends PupilsSelectorFragment implements BeanHolder, HasViews, OnViewChangedListener {

    public final static String CLASS_ID_ARG = "classId";
    public final static String SELECTED_PARTICIPANTS_ARG = "selectedParticipants";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current while init_ runs, so the registration in init_
        // goes to it. The previous notifier is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null whenever no root view is stored, that is before onCreateView or after
        // onDestroyView.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Falls back to the shared participant-chooser layout when the superclass returned no
            // view.
            contentView_ = inflater.inflate(R.layout.fragment_choose_discussion_participants, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the root and every bound widget so the destroyed hierarchy is not retained.
        // onViewChanged binds them again for the next view.
        contentView_ = null;
        rvParticipants = null;
        srlRefresh = null;
        llPlaceholder = null;
        tvSelectAll = null;
        viewDivider = null;
        tvEmptyText1 = null;
        tvEmptyText2 = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
        // Runs after injectFragmentArguments_, so saved values replace the argument values after a
        // recreation. It returns early on a first creation, when savedInstanceState is null.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged for this fragment, binding the widgets right after the superclass
        // has handled the new view.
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
        llPlaceholder = (LinearLayout) hasViews.internalFindViewById(R.id.ll_placeholder);
        tvSelectAll = (TextView) hasViews.internalFindViewById(R.id.tv_select_all);
        viewDivider = hasViews.internalFindViewById(R.id.divider);
        tvEmptyText1 = (TextView) hasViews.internalFindViewById(R.id.tv_empty_text1);
        tvEmptyText2 = (TextView) hasViews.internalFindViewById(R.id.tv_empty_text2);

        // Only a layout that contains the "select all" view gets the click handler. Without it,
        // the handler is simply skipped.
        if (tvSelectAll != null) {
            tvSelectAll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    PupilsSelectorFragment_.this.onClickSelectAll();
                }
            });
        }
        // Called last, after every widget field is assigned, because init() writes to tvEmptyText1
        // and tvEmptyText2.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_ != null) {
            if (args_.containsKey(SELECTED_PARTICIPANTS_ARG)) {
                // A key that is absent leaves the field's existing value untouched.
                selectedParticipants = args_.getStringArrayList(SELECTED_PARTICIPANTS_ARG);
            }
            if (args_.containsKey(CLASS_ID_ARG)) {
                classId = args_.getString(CLASS_ID_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are saved on every call, so restoreSavedInstanceState_ finds both keys in
        // any bundle produced here.
        outState.putStringArrayList(SELECTED_PARTICIPANTS_ARG, selectedParticipants);
        outState.putString(CLASS_ID_ARG, classId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        // Bundle.getStringArrayList returns null for a missing key, so selectedParticipants is
        // then null.
        selectedParticipants = savedInstanceState.getStringArrayList(SELECTED_PARTICIPANTS_ARG);
        classId = savedInstanceState.getString(CLASS_ID_ARG);
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, PupilsSelectorFragment> {

        @Override
        public PupilsSelectorFragment build() {
            PupilsSelectorFragment_ fragment_ = new PupilsSelectorFragment_();
            // The builder's bundle becomes the fragment's arguments, which
            // injectFragmentArguments_ reads in onCreate.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ selectedParticipants(ArrayList<String> selectedParticipants) {
            // Stores the list under the same key that onSaveInstanceState uses, so the arguments
            // and the saved state share one format.
            args.putStringArrayList(SELECTED_PARTICIPANTS_ARG, selectedParticipants);
            return this;
        }

        public FragmentBuilder_ classId(String classId) {
            args.putString(CLASS_ID_ARG, classId);
            return this;
        }
    }
}
