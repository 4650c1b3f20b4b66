/*
 * Wires the template list activity. init_ obtains both facades through getInstance_ and restores
 * the session-dialog flag while this instance's notifier is current. setContentView then triggers
 * onViewChanged, which binds the refresh layout, list and empty text, attaches the new-template
 * click handler and finally calls init(). There are no intent extras or retained fields, so after
 * recreation only the session flag comes back from the bundle. Logout requests run on the UI
 * thread and logout on a background task, and IntentBuilder_ picks how the activity is started.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.facades.PersistenceFacade_;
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

/**
 * Subclass that injects the facades, binds the list views and the new-template button onto
 * ChooseMessageTemplateActivity and then runs init(). Launch it through intent(...).
 */
public final class ChooseMessageTemplateActivity_
    extends ChooseMessageTemplateActivity
    implements BeanHolder, HasViews, OnViewChangedListener
{

    /**
     * Current only during onCreate's injection phase. Its listeners are called on every
     * setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Storage for getBean and putBean. Lookups for classes that were never put return null.
     */
    private final Map<Class<?> , Object> beans_ = new HashMap<Class<?> , Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this notifier current so the registerOnViewChangedListener call in init_ attaches
        // to it. The earlier notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Comes after init_ has set both facades, because the resulting init() and the later
        // delete path use them.
        setContentView(R.layout.activity_choose_message_template);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Both facades come from getInstance_ with this activity as the context. They are assigned
        // before super.onCreate runs.
        persistenceFacade = PersistenceFacade_.getInstance_(this);
        remoteFacade = RemoteFacade_.getInstance_(this);
        restoreSavedInstanceState_(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload re-runs onViewChanged, so a second setContentView binds the views again
        // and calls init() again.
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

    public static ChooseMessageTemplateActivity_.IntentBuilder_ intent(Context context) {
        return new ChooseMessageTemplateActivity_.IntentBuilder_(context);
    }

    public static ChooseMessageTemplateActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ChooseMessageTemplateActivity_.IntentBuilder_(fragment);
    }

    public static ChooseMessageTemplateActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ChooseMessageTemplateActivity_.IntentBuilder_(fragment);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> beanClass) {
        return ((T) beans_.get(beanClass));
    }

    @Override
    public <T> void putBean(Class<T> beanClass, T bean) {
        beans_.put(beanClass, bean);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These casts yield null when the layout lacks the id. init() would then fail on the first
        // use of a missing view.
        srlTemplates = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.srl_templates));
        rvTemplates = ((RecyclerView) hasViews.internalFindViewById(R.id.rv_templates));
        tvEmptyTemplates = ((TextView) hasViews.internalFindViewById(R.id.tv_empty_templates));
        View view_btn_new_template = hasViews.internalFindViewById(R.id.btn_new_template);
        // Only the button is optional. Without btn_new_template, no handler is attached and the
        // add screen cannot be reached from here.
        if (view_btn_new_template!= null) {
            view_btn_new_template.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ChooseMessageTemplateActivity_.this.onNewTemplateClicked();
                }
            }
            );
        }
        // Called last, so init() finds all three view fields assigned.
        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the session-dialog flag is saved in the bundle. The template list is reloaded by
        // the loader instead.
        outState.putBoolean("isSessionDialogDisplayed", isSessionDialogDisplayed);
    }

    private void restoreSavedInstanceState_(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            return ;
        }
        // A missing key reads as false.
        isSessionDialogDisplayed = savedInstanceState.getBoolean("isSessionDialogDisplayed");
    }

    @Override
    public void onLogoutRequest(final boolean manually) {
        // Runs the superclass handling on the UI thread with zero delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ChooseMessageTemplateActivity_.super.onLogoutRequest(manually);
            }
        }
        , 0);
    }

    @Override
    protected void logout(final boolean manually) {
        // Empty id, zero delay and empty serial: the superclass logout runs off the main thread at
        // once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    ChooseMessageTemplateActivity_.super.logout(manually);
                } catch (Throwable e) {
                    // Any failure goes to the default uncaught-exception handler rather than being
                    // dropped by the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChooseMessageTemplateActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two is set, and which one decides the start path.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChooseMessageTemplateActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ChooseMessageTemplateActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ChooseMessageTemplateActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the platform fragment, then an Activity
            // context. A plain Context falls back to startActivity, which returns no result.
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

    }

}
