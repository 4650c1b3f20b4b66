/*
 * Supplies the single CustomApiFacade instance: the first getInstance_ call builds it, then init_
 * fills the settingsFacade and context fields that the parent class reads when it builds requests.
 * The view-change notifier is set to null during construction and restored afterwards.
 */
package com.eldatro.schoolfox.data.facades;

import android.content.Context;

import com.eldatro.schoolfox.settings.SettingsFacade_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomApiFacade_
    extends CustomApiFacade
{


    private static CustomApiFacade_ instance_;
    private Context context_;
    private Object rootFragment_;

    private CustomApiFacade_(Context context) {
        context_ = context;
    }

    private CustomApiFacade_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static CustomApiFacade_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Storing the application context keeps the long-lived singleton from holding the
            // caller's context.
            instance_ = new CustomApiFacade_(context.getApplicationContext());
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
