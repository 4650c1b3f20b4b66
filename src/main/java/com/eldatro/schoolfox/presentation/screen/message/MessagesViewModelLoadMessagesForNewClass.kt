/*
 * Fetches the current user and publishes its pupilId to pupilIdLiveData, falling back to an empty
 * string when no value is returned.
 */
package com.eldatro.schoolfox.presentation.screen.message

import androidx.lifecycle.viewModelScope
import com.eldatro.schoolfox.domain.model.getValueOrNull

internal fun loadMessagesForNewClass(viewModel: MessagesViewModel) {
    viewModel.getCurrentUserInfoUseCase(viewModel.viewModelScope, Any()) { result ->
        viewModel.pupilIdLiveData.value = result.getValueOrNull()?.pupilId ?: ""
    }
}
