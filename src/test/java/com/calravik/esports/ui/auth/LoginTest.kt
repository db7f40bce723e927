/*
 * Exercises LoginActivity end to end against the backend stub: it types into the form, taps Login
 * and waits until the progress bar hides or the screen finishes. Client checks, server field
 * errors, the lockout after repeated failures, a banned account, remember-me across logout and the
 * forgot-password path to support each get their own test. Success is judged by the stub's token
 * map, by SessionManager and by the next started activity.
 */
package com.calravik.esports.ui.auth

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.calravik.esports.AppTest
import com.calravik.esports.R
import com.calravik.esports.data.api.ApiClient
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.ui.main.MainActivity
import com.calravik.esports.ui.profile.ProfileActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class LoginTest : AppTest() {

    private fun LoginActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Types [identifier] and [password], taps Login and lets the request finish. */
    private fun LoginActivity.logIn(identifier: String, password: String) {
        findViewById<EditText>(R.id.etPhone).setText(identifier)
        findViewById<EditText>(R.id.etPassword).setText(password)
        findViewById<View>(R.id.btnLogin).performClick()
        // Waits for either outcome of a request: success finishes the activity, and failure hides
        // the progress bar again. A client check that fails before any request leaves the bar
        // hidden, so the wait returns at once.
        idleUntil { isFinishing || findViewById<View>(R.id.pbLogin).visibility != View.VISIBLE }
    }

    private fun latestAlert(): AlertDialog {
        // The dialog may appear only after a network round trip, so the wait lasts until it is the
        // latest dialog and showing.
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun `login by username caches the session and opens main`() {
        val login = launch<LoginActivity>()
        // The identifier is trimmed before the request, so the padded name still signs in as
        // player_one.
        login.logIn(" player_one ", "Passw0rd!")
        assertTrue(login.isFinishing)
        assertEquals("Welcome back, player_one!", ShadowToast.getTextOfLatestToast())
        val session = SessionManager.getInstance(app)
        // The saved token maps to user 1 in the stub's token table, so the cached session is one
        // the server issued.
        assertEquals(1L, backend.state.tokens[session.getAuthToken()])
        assertEquals("player_one", session.getUser()!!.username)
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }

    @Test
    fun `the app's own checks and a 422 show their errors under the fields`() {
        val login = launch<LoginActivity>()
        // Each logIn overwrites both fields, so every case is judged on its own: an empty
        // identifier, a two-letter one, then a blank password.
        login.logIn("", "Passw0rd!")
        assertEquals("Username, email, or phone number is required.", login.text(R.id.tvIdentifierError))
        login.logIn("ab", "Passw0rd!")
        assertEquals("Enter a valid username, email, or 10-digit phone number.", login.text(R.id.tvIdentifierError))
        login.logIn("player_one", "   ")
        // Once the identifier passes, its error is hidden again, so errors from the last attempt
        // do not linger.
        assertEquals(View.GONE, login.findViewById<View>(R.id.tvIdentifierError).visibility)
        assertEquals("Password is required.", login.text(R.id.tvPasswordError))

        // The wording of these two messages differs from the app's own checks; they are the
        // server's 422 field errors, placed under the same fields. The 73-character password is
        // one over the 72 limit.
        login.logIn("p".repeat(101), "x".repeat(73))
        assertEquals("Enter your username, email or phone number.", login.text(R.id.tvIdentifierError))
        assertEquals("The password must have 6-72 characters.", login.text(R.id.tvPasswordError))
        assertFalse(login.isFinishing)
    }

    @Test
    fun `a wrong password shows under the password field, and repeated failures a wait`() {
        // With the stub allowing one failure, the wrong password locks the account, so the correct
        // attempt after it is refused with a wait.
        synchronized(backend.state) { backend.state.loginMaxFails = 1 }
        val login = launch<LoginActivity>()
        login.logIn("9876500001", "wrong-pass")
        assertEquals("Wrong username, email, phone or password.", login.text(R.id.tvPasswordError))
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.tvPasswordError).visibility)

        login.logIn("9876500001", "Passw0rd!")
        // The number of seconds depends on timing, hence the regex.
        assertTrue(latestAlert().message().matches(Regex("Too many failed login attempts. Please wait \\d+ seconds and try again.")))
        assertFalse(SessionManager.getInstance(app).isLoggedIn())
    }

    @Test
    fun `a banned account at login gets the banned dialog and no session`() {
        val login = launch<LoginActivity>()
        login.logIn("banned_user", "Passw0rd!")
        // The banned dialog uses its own layout, so its title is read from tvBannedTitle.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Account Banned", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvBannedTitle).text)
        assertFalse(SessionManager.getInstance(app).isLoggedIn())
        assertFalse(login.isFinishing)
    }

    @Test
    fun `remember me keeps the identifier for the next login, also after logout`() {
        val login = launch<LoginActivity>()
        // The box must be ticked before the login for the identifier to be kept.
        login.findViewById<CheckBox>(R.id.cbRememberMe).isChecked = true
        login.logIn("player1@example.com", "Passw0rd!")
        assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)

        val profile = launch<ProfileActivity>()
        profile.findViewById<View>(R.id.menuLogout).performClick()
        // Confirming in the logout dialog clears the session and starts LoginActivity.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnConfirmLogout).performClick()
        assertFalse(SessionManager.getInstance(app).isLoggedIn())
        val again = next(profile, LoginActivity::class.java)
        // The fresh login screen is prefilled with the remembered identifier and has the box
        // ticked.
        assertEquals("player1@example.com", again.text(R.id.etPhone))
        assertTrue(again.findViewById<CheckBox>(R.id.cbRememberMe).isChecked)
    }

    @Test
    fun `forgot password leads to support from support channels, or from the cached config`() {
        val login = launch<LoginActivity>()
        fun forgot(): AlertDialog {
            login.findViewById<View>(R.id.tvForgotPassword).performClick()
            return latestAlert()
        }
        // A copy of the seeded channels, so they can be put back after the stub's list is cleared.
        val channels = backend.state.supportChannels.toList()
        synchronized(backend.state) { backend.state.supportChannels.clear() }
        // With no channels and no cached config, the dialog only says support is unavailable.
        assertEquals("Support is temporarily unavailable. Please try again later.", forgot().message())
        ShadowDialog.getLatestDialog().dismiss()

        // With only the customer-support channel, its link becomes the data of the started intent.
        synchronized(backend.state) { backend.state.supportChannels.addAll(channels.filter { it.badge == "CUSTOMER_SUPPORT" }) }
        fun contactNow(): Intent {
            forgot().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // The positive button's work may be posted, so the main looper is drained before the
            // started activity is read.
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(app).nextStartedActivity
        }
        assertEquals("https://wa.me/919800000001", contactNow().data.toString())

        synchronized(backend.state) { backend.state.supportChannels.addAll(channels) }
        // The config is cached while the channels exist and the channels are then cleared, so the
        // dialog falls back to the cached config's support email, opened as a mailto view.
        SessionManager.getInstance(app).saveAppConfig(runBlocking { ApiClient.getService(app).getAppConfig() }.body()!!.data!!)
        synchronized(backend.state) { backend.state.supportChannels.clear() }
        val intent = contactNow()
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("mailto:support@ragearena.example", intent.data.toString())
    }
}
