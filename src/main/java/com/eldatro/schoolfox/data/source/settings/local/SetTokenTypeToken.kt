/*
 * Gives Gson the full generic map type RoleType to String, which a plain class literal cannot
 * carry.
 */
package com.eldatro.schoolfox.data.source.settings.local

import com.google.gson.reflect.TypeToken
import com.eldatro.schoolfox.data.enums.RoleType

import java.util.HashMap

internal class SetTokenTypeToken : TypeToken<HashMap<RoleType, String>>()
