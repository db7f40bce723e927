/*
 * Walks the leaderboard tab through its timeframes in one test: the default board, the monthly
 * one, a refresh after a prize change, and the daily one with no participants. Rows are read as
 * joined text, rank colors come from each card's stroke, and the my-rank card is read from its two
 * text views. Each step waits on the list or the rank text before asserting.
 */
package com.calravik.esports.ui.leaderboard

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.calravik.esports.AppTest
import com.calravik.esports.R
import com.calravik.esports.ui.announcements.pull
import com.calravik.esports.ui.main.openMain
import com.calravik.esports.ui.main.tab
import com.calravik.esports.ui.main.tapTab
import com.google.android.material.card.MaterialCardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LeaderboardFragmentTest : AppTest() {

    @Test
    fun `the leaderboard tab ranks players per timeframe with medals and my rank, refreshes and shows when empty`() {
        val main = openMain()
        main.tapTab(R.id.nav_leaderboard)
        val view = main.tab()!!.requireView()
        val list = view.findViewById<RecyclerView>(R.id.rvLeaderboard)
        val myRank = view.findViewById<TextView>(R.id.tvMyRankNumber)
        fun row(i: Int) = shownText(list.getChildAt(i))
        idleUntil { list.childCount == 5 }
        assertEquals("1 ViperX 1 Wins • 1 Matches ₹124", row(0))
        assertEquals("2 PlayerOne 1 Wins • 1 Matches ₹120", row(1))
        assertEquals("3 AceHunter 0 Wins • 2 Matches ₹87", row(2))
        // Ranks 1 to 3 each get their own stroke color, and rank 4 gets the plain one.
        assertEquals(listOf("#FFD700", "#94A3B8", "#CD7F32", "#E2E8F0").map(Color::parseColor),
            (0..3).map { (list.getChildAt(it) as MaterialCardView).strokeColor })
        // The signed-in player is second on this board with ₹120.
        assertEquals("#2 ₹120", "${myRank.text} ${view.findViewById<TextView>(R.id.tvMyWinnings).text}")

        // The match of 40 days ago leaves the month's board.
        view.findViewById<View>(R.id.tabMonthly).performClick()
        idleUntil { list.childCount == 4 && myRank.text.toString() == "#1" }
        assertEquals("1 PlayerOne 1 Wins • 1 Matches ₹120", row(0))

        // One participant's prize in match 6 is raised to 300, so after the refresh StormRider
        // leads and the signed-in player drops to second.
        synchronized(backend.state) { backend.state.participants.first { it.matchId == 6L && it.userId == 4L }.prize = 300.0 }
        val swipe = view.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        swipe.pull()
        idleUntil { myRank.text.toString() == "#2" && !swipe.isRefreshing }
        assertEquals("1 StormRider 0 Wins • 1 Matches ₹300", row(0))

        // With no participants at all, the list hides, the empty layout shows, and the my-rank
        // card reads UNRANKED with a dash for winnings.
        synchronized(backend.state) { backend.state.participants.clear() }
        view.findViewById<View>(R.id.tabDaily).performClick()
        val empty = view.findViewById<View>(R.id.layoutLeaderboardEmpty)
        idleUntil { empty.visibility == View.VISIBLE }
        assertEquals(View.GONE, list.visibility)
        assertTrue(shownText(empty).contains(app.getString(R.string.no_leaderboard_data)))
        assertEquals("UNRANKED —", "${myRank.text} ${view.findViewById<TextView>(R.id.tvMyWinnings).text}")
    }
}
