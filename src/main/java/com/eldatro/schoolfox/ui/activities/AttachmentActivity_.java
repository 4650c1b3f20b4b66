/*
 * Subclass of AttachmentActivity that binds its views, fills the attachment list and start
 * position, keeps them across configuration changes, and runs the logout work on other threads.
 * init_ first takes the values from any holder kept from the previous instance, then lets intent
 * extras override them, then restores the saved dialog flag. Setting the layout fires the
 * notifier, so onViewChanged binds the toolbar, pager and indicator and then calls init().
 * onRetainCustomNonConfigurationInstance wraps the parent's retained object in a holder, and
 * getLastCustomNonConfigurationInstance unwraps it so the parent still sees its own object. The
 * builder adds typed setters for the two extras.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.viewpagerindicator.CirclePageIndicator;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.entities.AttachmentFile;

import java.util.ArrayList;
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

public final class AttachmentActivity_
    extends AttachmentActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * These keys are shared by the builder setters and injectExtras_, so the sender and the
     * receiver agree on them.
     */
    public final static String ATTACHMENT_LIST_EXTRA = "attachmentList";
    public final static String CURRENT_POSITION_EXTRA = "currentPosition";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_attachment);
    }

    @Override
    public <T extends View> T  internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The super version is called on purpose: this class's override returns only the inner
        // object, not the holder.
        NonConfigurationInstancesHolder holder = ((NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (holder!= null) {
            attachmentList = holder.attachmentList;
            currentPosition = holder.currentPosition;
        }
        // The extras are read after the retained holder, so any key present in the intent replaces
        // the retained value. After recreation the intent still carries the original extras.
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

    public static AttachmentActivity_.IntentBuilder_ intent(Context context) {
        return new AttachmentActivity_.IntentBuilder_(context);
    }

    public static AttachmentActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AttachmentActivity_.IntentBuilder_(fragment);
    }

    public static AttachmentActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new AttachmentActivity_.IntentBuilder_(fragment);
    }

    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    public<T > T getBean(Class<T> clazz) {
        return((T) beans_.get(clazz));
    }

    public<T > void putBean(Class<T> clazz, T bean) {
        beans_.put(clazz, bean);
    }

    public void onViewChanged(HasViews hasViews) {
        toolbar = (Toolbar) hasViews.internalFindViewById(R.id.nc_toolbar);
        attachmentsPager = (ViewPager) hasViews.internalFindViewById(R.id.attachments_pager);
        pageIndicator = (CirclePageIndicator) hasViews.internalFindViewById(R.id.page_indicator);
        // init() runs after the three views are bound, and it runs again on every setContentView
        // call, because each call fires the notifier.
        init();
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        // This unwraps the holder, so callers in the parent get back what the parent retained, or
        // null if nothing was retained.
        NonConfigurationInstancesHolder holder = ((NonConfigurationInstancesHolder) super.getLastCustomNonConfigurationInstance());
        if (holder == null) {
            return null;
        }
        return holder.superNonConfigurationInstance;
    }

    @Override
    public NonConfigurationInstancesHolder onRetainCustomNonConfigurationInstance() {
        NonConfigurationInstancesHolder holder = new NonConfigurationInstancesHolder();
        // The parent's own retained object is kept inside the holder, so wrapping it does not lose
        // it.
        holder.superNonConfigurationInstance = super.onRetainCustomNonConfigurationInstance();
        holder.attachmentList = attachmentList;
        holder.currentPosition = currentPosition;
        return holder;
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Only the keys that are present are applied; missing keys leave the fields as they were,
        // from the holder or their defaults.
        if (extras_!= null) {
            if (extras_.containsKey(ATTACHMENT_LIST_EXTRA)) {
                // The list must have been put as a parcelable ArrayList, as the attachmentList
                // builder setter does.
                attachmentList = extras_.getParcelableArrayList(ATTACHMENT_LIST_EXTRA);
            }
            if (extras_.containsKey(CURRENT_POSITION_EXTRA)) {
                currentPosition = extras_.getInt(CURRENT_POSITION_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Replacing the intent re-reads the extras, so the fields follow the new intent; the views
        // are not rebuilt here.
        injectExtras_();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The dialog flag is saved under the same key that restoreSavedInstanceState_ reads back.
        outState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return;
        }
        isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
    }

    @Override
    public void onLogoutRequest(final boolean showMessage) {
        // The parent's handler is posted to the main thread, so it may be called from a background
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            public void run() {
                AttachmentActivity_.super.onLogoutRequest(showMessage);
            }
        }
        , 0);
    }

    @Override
    protected void logout(final boolean forced) {
        // The parent's logout runs off the main thread, and any Throwable goes to the default
        // uncaught-exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    AttachmentActivity_.super.logout(forced);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Holds the list and the position together with the parent's retained object across one
     * configuration change.
     */
    private static class NonConfigurationInstancesHolder {

        public Object superNonConfigurationInstance;
        public ArrayList<AttachmentFile> attachmentList;
        public int currentPosition;

    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AttachmentActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AttachmentActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), AttachmentActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AttachmentActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Support fragment, then platform fragment, then an Activity context; with any other
            // Context the activity is only started and no result comes back.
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
         * This stores the list under ATTACHMENT_LIST_EXTRA, where injectExtras_ reads it with
         * getParcelableArrayList.
         */
        public AttachmentActivity_.IntentBuilder_ attachmentList(ArrayList<AttachmentFile> attachmentList) {
            return super.extra(ATTACHMENT_LIST_EXTRA, attachmentList);
        }

        public AttachmentActivity_.IntentBuilder_ currentPosition(int currentPosition) {
            return super.extra(CURRENT_POSITION_EXTRA, currentPosition);
        }

    }

}
