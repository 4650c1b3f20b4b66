package com.eldatro.schoolfox.presentation.screen.systemmessage

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.activity.LocalizationActivity

/**
 * Hosts [CriticalUpdateFragment], which asks the user to install the new app version. Back is
 * disabled, as on the other system message screens, so the screen stays until the user acts on it.
 */
class CriticalUpdateActivity : LocalizationActivity(R.layout.activity_container) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the fragment manager restores the fragment itself.
        if (supportFragmentManager.findFragmentByTag(CriticalUpdateFragment.TAG) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, CriticalUpdateFragment.newInstance(), CriticalUpdateFragment.TAG)
                .commit()
        }
    }

    override fun onBackPressed() {
    }

    companion object {
        fun newIntent(context: Context): Intent =
            Intent(context, CriticalUpdateActivity::class.java)
    }
}
