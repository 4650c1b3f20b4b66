/*
 * Exposes the current school class's name and color as LiveData. The use case's flow runs on the
 * IO dispatcher and becomes LiveData, and each emission is mapped to the two display fields.
 */
package com.eldatro.schoolfox.presentation.screen.teamclass

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map

import com.eldatro.schoolfox.data.entities.SchoolClasses
import com.eldatro.schoolfox.domain.schoolclass.CurrentSchoolClassUseCase
import com.eldatro.schoolfox.presentation.base.viewmodel.BaseSchoolClassViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class TeamClassViewModel(
    currentSchoolClassUseCase: CurrentSchoolClassUseCase
) : BaseSchoolClassViewModel() {

    private val schoolClassLiveData: LiveData<SchoolClasses> = currentSchoolClassUseCase
        .execute(CurrentSchoolClassUseCase.Params())
        .flowOn(Dispatchers.IO)
        .asLiveData()

    val className: LiveData<String> = schoolClassLiveData.map { it.name }
    /**
     * A null color code becomes an empty string, so observers always get a non-null String.
     */
    val classColor: LiveData<String> = schoolClassLiveData.map { it.colorCode ?: "" }

}
