/*
 * Tests how the app reacts to blocked accounts and lost sessions. It uses tokens issued by the
 * backend replacement and Robolectric's records of dialogs, toasts and started activities. The
 * cases cover a banned user at start, a suspended user whose countdown runs out, a 401 while
 * offline and then online, and how AuthErrorParser reads error bodies. The cases rely on backend
 * user 6 being banned and user 7 being seeded.
 */
package com.calravik.esports.data.api

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.calravik.esports.AppTest
import com.calravik.esports.R
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.ui.auth.LoginActivity
import com.calravik.esports.ui.main.MainActivity
import com.calravik.esports.ui.splash.SplashActivity
import java.time.Instant
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class SessionGuardTest : AppTest() {

    /** Stores a session token for [userId] as login would, without asking the server. */
    private fun storeToken(userId: Long) = app.getSharedPreferences("battlex_secure_session", 0).edit()
        .putString("jwt_auth_token", backend.state.issueToken(userId)).commit()

    /**
     * Drains the application's queue of started intents, oldest first. Each is named by component
     * class or, for an implicit intent, by its action. The queue is empty afterwards, so a later
     * call returns only newer starts.
     */
    private fun startedClasses() = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className ?: it.action }.toList()

    @Test
    fun `a banned account at the start gets one banned dialog whose support button opens support then login`() {
        // Storing user 6's token makes the splash's session check meet the ban.
        storeToken(6)
        val splash = launch<SplashActivity>()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Banned for using a modified game client.", dialog.findViewById<TextView>(R.id.tvBannedDescription).text)
        // The ban must already have cleared the stored session.
        assertFalse(SessionManager.getInstance(app).isLoggedIn())
        // Back must not dismiss the banned dialog.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)

        dialog.findViewById<TextView>(R.id.btnBannedSupport).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Support opens an ACTION_VIEW intent and login starts as well. They are compared as a
        // set, so their order is not checked.
        assertEquals(setOf(Intent.ACTION_VIEW, LoginActivity::class.java.name), startedClasses().toSet())
        assertTrue(splash.isFinishing)
        // Opening login afterwards must not show a second banned dialog, so the count of shown
        // dialogs stays 1.
        launch<LoginActivity>()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun `a suspended account sees the countdown, and login when it ends`() {
        // The state is locked because the backend serves requests on other threads. An expiry
        // three seconds ahead lets the countdown end within the test.
        synchronized(backend.state) { backend.state.users[7]!!.suspendExpiry = Instant.now().plusSeconds(3) }
        storeToken(7)
        val splash = launch<SplashActivity>()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Account Suspended", dialog.findViewById<TextView>(R.id.tvSuspendTitle).text)
        // At most three seconds remain, shown as hh:mm:ss.
        assertTrue(dialog.findViewById<TextView>(R.id.tvSuspendTimer).text.matches(Regex("00:00:0[0-3]")))
        // While the account is suspended, the splash starts nothing.
        assertNull(shadowOf(splash).nextStartedActivity)

        // idleUntil moves the looper clock on, so the countdown reaches zero and the dialog
        // closes.
        idleUntil { !dialog.isShowing }
        assertEquals("00:00:00", dialog.findViewById<TextView>(R.id.tvSuspendTimer).text)
        // Only login is started once the countdown ends.
        assertEquals(listOf(LoginActivity::class.java.name), startedClasses())
        assertTrue(splash.isFinishing)
    }

    @Test
    fun `a 401 from another call clears the session and returns to login, but not while offline`() {
        signIn()
        // With no tokens left on the server, the signed-in token now gets a 401.
        synchronized(backend.state) { backend.state.tokens.clear() }
        setOnline(false)
        assertEquals(401, runBlocking { ApiClient.getService(app).getWalletBalance() }.code())
        // A 401 while offline must leave the session in place.
        assertTrue(SessionManager.getInstance(app).isLoggedIn())

        setOnline(true)
        // Back online, the main screen's own calls get the 401. That clears the session, shows the
        // toast and routes to login.
        val main = launch<MainActivity>()
        idleUntil { main.isFinishing }
        assertEquals("Your session has expired. Please sign in again.", ShadowToast.getTextOfLatestToast())
        assertFalse(SessionManager.getInstance(app).isLoggedIn())
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun `the parser reads blocks, sessions and form errors from the bodies the server sends`() {
        // For a ban, the title, description and support link come from the errors block, not the
        // top-level message.
        val banned = """{"message":"top","errors":{"code":"ACCOUNT_BANNED","ban_reason_title":"Out","ban_reason_desc":"Cheats","support_link":"mailto:a@b.c"}}"""
        AuthErrorParser.parse(403, banned)!!.run {
            assertEquals(listOf(true, false, "Out", "Cheats", "mailto:a@b.c"), listOf(isBanned, isSuspended, title, message, supportLink))
        }
        // A suspension gets a fixed title, with the top-level message as its text.
        val suspended = """{"message":"Suspended.","errors":{"code":"ACCOUNT_SUSPENDED","suspend_expiry":"2030-01-01T00:00:00Z"}}"""
        AuthErrorParser.parse(403, suspended)!!.run {
            assertEquals(listOf(false, true, "Account Suspended", "Suspended.", "2030-01-01T00:00:00Z"), listOf(isBanned, isSuspended, title, message, suspendExpiry))
        }
        // Other 403 codes, a missing body and other statuses give null. A 401 yields a
        // session-expired result even when the body is not JSON.
        assertNull(AuthErrorParser.parse(403, """{"errors":{"code":"SIGNUP_DISABLED"}}"""))
        assertNull(AuthErrorParser.parse(403, null))
        assertNull(AuthErrorParser.parse(422, banned))
        assertEquals("Session Expired", AuthErrorParser.parse(401, "not json")!!.title)
        assertEquals("Gone.", AuthErrorParser.parse(401, """{"message":"Gone.","errors":{"code":"UNAUTHENTICATED"}}""")!!.message)

        // Only string field errors that are non-blank after trimming are kept; arrays and empty
        // strings are dropped.
        val form = """{"message":"Fix it.","errors":{"code":"VALIDATION_ERROR","retry_after":30,"form":"Wrong.","fields":{"email":" Taken. ","phone":["x"],"password":""}}}"""
        assertEquals(mapOf("email" to "Taken."), AuthErrorParser.readFieldErrors(form))
        assertEquals(listOf(30, "Wrong.", "Fix it.", "VALIDATION_ERROR"),
            listOf(AuthErrorParser.readRetryAfter(form), AuthErrorParser.readFormError(form), AuthErrorParser.readMessage(form), AuthErrorParser.readErrorCode(form)))
        // A non-number retry_after gives null, and a body that is not an object gives no field
        // errors.
        assertNull(AuthErrorParser.readRetryAfter("""{"errors":{"retry_after":"soon"}}"""))
        assertEquals(emptyMap<String, String>(), AuthErrorParser.readFieldErrors("[1]"))
    }
}
