/*
 * Runs single sign-on login. getIntent packs the URL parameters, and Koin hands them to the view
 * model. Tapping the image asks the view model to choose a service. The view model then emits
 * ssoUrl, which opens WebSsoActivity for a result. When that screen returns, loginSsoCompleted is
 * called. A later loginWithSsoAction may start push registration, opens the inventory screen in a
 * cleared task and finishes this one. showProgress toggles a full progress overlay meanwhile.
 */
package com.eldatro.schoolfox.presentation.screen.loginsso

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import butterknife.BindView

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.setOnSingleClickListener
import com.eldatro.schoolfox.data.remote.RegistrationPushesService_
import com.eldatro.schoolfox.presentation.base.activity.BaseNewActivity
import com.eldatro.schoolfox.presentation.screen.loginsso.websso.WebSsoActivity
import com.eldatro.schoolfox.ui.activities.InventoryActivity_
import com.eldatro.schoolfox.utils.CommonUtils

import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LoginWithSsoActivity : BaseNewActivity<LoginWithSsoViewModel>() {

    companion object {
        private const val ARG_URL = "urlParams"

        fun getIntent(context: Context, urlParams: String): Intent {
            return Intent(context, LoginWithSsoActivity::class.java)
                .apply {
                    putExtra(ARG_URL, urlParams)
                }
        }
    }

    @BindView(R.id.iv_pods)
    lateinit var ivPods: ImageView

    @BindView(R.id.toolbar_sso)
    lateinit var toolbar: Toolbar

    @BindView(R.id.fl_progress_bar)
    lateinit var flProgressBar: FrameLayout

    override val viewModel: LoginWithSsoViewModel by viewModel {
        // A missing extra becomes an empty string, so the view model never receives null here.
        parametersOf(intent.getStringExtra(ARG_URL) ?: "")
    }

    override fun getLayoutId() = R.layout.activity_login_with_sso

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initViews()
        initViewModel()
    }

    private fun initViews() {
        toolbar.setNavigationOnClickListener { viewModel.onBackPressed() }
        ivPods.setOnSingleClickListener {
            viewModel.chooseService()
        }
    }

    private fun initViewModel() {
        // url!! throws if the view model posts null, so ssoUrl must only carry real URLs.
        viewModel.ssoUrl.observe(this, Observer { url ->
            startActivityForResult(WebSsoActivity.getIntent(this, url!!), WebSsoActivity.REQUEST_CODE)
        })

        viewModel.loginWithSsoAction.observe(this, Observer {
            // Push registration starts only when the Play services check passes. Navigation to the
            // inventory screen happens either way.
            if (CommonUtils.isAvailableGooglePlayService(this)) {
                RegistrationPushesService_.intent(this).start()
            }

            // A new task: the login screen below this one goes too, so back does not return to it.
            InventoryActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).start()
            finish()
        })

        // visible!! throws on a null value, so showProgress must always post true or false.
        viewModel.showProgress.observe(this, Observer { visible ->
            flProgressBar.visibility = if (visible!!) View.VISIBLE else View.GONE
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the request code is checked. Any result code from the web screen, including a
        // cancel, leads to loginSsoCompleted, and data is not passed on.
        if (requestCode == WebSsoActivity.REQUEST_CODE)
            viewModel.loginSsoCompleted()

    }

}
