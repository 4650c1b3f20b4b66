/*
 * Builds a CreateEditMessageViewModel only from caller-supplied parameters; nothing is resolved
 * from the Koin scope.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.enums.MessageType
import com.eldatro.schoolfox.presentation.screen.message.creation.CreateEditMessageViewModel

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CreateEditMessageViewModelDefinition : (
    Scope,
    DefinitionParameters
) -> CreateEditMessageViewModel {

    override fun invoke(scope: Scope, params: DefinitionParameters): CreateEditMessageViewModel {
        // Destructuring is positional, so the caller must pass the note id first and the
        // MessageType second; Koin fails if either is absent or of another type.
        val (
            idNote: String,
            messageType: MessageType
        ) = params
        return CreateEditMessageViewModel(
            idNote,
            messageType
        )
    }
}
