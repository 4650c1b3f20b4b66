/*
 * First step of a two-screen flow: it shows the feature-list screen with titles from an
 * ExpirationScreen.FeatureListAndBlocker, then on Next opens BlockerActivity with the blocker
 * texts from the same object and finishes. newIntent flattens the object into string extras. The
 * title hooks read the feature-list half back from the intent, and onNextClicked rebuilds an
 * ExpirationScreen.Blocker from the other half. The second subtitle is hidden, and the close hook
 * keeps its empty default, so tapping close does nothing here.
 */
package com.eldatro.schoolfox.presentation.screen.purchase.featurelist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.view.View

import butterknife.OnClick

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.model.expiration.ExpirationScreen
import com.eldatro.schoolfox.presentation.screen.purchase.blocker.BlockerActivity
import com.eldatro.schoolfox.presentation.screen.purchase.contactsales.ContactSalesViewModel

import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class FeatureListToBlockerActivity : BaseFeatureListActivity<ContactSalesViewModel>() {

    companion object {
        /**
         * The keys are used only inside this class, to write the extras in newIntent and read the
         * same ones back.
         */
        private val EXTRA_ID = "EXTRA_ID"
        private val EXTRA_TITLE_1 = "EXTRA_TITLE_1"
        private val EXTRA_TITLE_2 = "EXTRA_TITLE_2"
        private val EXTRA_TITLE_3 = "EXTRA_TITLE_3"
        private val EXTRA_SUBTITLE_1 = "EXTRA_SUBTITLE_1"
        private val EXTRA_BLOCKER_TITLE_1 = "EXTRA_BLOCKER_TITLE_1"
        private val EXTRA_BLOCKER_TITLE_2 = "EXTRA_BLOCKER_TITLE_2"
        private val EXTRA_BLOCKER_TITLE_3 = "EXTRA_BLOCKER_TITLE_3"
        private val EXTRA_BLOCKER_HINT = "EXTRA_BLOCKER_HINT"

        const val REQUEST_CODE = 320

        fun newIntent(
            context: Context,
            featureListAndBlocker: ExpirationScreen.FeatureListAndBlocker
        ) = Intent(context, FeatureListToBlockerActivity::class.java).apply {
            putExtra(EXTRA_ID, featureListAndBlocker.id)
            putExtra(EXTRA_TITLE_1, featureListAndBlocker.featureListTitle1)
            putExtra(EXTRA_TITLE_2, featureListAndBlocker.featureListTitle2)
            putExtra(EXTRA_TITLE_3, featureListAndBlocker.featureListTitle3)
            putExtra(EXTRA_SUBTITLE_1, featureListAndBlocker.featureListTitleSubtitle1)
            putExtra(EXTRA_BLOCKER_TITLE_1, featureListAndBlocker.blockerTitle1)
            putExtra(EXTRA_BLOCKER_TITLE_2, featureListAndBlocker.blockerTitle2)
            putExtra(EXTRA_BLOCKER_TITLE_3, featureListAndBlocker.blockerTitle3)
            putExtra(EXTRA_BLOCKER_HINT, featureListAndBlocker.blockerHint)
        }
    }

    /**
     * Koin receives the id extra, or an empty string when it is missing, followed by fixed values
     * whose meaning depends on the parameter order of ContactSalesViewModel's constructor.
     */
    override val viewModel: ContactSalesViewModel by viewModel { parametersOf(intent.getStringExtra(EXTRA_ID) ?: "", "", true, false, true) }

    /**
     * Each hook returns null when its extra is absent, which the base class shows as empty text.
     */
    override fun title1() = intent.getStringExtra(EXTRA_TITLE_1)

    override fun title2() = intent.getStringExtra(EXTRA_TITLE_2)

    override fun title3() = intent.getStringExtra(EXTRA_TITLE_3)

    override fun subtitle1() = intent.getStringExtra(EXTRA_SUBTITLE_1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after the base onCreate has filled the texts, so hiding tvSubtitle2 is not undone
        // by initViews.
        viewBinding.tvSubtitle2.visibility = View.GONE
    }

    /**
     * Applies the same hiding of tvSubtitle2 when the activity is created through the
     * persistable-state overload.
     */
    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onCreate(savedInstanceState, persistentState)
        viewBinding.tvSubtitle2.visibility = View.GONE
    }

    @OnClick(R.id.btn_next)
    fun onNextClicked() {
        // Each missing extra becomes an empty string, so the Blocker is always built, even from an
        // intent without extras.
        val id = intent.getStringExtra(EXTRA_ID) ?: ""
        val blockerTitle1 = intent.getStringExtra(EXTRA_BLOCKER_TITLE_1) ?: ""
        val blockerTitle2 = intent.getStringExtra(EXTRA_BLOCKER_TITLE_2) ?: ""
        val blockerTitle3 = intent.getStringExtra(EXTRA_BLOCKER_TITLE_3) ?: ""
        val blockerHint = intent.getStringExtra(EXTRA_BLOCKER_HINT) ?: ""
        val blocker = ExpirationScreen.Blocker(
            title1 = blockerTitle1,
            title2 = blockerTitle2,
            title3 = blockerTitle3,
            hint = blockerHint,
            canBeSkipped = true,
            id = id
        )
        startActivity(BlockerActivity.newIntent(this, blocker))
        // Finishing keeps this screen off the back stack behind the blocker, where back presses
        // would be ignored anyway.
        finish()
    }

}
