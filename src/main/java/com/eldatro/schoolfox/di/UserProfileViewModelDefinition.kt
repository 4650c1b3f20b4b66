/*
 * Builds UserProfileViewModel from eight use cases, all resolved from the Koin scope. No
 * definition parameters are read, so it can be injected without passing any.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.auth.CheckTokenUseCase
import com.eldatro.schoolfox.domain.auth.ClearDataUseCase
import com.eldatro.schoolfox.domain.auth.GetFcmTokenFlowUseCase
import com.eldatro.schoolfox.domain.common.GetCurrentUserFlowUseCase
import com.eldatro.schoolfox.domain.user.ClearUserInfoUseCase
import com.eldatro.schoolfox.domain.user.GetSupportLoginCodeUseCase
import com.eldatro.schoolfox.domain.user.ResetPasswordUseCase
import com.eldatro.schoolfox.domain.user.UpdateUserUseCase
import com.eldatro.schoolfox.presentation.screen.userprofile.UserProfileViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object UserProfileViewModelDefinition: Function2<Scope, DefinitionParameters, UserProfileViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): UserProfileViewModel {
        // Order is positional and must match the constructor. ClearUserInfoUseCase and
        // ClearDataUseCase are separate types, so each needs its own registration, and a missing
        // one fails this lookup.
        return UserProfileViewModel(p1.get<GetCurrentUserFlowUseCase>(),
            p1.get<UpdateUserUseCase>(),
            p1.get<CheckTokenUseCase>(),
            p1.get<ResetPasswordUseCase>(),
            p1.get<GetSupportLoginCodeUseCase>(),
            p1.get<GetFcmTokenFlowUseCase>(),
            p1.get<ClearUserInfoUseCase>(),
            p1.get<ClearDataUseCase>())
    }
}
