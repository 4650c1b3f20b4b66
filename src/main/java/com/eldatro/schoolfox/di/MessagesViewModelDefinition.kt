/*
 * Assembles MessagesViewModel for Koin from a caller-supplied MessagesParams plus eleven use cases
 * fetched from the scope. The params object comes in as the first definition parameter, so whoever
 * injects this view model has to pass it. The use cases are resolved from their registered
 * definitions each time the factory runs. Several of them are also used by MainViewModel, so
 * changing how one is registered affects both screens.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.model.message.MessagesParams
import com.eldatro.schoolfox.domain.hint.GetIsHintShownUseCase
import com.eldatro.schoolfox.domain.hint.SetIsHintShownUseCase
import com.eldatro.schoolfox.domain.inventory.CurrentInventoryFlowUseCase
import com.eldatro.schoolfox.domain.inventory.GetDialogReadStatusUseCase
import com.eldatro.schoolfox.domain.meeting.GetMeetingSlotsByUserIdUseCase
import com.eldatro.schoolfox.domain.messages.GetMessagesUseCase
import com.eldatro.schoolfox.domain.messages.GetParentTeacherMeetingsUseCase
import com.eldatro.schoolfox.domain.messages.GetParentTeachersInterviewUseCase
import com.eldatro.schoolfox.domain.messages.GetUnreadMessagesInfoUseCase
import com.eldatro.schoolfox.domain.messages.MarkSystemMessageAsReadUseCase
import com.eldatro.schoolfox.domain.purchase.CheckIsFeatureEnabledForClassUseCase
import com.eldatro.schoolfox.presentation.screen.message.MessagesViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Has the same Koin definition shape as the other view model definitions, so it is registered the
 * same way.
 */
object MessagesViewModelDefinition: Function2<Scope, DefinitionParameters, MessagesViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): MessagesViewModel {
        // component1 casts parameter zero to MessagesParams, and injecting without it, or with
        // another type, throws before the view model exists. The hint use cases arrive setter
        // first here, the reverse of MainViewModel, so the order follows this constructor only.
        return MessagesViewModel(p2.component1<MessagesParams>(),
            p1.get<GetParentTeachersInterviewUseCase>(),
            p1.get<GetParentTeacherMeetingsUseCase>(),
            p1.get<GetUnreadMessagesInfoUseCase>(),
            p1.get<MarkSystemMessageAsReadUseCase>(),
            p1.get<GetMeetingSlotsByUserIdUseCase>(),
            p1.get<SetIsHintShownUseCase>(),
            p1.get<GetIsHintShownUseCase>(),
            p1.get<CheckIsFeatureEnabledForClassUseCase>(),
            p1.get<GetMessagesUseCase>(),
            p1.get<CurrentInventoryFlowUseCase>(),
            p1.get<GetDialogReadStatusUseCase>())
    }
}
