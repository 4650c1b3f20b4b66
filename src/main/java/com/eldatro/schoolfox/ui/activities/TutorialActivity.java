/*
 * First-run carousel. It puts the tutorial pages on the view pager, marks the tutorial as seen,
 * and leads to login either through the Get Started button or through a swipe past the last page.
 * A page listener slides the button in only when the pager settles on the last page. A nested
 * listener detects a drag that ends at an edge without changing page.
 */
package com.eldatro.schoolfox.ui.activities;

import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.ViewPager;

import com.eldatro.schoolfox.ui.adapters.TutorialFragmentsAdapter;

public class TutorialActivity extends AbstractCarouselActivity {

    @Override
    protected void init() {
        viewPager.setAdapter(new TutorialFragmentsAdapter(getSupportFragmentManager()));

        // The last index is count minus one; for example, four pages give 3.
        viewPager.addOnPageChangeListener(new PageChangeToUnavailablePageListener(viewPager.getAdapter().getCount() - 1) {

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    // This runs when the pager starts settling after a swipe, so the button slides
                    // in or out while the page finishes moving.
                    TransitionManager.beginDelayedTransition(cRoot, new Slide(Gravity.END).addTarget(btnGetStarted));
                    boolean isVisible = viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1;
                    // INVISIBLE keeps the button's space in the layout, so the views around it
                    // don't shift.
                    btnGetStarted.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
                }
            }

            @Override
            void onUnavailablePageChangeOnLastPage() {
                LoginActivity_.intent(TutorialActivity.this).start();
                finish();
            }
        });

        // The flag is cleared as soon as the carousel is set up, not when the user finishes it.
        settingsFacade.setNeedShowTutorial(false);

        super.init();
    }

    @Override
    protected void onGetStartedClicked() {
        LoginActivity_.intent(this).start();
        // Login is started before the base click handling runs.
        super.onGetStartedClicked();
    }

    @Override
    protected FragmentPagerAdapter getAdapter() {
        return new TutorialFragmentsAdapter(getSupportFragmentManager());
    }

    // Reports a swipe attempt past the first or the last page
    private abstract class PageChangeToUnavailablePageListener implements ViewPager.OnPageChangeListener {
        /**
         * firstPageVisible starts true because the pager opens on page 0.
         */
        private boolean finalPageVisible = false;
        private boolean firstPageVisible = true;
        /**
         * Holds the previous scroll state so the next call can tell how a drag ended.
         */
        private int lastScrollState = ViewPager.SCROLL_STATE_IDLE;
        private int finalPageIndex;

        PageChangeToUnavailablePageListener(int finalPageIndex) {
            this.finalPageIndex = finalPageIndex;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        public void onPageSelected(int position) {
            firstPageVisible = position == 0;
            finalPageVisible = position == finalPageIndex;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // A normal swipe goes from DRAGGING to SETTLING to IDLE. Going straight from DRAGGING
            // to IDLE means the drag did not change page. For example, on the last page a swipe
            // forward bounces back and reports the last page. The final page is checked first, so
            // a one-page pager, where both flags are true, reports the last page.
            if (lastScrollState == ViewPager.SCROLL_STATE_DRAGGING
                    && state == ViewPager.SCROLL_STATE_IDLE) {
                if (finalPageVisible) {
                    onUnavailablePageChangeOnLastPage();
                } else if (firstPageVisible) {
                    onUnavailablePageChangeOnFirstPage();
                }
            }

            lastScrollState = state;
        }

        /**
         * Both hooks are no-ops by default; subclasses override the edge they care about.
         */
        void onUnavailablePageChangeOnFirstPage() {

        }

        void onUnavailablePageChangeOnLastPage() {

        }
    }

}
