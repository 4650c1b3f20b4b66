/*
 * Base class for screens made of a ViewPager with a TabLayout, where subclasses supply the pager
 * adapter, tab icons and per-tab reactions. init looks up the host toolbar, hands the pager to
 * setupViewPager, links the tabs, applies icons and a selection listener, then selects tab index
 * 1. A CheckSessionFragment child can be added; its listener calls initInUI on success, and on
 * failure removes the child and starts login for a result. Subclasses must assign tabsPager and
 * tabLayout before init runs.
 */
package com.eldatro.schoolfox.ui.fragments;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eldatro.schoolfox.R;
import com.eldatro.schoolfox.ui.activities.LoginActivity_;

public abstract class TabsFragment extends BaseNeedAuthorizationFragment {

    protected Toolbar toolbar;
    protected ViewPager tabsPager;
    protected TabLayout tabLayout;

    /**
     * TAB_MESSAGES has the same value, 1, as the index init selects.
     */
    protected static final int TAB_MESSAGES = 1;
    protected static final int TAB_SETTINGS = 2;
    protected static final int REQUEST_CODE_LOGIN = 13;

    private static final String TAG = "TabsFragment";

    /**
     * Both callbacks stop when the fragment is no longer attached, because getContext and the
     * child fragment manager need a host.
     */
    protected CheckSessionFragment.CheckSessionListener checkSessionListener = new CheckSessionFragment.CheckSessionListener() {
        @Override
        public void onSuccess() {
            if (!isAdded()) {
                return;
            }
            initInUI();
        }

        @Override
        public void onFailure() {
            if (!isAdded()) {
                return;
            }
            removeSessionFragment();
            // Login is started for a result under request code 13; FLAG_ACTIVITY_SINGLE_TOP reuses
            // a login activity already at the top instead of stacking a new one.
            LoginActivity_.intent(getContext())
                    .flags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .startForResult(REQUEST_CODE_LOGIN);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    protected void init() {
        if (!isAdded()) {
            return;
        }
        // The toolbar comes from the host activity's layout, not the fragment's, and is null if
        // the activity has no R.id.toolbar.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        // The adapter must be set here before setupWithViewPager builds tabs from it, and icons
        // are applied only once those tabs exist.
        setupViewPager(tabsPager);
        tabLayout.setupWithViewPager(tabsPager);
        setupTabIcons();
        // The listener is added before selecting, so choosing index 1 runs onTabSelected; the
        // pager needs at least two pages or getTabAt(1) is null.
        setTabSelectedListener();
        tabLayout.getTabAt(1).select();
    }

    protected ViewPager getViewPager() {
        return tabsPager;
    }

    private void setTabSelectedListener() {
        tabLayout.addOnTabSelectedListener(
                new TabLayout.ViewPagerOnTabSelectedListener(tabsPager) {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        super.onTabSelected(tab);
                        int color = ContextCompat.getColor(getContext(),
                                R.color.colorPrimary);
                        Drawable icon = tab.getIcon();
                        if (icon != null) {
                            // mutate gives this icon its own state, so the tint does not spread to
                            // other users of the same drawable.
                            icon.mutate();
                            icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                        }
                        int position = tab.getPosition();
                        // position is the tab index, e.g. 1 for the tab init selects, and goes to
                        // both subclass hooks.
                        handleTabOpening(position);
                        trackTabOpening(position);
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                        super.onTabUnselected(tab);
                        // Unlike onTabSelected there is no null check, so every tab needs an icon.
                        tab.getIcon().clearColorFilter();
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                        super.onTabReselected(tab);
                    }
                });

    }

    protected abstract void handleTabOpening(int position);

    protected abstract void trackTabOpening(int position);

    protected abstract void setupTabIcons();

    protected abstract void setupViewPager(ViewPager tabsPager);

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void addSessionFragment() {
        // The tag check stops repeated calls from stacking a second session checker in the
        // container.
        if (getChildFragmentManager().findFragmentByTag(CheckSessionFragment.TAG) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.session_fragment_container,
                    CheckSessionFragment.getInstance(true, checkSessionListener),
                    CheckSessionFragment.TAG).commit();
        }
    }

    protected void removeSessionFragment() {
        // commit throws IllegalStateException once the host has saved its state; it is logged here
        // so onFailure can still go on to start login.
        try {
            Fragment checkSessionFragment = getChildFragmentManager().findFragmentByTag(CheckSessionFragment.TAG);
            if (checkSessionFragment != null) {
                getChildFragmentManager().beginTransaction().remove(checkSessionFragment).commit();
            }
        } catch (IllegalStateException e) {
            Log.e(TAG, "Can't remove fragment due for wrong activity state", e);
        }
    }

    protected abstract void initInUI();
}
