/*
 * Concrete form of the attachments screen, wired up through AndroidAnnotations. onCreate fetches
 * the facade instances and applies launch extras and saved state. setContentView then fires the
 * view-changed notifier, which calls onViewChanged to bind the views and the add button and
 * finally run init. Callers start the screen with IntentBuilder_, passing optional limit and size
 * overrides as extras that injectExtras_ reads back. Logout work is moved onto the UI thread or
 * onto a background executor.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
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

/**
 * This activity is used to add attachments
 */
public final class AddAttachmentsActivity_ extends AddAttachmentsActivity
        implements BeanHolder, HasViews, OnViewChangedListener
 {

    /**
     * Notifier owned by this activity; each setContentView override fires it, so onViewChanged
     * runs once the layout exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier = new OnViewChangedNotifier();

    /**
     * Holds beans stored through putBean, keyed by their class.
     */
    private final Map<Class<?>, Object> beans = new HashMap<>();

    public static final String ATTACHMENTS_LIMIT_EXTRA = "attachmentsLimit";

    public static final String MAX_FILE_SIZE_IN_MB_EXTRA = "maxFileSizeInMb";

    public static final String SHOULD_CHECK_TOTAL_FILES_SIZE_EXTRA = "shouldCheckTotalFilesSize";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped in while the fields are set up, so the listener
        // registered in initFields lands on this activity's notifier; the previous notifier is
        // restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        initFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating the layout triggers onViewChanged and therefore init, so the facades and
        // extras must already be set at this point.
        setContentView(R.layout.activity_add_attachments);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * The facades are fetched here, before any layout exists, because init reads both of them.
     */
    private void initFields(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        persistenceFacade = PersistenceFacade_.getInstance_(this);
        settingsFacade = SettingsFacade_.getInstance_(this);
        injectExtras_();
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier.notifyViewChanged(this);
    }

    public static AddAttachmentsActivity_.IntentBuilder_ intent(Context context) {
        return new AddAttachmentsActivity_.IntentBuilder_(context);
    }

    public static AddAttachmentsActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AddAttachmentsActivity_.IntentBuilder_(fragment);
    }

    public static AddAttachmentsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new AddAttachmentsActivity_.IntentBuilder_(fragment);
    }

    /**
     * Returns null for a class that was never stored.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> T getBean(Class<T> clazz) {
        return (T) beans.get(clazz);
    }

    @Override
    public <T> void putBean(Class<T> clazz, T bean) {
        beans.put(clazz, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        emptyState = hasViews.internalFindViewById(R.id.empty_attachments_layout);
        rvAttachments = hasViews.internalFindViewById(R.id.rvAttachments);
        toolbar = hasViews.internalFindViewById(R.id.toolbar);
        View view_btnAddFile = hasViews.internalFindViewById(R.id.btnAddFile);
        // The click handler is attached only when the layout contains the button.
        if (view_btnAddFile!= null) {
            view_btnAddFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onAddFileClicked();
                }

            });
        }

        // init runs last, so every view it uses is already bound.
        init();
    }

    /**
     * Each field keeps its default unless its key is present. With no extras at all, a plain
     * launch gets 10 files and 10 MB, with the total check on.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(ATTACHMENTS_LIMIT_EXTRA)) {
                attachmentsLimit = extras_.getInt(ATTACHMENTS_LIMIT_EXTRA);
            }
            if (extras_.containsKey(MAX_FILE_SIZE_IN_MB_EXTRA)) {
                // Read as a long, matching the type that IntentBuilder_.maxFileSizeInMb writes.
                maxFileSizeInMb = extras_.getLong(MAX_FILE_SIZE_IN_MB_EXTRA);
            }
            if (extras_.containsKey(SHOULD_CHECK_TOTAL_FILES_SIZE_EXTRA)) {
                shouldCheckTotalFilesSize = extras_.getBoolean(SHOULD_CHECK_TOTAL_FILES_SIZE_EXTRA);
            }
        }
    }

    /**
     * Extras are reapplied when a new intent is set, so a later intent can change the limits.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Saves the two screen fields and the inherited isSessionDialogDisplayed flag, each under its
     * own name as the key.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isSessionDialogDisplayed", this.isSessionDialogDisplayed);
        outState.putBoolean("isPlusOrMax", this.isPlusOrMax);
        outState.putString("lastFilename", this.lastFilename);
    }

    /**
     * Runs before the layout is set, so the isPlusOrMax that init computes later replaces the
     * restored value.
     */
    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        this.isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
        this.isPlusOrMax = savedInstanceState.getBoolean("isPlusOrMax");
        this.lastFilename = savedInstanceState.getString("lastFilename");
    }

    @Override
    public void onLogoutRequest(final boolean manually) {
        // Forwards to the inherited handling through UiThreadExecutor with zero delay, so it runs
        // on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                AddAttachmentsActivity_.super.onLogoutRequest(manually);
            }
        }, 0L);
    }


    @Override
    protected void logout(final boolean manually) {
        // The inherited logout runs on the background executor; anything it throws is passed to
        // the default uncaught-exception handler instead of being lost inside the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    AddAttachmentsActivity_.super.logout(manually);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Builds the launch intent for this class; the extras set here are the ones injectExtras_
     * reads.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<AddAttachmentsActivity_.IntentBuilder_> {

        private Fragment fragment_;

        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AddAttachmentsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AddAttachmentsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AddAttachmentsActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the starter from what was given: a support fragment first, then a platform
         * fragment, then an Activity context. A plain Context cannot receive a result, so it just
         * starts the activity and requestCode is dropped.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
            return new PostActivityStarter(context);
        }

        /**
         * Writes the key that injectExtras_ looks for; the two setters below follow the same
         * pattern.
         */
        public AddAttachmentsActivity_.IntentBuilder_ attachmentsLimit(int attachmentsLimit) {
            return super.extra(ATTACHMENTS_LIMIT_EXTRA, attachmentsLimit);
        }

        public AddAttachmentsActivity_.IntentBuilder_ maxFileSizeInMb(long maxFileSizeInMb) {
            return super.extra(MAX_FILE_SIZE_IN_MB_EXTRA, maxFileSizeInMb);
        }

        public AddAttachmentsActivity_.IntentBuilder_ shouldCheckTotalFilesSize(boolean shouldCheckTotalFilesSize) {
            return super.extra(SHOULD_CHECK_TOTAL_FILES_SIZE_EXTRA, shouldCheckTotalFilesSize);
        }

    }

}
