/*
 * Base for full-screen plan screens that use activity_deadline_of_plan and fill its text views
 * from overridable hooks. Subclasses supply texts by overriding title1 through subtitle2 and
 * showAskTomorrowText. initViews reads the hooks once in onCreate, so later changes to what they
 * return are not shown. Back presses are swallowed, and the close icon calls onCloseButtonClicked,
 * which does nothing unless overridden.
 */
package com.eldatro.schoolfox.presentation.screen.purchase.featurelist

import android.os.Bundle
import android.view.View

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.databinding.ActivityDeadlineOfPlanBinding
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel

abstract class BaseFeatureListActivity<VM : BaseViewModel> : BaseNewActivity<VM>() {

    /**
     * CreateMethod.BIND binds the existing content view instead of inflating a new one, so the
     * layout from getLayoutId must be in place before first access.
     */
    protected val viewBinding: ActivityDeadlineOfPlanBinding by viewBinding(ActivityDeadlineOfPlanBinding::class.java, CreateMethod.BIND)

    override fun getLayoutId() = R.layout.activity_deadline_of_plan

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
    }

    open fun title1(): String? = null

    open fun title2(): String? = null

    open fun title3(): String? = null

    open fun subtitle1(): String? = null

    open fun subtitle2(): String? = null

    open fun showAskTomorrowText(): Boolean = false

    open fun onCloseButtonClicked() {}

    private fun initViews() {
        // A null from a hook leaves the view showing empty text but still visible unless a
        // subclass hides it.
        viewBinding.tvTitle1.text = title1()
        viewBinding.tvTitle2.text = title2()
        viewBinding.tvTitle3.text = title3()
        viewBinding.tvSubtitle1.text = subtitle1()
        viewBinding.tvSubtitle2.text = subtitle2()
        viewBinding.tvAskTomorrow.visibility = if (showAskTomorrowText()) View.VISIBLE else View.GONE
        viewBinding.ivClose.setOnSingleClickListener { onCloseButtonClicked() }
    }

    /**
     * Leaving out the super call keeps the system back action from finishing the activity.
     */
    override fun onBackPressed() {
        // back cannot be clicked
    }

}
