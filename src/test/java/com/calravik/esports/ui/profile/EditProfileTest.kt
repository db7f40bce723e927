/*
 * Checks Edit Profile's two forms, game profile and password, against the test backend. openEdit
 * reaches the screen as a user does: it signs in, builds ProfileActivity and takes the activity it
 * starts. type fills fields and presses one button in a single call. Local validation is read from
 * each EditText's error and server replies from the latest toast. The final outcome is read from
 * backend.state users, the session and real login calls through ApiClient.
 */
package com.calravik.esports.ui.profile

import android.view.View
import android.widget.EditText
import com.calravik.esports.AppTest
import com.calravik.esports.R
import com.calravik.esports.data.api.ApiClient
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.data.model.LoginRequest
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class EditProfileTest : AppTest() {

    /**
     * This is a getter, so each read sees user 1's current record after a save.
     */
    private val player get() = backend.state.users[1L]!!

    /** Edit Profile as the app opens it: from the Profile screen's row. */
    private fun openEdit(): EditProfileActivity {
        signIn()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        profile.findViewById<View>(R.id.menuEditProfile).performClick()
        return next(profile, EditProfileActivity::class.java)
    }

    private fun EditProfileActivity.field(id: Int) = findViewById<EditText>(id)

    /**
     * Fields that are not named keep their earlier text. Later steps rely on this, e.g. the UID
     * check keeps the name "Name" set on the line before it.
     */
    private fun EditProfileActivity.type(vararg values: Pair<Int, String>, button: Int) {
        values.forEach { (id, text) -> field(id).setText(text) }
        findViewById<View>(button).performClick()
    }

    /**
     * Calls the API's login directly and blocks until it returns. A null body and a false success
     * flag both count as a refused login.
     */
    private fun login(password: String) =
        runBlocking { ApiClient.getService(app).login(LoginRequest("player_one", password)) }.body()?.success == true

    @Test
    fun `edit profile shows the session, saves name and UID on the server and in the session, and profile shows them`() {
        signIn()
        // The controller is kept rather than the activity so Profile can be paused and resumed
        // later to make it show the session again.
        val profileCtl = Robolectric.buildActivity(ProfileActivity::class.java).setup()
        profileCtl.get().findViewById<View>(R.id.menuEditProfile).performClick()
        val edit = next(profileCtl.get(), EditProfileActivity::class.java)
        assertEquals(listOf("PlayerOne", "5123456789", "player_one", "9876500001", "player1@example.com"),
            listOf(R.id.etGameName, R.id.etGameUid, R.id.etUsername, R.id.etPhone, R.id.etEmail).map { edit.field(it).text.toString() })

        // The spaces around the name check that it is trimmed before sending, since the server
        // then holds "NewName".
        edit.type(R.id.etGameName to " NewName ", R.id.etGameUid to "5550001112", button = R.id.btnSaveChanges)
        // The screen finishes only after a successful save, so this waits for the round trip.
        idleUntil { edit.isFinishing }
        assertEquals("Profile updated successfully!", ShadowToast.getTextOfLatestToast())
        assertEquals("NewName" to "5550001112", player.inGameName to player.inGameId)
        assertEquals("NewName", SessionManager.getInstance(app).getUser()!!.inGameName)
        // Resuming Profile re-reads the session, so the new name and UID must have reached the
        // session as well as the server.
        profileCtl.pause().resume()
        val shown = shownText(profileCtl.get().window.decorView)
        assertTrue(shown, shown.contains("NewName") && shown.contains("UID: 5550001112"))
    }

    @Test
    fun `name needs 3 characters and UID 5 after trimming, and the server's refusal is shown`() {
        val edit = openEdit()
        // "  ab " trims to two characters, one below the minimum of 3.
        edit.type(R.id.etGameName to "  ab ", button = R.id.btnSaveChanges)
        assertEquals("Game Name must be at least 3 characters", edit.field(R.id.etGameName).error)
        edit.type(R.id.etGameName to "Name", R.id.etGameUid to " 1234 ", button = R.id.btnSaveChanges)
        assertEquals("Enter a valid Free Fire UID (at least 5 digits)", edit.field(R.id.etGameUid).error)
        // No toast after both failures shows that neither check sent a request; " 1234 " trimmed
        // is four digits, one below 5.
        assertNull(ShadowToast.getTextOfLatestToast())

        // "12ab5" has five characters and passes the local check, but the server refuses it
        // because it is not all digits. The screen stays open, the button stays enabled and the
        // stored name is unchanged.
        edit.type(R.id.etGameUid to "12ab5", button = R.id.btnSaveChanges)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("The in-game ID must have 5-15 digits.", ShadowToast.getTextOfLatestToast())
        assertFalse(edit.isFinishing)
        assertTrue(edit.findViewById<View>(R.id.btnSaveChanges).isEnabled)
        assertEquals("PlayerOne", player.inGameName)
    }

    @Test
    fun `change password succeeds, clears the form, and the next login takes the new password only`() {
        val edit = openEdit()
        edit.type(R.id.etCurrentPassword to "Passw0rd!", R.id.etNewPassword to "N3wPassword",
            R.id.etConfirmNewPassword to "N3wPassword", button = R.id.btnUpdatePassword)
        // The server's reply comes later, so the test waits for a toast before reading it.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Password updated successfully!", ShadowToast.getTextOfLatestToast())
        assertEquals("", edit.field(R.id.etNewPassword).text.toString())
        // Logging in with both passwords afterwards shows the server really swapped them, not only
        // that the screen reported success.
        assertFalse(login("Passw0rd!"))
        assertTrue(login("N3wPassword"))
    }

    @Test
    fun `password checks run before any request, and a wrong current password shows its error`() {
        val edit = openEdit()
        // Each call sets all three password fields, so one case's input cannot carry into the
        // next.
        fun check(current: String, new: String, confirm: String, field: Int, error: String) {
            edit.type(R.id.etCurrentPassword to current, R.id.etNewPassword to new, R.id.etConfirmNewPassword to confirm,
                button = R.id.btnUpdatePassword)
            assertEquals(error, edit.field(field).error)
        }
        // The cases follow the order of the checks. They are a current password that is one space,
        // a new one of 7 characters, a confirmation that differs, then a new password equal to the
        // current one.
        check(" ", "N3wPassword", "N3wPassword", R.id.etCurrentPassword, "Current password is required")
        check("Passw0rd!", "Short7!", "Short7!", R.id.etNewPassword, "New password must be at least 8 characters")
        check("Passw0rd!", "N3wPassword", "N3wPassword2", R.id.etConfirmNewPassword, "Passwords do not match")
        check("Passw0rd!", "Passw0rd!", "Passw0rd!", R.id.etNewPassword, "New password must be different from current password")
        // No toast after four refused attempts shows none of them reached the server.
        assertNull(ShadowToast.getTextOfLatestToast())

        edit.type(R.id.etCurrentPassword to "WrongPass1", R.id.etNewPassword to "N3wPassword",
            R.id.etConfirmNewPassword to "N3wPassword", button = R.id.btnUpdatePassword)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Incorrect Current Password", ShadowToast.getTextOfLatestToast())
        // The server's refusal of a wrong current password shows as both a toast and a field
        // error. The user stays logged in and the old password still works.
        assertEquals("Incorrect Current Password", edit.field(R.id.etCurrentPassword).error)
        assertTrue(SessionManager.getInstance(app).isLoggedIn())
        assertTrue(login("Passw0rd!"))
    }
}
