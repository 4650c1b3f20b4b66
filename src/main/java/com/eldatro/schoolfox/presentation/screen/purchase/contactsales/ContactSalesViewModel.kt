/*
 * Drives a contact-sales prompt where the user picks a PLUS order or a BASIC downgrade, then
 * sends, skips or closes. One selected request type, null until a choice is made, feeds the
 * selection flags, the send button's enabled state and its Next/Send label through map
 * transformations. Sending PLUS only hands the purchase id to the web plan calculator, while BASIC
 * is submitted through a use case with progress shown. Closing either records a skip date or
 * resets the current class and pupil and opens the class overview.
 */
package com.eldatro.schoolfox.presentation.screen.purchase.contactsales

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.eldatro.schoolfox.data.enums.PurchasedFeatureType
import com.eldatro.schoolfox.domain.common.ResetCurrentClassAndPupilUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.purchase.SetExpirationPopupSkipDateUseCase
import com.eldatro.schoolfox.domain.purchase.SubmitPurchasedFeatureChangeRequestUseCase
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel

class ContactSalesViewModel(
    private val id: String,
    private val purchaseId: String,
    private val isPrincipal: Boolean,
    isAskMeTomorrowEnabled: Boolean,
    isUpSelling: Boolean,
    private val submitPurchasedFeatureChangeRequestUseCase: SubmitPurchasedFeatureChangeRequestUseCase,
    private val setExpirationPopupSkipDateUseCase: SetExpirationPopupSkipDateUseCase,
    private val resetCurrentClassAndPupilUseCase: ResetCurrentClassAndPupilUseCase
) : BaseViewModel() {

    enum class ButtonType {
        Next, Send
    }

    private val isUpSellingLiveData = MutableLiveData(isUpSelling)
    private val isAskMeTomorrowEnabledLiveData = MutableLiveData(isAskMeTomorrowEnabled)
    /**
     * Null means nothing is chosen yet; only the two click handlers, including the up-selling
     * preselection in init, change it.
     */
    private val requestTypeLiveData = MutableLiveData<PurchasedFeatureType?>(null)
    private val requestSubmittedActionLiveData = ActionLiveData<Boolean>()
    private val openWebPlanCalculatorActionLiveData = ActionLiveData<String>()
    private val openClassOverviewActionLiveData = ActionLiveData<Any>()

    val requestSubmittedAction = requestSubmittedActionLiveData as LiveData<Boolean>
    /**
     * The downgrade option is hidden while up-selling, so isUpSelling = true gives false here.
     */
    val showDowngradeToBasic = isUpSellingLiveData.map {
        !it
    }
    val isOrderPlusSelected = requestTypeLiveData.map {
        it == PurchasedFeatureType.PLUS
    }
    val isDowngradeToBasicSelected = requestTypeLiveData.map {
        it == PurchasedFeatureType.BASIC
    }
    val isSendButtonEnabled = requestTypeLiveData.map {
        it != null
    }
    val isAskMeTomorrowEnabled = isAskMeTomorrowEnabledLiveData as LiveData<Boolean>
    val openWebPlanCalculatorAction = openWebPlanCalculatorActionLiveData as LiveData<String>
    val openClassOverview = openClassOverviewActionLiveData as LiveData<Any>
    /**
     * Next appears only for PLUS, because that path continues to the web plan calculator; BASIC
     * and no selection both show Send.
     */
    val buttonType = requestTypeLiveData.map {
        when (it) {
            PurchasedFeatureType.PLUS -> ButtonType.Next
            else -> ButtonType.Send
        }
    }

    /**
     * While up-selling, PLUS is preselected, so the send button starts enabled with the Next
     * label.
     */
    init {
        if (isUpSelling) {
            onOrderPlusClicked()
        }
    }

    fun onSendClicked() {
        // With no selection nothing happens, which matches the disabled send button.
        val requestType = requestTypeLiveData.value ?: return
        // PLUS sends no request here; the purchase id is emitted for the plan calculator and the
        // screen is popped.
        if (requestType == PurchasedFeatureType.PLUS) {
            openWebPlanCalculatorActionLiveData.value = purchaseId
            popActionLiveData.value = true
            return
        }
        showProgressLiveData.value = true
        val params = SubmitPurchasedFeatureChangeRequestUseCase.Params(
            purchaseId,
            requestType,
            isPrincipal
        )
        // The callback hides progress and reports true only for Result.Success; the screen pops
        // only then, so a failure keeps it open for another try.
        submitPurchasedFeatureChangeRequestUseCase.invoke(viewModelScope, params) {
            showProgressLiveData.value = false
            val isSuccess = it is Result.Success
            requestSubmittedActionLiveData.value = isSuccess
            if (isSuccess) {
                popActionLiveData.value = true
            }
        }
    }

    fun onSkipClicked() {
        val params = SetExpirationPopupSkipDateUseCase.Params(id)
        // The screen pops once the call finishes, whatever its result, since the callback ignores
        // it.
        setExpirationPopupSkipDateUseCase.invoke(viewModelScope, params) {
            popActionLiveData.value = true
        }
    }

    fun onOrderPlusClicked() {
        requestTypeLiveData.value = PurchasedFeatureType.PLUS
    }

    fun onDowngradeToBasicClicked() {
        requestTypeLiveData.value = PurchasedFeatureType.BASIC
    }

    fun onCloseButtonClicked(isSchoolValid: Boolean, isSkipEnabled: Boolean) {
        // Skipping happens only when both flags are true; otherwise the current class and pupil
        // are reset and the class overview action is emitted.
        if (isSchoolValid && isSkipEnabled) {
            onSkipClicked()
        } else {
            resetCurrentClassAndPupilUseCase.invoke(viewModelScope, ResetCurrentClassAndPupilUseCase.Params())
            openClassOverviewActionLiveData.value = Any()
        }
    }
}
