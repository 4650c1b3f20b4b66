package com.eldatro.schoolfox.data.remote;

import android.content.Context;

import com.eldatro.schoolfox.data.facades.RemoteFacade_;
import com.eldatro.schoolfox.settings.SettingsFacade_;

import org.androidannotations.api.builder.ServiceIntentBuilder;

/**
 * Fills the facades of RegistrationPushesService before it handles its first intent, and builds
 * the intent that starts it. The service has no actions of its own: every intent goes to its
 * onHandleIntent.
 */
public final class RegistrationPushesService_
    extends RegistrationPushesService
{


    @Override
    public void onCreate() {
        init_();
        super.onCreate();
    }

    private void init_() {
        remoteFacade = RemoteFacade_.getInstance_(this);
        settingsFacade = SettingsFacade_.getInstance_(this);
    }

    public static RegistrationPushesService_.IntentBuilder_ intent(Context context) {
        return new RegistrationPushesService_.IntentBuilder_(context);
    }

    public static RegistrationPushesService_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new RegistrationPushesService_.IntentBuilder_(fragment.getActivity());
    }

    public static RegistrationPushesService_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new RegistrationPushesService_.IntentBuilder_(supportFragment.getActivity());
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<RegistrationPushesService_.IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, RegistrationPushesService_.class);
        }
    }
}
