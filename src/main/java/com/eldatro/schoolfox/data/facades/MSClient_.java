/*
 * Provides the single MSClient instance: the first getInstance_ call builds it on the application
 * context, and init_ sets the settingsFacade and context fields the parent needs for its clients
 * and HTTP cache; later calls return the same object. The view-change notifier is cleared during
 * construction and restored after.
 */
package com.eldatro.schoolfox.data.facades;

import android.content.Context;

import com.eldatro.schoolfox.settings.SettingsFacade_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MSClient_
    extends MSClient
{


    private static MSClient_ instance_;
    private Context context_;
    private Object rootFragment_;

    private MSClient_(Context context) {
        context_ = context;
    }

    private MSClient_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static MSClient_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new MSClient_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        settingsFacade = SettingsFacade_.getInstance_(context_);
        context = context_;
    }

}
