/*
 * Shows one step of a FeatureSteps sequence, passing the step by its enum name through the
 * arguments and inflating that step's layout. Only STEP1 gets a click handler, which moves the
 * host activity's pager to page 1.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.enums.FeatureSteps;
import com.eldatro.schoolfox.ui.activities.FeaturesActivity;

public class FeatureFragment extends BaseFragment {

    public final static String BUNDLE_FEATURE_STEP = "bundleFeatureStep";

    private FeatureSteps featureSteps;

    public static FeatureFragment getInstance(FeatureSteps featureStep) {
        FeatureFragment fragment = new FeatureFragment();
        Bundle args = new Bundle();
        // Stores the constant's name, so featureStep must be non-null or name() throws.
        args.putString(BUNDLE_FEATURE_STEP, featureStep.name());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // valueOf throws IllegalArgumentException for a name that matches no constant, and
        // getArguments() is null unless the fragment came from getInstance.
        featureSteps = FeatureSteps.valueOf(getArguments().getString(BUNDLE_FEATURE_STEP));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(featureSteps.getLayoutResources(), container, false);
        // Only STEP1 wires btn_continue, and only when its layout has that id; the cast requires
        // the host to be a FeaturesActivity.
        if (featureSteps == FeatureSteps.STEP1) {
            Button continueButton = (Button) view.findViewById(R.id.btn_continue);
            if (continueButton != null) {
                continueButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((FeaturesActivity)getActivity()).getViewPager().setCurrentItem(1);
                    }
                });
            }
        }
        return view;
    }
}
