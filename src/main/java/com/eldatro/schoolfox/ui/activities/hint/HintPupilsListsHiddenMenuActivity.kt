package com.eldatro.schoolfox.ui.activities.hint

import android.view.View
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.ui.views.hint.HintPanelView
import org.androidannotations.annotations.EActivity

/**
 * Points at the overflow menu of the pupils list's toolbar, the last hint of that screen. Start it
 * through HintPupilsListsHiddenMenuActivity_.intent().
 */
@EActivity
open class HintPupilsListsHiddenMenuActivity : BaseShowHintActivity() {

    override fun getTooltipView(): View =
        anchorAndListen(HintPanelView(this, R.layout.layout_hint_toolbar_item, R.id.iv_arrow))
}
