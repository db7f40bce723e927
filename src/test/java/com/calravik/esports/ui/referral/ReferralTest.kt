/*
 * Tests the Referrals screen, opened from Profile once the app config is cached, because the
 * reward lines and share link come from the config. openReferrals waits until the View Referrals
 * button is enabled before returning. User 2 has one referral. User 3 has none and used user 2's
 * code. A last step stops the backend to show the fallback values.
 */
package com.calravik.esports.ui.referral

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.calravik.esports.AppTest
import com.calravik.esports.R
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.ui.profile.ProfileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class ReferralTest : AppTest() {

    /** Referrals as the app opens them from Profile, with the config that Profile fetched, loaded. */
    private fun openReferrals(userId: Long): ReferralActivity {
        signIn(userId)
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // Waits for Profile's config fetch before tapping, so Referrals opens with a cached
        // config.
        idleUntil { SessionManager.getInstance(app).getAppConfig() != null }
        profile.findViewById<View>(R.id.menuReferrals).performClick()
        return next(profile, ReferralActivity::class.java).also { idleUntil { it.button(R.id.btnViewReferrals).isEnabled } }
    }

    private fun ReferralActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun ReferralActivity.button(id: Int) = findViewById<View>(id)

    @Test
    fun `referrals show reward, code and count, copy and share the code, and list who joined`() {
        // The share text ends with this download URL, so it is set before the screen loads.
        backend.state.config.appUpdate.apkUrl = "https://127.0.0.1/app.apk"
        val referral = openReferrals(2)
        assertEquals(View.VISIBLE, referral.button(R.id.cardRewardInfo).visibility)
        // Both reward lines come from the config rules, which the second test sets to zero.
        assertEquals("Referrer reward: ₹5\nNew player reward: ₹5", referral.text(R.id.tvRewardInfo))
        assertEquals(listOf("ACEHUNTR", "Locked / None", "1 referral"),
            listOf(R.id.tvReferralCode, R.id.etCodeUsed, R.id.tvReferralCount).map { referral.text(it) })

        referral.button(R.id.btnCopyCode).performClick()
        assertEquals("ACEHUNTR", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("Referral code copied!", ShadowToast.getTextOfLatestToast())

        referral.button(R.id.btnShareCode).performClick()
        // Sharing goes through a chooser, so the SEND intent with the text is read from its
        // EXTRA_INTENT.
        val chooser = shadowOf(referral).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Join me on RageArena! Use my referral code: ACEHUNTR. Download here: https://127.0.0.1/app.apk",
            send.getStringExtra(Intent.EXTRA_TEXT))

        referral.button(R.id.btnViewReferrals).performClick()
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        // The sheet fills its list after it shows, so this waits for the referred user's name.
        idleUntil { shownText(sheet).contains("night_owl") }
        val shown = shownText(sheet)
        // The join date is matched by its pattern (two-digit day, three-letter month, four-digit
        // year), so the assertion does not depend on the exact date.
        assertTrue(shown, shown.contains("1 player joined with your code.") && Regex("Joined \\d\\d [A-Z][a-z]{2} \\d{4}").containsMatchIn(shown))
    }

    @Test
    fun `no rewards hide the card, no referrals give the empty state, a failed load falls back to the session code`() {
        // With both rewards at zero the reward card is hidden.
        backend.state.config.rules.referralReward = 0.0
        backend.state.config.rules.refNewUserReward = 0.0
        var referral = openReferrals(3)
        assertEquals(View.GONE, referral.button(R.id.cardRewardInfo).visibility)
        assertEquals("Invite friends. Play together.", referral.text(R.id.tvHeroTitle))
        assertEquals(listOf("NIGHTOWL", "ACEHUNTR", "0 referrals"),
            listOf(R.id.tvReferralCode, R.id.etCodeUsed, R.id.tvReferralCount).map { referral.text(it) })
        referral.button(R.id.btnViewReferrals).performClick()
        // With zero referrals the button shows a toast instead of the sheet.
        assertEquals("No referrals yet", ShadowToast.getTextOfLatestToast())

        // After the backend stops, a new Referrals screen still shows the code. The used code
        // falls back to the locked text and the count to a dash, and tapping the button reports
        // the failure.
        stopBackend()
        referral = Robolectric.buildActivity(ReferralActivity::class.java).setup().get()
        idleUntil { referral.button(R.id.btnViewReferrals).isEnabled }
        assertEquals(listOf("NIGHTOWL", "Locked / None", "—"),
            listOf(R.id.tvReferralCode, R.id.etCodeUsed, R.id.tvReferralCount).map { referral.text(it) })
        referral.button(R.id.btnViewReferrals).performClick()
        assertEquals("Unable to load referrals. Please try again.", ShadowToast.getTextOfLatestToast())
    }
}
