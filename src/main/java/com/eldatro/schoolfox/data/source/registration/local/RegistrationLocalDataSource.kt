/*
 * Answers app info lookups from the bundled app_info.json asset, read on the IO dispatcher. It is
 * the only call this source overrides. Each call rereads and reparses the whole file.
 */
package com.eldatro.schoolfox.data.source.registration.local

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.eldatro.schoolfox.data.model.registration.FoxAppInfo
import com.eldatro.schoolfox.data.source.registration.RegistrationDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RegistrationLocalDataSource(
    private val gson: Gson,
    private val context: Context
) : RegistrationDataSource {
    override suspend fun getFoxAppInfoByKey(key: String): FoxAppInfo? = withContext(Dispatchers.IO) {
        // An unreadable asset yields no result instead of an error
        val json = try {
            context.assets.open("app_info.json")
                .bufferedReader()
                .use { it.readText() }
        } catch (e: Exception) {
            return@withContext null
        }

        // An anonymous TypeToken subclass keeps the List<FoxAppInfo> element type, which generic
        // erasure would otherwise lose for Gson.
        val type = object : TypeToken<List<FoxAppInfo>>() {}.type
        // This parse sits outside the try, so malformed JSON throws instead of returning null.
        val appInfoList: List<FoxAppInfo> = gson.fromJson(json, type)

        // The match ignores case, so a key of "abc" finds an entry keyed "ABC". With duplicate
        // keys the earliest entry wins, and no match gives null.
        appInfoList.firstOrNull { it.key.equals(key, ignoreCase = true) }
    }
}
