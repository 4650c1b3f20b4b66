package com.eldatro.schoolfox.ui.activities.hint

import android.view.View
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.ui.views.hint.HintPanelView
import org.androidannotations.annotations.EActivity

/**
 * Explains the private mode check box of the recipients screen. Start it through
 * HintPrivateModeActivity_.intent().
 */
@EActivity
open class HintPrivateModeActivity : BaseShowHintActivity() {

    override fun getTooltipView(): View = anchorAndListen(HintPanelView(this, R.layout.layout_hint_private_mode))
}
