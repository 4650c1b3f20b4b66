package com.eldatro.schoolfox.presentation.screen.foxdrive.folder.edit

/**
 * Проверяет, является ли текущий авторизованный пользователь создателем папки
 */
internal object FolderOwnerCheck : (List<*>) -> Boolean {
    override fun invoke(data: List<*>): Boolean {
        // Both indexes must hold non-null strings, otherwise the cast throws.
        val currentUserId: String = data[0] as String
        val folderCreatedById: String = data[1] as String
        return currentUserId == folderCreatedById
    }
}
