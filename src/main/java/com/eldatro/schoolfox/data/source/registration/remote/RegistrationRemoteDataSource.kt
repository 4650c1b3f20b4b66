/*
 * Forwards each registration request to the shared RemoteFacade, running every call inside
 * withContext(Dispatchers.IO) so callers suspend instead of blocking their own thread. The facade
 * is the class's only state, and no method here depends on another being called first. Results go
 * back as the facade returns them, except where a conversion is applied. Nothing here catches
 * exceptions, so any failure from the facade reaches the caller unchanged.
 */
package com.eldatro.schoolfox.data.source.registration.remote

import com.eldatro.schoolfox.data.entities.Pupils
import com.eldatro.schoolfox.data.facades.RemoteFacade
import com.eldatro.schoolfox.data.model.registration.OrganizationInfo
import com.eldatro.schoolfox.data.model.registration.toOrganizationInfo
import com.eldatro.schoolfox.data.source.registration.RegistrationDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RegistrationRemoteDataSource(
    private val remoteFacade: RemoteFacade
) : RegistrationDataSource
{
    override suspend fun isInvitationCodeValid(code: String): OrganizationInfo =
            withContext(Dispatchers.IO) {
                // Converts the facade's result with the toOrganizationInfo extension before
                // returning it.
                remoteFacade.isInvitationCodeValid(code).toOrganizationInfo()
            }

    override suspend fun isEmailAlreadyUsed(email: String): Boolean =
            withContext(Dispatchers.IO) {
                // The returned boolean is read from the asBoolean property of the checkEmail
                // response.
                remoteFacade.checkEmail(email).asBoolean
            }

    override suspend fun getPupilByParentCode(code: String): Pupils =
            withContext(Dispatchers.IO){
                remoteFacade.checkParentCode(code)
            }

    override suspend fun connectParent(
            code: String,
            relationship: String,
            approveRights: Boolean
                                      ) { withContext(Dispatchers.IO){
                                                 // Because the function body is a block, any value
                                                 // withContext returns is discarded. Callers only
                                                 // learn whether the call completed or threw.
                                                 remoteFacade.connectParent(code, relationship, approveRights)
                                             }
    }

    override suspend fun connectTeacher(code: String) {
       withContext(Dispatchers.IO){
           remoteFacade.connectTeacher(code)
       }
    }

    override suspend fun registerParent(
            code: String,
            relationship: String,
            approveRights: Boolean,
            email: String,
            password: String,
            firstName: String,
            lastName: String,
            title: String) {
        withContext(Dispatchers.IO){
            // Arguments are passed through unchanged and without validation, so any checks on
            // email, password or names must happen before this call.
            remoteFacade.registerParent(code,relationship,approveRights,email,password,firstName,lastName,title)
        }
    }

    override suspend fun registerTeacher(
            code: String,
            email: String,
            password: String,
            firstName: String,
            lastName: String,
            title: String) {
        withContext(Dispatchers.IO){
            remoteFacade.registerTeacher(code,email,password,firstName,lastName,title)
        }
    }

    override suspend fun createDemoClass(email: String): String =
        withContext(Dispatchers.IO) {
            // The string from the facade is returned as-is, with no checks.
            remoteFacade.createDemoClass(email)
        }

    override suspend fun resendDemoClassEmail(demoId: String) { withContext(Dispatchers.IO) {
            remoteFacade.resendDemoClassEmail(demoId)
        }
    }
}
