/*
 * Drives the My Matches tab of the main screen through its Live and Completed lists against the
 * test backend's state. openMyMatches signs a user in, launches MainActivity and taps the
 * bottom-bar item. Each row is read through item, which scrolls a position into view before
 * returning its view, and joined flattens a Live row into one string so a single assertion covers
 * it.
 */
package com.calravik.esports.ui.matches

import android.content.ClipboardManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calravik.esports.AppTest
import com.calravik.esports.R
import com.calravik.esports.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MyMatchesTest : AppTest() {

    /** The My Matches tab of the bottom bar, as the user taps it. */
    private fun openMyMatches(userId: Long = 1): MainActivity {
        signIn(userId)
        val main = launch<MainActivity>()
        main.findViewById<View>(R.id.nav_matches).performClick()
        idleUntil { main.findViewById<View>(R.id.rvMyMatches)?.isShown == true }
        return main
    }

    private fun list(main: MainActivity) = main.findViewById<RecyclerView>(R.id.rvMyMatches)

    private fun joined(v: View): String {
        // The row shows "id/password" only when the room row is VISIBLE. Otherwise the placeholder
        // text is used, so a row without a published room ends with that sentence, as the second
        // expected string shows.
        val room = if (v.findViewById<View>(R.id.layoutJoinedRoomRow).visibility == View.VISIBLE) {
            "${v.text(R.id.tvJoinedRoomIdValue)}/${v.text(R.id.tvJoinedRoomPasswordValue)}"
        } else v.text(R.id.tvJoinedRoomPlaceholder)
        return listOf(R.id.tvJoinedTitle, R.id.tvJoinedStatus, R.id.tvJoinedMeta, R.id.tvJoinedSeat).joinToString(" ") { v.text(it) } + " $room"
    }

    @Test
    fun `Live lists joined matches with seat and room, Completed lists results, a row opens the match, a pull refreshes`() {
        val main = openMyMatches()
        // Both items must be in the adapter before item() scrolls to position 1.
        idleUntil { list(main).adapter!!.itemCount == 2 }
        assertEquals("Live Arena LIVE Alpine • SOLO Team 3 • Slot A (#3) 7788991/ff2024", joined(item(list(main), 0)))
        assertEquals("Evening Duo UPCOMING Purgatory • DUO Team 1 • Slots A, B " +
            "Room ID and password will appear here once the host publishes them.", joined(item(list(main), 1)))
        item(list(main), 0).findViewById<View>(R.id.btnCopyJoinedRoomPassword).performClick()
        assertEquals("ff2024", app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)

        // The change is made under the lock on backend.state, the same lock the other tests take.
        // Match 8 is the row at position 1, which has a room only after the pull.
        synchronized(backend.state) { backend.state.matches[8L]!!.apply { roomId = "5544332"; roomPassword = "duo88"; roomPublished = true } }
        main.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshMyMatches).pull()
        // The row is fetched again through item on every check because the earlier view may be
        // rebound after the refresh.
        idleUntil { joined(item(list(main), 1)).endsWith("5544332/duo88") }

        main.findViewById<View>(R.id.tabCompletedMatches).performClick()
        // This waits on the adapter type as well as the count. The Live adapter also held items,
        // so a count check alone could pass before the swap.
        idleUntil { list(main).adapter is MatchHistoryAdapter && list(main).adapter!!.itemCount == 1 }
        val row = item(list(main), 0)
        assertEquals("Sunday Cup Bermuda • SOLO COMPLETED #1 8 Kills @ ₹5 / kill #1 +₹120 Results verified by the referees.",
            listOf(R.id.tvMatchTitle, R.id.tvMapAndType, R.id.tvMatchStatus, R.id.tvSlotNumber, R.id.tvKillsCount,
                R.id.tvKillsPerKill, R.id.tvRank, R.id.tvWinningsAmount, R.id.tvSpecialNote).joinToString(" ") { row.text(it) })
        row.performClick()
        // The click only records the started intent. The test checks the target class and that
        // EXTRA_MATCH_ID is 6, and -1 stands for a missing extra.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(MatchDetailsActivity::class.java.name to 6L,
            opened.component!!.className to opened.getLongExtra(MatchDetailsActivity.EXTRA_MATCH_ID, -1))
    }

    @Test
    fun `without matches both tabs show their empty state`() {
        // Removing every participant record of user 1 before launch leaves both tabs with nothing
        // to list.
        synchronized(backend.state) { backend.state.participants.removeIf { it.userId == 1L } }
        val main = openMyMatches()
        val empty = main.findViewById<View>(R.id.layoutMyMatchesEmpty)
        idleUntil { empty.visibility == View.VISIBLE }
        assertEquals("No live matches Join a tournament and it will appear here with your room credentials.", shownText(empty))
        main.findViewById<View>(R.id.tabCompletedMatches).performClick()
        idleUntil { empty.visibility == View.VISIBLE }
        assertEquals("No completed matches Your finished tournaments and results will be listed here.", shownText(empty))
    }
}
