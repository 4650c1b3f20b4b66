/*
 * Lists five feature steps in order, each tied to one layout resource id that getLayoutResources
 * returns.
 */
package com.eldatro.schoolfox.data.enums;

import com.eldatro.schoolfox.R;

public enum FeatureSteps {

    STEP1(R.layout.fragment_feature_first),
    STEP2(R.layout.fragment_feature_second),
    STEP3(R.layout.fragment_feature_third),
    STEP4(R.layout.fragment_feature_fourth),
    STEP5(R.layout.fragment_feature_fifth);

    /**
     * Set once per constant; STEP1 through STEP5 follow declaration order, so ordinal 0 maps to
     * the first layout.
     */
    private int layoutRes;

    FeatureSteps(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public int getLayoutResources() {
        return layoutRes;
    }
}
