/*
 * Tutorial pages, each tied to the layout resource that renders it. Declaration order runs FIRST
 * to FOURTH, and values() and ordinal() follow that order.
 */
package com.eldatro.schoolfox.data.enums;

import com.eldatro.schoolfox.R;

public enum TutorialSteps {
    FIRST(R.layout.fragment_tutorial_first),
    SECOND(R.layout.fragment_tutorial_second),
    THIRD(R.layout.fragment_tutorial_third),
    FOURTH(R.layout.fragment_tutorial_fourth);

    private int layoutResId;

    TutorialSteps(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public int getLayoutId() {
        return layoutResId;
    }
}
