/*
 * Keys looked up in the map parsed from a link fragment.
 */
package com.eldatro.schoolfox.data.helpers

internal const val KEY_CLASS = "class"
internal const val KEY_MESSAGE = "messages"
internal const val KEY_PARENT = "parent"
internal const val KEY_TEACHER = "teacher"
