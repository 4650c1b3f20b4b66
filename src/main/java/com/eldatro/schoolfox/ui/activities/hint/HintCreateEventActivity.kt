package com.eldatro.schoolfox.ui.activities.hint

import android.view.View
import com.eldatro.schoolfox.ui.views.hint.HintCreateEventView
import org.androidannotations.annotations.EActivity

/**
 * Points at the menu item that creates an event. Start it through HintCreateEventActivity_.intent().
 */
@EActivity
open class HintCreateEventActivity : BaseShowHintActivity() {

    override fun getTooltipView(): View = anchorAndListen(HintCreateEventView(this))
}
