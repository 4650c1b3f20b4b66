/*
 * Shows one onboarding page chosen by a TutorialSteps name in the arguments bundle. getInstance
 * stores the step name, onCreate turns it back into the enum, and onCreateView inflates that
 * step's layout. On the FIRST, SECOND and THIRD pages, the skip view opens the login screen and
 * finishes the host activity.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.data.SafeClickListener;
import com.eldatro.schoolfox.data.enums.TutorialSteps;
import com.eldatro.schoolfox.ui.activities.LoginActivity_;

public class TutorialFragment extends BaseFragment {

    public static final String BUNDLE_TUTORIAL_STEP = "BUNDLE_TUTORIAL_STEP";
    private TutorialSteps step;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // valueOf throws if the argument is missing or not a step name, so instances should come
        // from getInstance.
        step = TutorialSteps.valueOf(getArguments().getString(BUNDLE_TUTORIAL_STEP));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(step.getLayoutId(), container, false);
        switch (step) {
            case FIRST:
            case SECOND:
            case THIRD: {
                // These three layouts must contain tv_skip; other steps skip this lookup.
                View skip = view.findViewById(R.id.tv_skip);
                skip.setOnClickListener(new SafeClickListener() {
                    @Override
                    public void onClick() {
                        LoginActivity_.intent(getContext()).start();
                        requireActivity().finish();
                    }
                });
            }
        }

        return view;
    }

    public static TutorialFragment getInstance(TutorialSteps step){
        TutorialFragment tutorialFragment = new TutorialFragment();
        Bundle bundle = new Bundle();
        // name() is the exact form that valueOf in onCreate turns back into the enum.
        bundle.putString(BUNDLE_TUTORIAL_STEP, step.name());
        tutorialFragment.setArguments(bundle);
        return tutorialFragment;
    }
}
