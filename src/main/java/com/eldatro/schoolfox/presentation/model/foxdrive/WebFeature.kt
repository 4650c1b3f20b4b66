/*
 * Lists the folder features handled on the web: creating and editing a folder.
 */
package com.eldatro.schoolfox.presentation.model.foxdrive

enum class WebFeature {
    CREATE_FOLDER, EDIT_FOLDER
}
