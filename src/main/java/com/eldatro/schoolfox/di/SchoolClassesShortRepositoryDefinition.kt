package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.schoolclassesshort.RealSchoolClassesShortRepository
import com.eldatro.schoolfox.data.source.schoolclassesshort.SchoolClassesShortDataSource
import com.eldatro.schoolfox.data.source.schoolclassesshort.SchoolClassesShortRepository
import com.eldatro.schoolfox.data.source.schoolclassesshort.local.SchoolClassesShortLocalDataSource
import com.eldatro.schoolfox.data.source.schoolclassesshort.remote.SchoolClassesShortRemoteDataSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * The definition of the school classes short repository.
 */
internal val schoolClassesShortRepositoryDefinition: Scope.(DefinitionParameters) -> SchoolClassesShortRepository = {
    RealSchoolClassesShortRepository(
        get<SchoolClassesShortDataSource>(named<SchoolClassesShortLocalDataSource>()),
        get<SchoolClassesShortDataSource>(named<SchoolClassesShortRemoteDataSource>())
    )
}
