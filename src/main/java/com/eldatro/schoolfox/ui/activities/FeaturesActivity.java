/*
 * Builds a carousel on AbstractCarouselActivity whose pages come from FeatureFragmentsAdapter. On
 * the last page the skip button reads "done" instead of "skip". Skipping opens InventoryActivity_
 * and posts a sticky SyncSystemMessagesEvent(true), then runs the base skip handling.
 */
package com.eldatro.schoolfox.ui.activities;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.app.SchoolFoxApplication;
import com.eldatro.schoolfox.data.events.SyncSystemMessagesEvent;
import com.eldatro.schoolfox.ui.adapters.FeatureFragmentsAdapter;

public class FeaturesActivity extends AbstractCarouselActivity {
    @Override
    protected void init() {
        // The label is recalculated on every page change. With 4 pages, position 3 shows the done
        // text and positions 0 to 2 show the skip text.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                skipBtn.setText(getString(position == viewPager.getAdapter().getCount() - 1 ? R.string.done : R.string.skip));
            }
        });
        super.init();
    }

    @Override
    protected void skipClicked() {
        InventoryActivity_.intent(this).start();
        SchoolFoxApplication.getEventBus().postSticky(new SyncSystemMessagesEvent(true));
        super.skipClicked();
    }

    @Override
    protected FragmentPagerAdapter getAdapter() {
        return new FeatureFragmentsAdapter(getSupportFragmentManager());
    }
}
