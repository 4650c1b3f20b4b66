/*
 * Subclass of CreateMessageEmergencyFragment that supplies its facades, binds the container and
 * message field, saves and restores draft state, and moves selected base methods onto other
 * threads. onCreate makes this instance's notifier current while init_ registers the fragment,
 * fetches the facades and restores the bundle, then restores the previous notifier. After the view
 * is created the notifier calls onViewChanged, which looks up the two fields through
 * internalFindViewById and then calls init(). The four message operations run the base logic on
 * BackgroundExecutor, and showDialog is posted to the UI thread.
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

public final class CreateMessageEmergencyFragment_ extends CreateMessageEmergencyFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * This instance's notifier; it must be current during init_ for the registration there to land
     * on it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Root view; lookups through internalFindViewById give null whenever it is null.
     */
    private View contentView_;

    /**
     * Class-keyed beans; an unknown class yields null and a second put for a class overwrites the
     * first.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    /**
     * Used by CreateMessageEmergencyFragment.getInstance so the returned fragment is this wired
     * subclass.
     */
    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this notifier, register in init_, run the base onCreate, then put the old one
        // back; the swap must come before init_.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Before the base onCreate, so facades and restored fields are ready when it runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return contentView_ == null ? null : (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to fragment_create_message only if the base returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_create_message, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing view fields lets the destroyed view be released; they are rebound for the next
        // view.
        contentView_ = null;
        vgContainer = null;
        etMessage = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Lands on the notifier onCreate made current, which is this instance's.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        persistenceFacade = PersistenceFacade_.getInstance_(this.getActivity());
        settingsFacade = SettingsFacade_.getInstance_(this.getActivity());
        settingsFacade = SettingsFacade_.getInstance_(this.getActivity());
        remoteFacade = RemoteFacade_.getInstance_(this.getActivity());
        // With a null bundle on first creation the draft fields keep their defaults.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the base onViewCreated, so etMessage is still unbound during that base call
        // on first creation.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> interfaceClass) {
        return (T) beans_.get(interfaceClass);
    }

    @Override
    public <T> void putBean(Class<T> interfaceClass, T bean) {
        beans_.put(interfaceClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        vgContainer = hasViews.internalFindViewById(R.id.vgContainer);
        // Null if the layout has no etMessage, in which case later uses of etMessage in the base
        // class would fail.
        etMessage = hasViews.internalFindViewById(R.id.etMessage);
        // Last, so init() runs with both fields bound.
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match those read back in restoreSavedInstanceState_.
        outState.putString("fileName", fileName);
        outState.putString("messageId", messageId);
        outState.putParcelable("messageInfo", messageInfo);
        outState.putString("replacedTemplateId", replacedTemplateId);
        outState.putBoolean("isMessageSaved", isMessageSaved);
        outState.putBoolean("isMessageSync", isMessageSync);
        outState.putBoolean("isMessageSend", isMessageSend);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }

        fileName = savedInstanceState.getString("fileName");
        messageId = savedInstanceState.getString("messageId");
        messageInfo = savedInstanceState.getParcelable("messageInfo");
        replacedTemplateId = savedInstanceState.getString("replacedTemplateId");
        // A missing boolean key restores as false.
        isMessageSaved = savedInstanceState.getBoolean("isMessageSaved");
        isMessageSync = savedInstanceState.getBoolean("isMessageSync");
        isMessageSend = savedInstanceState.getBoolean("isMessageSend");
    }

    @Override
    protected void showDialog(final String message) {
        // Posts the base dialog to the UI thread with no delay so background tasks can trigger it.
        UiThreadExecutor.runTask(
                "",
                new Runnable() {
                    @Override
                    public void run() {
                        // Qualified super avoids re-entering this override, which would repost
                        // forever.
                        CreateMessageEmergencyFragment_.super.showDialog(message);
                    }
                },
                0L);
    }

    @Override
    protected void saveMessage() {
        // Returns immediately; the base save completes later on a background thread.
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            CreateMessageEmergencyFragment_.super.saveMessage();
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler()
                                    .uncaughtException(Thread.currentThread(), e);
                        }
                    }
                });
    }

    @Override
    protected void pushChanges() {
        // Same background dispatch, applied to the base pushChanges.
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            CreateMessageEmergencyFragment_.super.pushChanges();
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler()
                                    .uncaughtException(Thread.currentThread(), e);
                        }
                    }
                });
    }

    @Override
    protected void sendMessage(final String id) {
        // The final id is captured so the task sends the message named at call time.
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            CreateMessageEmergencyFragment_.super.sendMessage(id);
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler()
                                    .uncaughtException(Thread.currentThread(), e);
                        }
                    }
                });
    }

    @Override
    protected void sendMessagesWithFiles(final String messageId) {
        // The parameter shadows the messageId field, so the task sends the id passed in.
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            CreateMessageEmergencyFragment_.super.sendMessagesWithFiles(messageId);
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler()
                                    .uncaughtException(Thread.currentThread(), e);
                        }
                    }
                });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<FragmentBuilder_, CreateMessageEmergencyFragment> {

        @Override
        public CreateMessageEmergencyFragment build() {
            // Instantiates this subclass so the lifecycle wiring applies, then attaches the
            // builder's arguments.
            CreateMessageEmergencyFragment_ fragment_ = new CreateMessageEmergencyFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
