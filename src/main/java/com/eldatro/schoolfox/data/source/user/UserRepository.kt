/*
 * Suspending user account contract; unlike the data source interface, it provides no default
 * bodies.
 */
package com.eldatro.schoolfox.data.source.user

import com.eldatro.schoolfox.data.entities.Users

interface UserRepository {

    suspend fun updateUser(user: Users)
    suspend fun isEmailAlreadyInUse(email: String?): Boolean
    suspend fun resetUserPassword(email: String?, lang: String?)
    suspend fun generateLoginCode(): String
}
