/*
 * Runs a three-step hint tour in one activity: getIntent packs one coordinate per target view,
 * onCreate unpacks them, and getTooltipView builds the view for currentHint. Each tap or back
 * press goes through switchBetweenHints, which advances currentHint and replaces the content view,
 * then finishes after the last step. The settings and FAB texts depend on the isParent flag
 * inherited from the base screen.
 */
package com.eldatro.schoolfox.ui.activities.hint

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.settings.Hint
import com.eldatro.schoolfox.ui.views.hint.HintBottomNavigationView
import com.eldatro.schoolfox.ui.views.hint.HintFabView
import com.eldatro.schoolfox.ui.views.hint.HintToolbarSettingsView
import com.eldatro.schoolfox.ui.views.hint.HintView
import kotlinx.android.parcel.Parcelize

class HintMainActivity : BaseShowHintActivity() {

    /**
     * A nested type of this class with the same fields as the base one; inside this class it
     * shadows the base ViewCoordinate, so getIntent takes this type.
     */
    @Parcelize
    data class ViewCoordinate(
        val anchorViewHeight: Int,
        val anchorViewWidth: Int,
        val anchorViewX: Int,
        val anchorViewY: Int
    ) : Parcelable

    /**
     * Null when the matching extra is missing, and then the tooltip keeps its own default anchor
     * values.
     */
    private var viewToolbar: ViewCoordinate? = null
    private var viewButton: ViewCoordinate? = null
    private var viewBottomNavigation: ViewCoordinate? = null
    /**
     * Every new instance starts at the settings hint.
     */
    private var currentHint: Hint = Hint.TOOLBAR_SETTINGS

    /**
     * The coordinates are read before super.onCreate because the base onCreate calls
     * getTooltipView, which needs them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        viewToolbar = intent?.getParcelableExtra(SETTINGS_COORDINATE_EXTRA)
        viewButton = intent?.getParcelableExtra(FAB_COORDINATE_EXTRA)
        viewBottomNavigation = intent?.getParcelableExtra(NAVIGATION_COORDINATE_EXTRA)
        super.onCreate(savedInstanceState)
    }

    /**
     * A new view is built on every step; the bottom navigation tooltip takes no text, and the
     * other two take the text chosen by isParent.
     */
    override fun getTooltipView(): View {
        val hintTextSettings = getString(
            if (isParent) {
                R.string.hint_toolbar_settings_parent
            } else {
                R.string.hint_toolbar_settings_teacher
            }
        )
        val hintTextFab = getString(
            if (isParent) {
                R.string.hint_fab_parent
            } else {
                R.string.hint_fab_teacher
            }
        )
        // Any Hint value other than these three throws UnsupportedOperationException.
        val view = when (currentHint) {
            Hint.TOOLBAR_SETTINGS -> HintToolbarSettingsView(this, hintTextSettings).apply {
                setAnchorViewParams(this, viewToolbar)
            }
            Hint.FAB -> HintFabView(this, hintTextFab).apply {
                setAnchorViewParams(this, viewButton)
            }
            Hint.BOTTOM_NAVIGATION -> HintBottomNavigationView(this).apply {
                setAnchorViewParams(this, viewBottomNavigation)
            }
            else -> throw UnsupportedOperationException()
        }
        view.setOnClickListener(this)
        return view
    }

    /**
     * A null coordinate leaves the view untouched.
     */
    private fun setAnchorViewParams(tooltipView: HintView, coordinate: ViewCoordinate?) {
        coordinate?.run {
            tooltipView.anchorViewHeight = anchorViewHeight
            tooltipView.anchorViewWidth = anchorViewWidth
            tooltipView.anchorViewX = anchorViewX
            tooltipView.anchorViewY = anchorViewY
        }
    }

    override fun onClick(v: View) {
        switchBetweenHints()
    }

    /**
     * Does not call super, so back never closes the screen before the FAB step; it advances the
     * tour the same way a tap does.
     */
    override fun onBackPressed() {
        switchBetweenHints()
    }

    // Shows toolbar settings, then bottom navigation, then the FAB hint, and closes after that
    private fun switchBetweenHints() {
        // Any other Hint value falls to the else branch, and nothing happens.
        when (currentHint) {
            Hint.TOOLBAR_SETTINGS -> {
                currentHint = Hint.BOTTOM_NAVIGATION
                setContentView(getTooltipView())
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            Hint.BOTTOM_NAVIGATION -> {
                currentHint = Hint.FAB
                setContentView(getTooltipView())
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            Hint.FAB -> {
                finish()
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            }
            else -> Unit
        }
    }

    companion object {

        private const val SETTINGS_COORDINATE_EXTRA =
            "SETTINGS_COORDINATE_EXTRA"
        private const val FAB_COORDINATE_EXTRA =
            "FAB_COORDINATE_EXTRA"
        private const val NAVIGATION_COORDINATE_EXTRA =
            "NAVIGATION_COORDINATE_EXTRA"

        /**
         * The settings coordinate also goes through the base getInstance as plain anchor extras,
         * while all three coordinates are added as parcelable extras that this class's onCreate
         * reads.
         */
        fun getIntent(
            viewSettingsCoordinate: ViewCoordinate,
            viewFabCoordinate: ViewCoordinate,
            viewNavigationCoordinate: ViewCoordinate,
            isParent: Boolean,
            context: Context
        ): Intent {
            return getInstance(
                viewSettingsCoordinate.anchorViewHeight,
                viewSettingsCoordinate.anchorViewWidth,
                viewSettingsCoordinate.anchorViewX,
                viewSettingsCoordinate.anchorViewY,
                isParent,
                Intent(context, HintMainActivity::class.java).apply {
                    putExtra(SETTINGS_COORDINATE_EXTRA, viewSettingsCoordinate)
                    putExtra(FAB_COORDINATE_EXTRA, viewFabCoordinate)
                    putExtra(NAVIGATION_COORDINATE_EXTRA, viewNavigationCoordinate)
                }
            )
        }

    }

}
