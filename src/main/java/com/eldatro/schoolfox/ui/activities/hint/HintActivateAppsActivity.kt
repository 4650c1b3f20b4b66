/*
 * Hint screen that passes the received anchor bounds to a HintActivateAppsView and closes on tap;
 * getIntent builds its launch Intent from one coordinate, always with the parent flag set to
 * false.
 */
package com.eldatro.schoolfox.ui.activities.hint

import android.content.Context
import android.content.Intent
import android.view.View
import com.eldatro.schoolfox.ui.views.hint.HintActivateAppsView

class HintActivateAppsActivity : BaseShowHintActivity() {

    /**
     * Called from the base onCreate after the anchor fields are filled; the view is its own click
     * target.
     */
    override fun getTooltipView(): View {
        val view = HintActivateAppsView(this)
        view.anchorViewHeight = anchorViewHeight
        view.anchorViewWidth = anchorViewWidth
        view.anchorViewX = anchorViewX
        view.anchorViewY = anchorViewY
        view.setOnClickListener(this)
        return view
    }

    companion object {

        fun getIntent(
            viewNavigationCoordinate: ViewCoordinate,
            context: Context
        ): Intent {
            return getInstance(
                viewNavigationCoordinate.anchorViewHeight,
                viewNavigationCoordinate.anchorViewWidth,
                viewNavigationCoordinate.anchorViewX,
                viewNavigationCoordinate.anchorViewY,
                isParent = false,
                intent = Intent(context, HintActivateAppsActivity::class.java)
            )
        }

    }

}
