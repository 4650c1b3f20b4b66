/*
 * Shows the organization details for a registration step and a checkbox that must be ticked before
 * continuing. Both view models are fetched from the hosting activity's store, so their state
 * outlives this fragment's view and is shared with anything else scoped to that activity. init
 * sets up the toolbar first and then the observers. The checkbox value goes into
 * OrganizationInfoViewModel and comes back through its LiveData to the checkbox and button. Back
 * and continue are forwarded to RegistrationViewModel.
 */
package com.eldatro.schoolfox.presentation.screen.registration.steps.organizationinfo

import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner

import butterknife.BindView
import butterknife.OnCheckedChanged
import butterknife.OnClick

import com.eldatro.schoolfox.R
import com.eldatro.schoolfox.common.extension.setTextStyle
import com.eldatro.schoolfox.presentation.base.fragment.BaseNewFragment
import com.eldatro.schoolfox.presentation.screen.registration.RegistrationViewModel

import org.koin.android.viewmodel.ext.android.getSharedViewModel

class OrganizationInfoFragment : BaseNewFragment<OrganizationInfoViewModel>() {

    @BindView(R.id.btn_continue)
    lateinit var btnContinue: Button

    @BindView(R.id.cb_accept_info)
    lateinit var cbAcceptInfo: CheckBox

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.tv_address)
    lateinit var tvAddress: TextView

    @BindView(R.id.tv_country)
    lateinit var tvCountry: TextView

    @BindView(R.id.tv_name)
    lateinit var tvName: TextView

    @BindView(R.id.tv_postcode_city)
    lateinit var tvPostCodeCity: TextView

    /**
     * Resolved lazily because the activity exists only once the fragment is attached.
     */
    private val parentViewModel: RegistrationViewModel by lazy {
        getSharedViewModel(from = { activity as ViewModelStoreOwner })
    }

    override val viewModel: OrganizationInfoViewModel by lazy {
        getSharedViewModel(from = { activity as ViewModelStoreOwner })
    }

    override fun getLayoutId() = R.layout.fragment_reg_organization_info

    override fun init() {
        initToolbar()
        initViewModel()
    }

    private fun initToolbar() {
        toolbar.setTitle(R.string.create_user_account)
        toolbar.setNavigationOnClickListener { parentViewModel.onBackPressed() }
    }

    private fun initViewModel() {
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // each new view gets exactly one set.
        parentViewModel.isAddCode.observe(viewLifecycleOwner, Observer { isAddCode ->
            isAddCode?.also {
                toolbar.setTitle(if (it) R.string.add_invitation_code else R.string.create_user_account)
            }
        })

        viewModel.isInfoAccepted.observe(viewLifecycleOwner, Observer { isInfoAccepted ->
            isInfoAccepted?.also {
                // Restoring the checkbox from the stored value keeps it after view recreation.
                // CompoundButton notifies listeners only when the state actually changes, so this
                // does not loop back into onAcceptInfoCheckChanged.
                cbAcceptInfo.isChecked = isInfoAccepted
                btnContinue.isEnabled = isInfoAccepted
                cbAcceptInfo.setTextStyle(cbAcceptInfo.isChecked)
            }
        })

        parentViewModel.organizationInfo.observe(viewLifecycleOwner, Observer { info ->
            info?.also {
                tvName.text = info.name
                tvAddress.text = info.address
                // Joins postcode and city with a space, so postCode 1234 and city Town show as
                // "1234 Town".
                tvPostCodeCity.text = "${info.postCode} ${info.city}"
                tvCountry.text = info.country
            }
        })
    }

    @OnCheckedChanged(R.id.cb_accept_info)
    fun onAcceptInfoCheckChanged(checked: Boolean) {
        viewModel.onAcceptInfoCheckChanged(checked)
    }

    @OnClick(R.id.btn_continue)
    fun onContinueClicked() {
        parentViewModel.onOrganizationInfoContinueClicked()
    }

    companion object {
        fun newInstance(): Fragment = OrganizationInfoFragment()
    }
}
