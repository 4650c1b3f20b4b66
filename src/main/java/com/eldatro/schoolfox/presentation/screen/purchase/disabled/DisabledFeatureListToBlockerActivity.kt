/*
 * Shows every FeatureType in a vertical list and, on Next, replaces itself with BlockerActivity
 * carrying a skippable blocker whose only non-empty text is a hint to contact an admin about
 * upgrading the plan. The list is built once in onCreate, and nothing in this activity changes it
 * afterwards.
 */
package com.eldatro.schoolfox.presentation.screen.purchase.disabled

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.data.enums.FeatureType
import com.eldatro.schoolfox.presentation.adapter.features.FeaturesListAdapter
import com.eldatro.schoolfox.presentation.base.activity.ButterKnifeActivity
import com.eldatro.schoolfox.presentation.model.expiration.ExpirationScreen
import com.eldatro.schoolfox.presentation.screen.purchase.blocker.BlockerActivity

class DisabledFeatureListToBlockerActivity : ButterKnifeActivity() {

    @BindView(R.id.rv_features)
    lateinit var rvFeatures: RecyclerView

    companion object {

        const val REQUEST_CODE = 322

        fun newIntent(context: Context) =
            Intent(context, DisabledFeatureListToBlockerActivity::class.java)
    }

    override fun getLayoutId() = R.layout.activity_disabled_feature_admin_teacher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAdapter()
    }

    /**
     * Must run after super.onCreate so that rvFeatures is already bound; rows follow the
     * declaration order of the FeatureType enum.
     */
    private fun initAdapter() {
        val adapter = FeaturesListAdapter()
        rvFeatures.layoutManager = LinearLayoutManager(this)
        rvFeatures.adapter = adapter
        adapter.submitList(FeatureType.values().toList())
    }

    @OnClick(R.id.iv_close)
    fun onCloseClicked() {
        finish()
    }

    @OnClick(R.id.btn_next)
    fun onNextClicked() {
        // Titles and id are empty strings, so the hint from resources is the only text this
        // blocker carries; canBeSkipped is fixed to true.
        val blocker = ExpirationScreen.Blocker(
            title1 = "",
            title2 = "",
            title3 = "",
            hint = getString(R.string.please_contact_your_admin_to_upgrade_plan),
            canBeSkipped = true,
            id = ""
        )
        startActivity(BlockerActivity.newIntent(this, blocker))
        // Finishing here removes this list from the back stack, so leaving the blocker does not
        // come back to it.
        finish()
    }

}
