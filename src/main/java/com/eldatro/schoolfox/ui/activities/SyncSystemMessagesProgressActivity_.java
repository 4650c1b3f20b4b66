/*
 * Sets the progress layout on SyncSystemMessagesProgressActivity after the base onCreate, and
 * offers IntentBuilder_ to launch it from a context, a platform fragment or a support fragment.
 */
package com.eldatro.schoolfox.ui.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.eldatro.schoolfox.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Subclass that sets the progress layout on SyncSystemMessagesProgressActivity. Launch it through
 * intent(...).
 */
public final class SyncSystemMessagesProgressActivity_
    extends SyncSystemMessagesProgressActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set after super.onCreate, so the base onCreate runs before any view of
        // this screen exists.
        setContentView(R.layout.activity_sync_system_messages_progress);
    }

    /**
     * Finish the returned builder with start or startForResult; no extras are defined for this
     * screen.
     */
    public static SyncSystemMessagesProgressActivity_.IntentBuilder_ intent(Context context) {
        return new SyncSystemMessagesProgressActivity_.IntentBuilder_(context);
    }

    public static SyncSystemMessagesProgressActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SyncSystemMessagesProgressActivity_.IntentBuilder_(fragment);
    }

    public static SyncSystemMessagesProgressActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SyncSystemMessagesProgressActivity_.IntentBuilder_(supportFragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SyncSystemMessagesProgressActivity_.IntentBuilder_>
    {

        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, SyncSystemMessagesProgressActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context, so the fragment must be attached here.
            super(fragment.getActivity(), SyncSystemMessagesProgressActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SyncSystemMessagesProgressActivity_.class);
            this.fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Start path priority is support fragment, then platform fragment, then an Activity
            // context. A non-Activity context falls back to startActivity, which ignores
            // requestCode so no result comes back. The support-fragment path passes no options
            // bundle.
            if (fragmentSupport!= null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned for follow-up calls on the starting context.
            return new PostActivityStarter(context);
        }

    }

}
