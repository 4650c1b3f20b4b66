/*
 * Extends ChooseRecipientsFragment to wire up its services, view lookup, saved state and threading
 * around the base class. onCreate installs this fragment's notifier, gets the facades and restores
 * saved fields before the base onCreate runs. onCreateView keeps the root view so that
 * internalFindViewById can search it, and onViewCreated then fires onViewChanged, which binds the
 * view fields, attaches click handlers and finally calls init. Several overridden methods re-post
 * the base implementation either to the main thread or to a background executor, so callers return
 * at once. onDestroyView clears every view reference that onViewChanged sets.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.Person;
import com.eldatro.schoolfox.data.entities.SendMessageInfo;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChooseRecipientsFragment_
    extends ChooseRecipientsFragment
    implements HasViews, BeanHolder, OnViewChangedListener
{

    /**
     * Receives this fragment as listener during init_ and is triggered from onViewCreated once the
     * view hierarchy exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;
    /**
     * Per-instance store behind BeanHolder; getBean returns null for any class that was never put.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier makes the registerOnViewChangedListener call in init_ land on this
        // fragment's notifier; the previous one is put back after the base onCreate, so later
        // registrations go elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so the facades and restored fields are already set when the
        // base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> clazz) {
        return (T) beans_.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    /**
     * The returned builder's build creates this subclass, not the bare base class, so the wiring
     * below is in place.
     */
    public static ChooseRecipientsFragment_.FragmentBuilder_ builder() {
        return new ChooseRecipientsFragment_.FragmentBuilder_();
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The root is null before onCreateView and after onDestroyView, so lookups in those
        // windows yield null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A root view returned by the base class wins; only when it gives null is the layout
        // inflated, unattached, leaving attachment to the fragment manager.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_choose_recipients, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references keeps a destroyed view hierarchy from being held while the
        // fragment instance lives on; onViewChanged fills them again for the next view.
        contentView_ = null;
        recipientsList = null;
        swipeRefreshLayout = null;
        cbPrivateMode = null;
        cbSignatureAllowed = null;
        cbAnswersAllowed = null;
        gpPrivateMode = null;
        gpSignature = null;
        gpAnswers = null;
        llPlaceholder = null;
        tvEmptyText1 = null;
        tvEmptyText2 = null;
        ivEmptyState = null;
        tvFilterAll = null;
        viewDivider = null;
    }

    private void init_(Bundle savedInstanceState) {
        // Registration goes to whichever notifier onCreate installed, which is this fragment's
        // own.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        persistenceFacade = PersistenceFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
        settingsFacade = SettingsFacade_.getInstance_(getActivity());
        remoteFacade = RemoteFacade_.getInstance_(getActivity());
        // Restoring comes after the facades are set, and only touches the message fields written
        // in onSaveInstanceState.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Calling the base first and then notifying means the view fields are bound only after the
        // base onViewCreated has returned.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match those read in restoreSavedInstanceState_; a renamed key here
        // silently restores null or false.
        outState.putString("fileName", fileName);
        outState.putString("messageId", messageId);
        outState.putParcelable("messageInfo", messageInfo);
        outState.putString("replacedTemplateId", replacedTemplateId);
        outState.putBoolean("isMessageSaved", isMessageSaved);
        outState.putBoolean("isMessageSync", isMessageSync);
        outState.putBoolean("isMessageSend", isMessageSend);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        // A first creation has no bundle, so the fields keep their declared defaults; a missing
        // key gives null for strings and the parcelable, and false for the booleans.
        if (savedInstanceState == null) {
            return ;
        }
        fileName = ((String) savedInstanceState.getString("fileName"));
        messageId = ((String) savedInstanceState.getString("messageId"));
        messageInfo = ((SendMessageInfo) savedInstanceState.getParcelable("messageInfo"));
        replacedTemplateId = ((String) savedInstanceState.getString("replacedTemplateId"));
        isMessageSaved = savedInstanceState.getBoolean("isMessageSaved");
        isMessageSync = savedInstanceState.getBoolean("isMessageSync");
        isMessageSend = savedInstanceState.getBoolean("isMessageSend");
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        recipientsList = ((RecyclerView) hasViews.internalFindViewById(R.id.recipients_list));
        swipeRefreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe_refresh_layout));
        cbPrivateMode = ((CheckBox) hasViews.internalFindViewById(R.id.cb_private_mode));
        cbSignatureAllowed = ((CheckBox) hasViews.internalFindViewById(R.id.cb_signature_allowed));
        cbAnswersAllowed = ((CheckBox) hasViews.internalFindViewById(R.id.cb_answers_allowed));
        gpPrivateMode = ((Group) hasViews.internalFindViewById(R.id.group_private_mode));
        gpSignature = ((Group) hasViews.internalFindViewById(R.id.group_signature));
        gpAnswers = ((Group) hasViews.internalFindViewById(R.id.group_answers));
        llPlaceholder = ((LinearLayout) hasViews.internalFindViewById(R.id.ll_placeholder));
        tvEmptyText1 = ((TextView) hasViews.internalFindViewById(R.id.tv_empty_text1));
        tvEmptyText2 = ((TextView) hasViews.internalFindViewById(R.id.tv_empty_text2));
        ivEmptyState = ((ImageView) hasViews.internalFindViewById(R.id.iv_empty_state));
        tvFilterAll = ((TextView) hasViews.internalFindViewById(R.id.filter_all));
        viewDivider = hasViews.internalFindViewById(R.id.divider);
        // Each listener is attached only if its view exists in the inflated layout, so a missing
        // id leaves that field null without a crash.
        if (tvFilterAll != null) {
            tvFilterAll.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChooseRecipientsFragment_.this.filterAllClicked();
                }

            }
            );
        }
        if (cbPrivateMode != null) {
            cbPrivateMode.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChooseRecipientsFragment_.this.onPrivateModeClicked();
                }

            }
            );
        }
        if (cbAnswersAllowed != null) {
            cbAnswersAllowed.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChooseRecipientsFragment_.this.onAnswersAllowedClicked();
                }

            }
            );
        }
        if (cbSignatureAllowed != null) {
            cbSignatureAllowed.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChooseRecipientsFragment_.this.onSignatureAllowedClicked();
                }

            }
            );
        }
        // init is called last, after every view field and click listener is in place, so it can
        // rely on all of them.
        init();
    }

    @Override
    protected void showDialog(final String message) {
        // The base showDialog is posted to the main thread with no delay, so it can be called from
        // a background task; it runs later, not before this method returns.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ChooseRecipientsFragment_.super.showDialog(message);
            }

        }
        , 0L);
    }

    @Override
    protected void updateUI(final List<? extends Person> recipients) {
        // Same main-thread hand-off as showDialog; the list is captured as passed, so changes made
        // to it before the task runs are seen by the base updateUI.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ChooseRecipientsFragment_.super.updateUI(recipients);
            }

        }
        , 0L);
    }

    @Override
    protected void saveMessage() {
        // The base saveMessage runs on the background executor, so this call returns before saving
        // finishes and callers must not expect its effects right away.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ChooseRecipientsFragment_.super.saveMessage();
                } catch (Throwable e) {
                    // Any throwable, errors included, is handed to the default uncaught-exception
                    // handler of the executor thread rather than to the caller.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void pushChanges() {
        // Runs the base pushChanges off the main thread with the same error handling as
        // saveMessage.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ChooseRecipientsFragment_.super.pushChanges();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void sendMessage(final String id) {
        // The id is captured for the background task; the base sendMessage runs later on the
        // executor.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ChooseRecipientsFragment_.super.sendMessage(id);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    protected void sendMessagesWithFiles(final String messageId) {
        // Sends on the background executor like sendMessage, with the message id captured for the
        // task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    ChooseRecipientsFragment_.super.sendMessagesWithFiles(messageId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<ChooseRecipientsFragment_.FragmentBuilder_, ChooseRecipientsFragment>
    {


        @Override
        public ChooseRecipientsFragment build() {
            // Arguments collected through the builder are attached before the instance is
            // returned.
            ChooseRecipientsFragment_ fragment_ = new ChooseRecipientsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
