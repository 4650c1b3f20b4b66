/*
 * Maps a list to true when it has no elements.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit

import androidx.arch.core.util.Function

internal class ListIsEmptyFunction : Function<List<*>, Boolean> {

    override fun apply(input: List<*>): Boolean {
        return input.isEmpty()
    }
}
