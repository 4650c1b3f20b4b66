/*
 * Loads today's absence messages into LiveData for the absences list, with a progress flag set
 * around each load and a placeholder flag derived from the result. Loads start from three places:
 * construction, each successful inventory emission, and onRefresh. Any result that is not a
 * success value is published as an empty list, which shows the placeholder.
 */
package com.eldatro.schoolfox.presentation.screen.pupilsabsences.tabs.absences

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.viewModelScope
import com.eldatro.schoolfox.data.entities.Messages
import com.eldatro.schoolfox.domain.inventory.CurrentInventoryFlowUseCase
import com.eldatro.schoolfox.domain.messages.GetTodayAbsenceMessagesUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AbsencesListViewModel(
    private val getTodayAbsenceMessagesUseCase: GetTodayAbsenceMessagesUseCase,
    private val currentInventoryFlowUseCase: CurrentInventoryFlowUseCase
) : BaseViewModel() {

    private val absenceMessagesLiveData = MutableLiveData<List<Messages>>()
    /**
     * Reads the absenceMessages getter, which returns the field initialized just above, so this
     * works despite the getter being declared later; it emits nothing until the first load sets a
     * value.
     */
    val showPlaceholder: LiveData<Boolean> = Transformations.map(absenceMessages) { it.isEmpty() }

    init {
        viewModelScope.launch {
            val flow = currentInventoryFlowUseCase(CurrentInventoryFlowUseCase.Params())
            // collectLatest cancels a load that is still running when a newer inventory arrives.
            flow.collectLatest {
                @Suppress("UNCHECKED_CAST") val inventory = (it as? Result.Success)?.value
                if (inventory != null) {
                    getAbsences(isInternetAvailable)
                }
            }
        }
        onLoad()
    }

    val absenceMessages: LiveData<List<Messages>>
        get() = absenceMessagesLiveData

    fun onRefresh(withSync: Boolean = false) {
        if (!withSync) {
            onLoad(false)
        } else {
            // For example, a requested sync while offline becomes onLoad(false), so a sync is only
            // asked for when internet is available.
            onLoad(isInternetAvailable)
        }
    }

    override fun onLoad(withSync: Boolean) {
        super.onLoad(withSync)
        viewModelScope.launch {
            getAbsences(withSync)
        }
    }

    private suspend fun getAbsences(withSync: Boolean) {
        showProgressLiveData.value = true
        absenceMessagesLiveData.value =
            (getTodayAbsenceMessagesUseCase(GetTodayAbsenceMessagesUseCase.Params(withSync)) as? Result.Success.Value)?.value
                ?: emptyList()
        showProgressLiveData.value = false
    }
}
