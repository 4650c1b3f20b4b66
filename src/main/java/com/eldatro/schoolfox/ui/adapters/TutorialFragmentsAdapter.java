/*
 * Pages the tutorial by building the fragment for page N from the N-th TutorialSteps constant, so
 * the page count and order follow the enum.
 */
package com.eldatro.schoolfox.ui.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.eldatro.schoolfox.data.enums.TutorialSteps;
import com.eldatro.schoolfox.ui.fragments.TutorialFragment;

/**
 * One page per TutorialSteps value, in declaration order.
 */
public class TutorialFragmentsAdapter extends FragmentPagerAdapter {

    /**
     * The one-argument FragmentPagerAdapter constructor is deprecated; the suppression silences
     * that warning.
     */
    @SuppressWarnings("deprecation")
    public TutorialFragmentsAdapter(@NonNull FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return TutorialFragment.getInstance(TutorialSteps.values()[position]);
    }

    @Override
    public int getCount() {
        return TutorialSteps.values().length;
    }
}
