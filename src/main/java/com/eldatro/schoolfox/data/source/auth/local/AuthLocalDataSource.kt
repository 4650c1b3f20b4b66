/*
 * Local authentication source that supports only logout, which clears persisted data through
 * PersistenceFacade; all other calls keep the throwing defaults.
 */
package com.eldatro.schoolfox.data.source.auth.local

import android.content.Context
import com.eldatro.schoolfox.data.facades.PersistenceFacade
import com.eldatro.schoolfox.data.source.auth.AuthDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AuthLocalDataSource(
    private val context: Context,
    private val persistenceFacade: PersistenceFacade
) : AuthDataSource{
    /**
     * withContext(Dispatchers.IO) runs the clear on the IO dispatcher and suspends the caller
     * until it finishes.
     */
    override suspend fun logout(): Unit = withContext(Dispatchers.IO) {
        persistenceFacade.clear(context)
    }
}
