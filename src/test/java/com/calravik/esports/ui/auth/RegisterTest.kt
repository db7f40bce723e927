/*
 * Tests RegisterActivity, reached from the login screen's sign-up link. submit lays per-case
 * changes over a valid form, so each case alters only the fields it names, then taps Create
 * Account and waits for the request or a client check to end. The tests cover a referral signup
 * and its effects on the stub's users, the order of client validation, server field errors, and
 * closed registrations.
 */
package com.calravik.esports.ui.auth

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.calravik.esports.AppTest
import com.calravik.esports.R
import com.calravik.esports.data.api.ApiClient
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class RegisterTest : AppTest() {

    /**
     * A form that passes every check. linkedMapOf keeps the fields in form order for setText, and
     * the empty promo code means no referral.
     */
    private val valid = linkedMapOf(
        R.id.etUsername to "new_player", R.id.etGameName to "NewPlayer", R.id.etUid to "5123456799",
        R.id.etEmail to "new@example.com", R.id.etMobile to "98765 00099", R.id.etRegisterPassword to "secret12",
        R.id.etPromoCode to ""
    )

    /** Opens Register from the login screen's sign-up link. */
    private fun openRegister(): RegisterActivity {
        val login = launch<LoginActivity>()
        login.findViewById<View>(R.id.tvSignUp).performClick()
        return next(login, RegisterActivity::class.java)
    }

    /** Types the valid form with [changes] over it, taps Create Account and lets the request finish. */
    private fun RegisterActivity.submit(vararg changes: Pair<Int, String>) {
        (valid + changes).forEach { (id, text) -> findViewById<EditText>(id).setText(text) }
        // The fields were filled from valid + changes, where a later entry for the same id
        // replaces the earlier one, so a change always wins over the default.
        findViewById<View>(R.id.btnCreateAccount).performClick()
        idleUntil { isFinishing || findViewById<View>(R.id.pbRegister).visibility != View.VISIBLE }
    }

    private fun RegisterActivity.error(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun `register with a referral code credits the bonus, links the owner and opens main`() {
        // The app is renamed in the stub and that config is cached, so the register screen's title
        // picks up the name from the cache.
        backend.state.config.branding.appName = "Arena Test"
        SessionManager.getInstance(app).saveAppConfig(runBlocking { ApiClient.getService(app).getAppConfig() }.body()!!.data!!)
        val register = openRegister()
        assertEquals("Join Arena Test", register.error(R.id.tvJoinTitle))
        // The referral credits a bonus to the new account, and the stub links the new account to
        // the code's owner.
        register.submit(R.id.etPromoCode to "player1x")
        assertTrue(register.isFinishing)
        assertEquals("Account created successfully! Bonus credited: ₹15", ShadowToast.getTextOfLatestToast())
        assertEquals(MainActivity::class.java.name, shadowOf(register).nextStartedActivity.component!!.className)
        val created = backend.state.users.values.single { it.username == "new_player" }
        // referredBy points at user 1, the code's owner, and the mobile number is stored without
        // the space typed into the form.
        assertEquals(listOf(1L, "9876500099"), listOf(created.referredBy, created.phone))
        assertEquals(20.0, backend.state.users[1]!!.bonus, 0.001)
        assertEquals(created.id, backend.state.tokens[SessionManager.getInstance(app).getAuthToken()])
    }

    @Test
    fun `the app's own checks stop the form at the first bad field`() {
        val register = openRegister()
        // Each case changes one field over the valid form. Since the checks stop at the first bad
        // field, the error read is the one that submit produced.
        listOf(
            Triple(R.id.etUsername to "", R.id.tvUsernameError, "Username is required."),
            Triple(R.id.etUsername to "ab", R.id.tvUsernameError, "Username must be between 3 and 30 characters."),
            Triple(R.id.etUsername to "new player", R.id.tvUsernameError, "Only letters, numbers, and underscores are allowed."),
            Triple(R.id.etGameName to "ab", R.id.tvGameNameError, "In-Game Name must be 3 to 25 characters."),
            Triple(R.id.etUid to "12345", R.id.tvUidError, "Enter a valid 6 to 15 digit Free Fire UID."),
            Triple(R.id.etEmail to "new.example.com", R.id.tvEmailError, "Enter a valid email address."),
            Triple(R.id.etMobile to "98765-4321", R.id.tvMobileError, "Enter a valid 10-digit mobile number."),
            Triple(R.id.etRegisterPassword to "      ", R.id.tvPasswordError, "Password is required."),
            Triple(R.id.etRegisterPassword to "12345", R.id.tvPasswordError, "Password must be at least 6 characters long."),
            Triple(R.id.etRegisterPassword to "é".repeat(37), R.id.tvPasswordError, "Password must not exceed 72 characters."),
        ).forEach { (change, errorId, message) ->
            register.submit(change)
            // The é case has only 37 characters but takes 74 bytes in UTF-8, over 72, so the limit
            // is applied to the encoded bytes rather than the character count.
            assertEquals(message, register.error(errorId))
        }
        // No submit created a user, so the stub still holds its seven seeded accounts.
        assertEquals(7, backend.state.users.size)
    }

    @Test
    fun `the server's field errors show on their fields, and closed signups in a dialog`() {
        val register = openRegister()
        // Three server errors come back at once, each on its own field: a taken username with
        // different case, a taken email and an unknown referral code. The mobile field stays
        // clear.
        register.submit(R.id.etUsername to "Player_One", R.id.etEmail to "player1@example.com", R.id.etPromoCode to "NOPE99")
        assertEquals("This username is already taken.", register.error(R.id.tvUsernameError))
        assertEquals("This email is already registered.", register.error(R.id.tvEmailError))
        assertEquals("This referral code does not exist.", register.error(R.id.tvPromoError))
        assertEquals(View.GONE, register.findViewById<View>(R.id.tvMobileError).visibility)

        // With signups off, the server refuses the whole form, and the refusal shows as a dialog
        // rather than as field errors.
        synchronized(backend.state) { backend.state.signupEnabled = false }
        register.submit()
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val shown = shownText(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(shown, shown.startsWith("Registrations Closed New registrations are closed right now."))
        assertFalse(register.isFinishing)
    }
}
