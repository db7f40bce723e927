/*
 * Tests the start path from the manifest's launcher entry through the splash screen, against the
 * backend replacement from AppTest. One case stops the server to see the error and Retry, then
 * brings up a fresh server through the backend getter. The other cases check that the splash sends
 * a user without a token to login and one with a known token to main.
 */
package com.calravik.esports

import android.content.Intent
import android.view.View
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.ui.auth.LoginActivity
import com.calravik.esports.ui.main.MainActivity
import com.calravik.esports.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class StartTest : AppTest() {

    /** The activity Android starts from the manifest's launcher entry. */
    private fun launch(): SplashActivity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // Checking the launcher component first makes a wrong manifest entry fail plainly.
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    @Test
    fun `without a server the splash shows the connection error and Retry, which loads again`() {
        // Stopping drops the server; the next read of backend starts a new one on the same port.
        stopBackend()
        val splash = launch()
        assertTrue(app is BattleXApp)
        val retry = splash.findViewById<View>(R.id.btnRetry)
        idleUntil { retry.visibility == View.VISIBLE }
        assertTrue(shownText(splash.window.decorView).contains("Network error"))

        // Reading backend here starts that new server. The changed app name then shows that Retry
        // fetched the config again and cached it.
        backend.state.config.branding.appName = "Arena Test"
        retry.performClick()
        // Either outcome means the splash has moved past loading.
        idleUntil { shadowOf(splash).nextStartedActivity != null || splash.isFinishing }
        assertEquals("Arena Test", SessionManager.getInstance(app).getAppConfig()!!.branding.appName)
    }

    @Test
    fun `the splash loads the config and routes to login without a token`() {
        val splash = launch()
        idleUntil { splash.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun `a token the server knows routes to main with the user cached`() {
        val token = backend.state.issueToken(1)
        // The token goes where the session store reads it, so the splash checks it with the
        // server.
        app.getSharedPreferences("battlex_secure_session", 0).edit().putString("jwt_auth_token", token).commit()
        val splash = launch()
        idleUntil { splash.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // Token 1 is the seeded player_one, and the splash caches that user.
        assertEquals("player_one", SessionManager.getInstance(app).getUser()!!.username)
    }
}
