/*
 * Provides the single PersistenceFacade instance, built on the first getInstance_ call from the
 * application context. init_ wires in the MSClient, SettingsFacade and RemoteFacade singletons and
 * the context, so all of these facades share the same objects.
 */
package com.eldatro.schoolfox.data.facades;

import android.content.Context;

import com.eldatro.schoolfox.settings.SettingsFacade_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PersistenceFacade_
    extends PersistenceFacade
{


    private static PersistenceFacade_ instance_;
    private Context context_;
    private Object rootFragment_;

    private PersistenceFacade_(Context context) {
        context_ = context;
    }

    private PersistenceFacade_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static PersistenceFacade_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new PersistenceFacade_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        msClient = MSClient_.getInstance_(context_);
        settingsFacade = SettingsFacade_.getInstance_(context_);
        // RemoteFacade_'s own init_ asks for PersistenceFacade_ in turn; instance_ is already set
        // before init_ runs, so that nested call returns this object instead of building a second
        // one.
        remoteFacade = RemoteFacade_.getInstance_(context_);
        context = context_;
    }

}
