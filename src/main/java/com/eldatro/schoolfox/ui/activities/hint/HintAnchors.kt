package com.eldatro.schoolfox.ui.activities.hint

import com.eldatro.schoolfox.ui.views.hint.HintView

/**
 * Hands the anchor read from the intent to the overlay and lets a tap on it close the hint.
 */
internal fun BaseShowHintActivity.anchorAndListen(view: HintView): HintView {
    view.anchorViewHeight = anchorViewHeight
    view.anchorViewWidth = anchorViewWidth
    view.anchorViewX = anchorViewX
    view.anchorViewY = anchorViewY
    view.setOnClickListener(this)
    return view
}
