package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.ui.views.CustomSearchView;

/**
 * A view binding class for the {@code activity_search_messages.xml} layout.
 * <p> Encapsulate and provide the access to the views in this layout.
 */
public final class ActivitySearchMessagesBinding implements ViewBinding {

    /**
     * A root layout
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * An app bar layout for the search
     */
    @NonNull
    public final AppBarLayout aplSearch;

    /**
     * A layout for the filter
     */
    @NonNull
    public final ConstraintLayout clFilter;

    /**
     * A coordinator layout for the search
     */
    @NonNull
    public final CoordinatorLayout clSearchRoot;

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
     * A card view for the filter
     */
    @NonNull
    public final CardView cvFilter;

    /**
     * A back button
     */
    @NonNull
    public final ImageButton ibBack;

    /**
     * A recycler view for the filter list
     */
    @NonNull
    public final RecyclerView rvFilter;

    /**
     * A recycler view for the search result
     */
    @NonNull
    public final RecyclerView rvSearchResult;

    /**
     * A tab layout for the search result tabs
     */
    @NonNull
    public final TabLayout tlSearchResultTabs;

    /**
     * A text view for the filter text
     */
    @NonNull
    public final TextView tvFilter;

    /**
     * Argument order must match the call in bind. rootView, clFilter and clToolbar are all
     * ConstraintLayout, and rvFilter and rvSearchResult are both RecyclerView. A swap among
     * same-typed views compiles but binds the wrong view to a field.
     */
    private ActivitySearchMessagesBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout aplSearch,
            @NonNull ConstraintLayout clFilter,
            @NonNull CoordinatorLayout clSearchRoot,
            @NonNull ConstraintLayout clToolbar,
            @NonNull CustomSearchView csvSearch,
            @NonNull CardView cvFilter,
            @NonNull ImageButton ibBack,
            @NonNull RecyclerView rvFilter,
            @NonNull RecyclerView rvSearchResult,
            @NonNull TabLayout tlSearchResultTabs,
            @NonNull TextView tvFilter
    ) {

        this.rootView = rootView;
        this.aplSearch = aplSearch;
        this.clFilter = clFilter;
        this.clSearchRoot = clSearchRoot;
        this.clToolbar = clToolbar;
        this.csvSearch = csvSearch;
        this.cvFilter = cvFilter;
        this.ibBack = ibBack;
        this.rvFilter = rvFilter;
        this.rvSearchResult = rvSearchResult;
        this.tlSearchResultTabs = tlSearchResultTabs;
        this.tvFilter = tvFilter;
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
    public static ActivitySearchMessagesBinding inflate(@NonNull LayoutInflater inflater) {

        return ActivitySearchMessagesBinding.inflate(inflater, null, false);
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
    public static ActivitySearchMessagesBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {

        // This always inflates detached so bind runs before the root is added. A non-null parent
        // still supplies the root's layout params.
        final View root = inflater.inflate(R.layout.activity_search_messages, parent, false);

        // attachToParent true requires a non-null parent, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }

        return ActivitySearchMessagesBinding.bind(root);
    }

    /**
     * Create a ViewBinding instance for a given root view.
     *
     * @param rootView The root view to bind.
     * @return The instantiated ViewBinding corresponding to the rootView parameter.
     */
    @NonNull
    public static ActivitySearchMessagesBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress. After a null result it is the id reported in the
        // error below.
        int viewId;

        // Lookups run in this fixed order and stop at the first null. With several views absent,
        // only the first in this order is named.
        viewId = R.id.apl_search;
        final AppBarLayout aplSearch = rootView.findViewById(viewId);

        if (aplSearch != null) {
            viewId = R.id.cl_filter;
            final ConstraintLayout clFilter = rootView.findViewById(viewId);

            if (clFilter != null) {
                viewId = R.id.cl_search_root;
                // The coordinator layout is found by id under rootView. It is a descendant, not
                // the root, which getRoot returns as a ConstraintLayout.
                final CoordinatorLayout clSearchRoot = rootView.findViewById(viewId);

                if (clSearchRoot != null) {
                    viewId = R.id.cl_toolbar;
                    final ConstraintLayout clToolbar = rootView.findViewById(viewId);

                    if (clToolbar != null) {
                        viewId = R.id.csv_search;
                        final CustomSearchView csvSearch = rootView.findViewById(viewId);

                        if (csvSearch != null) {
                            viewId = R.id.cv_filter;
                            final CardView cvFilter = rootView.findViewById(viewId);

                            if (cvFilter != null) {
                                viewId = R.id.ib_back;
                                final ImageButton ibBack = rootView.findViewById(viewId);

                                if (ibBack != null) {
                                    viewId = R.id.rv_filter;
                                    final RecyclerView rvFilter = rootView.findViewById(viewId);

                                    if (rvFilter != null) {
                                        viewId = R.id.rv_search_result;
                                        final RecyclerView rvSearchResult = rootView.findViewById(viewId);

                                        if (rvSearchResult != null) {
                                            viewId = R.id.tl_search_result_tabs;
                                            final TabLayout tlSearchResultTabs = rootView.findViewById(viewId);

                                            if (tlSearchResultTabs != null) {
                                                viewId = R.id.tv_filter;
                                                final TextView tvFilter = rootView.findViewById(viewId);

                                                if (tvFilter != null) {
                                                    // The cast throws ClassCastException unless the
                                                    // layout root is a ConstraintLayout.
                                                    return new ActivitySearchMessagesBinding(
                                                            (ConstraintLayout) rootView,
                                                            aplSearch,
                                                            clFilter,
                                                            clSearchRoot,
                                                            clToolbar,
                                                            csvSearch,
                                                            cvFilter,
                                                            ibBack,
                                                            rvFilter,
                                                            rvSearchResult,
                                                            tlSearchResultTabs,
                                                            tvFilter
                                                    );
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null. The message names the resource for the id
        // that failed.
        final String missingId = rootView.getResources().getResourceName(viewId);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
