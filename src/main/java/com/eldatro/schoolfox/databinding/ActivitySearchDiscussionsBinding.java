package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.ui.views.CustomSearchView;

/**
 * A view binding class for the {@code activity_search_discussions.xml} layout.
 * <p> Encapsulate and provide the access to the views in this layout.
 */
public final class ActivitySearchDiscussionsBinding implements ViewBinding {

    /**
     * A root layout
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A toolbar layout
     */
    @NonNull
    public final ConstraintLayout clToolbar;

    /**
     * A customized view for the search bar
     */
    @NonNull
    public final CustomSearchView csvSearch;

    /**
     * A back button
     */
    @NonNull
    public final ImageButton ibBack;

    /**
     * A recycler view for the search result
     */
    @NonNull
    public final RecyclerView rvSearchResult;

    /**
     * A swipe refresh layout for the search result
     */
    @NonNull
    public final SwipeRefreshLayout srlRefreshSearchResult;

    /**
     * The parameters are positional. rootView and clToolbar are both ConstraintLayout, so swapping
     * them at the call in bind compiles but mixes up the fields.
     */
    private ActivitySearchDiscussionsBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clToolbar,
            @NonNull CustomSearchView csvSearch,
            @NonNull ImageButton ibBack,
            @NonNull RecyclerView rvSearchResult,
            @NonNull SwipeRefreshLayout srlRefreshSearchResult
    ) {

        this.rootView = rootView;
        this.clToolbar = clToolbar;
        this.csvSearch = csvSearch;
        this.ibBack = ibBack;
        this.rvSearchResult = rvSearchResult;
        this.srlRefreshSearchResult = srlRefreshSearchResult;
    }

    /**
     * Returns the root view associated with this ViewBinding instance.
     *
     * @return The root view of this ViewBinding instance.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {

        return this.rootView;
    }

    /**
     * Inflate the layout and returns the associated ViewBinding.
     *
     * @param inflater The LayoutInflater object that can be used to inflate any views in the layout.
     * @return The inflated ViewBinding instance.
     */
    @NonNull
    public static ActivitySearchDiscussionsBinding inflate(@NonNull LayoutInflater inflater) {

        return ActivitySearchDiscussionsBinding.inflate(inflater, null, false);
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
    public static ActivitySearchDiscussionsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {

        // This always inflates detached, so bind runs before the root joins parent. A non-null
        // parent only supplies layout params here.
        final View root = inflater.inflate(R.layout.activity_search_discussions, parent, false);

        // parent must be non-null when attachToParent is true, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }

        return ActivitySearchDiscussionsBinding.bind(root);
    }

    /**
     * Create a ViewBinding instance for a given root view.
     *
     * @param rootView The root view to bind.
     * @return The instantiated ViewBinding corresponding to the rootView parameter.
     */
    @NonNull
    public static ActivitySearchDiscussionsBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so the error path can name the view that returned
        // null.
        int viewId;

        // Views are looked up in a fixed order. If several are absent, only the first one in this
        // order is reported.
        viewId = R.id.cl_toolbar;
        final ConstraintLayout clToolbar = rootView.findViewById(viewId);

        if (clToolbar != null) {
            viewId = R.id.csv_search;
            final CustomSearchView csvSearch = rootView.findViewById(viewId);

            if (csvSearch != null) {
                viewId = R.id.ib_back;
                final ImageButton ibBack = rootView.findViewById(viewId);

                if (ibBack != null) {
                    viewId = R.id.rv_search_result;
                    final RecyclerView rvSearchResult = rootView.findViewById(viewId);

                    if (rvSearchResult != null) {
                        viewId = R.id.srl_refresh_search_result;
                        final SwipeRefreshLayout srlRefreshSearchResult = rootView.findViewById(viewId);

                        if (srlRefreshSearchResult != null) {
                            // The cast throws ClassCastException unless the layout root is a
                            // ConstraintLayout.
                            return new ActivitySearchDiscussionsBinding(
                                    (ConstraintLayout) rootView,
                                    clToolbar,
                                    csvSearch,
                                    ibBack,
                                    rvSearchResult,
                                    srlRefreshSearchResult
                            );
                        }
                    }
                }
            }
        }

        // Reached only after a lookup returned null. viewId still holds that lookup's id.
        final String missingId = rootView.getResources().getResourceName(viewId);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
