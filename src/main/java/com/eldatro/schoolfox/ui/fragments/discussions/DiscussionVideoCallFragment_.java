/*
 * Holds the screen for a discussion's video room. Before the base onCreate runs, it reads the
 * discussion and pupil ids from the fragment arguments. It inflates the video-room layout and,
 * once the view exists, binds the enter button and description text. A tap on the button goes to
 * onStartVideoCallClicked. A nested builder packs both ids into the argument bundle and returns
 * this subclass, so the wiring runs.
 */
package com.eldatro.schoolfox.ui.fragments.discussions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.eldatro.schoolfox.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiscussionVideoCallFragment_ extends DiscussionVideoCallFragment implements BeanHolder, HasViews, OnViewChangedListener {

    public final static String DISCUSSION_ID_ARG = "discussionId";
    public final static String PUPIL_ID_ARG = "pupilId";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one, so that the listener registration
        // inside init_ attaches to it and not to whichever notifier was active before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before this call, so that other components
        // created afterwards do not register with this fragment's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, because the view lookup needs
        // the stored root view.
        return (contentView_ == null ? null : (T) contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated only when the superclass supplied no view. It is inflated with
        // attachToRoot false because the fragment framework attaches the returned view itself.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_discussion_video_room, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root view and the bound widgets so that the fragment does not hold the
        // destroyed view hierarchy. They are bound again on the next onViewCreated.
        contentView_ = null;
        btnEnterVideoRoom = null;
        tvVideoRoomDescription = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Reads the arguments here, before super.onCreate, so that discussionId and pupilId are
        // already set when the superclass's creation logic runs.
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on this fragment after the superclass has handled the new view,
        // which binds the widgets.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public <T> T getBean(Class<T> beanClass) {
        // Looks up by exact class key and returns null when nothing was stored for that class.
        // putBean replaces any earlier bean for the same class.
        return (T) beans_.get(beanClass);
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        btnEnterVideoRoom = (MaterialButton) hasViews.internalFindViewById(R.id.btn_enter_video_room);
        tvVideoRoomDescription = (TextView) hasViews.internalFindViewById(R.id.video_room_description_tv);
        // The null check means a layout without this id simply gets no click handler, rather than
        // a crash.
        if (btnEnterVideoRoom != null) {
            btnEnterVideoRoom.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    DiscussionVideoCallFragment_.this.onStartVideoCallClicked();
                }
            });
        }
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // Each field is overwritten only when its key is present. A missing key leaves the value
        // the superclass already had.
        if (args_ != null) {
            if (args_.containsKey(DISCUSSION_ID_ARG)) {
                discussionId = args_.getString(DISCUSSION_ID_ARG);
            }
            if (args_.containsKey(PUPIL_ID_ARG)) {
                pupilId = args_.getString(PUPIL_ID_ARG);
            }
        }
    }

    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DiscussionVideoCallFragment> {

        @Override
        public DiscussionVideoCallFragment build() {
            DiscussionVideoCallFragment_ fragment_ = new DiscussionVideoCallFragment_();
            // Hands the builder's accumulated bundle to the new fragment. The discussionId and
            // pupilId setters below only add entries to it and return the builder for chaining.
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ discussionId(String discussionId) {
            args.putString(DISCUSSION_ID_ARG, discussionId);
            return this;
        }

        public FragmentBuilder_ pupilId(String pupilId) {
            args.putString(PUPIL_ID_ARG, pupilId);
            return this;
        }
    }
}
