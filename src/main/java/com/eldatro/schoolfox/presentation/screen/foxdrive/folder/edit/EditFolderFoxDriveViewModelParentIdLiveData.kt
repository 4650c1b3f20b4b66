/*
 * Emits a parent id to LiveData, with null emitted as an empty string.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit

import androidx.lifecycle.LiveDataScope

internal suspend fun LiveDataScope<String>.emitParentId(parentId: String?) {
    emit(parentId.orEmpty())
}
