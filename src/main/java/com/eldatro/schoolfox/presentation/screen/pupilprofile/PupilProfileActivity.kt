/*
 * Runs a two-tab pupil editing screen whose state lives in a view model built from the pupil id
 * and name carried by the launching intent. Toolbar save clicks, tab changes and country picker
 * results are passed to the view model. Its observable streams drive the progress overlay, toolbar
 * title, save item state and navigation to the country picker or class settings. onCreate inflates
 * the toolbar menu before observers start, so the save item lookups can find the item.
 */
package com.eldatro.schoolfox.presentation.screen.pupilprofile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.tabs.TabLayout
import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import com.eldatro.schoolfox.presentation.screen.countries.ChooseCountryActivity
import com.eldatro.schoolfox.presentation.screen.pupilprofile.tab.PupilProfileFragment
import com.eldatro.schoolfox.presentation.screen.pupilprofile.tab.PupilProfileParentsFragment
import com.eldatro.schoolfox.tracking.TrackingEvent
import com.eldatro.schoolfox.ui.activities.ClassSettingsActivity_
import com.eldatro.schoolfox.ui.adapters.ViewPagerAdapter
import com.eldatro.schoolfox.ui.views.NonSwipeableViewPager

import org.koin.android.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf

class PupilProfileActivity : BaseNewActivity<PupilProfileViewModel>() {

    @BindView(R.id.cl_root) lateinit var clRoot: ConstraintLayout
    @BindView(R.id.fl_progress_layout) lateinit var flProgress: FrameLayout
    @BindView(R.id.vp_pupil_profile) lateinit var viewPager: NonSwipeableViewPager
    @BindView(R.id.tl_pupil_profile) lateinit var tabLayout: TabLayout
    @BindView(R.id.toolbar) lateinit var toolbar: MaterialToolbar

    /**
     * Lazy, so the intent extras are read only when the view model is first used. Either argument
     * can be null if the extra was not supplied.
     */
    private val viewModelDelegate = lazy {
        getViewModel<PupilProfileViewModel> {
            parametersOf(intent.getStringExtra(EXTRA_PUPIL_ID), intent.getStringExtra(EXTRA_PUPIL_NAME))
        }
    }

    override val viewModel: PupilProfileViewModel by viewModelDelegate

    override fun getLayoutId(): Int = R.layout.activity_pupil_profile

    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            // Positions follow the order fragments are added in initViewPager: 0 is details, 1 is
            // parents.
            viewModel.onPageSelected(position)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trackingClient.trackEvent(TrackingEvent.Screen.PUPIL_PROFILE)
        initToolbar()
        initViewPager()
        initViewModel()
    }

    private fun initToolbar() {
        toolbar.apply {
            setNavigationIcon(R.drawable.ic_close_new)
            setNavigationOnClickListener { finish() }
            inflateMenu(R.menu.menu_save)
            // Only the save item is reported as handled; any other item returns false.
            setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.action_save) {
                    viewModel.onSaveClicked()
                    return@setOnMenuItemClickListener true
                }
                return@setOnMenuItemClickListener false
            }
        }
    }

    private fun initViewPager() {
        // The fragment order here fixes the page positions that onPageSelected reports.
        val adapter = ViewPagerAdapter(
            supportFragmentManager).apply {
            addFragment(PupilProfileFragment.newInstance(), getString(R.string.pupil_details))
            addFragment(PupilProfileParentsFragment.newInstance(), getString(R.string.pupil_parents))
        }
        viewPager.apply {
            setAdapter(adapter)
            addOnPageChangeListener(pageChangeListener)
        }
        // Runs after the adapter is set, so the tabs mirror the pager's pages.
        tabLayout.setupWithViewPager(viewPager)
    }

    private fun initViewModel() {
        // Null emissions are ignored by every observer below. The Fade targets only the progress
        // overlay, so showing or hiding it animates that view alone inside the root layout.
        viewModel.showProgress.observe(this, Observer {
            it?.let { isShow ->
                TransitionManager.beginDelayedTransition(clRoot, Fade().addTarget(flProgress as View))
                flProgress.visibility = if (isShow) View.VISIBLE else View.GONE
            }
        })

        viewModel.fullName.observe(this, Observer {
            it?.let { fullName ->
                toolbar.title = fullName
            }
        })

        viewModel.isSaveActionVisible.observe(this, Observer {
            it?.let { isSaveActionVisible ->
                toolbar.menu?.findItem(R.id.action_save)?.isVisible = isSaveActionVisible
            }
        })

        viewModel.isSaveActionEnabled.observe(this, Observer {
            it?.let { isSaveActionEnabled ->
                toolbar.menu?.findItem(R.id.action_save)?.isEnabled = isSaveActionEnabled
            }
        })

        viewModel.selectCountryAction.observe(this, Observer {
            it?.let { currentCountry ->
                startActivityForResult(ChooseCountryActivity.newIntent(this, currentCountry), ChooseCountryActivity.REQUEST_CODE)
            }
        })

        viewModel.showBlockCallerSettingsAction.observe(this, Observer {
            it?.let { classId ->
                ClassSettingsActivity_
                    .intent(this)
                    .classId(classId)
                    .start()
                // Finishing after launching class settings removes this screen from the back
                // stack.
                finish()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results, missing data and other request codes are all ignored.
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == ChooseCountryActivity.REQUEST_CODE) {
            // The country name may be null if the picker did not set this extra; it is forwarded
            // unchanged.
            val countryName = data.getStringExtra("EXTRA_COUNTRY_NAME")
            viewModel.onCountryChanged(countryName)
        }
    }

    override fun onDestroy() {
        // Drops the page listener before teardown so the view model gets no page events from a
        // destroyed screen.
        viewPager.clearOnPageChangeListeners()
        super.onDestroy()
    }

    companion object {
        const val REQUEST_CODE = 932
        private const val EXTRA_PUPIL_ID = "EXTRA_PUPIL_ID"
        private const val EXTRA_PUPIL_NAME = "EXTRA_PUPIL_NAME"

        /**
         * Both values may be null. They are stored under the same keys viewModelDelegate reads
         * back.
         */
        fun newIntent(context: Context, pupilId: String?, pupilName: String?) =
            Intent(context, PupilProfileActivity::class.java).apply {
                putExtra(EXTRA_PUPIL_ID, pupilId)
                putExtra(EXTRA_PUPIL_NAME, pupilName)
            }
    }
}
