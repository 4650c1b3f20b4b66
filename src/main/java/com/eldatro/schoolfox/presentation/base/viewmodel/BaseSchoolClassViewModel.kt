/*
 * A base view model for school-class screens. It exposes the user's parent role, the
 * organization's employee and participant types and the team-class flag as LiveData, each built
 * from a use-case flow run on the IO dispatcher. It also gives subclasses suspend checks of the
 * class tier. Refreshing calls onLoad with sync, which runs the base load and then starts a class
 * sync.
 */
package com.eldatro.schoolfox.presentation.base.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope

import com.eldatro.schoolfox.data.enums.OrganizationEmployeesType
import com.eldatro.schoolfox.data.enums.OrganizationParticipantsType
import com.eldatro.schoolfox.domain.common.IsParentRoleFlowUseCase
import com.eldatro.schoolfox.domain.model.getValueOrNull
import com.eldatro.schoolfox.domain.schoolclass.GetOrganizationEmployeesTypeUseCase
import com.eldatro.schoolfox.domain.schoolclass.GetOrganizationParticipantsTypeUseCase
import com.eldatro.schoolfox.domain.schoolclass.IsSchoolClassBasicUseCase
import com.eldatro.schoolfox.domain.schoolclass.IsSchoolClassPlusDemoUseCase
import com.eldatro.schoolfox.domain.schoolclass.IsSchoolClassPlusUseCase
import com.eldatro.schoolfox.domain.schoolclass.IsTeamSchoolClassUseCase
import com.eldatro.schoolfox.domain.schoolclass.SyncSchoolClassUseCase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn

abstract class BaseSchoolClassViewModel : BaseViewModel() {

    // lazy injections
    private val syncSchoolClassUseCase: SyncSchoolClassUseCase by lazy {
        getKoin().get()
    }
    private val isParentRoleFlowUseCase: IsParentRoleFlowUseCase by lazy {
        getKoin().get()
    }
    private val getOrganizationEmployeesTypeUseCase: GetOrganizationEmployeesTypeUseCase by lazy {
        getKoin().get()
    }
    private val getOrganizationParticipantsTypeUseCase: GetOrganizationParticipantsTypeUseCase by lazy {
        getKoin().get()
    }
    private val isSchoolClassBasicUseCase: IsSchoolClassBasicUseCase by lazy {
        getKoin().get()
    }
    private val isSchoolClassPlusUseCase: IsSchoolClassPlusUseCase by lazy {
        getKoin().get()
    }
    private val isSchoolClassPlusDemoUseCase: IsSchoolClassPlusDemoUseCase by lazy {
        getKoin().get()
    }
    private val isTeamSchoolClassUseCase: IsTeamSchoolClassUseCase by lazy {
        getKoin().get()
    }

    /**
     * The role flow is shared in the process-wide lifecycle scope; with WhileSubscribed, its
     * upstream runs only while at least one collector, here the LiveData, is subscribed.
     */
    val isParent: LiveData<Boolean> = isParentRoleFlowUseCase.execute(IsParentRoleFlowUseCase.Params())
        .flowOn(Dispatchers.IO)
        .shareIn(ProcessLifecycleOwner.get().lifecycleScope, SharingStarted.WhileSubscribed())
        .asLiveData()

    val employeesType: LiveData<OrganizationEmployeesType> = getOrganizationEmployeesTypeUseCase.execute(GetOrganizationEmployeesTypeUseCase.Params())
        .flowOn(Dispatchers.IO)
        .asLiveData()

    val participantsType: LiveData<OrganizationParticipantsType> = getOrganizationParticipantsTypeUseCase.execute(GetOrganizationParticipantsTypeUseCase.Params())
        .flowOn(Dispatchers.IO)
        .asLiveData()

    val isTeamClass: LiveData<Boolean> = isTeamSchoolClassUseCase.execute(IsTeamSchoolClassUseCase.Params())
        .flowOn(Dispatchers.IO)
        .asLiveData()

    open fun onRefresh() {
        // Refresh always forces a sync; subclasses overriding it must keep the call to
        // onLoad(true) or the class sync is skipped.
        onLoad(true)
    }

    override fun onLoad(withSync: Boolean) {
        super.onLoad(withSync)
        if (withSync) {
            // Launched in viewModelScope, so the sync is cancelled when the view model is cleared.
            syncSchoolClassUseCase(viewModelScope, SyncSchoolClassUseCase.Params())
        }
    }

    /**
     * True - если класс Basic.
     */
    protected suspend fun isBasic(): Boolean {
        // If the result carries no value, the class counts as Basic, while the Plus and Plus demo
        // checks below fall back to false.
        return isSchoolClassBasicUseCase(IsSchoolClassBasicUseCase.Params()).getValueOrNull() ?: true
    }

    /**
     * True - если класс Plus.
     */
    protected suspend fun isPlus(): Boolean {
        return isSchoolClassPlusUseCase(IsSchoolClassPlusUseCase.Params()).getValueOrNull() ?: false
    }

    /**
     * True - если демонстрационная версия Plus.
     */
    protected suspend fun isPlusDemo(): Boolean {
        return isSchoolClassPlusDemoUseCase(IsSchoolClassPlusDemoUseCase.Params()).getValueOrNull() ?: false
    }

    /**
     * True - если класс командный.
     */
    protected suspend fun isTeamClass(): Boolean {
        // Unlike the tier checks, this takes the first emission of the flow, so it suspends until
        // one arrives; an empty flow makes first() throw NoSuchElementException.
        return isTeamSchoolClassUseCase.execute(IsTeamSchoolClassUseCase.Params()).first()
    }
}
