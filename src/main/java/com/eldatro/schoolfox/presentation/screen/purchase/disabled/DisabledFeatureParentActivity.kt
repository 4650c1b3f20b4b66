package com.eldatro.schoolfox.presentation.screen.purchase.disabled

import android.content.Context
import android.content.Intent

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.activity.ButterKnifeActivity

/**
 * Tells a parent that the feature is not part of the class's plan. Both the OK button and the
 * close icon only close the screen.
 */
class DisabledFeatureParentActivity : ButterKnifeActivity() {

    companion object {
        fun newIntent(context: Context) =
            Intent(context, DisabledFeatureParentActivity::class.java)
    }

    override fun getLayoutId() = R.layout.activity_disabled_feature_parent

    fun onFinishClick() {
        finish()
    }
}
