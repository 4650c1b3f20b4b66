/*
 * Reports one upload's outcome as Success or Error, and each variant keeps the file name.
 */
package com.eldatro.schoolfox.data.model.foxdrive

sealed class FoxDriveFileUploadResult(val fileName: String) {
    class Success(fileName: String) : FoxDriveFileUploadResult(fileName = fileName)
    class Error(fileName: String) : FoxDriveFileUploadResult(fileName = fileName)
}
