/*
 * Returns true only when data[0] is true and data[1] is non-null.
 */
package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit

/**
 * Проверяет, что инициализированы заголовок папки и список вкладок
 */
internal object AdapterTabsAndTitleInitCheck : (List<*>) -> Boolean {
    override fun invoke(data: List<*>): Boolean {
        // A null or non-Boolean data[0] makes this cast throw.
        val isTabsInitialized: Boolean = data[0] as Boolean
        val isTitleInitialized: Boolean = data[1] != null

        return isTabsInitialized && isTitleInitialized
    }
}
