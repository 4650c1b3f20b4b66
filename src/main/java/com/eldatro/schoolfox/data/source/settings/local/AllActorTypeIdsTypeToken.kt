/*
 * Captures the type HashMap<RoleType, String> so Gson can deserialize RoleType-keyed maps.
 */
package com.eldatro.schoolfox.data.source.settings.local

import com.google.gson.reflect.TypeToken
import com.eldatro.schoolfox.data.enums.RoleType

import java.util.HashMap

internal class AllActorTypeIdsTypeToken : TypeToken<HashMap<RoleType, String>>()
