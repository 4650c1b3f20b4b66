package com.eldatro.schoolfox.ui.activities.hint

import android.view.View
import com.eldatro.schoolfox.ui.views.hint.HintToolbarSettingsView
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra

/**
 * Points at the settings item of the toolbar with the given message. Start it through
 * HintToolbarSettingsActivity_.intent().
 */
@EActivity
open class HintToolbarSettingsActivity : BaseShowHintActivity() {

    @Extra
    @JvmField
    var hintMessage: String? = null

    override fun getTooltipView(): View = anchorAndListen(HintToolbarSettingsView(this, hintMessage.orEmpty()))
}
