/*
 * Gson maps the JSON fields key and package_name onto this pair.
 */
package com.eldatro.schoolfox.data.model.registration

import com.google.gson.annotations.SerializedName

data class FoxAppInfo(
    @SerializedName("key") val key: String,
    @SerializedName("package_name") val packageName: String
)
