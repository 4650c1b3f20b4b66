/*
 * Maps a string to true unless it is empty or whitespace only.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit

import androidx.arch.core.util.Function

internal class StringIsNotBlankFunction : Function<String, Boolean> {
    override fun apply(input: String): Boolean = input.isNotBlank()
}
