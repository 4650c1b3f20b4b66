/*
 * Base for carousel screens. A subclass supplies the page adapter and binds the views, then calls
 * init to link the pager, the dot indicator and the Next label. Back presses are swallowed, so the
 * screen is left through onGetStartedClicked, which finishes it.
 */
package com.eldatro.schoolfox.ui.activities;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.viewpagerindicator.CirclePageIndicator;
import com.eldatro.schoolfox.settings.SettingsFacade;

/**
 * This activity displays Carousel screen.
 */
@SuppressWarnings({"SameParameterValue", "WeakerAccess"})
abstract class AbstractCarouselActivity extends LocalizationActivity {

    protected ConstraintLayout cRoot;
    protected ViewPager viewPager;
    protected CirclePageIndicator pageIndicator;
    protected TextView tvNext;
    protected MaterialButton btnGetStarted;

    protected SettingsFacade settingsFacade;

    // The views must be assigned before this runs. The indicator is bound after the adapter is set
    // because it needs a pager that already has one.
    protected void init() {
        viewPager.setAdapter(getAdapter());
        pageIndicator.setViewPager(viewPager);

        // On the last page ViewPager clamps the index, so Next does nothing there.
        tvNext.setOnClickListener(v ->
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true));
    }

    // Left empty so that Back cannot dismiss the carousel.
    @Override
    public void onBackPressed() {
        // No implementation
    }

    protected void onGetStartedClicked() {
        finish();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    protected abstract FragmentPagerAdapter getAdapter();

}
