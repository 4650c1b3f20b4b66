/*
 * Signs a user in against the remote service and keeps the outcome in settings. Each remote call
 * is wrapped in withContext(Dispatchers.IO), so the network work runs on the IO dispatcher.
 * Password login and SSO login follow the same path. The remote facade returns a login response,
 * the user's actor type is mapped to a role, and then the user, the role and the tokens are
 * written to the settings facade. Token checks return the remote response without storing
 * anything.
 */
package com.eldatro.schoolfox.data.source.auth.remote

import com.eldatro.schoolfox.data.enums.RoleType
import com.eldatro.schoolfox.data.enums.UserType
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.remote.beans.LoginResponse
import com.eldatro.schoolfox.data.source.auth.AuthDataSource
import com.eldatro.schoolfox.settings.SettingsFacade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthRemoteDataSource(
    private val remoteFacade: RemoteFacade,
    private val persistenceFacade: PersistenceFacade,
    private val settingsFacade: SettingsFacade
) : AuthDataSource {

    override suspend fun logout() {
        super.logout()
    }

    /**
     * Runs the same remote token check as checkToken but returns only the response's map of tokens
     * keyed by role.
     */
    override suspend fun getLoginToken(): Map<RoleType, String> {
        return withContext(Dispatchers.IO){
            remoteFacade.checkToken().tokens
        }
    }

    override suspend fun login(email: String, password: String) {
        withContext(Dispatchers.IO) {
            remoteFacade
                .login(email, password)
                .apply {
                    // Only teachers and parents keep a role of their own; admin, plain user,
                    // unknown and any other actor type become DEFAULT, so an ADMIN login makes
                    // DEFAULT the active role.
                    val role =
                        when (user.actorType) {
                            UserType.TEACHER -> RoleType.TEACHER
                            UserType.PARENT -> RoleType.PARENT
                            UserType.ADMIN -> RoleType.DEFAULT
                            UserType.USER -> RoleType.DEFAULT
                            UserType.UNKNOWN -> RoleType.DEFAULT
                            else -> RoleType.DEFAULT
                        }
                    settingsFacade.setUser(user)
                    settingsFacade.setActiveRole(role)
                    settingsFacade.setTokens(tokens)
                }
        }
    }

    override suspend fun checkToken(): LoginResponse {
        return withContext(Dispatchers.IO){
            remoteFacade.checkToken()
        }
    }

    override suspend fun loginWithSso(id: String) {
        withContext(Dispatchers.IO) {
            remoteFacade
                .loginWithSso(id)
                .apply {
                    // Uses the same mapping as the password login, so both sign-in paths leave
                    // settings in the same shape.
                    val role =
                        when (user.actorType) {
                            UserType.TEACHER -> RoleType.TEACHER
                            UserType.PARENT -> RoleType.PARENT
                            UserType.ADMIN -> RoleType.DEFAULT
                            UserType.USER -> RoleType.DEFAULT
                            UserType.UNKNOWN -> RoleType.DEFAULT
                            else -> RoleType.DEFAULT
                        }
                    settingsFacade.setUser(user)
                    settingsFacade.setActiveRole(role)
                    settingsFacade.setTokens(tokens)
                }
        }
    }

}
