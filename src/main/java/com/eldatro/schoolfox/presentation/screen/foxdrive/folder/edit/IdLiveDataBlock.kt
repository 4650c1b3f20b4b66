/*
 * Emits the given id as the LiveData builder's value.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit

import androidx.lifecycle.LiveDataScope

internal suspend fun LiveDataScope<String>.emitId(id: String) {
    emit(id)
}
