/*
 * Inflates the loading layout through its view binding and returns the root view; the fragment
 * holds no state and reads no arguments.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldatro.schoolfox.databinding.FragmentLoadingLayoutBinding;

/**
 * Placeholder shown in a screen's container while its content is still loading.
 */
public class LoadingFragment extends BaseFragment {

    public static final String TAG = "LoadingFragment";

    /**
     * A plain new instance, as there are no arguments to pass.
     */
    public static LoadingFragment getInstance() {
        return new LoadingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // False for attachToParent: the fragment manager adds the returned view to the container
        // itself.
        return FragmentLoadingLayoutBinding.inflate(inflater, container, false).getRoot();
    }
}
