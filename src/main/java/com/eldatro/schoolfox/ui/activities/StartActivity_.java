/*
 * Adds runtime wiring on top of StartActivity. It fills the two facade fields, registers for
 * view-change notification and, after the parent's onCreate, sets the container layout. Setting
 * the layout fires onViewChanged, which calls init to add the session-check fragment. registerFcm
 * is moved onto the main thread, and IntentBuilder_ builds the launching Intent, which carries no
 * extras of its own.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.bean.BeanHolder;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StartActivity_ extends StartActivity implements BeanHolder, HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registrations made while this notifier is current, such as the one in init_, go to this
        // activity's own notifier. The previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The facades must be set before init can run, because checkSessionListener reads
        // settingsFacade when the check finishes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // init is not called from onCreate directly. It runs through this call, when the
        // overridden setContentView notifies onViewChanged.
        setContentView(R.layout.activity_container);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    private void init_(Bundle savedInstanceState) {
        settingsFacade = SettingsFacade_.getInstance_(this);
        remoteFacade = RemoteFacade_.getInstance_(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every setContentView variant notifies, so setting content again runs init again. The
        // fragment tag check in init keeps a duplicate from being added.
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

    public static StartActivity_.IntentBuilder_ intent(Context context) {
        return new StartActivity_.IntentBuilder_(context);
    }

    public static StartActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new StartActivity_.IntentBuilder_(fragment);
    }

    public static StartActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new StartActivity_.IntentBuilder_(supportFragment);
    }

    @SuppressWarnings("unchecked")
    public <T> T getBean(Class<T> interfaceClass) {
        // Returns null when no bean was stored for that class.
        return ((T) beans_.get(interfaceClass));
    }

    public <T> void putBean(Class<T> interfaceClass, T bean) {
        beans_.put(interfaceClass, bean);
    }

    /**
     * No view fields are bound here; the only work is running init.
     */
    public void onViewChanged(HasViews hasViews) {
        init();
    }

    @Override
    protected void registerFcm() {
        // The parent's registerFcm, including its foreground check, runs on the main thread no
        // matter which thread calls this.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StartActivity_.super.registerFcm();
            }

        }, 0L);
    }

    /**
     * The Fragment constructors take the context from fragment.getActivity() and keep the fragment
     * for startForResult.
     */
    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, StartActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), StartActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), StartActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            androidx.fragment.app.Fragment fragment = fragmentSupport;
            if (fragment!= null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                Fragment fragment2 = this.fragment;
                if (fragment2!= null) {
                    fragment2 .startActivityForResult(intent, requestCode, lastOptions);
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
