/*
 * Opens the support tab of the main screen against the test backend and checks what the tab draws
 * from the server. That covers the page title, the active channels as rows each with its own icon
 * tint, the intent each row fires, and the error, retry and empty states. Rows are read as the
 * RecyclerView's laid-out children, so each test first waits for the expected child count.
 */
package com.calravik.esports.ui.support

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calravik.esports.AppTest
import com.calravik.esports.R
import com.calravik.esports.data.local.SessionManager
import com.calravik.esports.ui.announcements.pull
import com.calravik.esports.ui.main.openMain
import com.calravik.esports.ui.main.tab
import com.calravik.esports.ui.main.tapTab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SupportFragmentTest : AppTest() {

    /** The tint the view's background drawable paints with. */
    private fun View.tint() = background.constantState!!.let { state ->
        (state.javaClass.getDeclaredField("mTint").apply { isAccessible = true }.get(state) as ColorStateList?)?.defaultColor
    }

    @Test
    fun `the support tab lists the active channels under the server's title and opens their links`() {
        backend.state.supportPageTitle = "Player Help"
        backend.state.supportChannels[1].targetUrl = "t.me/ragearena"
        val main = openMain()
        main.tapTab(R.id.nav_support)
        val view = main.tab()!!.requireView()
        val list = view.findViewById<RecyclerView>(R.id.rvSupportChannels)
        idleUntil { list.childCount == 3 }
        assertEquals("Player Help", view.findViewById<TextView>(R.id.tvSupportTitle).text.toString())
        assertEquals(listOf("Chat on WhatsApp", "Join Telegram", "Email us"), (0..2).map { shownText(list.getChildAt(it)) })
        // Each row's icon circle keeps its own platform tint, and the top bar's avatar circle none.
        assertEquals(listOf("#E6F9EE", "#E3F5FF", "#FFF4E5").map(Color::parseColor),
            (0..2).map { list.getChildAt(it).findViewById<View>(R.id.iconContainer).tint() })
        assertNull(main.findViewById<View>(R.id.ivProfileAvatar).tint())
        // Clicks a row and pops the activity it started, so each tap is checked against only its
        // own intent.
        fun tap(row: Int): Intent {
            list.getChildAt(row).performClick()
            return shadowOf(main).nextStartedActivity
        }
        assertEquals(Intent.ACTION_VIEW to "https://wa.me/919800000001", tap(0).let { it.action to it.dataString })
        assertEquals("https://t.me/ragearena", tap(1).dataString)
        // The email row wraps a SENDTO mailto intent in a chooser, and the inner intent is read
        // back from EXTRA_INTENT.
        val chooser = tap(2)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SENDTO to "mailto:support@ragearena.example", mail.action to mail.dataString)
    }

    @Test
    fun `a failed load shows the error and Retry loads again, and no active channel shows the empty state`() {
        val main = openMain()
        // The token is read before the backend stops, so it can be put back below.
        val token = SessionManager.getInstance(app).getAuthToken()!!
        stopBackend()
        main.tapTab(R.id.nav_support)
        val view = main.tab()!!.requireView()
        val error = view.findViewById<View>(R.id.layoutError)
        idleUntil { error.visibility == View.VISIBLE }
        assertEquals(View.GONE, view.findViewById<View>(R.id.pbSupportLoading).visibility)

        // Maps the saved token to user 1 again so the retried request is accepted.
        synchronized(backend.state) { backend.state.tokens[token] = 1L }
        view.findViewById<View>(R.id.btnRetry).performClick()
        val list = view.findViewById<RecyclerView>(R.id.rvSupportChannels)
        idleUntil { list.childCount == 3 }
        assertEquals(View.GONE, error.visibility)

        // isActive is an integer flag; setting it to 0 on every channel leaves the server nothing
        // to list.
        synchronized(backend.state) { backend.state.supportChannels.forEach { it.isActive = 0 } }
        view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).pull()
        val empty = view.findViewById<View>(R.id.layoutSupportEmpty)
        idleUntil { empty.visibility == View.VISIBLE }
        assertTrue(shownText(empty).contains(app.getString(R.string.no_support_channels)))
        // The empty state must also mean the adapter holds no items, not merely that none are
        // drawn.
        assertEquals(0, list.adapter!!.itemCount)
    }
}
