/*
 * Decides whether to show the main hint: each successful emission that reports the hint as not yet
 * shown sets the view model's hint LiveData to whether the current user is a parent.
 */
package com.eldatro.schoolfox.presentation.screen.message

import com.eldatro.schoolfox.domain.hint.GetIsHintShownUseCase
import com.eldatro.schoolfox.domain.model.Result
import com.eldatro.schoolfox.domain.model.getValueOrNull
import com.eldatro.schoolfox.settings.Hint

import kotlinx.coroutines.flow.collect

internal class ShowHintIfNeeded(private val viewModel: MessagesViewModel) {

    suspend operator fun invoke() {
        // A failed or empty user lookup counts as not a parent.
        val isParent = viewModel.getCurrentUserInfoUseCase.invoke(Any())
            .getValueOrNull()?.isParent ?: false

        viewModel.getIsHintShownUseCase.invoke(GetIsHintShownUseCase.Params(Hint.MAIN_HINT))
            .collect { isHintShownResult ->
                if (isHintShownResult is Result.Success && !isHintShownResult.value) {
                    viewModel.showHintActionLiveData.value = isParent
                }
            }
    }
}
