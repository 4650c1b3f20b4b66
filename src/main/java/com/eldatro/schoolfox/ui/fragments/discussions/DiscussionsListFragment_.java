/*
 * Extends DiscussionsListFragment with the AndroidAnnotations wiring for its facades, views, saved
 * state and event handling. onCreate makes this instance's notifier current while init_ registers
 * the fragment, obtains the persistence, settings and remote facades and restores classId, pupilId
 * and discussionParams. The root view kept by onCreateView is searched by internalFindViewById
 * once onViewCreated fires onViewChanged, which binds seven view fields, attaches the
 * create-discussion click handler and finally calls init. onDestroyView releases every bound view,
 * and reload events reach the superclass handler through the UI thread executor.
 */
package com.eldatro.schoolfox.ui.fragments.discussions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.DiscussionParams;
import com.eldatro.schoolfox.data.events.ReloadPupilsListsEvent;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class DiscussionsListFragment_
    extends DiscussionsListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Belongs to this instance alone, so only listeners registered during this fragment's onCreate
     * are notified from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Set in onCreateView and cleared in onDestroyView; while it is null every view lookup returns
     * null.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init_ must run while this notifier is current, otherwise the listener registration would
        // land on another notifier and onViewChanged would never fire; the previous notifier is
        // restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating the discussions layout is only a fallback for when the superclass returns no
        // view; attachToRoot is false because the fragment manager attaches the returned view
        // itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_discussions_list, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // All seven bound views are cleared along with the root so none outlives the view
        // hierarchy; the next onViewChanged binds them again.
        contentView_ = null;
        rvDiscussions = null;
        srlRefreshDiscussions = null;
        clCreateDiscussionsHint = null;
        tvHintMessage = null;
        tvHintMessageBold = null;
        ivHintMessageArrow = null;
        fabCreate = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
        remoteFacade = RemoteFacade_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DiscussionsListFragment_.FragmentBuilder_ builder() {
        return new DiscussionsListFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        rvDiscussions = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_discussions));
        srlRefreshDiscussions = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_refresh_discussions));
        clCreateDiscussionsHint = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_create_discussion_hint));
        tvHintMessage = ((TextView) hasViews.internalFindViewById(R.id.tv_hint_message));
        tvHintMessageBold = ((TextView) hasViews.internalFindViewById(R.id.tv_hint_message_bold));
        ivHintMessageArrow = ((ImageView) hasViews.internalFindViewById(R.id.iv_hint_message_arrow));
        fabCreate = ((FloatingActionButton) hasViews.internalFindViewById(R.id.fab_create_discussion));
        // Only fabCreate is null-checked, because a listener is set on it; a layout without that
        // id simply leaves the click unwired.
        if (fabCreate!= null) {
            fabCreate.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    onCreateDiscussionClick();
                }

            });

        }
        // Called after every binding, so init sees the complete set of views; it runs again each
        // time a new view is created.
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("classId", classId);
        outState.putString("pupilId", pupilId);
        // putParcelable requires discussionParams to be Parcelable, and all three keys match the
        // ones read in restoreSavedInstanceState_.
        outState.putParcelable("discussionParams", discussionParams);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // With no saved bundle, as on first creation, classId, pupilId and discussionParams keep
        // their existing values.
        if (savedInstanceState == null) {
            return ;
        }
        classId = savedInstanceState.getString("classId");
        pupilId = savedInstanceState.getString("pupilId");
        discussionParams = savedInstanceState.getParcelable("discussionParams");
    }

    @Override
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onRefreshData(final ReloadPupilsListsEvent event) {
        // The superclass handler is queued on the UI thread executor with zero delay and an empty
        // id; because the subscription is sticky, an event posted before registration is delivered
        // too.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DiscussionsListFragment_.super.onRefreshData(event);
            }

        }
        , 0);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DiscussionsListFragment_.FragmentBuilder_, DiscussionsListFragment>
    {


        @Override
        public DiscussionsListFragment build() {
            // Builds this subclass instead of the base class so the wiring here applies, and hands
            // over the arguments collected by the builder.
            DiscussionsListFragment_ fragment_ = new DiscussionsListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
