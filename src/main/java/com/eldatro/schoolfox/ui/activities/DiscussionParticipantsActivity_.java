/*
 * Adds extras, saved-state handling, view binding and thread hand-off to
 * DiscussionParticipantsActivity. onCreate runs init_ first to register this activity as a view
 * listener, read discussionId and restore isSessionDialogDisplayed, and only then calls the
 * superclass onCreate. It then sets activity_participants, which makes onViewChanged bind four
 * views and call init(). onLogoutRequest is moved to the UI thread and logout to a background
 * thread. IntentBuilder_ starts the screen with the discussion id extra.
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

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.eldatro.schoolfox.R;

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

public final class DiscussionParticipantsActivity_
    extends DiscussionParticipantsActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Key shared by injectExtras_ and IntentBuilder_.discussionId.
     */
    public final static String DISCUSSION_ID_EXTRA = "discussionId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener adds to whichever notifier is current, so this instance's
        // notifier is made current around init_ and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so discussionId is set before anything in the superclass
        // starts.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier swap. Its notification triggers onViewChanged and
        // then init().
        setContentView(R.layout.activity_participants);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
        // A null bundle means a first launch, and restoreSavedInstanceState_ returns without
        // changes.
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so setting another layout rebinds all four views
        // and runs init() again, including a new loader start.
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
        // Returns null for any class that was never put.
        return ((T) beans_.get(beanClass));
    }

    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These ids must exist in the layout with the cast types. Otherwise the field ends up null
        // or the cast fails.
        clRoot = ((ConstraintLayout) hasViews.internalFindViewById(R.id.cl_root));
        flProgress = ((FrameLayout) hasViews.internalFindViewById(R.id.fl_progress_layout));
        rvParticipants = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_participants));
        toolbar = ((Toolbar) hasViews.internalFindViewById(R.id.tb_toolbar));
        // Called only after every view field is set, because init() uses toolbar, rvParticipants,
        // flProgress and clRoot.
        init();
    }

    private void injectExtras_() {
        // A missing bundle or key leaves discussionId unchanged.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(DISCUSSION_ID_EXTRA)) {
                discussionId = extras_.getString(DISCUSSION_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading after setIntent lets a new intent change discussionId, but it does not reload
        // the list by itself.
        super.setIntent(newIntent);
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the session-dialog flag is saved. The list is fetched again by the loader.
        outState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
    }

    @Override
    public void onLogoutRequest(final boolean isManually) {
        // Posts the superclass call through the UI thread executor with zero delay, so callers on
        // any thread are allowed.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                DiscussionParticipantsActivity_ .super.onLogoutRequest(isManually);
            }

        }
        , 0);
    }

    @Override
    protected void logout(final boolean isManually) {
        // Runs logout on BackgroundExecutor. Any Throwable is forwarded to the default uncaught
        // exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    DiscussionParticipantsActivity_ .super.logout(isManually);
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
            super(context, DiscussionParticipantsActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context, and the fragment is kept so a result goes
            // back to it.
            super(fragment.getActivity(), DiscussionParticipantsActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), DiscussionParticipantsActivity_ .class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The first non-null launcher wins: support fragment, then platform fragment, then an
            // Activity context, then a plain context. In the last case requestCode is dropped and
            // no result is delivered.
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

        public IntentBuilder_ discussionId(String discussionId) {
            // Writes the extra that injectExtras_ later reads into discussionId.
            return super.extra(DISCUSSION_ID_EXTRA, discussionId);
        }

    }

}
