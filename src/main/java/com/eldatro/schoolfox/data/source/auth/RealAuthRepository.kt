/*
 * Authentication repository that hands each call to one of two AuthDataSource instances and adds
 * no logic of its own.
 */
package com.eldatro.schoolfox.data.source.auth

import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.remote.beans.LoginResponse

class RealAuthRepository(private val remoteDataSource: AuthDataSource, private val localDataSource: AuthDataSource) : AuthRepository {
    override suspend fun login(email: String, password: String) = remoteDataSource.login(email, password)

    override suspend fun checkToken(): LoginResponse = remoteDataSource.checkToken()

    /**
     * Only logout uses the local source, so that source needs to override only logout; the remote
     * source must override the other four methods, or the default throws.
     */
    override suspend fun logout() = localDataSource.logout()

    override suspend fun loginWithSso(id: String) = remoteDataSource.loginWithSso(id)

    override suspend fun getLoginToken(): Map<RoleType, String> = remoteDataSource.getLoginToken()
}
