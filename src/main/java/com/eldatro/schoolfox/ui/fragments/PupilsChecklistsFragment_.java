/*
 * Subclasses PupilsChecklistsFragment to wire its facades, views and saved state through the
 * AndroidAnnotations view notifier. onCreate makes this instance's notifier current while init_
 * registers the fragment as a listener, fetches the persistence and settings facades and restores
 * classId. onCreateView keeps the root so internalFindViewById can search it, and onViewCreated
 * then fires onViewChanged, which binds four view fields, hooks the create button and calls init.
 * onDestroyView clears those references, and the builder returns this subclass with the builder's
 * arguments attached.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.events.ReloadPupilsListsEvent;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class PupilsChecklistsFragment_
    extends PupilsChecklistsFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Private to this instance, so only listeners registered during this onCreate hear its
     * notifyViewChanged call.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root of the current view lifecycle; null before onCreateView and after onDestroyView, and
     * every lookup through internalFindViewById depends on it.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap must bracket init_ so that registerOnViewChangedListener attaches this fragment
        // to its own notifier rather than whichever one was current; putting the previous notifier
        // back afterwards leaves outer registrations intact.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returning null lets onViewChanged assign null fields instead of throwing when no view
        // exists.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may supply its own view; only when it returns null is the checklist
        // layout inflated, unattached, because the fragment manager adds the returned view to
        // container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_pupils_checklist, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the root and the bound views lets the destroyed hierarchy be collected while
        // the fragment object itself lives on, for example on the back stack.
        contentView_ = null;
        rvChecklists = null;
        srlRefreshChecklists = null;
        clCreateChecklistsHint = null;
        tvHintMessage = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PupilsChecklistsFragment_.FragmentBuilder_ builder() {
        return new PupilsChecklistsFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup yields null if the id is missing from the layout; only the button is checked
        // before use, and the other fields are assigned as found.
        rvChecklists = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_checklists));
        srlRefreshChecklists = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_refresh_checklists));
        clCreateChecklistsHint = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_create_checklist_hint));
        tvHintMessage = ((TextView) hasViews.internalFindViewById(R.id.tv_hint_message));
        View view_fab_create_checklist = hasViews.internalFindViewById(R.id.fab_create_checklist);
        if (view_fab_create_checklist!= null) {
            view_fab_create_checklist.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCreateChecklistClick();
                }

            });

        }
        // init runs after all bindings, so it can rely on every view field set above.
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that restoreSavedInstanceState_ reads, so the class id
        // survives recreation.
        outState.putString("classId", classId);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first creation there is no bundle, so classId keeps whatever value it already had.
        if (savedInstanceState == null) {
            return ;
        }
        classId = savedInstanceState.getString("classId");
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshData(final ReloadPupilsListsEvent event) {
        // The superclass handler is queued on the UI thread executor with an empty id and zero
        // delay; because the subscription is sticky, the last posted event is also delivered when
        // the fragment registers.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                PupilsChecklistsFragment_.super.onRefreshData(event);
            }

        }
        , 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<PupilsChecklistsFragment_.FragmentBuilder_, PupilsChecklistsFragment>
    {


        @Override
        public PupilsChecklistsFragment build() {
            // Creates this subclass rather than the base class so the wiring above applies, and
            // passes on the builder's accumulated arguments.
            PupilsChecklistsFragment_ fragment_ = new PupilsChecklistsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
