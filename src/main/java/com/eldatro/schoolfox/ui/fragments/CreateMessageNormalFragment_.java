/*
 * Wires the normal message fragment to its dependencies, views and threads. onCreate registers the
 * instance with an OnViewChangedNotifier, fetches the facade singletons and restores the saved
 * fields. Once the view exists, onViewCreated triggers onViewChanged, which finds each view by id,
 * attaches the click handlers and finally calls init. Save, push and send work runs on
 * BackgroundExecutor and dialogs run on the UI thread. onDestroyView drops every view reference so
 * that the next view can be bound afresh.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldatro.schoolfox.R;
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

public final class CreateMessageNormalFragment_
        extends CreateMessageNormalFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance; the listener registered during onCreate lands here and is
     * told when the view is ready.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped for this instance's own only while init_ runs, so the
        // registration inside init_ goes to it. The previous notifier is then put back so other
        // components keep theirs. init_ runs before super.onCreate, so the facades and restored
        // fields are set before the parent's onCreate runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged. It returns null before onCreateView and after
        // onDestroyView, and the click wiring checks for that null.
        return (contentView_ == null) ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the parent's view and inflates fragment_create_message only when the parent returns
        // null. The stored view is the one internalFindViewById searches.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_create_message, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Clearing the view fields after the parent's teardown stops the fragment from holding a
        // detached hierarchy, and onViewChanged binds them again when a new view is created.
        super.onDestroyView();
        contentView_ = null;
        vgContainer = null;
        etTopic = null;
        etMessage = null;
        ivTemplate = null;
        tvAttachments = null;
        tvDate = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The facades are looked up through the activity, which is attached by the time onCreate
        // runs.
        persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
        this.settingsFacade = SettingsFacade_.getInstance_(getActivity());
        this.remoteFacade = RemoteFacade_.getInstance_(getActivity());
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying after the parent's onViewCreated runs onViewChanged on the finished view, and
        // that call ends with init.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    /**
     * Per-instance registry keyed by class; getBean returns null for a class that was never put.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<Class<?>, Object>();

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return (T) beans_.get(beanClass);
    }

    @SuppressWarnings("unchecked")
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Every field is bound before the click listeners are added and before init runs. An id
        // missing from the layout leaves its field null.
        vgContainer = (ViewGroup) hasViews.internalFindViewById(R.id.vgContainer);
        etTopic = hasViews.internalFindViewById(R.id.etTopic);
        etMessage = hasViews.internalFindViewById(R.id.etMessage);
        ivTemplate = hasViews.internalFindViewById(R.id.ivTemplate);
        tvAttachments = hasViews.internalFindViewById(R.id.tvAttachments);
        tvDate = hasViews.internalFindViewById(R.id.tvDate);
        {
            // A listener is attached only when its view exists, so a layout without one of these
            // views simply gets no handler for it.
            View view = hasViews.internalFindViewById(R.id.tvDate);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CreateMessageNormalFragment_.this.onDateClicked();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.tvAttachments);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CreateMessageNormalFragment_.this.onAttachmentsClicked();
                    }
                });
            }
        }
        {
            View view = hasViews.internalFindViewById(R.id.ivTemplate);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CreateMessageNormalFragment_.this.onTemplateClicked();
                    }
                });
            }
        }
        // Runs on every new view, so init repeats its setup after the view is recreated.
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in restoreSavedInstanceState_; a mismatch would
        // restore null or false for that field.
        outState.putString("fileName", fileName);
        outState.putString("messageId", messageId);
        outState.putParcelable("messageInfo", this.messageInfo);
        outState.putString("replacedTemplateId", replacedTemplateId);
        outState.putBoolean("isMessageSaved", isMessageSaved);
        outState.putBoolean("isMessageSync", isMessageSync);
        outState.putBoolean("isMessageSend", isMessageSend);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // On first creation there is no bundle, so the fields keep their initial values; a boolean
        // missing from the bundle reads as false.
        if (savedInstanceState == null) {
            return;
        }
        this.fileName = savedInstanceState.getString("fileName");
        this.messageId = savedInstanceState.getString("messageId");
        this.messageInfo = savedInstanceState.getParcelable("messageInfo");
        this.replacedTemplateId = savedInstanceState.getString("replacedTemplateId");
        this.isMessageSaved = savedInstanceState.getBoolean("isMessageSaved");
        this.isMessageSync = savedInstanceState.getBoolean("isMessageSync");
        this.isMessageSend = savedInstanceState.getBoolean("isMessageSend");
    }

    @Override
    protected void showDialog(final String msg) {
        // Posts the parent's dialog to the UI thread with no delay, so callers such as the
        // background tasks below may call it from any thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                CreateMessageNormalFragment_.super.showDialog(msg);
            }
        }, 0);

    }

    @Override
    protected void saveMessage() {
        // Runs the parent's save off the calling thread with an empty id and serial and zero
        // delay. Anything thrown goes to the default uncaught-exception handler instead of staying
        // inside the executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    CreateMessageNormalFragment_.super.saveMessage();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void pushChanges() {
        // Same background pattern as saveMessage, here for the parent's pushChanges.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    CreateMessageNormalFragment_.super.pushChanges();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void sendMessage(final String messageId) {
        // messageId is final so the task can capture it, and the parent's send runs with that id
        // on the background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    CreateMessageNormalFragment_.super.sendMessage(messageId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    protected void sendMessagesWithFiles(final String messageId) {
        // Same capture and background pattern as sendMessage, for the send path that includes
        // files.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    CreateMessageNormalFragment_.super.sendMessagesWithFiles(messageId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builder returned by builder(); build creates this subclass and gives it the arguments bundle
     * gathered so far.
     */
    public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, CreateMessageNormalFragment> {

        @Override
        public CreateMessageNormalFragment build() {
            CreateMessageNormalFragment_ fragment_ = new CreateMessageNormalFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
