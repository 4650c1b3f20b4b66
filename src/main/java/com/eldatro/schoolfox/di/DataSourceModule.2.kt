/*
 * Declares a Koin module that registers the data layer as singletons: local and remote data
 * sources for messages, meetings and FoxDrive, a repository for each of these built from its pair,
 * the teacher-to-class sources and repository, and a SettingsFacade. Each messages, meetings and
 * FoxDrive data source is registered under a qualifier named after its own class. Its repository
 * asks for the pair with those same qualifiers, local first and remote second. Teacher-to-class
 * definitions carry no qualifier, so their get() calls resolve by type alone.
 */
package com.eldatro.schoolfox.di

import com.eldatro.schoolfox.data.source.foxdrive.FoxDriveRepository
import com.eldatro.schoolfox.data.source.foxdrive.RealFoxDriveRepository
import com.eldatro.schoolfox.data.source.foxdrive.local.FoxDriveLocalDataSource
import com.eldatro.schoolfox.data.source.foxdrive.remote.FoxDriveRemoteDataSource
import com.eldatro.schoolfox.data.source.meetings.MeetingsRepository
import com.eldatro.schoolfox.data.source.meetings.RealMeetingsRepository
import com.eldatro.schoolfox.data.source.meetings.local.MeetingsLocalDataSource
import com.eldatro.schoolfox.data.source.meetings.remote.MeetingsRemoteDataSource
import com.eldatro.schoolfox.data.source.messages.MessagesRepository
import com.eldatro.schoolfox.data.source.messages.RealMessagesRepository
import com.eldatro.schoolfox.data.source.messages.local.MessagesLocalDataSource
import com.eldatro.schoolfox.data.source.messages.remote.MessagesRemoteDataSource
import com.eldatro.schoolfox.data.source.teachertoclass.TeacherToClassRepository
import com.eldatro.schoolfox.data.source.teachertoclass.local.TeacherToClassLocalDataSource
import com.eldatro.schoolfox.data.source.teachertoclass.remote.TeacherToClassRemoteDataSource
import com.eldatro.schoolfox.settings.SettingsFacade
import com.eldatro.schoolfox.settings.SettingsFacade_
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val dataSourceModule: Module = module {

    // A qualified definition is only found by a lookup that passes the same qualifier, as the
    // repository definition below does.
    single(named<MessagesLocalDataSource>()) { MessagesLocalDataSource(get()) }

    single(named<MessagesRemoteDataSource>()) { MessagesRemoteDataSource(get(), get()) }

    // The cast makes the definition's type MessagesRepository, so consumers resolve the interface
    // rather than the Real class.
    single { RealMessagesRepository(get(named<MessagesLocalDataSource>()), get(named<MessagesRemoteDataSource>())) as MessagesRepository }

    single(named<MeetingsRemoteDataSource>()) { MeetingsRemoteDataSource(get(), get()) }

    single(named<MeetingsLocalDataSource>()) { MeetingsLocalDataSource(get()) }

    single { RealMeetingsRepository(get(named<MeetingsLocalDataSource>()), get(named<MeetingsRemoteDataSource>())) as MeetingsRepository }

    single(named<FoxDriveRemoteDataSource>()) {
        FoxDriveRemoteDataSource(get(),
                                 get(),
                                 get())
    }

    single(named<FoxDriveLocalDataSource>()) {
        // Takes no dependencies from the graph.
        FoxDriveLocalDataSource()
    }

    single {
        RealFoxDriveRepository(get(named<FoxDriveLocalDataSource>()), get(named<FoxDriveRemoteDataSource>())) as FoxDriveRepository
    }

    /**
     * Teacher To Class
     */
    single {
        TeacherToClassRemoteDataSource(get(), get())
    }

    single {
        TeacherToClassLocalDataSource(get())
    }

    single {
        // Both arguments resolve by type without a qualifier, so they are looked up among the
        // unqualified definitions above.
        TeacherToClassRepository(get(),
                                 get())
    }

    /**
     * Settings Facade
     */
    single<SettingsFacade> {
        // The explicit type argument binds this single under SettingsFacade, and getInstance_
        // receives one dependency resolved by type from the graph.
        SettingsFacade_.getInstance_(get())
    }

}
