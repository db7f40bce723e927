/*
 * Exercises the Profile screen: user details and UID copy, the navigation rows, the config-driven
 * developer and support rows, and logout. openProfile waits until the fetched app config is in the
 * session. refetch edits backend state under its lock, pauses and resumes the activity, and waits
 * until the cached config differs, so later assertions see the new config. tap clicks a row and
 * returns the intent it started, or null if none.
 */
package com.calravik.esports.ui.profile

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import com.calravik.esports.AppTest
import com.calravik.esports.R
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.ui.announcements.AnnouncementsActivity
import com.calravik.esports.ui.auth.LoginActivity
import com.calravik.esports.ui.main.MainActivity
import com.calravik.esports.ui.matches.MyMatchesFragment
import com.calravik.esports.ui.referral.ReferralActivity
import com.calravik.esports.ui.wallet.TransactionsActivity
import com.calravik.esports.ui.wallet.WalletActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ProfileTest : AppTest() {

    private val session get() = SessionManager.getInstance(app)

    /** Profile as the app opens it, with the config that it fetches cached. */
    private fun openProfile(): ActivityController<ProfileActivity> {
        signIn()
        val ctl = Robolectric.buildActivity(ProfileActivity::class.java).setup()
        idleUntilQuiet { session.getAppConfig() != null }
        return ctl
    }

    /** Back to the screen after a config change: onResume fetches the config again. */
    private fun ActivityController<ProfileActivity>.refetch(change: stubs.State.() -> Unit) {
        // This is the config cached before the change. Waiting for the cached value to differ from
        // it shows the fetch made by onResume has arrived.
        val before = session.getAppConfig()
        synchronized(backend.state) { backend.state.change() }
        pause().resume()
        idleUntilQuiet { session.getAppConfig() != before }
    }

    private fun ProfileActivity.tap(id: Int): Intent? {
        findViewById<View>(id).performClick()
        // nextStartedActivity removes the recorded intent, so each tap sees only what its own
        // click started.
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun `profile from main shows the user, copies the UID and opens every row`() {
        signIn()
        // These are set before the main screen starts, so the first config fetch already returns
        // the developer link.
        backend.state.config.developerLink.enabled = true
        backend.state.config.developerLink.url = "https://dev.example/studio"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ivProfileAvatar).performClick()
        val profile = next(main, ProfileActivity::class.java)
        val shown = shownText(profile.window.decorView)
        assertTrue(shown, shown.contains("PlayerOne") && shown.contains("UID: 5123456789"))

        profile.findViewById<View>(R.id.layoutUidCopy).performClick()
        assertEquals("5123456789", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("UID copied to clipboard!", ShadowToast.getTextOfLatestToast())

        // Each of these rows must start exactly the mapped activity class.
        mapOf(R.id.menuEditProfile to EditProfileActivity::class.java, R.id.menuAnnouncements to AnnouncementsActivity::class.java,
            R.id.menuWallet to WalletActivity::class.java, R.id.menuTransactionHistory to TransactionsActivity::class.java,
            R.id.menuReferrals to ReferralActivity::class.java).forEach { (id, type) ->
            assertEquals(type.name, profile.tap(id)!!.component!!.className)
        }
        // Match History starts MainActivity instead of a screen of its own. Its intent is fed into
        // a new MainActivity to check that it shows MyMatchesFragment.
        val matches = Robolectric.buildActivity(MainActivity::class.java, profile.tap(R.id.menuMatchHistory)).setup().get()
        assertTrue(matches.supportFragmentManager.fragments.any { it is MyMatchesFragment })

        // The developer row turns visible only once this Profile's config fetch has arrived.
        idleUntil { profile.findViewById<View>(R.id.menuDeveloper).visibility == View.VISIBLE }
        assertEquals("https://dev.example/studio", profile.tap(R.id.menuDeveloper)!!.dataString)
        // The official customer support channel of the config.
        assertEquals("mailto:support@ragearena.example", profile.tap(R.id.menuSupportChat)!!.dataString)
    }

    @Test
    fun `the developer row needs the flag and a URL, nested or flat`() {
        val ctl = openProfile()
        val profile = ctl.get()
        val row = profile.findViewById<View>(R.id.menuDeveloper)
        // With the default config the developer row is hidden.
        assertEquals(View.GONE, row.visibility)
        // The nested flag alone, with no URL, still leaves the row hidden.
        ctl.refetch { config.developerLink.enabled = true }
        assertEquals(View.GONE, row.visibility)
        // The flat fields also show the row. A URL without a scheme opens with https added, as the
        // next assertion shows.
        ctl.refetch { config.developerLink.enabled = false; config.developerLinkEnabled = true; config.developerLinkUrl = "dev.example" }
        assertEquals(View.VISIBLE, row.visibility)
        assertEquals("https://dev.example", profile.tap(R.id.menuDeveloper)!!.dataString)
        // Clearing the flat flag hides the row again, since the nested flag is already off.
        ctl.refetch { config.developerLinkEnabled = false }
        assertEquals(View.GONE, row.visibility)
    }

    @Test
    fun `support chat takes official, customer support, then active channels by badge, WhatsApp, Telegram, Email, any`() {
        val ctl = openProfile()
        val profile = ctl.get()
        // This is the backend's own list, so edits made inside refetch's block change what the
        // next fetch returns.
        val channels = backend.state.supportChannels
        // Applies the change through refetch, taps Support Chat and compares the opened URI. null
        // means no activity started.
        fun opens(expected: String?, change: stubs.State.() -> Unit) {
            ctl.refetch(change)
            assertEquals(expected, profile.tap(R.id.menuSupportChat)?.dataString)
        }
        assertEquals("mailto:support@ragearena.example", profile.tap(R.id.menuSupportChat)!!.dataString)
        // Without OFFICIAL, customer_support is the CUSTOMER_SUPPORT badge channel (WhatsApp).
        opens("https://wa.me/919800000001") { channels[2].badge = null; channels[1].displayOrder = 0 }
        // Without badges, WhatsApp wins over Telegram though Telegram comes first.
        opens("https://wa.me/919800000001") { channels[0].badge = null }
        // From here each step turns off the channel that won the step before, walking down the
        // fallback order. Channel 3, inactive until now, is then switched on alone as the last
        // "any" case.
        opens("https://t.me/ragearena") { channels[0].isActive = 0 }
        opens("mailto:support@ragearena.example") { channels[1].isActive = 0 }
        opens("https://www.youtube.com/@ragearena") { channels[2].isActive = 0; channels[3].isActive = 1 }
        // With all four channels inactive, no intent starts and a toast explains why.
        opens(null) { channels[3].isActive = 0 }
        assertEquals("Support channels are not configured yet.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun `logout asks first, cancel keeps the session, confirm clears it and opens login as a new task`() {
        val profile = openProfile().get()
        // Remember-me and the saved phone are set first so the test can check that logout keeps
        // them.
        session.setRememberMe(true, "9876500001")
        profile.findViewById<View>(R.id.menuLogout).performClick()
        var dialog = ShadowDialog.getLatestDialog()
        assertTrue(shownText(dialog.window!!.decorView).contains("Are you sure you want to log out of RageArena?"))
        // Cancel closes the dialog and leaves the session and the screen unchanged.
        dialog.findViewById<View>(R.id.btnCancelLogout).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(session.isLoggedIn())
        assertNull(shadowOf(profile).nextStartedActivity)

        profile.findViewById<View>(R.id.menuLogout).performClick()
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btnConfirmLogout).performClick()
        assertFalse(session.isLoggedIn())
        assertNull(session.getUser())
        // Logout clears the user but keeps the cached app config and the remember-me data.
        assertEquals("RageArena", session.getAppConfig()!!.branding.appName)
        assertTrue(session.isRememberMe())
        assertEquals("9876500001", session.getSavedPhone())
        assertEquals("Logged out successfully", ShadowToast.getTextOfLatestToast())
        val login = shadowOf(profile).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The flags must be exactly these two. Together they start login in a new task with the
        // old back stack cleared, and Profile itself finishes.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
        assertTrue(profile.isFinishing)
    }
}
