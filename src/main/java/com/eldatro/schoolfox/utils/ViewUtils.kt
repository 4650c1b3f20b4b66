/*
 * Toggles collapse-on-scroll for a child of an AppBarLayout that sits in a CoordinatorLayout. Each
 * method returns early if the child's scroll flags already hold the target value. Otherwise it
 * writes the new flags and a behavior, attaching a new AppBarLayout.Behavior to enable or clearing
 * it to disable. The tab-layout pair uses scroll plus enter-always, while the view pair uses
 * scroll alone. The casts throw unless the params are of these exact types.
 */
package com.eldatro.schoolfox.utils

import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

object ViewUtils {

    fun turnOnTabLayoutScrolling(toolBar: ViewGroup, appBarLayout: AppBarLayout) {
        val params = toolBar.layoutParams as AppBarLayout.LayoutParams
        val coordinatorParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams


        // The whole flag set is compared, so a toolbar carrying extra flags is reset to exactly
        // these two.
        if (params.scrollFlags == (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS)) {
            return
        } else {
            params.scrollFlags =
                AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS
            toolBar.layoutParams = params
            coordinatorParams.behavior = AppBarLayout.Behavior()
            // Reassigning the params makes the view lay out again; mutating the object alone would
            // not be applied.
            appBarLayout.layoutParams = coordinatorParams
        }
    }

    fun turnOffTabLayoutScrolling(toolBar: ViewGroup, appBarLayout: AppBarLayout) {
        val params = toolBar.layoutParams as AppBarLayout.LayoutParams
        val coordinatorParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams

        if (params.scrollFlags == 0) {
            return
        } else {
            params.scrollFlags = 0
            toolBar.layoutParams = params
            // Without a behavior, the AppBarLayout stops reacting to nested scrolling, so the
            // toolbar stays fixed.
            coordinatorParams.behavior = null
            appBarLayout.layoutParams = coordinatorParams
        }
    }

    fun turnOnViewScrolling(view: View, appBarLayout: AppBarLayout) {
        val scrollingView = view


        val scrollParams = scrollingView.layoutParams as AppBarLayout.LayoutParams
        val coordinatorParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams

        // Unlike the tab-layout variant there is no enter-always flag, so the view reappears only
        // when the content is scrolled back to the top.
        if (scrollParams.scrollFlags == AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL) {
            return
        } else {
            scrollParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
            scrollingView.layoutParams = scrollParams
            coordinatorParams.behavior = AppBarLayout.Behavior()
            appBarLayout.layoutParams = coordinatorParams
        }

    }

    fun turnOffViewScrolling(view: View, appBarLayout: AppBarLayout) {
        val scrollingView = view
        val scrollParams = scrollingView.layoutParams as AppBarLayout.LayoutParams
        val coordinatorParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams

        if (scrollParams.scrollFlags == 0) {
            return
        } else {
            scrollParams.scrollFlags = 0
            scrollingView.layoutParams = scrollParams
            coordinatorParams.behavior = null
            appBarLayout.layoutParams = coordinatorParams
        }
    }
}
