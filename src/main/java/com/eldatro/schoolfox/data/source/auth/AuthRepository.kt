/*
 * Authentication contract for callers; it has no default bodies, so every implementation must
 * supply all five methods.
 */
package com.eldatro.schoolfox.data.source.auth

import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.remote.beans.LoginResponse

interface AuthRepository {
    suspend fun login(email: String, password: String)
    suspend fun checkToken(): LoginResponse
    suspend fun logout()
    suspend fun loginWithSso(id: String)
    suspend fun getLoginToken(): Map<RoleType, String>
}
