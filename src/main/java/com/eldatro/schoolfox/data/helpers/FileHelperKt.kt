/*
 * Folder and file names that FileHelper joins onto the cache path.
 */
package com.eldatro.schoolfox.data.helpers

internal const val FILES_DIR = "/files"
internal const val NO_MEDIA = ".nomedia"
internal const val TEMP_FILES_DIR = "/temp"
internal const val TEMP_RESIZED = "/tempResized/"
