/*
 * Decides what skipping the blocker does, using the id and skip flag passed in from the activity.
 * Skippable screens set popActionLiveData from BaseViewModel. Non-skippable ones emit
 * openInventoryScreenAction. Both use cases run in viewModelScope, and results are set inside
 * their callbacks.
 */
package com.eldatro.schoolfox.presentation.screen.purchase.blocker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.eldatro.schoolfox.domain.common.ResetCurrentClassAndPupilUseCase
import com.eldatro.schoolfox.domain.purchase.SetExpirationPopupSkipDateUseCase
import com.eldatro.schoolfox.presentation.base.viewmodel.ActionLiveData
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseViewModel

class BlockerViewModel(
  private val id: String,
  private val canBeSkipped: Boolean,
  private val resetCurrentClassAndPupilUseCase: ResetCurrentClassAndPupilUseCase,
  private val setExpirationPopupSkipDateUseCase: SetExpirationPopupSkipDateUseCase
) : BaseViewModel() {

  /**
   * Seeded with the constructor flag and never changed here, so observers only ever see that one
   * value.
   */
  private val isScreenCanBeSkippedLiveData = MutableLiveData(canBeSkipped)

  fun isScreenCanBeSkipped(): LiveData<Boolean> = isScreenCanBeSkippedLiveData

  private val openInventoryScreenActionLiveData = ActionLiveData<Any>()

  val openInventoryScreenAction: LiveData<Any>
    get() = openInventoryScreenActionLiveData

  // Skippable: store the skip date (when an id is given) and close;
  // otherwise reset the current class and pupil and open the inventory
  fun skipScreen() {
    if (canBeSkipped) {
      // A blank id, such as the "" default from a missing extra, sets the pop value right away
      // without storing a date.
      if (id.isNotBlank()) {
        setExpirationPopupSkipDateUseCase(
            viewModelScope,
            SetExpirationPopupSkipDateUseCase.Params(id)
        ) {
          popActionLiveData.value = true
        }
      } else {
        popActionLiveData.value = true
      }
    } else {
      resetCurrentClassAndPupilUseCase(viewModelScope, ResetCurrentClassAndPupilUseCase.Params()) {
        // Only the non-null emission matters to the observer; the Any value itself carries
        // nothing.
        openInventoryScreenActionLiveData.value = Any()
      }
    }
  }
}
