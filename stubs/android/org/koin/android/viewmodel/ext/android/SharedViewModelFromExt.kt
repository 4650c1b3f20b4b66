/*
 * Stands in for the `from` parameter of Koin's sharedViewModel / getSharedViewModel (Koin 2.0's
 * koin-android-viewmodel: the ViewModelStoreOwner that holds the shared instance), which the served
 * koin-android-viewmodel 2.1.6 (used here through Jetifier) no longer has. Only the two calls the app
 * makes; they resolve the view model through that library's ViewModelStoreOwner.getViewModel.
 */
package org.koin.android.viewmodel.ext.android

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Lazily gets (or creates through Koin) the view model of type T held by the owner [from] returns.
 */
inline fun <reified T : ViewModel> Fragment.sharedViewModel(
    qualifier: Qualifier? = null,
    noinline from: () -> ViewModelStoreOwner,
    noinline parameters: ParametersDefinition? = null
): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) { getSharedViewModel<T>(qualifier, from, parameters) }

/**
 * Gets (or creates through Koin) the view model of type T held by the owner [from] returns.
 */
inline fun <reified T : ViewModel> Fragment.getSharedViewModel(
    qualifier: Qualifier? = null,
    noinline from: () -> ViewModelStoreOwner,
    noinline parameters: ParametersDefinition? = null
): T = from().getViewModel(T::class, qualifier, parameters)
