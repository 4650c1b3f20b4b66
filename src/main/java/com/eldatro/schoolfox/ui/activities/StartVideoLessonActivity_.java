/*
 * Extends StartVideoLessonActivity to fill its fields, bind its views and run its annotated
 * methods on the right threads. In `onCreate`, `init_` registers this activity for view-change
 * callbacks, obtains both facades and copies the four intent extras into their fields.
 * `setContentView` then fires `onViewChanged`, which binds the toolbar and the button click before
 * calling `init()`. The link request runs on a background executor, and both result handlers are
 * reposted to the UI thread, so the callback may fire on any thread. `IntentBuilder_` writes
 * extras under the same keys that `injectExtras_` reads.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;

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

public final class StartVideoLessonActivity_
    extends StartVideoLessonActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    public final static String ID_EXTRA = "id";
    public final static String PUPIL_ID_EXTRA = "pupilId";
    /**
     * Installed as the current notifier during `onCreate`, so the `registerOnViewChangedListener`
     * call in `init_` attaches to this activity.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();
    public final static String SENDER_NAME_EXTRA = "senderName";
    public final static String IS_DISCUSSION_EXTRA = "isDiscussion";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keeps the previous notifier so it can be restored once setup is done.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Loads the layout and so triggers `onViewChanged`, which binds views and runs `init()`.
        setContentView(R.layout.activity_start_video_lesson);
    }

    @Override
    public<T extends View > T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers before the layout exists; the callback only arrives once `setContentView`
        // notifies.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Facades are set before `super.onCreate`, so they are ready for anything the parent does
        // while it is created.
        remoteFacade = RemoteFacade_.getInstance_(this);
        settingsFacade = SettingsFacade_.getInstance_(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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

    public static StartVideoLessonActivity_.IntentBuilder_ intent(Context context) {
        return new StartVideoLessonActivity_.IntentBuilder_(context);
    }

    public static StartVideoLessonActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new StartVideoLessonActivity_.IntentBuilder_(fragment);
    }

    public static StartVideoLessonActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new StartVideoLessonActivity_.IntentBuilder_(fragment);
    }

    @Override
    public< T >T getBean(Class<T> beanClass) {
        // Unchecked lookup; returns null for a class that was never put.
        return (T) beans_.get(beanClass);
    }

    @Override
    public< T >void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The toolbar must be bound before `init()` below, which sets its navigation listener.
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        View view_btn_go_to_video_lesson = hasViews.internalFindViewById(R.id.btn_go_to_video_lesson);
        // The click binding is skipped if the layout has no such button, and then taps do nothing.
        if (view_btn_go_to_video_lesson!= null) {
            view_btn_go_to_video_lesson.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    StartVideoLessonActivity_.this.onGoToVideoLessonClick();
                }
            }
            );
        }
        // Called last, so every `@ViewById` field is already assigned.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ID_EXTRA)) {
                // Each field changes only if its key is present; otherwise it keeps its earlier
                // value.
                id = extras_.getString(ID_EXTRA);
            }
            if (extras_.containsKey(PUPIL_ID_EXTRA)) {
                pupilId = extras_.getString(PUPIL_ID_EXTRA);
            }
            if (extras_.containsKey(SENDER_NAME_EXTRA)) {
                senderName = extras_.getString(SENDER_NAME_EXTRA);
            }
            if (extras_.containsKey(IS_DISCUSSION_EXTRA)) {
                // Read as `Serializable` and cast, so a missing key leaves `isDiscussion` null
                // rather than false.
                isDiscussion = ((Boolean) extras_.getSerializable(IS_DISCUSSION_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras whenever a new intent is set.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same key that `restoreSavedInstanceState_` reads back.
        outState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // Defaults to false when the bundle lacks the key.
        isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
    }

    @Override
    public void onLogoutRequest(final boolean manually) {
        // Posts the parent's handling to the UI thread with no delay.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                StartVideoLessonActivity_.super.onLogoutRequest(manually);
            }
        }
        , 0);
    }

    @Override
    protected void onGetVideoConferenceLinkSuccess(final String link) {
        // The link callback may run on a network thread, so the parent's UI work on dialogs and
        // intents is posted to the main thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                StartVideoLessonActivity_.super.onGetVideoConferenceLinkSuccess(link);
            }
        }
        , 0);
    }

    @Override
    protected void onGetVideoConferenceLinkFailure(final Throwable t) {
        // Same posting as on success, so `onHandleError` and its dialogs always run on the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {

            @Override
            public void run() {
                StartVideoLessonActivity_.super.onGetVideoConferenceLinkFailure(t);
            }
        }
        , 0);
    }

    @Override
    protected void logout(final boolean manually) {
        // Runs the parent's `logout` off the UI thread, as an executor task with no id, serial or
        // delay.
        BackgroundExecutor .
        execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    StartVideoLessonActivity_.super.logout(manually);
                } catch (Throwable e) {
                    // Throwables go to the default uncaught-exception handler instead of vanishing
                    // inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    protected void getVideoConferenceLink() {
        // Moves the remote call off the UI thread; the progress dialog shown before it stays until
        // a result handler hides it.
        BackgroundExecutor .
        execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    StartVideoLessonActivity_.super.getVideoConferenceLink();
                } catch (Throwable e) {
                    // An exception thrown before the callback fires reaches the default handler,
                    // and neither result handler runs.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<StartVideoLessonActivity_.IntentBuilder_> {

        private android.app.Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, StartVideoLessonActivity_.class);
        }

        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), StartVideoLessonActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), StartVideoLessonActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order: support fragment, then platform fragment, then an Activity context, so the
            // result goes back to whoever built the intent.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                        fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        // A non-Activity context cannot receive results, so the activity is
                        // started without `requestCode`.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public StartVideoLessonActivity_.IntentBuilder_ id(String id) {
            return super.extra(ID_EXTRA, id);
        }

        public StartVideoLessonActivity_.IntentBuilder_ pupilId(String pupilId) {
            return super.extra(PUPIL_ID_EXTRA, pupilId);
        }

        public StartVideoLessonActivity_.IntentBuilder_ senderName(String senderName) {
            return super.extra(SENDER_NAME_EXTRA, senderName);
        }

        public StartVideoLessonActivity_.IntentBuilder_ isDiscussion(Boolean isDiscussion) {
            // Stored as a `Serializable` Boolean, which `injectExtras_` reads back with
            // `getSerializable`.
            return super.extra(IS_DISCUSSION_EXTRA, isDiscussion);
        }
    }
}
