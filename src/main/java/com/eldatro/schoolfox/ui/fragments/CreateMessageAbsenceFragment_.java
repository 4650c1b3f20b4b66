/*
 * Subclass of CreateMessageAbsenceFragment that supplies its facades, binds its views and
 * listeners, saves and restores draft state, and moves selected base methods onto other threads.
 * onCreate makes this instance's notifier current while init_ registers the fragment as a
 * listener, fetches the facades and restores the bundle, then puts the previous notifier back.
 * onCreateView keeps the root view, and onViewCreated fires the notifier so onViewChanged looks up
 * the fields through internalFindViewById, attaches click and switch listeners and finally calls
 * init(). saveMessage, pushChanges, sendMessage and sendMessagesWithFiles run the base logic on
 * BackgroundExecutor, while showDialog is posted to the UI thread.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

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

public final class CreateMessageAbsenceFragment_ extends CreateMessageAbsenceFragment
        implements BeanHolder, HasViews, OnViewChangedListener {

    /**
     * Owned by this instance: init_ registers the fragment on whichever notifier is current, so
     * onCreate swaps this one in first, and onViewCreated later fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    /**
     * Root view from onCreateView; while it is null (before onCreateView, after onDestroyView)
     * every view lookup returns null.
     */
    private View contentView_;

    /**
     * Beans keyed by class: getBean returns null for a class never put, and putBean replaces any
     * earlier bean for the same class.
     */
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    /**
     * Callers go through the builder so they get this subclass, with its wiring, and the builder's
     * arguments set on it.
     */
    public static CreateMessageAbsenceFragment_.FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current, so it can be restored once
        // registration in init_ is done and other fragments keep their own notifier.
        OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the base onCreate so the facades and restored draft fields are already set
        // when it executes.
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
        // The base layout wins; fragment_create_message is only inflated when the base returns no
        // view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_create_message, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the old view be released; onViewChanged rebinds them
        // when a new view is created.
        contentView_ = null;
        vgContainer = null;
        tvDateFrom = null;
        tvTimeFrom = null;
        tvDateUntil = null;
        tvTimeUntil = null;
        switchAllDay = null;
        spReason = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers on the current notifier, which onCreate has just made this instance's own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        persistenceFacade = PersistenceFacade_.getInstance_(this.getActivity());
        settingsFacade = SettingsFacade_.getInstance_(this.getActivity());
        settingsFacade = SettingsFacade_.getInstance_(this.getActivity());
        remoteFacade = RemoteFacade_.getInstance_(this.getActivity());
        remoteFacade = RemoteFacade_.getInstance_(this.getActivity());
        // A null bundle (first creation) leaves the draft fields at their defaults.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the base onViewCreated, so during that base call the bound fields are still
        // null on first creation and stale-free only after onViewChanged.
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
        // Each lookup returns null if the id is not in the inflated layout; listeners below are
        // attached only to views that were found.
        vgContainer = hasViews.internalFindViewById(R.id.vgContainer);
        tvDateFrom = hasViews.internalFindViewById(R.id.absence_date_from);
        tvTimeFrom = hasViews.internalFindViewById(R.id.absence_time_from);
        tvDateUntil = hasViews.internalFindViewById(R.id.absence_date_until);
        tvTimeUntil = hasViews.internalFindViewById(R.id.absence_time_until);
        switchAllDay = hasViews.internalFindViewById(R.id.switch_absence_all_day);
        spReason = hasViews.internalFindViewById(R.id.sp_reason);
        // These two rows are only needed for their click listeners, so they stay local instead of
        // becoming fields.
        View view_absence_from = hasViews.internalFindViewById(R.id.absence_from_view);
        View view_absence_until = hasViews.internalFindViewById(R.id.absence_until_view);

        if (view_absence_from != null) {
            view_absence_from.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view_absence_from) {
                            // A tap anywhere on the from row opens the start-date flow.
                            CreateMessageAbsenceFragment_.this.onDateFromClicked();
                        }
                    });
        }
        if (view_absence_until != null) {
            view_absence_until.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view_absence_until) {
                            CreateMessageAbsenceFragment_.this.onDateUntilClicked();
                        }
                    });
        }
        if (switchAllDay != null) {
            switchAllDay.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(
                                CompoundButton compoundButton, boolean isChecked) {
                            // Forwards the new checked state, true when the all-day switch is
                            // turned on.
                            CreateMessageAbsenceFragment_.this.onAllDaySwitchChanged(isChecked);
                        }
                    });
        }

        // Called last, so init() sees every field and listener already in place.
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read in restoreSavedInstanceState_; a renamed key silently
        // restores the default instead.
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
        // getBoolean yields false for an absent key, so a missing flag reads as not saved, not
        // synced, not sent.
        isMessageSaved = savedInstanceState.getBoolean("isMessageSaved");
        isMessageSync = savedInstanceState.getBoolean("isMessageSync");
        isMessageSend = savedInstanceState.getBoolean("isMessageSend");
    }

    @Override
    protected void showDialog(final String message) {
        // Posts the base dialog to the UI thread with no delay, so the background tasks below can
        // call it.
        UiThreadExecutor.runTask(
                "",
                new Runnable() {
                    @Override
                    public void run() {
                        // Qualified super reaches the base method; calling showDialog here would
                        // re-enter this override and post again endlessly.
                        CreateMessageAbsenceFragment_.super.showDialog(message);
                    }
                },
                0L);
    }

    @Override
    protected void saveMessage() {
        // Returns at once; the base save runs later on a background thread, so callers must not
        // expect its effects on return.
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            CreateMessageAbsenceFragment_.super.saveMessage();
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler()
                                    .uncaughtException(Thread.currentThread(), e);
                        }
                    }
                });
    }

    @Override
    protected void pushChanges() {
        // Same background pattern as saveMessage, applied to the base pushChanges.
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            CreateMessageAbsenceFragment_.super.pushChanges();
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler()
                                    .uncaughtException(Thread.currentThread(), e);
                        }
                    }
                });
    }

    @Override
    protected void sendMessage(final String id) {
        // The id is captured as a final parameter so the task sends the message chosen at call
        // time.
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            CreateMessageAbsenceFragment_.super.sendMessage(id);
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler()
                                    .uncaughtException(Thread.currentThread(), e);
                        }
                    }
                });
    }

    @Override
    protected void sendMessagesWithFiles(final String messageId) {
        // The parameter shadows the messageId field, so the task uses the argument, not the
        // current field value.
        BackgroundExecutor.execute(
                new BackgroundExecutor.Task("", 0L, "") {
                    @Override
                    public void execute() {
                        try {
                            CreateMessageAbsenceFragment_.super.sendMessagesWithFiles(messageId);
                        } catch (Throwable e) {
                            Thread.getDefaultUncaughtExceptionHandler()
                                    .uncaughtException(Thread.currentThread(), e);
                        }
                    }
                });
    }

    public static class FragmentBuilder_
            extends FragmentBuilder<CreateMessageAbsenceFragment_.FragmentBuilder_,
            CreateMessageAbsenceFragment> {

        @Override
        public CreateMessageAbsenceFragment build() {
            // Builds this subclass rather than the base so the lifecycle wiring above takes
            // effect.
            CreateMessageAbsenceFragment_ fragment_ = new CreateMessageAbsenceFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }
}
