/*
 * Hosts StartFragment inside the shared container layout and offers getIntent to build an explicit
 * intent for this activity.
 */
package com.eldatro.schoolfox.presentation.screen.start

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.ui.activities.LocalizationActivity

class StartActivity : LocalizationActivity(R.layout.activity_container) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment is added only when none with its tag exists, so after recreation the
        // restored fragment is reused instead of stacking a second one.
        if (supportFragmentManager.findFragmentByTag(StartFragment.TAG) == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragmentContainer, StartFragment.instance, StartFragment.TAG)
                .commit()
        }
    }

    companion object {
        fun getIntent(context: Context): Intent =
            Intent(context, StartActivity::class.java)
    }
}
