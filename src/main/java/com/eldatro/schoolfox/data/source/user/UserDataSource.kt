/*
 * Defines the user operations a data source may offer, with default bodies that throw
 * UnsupportedOperationException.
 */
package com.eldatro.schoolfox.data.source.user

import com.eldatro.schoolfox.data.entities.Users

interface UserDataSource {

    /**
     * Implementations override only what they support; calling an operation left at its default
     * fails at runtime.
     */
    suspend fun updateUser(users: Users) {
        throw UnsupportedOperationException()
    }

    suspend fun isEmailAlreadyInUse(email: String?): Boolean {
        throw UnsupportedOperationException()
    }

    suspend fun resetUserPassword(email: String?, lang: String?) {
        throw UnsupportedOperationException()
    }
    suspend fun generateLoginCode(): String {
        throw UnsupportedOperationException()
    }

}
