/*
 * Implements the user data source by calling the remote facade once per operation inside
 * withContext(Dispatchers.IO). The facade work runs on the IO thread pool while callers only
 * suspend. Results and exceptions come back to them unchanged.
 */
package com.eldatro.schoolfox.data.source.user

import com.eldatro.schoolfox.data.entities.Users
import com.eldatro.schoolfox.data.facades.RemoteFacade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserRemoteDataSource(private val remoteFacade: RemoteFacade) : UserDataSource {

    /**
     * All four operations are overridden here, so none of the interface's throwing defaults is
     * reached through this class.
     */
    override suspend fun updateUser(users: Users) {
        withContext(Dispatchers.IO) { remoteFacade.updateUsers(users) }
    }

    override suspend fun isEmailAlreadyInUse(email: String?): Boolean =
            withContext(Dispatchers.IO) { remoteFacade.isEmailAlreadyInUse(email) }

    override suspend fun resetUserPassword(email: String?, lang: String?) {
        withContext(Dispatchers.IO) { remoteFacade.resetUserPassword(email, lang) }
    }

    /**
     * Backed by the facade's support login code call.
     */
    override suspend fun generateLoginCode(): String =
            withContext(Dispatchers.IO) { remoteFacade.generateSupportLoginCode() }

}
