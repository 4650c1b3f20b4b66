package com.eldatro.schoolfox.ui.activities.hint

import android.app.Activity
import android.view.View
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.ui.views.hint.HintPanelView
import org.androidannotations.annotations.EActivity

/**
 * Points at the comment button of a pupils list entry. It closes with RESULT_OK, which tells the
 * list screen to show its next hint. Start it through HintPupilsListsCommentsActivity_.intent().
 */
@EActivity
open class HintPupilsListsCommentsActivity : BaseShowHintActivity() {

    override fun getTooltipView(): View =
        anchorAndListen(HintPanelView(this, R.layout.layout_hint_pupils_lists_comments, R.id.iv_arrow))

    override fun onClick(v: View) {
        setResult(Activity.RESULT_OK)
        super.onClick(v)
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }
}
