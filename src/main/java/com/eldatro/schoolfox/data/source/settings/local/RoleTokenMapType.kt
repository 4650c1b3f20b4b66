/*
 * Gson type token used to read a map from RoleType to a string.
 */
package com.eldatro.schoolfox.data.source.settings.local

import com.google.gson.reflect.TypeToken
import com.eldatro.schoolfox.data.enums.RoleType

class RoleTokenMapType : TypeToken<HashMap<RoleType, String>>()
