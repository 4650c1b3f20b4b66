package com.eldatro.schoolfox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eldatro.schoolfox.R;

import java.util.Objects;

/**
 * View Binding that holds a reference to the layout file fragment_loading_layout.
 * This class is used to get easy reference to the layout file.
 */
public final class FragmentLoadingLayoutBinding implements ViewBinding {

    /**
     * The root view of the fragment_loading_layout file.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The view that represents the progress_layout in the file.
     */
    @NonNull
    public final RelativeLayout progressLayout;

    /**
     * Only reached from bind, which passes the same view for both fields.
     */
    private FragmentLoadingLayoutBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RelativeLayout progressLayout
    ) {
        this.rootView = rootView;
        this.progressLayout = progressLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Creates a new FragmentLoadingLayoutBinding object.
     * @param inflater The LayoutInflater in the fragment.
     * @return the created FragmentLoadingLayoutBinding object.
     */
    @NonNull
    public static FragmentLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Creates a new FragmentLoadingLayoutBinding object.
     * @param inflater The LayoutInflater in the fragment.
     * @param parent The parent ViewGroup or {@code null} if needed.
     * @param attachToParent Whether the inflated hierarchy should be attached to the parent View, or not attach when {@code false}.
     * @return the created FragmentLoadingLayoutBinding object.
     */
    @NonNull
    public static FragmentLoadingLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflation always passes false so that parent only supplies layout params; attaching
        // separately below keeps the returned root as the inflated view rather than the parent.
        View root = inflater.inflate(R.layout.fragment_loading_layout, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given view into a FragmentLoadingLayoutBinding object.
     * @param rootView The view to use for binding, should be in the fragment loading layout file.
     * @return the created FragmentLoadingLayoutBinding object.
     */
    @NonNull
    public static FragmentLoadingLayoutBinding bind(@NonNull View rootView) {
        // Without this check, a null root would pass both casts and be stored in the @NonNull
        // fields.
        Objects.requireNonNull(rootView, "rootView");

        // The layout's root is itself the progress_layout view, so both fields hold the same
        // RelativeLayout; a root of any other type fails the cast.
        return new FragmentLoadingLayoutBinding(
                (RelativeLayout) rootView,
                (RelativeLayout) rootView
        );
    }
}
