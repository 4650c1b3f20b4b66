/*
 * Subclass of DiscussionContentEditFragment that binds it to the fragment lifecycle. onCreate
 * reads the school class and discussion id arguments, gets the persistence and remote facades and
 * restores isEdit, all before the parent's onCreate. onCreateView inflates the edit content layout
 * when the parent returns no view. onViewCreated then triggers onViewChanged, which binds the
 * seven view fields and attaches click handlers for participants, the add-file row and the delete
 * view. It also adds text watchers to the topic and content fields and finally calls init().
 * FragmentBuilder_ creates instances carrying both ids as arguments.
 */
package com.eldatro.schoolfox.ui.fragments.discussions;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiscussionContentEditFragment_
    extends DiscussionContentEditFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Keys shared by the builder and injectFragmentArguments_; both sides must use the same
     * strings.
     */
    public final static String SCHOOL_CLASS_ID_ARG = "schoolClassId";
    public final static String DISCUSSION_ID_ARG = "discussionId";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // This notifier stays current while init_ registers the listener, and the previous one is
        // put back afterwards, as in the other fragments.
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
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_discussion_edit_content, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView_ = null;
        // The delete view is never stored in a field, so only these references need clearing.
        toolbar = null;
        tvParticipants = null;
        etTopic = null;
        etContent = null;
        llAddFile = null;
        gpEdit = null;
        tvAddFile = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        remoteFacade = RemoteFacade_.getInstance_(getActivity());
        // The restored isEdit only lasts until init() recomputes it from discussionId.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @SuppressWarnings("unchecked")
    public<T extends Object> T getBean(Class<T> clazz) {
        return ((T)(beans_.get(clazz)));
    }

    public<T extends Object> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.toolbar));
        tvParticipants = ((TextView) hasViews.internalFindViewById(R.id.tv_participants));
        etTopic = ((EditText) hasViews.internalFindViewById(R.id.et_topic));
        etContent = ((EditText) hasViews.internalFindViewById(R.id.et_content));
        llAddFile = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_add_file));
        gpEdit = ((Group) hasViews.internalFindViewById(R.id.gp_edit_mode));
        tvAddFile = ((TextView) hasViews.internalFindViewById(R.id.tv_add_file));
        // Kept in a local variable because only its click handler is needed.
        View deleteDiscussionView = hasViews.internalFindViewById(R.id.ll_delete_discussion);
        if (tvParticipants!= null) {
            tvParticipants.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onClickParticipants();
                }

            }
            );
        }
        if (llAddFile!= null) {
            llAddFile.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onClickAddFile();
                }

            }
            );
        }
        if (deleteDiscussionView!= null) {
            deleteDiscussionView .setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    onClickDeleteDiscussion();
                }

            }
            );
        }
        {
            // Only onTextChanged forwards text, on every edit. Because init() runs after the
            // watchers are attached, its setText calls in edit mode also report the loaded topic
            // and content to the activity.
            TextWatcher watcher = new TextWatcher() {


                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    onTopicTextChanged(s);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

            }
            ;
            // Looks up the same et_topic view as etTopic; the watcher is skipped if the layout
            // lacks it.
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.et_topic));
            if (view!= null) {
                view.addTextChangedListener(watcher);
            }
        }
        {
            TextWatcher watcher = new TextWatcher() {


                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    onContentTextChanged(s);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

            }
            ;
            TextView view = ((TextView) hasViews.internalFindViewById(R.id.et_content));
            if (view!= null) {
                view.addTextChangedListener(watcher);
            }
        }
        // init() runs after all fields and listeners are in place, so its view access and setText
        // calls reach the watchers.
        init();
    }

    private void injectFragmentArguments_() {
        Bundle args = getArguments();
        if (args!= null) {
            // A missing discussionId leaves the field null, which init() treats as create mode.
            if (args.containsKey(SCHOOL_CLASS_ID_ARG)) {
                schoolClassId = args.getString(SCHOOL_CLASS_ID_ARG);
            }
            if (args.containsKey(DISCUSSION_ID_ARG)) {
                discussionId = args.getString(DISCUSSION_ID_ARG);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under a key that restoreSavedInstanceState_ reads back.
        outState.putBoolean("isEdit", isEdit);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // A bundle without the key gives false, which means create mode.
        isEdit = savedInstanceState.getBoolean("isEdit");
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, DiscussionContentEditFragment>
    {


        @Override
        public DiscussionContentEditFragment build() {
            // Builds the subclass so the argument injection and view binding above take part.
            DiscussionContentEditFragment_ fragment_ = new DiscussionContentEditFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ schoolClassId(String schoolClassId) {
            args.putString(SCHOOL_CLASS_ID_ARG, schoolClassId);
            return this;
        }

        public FragmentBuilder_ discussionId(String discussionId) {
            args.putString(DISCUSSION_ID_ARG, discussionId);
            return this;
        }

    }

}
