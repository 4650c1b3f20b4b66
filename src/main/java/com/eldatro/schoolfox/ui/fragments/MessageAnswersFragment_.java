/*
 * Extends MessageAnswersFragment and connects it to the AndroidAnnotations runtime. In onCreate it
 * injects three facades and restores saved fields before the parent runs. It uses the parent's
 * view or falls back to a default layout, binds view fields and the send-button click once the
 * view exists, and drops those references when the view is destroyed. onCreate registers this
 * object on a notifier it swaps in for a moment, and onViewCreated fires that notifier, which
 * leads to onViewChanged and then the parent's init. Several parent methods are overridden so
 * their work runs on the main thread or on a background executor.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.InstantMessageGroups;
import com.eldatro.schoolfox.data.entities.InstantMessages;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MessageAnswersFragment_
    extends MessageAnswersFragment
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Owned by this fragment; init_ registers the listener on it, and onViewCreated fires it each
     * time a view is created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing map for getBean and putBean; it is empty until putBean stores something.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object> ();
    /**
     * Set by onCreateView and cleared by onDestroyView, so view lookups return null outside that
     * window.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping in this fragment's notifier makes the static registration in init_ attach to
        // it. Putting the previous notifier back afterwards leaves later registrations elsewhere
        // untouched. init_ runs before super.onCreate so the facades and restored fields are
        // already set when parent code runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Returns null before onCreateView and after onDestroyView, whatever the id.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the parent is used as is. Otherwise the default layout is inflated
        // without attaching it, because the fragment manager attaches the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_message_answers, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing these references lets the old view tree be collected while the fragment object
        // may live on. onViewChanged binds them again for the next view.
        contentView_ = null;
        conversationRecyclerView = null;
        clRoot = null;
        clAnswer = null;
        answerText = null;
        lockSendMessage = null;
        disabledAnswersLayout = null;
        disabledAnswersMessage = null;
        emptyAnswersLayout = null;
        answersMessageText = null;
        sendButton = null;
        tlTabs = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
        remoteFacade = RemoteFacade_.getInstance_(getActivity());
        // Runs after the facades are assigned. On first creation the Bundle is null, so the fields
        // keep their defaults.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passes this as the HasViews source, so each lookup in onViewChanged goes through
        // contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Arguments set on the builder reach the fragment through setArguments in build.
     */
    public static MessageAnswersFragment_.FragmentBuilder_ builder() {
        return new MessageAnswersFragment_.FragmentBuilder_();
    }

    @Override
    @SuppressWarnings("unchecked")
    public<T >T getBean(Class<T> beanClass) {
        // Unchecked cast; returns null when nothing was stored for that class.
        return (T) beans_.get(beanClass);
    }

    @Override
    public<T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the current view leaves its field null.
        conversationRecyclerView = hasViews.internalFindViewById(R.id.conversation_recycler_view);
        clRoot = hasViews.internalFindViewById(R.id.cl_root);
        clAnswer = hasViews.internalFindViewById(R.id.cl_answer);
        answerText = hasViews.internalFindViewById(R.id.answer_text);
        lockSendMessage = hasViews.internalFindViewById(R.id.lock_send_message);
        disabledAnswersLayout = hasViews.internalFindViewById(R.id.disabled_answers_layout);
        disabledAnswersMessage = hasViews.internalFindViewById(R.id.disabled_answers_message);
        emptyAnswersLayout = hasViews.internalFindViewById(R.id.empty_answers_layout);
        answersMessageText = hasViews.internalFindViewById(R.id.empty_answers_message_text);
        sendButton = hasViews.internalFindViewById(R.id.answer_send_button);
        tlTabs = hasViews.internalFindViewById(R.id.tl_tabs);
        {
            // The click listener is attached only when the send button is present in the layout.
            View view = hasViews.internalFindViewById(R.id.answer_send_button);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        MessageAnswersFragment_.this.answerSendButtonClicked();
                    }

                }
                );
            }
        }
        // Called after every field above is bound, so the parent's init can use them.
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in restoreSavedInstanceState_, or the values are
        // lost across recreation.
        outState.putParcelable("answersInfo", answersInfo);
        outState.putString("lastNonSendMessage", lastNonSendMessage);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        answersInfo = savedInstanceState.getParcelable("answersInfo");
        lastNonSendMessage = savedInstanceState.getString("lastNonSendMessage");
    }

    @Override
    protected void handleSaveFailure(final Throwable t) {
        // Posts the parent method to the main thread with no delay, so callers such as the
        // background save tasks can report failures. The UI work then happens on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MessageAnswersFragment_.super.handleSaveFailure(t);
            }

        }
        , 0);
    }

    @Override
    protected void showDialog(final String message) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MessageAnswersFragment_.super.showDialog(message);
            }

        }
        , 0);
    }

    @Override
    protected void clearInputField() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MessageAnswersFragment_.super.clearInputField();
            }

        }
        , 0);
    }

    @Override
    protected void addInstantMessageToChat(final InstantMessages instantMessage) {
        // The message is captured as final so the posted task can hand it to the parent on the
        // main thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MessageAnswersFragment_.super.addInstantMessageToChat(instantMessage);
            }

        }
        , 0);
    }

    @Override
    protected void saveInstantMessageGroup() {
        // Moves the parent's save off the calling thread. A Throwable is handed to the default
        // uncaught-exception handler instead of being lost inside the executor task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MessageAnswersFragment_.super.saveInstantMessageGroup();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void saveInstantMessage() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MessageAnswersFragment_.super.saveInstantMessage();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void saveInstantMessage(final InstantMessageGroups group) {
        // Same background handling as the no-argument overload, with the group captured for the
        // task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    MessageAnswersFragment_.super.saveInstantMessage(group);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<MessageAnswersFragment_.FragmentBuilder_, MessageAnswersFragment>
    {


        @Override
        public MessageAnswersFragment build() {
            // Creates the subclass, not the parent type, so the lifecycle wiring and the thread
            // dispatch above apply to fragments made through the builder.
            MessageAnswersFragment_ fragment_ = new MessageAnswersFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
