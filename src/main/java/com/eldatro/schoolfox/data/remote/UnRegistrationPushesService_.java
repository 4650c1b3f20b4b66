package com.eldatro.schoolfox.data.remote;

import android.content.Context;

import com.eldatro.schoolfox.settings.SettingsFacade_;

import org.androidannotations.api.builder.ServiceIntentBuilder;

/**
 * Fills the settings facade of UnRegistrationPushesService before it handles its first intent,
 * and builds the intent that starts it (the FCM token goes in as the EXTRA_FCM_TOKEN extra). The
 * service has no actions of its own: every intent goes to its onHandleIntent.
 */
public final class UnRegistrationPushesService_
    extends UnRegistrationPushesService
{


    @Override
    public void onCreate() {
        init_();
        super.onCreate();
    }

    private void init_() {
        settingsFacade = SettingsFacade_.getInstance_(this);
    }

    public static UnRegistrationPushesService_.IntentBuilder_ intent(Context context) {
        return new UnRegistrationPushesService_.IntentBuilder_(context);
    }

    public static UnRegistrationPushesService_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new UnRegistrationPushesService_.IntentBuilder_(fragment.getActivity());
    }

    public static UnRegistrationPushesService_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new UnRegistrationPushesService_.IntentBuilder_(supportFragment.getActivity());
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<UnRegistrationPushesService_.IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, UnRegistrationPushesService_.class);
        }
    }
}
