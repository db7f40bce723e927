package com.calravik.esports.data.api

import android.content.Context
import android.util.Log
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.data.model.UpdateFcmTokenRequest
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps the signed-in player's Firebase Cloud Messaging token registered with the backend.
 *
 * This helper only obtains the already registered token and uploads it when an authenticated
 * session exists.
 */
object FcmTokenSync {

    private const val TAG = "FcmTokenSync"
    private const val TOKEN_TIMEOUT_SECONDS = 6L

    /**
     * SupervisorJob keeps one failed sync from cancelling the scope and every later launch.
     */
    private val syncScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val syncMutex = Mutex()

    /**
     * Returns the application-wide Firebase Cloud Messaging registration token.
     *
     * A missing Firebase configuration, a blank token, a failure or a timeout returns null.
     */
    suspend fun getToken(context: Context): String? {
        return withContext(Dispatchers.IO) {
            val appContext = context.applicationContext
            try {
                // With no FirebaseApp, FirebaseMessaging.getInstance() would throw, so this
                // returns null early with a clearer log.
                if (FirebaseApp.getApps(appContext).isEmpty()) {
                    Log.w(TAG, "FirebaseApp is not initialized; add app/google-services.json to enable FCM.")
                    return@withContext null
                }

                val messaging = FirebaseMessaging.getInstance()
                // Tasks.await blocks its thread, which is why this runs on Dispatchers.IO. The
                // timeout caps the wait at 6 seconds; a timeout or task failure reaches the catch
                // and yields null.
                val token = Tasks.await(messaging.token, TOKEN_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                token?.takeIf(String::isNotBlank)
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                Log.w(TAG, "Unable to obtain the FCM registration token.", exception)
                null
            }
        }
    }

    /**
     * Uploads the current FCM token if a signed-in session is available.
     *
     * The work runs in the background, so callers do not wait for the network operation.
     */
    fun sync(context: Context) {
        try {
            val appContext = context.applicationContext
            // Queue the whole precondition + token acquisition + upload sequence so it does not
            // overlap with other queued sync work.
            launchSync {
                val sessionManager = SessionManager.getInstance(appContext)
                // The login state is read after the lock is acquired, so a logout that happens
                // while this waits is respected.
                if (!sessionManager.isLoggedIn()) return@launchSync

                val token = getToken(appContext) ?: return@launchSync
                uploadToken(appContext, token)
            }
        } catch (exception: Exception) {
            Log.w(TAG, "Unable to start FCM token sync.", exception)
        }
    }

    /**
     * Uploads an explicit FCM token.
     *
     * Blank tokens are ignored, and nothing is uploaded when the user is logged out. Network or
     * response failures are logged, never propagated.
     */
    fun syncToken(context: Context, token: String) {
        try {
            val appContext = context.applicationContext
            // Whitespace-only tokens count as blank, and the trimmed form is what gets uploaded.
            val normalizedToken = token.trim()
            if (normalizedToken.isEmpty()) return

            // The login check runs inside the queued work, together with the upload.
            launchSync {
                val sessionManager = SessionManager.getInstance(appContext)
                if (!sessionManager.isLoggedIn()) return@launchSync

                uploadToken(appContext, normalizedToken)
            }
        } catch (exception: Exception) {
            Log.w(TAG, "Unable to start FCM token sync.", exception)
        }
    }

    /**
     * Serializes token sync work without letting a failed request suppress future attempts.
     * The lock is held for the full network call.
     */
    private fun launchSync(block: suspend () -> Unit) {
        syncScope.launch {
            try {
                syncMutex.withLock {
                    block()
                }
            } catch (exception: CancellationException) {
                throw exception
            } catch (throwable: Throwable) {
                Log.e(TAG, "Unexpected FCM token sync failure.", throwable)
            }
        }
    }

    private suspend fun uploadToken(context: Context, token: String) {
        try {
            val response = ApiClient.getService(context)
                .updateFcmToken(UpdateFcmTokenRequest(token))

            if (response.isSuccessful && response.body()?.success == true) {
                Log.d(TAG, "FCM token synced with backend.")
            } else {
                // A response with no body message, such as an error response, is logged as its
                // status, e.g. "HTTP 401".
                val reason = response.body()?.message ?: "HTTP ${response.code()}"
                Log.w(TAG, "FCM token sync rejected: $reason")
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            Log.w(TAG, "FCM token sync failed.", exception)
        }
    }
}
