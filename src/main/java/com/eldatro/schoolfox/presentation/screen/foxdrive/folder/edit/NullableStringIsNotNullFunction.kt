/*
 * Maps a nullable string to true for any non-null value, even an empty one.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit

import androidx.arch.core.util.Function

internal class NullableStringIsNotNullFunction : Function<String?, Boolean> {
    override fun apply(input: String?): Boolean {
        return input != null
    }
}
