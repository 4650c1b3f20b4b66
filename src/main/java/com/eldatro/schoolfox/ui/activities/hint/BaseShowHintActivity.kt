/*
 * Base class for hint screens: a caller builds the launch Intent through getInstance with anchor
 * bounds and a parent flag, and onCreate copies them into public fields before it asks the
 * subclass for its tooltip view. Subclasses draw the tooltip from those fields, so getTooltipView
 * must not run before the extras are read. A tap on the tooltip finishes the screen, and every
 * entry and exit uses the platform fade animations.
 */
package com.eldatro.schoolfox.ui.activities.hint

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.eldatro.schoolfox.ui.activities.LocalizationActivity
import kotlinx.android.parcel.Parcelize

abstract class BaseShowHintActivity : LocalizationActivity(), View.OnClickListener {

    /**
     * Anchor bounds of the highlighted view; each one stays 0 when its extra is absent or the
     * Intent is null.
     */
    var anchorViewY: Int = 0
    var anchorViewX: Int = 0
    var anchorViewHeight: Int = 0
    var anchorViewWidth: Int = 0
    var isParent: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        anchorViewY = intent?.getIntExtra(ANCHOR_VIEW_Y_EXTRA, 0) ?: 0
        anchorViewX = intent?.getIntExtra(ANCHOR_VIEW_X_EXTRA, 0) ?: 0
        anchorViewHeight = intent?.getIntExtra(ANCHOR_VIEW_HEIGHT_EXTRA, 0) ?: 0
        anchorViewWidth = intent?.getIntExtra(ANCHOR_VIEW_WIDTH_EXTRA, 0) ?: 0
        isParent = intent?.getBooleanExtra(IS_PARENT_EXTRA, false) ?: false

        // Must come after the reads above, because subclasses build the tooltip from these fields.
        setContentView(getTooltipView())
        // Only API level 26 leaves the orientation unspecified; every other level is locked to
        // portrait.
        requestedOrientation = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /**
     * Subclasses register this activity as the tooltip's click listener, so a tap anywhere on the
     * tooltip closes the hint.
     */
    override fun onClick(v: View) {
        finish()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    protected abstract fun getTooltipView(): View

    @Parcelize
    data class ViewCoordinate(
        val anchorViewHeight: Int,
        val anchorViewWidth: Int,
        val anchorViewX: Int,
        val anchorViewY: Int
    ) : Parcelable

    companion object {

        private const val ANCHOR_VIEW_Y_EXTRA = "ANCHOR_VIEW_Y_EXTRA"
        private const val ANCHOR_VIEW_X_EXTRA = "ANCHOR_VIEW_X_EXTRA"
        private const val ANCHOR_VIEW_HEIGHT_EXTRA = "ANCHOR_VIEW_HEIGHT_EXTRA"
        private const val ANCHOR_VIEW_WIDTH_EXTRA = "ANCHOR_VIEW_WIDTH_EXTRA"
        private const val IS_PARENT_EXTRA = "IS_PARENT_EXTRA"

        /**
         * Writes the extras onto the Intent it is given and returns that same instance, so callers
         * can set the target class or add more extras first.
         */
        fun getInstance(
            anchorViewHeight: Int,
            anchorViewWidth: Int,
            anchorViewX: Int,
            anchorViewY: Int,
            isParent: Boolean,
            intent: Intent
        ): Intent {
            intent.putExtra(ANCHOR_VIEW_X_EXTRA, anchorViewX)
            intent.putExtra(ANCHOR_VIEW_Y_EXTRA, anchorViewY)
            intent.putExtra(ANCHOR_VIEW_HEIGHT_EXTRA, anchorViewHeight)
            intent.putExtra(ANCHOR_VIEW_WIDTH_EXTRA, anchorViewWidth)
            intent.putExtra(IS_PARENT_EXTRA, isParent)
            return intent
        }

    }

}
