/*
 * Shows the pupil picker as its own screen, sliding up from below on entry and back out upward on
 * exit. Callers build the launch intent with newIntent, which carries the currently selected pupil
 * ids. The activity passes those ids to a single CheckListChoosePupilsFragment in its container,
 * and that fragment sets the result.
 */
package com.eldatro.schoolfox.presentation.screen.pupilschecklists

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.activity.LocalizationActivity

class CheckListChoosePupilsActivity : LocalizationActivity(R.layout.activity_container) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        overridePendingTransition(R.anim.slide_in_up, R.anim.stay)
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, and replacing it would throw away its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    R.id.fragmentContainer,
                    CheckListChoosePupilsFragment.newInstance(intent.getStringArrayListExtra(EXTRA_SELECTED_PUPILS)!!),
                    CheckListChoosePupilsFragment.TAG
                )
                .commitNow()
        }
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so the upward exit animation replaces the default one.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_up)
    }

    companion object {
        const val EXTRA_SELECTED_PUPILS = "EXTRA_SELECTED_PUPILS"

        const val REQUEST_CODE_CHOOSE_PUPILS = 999

        fun newIntent(context: Context, selectedPupilIds: ArrayList<String>): Intent {
            return Intent(context, CheckListChoosePupilsActivity::class.java).apply {
                putStringArrayListExtra(EXTRA_SELECTED_PUPILS, selectedPupilIds)
            }
        }
    }
}
