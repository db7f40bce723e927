/*
 * Tests AnnouncementsActivity opened from the main screen's bell, against announcements seeded
 * into the backend stub, and defines pull, which other screens' tests import for swipe-to-refresh.
 * One test walks a single screen through listing, the action button, two refreshes and the back
 * button, so each later step depends on the state the earlier ones left.
 */
package com.calravik.esports.ui.announcements

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calravik.esports.AppTest
import com.calravik.esports.R
import com.calravik.esports.ui.main.openMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import stubs.State

/** A pull on the layout, as the user's swipe ends: its refresh listener runs. */
fun SwipeRefreshLayout.pull() {
    // SwipeRefreshLayout has no public way to run its listener, so pull turns the spinner on and
    // calls the private mListener through reflection, as the widget does when a swipe ends; if the
    // library renames that field, every caller fails.
    isRefreshing = true
    (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        .get(this) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

class AnnouncementsActivityTest : AppTest() {

    /**
     * Writes under the backend.state lock, as every state change in these tests does. actionLabel
     * is set only when there is a URL, so entries without one get no action button.
     */
    private fun add(id: Long, title: String, createdAt: String, url: String? = null) = synchronized(backend.state) {
        backend.state.announcements.add(State.Announcement().also {
            it.announcementId = id; it.title = title; it.message = "$title body"; it.createdAt = createdAt
            it.actionUrl = url; it.actionLabel = url?.let { "READ" }
        })
    }

    @Test
    fun `the bell lists announcements with date and action, refreshes on a pull, and shows the empty state`() {
        add(3, "Cup rules", "2026-03-05 18:30:00", "https://news.example/cup")
        val main = openMain()
        main.findViewById<View>(R.id.ivNotification).performClick()
        val screen = next(main, AnnouncementsActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.rvAnnouncements)
        // Three rows: the announcements the stub already holds plus the seeded one.
        idleUntil { list.childCount == 3 }
        val shown = shownText(list)
        assertTrue(shown, shown.contains("Season 2 is live") && shown.contains("Withdrawals are processed within 24 hours."))
        val cup = list.getChildAt(2)
        // A row reads as title, then the created time reformatted to day, short month and 12-hour
        // clock, then the body and the button label.
        assertEquals("Cup rules 05 Mar, 06:30 PM Cup rules body READ", shownText(cup))
        // Row 0 has no action URL, so its button is hidden.
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.btnAnnouncementAction).visibility)
        cup.findViewById<View>(R.id.btnAnnouncementAction).performClick()
        val open = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "https://news.example/cup", open.action to open.dataString)

        // The later created time puts this entry at the top, since the list is newest first.
        add(4, "Night league", "2099-01-01 20:00:00")
        val swipe = screen.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        swipe.pull()
        // The wait covers both the new row and the stopped spinner, so the refresh has fully
        // finished before the order is checked.
        idleUntil { list.childCount == 4 && !swipe.isRefreshing }
        assertEquals("Night league", list.getChildAt(0).findViewById<TextView>(R.id.tvAnnouncementTitle).text.toString())

        // With the stub emptied, a pull swaps the list for the empty layout.
        synchronized(backend.state) { backend.state.announcements.clear() }
        swipe.pull()
        val empty = screen.findViewById<View>(R.id.layoutEmpty)
        idleUntil { empty.visibility == View.VISIBLE }
        assertTrue(shownText(empty).contains("No announcements"))
        screen.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(screen.isFinishing)
    }
}
