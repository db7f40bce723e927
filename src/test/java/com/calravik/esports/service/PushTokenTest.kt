/*
 * Checks that MyFirebaseMessagingService.onNewToken uploads the token, trimmed, to the backend
 * stub only while a session exists. The signed-out half has no condition to wait on, so it pauses
 * for a fixed time, then checks that no user holds that token and that the FcmTokenSync log tag
 * recorded no rejection.
 */
package com.calravik.esports.service

import com.calravik.esports.AppTest
import com.calravik.esports.data.local.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLog

class PushTokenTest : AppTest() {

    @Test
    fun `a new push token reaches the server while signed in, and is not sent signed out`() {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        signIn()
        service.onNewToken(" token-signed-in ")
        // The padded token must arrive without its spaces on user 1.
        idleUntil { backend.state.users[1]!!.fcmToken == "token-signed-in" }

        SessionManager.getInstance(app).clearSession()
        service.onNewToken("token-signed-out")
        // The fixed pause gives any stray upload time to land before its absence is checked.
        Thread.sleep(1_000)
        assertTrue(backend.state.users.values.none { it.fcmToken == "token-signed-out" })
        assertEquals(emptyList<Any>(), ShadowLog.getLogsForTag("FcmTokenSync").filter { "rejected" in it.msg })
    }
}
