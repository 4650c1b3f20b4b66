/*
 * Routes each registration call to one of two data sources and adds no logic or state of its own.
 * Every method goes to remote except getFoxAppInfoByKey, which goes to local. Results and
 * exceptions pass straight through to the caller. Because RegistrationDataSource methods throw
 * UnsupportedOperationException unless overridden, each source must override the methods routed to
 * it.
 */
package com.eldatro.schoolfox.data.source.registration

import com.eldatro.schoolfox.data.entities.Pupils
import com.eldatro.schoolfox.data.model.registration.FoxAppInfo
import com.eldatro.schoolfox.data.model.registration.OrganizationInfo

class RealRegistrationRepository(
    private val local: RegistrationDataSource,
    private val remote: RegistrationDataSource
) : RegistrationRepository {

    /**
     * The return type is narrowed to non-null OrganizationInfo, although the repository interface
     * allows null.
     */
    override suspend fun isInvitationCodeValid(code: String): OrganizationInfo = remote.isInvitationCodeValid(code)

    override suspend fun getPupilByParentCode(code: String): Pupils = remote.getPupilByParentCode(code)

    override suspend fun isEmailAlreadyUsed(email: String): Boolean = remote.isEmailAlreadyUsed(email)

    override suspend fun connectParent(code: String, relationship: String, approveRights: Boolean) =
        remote.connectParent(code, relationship, approveRights)

    override suspend fun connectTeacher(code: String) = remote.connectTeacher(code)

    override suspend fun registerParent(
        code: String,
        relationship: String,
        approveRights: Boolean,
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        title: String
    ) = remote.registerParent(code, relationship, approveRights, email, password, firstName, lastName, title)

    override suspend fun registerTeacher(
        code: String,
        email: String,
        password: String,
        firstName: String,
        lastName: String,
        title: String
    ) = remote.registerTeacher(code, email, password, firstName, lastName, title)

    override suspend fun createDemoClass(email: String): String = remote.createDemoClass(email)

    /**
     * This is the only call served by local. Here a null result means that no entry has the given
     * key, or that the asset could not be read.
     */
    override suspend fun getFoxAppInfoByKey(key: String): FoxAppInfo? = local.getFoxAppInfoByKey(key)

    override suspend fun resendDemoClassEmail(demoId: String) = remote.resendDemoClassEmail(demoId)
}
