/*
 * Opens the toolbar settings hint and carries its message across the intent. A caller takes an
 * IntentBuilder_ from one of the intent overloads, chains the anchor and message setters to put
 * extras on the intent, then starts it; the builder keeps the fragment it came from, if any, so a
 * result is delivered there. On the activity side, injectExtras_ copies the message extra into
 * hintMessage, once in onCreate and again whenever setIntent swaps the intent.
 */
package com.eldatro.schoolfox.ui.activities.hint;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Subclass that reads the extras of HintToolbarSettingsActivity. Hints are started through intent(); the anchor extras
 * use the keys BaseShowHintActivity reads.
 */
public final class HintToolbarSettingsActivity_ extends HintToolbarSettingsActivity {

    /**
     * Keys shared by the builder setters below and by whatever reads the intent; renaming one of
     * these strings breaks the match between writer and reader.
     */
    public final static String ANCHOR_VIEW_HEIGHT_EXTRA = "ANCHOR_VIEW_HEIGHT_EXTRA";
    public final static String ANCHOR_VIEW_WIDTH_EXTRA = "ANCHOR_VIEW_WIDTH_EXTRA";
    public final static String ANCHOR_VIEW_X_EXTRA = "ANCHOR_VIEW_X_EXTRA";
    public final static String ANCHOR_VIEW_Y_EXTRA = "ANCHOR_VIEW_Y_EXTRA";
    /**
     * Equals the name of the hintMessage property, the key injectExtras_ looks up.
     */
    public final static String HINT_MESSAGE_EXTRA = "hintMessage";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    private void init_(Bundle savedInstanceState) {
        // Injected before super.onCreate, which builds the hint view from it.
        injectExtras_();
    }

    private void injectExtras_() {
        // A missing extras bundle or a missing key leaves hintMessage unchanged.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(HINT_MESSAGE_EXTRA)) {
                // Bundle.getString yields null when the key holds null or a non-String value, so
                // hintMessage can become null; getTooltipView reads it through orEmpty().
                this.hintMessage = extras_.getString(HINT_MESSAGE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so hintMessage follows the newest intent passed to setIntent.
        injectExtras_();
    }

    /**
     * Each overload wraps its source in a new builder; the fragment overloads also keep the
     * fragment for startForResult.
     */
    public static HintToolbarSettingsActivity_.IntentBuilder_ intent(Context context) {
        return new HintToolbarSettingsActivity_.IntentBuilder_(context);
    }

    public static HintToolbarSettingsActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new HintToolbarSettingsActivity_.IntentBuilder_(fragment);
    }

    public static HintToolbarSettingsActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new HintToolbarSettingsActivity_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<HintToolbarSettingsActivity_.IntentBuilder_>
    {

        /**
         * At most one is set, by the matching constructor; startForResult checks them in turn to
         * choose who starts the activity.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HintToolbarSettingsActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context, so the fragment must be attached.
            super(fragment.getActivity(), HintToolbarSettingsActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), HintToolbarSettingsActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Order: support fragment, platform fragment, activity, then plain context. The plain
         * context path starts with no result, and requestCode is ignored.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode, lastOptions);
            }  else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }  else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    }  else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned on every path, built from the builder's context even when a fragment did
            // the starting.
            return new PostActivityStarter(context);
        }

        /**
         * Each setter returns the builder, so calls chain, e.g.
         * intent(context).anchorViewX(10).anchorViewY(20).hintMessage(text).start().
         */
        public HintToolbarSettingsActivity_.IntentBuilder_ anchorViewHeight(int anchorViewHeight) {
            return super.extra(ANCHOR_VIEW_HEIGHT_EXTRA, anchorViewHeight);
        }

        public HintToolbarSettingsActivity_.IntentBuilder_ anchorViewWidth(int anchorViewWidth) {
            return super.extra(ANCHOR_VIEW_WIDTH_EXTRA, anchorViewWidth);
        }

        public HintToolbarSettingsActivity_.IntentBuilder_ anchorViewX(int anchorViewX) {
            return super.extra(ANCHOR_VIEW_X_EXTRA, anchorViewX);
        }

        public HintToolbarSettingsActivity_.IntentBuilder_ anchorViewY(int anchorViewY) {
            return super.extra(ANCHOR_VIEW_Y_EXTRA, anchorViewY);
        }

        public HintToolbarSettingsActivity_.IntentBuilder_ hintMessage(String hintMessage) {
            return super.extra(HINT_MESSAGE_EXTRA, hintMessage);
        }

    }

}
