/*
 * Lazily builds one SettingsFacade_ per process around the application context and injects its
 * Settings_ in init_(); later calls return that instance whatever context they pass.
 */
package com.eldatro.schoolfox.settings;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SettingsFacade_
    extends SettingsFacade
{

    private Context context_;
    private Object rootFragment_;
    private static SettingsFacade_ instance_;

    private SettingsFacade_(Context context) {
        context_ = context;
    }

    private SettingsFacade_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static SettingsFacade_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is detached while the bean is built and restored
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context keeps the singleton from holding an Activity.
            instance_ = new SettingsFacade_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        preferences = new Settings_(context_);
    }

}
