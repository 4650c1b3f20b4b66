/*
 * Names the three operations that can be applied to a drive item: edit, rename and delete.
 */
package com.eldatro.schoolfox.presentation.model.foxdrive

enum class Action {
    EDIT,
    RENAME,
    DELETE,
}
