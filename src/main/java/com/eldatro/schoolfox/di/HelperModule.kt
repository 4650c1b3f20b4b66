/*
 * Registers five helper classes with Koin as singletons, each built once when first requested and
 * then shared.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.helpers.ExpirationHelper
import com.eldatro.schoolfox.data.helpers.FileHelper
import com.eldatro.schoolfox.data.helpers.LinkParseHelper
import com.eldatro.schoolfox.data.helpers.ReadOnlyPlusFeatureHelper
import com.eldatro.schoolfox.data.helpers.SystemMessagesHelper
import org.koin.dsl.module

val helperModule = module {
    // Each get() resolves one constructor argument by type from the modules loaded at startup.
    single { ExpirationHelper(get(), get(), get(), get()) }
    single { ReadOnlyPlusFeatureHelper(get(), get(), get()) }
    single { SystemMessagesHelper(get(), get(), get()) }
    single { LinkParseHelper() }
    single { FileHelper(get()) }
}
