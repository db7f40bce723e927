/*
 * Opens MatchDetailsActivity for seeded matches and checks each part of the screen: the header and
 * stats, the Rules, Players and Prize tabs, the sticky join button for each status, the dialog for
 * an unknown id, the room credentials, and a completed match's results. Each test changes
 * backend.state under its lock before the screen opens, so the first load already carries the
 * change. The views are then read back as text.
 */
package com.calravik.esports.ui.matches

import android.content.ClipboardManager
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.calravik.esports.AppTest
import com.calravik.esports.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class MatchDetailsTest : AppTest() {

    @Test
    fun `details show the header, stats and fee, and the Rules, Players and Prize tabs`() {
        synchronized(backend.state) { backend.state.matches[2L]!!.prizeDescription = "Rank 1: 600, Rank 2: 300." }
        signIn()
        val d = openDetails(2)
        assertEquals("Squad Clash SQUAD PURGATORY Category: Battle Royale", listOf(R.id.tvDetailTitle, R.id.tvBadgeType,
            R.id.tvBadgeMap, R.id.tvDetailCategory).joinToString(" ") { d.text(it) })
        // Match 2 is not private, so the access badge is hidden.
        assertEquals(View.GONE, d.findViewById<View>(R.id.tvBadgeAccess).visibility)
        // 2 of 48 seats booked gives 46 spots left, and the ₹20 fee shows both in the stats and in
        // the sticky bar.
        assertEquals("46 spots left 2/48 ₹1200 ₹4 ₹20 ₹20", listOf(R.id.tvDetailSpotsLeft, R.id.tvDetailSlotsFraction,
            R.id.tvStatPrizePool, R.id.tvStatPerKill, R.id.tvStatEntryFee, R.id.tvStickyEntryFeeAmount).joinToString(" ") { d.text(it) })
        assertEquals("Squads of four. Team leader books for the whole team.", d.text(R.id.tvRulesContent))

        d.findViewById<View>(R.id.tabPlayers).performClick()
        // The Players tab fills its list after the tap, so the test waits for the count header.
        idleUntil { d.text(R.id.tvPlayersCountHeader) == "2 Players joined this match" }
        val players = rows(d.findViewById(R.id.rvJoinedPlayers), 2).map { shownText(it) }
        // The captain row carries CAPTAIN, while the teammate's row names who booked it.
        assertEquals(listOf("S StormRider CAPTAIN UID: 5123456792 Team 1 • Slot A",
            "S StormMate UID: 5123400001 Team 1 • Slot B Booked by StormRider"), players)
        // Switching tabs hides the Rules content.
        assertEquals(View.GONE, d.findViewById<View>(R.id.layoutRulesContent).visibility)

        d.findViewById<View>(R.id.tabPrize).performClick()
        assertEquals("Rank 1: 600, Rank 2: 300.", shownText(d.findViewById(R.id.tvPrizeContent)))
    }

    @Test
    fun `the sticky button follows the status - full, live, cancelled, free, fee under one, completed`() {
        // Match 1 becomes LIVE, match 3 CANCELLED, and match 2 gets a fee under one rupee, so
        // every button state is covered.
        synchronized(backend.state) {
            backend.state.matches[1L]!!.status = "LIVE"
            backend.state.matches[3L]!!.status = "CANCELLED"
            backend.state.matches[2L]!!.entryFee = 0.5
        }
        signIn()
        // Each entry is the button text followed by "+" when the button is enabled.
        val shown = listOf(4L, 1L, 3L, 7L, 2L, 9L).map { id ->
            val b = openDetails(id).findViewById<com.google.android.material.button.MaterialButton>(R.id.btnStickyJoin)
            "${b.text}${if (b.isEnabled) "+" else ""}"
        }
        // A zero fee reads JOIN FREE, and 0.5 keeps two decimals as ₹0.50.
        assertEquals(listOf("FULL", "LIVE", "CANCELLED", "JOIN FREE+", "JOIN ₹0.50+", "COMPLETED"), shown)
    }

    @Test
    fun `an unknown match says Match Unavailable and closes`() {
        signIn()
        // Id 99 is not seeded, so loading fails and an alert is shown instead of the details.
        val d = launch<MatchDetailsActivity>(android.content.Intent(app, MatchDetailsActivity::class.java)
            .putExtra(MatchDetailsActivity.EXTRA_MATCH_ID, 99L))
        val dialog = latestDialog() as AlertDialog
        val shown = shownText(dialog.window!!.decorView)
        // The shown text is passed as the assertion message, so a mismatch prints it.
        assertTrue(shown, shown.startsWith("Match Unavailable"))
        // The positive button closes the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { d.isFinishing }
    }

    @Test
    fun `room credentials are locked, pending once joined, then shown and copied when published`() {
        signIn()
        val locked = openDetails(1)
        val red = android.graphics.Color.parseColor("#EF4444")
        // A user who has not joined match 1 sees the locked message in red.
        idleUntil { locked.findViewById<android.widget.TextView>(R.id.tvRoomLockedMessage).currentTextColor == red }
        assertEquals("Join this match to unlock the Room ID and Password.", shownText(locked.findViewById(R.id.layoutRoomLocked)))

        // The user has joined match 8, but no room has been published yet.
        val pending = openDetails(8)
        assertEquals("JOINED", pending.text(R.id.btnStickyJoin))
        idleUntil { pending.text(R.id.tvRoomLockedMessage).startsWith("You have joined.") }
        assertEquals(View.GONE, pending.findViewById<View>(R.id.layoutRoomUnlocked).visibility)

        // The room is published only after the first visit, so a newly opened screen must pick it
        // up.
        synchronized(backend.state) { backend.state.matches[8L]!!.apply { roomId = "5544332"; roomPassword = "duo88"; roomPublished = true } }
        val open = openDetails(8)
        idleUntil { open.findViewById<View>(R.id.layoutRoomUnlocked).visibility == View.VISIBLE }
        assertEquals(View.GONE, open.findViewById<View>(R.id.layoutRoomLocked).visibility)
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        open.findViewById<View>(R.id.btnCopyRoomId).performClick()
        // Each copy button places its value as the first clip item.
        assertEquals("5544332", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals("Room ID copied to clipboard!", ShadowToast.getTextOfLatestToast())
        open.findViewById<View>(R.id.btnCopyRoomPassword).performClick()
        assertEquals("duo88", clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun `a completed match shows its note and results and no join`() {
        signIn()
        // Match 6 is completed, with a note and results.
        val d = openDetails(6)
        assertEquals("Results verified by the referees.", d.text(R.id.tvSpecialNote))
        // The first result row shows rank, name, kills at ₹5 per kill, and winnings.
        assertEquals("RANK #1 PlayerOne #1 8 Kills • ₹5 / kill +₹120", shownText(rows(d.findViewById(R.id.rvMatchResults), 4)[0]))
        assertEquals(View.GONE, d.findViewById<View>(R.id.layoutTabsSection).visibility)
        assertEquals(View.GONE, d.findViewById<View>(R.id.layoutRoomLocked).visibility)
        assertEquals(View.GONE, d.findViewById<View>(R.id.tvStickyEntryFeeAmount).visibility)
        assertFalse(d.findViewById<View>(R.id.btnStickyJoin).isEnabled)
        assertEquals("Match Completed", openDetails(9).text(R.id.tvSpecialNote))
    }
}
