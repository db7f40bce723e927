/*
 * Drives MyFirebaseMessagingService under Robolectric by building FCM-shaped RemoteMessage bundles
 * and reading back what the NotificationManager shadow recorded. push gives each message a fresh
 * id and looks up the posted notification by that id's hashCode, so each assertion sees only its
 * own message's notification. tap fires the content PendingIntent and returns the activity start
 * it caused. The tests check the channel, the texts and their fallbacks, and which screen a tap
 * opens for each mix of data keys, ending with notifications switched off.
 */
package com.calravik.esports.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import com.calravik.esports.AppTest
import com.calravik.esports.R
import com.calravik.esports.ui.announcements.AnnouncementsActivity
import com.calravik.esports.ui.main.MainActivity
import com.calravik.esports.ui.matches.MatchDetailsActivity
import com.calravik.esports.ui.wallet.WalletActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class MyFirebaseMessagingServiceTest : AppTest() {

    /**
     * Created lazily on the first push, so create() runs inside the test rather than when the test
     * class is built; onCreate has run before onMessageReceived is called.
     */
    private val service by lazy { Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get() }
    private val manager get() = app.getSystemService(NotificationManager::class.java)
    /**
     * Message counter, so every push in a test gets its own id and its own notification id.
     */
    private var sent = 0

    /** Hands the service a message as FCM does; the notification it posted, if any. */
    private fun push(vararg data: Pair<String, String>, title: String? = null, body: String? = null): Notification? {
        // Pre-increment: the first push uses msg-1, the second msg-2.
        val id = "msg-${++sent}"
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("google.message_id", id)
            data.forEach { (k, v) -> putString(k, v) }
            // The gcm.n keys give the message a notification payload, with gcm.n.e marking it as
            // one; without a title only data keys are sent, which is the data-only case.
            if (title != null) { putString("gcm.n.e", "1"); putString("gcm.n.title", title); putString("gcm.n.body", body) }
        }))
        // The lookup uses a null tag and the message id's hashCode, the id the service is expected
        // to post under; null means nothing was posted.
        return shadowOf(manager).getNotification(null, id.hashCode())
    }

    /**
     * toString on a null CharSequence in Kotlin yields the text null rather than throwing, so a
     * missing title fails the equality check instead of crashing the test.
     */
    private val Notification.title get() = extras.getCharSequence(Notification.EXTRA_TITLE).toString()
    private val Notification.text get() = extras.getCharSequence(Notification.EXTRA_TEXT).toString()

    /** Taps the notification: the activity it starts. */
    private fun Notification.tap(): Intent {
        // The shadow application records the activity the PendingIntent starts, and
        // nextStartedActivity pops it.
        contentIntent.send()
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun `a push shows its title and body on the app's channel and its tap opens the match`() {
        // The notification payload wins over the data: the data title key is set, but the shown
        // title is the notification's.
        val n = push("match_id" to "5", "title" to "data title", title = "Room is live", body = "Match 5 room ID is out")!!
        assertEquals("battlex_esports_channel", n.channelId)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(n.channelId).importance)
        assertEquals("Room is live", n.title)
        assertEquals("Match 5 room ID is out", n.text)
        val tap = n.tap()
        assertEquals(MatchDetailsActivity::class.java.name, tap.component!!.className)
        assertEquals(5L, tap.getLongExtra("extra_match_id", 0))
        // The flags are masked so that other flags the service adds do not fail the check; only
        // NEW_TASK and CLEAR_TOP must both be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, tap.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
    }

    @Test
    fun `texts fall back to the data then the defaults, and the tap goes by match id then type`() {
        // Data-only message: the title and message data keys stand in for the missing notification
        // texts, and the announcement type opens AnnouncementsActivity.
        var n = push("title" to "Season 2", "message" to "New maps", "type" to "announcement")!!
        assertEquals("Season 2" to "New maps", n.title to n.text)
        assertEquals(AnnouncementsActivity::class.java.name, n.tap().component!!.className)
        // No texts and no type: the app name and the default body are used, and the action key
        // alone picks the wallet.
        n = push("action" to "DEPOSIT")!!
        assertEquals(app.getString(R.string.app_name) to "New tournament alert received.", n.title to n.text)
        assertEquals(WalletActivity::class.java.name, n.tap().component!!.className)
        // Precedence traced case by case: a match id, also spelled matchId, beats the type; a
        // match id of 0 counts as none, so WITHDRAWAL goes to the wallet; a DIRECT_MESSAGE type
        // beats a WALLET action; an unknown type falls back to MainActivity.
        mapOf(
            arrayOf("matchId" to "9", "type" to "WALLET") to MatchDetailsActivity::class.java,
            arrayOf("match_id" to "0", "type" to "WITHDRAWAL") to WalletActivity::class.java,
            arrayOf("type" to "DIRECT_MESSAGE", "action" to "WALLET") to AnnouncementsActivity::class.java,
            arrayOf("type" to "GENERAL_ANNOUNCEMENT") to AnnouncementsActivity::class.java,
            arrayOf("type" to "PROMO") to MainActivity::class.java,
        ).forEach { (data, screen) -> assertEquals(screen.name, push(*data)!!.tap().component!!.className) }

        // With notifications disabled the service posts nothing, so the lookup finds no
        // notification.
        shadowOf(manager).setNotificationsEnabled(false)
        assertNull(push("type" to "WALLET"))
    }
}
