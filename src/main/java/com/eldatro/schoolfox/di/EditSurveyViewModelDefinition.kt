/*
 * Builds an EditSurveyViewModel for Koin. The caller's first definition parameter supplies a
 * String, and every other constructor argument is looked up in the scope the definition runs in.
 * The object holds no state, so one instance can serve every request, and each call returns a new
 * view model.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.messages.GetMessageUseCase
import com.eldatro.schoolfox.domain.messages.GetSurveyOptionsUseCase
import com.eldatro.schoolfox.domain.messages.LoadMessageAttachmentsUseCase
import com.eldatro.schoolfox.domain.messages.SaveMessageUseCase
import com.eldatro.schoolfox.domain.messages.SendMessageAfterSaveUseCase
import com.eldatro.schoolfox.domain.messages.SendSurveyOptionsUseCase
import com.eldatro.schoolfox.domain.messages.UpdateMessageUseCase
import com.eldatro.schoolfox.domain.pupil.GetPupilsFromClassUseCase
import com.eldatro.schoolfox.domain.purchase.CheckIsFeatureEnabledForClassUseCase
import com.eldatro.schoolfox.domain.schoolclass.GetCurrentTeacherToClassUseCase
import com.eldatro.schoolfox.presentation.screen.message.survey.EditSurveyViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * Matches the Koin definition shape, a function from a scope and parameters to an instance, so
 * this object can be registered where a definition lambda would go.
 */
object EditSurveyViewModelDefinition: Function2<Scope, DefinitionParameters, EditSurveyViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): EditSurveyViewModel {
        // component1 reads parameter zero as a String and fails if the caller passed none or
        // passed another type. The eleven arguments are positional and must follow the
        // constructor's order.
        return EditSurveyViewModel(p2.component1<String>(),
            p1.get<CheckIsFeatureEnabledForClassUseCase>(),
            p1.get<SaveMessageUseCase>(),
            p1.get<SendSurveyOptionsUseCase>(),
            p1.get<GetCurrentTeacherToClassUseCase>(),
            p1.get<GetMessageUseCase>(),
            p1.get<GetPupilsFromClassUseCase>(),
            p1.get<GetSurveyOptionsUseCase>(),
            p1.get<SendMessageAfterSaveUseCase>(),
            p1.get<UpdateMessageUseCase>(),
            p1.get<LoadMessageAttachmentsUseCase>())
    }
}
