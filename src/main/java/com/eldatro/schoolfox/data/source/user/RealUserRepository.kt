/*
 * Implements the user repository by forwarding every call to a single user data source, with no
 * caching and no change to arguments or results.
 */
package com.eldatro.schoolfox.data.source.user

import com.eldatro.schoolfox.data.entities.Users

class RealUserRepository(private val remote: UserDataSource) : UserRepository {


    override suspend fun updateUser(user: Users) = remote.updateUser(user)
    override suspend fun isEmailAlreadyInUse(email: String?): Boolean = remote.isEmailAlreadyInUse(email)

    /**
     * Any exception thrown by the source reaches the caller unchanged.
     */
    override suspend fun resetUserPassword(email: String?, lang: String?) {
        remote.resetUserPassword(email, lang)
    }

    override suspend fun generateLoginCode(): String = remote.generateLoginCode()

}
