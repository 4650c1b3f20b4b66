/*
 * Builds a LoginWithSsoViewModel from a String supplied by the caller and one resolved use case.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.domain.auth.LoginWithSsoUseCase
import com.eldatro.schoolfox.presentation.screen.loginsso.LoginWithSsoViewModel
import org.koin.core.definition.Definition

/**
 * The String must be the caller's first parameter.
 */
val LoginWithSsoViewModelDefinition: Definition<LoginWithSsoViewModel> = {
    val params: String = it.component1()
    val loginWithSsoUseCase: LoginWithSsoUseCase = get()
    LoginWithSsoViewModel(params, loginWithSsoUseCase)
}
