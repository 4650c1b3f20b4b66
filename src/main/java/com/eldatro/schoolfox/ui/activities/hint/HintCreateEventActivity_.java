/*
 * Builds and starts the intent that opens the create-event hint. intent() records the caller: a
 * context, a platform fragment or a support fragment. The four anchorView setters put the anchor's
 * bounds into the intent as int extras, and startForResult launches HintCreateEventActivity_ from
 * that caller. BaseShowHintActivity holds the values as anchor properties, and anchorAndListen
 * hands them to a HintCreateEventView that closes the hint when tapped.
 */
package com.eldatro.schoolfox.ui.activities.hint;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import androidx.core.app.ActivityCompat;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;

/**
 * Subclass of HintCreateEventActivity generated for its intent builder: hints are started through intent(). The
 * anchor extras use the keys BaseShowHintActivity reads.
 */
public final class HintCreateEventActivity_ extends HintCreateEventActivity {

    /**
     * Each key's value equals its name. If a key changes here without the same change where the
     * hint reads it, that extra lands under a key the hint never looks up.
     */
    public final static String ANCHOR_VIEW_HEIGHT_EXTRA = "ANCHOR_VIEW_HEIGHT_EXTRA";
    public final static String ANCHOR_VIEW_WIDTH_EXTRA = "ANCHOR_VIEW_WIDTH_EXTRA";
    public final static String ANCHOR_VIEW_X_EXTRA = "ANCHOR_VIEW_X_EXTRA";
    public final static String ANCHOR_VIEW_Y_EXTRA = "ANCHOR_VIEW_Y_EXTRA";

    /**
     * No fragment field is set, so the launch branch depends only on whether this context is an
     * Activity.
     */
    public static HintCreateEventActivity_.IntentBuilder_ intent(Context context) {
        return new HintCreateEventActivity_.IntentBuilder_(context);
    }

    public static HintCreateEventActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new HintCreateEventActivity_.IntentBuilder_(fragment);
    }

    public static HintCreateEventActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new HintCreateEventActivity_.IntentBuilder_(fragment);
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<HintCreateEventActivity_.IntentBuilder_>
    {

        /**
         * The fragment constructor used sets exactly one of these fields, and the context
         * constructor sets neither, so at most one is non-null.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HintCreateEventActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity is the context, so the fragment must be attached.
            super(fragment.getActivity(), HintCreateEventActivity_.class);
            fragment_ = fragment;
        }

        /**
         * This calls getActivity() just like the platform constructor, so the support fragment
         * must be attached when intent() is called.
         */
        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), HintCreateEventActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Order: support fragment, platform fragment, activity, then plain context. The plain
         * context path starts with no result, and requestCode is ignored.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                // This overload has no options parameter, so any options on the builder are
                // dropped on this path. The result returns to the support fragment.
                fragmentSupport_.startActivityForResult(intent, requestCode);
            }  else {
                if (fragment_!= null) {
                    // Here the result goes to this platform fragment, not to its host activity.
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                }  else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    }  else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // The starter wraps the builder's context, which is the fragment's activity when the
            // builder was made from a fragment.
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores one int extra under its key and returns this builder. For example,
         * anchorViewX(10).anchorViewY(200).anchorViewWidth(48).anchorViewHeight(48) fills all four
         * extras, and repeating a setter overwrites the earlier value.
         */
        public HintCreateEventActivity_.IntentBuilder_ anchorViewHeight(int anchorViewHeight) {
            return super.extra(ANCHOR_VIEW_HEIGHT_EXTRA, anchorViewHeight);
        }

        public HintCreateEventActivity_.IntentBuilder_ anchorViewWidth(int anchorViewWidth) {
            return super.extra(ANCHOR_VIEW_WIDTH_EXTRA, anchorViewWidth);
        }

        public HintCreateEventActivity_.IntentBuilder_ anchorViewX(int anchorViewX) {
            return super.extra(ANCHOR_VIEW_X_EXTRA, anchorViewX);
        }

        public HintCreateEventActivity_.IntentBuilder_ anchorViewY(int anchorViewY) {
            return super.extra(ANCHOR_VIEW_Y_EXTRA, anchorViewY);
        }

    }

}
