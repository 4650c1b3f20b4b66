package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.eldatro.schoolfox.R;

/**
 * A view binding class for the {@code activity_school_info.xml} layout.
 * <p> Encapsulate and provide the access to the views in this layout.
 */
public final class ActivitySchoolInfoBinding implements ViewBinding {

    /**
     * A root layout
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * A layout for the admin empty state
     */
    @NonNull
    public final ActivityFeatureOnlyForWebBinding clEmptyStateAdmin;

    /**
     * A placeholder layout
     */
    @NonNull
    public final ConstraintLayout clPlaceholder;

    /**
     * A frame layout for the progress
     */
    @NonNull
    public final FrameLayout flProgressLayout;

    /**
     * A root frame layout
     */
    @NonNull
    public final FrameLayout flRoot;

    /**
     * A recycler view for the list of school info
     */
    @NonNull
    public final RecyclerView rvSchoolInfo;

    /**
     * A toolbar
     */
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * A text view for the placeholder message
     */
    @NonNull
    public final TextView tvPlaceholder;

    /**
     * The parameters are positional. flProgressLayout and flRoot are both FrameLayout, so swapping
     * them at the call in bind still compiles but gives each field the other view.
     */
    private ActivitySchoolInfoBinding(
            @NonNull LinearLayout rootView,
            @NonNull ActivityFeatureOnlyForWebBinding clEmptyStateAdmin,
            @NonNull ConstraintLayout clPlaceholder,
            @NonNull FrameLayout flProgressLayout,
            @NonNull FrameLayout flRoot,
            @NonNull RecyclerView rvSchoolInfo,
            @NonNull MaterialToolbar toolbar,
            @NonNull TextView tvPlaceholder
    ) {

        this.rootView = rootView;
        this.clEmptyStateAdmin = clEmptyStateAdmin;
        this.clPlaceholder = clPlaceholder;
        this.flProgressLayout = flProgressLayout;
        this.flRoot = flRoot;
        this.rvSchoolInfo = rvSchoolInfo;
        this.toolbar = toolbar;
        this.tvPlaceholder = tvPlaceholder;
    }

    /**
     * Returns the root view associated with this ViewBinding instance.
     *
     * @return The root view of this ViewBinding instance.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {

        return this.rootView;
    }

    /**
     * Inflate the layout and returns the associated ViewBinding.
     *
     * @param inflater The LayoutInflater object that can be used to inflate any views in the layout.
     * @return The inflated ViewBinding instance.
     */
    @NonNull
    public static ActivitySchoolInfoBinding inflate(@NonNull LayoutInflater inflater) {

        // With a null parent, the inflated root gets no layout params from a parent. A caller that
        // adds the root to a parent later has to supply them.
        return ActivitySchoolInfoBinding.inflate(inflater, null, false);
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
    public static ActivitySchoolInfoBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {

        // This always inflates with attachToParent false, so the root is not yet attached when it
        // is bound. A non-null parent still supplies the root's layout params.
        final View root = inflater.inflate(R.layout.activity_school_info, parent, false);

        // When attachToParent is true, parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }

        return ActivitySchoolInfoBinding.bind(root);
    }

    /**
     * Create a ViewBinding instance for a given root view.
     *
     * @param rootView The root view to bind.
     * @return The instantiated ViewBinding corresponding to the rootView parameter.
     */
    @NonNull
    public static ActivitySchoolInfoBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. When a lookup returns null, the error below
        // names that view.
        int viewId;

        viewId = R.id.cl_empty_state_admin;
        final View clEmptyStateAdmin = rootView.findViewById(viewId);
        // Lookups stop at the first view not found, so ids later in this chain are not checked and
        // not reported.
        if (clEmptyStateAdmin != null) {

            // The included layout is bound as soon as it is found, before the remaining lookups.
            // An error from its own bind therefore surfaces ahead of any sibling not found here.
            final ActivityFeatureOnlyForWebBinding clEmptyStateAdminBinding =
                    ActivityFeatureOnlyForWebBinding.bind(clEmptyStateAdmin);
            viewId = R.id.cl_placeholder;
            final ConstraintLayout clPlaceholder = rootView.findViewById(viewId);

            if (clPlaceholder != null) {
                viewId = R.id.fl_progress_layout;
                final FrameLayout flProgressLayout = rootView.findViewById(viewId);

                if (flProgressLayout != null) {
                    viewId = R.id.fl_root;
                    final FrameLayout flRoot = rootView.findViewById(viewId);

                    if (flRoot != null) {
                        viewId = R.id.rv_school_info;
                        final RecyclerView rvSchoolInfo = rootView.findViewById(viewId);

                        if (rvSchoolInfo != null) {
                            viewId = R.id.toolbar;
                            final MaterialToolbar toolbar = rootView.findViewById(viewId);

                            if (toolbar != null) {
                                viewId = R.id.tv_placeholder;
                                final TextView tvPlaceholder = rootView.findViewById(viewId);

                                if (tvPlaceholder != null) {
                                    // The cast throws ClassCastException unless the layout root is
                                    // a LinearLayout.
                                    return new ActivitySchoolInfoBinding(
                                            (LinearLayout) rootView,
                                            clEmptyStateAdminBinding,
                                            clPlaceholder,
                                            flProgressLayout,
                                            flRoot,
                                            rvSchoolInfo,
                                            toolbar,
                                            tvPlaceholder
                                    );
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only after a lookup returned null. viewId still holds that lookup's id, so the
        // message names the first view not found.
        final String missingId = rootView.getResources().getResourceName(viewId);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
