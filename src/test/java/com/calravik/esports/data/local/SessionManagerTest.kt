/*
 * Checks which cached values survive SessionManager.clearSession, depending on remember-me. With
 * remember-me on, the login state, user and wallet go, while the flag, saved identifier and app
 * config stay. Turning it off lets the next clear drop the identifier too.
 */
package com.calravik.esports.data.local

import com.calravik.esports.AppTest
import com.calravik.esports.data.model.ConfigData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SessionManagerTest : AppTest() {

    @Test
    fun `remember me outlives clearSession with its identifier, and forgetting drops it`() {
        signIn()
        val session = SessionManager.getInstance(app)
        session.saveAppConfig(com.google.gson.Gson().fromJson("""{"branding":{"app_name":"Arena","theme":{"primary_color":"#123456"}}}""", ConfigData::class.java))
        session.setRememberMe(true, "player_one")
        // Calling without an identifier keeps the one saved just before.
        session.setRememberMe(true)
        session.clearSession()
        assertEquals(listOf(false, true, "player_one"), listOf(session.isLoggedIn(), session.isRememberMe(), session.getSavedPhone()))
        assertNull(session.getUser())
        assertNull(session.getWallet())
        assertEquals("Arena", session.getAppConfig()!!.branding.appName)
        assertEquals("#123456", session.getPrimaryColorHex())

        // Even after forgetting, clearSession keeps the cached app config.
        session.setRememberMe(false, "player_one")
        session.clearSession()
        assertFalse(session.isRememberMe())
        assertEquals("", session.getSavedPhone())
        assertTrue(session.getAppConfig() != null)
    }
}
