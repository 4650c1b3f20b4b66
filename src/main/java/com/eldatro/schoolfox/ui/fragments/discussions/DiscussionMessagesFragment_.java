/*
 * Binds the message fragment to its layout and arguments, then starts its base logic. onCreate
 * injects the discussion, class and pupil ids from the arguments and fetches the three facades
 * from the activity. onCreateView inflates the layout, and onViewCreated fires onViewChanged
 * through the notifier. onViewChanged looks up each view by id, attaches the send, scroll and text
 * listeners, and only then calls init. onDestroyView clears the view references again.
 * FragmentBuilder_ collects the same argument keys into the bundle that injectFragmentArguments_
 * reads back.
 */
package com.eldatro.schoolfox.ui.fragments.discussions;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiscussionMessagesFragment_
    extends DiscussionMessagesFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    public static final String DISCUSSION_ID_ARG = "discussionId";
    public static final String PUPIL_ID_ARG = "pupilId";
    public static final String SCHOOL_CLASS_ID_ARG = "schoolClassId";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This fragment's notifier is swapped in so that the registration inside init_ lands in
        // it; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before the view is created and after onDestroyView.
        return ((contentView_ == null)?null:((T) contentView_ .findViewById(id)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes priority; the layout is inflated only when that
        // is null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_discussion_messages, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, base-class code that runs later, such as send callbacks, sees null views,
        // which is why onFailure checks etAnswer.
        contentView_ = null;
        flProgress = null;
        clRoot = null;
        rvDiscussionMessages = null;
        tvDisabledMessage = null;
        btnSend = null;
        etAnswer = null;
        fabScrollToBottom = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        // The facades are fetched from the activity, so the fragment must be attached when
        // onCreate runs.
        persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        remoteFacade = RemoteFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DiscussionMessagesFragment_.FragmentBuilder_ builder() {
        return new DiscussionMessagesFragment_.FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    @Override
    public<T extends Object >T getBean(Class<T> clazz) {
        // Returns null for a class that was never stored; putBean replaces any earlier bean for
        // the same class.
        return ((T) beans_.get(clazz));
    }

    @Override
    public<T extends Object >void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        flProgress = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_progress_layout));
        clRoot = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_root));
        rvDiscussionMessages = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_discussion_messages));
        tvDisabledMessage = ((TextView) hasViews.internalFindViewById(R.id.tv_disabled_message));
        btnSend = ((ImageButton) hasViews.internalFindViewById(R.id.btn_send));
        etAnswer = ((EditText) hasViews.internalFindViewById(R.id.et_answer));
        fabScrollToBottom = ((FloatingActionButton) hasViews.internalFindViewById(R.id.fab_scroll_to_bottom));
        // Each listener is attached only if its view exists in the inflated layout.
        if (btnSend!= null) {
            btnSend.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DiscussionMessagesFragment_.this.onSendClicked();
                }

            }
            );
        }
        if (fabScrollToBottom!= null) {
            fabScrollToBottom.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DiscussionMessagesFragment_.this.onScrollToBottomClicked();
                }

            }
            );
        }
        {
            // The answer field is looked up again as a TextView; only onTextChanged forwards the
            // text, and the other two callbacks do nothing.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.et_answer));
            if (view!= null) {
                view.addTextChangedListener(new TextWatcher() {


                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        DiscussionMessagesFragment_.this.onAnswerTextChanged(s);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                }
                );
            }
        }
        // init runs last, because initAdapter needs rvDiscussionMessages and the other views
        // already assigned.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        // A missing key leaves the field as it was, so pupilId keeps its default of null.
        if (args_!= null) {
            if (args_.containsKey(DiscussionMessagesFragment_.DISCUSSION_ID_ARG)) {
                discussionId = args_.getString(DiscussionMessagesFragment_.DISCUSSION_ID_ARG);
            }
            if (args_.containsKey(DiscussionMessagesFragment_.SCHOOL_CLASS_ID_ARG)) {
                schoolClassId = args_.getString(DiscussionMessagesFragment_.SCHOOL_CLASS_ID_ARG);
            }
            if (args_.containsKey(DiscussionMessagesFragment_.PUPIL_ID_ARG)) {
                pupilId = args_.getString(DiscussionMessagesFragment_.PUPIL_ID_ARG);
            }
        }
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<DiscussionMessagesFragment_.FragmentBuilder_, DiscussionMessagesFragment>
    {


        @Override
        public DiscussionMessagesFragment build() {
            // The bundle filled by the setter methods becomes the fragment's arguments; the
            // setters return this so calls can be chained.
            DiscussionMessagesFragment_ fragment_ = new DiscussionMessagesFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public DiscussionMessagesFragment_.FragmentBuilder_ discussionId(String discussionId) {
            args.putString(DiscussionMessagesFragment_.DISCUSSION_ID_ARG, discussionId);
            return this;
        }

        public DiscussionMessagesFragment_.FragmentBuilder_ schoolClassId(String schoolClassId) {
            args.putString(DiscussionMessagesFragment_.SCHOOL_CLASS_ID_ARG, schoolClassId);
            return this;
        }

        public DiscussionMessagesFragment_.FragmentBuilder_ pupilId(String pupilId) {
            args.putString(DiscussionMessagesFragment_.PUPIL_ID_ARG, pupilId);
            return this;
        }

    }

}
