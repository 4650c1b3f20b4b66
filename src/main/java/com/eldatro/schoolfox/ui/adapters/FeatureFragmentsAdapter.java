package com.eldatro.schoolfox.ui.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.eldatro.schoolfox.data.enums.FeatureSteps;
import com.eldatro.schoolfox.ui.fragments.FeatureFragment;

/**
 * One page per FeatureSteps value, in declaration order.
 */
public class FeatureFragmentsAdapter extends FragmentPagerAdapter {

    @SuppressWarnings("deprecation")
    public FeatureFragmentsAdapter(@NonNull FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return FeatureFragment.getInstance(FeatureSteps.values()[position]);
    }

    @Override
    public int getCount() {
        return FeatureSteps.values().length;
    }
}
