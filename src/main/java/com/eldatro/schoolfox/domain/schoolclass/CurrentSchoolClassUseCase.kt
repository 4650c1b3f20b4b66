/*
 * Turns the stored current class id into a live stream of that class's data. The settings id
 * stream drops null, empty and repeated ids. Each new id switches to the repository stream for
 * that class. The result is shared in the process lifecycle scope.
 */
package com.eldatro.schoolfox.domain.schoolclass

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.eldatro.schoolfox.data.entities.SchoolClasses
import com.eldatro.schoolfox.data.source.schoolclass.SchoolClassRepository
import com.eldatro.schoolfox.data.source.settings.SettingsRepository
import com.eldatro.schoolfox.domain.BaseFlowUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest

class CurrentSchoolClassUseCase(
    private val settingsRepository: SettingsRepository,
    val schoolClassRepository: SchoolClassRepository,
) : BaseFlowUseCase<SchoolClasses, CurrentSchoolClassUseCase.Params>() {

    override fun execute(params: Params): Flow<SchoolClasses> {
        val schoolClassFlow = settingsRepository.getCurrentClassId().filterNotNull()
            .filterNot { it.isEmpty() }
            .distinctUntilChanged()
            .transformLatest { schoolClassId ->
                emitAll(schoolClassRepository.getSchoolClass(schoolClassId))
            }
        val app = ProcessLifecycleOwner.get()
        // WhileSubscribed stops the upstream when the last collector leaves, and with no replay
        // late collectors wait for the next emission; each execute call builds a separate shared
        // flow.
        return schoolClassFlow
            .shareIn(app.lifecycleScope, SharingStarted.WhileSubscribed())
    }

    class Params
}
