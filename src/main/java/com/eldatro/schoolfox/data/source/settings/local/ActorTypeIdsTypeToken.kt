/*
 * Gives Gson the full generic type of a HashMap from RoleType to String, so that kind of map can
 * be deserialized.
 */
package com.eldatro.schoolfox.data.source.settings.local

import com.google.gson.reflect.TypeToken
import com.eldatro.schoolfox.data.enums.RoleType

class ActorTypeIdsTypeToken internal constructor() : TypeToken<HashMap<RoleType, String>>()
