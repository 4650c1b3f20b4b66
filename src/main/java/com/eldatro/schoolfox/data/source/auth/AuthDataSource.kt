/*
 * Contract for an authentication data source, where every method defaults to throwing
 * UnsupportedOperationException.
 */
package com.eldatro.schoolfox.data.source.auth

import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.remote.beans.LoginResponse

/**
 * Because of these defaults, an implementation overrides only the calls it supports, and calling
 * any method it does not override fails at runtime.
 */
interface AuthDataSource {
    suspend fun login(email: String, password: String) {
        throw UnsupportedOperationException()
    }
    suspend fun checkToken(): LoginResponse {
        throw UnsupportedOperationException()
    }
    suspend fun logout() {
        throw UnsupportedOperationException()
    }
    suspend fun loginWithSso(id: String) {
        throw UnsupportedOperationException()
    }
    suspend fun getLoginToken(): Map<RoleType, String> {
        throw UnsupportedOperationException()
    }
}
