/*
 * Puts a Parcelable into an Intent as an extra under the given key.
 */
package com.eldatro.schoolfox.common.extension

import android.content.Intent
import android.os.Parcelable

fun Intent.putParcelableExtra(key: String, value: Parcelable) {
    putExtra(key, value)
}
