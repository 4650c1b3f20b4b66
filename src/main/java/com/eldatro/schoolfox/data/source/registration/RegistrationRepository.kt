/*
 * Defines the registration operations that callers depend on: checking codes and email, linking or
 * registering parents and teachers, demo classes, and app info lookup. The implementation decides
 * which backing source serves each call.
 */
package com.eldatro.schoolfox.data.source.registration

import com.eldatro.schoolfox.data.entities.Pupils
import com.eldatro.schoolfox.data.model.registration.FoxAppInfo
import com.eldatro.schoolfox.data.model.registration.OrganizationInfo

interface RegistrationRepository {
    /**
     * The nullable return lets an implementation signal an unknown code without throwing.
     */
    suspend fun isInvitationCodeValid(code: String): OrganizationInfo?
    suspend fun getPupilByParentCode(code: String): Pupils?
    suspend fun isEmailAlreadyUsed(email: String): Boolean
    suspend fun connectParent(code: String, relationship: String, approveRights: Boolean)
    suspend fun connectTeacher(code: String)
    suspend fun registerParent(
        code: String,
        relationship: String,
        approveRights: Boolean,
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        title: String
    )

    suspend fun registerTeacher(
        code: String,
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        title: String
    )

    /**
     * Returns a String from the source; RealRegistrationRepository passes back whatever remote
     * returns.
     */
    suspend fun createDemoClass(email: String): String
    suspend fun getFoxAppInfoByKey(key: String): FoxAppInfo?
    suspend fun resendDemoClassEmail(demoId: String)
}
