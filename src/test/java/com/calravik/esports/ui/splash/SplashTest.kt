/*
 * Drives the launch screen through Robolectric against the test backend's shared state. It checks
 * that the screen caches the server config, stops for maintenance, offers optional or forced
 * updates, and routes to login or main depending on the session. Each test edits backend.state
 * before launchSplash, so the screen's first config request sees the change; edits made after a
 * screen is running hold that object's monitor. shownDialog and started() read global Robolectric
 * records, so a test that expects a new dialog or new starts must tell them apart from old ones
 * itself.
 */
package com.calravik.esports.ui.splash

import android.app.Dialog
import android.content.Intent
import android.widget.TextView
import com.calravik.esports.AppTest
import com.calravik.esports.BuildConfig
import com.calravik.esports.R
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.ui.auth.LoginActivity
import com.calravik.esports.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URI

class SplashTest : AppTest() {

    /**
     * Starts the splash with the package's launcher intent and runs setup, so create, start and
     * resume have all run before the test reads the screen.
     */
    private fun launchSplash(): SplashActivity = Robolectric.buildActivity(
        SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)
    ).setup().get()

    private fun shownDialog(): Dialog {
        // The dialog appears only after the config request returns, so this waits until the latest
        // recorded dialog is actually showing.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Every activity started since the last call, drained. */
    private fun started(): List<Intent> = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    @Test
    fun `the start caches the config and shows its brand name`() {
        backend.state.config.branding.appName = "Arena Test"
        val splash = launchSplash()
        idleUntil { splash.isFinishing }
        assertEquals("Arena Test", splash.findViewById<TextView>(R.id.tvAppName).text.toString())
        // The status line upper-cases the brand name, so "Arena Test" becomes "LOADING ARENA
        // TEST...".
        assertEquals("LOADING ARENA TEST...", splash.findViewById<TextView>(R.id.tvStatus).text.toString())
        assertEquals("Arena Test", SessionManager.getInstance(app).getAppConfig()!!.branding.appName)
    }

    @Test
    fun `maintenance stops the start and, on resume of main, the app, and its button leaves`() {
        backend.state.config.system.maintenanceMode = true
        backend.state.config.system.maintenanceTitle = "Servers resting"
        val splash = launchSplash()
        val dialog = shownDialog()
        assertEquals("Servers resting", dialog.text(R.id.tvMaintenanceTitle))
        // Back must leave the maintenance dialog open; only its exit button finishes the splash,
        // and nothing is started after that.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.btnMaintenanceExit).performClick()
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)

        signIn()
        synchronized(backend.state) { backend.state.config.system.maintenanceMessage = "Back at six." }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The splash's dialog stays the latest one recorded until main shows its own, so the wait
        // also requires a different instance. The description set after the splash closed can only
        // appear if main reads the config again.
        idleUntil { ShadowDialog.getLatestDialog() !== dialog && ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Back at six.", shownDialog().text(R.id.tvMaintenanceDescription))
        shownDialog().findViewById<TextView>(R.id.btnMaintenanceExit).performClick()
        assertTrue(main.isFinishing)
    }

    @Test
    fun `an optional update can be dismissed and the start goes on`() {
        backend.state.config.system.updateEnabled = true
        backend.state.config.system.updateVersion = "2.2.0"
        val splash = launchSplash()
        val dialog = shownDialog()
        assertEquals("2.2.0", dialog.text(R.id.tvUpdateBadge))
        // An optional update closes on back, after which the splash goes on, finishes and starts
        // login.
        dialog.onBackPressed()
        assertFalse(dialog.isShowing)
        idleUntil { splash.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun `a forced update, by minimum version or by flag, cannot be dismissed and Update Now leaves`() {
        backend.state.config.system.updateEnabled = true
        backend.state.config.system.minSupportedVersion = 104
        backend.state.config.system.apkUrl = "/media/ridge-2.7.0.apk"
        // A stored path opens on the configured server, beside its api/v1/.
        val apk = URI(BuildConfig.API_BASE_URL).resolve("../../media/ridge-2.7.0.apk").toString()
        // The first pass forces the update through the minimum version alone. The second lowers
        // that minimum to 1 and forces it with the appUpdate flag. Each pass expects back to leave
        // the dialog open, and Update Now to start exactly one ACTION_VIEW of the APK and finish.
        // started() drains the record, so the second pass sees only its own start.
        for (flagged in listOf(false, true)) {
            if (flagged) synchronized(backend.state) {
                backend.state.config.system.minSupportedVersion = 1
                backend.state.config.appUpdate.updateVersion = "2.1.1"
                backend.state.config.appUpdate.forceUpdate = true
            }
            val splash = launchSplash()
            val dialog = shownDialog()
            dialog.onBackPressed()
            assertTrue(dialog.isShowing)
            dialog.findViewById<TextView>(R.id.btnUpdateNow).performClick()
            assertTrue(splash.isFinishing)
            assertEquals(listOf(Intent.ACTION_VIEW to apk), started().map { it.action to it.dataString })
        }
    }

    @Test
    fun `a session check refused with 401 clears the session and opens one login, an accepted one caches the wallet`() {
        signIn()
        // With the backend's tokens cleared, the stored session token is unknown to it, so the
        // splash's session check is refused.
        synchronized(backend.state) { backend.state.tokens.clear() }
        val splash = launchSplash()
        idleUntil { splash.isFinishing }
        // One more idle lets any second login start land before the assertion that exactly one was
        // started.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf(LoginActivity::class.java.name), started().map { it.component!!.className })
        assertFalse(SessionManager.getInstance(app).isLoggedIn())

        signIn()
        // 435 below is this deposit of 300 plus the 120 winnings and 15 bonus that user 1 has on
        // the backend.
        synchronized(backend.state) { backend.state.users[1]!!.deposit = 300.0 }
        val again = launchSplash()
        idleUntil { again.isFinishing }
        assertEquals(MainActivity::class.java.name, started().single().component!!.className)
        assertEquals(435.0, SessionManager.getInstance(app).getWallet()!!.totalBalance, 0.001)
    }
}
