package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

/**
 * A view binding class for the {@code activity_sync_system_messages_progress.xml} layout.
 * <p> Encapsulate and provide the access to the views in this layout.
 */
public final class ActivitySyncSystemMessagesProgressBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    /**
     * This layout has no child views to look up, so the root is the only state kept.
     */
    private ActivitySyncSystemMessagesProgressBinding(@NonNull FrameLayout rootView) {

        this.rootView = rootView;
    }

    /**
     * Returns the root view associated with this ViewBinding instance.
     *
     * @return The root view of this ViewBinding instance.
     */
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflate the layout and returns the associated ViewBinding.
     *
     * @param inflater The LayoutInflater object that can be used to inflate any views in the layout.
     * @return The inflated ViewBinding instance.
     */
    @NonNull
    public static ActivitySyncSystemMessagesProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflate the layout and returns the associated ViewBinding.
     *
     * @param inflater   The LayoutInflater object that can be used to inflate any views in the layout.
     * @param parent     Optional view to be the parent of the generated hierarchy or null.
     * @param attachToParent Whether to attach the inflated hierarchy to the parent.
     * @return The inflated ViewBinding instance.
     */
    @NonNull
    public static ActivitySyncSystemMessagesProgressBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {

        // This always inflates detached. A true attachToParent needs a non-null parent, or addView
        // throws a NullPointerException.
        final View root = inflater.inflate(R.layout.activity_sync_system_messages_progress, parent, false);

        if (attachToParent) {
            parent.addView(root);
        }

        return ActivitySyncSystemMessagesProgressBinding.bind(root);
    }

    /**
     * Create a ViewBinding instance for a given root view.
     *
     * @param rootView The root view to bind.
     * @return The instantiated ViewBinding corresponding to the rootView parameter.
     */
    @NonNull
    public static ActivitySyncSystemMessagesProgressBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at runtime. This check makes a null root fail here with a named
        // message rather than later.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is a FrameLayout binds. Any other type throws ClassCastException.
        return new ActivitySyncSystemMessagesProgressBinding((FrameLayout) rootView);
    }
}
