package com.eldatro.schoolfox.ui.activities.hint

import android.view.View
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.ui.views.hint.HintPanelView
import org.androidannotations.annotations.EActivity

/**
 * Points at the button that switches to another timetable. Start it through
 * HintChooseTimetableActivity_.intent().
 */
@EActivity
open class HintChooseTimetableActivity : BaseShowHintActivity() {

    override fun getTooltipView(): View =
        anchorAndListen(HintPanelView(this, R.layout.layout_hint_choose_timetable, R.id.iv_arrow_up))
}
