/*
 * Creates MainViewModel from the Koin scope alone and ignores the definition parameters. Each of
 * its seventeen dependencies, domain use cases plus three data-layer helpers, is looked up with
 * get. If any of them is not registered in the loaded modules, creation fails when that dependency
 * is resolved, not at startup. The object keeps no state between calls.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.helpers.ExpirationHelper
import com.eldatro.schoolfox.data.helpers.LinkParseHelper
import com.eldatro.schoolfox.data.helpers.SystemMessagesHelper
import com.eldatro.schoolfox.domain.auth.CheckLinkDataUseCase
import com.eldatro.schoolfox.domain.auth.CheckTokenUseCase
import com.eldatro.schoolfox.domain.common.GetCurrentUserInfoUseCase
import com.eldatro.schoolfox.domain.common.SetInventoryIdsUseCase
import com.eldatro.schoolfox.domain.hint.GetIsHintShownUseCase
import com.eldatro.schoolfox.domain.hint.SetIsHintShownUseCase
import com.eldatro.schoolfox.domain.inventory.CurrentInventoryFlowUseCase
import com.eldatro.schoolfox.domain.inventory.GetDialogReadStatusUseCase
import com.eldatro.schoolfox.domain.main.GetHeaderDataUseCase
import com.eldatro.schoolfox.domain.messages.MarkSystemMessageAsReadUseCase
import com.eldatro.schoolfox.domain.pupil.GetPupilUseCase
import com.eldatro.schoolfox.domain.purchase.CheckIsFeatureEnabledForClassUseCase
import com.eldatro.schoolfox.domain.schoolclass.SyncSchoolClassUseCase
import com.eldatro.schoolfox.domain.systemmessages.GetSystemMessagesUseCase
import com.eldatro.schoolfox.presentation.screen.main.MainViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object MainViewModelDefinition: Function2<Scope, DefinitionParameters, MainViewModel> {
    /**
     * p2 is never read, so any parameters passed when injecting this view model are dropped
     * without error.
     */
    override fun invoke(p1: Scope, p2: DefinitionParameters): MainViewModel {
        // Arguments are positional. A dependency added to the MainViewModel constructor must be
        // added here at the same position. Where types are distinct, a wrong order is a compile
        // error rather than a silent mix-up.
        return MainViewModel(p1.get<CurrentInventoryFlowUseCase>(),
            p1.get<SetInventoryIdsUseCase>(),
            p1.get<GetPupilUseCase>(),
            p1.get<SyncSchoolClassUseCase>(),
            p1.get<CheckIsFeatureEnabledForClassUseCase>(),
            p1.get<GetSystemMessagesUseCase>(),
            p1.get<CheckTokenUseCase>(),
            p1.get<SystemMessagesHelper>(),
            p1.get<MarkSystemMessageAsReadUseCase>(),
            p1.get<GetHeaderDataUseCase>(),
            p1.get<GetCurrentUserInfoUseCase>(),
            p1.get<LinkParseHelper>(),
            p1.get<ExpirationHelper>(),
            p1.get<CheckLinkDataUseCase>(),
            p1.get<GetIsHintShownUseCase>(),
            p1.get<SetIsHintShownUseCase>(),
            p1.get<GetDialogReadStatusUseCase>())
    }
}
