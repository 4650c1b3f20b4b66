package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.presentation.screen.message.event.EditEventMessageViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EditEventMessageViewModelDefinition :
    Function2<Scope, DefinitionParameters, EditEventMessageViewModel> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): EditEventMessageViewModel = parameters.run {
        // The caller must pass id first and isVideoLesson second, in that order; id is null for a
        // new message.
        val (id: String?, isVideoLesson: Boolean) = this
        // Named arguments keep the use cases independent of constructor order. Each is resolved
        // from the scope by type.
        EditEventMessageViewModel(
            id = id,
            isVideoLesson = isVideoLesson,
            getMessageUseCase = scope.get(),
            getPupilsFromClassUseCase = scope.get(),
            getCurrentTeacherToClassUseCase = scope.get(),
            sendMessageUseCase = scope.get(),
            updateMessageUseCase = scope.get()
        )
    }
}
