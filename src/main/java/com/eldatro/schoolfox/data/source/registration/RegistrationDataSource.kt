/*
 * Declares every registration call that a data source may serve. Each call has a default body that
 * throws UnsupportedOperationException, so an implementation overrides only the calls it supports.
 * A call to a method the chosen source did not override fails at runtime, not at compile time. The
 * routing in RealRegistrationRepository therefore decides which overrides each source needs.
 */
package com.eldatro.schoolfox.data.source.registration

import com.eldatro.schoolfox.data.entities.Pupils
import com.eldatro.schoolfox.data.model.registration.FoxAppInfo
import com.eldatro.schoolfox.data.model.registration.OrganizationInfo

interface RegistrationDataSource {
    /**
     * Unlike the repository interface, this default signature returns a non-null result.
     */
    suspend fun isInvitationCodeValid(code: String): OrganizationInfo {
        throw UnsupportedOperationException()
    }

    suspend fun getPupilByParentCode(code: String): Pupils {
        throw UnsupportedOperationException()
    }

    suspend fun isEmailAlreadyUsed(email: String): Boolean {
        throw UnsupportedOperationException()
    }

    /**
     * For the Unit-returning calls, success means returning without an exception.
     */
    suspend fun connectParent(code: String, relationship: String, approveRights: Boolean) {
        throw UnsupportedOperationException()
    }

    suspend fun connectTeacher(code: String) {
        throw UnsupportedOperationException()
    }

    suspend fun registerParent(
        code: String,
        relationship: String,
        approveRights: Boolean,
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        title: String
    ) {
        throw UnsupportedOperationException()
    }

    suspend fun registerTeacher(
        code: String,
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        title: String
    ) {
        throw UnsupportedOperationException()
    }

    suspend fun createDemoClass(email: String): String {
        throw UnsupportedOperationException()
    }

    /**
     * The return type is nullable, so an implementation can report a missing key. The default
     * still throws rather than returning null.
     */
    suspend fun getFoxAppInfoByKey(key: String): FoxAppInfo? {
        throw UnsupportedOperationException()
    }

    suspend fun resendDemoClassEmail(demoId: String) {
        throw UnsupportedOperationException()
    }
}
