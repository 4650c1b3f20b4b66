/*
 * Adds dependency lookup, intent extras, saved-state handling, view binding and thread hand-off to
 * DiscussionEditActivity. In onCreate, init_ registers this activity as a view listener, fetches
 * the RemoteFacade_ instance, reads the extras and restores saved fields, all before the
 * superclass onCreate runs. Setting the layout then makes onViewChanged bind three FrameLayouts
 * and call init(). Selected superclass methods are rerouted to the UI thread or a background
 * thread. Callers start the screen through IntentBuilder_, which writes the same extra keys that
 * injectExtras_ reads.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiscussionEditActivity_
    extends DiscussionEditActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Extra keys shared by injectExtras_ and IntentBuilder_, so both sides always use the same
     * string.
     */
    public final static String DISCUSSION_ID_EXTRA = "discussionId";
    public final static String SCHOOL_CLASS_ID_EXTRA = "schoolClassId";
    /**
     * Collects the listeners registered in init_ and is fired by every setContentView override,
     * which leads to onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Backing store for BeanHolder, keyed by class. A class that was never put maps to null.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so this instance's
        // notifier is made current for init_ and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so remoteFacade, the two ids and the restored fields are
        // already set when the superclass starts.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout fires onViewChanged and with it init(), after extras and saved state
        // are in place.
        setContentView(R.layout.activity_container_with_progress);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged. It yields null for an id that is not in the current
        // layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        remoteFacade = RemoteFacade_.getInstance_(this);
        injectExtras_();
        // Restoring after the extras is safe because the saved fields and the extra fields do not
        // overlap.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each variant notifies, so calling any setContentView again rebinds the views and runs
        // init() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The casts require these ids to be FrameLayouts in the layout. An absent id leaves the
        // field null.
        flContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_container));
        flRoot = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_root));
        flProgress = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_progress_layout));
        init();
    }

    private void injectExtras_() {
        // With no extras bundle, or with a key missing, the matching field keeps its current
        // value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(SCHOOL_CLASS_ID_EXTRA)) {
                schoolClassId = extras_.getString(SCHOOL_CLASS_ID_EXTRA);
            }
            if (extras_.containsKey(DISCUSSION_ID_EXTRA)) {
                discussionId = extras_.getString(DISCUSSION_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so a replacement intent updates schoolClassId and discussionId. Keys
        // absent from the new intent leave the old values.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Each key here must match the one read back in restoreSavedInstanceState_.
        outState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
        outState.putString("topic", topic);
        outState.putString("content", content);
        outState.putString("currentTeacherId", currentTeacherId);
        outState.putParcelableArrayList("attachmentFiles", attachmentFiles);
        outState.putStringArrayList("teacherIds", teacherIds);
        outState.putStringArrayList("pupilIds", pupilIds);
        outState.putInt("realPupilsParticipantsCount", realPupilsParticipantsCount);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // A first launch has no bundle, so the fields keep their defaults.
            return ;
        }
        isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
        topic = savedInstanceState.getString("topic");
        content = savedInstanceState.getString("content");
        currentTeacherId = savedInstanceState.getString("currentTeacherId");
        attachmentFiles = savedInstanceState.getParcelableArrayList("attachmentFiles");
        teacherIds = savedInstanceState.getStringArrayList("teacherIds");
        pupilIds = savedInstanceState.getStringArrayList("pupilIds");
        realPupilsParticipantsCount = savedInstanceState.getInt("realPupilsParticipantsCount");
    }

    @Override
    public void onLogoutRequest(final boolean isManually) {
        // Passes the superclass call to the UI thread executor with zero delay, so callers may be
        // on any thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DiscussionEditActivity_ .super.onLogoutRequest(isManually);
            }

        }
        , 0);
    }

    @Override
    public void onLoadingStateChanged(final boolean isBusy) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DiscussionEditActivity_ .super.onLoadingStateChanged(isBusy);
            }

        }
        , 0);
    }

    @Override
    protected void onAttachmentsSentSuccessInUi(final String isFirstMessage) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DiscussionEditActivity_ .super.onAttachmentsSentSuccessInUi(isFirstMessage);
            }

        }
        , 0);
    }

    @Override
    protected void logout(final boolean isManually) {
        // Runs the superclass logout on BackgroundExecutor. Any Throwable goes to the default
        // uncaught exception handler instead of ending silently inside the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    DiscussionEditActivity_ .super.logout(isManually);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e) ;
                }
            }

        }
        );
    }

    @Override
    protected void sendAttachments(final String lastMessageId) {
        // Same background hand-off for sendAttachments, with the same forwarding of any Throwable.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    DiscussionEditActivity_ .super.sendAttachments(lastMessageId);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e) ;
                }
            }

        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, DiscussionEditActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context, and the fragment is kept so a result
            // goes back to it.
            super(fragment.getActivity(), DiscussionEditActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), DiscussionEditActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in this order: support fragment, platform fragment, Activity
            // context, plain context. For example, a builder made from an Application context
            // reaches the last branch, where requestCode is dropped and no result comes back. The
            // support fragment branch passes no lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The PostActivityStarter wraps the launching context for any follow-up call.
            return new PostActivityStarter(context);
        }

        public IntentBuilder_ schoolClassId(String schoolClassId) {
            return super.extra(SCHOOL_CLASS_ID_EXTRA, schoolClassId);
        }

        public IntentBuilder_ discussionId(String discussionId) {
            return super.extra(DISCUSSION_ID_EXTRA, discussionId);
        }

    }

}
